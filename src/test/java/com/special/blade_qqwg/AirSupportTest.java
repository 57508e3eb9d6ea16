/*
 * Waits until at least four hittable enemies stand on the ground, then uses the single air-support
 * charge. It checks that the count drops to zero at once, that the saved file holds that zero,
 * that several land-grenade effects appear, and that fewer enemies stand twelve frames later.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The radio button calls a barrage over the ground; it kills what stands there; the count is saved. */
@RunWith(RobolectricTestRunner.class)
public class AirSupportTest {
	/**
	 * Counts enemies that can still be hit and whose roleY lies below the map's far land line,
	 * where the barrage falls.
	 */
	private static long onLand() {
		return XPlay.enemyAL.stream().filter(e -> e.isAllowHit() && e.roleY > XPlay.map.getLandY_Far()).count();
	}

	@Test
	public void barrageHitsTheGroundAndTheCountIsSaved() throws Exception {
		Player.openLevels(2);
		Player player = Player.start(29).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		phone.until(() -> onLand() >= 4, 900);
		long standing = onLand();
		assertEquals(1, XPlay.roleMan.weapon[2].number);

		phone.tap(Player.PAGERS_X, Player.PAGERS_Y).frames(1);
		assertEquals(0, XPlay.roleMan.weapon[2].number);
		// GrenadeTest.saved reads the raw file, so the new count must already be written, as one
		// byte.
		assertArrayEquals(new byte[] {0}, GrenadeTest.saved(phone, "yy_saveHuJiuQi"));
		phone.frames(3).save("air_support");
		assertTrue(XEffect.getEffectCount(XEffect.TYPE_LANDGRENADE) >= 5);
		phone.frames(12);
		assertTrue(onLand() < standing);
	}
}
