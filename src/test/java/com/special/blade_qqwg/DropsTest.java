/*
 * Fights level 3 until a collectable box lies in the band in front of the player and saved gold
 * has grown. It rereads the gold file to prove the gold was written, then holds fire on the box
 * until it reaches action 30 and checks the reward for its type.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Killed enemies drop per XData.arrayDropEnemy: gold straight into the saved purse, or a
 * box that a shot collects (grenades, air support or health).
 */
@RunWith(RobolectricTestRunner.class)
public class DropsTest {
	/**
	 * Returns the first prop that is not a thrown grenade, can be hit and has roleY between 240
	 * and the sight's initial y; null when there is none.
	 */
	private static XProps box() {
		for (XProps p : XPlay.propsAL) {
			if (p.type != XProps.TYPE_GRENADE && p.isAllowHit() && p.roleY >= 240 && p.roleY <= XSightBead.initialY) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void killsDropGoldAndBoxesThatAShotCollects() {
		Player.openLevels(3);
		Player player = Player.start(17).openLevel(2).skipDialogue();
		Phone phone = player.phone;
		int gold = YView.save.saveGold;
		player.fight(() -> box() != null && YView.save.saveGold > gold, 3000);
		// Reading the gold back from its file proves the stored purse grew, not only the value in
		// memory.
		YView.save.readGameData(XSave.TYPE_GOLD);
		assertTrue(YView.save.saveGold > gold);

		XProps box = box();
		XRoleMan role = XPlay.roleMan;
		int grenades = role.weapon[1].number, pagers = role.weapon[2].number, hp = role.hp;
		phone.down(Player.FIRE_X, Player.FIRE_Y);
		// The box is re-aimed each frame because it may move while it is being shot.
		phone.until(() -> {
			player.aim(box.roleX, box.roleY);
			return box.getAction() == 30;
		}, 40).save("box");
		// The action the box left for 30 must be 20.
		assertEquals(20, box.getActionBefore());
		switch (box.type) {
		case XProps.TYPE_BOX_GRENADE:
			assertTrue(role.weapon[1].number > grenades);
			break;
		case XProps.TYPE_BOX_PAGERS:
			assertTrue(role.weapon[2].number > pagers);
			break;
		// Any other box type only requires that hp did not fall.
		default:
			assertTrue(role.hp >= hp);
		}
	}
}
