/*
 * Waits for a TYPE_20 soldier in action 10, aims at it and throws one of three grenades. It checks
 * the saved count, the grenade prop, the blast and pit effects and the soldier's death. Other
 * tests reuse saved to read an app file's raw bytes.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grenade button throws one at the sight; the blast kills and digs a pit; the count is saved. */
@RunWith(RobolectricTestRunner.class)
public class GrenadeTest {
	/**
	 * Reads the whole named file from the app's private storage; a missing file throws
	 * FileNotFoundException.
	 */
	static byte[] saved(Phone phone, String name) throws Exception {
		try (FileInputStream in = phone.activity.openFileInput(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void grenadeBlastsWhereTheSightIs() throws Exception {
		Player.openLevels(2);
		Player player = Player.start(23).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		phone.until(() -> {
			XEnemy e = Player.target();
			return e != null && e.type == XEnemy.TYPE_20 && e.getAction() == 10;
		}, 900);
		XEnemy soldier = Player.target();
		player.aim(soldier.roleX, soldier.roleY);
		assertEquals(3, XPlay.roleMan.weapon[1].number);

		phone.tap(Player.GRENADE_X, Player.GRENADE_Y);
		assertEquals(2, XPlay.roleMan.weapon[1].number);
		// The new count is written at once, as a single byte.
		assertArrayEquals(new byte[] {2}, saved(phone, "yy_saveShouLei"));
		assertEquals(XProps.TYPE_GRENADE, XPlay.propsAL.get(0).type);
		phone.until(() -> XEffect.getEffect(XEffect.TYPE_LANDGRENADE) != null, 60).frames(2).save("grenade");
		assertNotNull(XEffect.getEffect(XEffect.TYPE_PIT));
		phone.until(() -> soldier.getAction() == 30, 5);
		// Still 2, so the blast and the kill give no grenade back.
		assertEquals(2, XPlay.roleMan.weapon[1].number);
	}
}
