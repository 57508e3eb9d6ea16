package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Out of grenades or air support, their buttons offer the purchase; after five minutes of
 * play the game unlock is offered. The billing stand-in answers unpaid: counts stay, and play goes
 * back to the main menu, where the unlock is offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
	@Test
	public void unpaidPurchasesChangeNothingAndTheUnlockSendsPlayBackToTheMenu() {
		Player.openLevels(2);
		Player player = Player.start(41).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		for (int i = 0; i < 3; i++) {
			phone.tap(Player.GRENADE_X, Player.GRENADE_Y).frames(1);
		}
		assertEquals(0, XPlay.roleMan.weapon[1].number);
		phone.down(Player.GRENADE_X, Player.GRENADE_Y).frames(1).paint();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(XPay.TYPE_1, XPay.type);
		phone.up(Player.GRENADE_X, Player.GRENADE_Y).idle().frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		assertEquals(0, XPlay.roleMan.weapon[1].number);

		phone.tap(Player.PAGERS_X, Player.PAGERS_Y).frames(15);
		assertEquals(0, XPlay.roleMan.weapon[2].number);
		phone.tap(Player.PAGERS_X, Player.PAGERS_Y).paint();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(XPay.TYPE_2, XPay.type);
		phone.idle().frames(1);
		assertEquals(YView.GS_PLAY, YView.gameState);
		assertEquals(0, XPlay.roleMan.weapon[2].number);

		phone.until(() -> XPay.gamePlayTime >= 300000, 3750).paint();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(XPay.TYPE_0, XPay.type);
		phone.idle().until(() -> YView.gameState == YView.GS_MENU, 40).save("unlock_refused");
		XPay.type = -1;
		phone.paint();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(XPay.TYPE_0, XPay.type);
	}
}
