package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Enemy attacks and the retry: enemies in range shoot the bunker in front of them or
 * the player; at 0 hp the lose screen opens, and 再战 starts the level over.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyAttackTest {
	@Test
	public void enemiesWearDownBunkersAndThePlayerUntilTheLevelIsLost() {
		Player.openLevels(2);
		ByteBuffer bunkers = ByteBuffer.allocate(25);
		for (int i = 0; i < 5; i++) {
			bunkers.put((byte) 1).putInt(100);
		}
		Player.saveFile("yy_saveDiaoBao", bunkers.array());
		Player player = Player.start(7).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		assertEquals(1, XPlay.bunkerAL.get(2).getLV());

		phone.until(() -> XPlay.bunkerAL.stream().anyMatch(b -> b.hp < 100) && XPlay.roleMan.hp < 1200, 900)
				.save("attacked");
		phone.until(() -> XPlay.state != XPlay.STATE_MAIN, 2500).frames(2).save("lost");
		assertEquals(XPlay.STATE_OVER, XPlay.state);
		assertEquals(0, XPlay.roleMan.hp);

		phone.tap(497, 332).frames(2);
		assertEquals(XPlay.STATE_MAIN, XPlay.state);
		assertEquals(1200, XPlay.roleMan.hp);
		assertEquals(0, XPlay.map.getCountRound());
		assertTrue(XPlay.enemyAL.isEmpty());
	}
}
