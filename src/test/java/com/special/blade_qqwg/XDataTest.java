package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game data fits the code that reads it. */
public class XDataTest {
	/** What a round counts can land: soldiers have a carrier, vehicles a boat and a vehicle type. */
	@Test
	public void everyRoundCanLandWhatItCounts() {
		assertEquals(20, XData.arrayRoundData.length);
		for (int level = 0; level < XData.arrayRoundData.length; level++) {
			assertTrue(XData.arrayRoundData[level].length > 0);
			for (byte[][] round : XData.arrayRoundData[level]) {
				String where = "level " + level + " round " + java.util.Arrays.toString(round[1]);
				if (round[0][0] > 0) {
					assertNotNull(where, XRefreshEnemy.getTypeAL(round[1], XEnemy.TYPE_20));
					assertTrue(where, XRefreshEnemy.getTypeAL(round[1], XEnemy.TYPE_4) != null
							|| XRefreshEnemy.getTypeAL(round[1], XEnemy.TYPE_23) != null);
				}
				if (round[0][1] > 0) {
					assertNotNull(where, XRefreshEnemy.getTypeAL(round[1], XEnemy.TYPE_22));
					assertNotNull(where, XRefreshEnemy.getPanzer(round[1]));
				}
			}
		}
	}

	/** Rows for every enemy type, and distances XEnemy.getRateScale can divide by. */
	@Test
	public void everyEnemyTypeHasAttributesDropsAndAnIntroduction() {
		assertEquals(24, XData.arrayAttributeEnemy.length);
		assertEquals(24, XData.arrayDropEnemy.length);
		assertEquals(24, XData.arrayEnemyIntroduce.length);
		for (short[] row : XData.arrayAttributeEnemy) {
			assertEquals(6, row.length);
			assertTrue(row[0] > 0 && row[3] < 785 - 420);
		}
		for (byte[][] drops : XData.arrayDropEnemy) {
			for (byte[] drop : drops) {
				assertTrue(drop[0] >= 0 && drop[0] <= 3 && drop[2] > 0);
			}
		}
		assertNull(XRefreshEnemy.getPanzer(new byte[] {4, 9, 14, 19, 20, 21, 22, 23}));
	}

	/** Colours of one vehicle kind stand in for each other; trucks and carriers are not vehicles. */
	@Test
	public void refreshListsMatchByKindAndLeaveCarriersOutOfVehicles() {
		byte[] list = {5, 9, 17, 20, 22};
		assertEquals(java.util.Arrays.asList((byte) 5), XRefreshEnemy.getTypeAL(list, XEnemy.TYPE_0));
		assertEquals(java.util.Arrays.asList((byte) 9), XRefreshEnemy.getTypeAL(list, XEnemy.TYPE_14));
		assertNull(XRefreshEnemy.getTypeAL(list, XEnemy.TYPE_23));
		assertEquals(java.util.Arrays.asList((byte) 5, (byte) 17), XRefreshEnemy.getPanzer(list));
	}
}
