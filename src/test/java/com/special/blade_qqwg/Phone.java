package com.special.blade_qqwg;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start under Robolectric, which plays the phone: it launches the app from its manifest
 * (CmgameApplication, then YActivity) on an 800x480 landscape screen with an accelerometer, and
 * does the part of CSurfaceViewBase's drawing thread: each frame paints the view on an 800x480
 * canvas, records an early-finished frame and runs what the main looper has queued.
 */
public class Phone {
	public final ActivityController<YActivity> controller;
	public final YActivity activity;
	public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final ShadowSensorManager sensors;
	private long downTime;

	private Phone() {
		// Robolectric resets this before each test; without it MediaPlayer.create returns null.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(YActivity.class);
		activity = controller.get();
		sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.setup();
	}

	/** Starts the app as the launcher does. */
	public static Phone launch() {
		return new Phone();
	}

	public Phone frames(int count) {
		for (int i = 0; i < count; i++) {
			paint().idle();
		}
		return this;
	}

	/** Draws one frame as the drawing thread does, without running the main looper. */
	public Phone paint() {
		YActivity.view.paint(new Canvas(screen));
		YActivity.view.FrameTime = 80;
		return this;
	}

	/** Runs what the main looper has queued. */
	public Phone idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Paints frames until the condition holds; fails after the given number. */
	public Phone until(java.util.function.BooleanSupplier condition, int maxFrames) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i >= maxFrames) {
				throw new AssertionError("not reached in " + maxFrames + " frames");
			}
			frames(1);
		}
		return this;
	}

	public Phone down(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		return touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public Phone move(float x, float y) {
		return touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public Phone up(float x, float y) {
		return touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger down and up on one point, with a frame between. */
	public Phone tap(float x, float y) {
		down(x, y).move(x, y).frames(1);
		return up(x, y).frames(1);
	}

	/** A finger drawn from one point to another in steps, with a frame after each. */
	public Phone drag(float x0, float y0, float x1, float y1, int steps) {
		down(x0, y0).frames(1);
		for (int i = 1; i <= steps; i++) {
			move(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps).frames(1);
		}
		return up(x1, y1).frames(1);
	}

	private Phone touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		YActivity.view.dispatchTouchEvent(event);
		event.recycle();
		return this;
	}

	public Phone back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return idle();
	}

	/** Moves the accelerometer to these readings. */
	public Phone tilt(float x, float y, float z) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build());
		return this;
	}

	/** Sends the game's handler a message, as the game's own parts do, and paints a frame. */
	public Phone message(int arg1) {
		Message msg = new Message();
		msg.arg1 = arg1;
		YView.handler.sendMessage(msg);
		return frames(1);
	}

	/** The dialog on screen, if any. */
	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the dialog on screen and runs what it queued. */
	public Phone press(int whichButton) {
		dialog().getButton(whichButton).performClick();
		return idle();
	}

	public Phone save(String name) {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return this;
	}

	/** The colour of a pixel of the last frame. */
	public int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}
}
