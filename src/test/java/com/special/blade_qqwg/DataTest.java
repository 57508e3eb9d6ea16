package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data page lists the 24 enemies of XData and scrolls by drag within its range. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Test
	public void dataPageScrollsWithinItsRange() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		phone.tap(730, 385).until(() -> XMenuMain.menuState == XMenuMain.MS_DATA, 20).frames(8).save("data");
		int thumbTop = phone.pixel(770, 130);

		// Dragging down from the top does not scroll past the first enemy.
		phone.drag(400, 150, 400, 400, 5);
		assertEquals(thumbTop, phone.pixel(770, 130));
		phone.drag(400, 400, 400, 150, 5).save("data_scrolled");
		assertNotEquals(thumbTop, phone.pixel(770, 130));
		// Far upward drags stop at the last enemy: the thumb rests at the bottom of its track.
		for (int i = 0; i < 12; i++) {
			phone.drag(400, 410, 400, 120, 4);
		}
		phone.save("data_end");
		assertEquals(thumbTop, phone.pixel(770, 122 + 236 + 8));

		phone.tap(728, 453).until(() -> XMenuMain.menuState == XMenuMain.MS_MAIN, 20);
	}
}
