/*
 * Checks that stars, open levels, gold, grenades, air support and bunker levels survive a restart.
 * It seeds a save, plays level index 1 while buying a bunker upgrade and using one grenade and one
 * air support call, wins, and reads the saved values. It then tears the activity down, starts a
 * new app on a fresh save object, and compares the values it loads.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stars, open levels, gold, grenades, air support and bunkers survive a new start. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	@Test
	public void progressSurvivesANewStartOfTheApp() {
		Player.openLevels(2);
		// ByteBuffer writes the int big-endian, four bytes; the 1200 gold pays for the bunker
		// upgrade checked at the end.
		Player.saveFile("yy_saveGold", ByteBuffer.allocate(4).putInt(1200).array());
		Player player = Player.start(59).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		phone.tap(BunkerTest.X[2], BunkerTest.Y).frames(1).tap(BunkerTest.YES_X, BunkerTest.BUTTON_Y).frames(1);
		phone.tap(Player.GRENADE_X, Player.GRENADE_Y).frames(1);
		phone.tap(Player.PAGERS_X, Player.PAGERS_Y).frames(1);
		player.fight(() -> XPlay.state == XPlay.STATE_WIN, 2500);
		// Tapping 继续 on the win screen records the stars and goes back to the menu.
		phone.tap(399, 332).until(() -> YView.gameState == YView.GS_MENU, 400);
		byte stars = YView.save.saveCheckPointData[1];
		int gold = YView.save.saveGold;
		// Tearing the activity down fully makes the next start a new launch rather than a resume.
		phone.controller.pause().stop().destroy();

		// A new process starts with the save object its class initialiser makes.
		YView.save = new XSave();
		player = Player.start(61);
		// Level 2 must be open with 0 stars and level 3 still locked at -1, as openLevels marks
		// locked levels.
		assertEquals(stars, YView.save.saveCheckPointData[1]);
		assertEquals(0, YView.save.saveCheckPointData[2]);
		assertEquals(-1, YView.save.saveCheckPointData[3]);
		assertEquals(gold, YView.save.saveGold);
		player.openLevel(2).skipDialogue();
		assertEquals(2, XPlay.roleMan.weapon[1].number);
		assertEquals(0, XPlay.roleMan.weapon[2].number);
		assertEquals(1, XPlay.bunkerAL.get(2).getLV());
	}
}
