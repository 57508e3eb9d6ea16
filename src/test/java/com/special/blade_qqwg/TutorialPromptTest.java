package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: handler message 30 offers the tutorial; yes opens help, no leaves the menu. */
@RunWith(RobolectricTestRunner.class)
public class TutorialPromptTest {
	private static void prompt(Phone phone) {
		Message msg = new Message();
		msg.arg1 = 30;
		YView.handler.sendMessage(msg);
		phone.frames(1);
	}

	@Test
	public void promptOpensHelpOnYesOnly() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		prompt(phone);
		phone.press(DialogInterface.BUTTON_NEGATIVE).frames(10);
		assertEquals(XMenuMain.MS_MAIN, XMenuMain.menuState);
		prompt(phone);
		phone.press(DialogInterface.BUTTON_POSITIVE).until(() -> XMenuMain.menuState == XMenuMain.MS_HELP, 20);
	}
}
