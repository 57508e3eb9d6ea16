package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Level 1 opens the tutorial: its 22 steps, each with its line of XData.arrayStrTeach,
 * wait for the player to fire, reload, shoot the landed soldier, open the pause menu's settings,
 * throw a grenade and call air support; then the story starts, and after it level 1's rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void tutorialStepsFollowThePlayerIntoTheStory() {
		Player player = Player.start(47).openLevel(0);
		Phone phone = player.phone;
		XTeach teach = YActivity.view.play.teach;
		assertEquals(XPlay.STATE_TEACH, XPlay.state);
		List<Integer> steps = new ArrayList<>();
		boolean paused = false, settings = false;
		int boats = 0, grenades = 3;
		boolean down = false;
		for (int f = 0; XPlay.state == XPlay.STATE_TEACH; f++) {
			assertTrue("tutorial stuck at step " + teach.indexTeach, f < 2500);
			int step = teach.indexTeach;
			if (steps.isEmpty() || steps.get(steps.size() - 1) != step) {
				steps.add(step);
				if (down) {
					phone.up(0, 0);
					down = false;
				}
			}
			paused |= YView.gameState == YView.GS_SMALLMENU;
			settings |= YView.gameState == YView.GS_SMALLMENU && teach.indexTeach == 8
					&& YActivity.view.play.menuSmall.menuState == 4;
			grenades = Math.min(grenades, XPlay.roleMan.weapon[1].number);
			boats = Math.max(boats, (int) XPlay.enemyAL.stream().filter(e -> e.type == XEnemy.TYPE_22).count());
			// Where a finger rests during this step, if one does.
			float[] finger = null;
			switch (step) {
			case 2:
			case 11:
				finger = new float[] {Player.FIRE_X, Player.FIRE_Y};
				break;
			case 3:
				finger = new float[] {440 + (down ? f % 20 * 10 : 0), 430};
				break;
			case 5:
				XEnemy soldier = XEnemy.getEnemy(XEnemy.TYPE_20);
				if (soldier != null) {
					player.aim(soldier.roleX, soldier.roleY);
					finger = new float[] {Player.FIRE_X, Player.FIRE_Y};
				}
				break;
			case 7:
				phone.tap(Player.PAUSE_X, Player.PAUSE_Y);
				break;
			case 8:
				phone.tap(235, 237);
				break;
			case 10:
				// Firing is allowed once the sight is on the landed soldier, while the line types.
				if (XRoleMan.isAllowFire) {
					finger = new float[] {Player.FIRE_X, Player.FIRE_Y};
				}
				break;
			case 14:
				finger = new float[] {Player.GRENADE_X, Player.GRENADE_Y};
				break;
			case 17:
				phone.tap(Player.PAGERS_X, Player.PAGERS_Y);
				break;
			}
			if (finger != null && !down) {
				phone.down(finger[0], finger[1]);
				down = true;
			} else if (finger != null) {
				phone.move(finger[0], finger[1]);
			}
			phone.frames(1);
			if (step == 17) {
				phone.save("tutorial_air_support");
			}
		}
		List<Integer> all = new ArrayList<>();
		for (int i = 0; i < 22; i++) {
			all.add(i);
		}
		assertEquals(all, steps);
		assertEquals(XData.arrayStrTeach.length - 1, (byte) ReflectionHelpers.getField(teach, "indexTalkTeach"));
		assertTrue(paused && settings);
		assertEquals(3, boats);
		assertTrue(grenades < 3);
		assertEquals(0, XPlay.roleMan.weapon[2].number);
		assertEquals(XPlay.STATE_STORY, XPlay.state);

		// The story, skipped section by section, hands over to level 1's opening and its rounds.
		phone.until(() -> {
			phone.tap(720, 35);
			return XPlay.state == XPlay.STATE_PLOT;
		}, 300);
		player.skipDialogue();
		assertEquals(0, XPlay.map.getCountRound());
		assertEquals(XPlay.map.refreshEnemy.getNumSoldierMax(), XPlay.map.refreshEnemy.getNumSoldierLive());
	}
}
