package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level select: 20 levels; locked ones are covered and ignore taps; stars show; an open one loads play. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	/** Centre of level button i on the select page. */
	static int x(int i) {
		return 70 + (i % 7) * 110;
	}

	static int y(int i) {
		return 210 + (i / 7) * 90;
	}

	@Test
	public void lockedLevelsIgnoreTapsAndAnOpenOneLoadsPlay() {
		byte[] stars = new byte[20];
		java.util.Arrays.fill(stars, (byte) -1);
		stars[0] = 2;
		stars[1] = 0;
		Player.saveFile("yy_saveCheckPointData", stars);
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.tap(120, 246).until(() -> XMenuMain.menuState == XMenuMain.MS_SAVE, 20).frames(8).save("levels");

		// Level 1 shows its stars below the number, level 2 is open, level 3 is under the cover.
		assertNotEquals(phone.pixel(x(1) - 12, y(1) + 30), phone.pixel(x(0) - 12, y(0) + 30));
		assertNotEquals(phone.pixel(x(1), y(1) - 30), phone.pixel(x(2), y(2) - 30));

		phone.tap(x(2), y(2)).frames(3);
		assertEquals(YView.GS_MENU, YView.gameState);
		phone.tap(x(1), y(1)).frames(1);
		assertEquals(YView.GS_LOADING, YView.gameState);
		phone.until(() -> YView.gameState == YView.GS_PLAY, 30).frames(1).save("level2_opening");
		assertEquals(1, XMenuMain.checkPointSelect);
		assertEquals(1, XPlay.map.getCheckPoint());
	}
}
