package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings page: control mode, music and sound sliders, game speed, back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void settingsChangeModeVolumesAndSpeed() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.tap(120, 306).until(() -> XMenuMain.menuState == XMenuMain.MS_SET, 20).frames(8);

		phone.tap(200, 285).frames(1);
		assertTrue(XMap.isMoveMode);
		phone.tap(580, 285).frames(1);
		assertFalse(XMap.isMoveMode);

		// Bars start full (volume 1 = 230 px); drag the music bar back by half its width.
		phone.drag(380, 330, 265, 330, 5);
		assertEquals(0.5f, CTools.musicVolume, 0.01f);
		phone.drag(760, 330, 500, 330, 5);
		assertEquals(0f, CTools.soundVolume, 0f);
		phone.drag(500, 330, 600, 330, 4);
		assertEquals(100f / 230, CTools.soundVolume, 0.01f);

		phone.tap(210, 445).frames(1).save("settings");
		assertEquals(0, XMenuMain.indexGameV);

		phone.tap(728, 453).until(() -> XMenuMain.menuState == XMenuMain.MS_MAIN, 20);
	}
}
