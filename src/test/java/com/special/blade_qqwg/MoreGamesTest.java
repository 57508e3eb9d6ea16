/*
 * Taps the more-games button and runs ten frames, then checks the game is still on the main menu
 * and the level select page still opens from it.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more-games button goes to the SDK, and the menu stays usable. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	@Test
	public void moreGamesButtonLeavesTheMenuUsable() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.tap(120, 366).frames(10);
		assertEquals(YView.GS_MENU, YView.gameState);
		assertEquals(XMenuMain.MS_MAIN, XMenuMain.menuState);
		phone.tap(120, 246).until(() -> XMenuMain.menuState == XMenuMain.MS_SAVE, 20);
	}
}
