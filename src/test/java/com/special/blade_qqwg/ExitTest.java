/*
 * From the main menu, back pauses the game and shows a dialog while the title pixel stays
 * unchanged, and cancelling returns to the menu with the dialog closed. The exit button at (120,
 * 426) pauses again, and confirming must request exit status 0.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back and the exit button ask through the SDK; cancel returns, confirm exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backAsksAndCancelReturnsThenExitButtonConfirmsTheExit() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30).frames(1);
		int title = phone.pixel(200, 60);

		phone.back().frames(2).save("exit_prompt");
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertTrue(Phone.dialog().isShowing());
		// The same colour shows the menu is still drawn under the dialog, unchanged.
		assertEquals(title, phone.pixel(200, 60));
		phone.press(DialogInterface.BUTTON_NEGATIVE).frames(1);
		assertEquals(YView.GS_MENU, YView.gameState);
		assertFalse(Phone.dialog().isShowing());

		phone.tap(120, 426).frames(1);
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(0, SystemExit.blocked(() -> phone.press(DialogInterface.BUTTON_POSITIVE)));
	}
}
