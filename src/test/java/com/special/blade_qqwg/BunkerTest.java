/*
 * Seeds 2500 gold and a bunker file in which only record 3 has its byte set, so bunker 3 starts
 * dead, then works each bunker through its dialog. Cancelling on bunker 2 changes nothing.
 * Confirming upgrades it to level 1 for 1000 gold. Confirming on bunker 3 revives it at full hp
 * for another 1000. On bunker 1, with 500 left, it shows the shortage toast and switches XPay to
 * TYPE_3 without spending.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A tapped bunker opens its dialog: 确定 upgrades it or repairs it for gold and saves,
 * with too little gold it says so and offers the bunker purchase; 取消 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BunkerTest {
	/** Screen centres of bunkers 1, 2 and 3 while the phone lies flat. */
	static final int[] X = {0, 116, 399, 682};
	/**
	 * The three bunker centres share this row.
	 */
	static final int Y = 345;
	static final float YES_X = 260, NO_X = 540, BUTTON_Y = 325;

	@Test
	public void bunkersUpgradeAndRepairForGoldOrOfferThePurchase() throws Exception {
		Player.openLevels(2);
		Player.saveFile("yy_saveGold", ByteBuffer.allocate(4).putInt(2500).array());
		// Five records of one byte and one int each, 25 bytes in all; record 3's byte is 1, every
		// other byte is 0 and every int is 0.
		ByteBuffer bunkers = ByteBuffer.allocate(25);
		for (int i = 0; i < 5; i++) {
			bunkers.put((byte) (i == 3 ? 1 : 0)).putInt(0);
		}
		Player.saveFile("yy_saveDiaoBao", bunkers.array());
		Player player = Player.start(31).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		XBunker second = XPlay.bunkerAL.get(2), third = XPlay.bunkerAL.get(3);
		assertTrue(third.isDead());

		phone.tap(X[2], Y).frames(1).save("bunker_dialog");
		assertEquals(XPlay.STATE_BUNKER, XPlay.state);
		assertSame(second, YActivity.view.play.bunker);
		phone.tap(NO_X, BUTTON_Y).frames(1);
		assertEquals(XPlay.STATE_MAIN, XPlay.state);
		assertEquals(0, second.getLV());

		phone.tap(X[2], Y).frames(1).tap(YES_X, BUTTON_Y).frames(1);
		assertEquals(XPlay.STATE_MAIN, XPlay.state);
		assertEquals(1, second.getLV());
		// 2500 less the 1000 the upgrade cost.
		assertEquals(1500, YView.save.saveGold);
		// Record i starts at byte i × 5, so byte 10 is the first byte of record 2, now holding
		// level 1.
		assertEquals(1, GrenadeTest.saved(phone, "yy_saveDiaoBao")[10]);

		phone.tap(X[3], Y).frames(1).tap(YES_X, BUTTON_Y).frames(1);
		assertFalse(third.isDead());
		assertEquals(third.hpMax, third.hp);
		// The repair took another 1000, 1500 to 500.
		assertEquals(500, YView.save.saveGold);

		phone.tap(X[1], Y).frames(1).tap(YES_X, BUTTON_Y);
		// The toast is checked on the tap itself, before any frame is painted.
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(XPay.TYPE_3, XPay.type);
		phone.frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		assertEquals(0, XPlay.bunkerAL.get(1).getLV());
		assertEquals(500, YView.save.saveGold);
	}
}
