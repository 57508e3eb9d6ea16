package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Aim and fire: a drag moves the sight in touch mode, tilting moves view and sight in
 * tilt mode; the fire button shoots while held and ammo lasts; hits, headshots and combos count;
 * dragging the ammo bar right reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class AimFireTest {
	private static XEnemy soldier() {
		XEnemy enemy = Player.target();
		return enemy != null && enemy.type == XEnemy.TYPE_20 && enemy.getAction() == 0 ? enemy : null;
	}

	/** Hit marks are scaled by their own depth, however many of a kind there are. */
	private static void assertMarksScaledByDepth() {
		for (XEffect effect : XPlay.effectAL) {
			if (effect.getType() == XEffect.TYPE_HIT) {
				short y = ReflectionHelpers.getField(effect, "y");
				float depth = ReflectionHelpers.callInstanceMethod(effect, "getRateScale",
						ClassParameter.from(float.class, (float) y));
				assertEquals(depth, (float) ReflectionHelpers.getField(effect, "size"), 1e-4f);
			}
		}
	}

	@Test
	public void dragOrTiltAimsFireShootsAndTheAmmoBarReloads() {
		Player.openLevels(2);
		Player player = Player.start(5);
		Phone phone = player.phone;
		// Touch mode, chosen in the settings.
		phone.tap(120, 306).until(() -> XMenuMain.menuState == XMenuMain.MS_SET, 20).frames(8);
		phone.tap(200, 285).tap(728, 453).until(() -> XMenuMain.menuState == XMenuMain.MS_MAIN, 20);
		player.openLevel(1).skipDialogue();
		XSightBead sight = XPlay.roleMan.sightBead;
		float x = sight.getX(), y = sight.getY();
		phone.drag(300, 300, 380, 260, 4).frames(1);
		assertEquals(x + 90, sight.getX(), 1);
		assertEquals(y - 45, sight.getY(), 1);

		// Tilt mode, chosen in the pause menu's settings: the phone's tilt moves view and sight.
		phone.tap(Player.PAUSE_X, Player.PAUSE_Y).frames(2).tap(235, 237).frames(2).tap(580, 285).frames(1);
		assertFalse(XMap.isMoveMode);
		phone.tap(728, 453).frames(1).tap(400, 457).frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		float mapX = XPlay.map.getX();
		phone.tilt(2, 2.5f, 0).frames(1);
		assertEquals(XSightBead.initialX + 200, sight.getX(), 1);
		assertEquals(XSightBead.initialY - 96, sight.getY(), 1);
		assertEquals(mapX + 200, XPlay.map.getX(), 1);

		// Holding fire with the sight on an enemy's weak spot hits it, kills it and counts.
		phone.until(() -> soldier() != null, 600);
		XEnemy enemy = soldier();
		// The body's box is shifted by its offsets, not stretched: the picture less the trim.
		assertEquals(enemy.imgScaleH - 2 * enemy.offsetCollideScaleH, enemy.rectCollide.height(), 0.01f);
		player.aim(enemy.rectCollideRD.centerX(), enemy.rectCollideRD.centerY());
		phone.down(Player.FIRE_X, Player.FIRE_Y).frames(2);
		assertEquals(69, XPlay.roleMan.weapon[0].number);
		phone.until(() -> {
			player.aim(enemy.rectCollideRD.centerX(), enemy.rectCollideRD.centerY());
			assertMarksScaledByDepth();
			return enemy.getAction() == 30;
		}, 40).save("fire");
		assertTrue(XScore.getMingZhongLu(1, 0) > 0);
		assertTrue(XScore.countBaoTou > 0);
		// Hits that follow each other closely make a combo, shown by its banner.
		player.fight(() -> XScore.countLianJi >= 2 && XEffect.getEffect((byte) 26) != null, 300);
		phone.down(Player.FIRE_X, Player.FIRE_Y);

		// Firing on empties the gun, and an empty gun stops.
		phone.until(() -> XPlay.roleMan.weapon[0].number == 0, 200).frames(10);
		assertEquals(0, XPlay.roleMan.weapon[0].number);
		assertEquals(0, XPlay.roleMan.anmtGun.getFrame());
		phone.up(Player.FIRE_X, Player.FIRE_Y).frames(1);
		phone.drag(440, 430, 540, 430, 4);
		assertEquals(70, XPlay.roleMan.weapon[0].number);
	}
}
