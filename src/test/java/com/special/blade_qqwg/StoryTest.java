package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The story that follows the tutorial plays its three sections on taps or by itself, the
 * skip button jumps a section, and then level 1's opening dialogue starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	private static byte section() {
		return ReflectionHelpers.getField(YActivity.view.play.story, "section");
	}

	@Test
	public void storyPlaysOnTapsAndTimeoutsSkipsAndHandsOverToTheLevel() {
		Player player = Player.start(53).openLevel(0);
		Phone phone = player.phone;
		// The tutorial's last step starts the story this way.
		YActivity.view.play.changeState(XPlay.STATE_STORY);
		phone.frames(30).save("story");
		assertEquals(0, section());

		int[] frames = {0};
		phone.until(() -> {
			frames[0]++;
			phone.tap(400, 300);
			return section() == 1;
		}, 600);
		assertTrue(frames[0] < 14 * 71);

		phone.frames(5).tap(720, 35).frames(1);
		assertEquals(2, section());

		// The last section plays on by itself, then fades into the level's opening dialogue.
		phone.until(() -> XPlay.state == XPlay.STATE_PLOT, 1500).frames(30).save("story_end");
		assertTrue(CTools.lengthStrpaint > 0);
		assertTrue(XData.arrayStrPlot[0][0].length() > CTools.lengthStrpaint);
	}
}
