/*
 * Launches to the menu with music playing, then pauses through the activity controller. Pausing
 * must set YActivity.isPause, clear the music player and leave gameCount unchanged over five
 * frames. After resume, one frame adds one to gameCount and music plays again.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Pausing the activity closes the music and stops drawing; resuming restarts both. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
	/**
	 * Reads the private static mediaPlayer of CTools, which is null while paused.
	 */
	private static MediaPlayer music() {
		return ReflectionHelpers.getStaticField(CTools.class, "mediaPlayer");
	}

	@Test
	public void pauseClosesMusicAndResumeRestartsIt() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		assertTrue(music().isPlaying());

		phone.controller.pause();
		assertTrue(YActivity.isPause);
		assertNull(music());
		int count = YView.gameCount;
		phone.frames(5);
		assertEquals(count, YView.gameCount);

		phone.controller.resume();
		phone.frames(1);
		assertEquals(count + 1, YView.gameCount);
		assertTrue(music().isPlaying());
	}
}
