/*
 * Opens help from the main menu and notes CTools.strY after two frames. After 40 more frames strY
 * must have fallen by over 60, then back returns to the main page.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertTrue;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help page scrolls its text; back returns to the main page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void helpTextScrollsAndBackReturns() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.tap(600, 445).until(() -> XMenuMain.menuState == XMenuMain.MS_HELP, 20).frames(2);
		int top = CTools.strY;
		phone.frames(40).save("help");
		// A falling strY means the text has moved up the screen.
		assertTrue(CTools.strY < top - 60);
		phone.tap(728, 453).until(() -> XMenuMain.menuState == XMenuMain.MS_MAIN, 20);
	}
}
