/*
 * Samples the top pixel of each icon, then taps music and then sound. Each tap must set its volume
 * to 0 and change its icon. Tapping both again must restore volume 1 and the original pixels.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music and sound buttons at the main menu's top right mute and restore. */
@RunWith(RobolectricTestRunner.class)
public class MusicSoundTogglesTest {
	@Test
	public void togglesMuteAndRestoreAndShowTheOtherState() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30).frames(1);
		int musicOn = phone.pixel(705, 20);
		int soundOn = phone.pixel(765, 20);

		phone.tap(705, 35).frames(1).save("menu_muted_music");
		assertEquals(0f, CTools.musicVolume, 0f);
		assertNotEquals(musicOn, phone.pixel(705, 20));
		phone.tap(765, 35).frames(1).save("menu_muted");
		assertEquals(0f, CTools.soundVolume, 0f);
		assertNotEquals(soundOn, phone.pixel(765, 20));

		// Each tap already paints its own frames, so the two toggles need no frames between them.
		phone.tap(705, 35).tap(765, 35).frames(1);
		assertEquals(1f, CTools.musicVolume, 0f);
		assertEquals(1f, CTools.soundVolume, 0f);
		assertEquals(musicOn, phone.pixel(705, 20));
		assertEquals(soundOn, phone.pixel(765, 20));
	}
}
