package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rounds and waves: level 3 sends its rounds of XData.arrayRoundData by boat, truck and
 * plane; the HUD counts them down; a banner opens each next round; the last one wins the level.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundsTest {
	private final Set<Byte> seen = new HashSet<>();
	private boolean paratroopers;

	private boolean watch(boolean done) {
		for (XEnemy e : XPlay.enemyAL) {
			seen.add(e.type);
			paratroopers |= e.type == XEnemy.TYPE_20 && e.getAction() == 40;
		}
		return done;
	}

	@Test
	public void roundsArriveByBoatTruckAndPlaneUntilTheLevelIsWon() {
		Player.openLevels(3);
		Player player = Player.start(3).openLevel(2).skipDialogue();
		XRefreshEnemy refresh = XPlay.map.refreshEnemy;
		assertEquals(10, refresh.getNumSoldierMax());
		assertEquals(2, refresh.getNumPanzerMax());

		// Round 0 unopposed: boats land vehicles and trucks, trucks unload soldiers.
		player.phone.until(() -> watch(seen.contains(XEnemy.TYPE_20) && seen.contains(XEnemy.TYPE_4)), 600)
				.save("round0");
		assertTrue(seen.contains(XEnemy.TYPE_22));
		assertEquals(10, refresh.getNumSoldierLive());

		player.fight(() -> watch(XPlay.map.getCountRound() == 1), 1500);
		assertNotNull(XEffect.getEffect((byte) 30));
		assertEquals(10, refresh.getNumSoldierMax());
		assertEquals(3, refresh.getNumPanzerMax());

		// Round 1 carries its soldiers only by plane; they come down by parachute.
		player.fight(() -> watch(XPlay.map.getCountRound() == 2), 1500);
		assertTrue(seen.contains(XEnemy.TYPE_23));
		assertTrue(paratroopers);
		player.fight(() -> XPlay.state != XPlay.STATE_MAIN, 1500).phone.frames(2).save("win");
		assertEquals(XPlay.STATE_WIN, XPlay.state);
		assertTrue(refresh.isLiveZero());
	}
}
