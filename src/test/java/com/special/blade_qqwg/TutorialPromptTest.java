/*
 * Posts handler message 30 twice. Pressing no must leave the menu on its main page, and pressing
 * yes must open the help page.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Handler message 30 offers the tutorial; yes opens help, no leaves the menu. */
@RunWith(RobolectricTestRunner.class)
public class TutorialPromptTest {
	@Test
	public void promptOpensHelpOnYesOnly() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.message(30);
		// Ten frames give the menu time to change page if no wrongly acted.
		phone.press(DialogInterface.BUTTON_NEGATIVE).frames(10);
		assertEquals(XMenuMain.MS_MAIN, XMenuMain.menuState);
		// The first dialog closed on the press, so a new message is needed.
		phone.message(30);
		phone.press(DialogInterface.BUTTON_POSITIVE).until(() -> XMenuMain.menuState == XMenuMain.MS_HELP, 20);
	}
}
