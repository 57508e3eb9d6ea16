/*
 * Opens level 2 and watches its first plot line type out. After 12 frames CTools.lengthStrpaint is
 * part way, four frames later it has grown, and a tap completes it. Another tap two frames later
 * switches to the main state at round 0. The test then checks how CTools.drawStr breaks lines,
 * with a canvas that records the y of each piece it is asked to draw.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.special.c.CTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level opens with its dialogue typing out; a tap completes it, the next starts play. */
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

		// Typed text breaks at ^ and fills each following row to the width: 一二 | 三四五 | 六七八.
		List<Float> rows = new ArrayList<>();
		// Only records y and paints nothing, so each drawn piece adds one entry to rows.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				rows.add(y);
			}
		};
		Paint paint = new Paint();
		paint.setTextSize(20);
		String text = "一二^三四五六七八";
		// The call with true is made first and its records are discarded; only the call with false
		// is checked.
		CTools.drawStr(0, 0, 60, text, canvas, paint, (byte) 1, true);
		rows.clear();
		CTools.drawStr(0, 0, 60, text, canvas, paint, (byte) 1, false);
		// At text size 20 rows are 22 apart: 一二 at 0, three characters after ^ at 22, and the last
		// three at 44 once 60 pixels of width are filled.
		assertEquals(Arrays.asList(0f, 0f, 22f, 22f, 22f, 44f, 44f, 44f), rows);
	}
}
