/*
 * Shadows the billing SDK so doBilling posts a success result to the main looper instead of
 * charging. It plays until XPay.gamePlayTime reaches 300000 and checks the game pauses on a TYPE_0
 * purchase. Idling delivers the result, which sets isJIHUOYOUXI, and play resumes within 20
 * frames.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The paid unlock: when the unlock is bought, play goes on. Only this test's billing answers paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidUnlockTest.PaidBilling.class, instrumentedPackages = "cn.cmgame.billing.api")
public class PaidUnlockTest {
	@Implements(GameInterface.class)
	public static class PaidBilling {
		@Implementation
		protected static void doBilling(Context context, boolean useSms, boolean isRepeated,
				String billingIndex, String cpParam, GameInterface.IPayCallback callback) {
			// Posting defers the result until the main looper runs, so the test can look at the
			// paused state first; code 1 is the paid answer.
			new Handler(Looper.getMainLooper()).post(() -> callback.onResult(1, billingIndex, null));
		}
	}

	@Test
	public void paidUnlockLetsPlayGoOn() {
		Player.openLevels(2);
		Player player = Player.start(43).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		// paint rather than frames, so the looper does not run and the billing result has not
		// arrived when the state is checked.
		phone.until(() -> XPay.gamePlayTime >= 300000, 3750).paint();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertEquals(XPay.TYPE_0, XPay.type);
		phone.idle();
		assertTrue(XPay.isJIHUOYOUXI);
		phone.frames(20);
		assertEquals(YView.GS_PLAY, YView.gameState);
	}
}
