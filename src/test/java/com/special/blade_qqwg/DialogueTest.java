package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: a level opens with its dialogue typing out; a tap completes it, the next starts play. */
@RunWith(RobolectricTestRunner.class)
public class DialogueTest {
	@Test
	public void openingTextTypesOutThenTapsStartTheRounds() {
		Player.openLevels(2);
		Player player = Player.start(13).openLevel(1);
		Phone phone = player.phone;
		String opening = XData.arrayStrPlot[1][0];
		assertEquals(XPlay.STATE_PLOT, XPlay.state);
		phone.frames(12).save("opening");
		int typed = CTools.lengthStrpaint;
		assertTrue(typed > 0 && typed < opening.length());
		phone.frames(4);
		assertTrue(CTools.lengthStrpaint > typed);

		phone.tap(400, 420).frames(1);
		assertEquals(opening.length(), CTools.lengthStrpaint);
		assertEquals(XPlay.STATE_PLOT, XPlay.state);
		phone.frames(2).tap(400, 420).frames(1);
		assertEquals(XPlay.STATE_MAIN, XPlay.state);
		assertEquals(0, XPlay.map.getCountRound());
	}
}
