package com.special.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.special.blade_qqwg.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The click rule of every button in the menus: pressed and released on it, counted once. */
@RunWith(RobolectricTestRunner.class)
public class CButtonTest {
	private static void touch(CButton button, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		button.touchMonitoring(event);
		event.recycle();
	}

	@Test
	public void aClickNeedsPressAndReleaseOnTheButtonAndCountsOnce() {
		Phone.launch();
		CButton button = new CButton(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), 20, 30);
		touch(button, MotionEvent.ACTION_DOWN, 50, 50);
		touch(button, MotionEvent.ACTION_UP, 300, 300);
		assertFalse(button.isTouchDownUpOnce());
		touch(button, MotionEvent.ACTION_DOWN, 300, 300);
		touch(button, MotionEvent.ACTION_UP, 50, 50);
		assertFalse(button.isTouchDownUpOnce());
		// The hit area reaches 10 px beyond the picture.
		touch(button, MotionEvent.ACTION_DOWN, 12, 22);
		touch(button, MotionEvent.ACTION_UP, 125, 78);
		assertTrue(button.isTouchDownUpOnce());
		assertFalse(button.isTouchDownUpOnce());
		// A button that nobody has touched is not pressed, even where its hit area begins at -1.
		CButton corner = new CButton(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), 9, 9);
		assertFalse(corner.isTouchDownAll());
		assertFalse(corner.isTouchDownUpOnce());
	}
}
