/*
 * Pauses level 2 once enemies exist, opens each of three pages and returns, checking that enemy
 * position and play time stay frozen. It resumes and lets time run, then restarts from the pause
 * menu, which empties the enemy list and resets play time to 0. Finally it declines the main-menu
 * dialog, checks the settings page still opens, and confirms to reach the main menu.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause menu over the frozen game: settings, help, data, continue, restart, main menu. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	private static XMenuSmall menu() {
		return YActivity.view.play.menuSmall;
	}

	@Test
	public void pauseMenuOpensItsPagesResumesRestartsAndLeaves() {
		Player.openLevels(2);
		Player player = Player.start(37).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		phone.until(() -> !XPlay.enemyAL.isEmpty(), 300);

		phone.tap(Player.PAUSE_X, Player.PAUSE_Y).frames(1).save("pause_menu");
		assertEquals(YView.GS_SMALLMENU, YView.gameState);
		long time = XScore.getYouXiYongShi();
		float enemyY = XPlay.enemyAL.get(0).roleY;
		// Each pair is a button x on row 237 and the menuState it must open; 235 is the button
		// later expected to give MS_SET.
		int[][] pages = {{235, 4}, {375, 6}, {515, 8}};
		for (int[] page : pages) {
			phone.tap(page[0], 237).frames(2);
			assertEquals(page[1], menu().menuState);
			phone.tap(728, 453).frames(1);
			assertEquals(menu().MS_MAIN, menu().menuState);
		}
		// Exact equality: no enemy moved while the pages were open.
		assertEquals(enemyY, XPlay.enemyAL.get(0).roleY, 0);
		assertEquals(time, XScore.getYouXiYongShi());

		phone.tap(400, 457).frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		assertEquals(menu().MS_STAY, menu().menuState);
		phone.frames(100);
		assertTrue(XScore.getYouXiYongShi() > time);
		// The button at (745, 457) restarts: play resumes with no enemies and play time back at 0.
		phone.tap(Player.PAUSE_X, Player.PAUSE_Y).frames(1).tap(745, 457).frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		assertTrue(XPlay.enemyAL.isEmpty());
		assertEquals(0, XScore.getYouXiYongShi());

		// Declining the way back to the main menu leaves the pause menu and its pages working.
		phone.tap(Player.PAUSE_X, Player.PAUSE_Y).frames(1).tap(55, 457).frames(1);
		phone.press(DialogInterface.BUTTON_NEGATIVE).frames(1).tap(235, 237).frames(2);
		assertEquals(menu().MS_SET, menu().menuState);
		phone.tap(728, 453).frames(1).tap(55, 457).frames(1);
		phone.press(DialogInterface.BUTTON_POSITIVE);
		phone.until(() -> YView.gameState == YView.GS_MENU, 40);
		assertEquals(XMenuMain.MS_MAIN, XMenuMain.menuState);
	}
}
