package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the level select and the win screen rest on: unlocking, stars and gold. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {
	@Test
	public void winsUnlockOnlyALockedNextLevelAndGoldIsSpentOnlyWhenThereIsEnough() {
		Phone.launch();
		byte[] levels = YView.save.saveCheckPointData;
		XPlay.ONCheckPoint((byte) 0, (byte) 1);
		assertEquals(1, levels[0]);
		assertEquals(0, levels[1]);
		levels[2] = 3;
		YView.save.saveGameData(XSave.TYPE_CHECKPOINTDATA);
		XPlay.ONCheckPoint((byte) 1, (byte) 2);
		assertEquals(3, levels[2]);
		XPlay.ONCheckPoint((byte) 19, (byte) 3);
		assertEquals(3, levels[19]);
		// A replay records the stars it earned, fewer or not.
		XPlay.ONCheckPoint((byte) 0, (byte) 0);
		assertEquals(0, levels[0]);

		// Gold is spent only when there is enough, and what is spent is saved.
		XPlay.addGold(900);
		assertEquals(1018, YView.save.saveGold);
		assertFalse(XPlay.subtractGold(1019));
		assertEquals(1018, YView.save.saveGold);
		XPlay.subtractGold(1018);
		YView.save.saveGold = 5;
		YView.save.readGameData(XSave.TYPE_GOLD);
		assertEquals(0, YView.save.saveGold);
	}
}
