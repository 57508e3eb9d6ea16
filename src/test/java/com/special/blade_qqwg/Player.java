package com.special.blade_qqwg;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game on a Phone as a person would: opens a level from the menu, aims by tilting the
 * phone (the default control mode), holds the fire button and reloads by dragging the ammo bar.
 */
public class Player {
	public static final float FIRE_X = 740, FIRE_Y = 420;
	public static final float GRENADE_X = 60, GRENADE_Y = 420;
	public static final float PAGERS_X = 40, PAGERS_Y = 230;
	public static final float PAUSE_X = 35, PAUSE_Y = 35;

	public final Phone phone;
	private boolean firing;
	private int reload;

	private Player(Phone phone) {
		this.phone = phone;
	}

	/**
	 * Seeds the random numbers the game draws (Math.random), so that waves and drops come the
	 * same way each run, then starts the app.
	 */
	public static Player start(long seed) {
		try {
			Field holder = Class.forName("java.lang.Math$RandomNumberGeneratorHolder")
					.getDeclaredField("randomNumberGenerator");
			holder.setAccessible(true);
			((Random) holder.get(null)).setSeed(seed);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return new Player(Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30));
	}

	/** Writes a save file of the game before the app starts, in the game's own format. */
	public static void saveFile(String name, byte[] data) {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, 0)) {
			out.write(data);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A save in which the first levels are open. */
	public static void openLevels(int count) {
		byte[] stars = new byte[20];
		Arrays.fill(stars, (byte) -1);
		Arrays.fill(stars, 0, count, (byte) 0);
		saveFile("yy_saveCheckPointData", stars);
	}

	/** From the main menu, opens level select and taps level index. */
	public Player openLevel(int index) {
		phone.tap(120, 246).until(() -> XMenuMain.menuState == XMenuMain.MS_SAVE, 20).frames(8);
		phone.tap(LevelSelectTest.x(index), LevelSelectTest.y(index));
		phone.until(() -> YView.gameState == YView.GS_PLAY, 30);
		return this;
	}

	/** Taps through the level's opening dialogue until the rounds start. */
	public Player skipDialogue() {
		phone.until(() -> {
			phone.tap(400, 420);
			return XPlay.state == XPlay.STATE_MAIN;
		}, 100);
		return this;
	}

	/** Tilts the phone so that the sight rests on this point of the map. */
	public Player aim(float x, float y) {
		float tiltX = Math.max(-9.8f, Math.min(9.8f, (XSightBead.initialY - y) / 48f));
		float tiltY = Math.max(-9.8f, Math.min(9.8f, (x - XSightBead.initialX) / 80f));
		// A reading within 0.1 of the last one is ignored, so the phone swings past and back.
		phone.tilt(tiltX + 1, tiltY + 1, 0).tilt(tiltX, tiltY, 0);
		return this;
	}

	/** The enemy nearest the defence line that the sight can reach. */
	public static XEnemy target() {
		XEnemy best = null;
		for (XEnemy e : XPlay.enemyAL) {
			if (e.isAllowHit() && e.roleY >= 240 && e.roleY <= XSightBead.initialY
					&& (best == null || e.roleY > best.roleY)) {
				best = e;
			}
		}
		return best;
	}

	/** One frame of fighting: aim at the target and fire, or reload when the gun is empty. */
	public Player fight() {
		XEnemy enemy = target();
		if (reload > 0) {
			if (reload == 6) {
				phone.down(440, 430);
			} else if (reload > 1) {
				phone.move(440 + (6 - reload) * 45, 430);
			} else {
				phone.up(620, 430);
			}
			reload--;
		} else if (XPlay.roleMan.weapon[0].number <= 0) {
			ceaseFire();
			reload = 6;
		} else if (enemy != null) {
			aim(enemy.roleX, enemy.roleY);
			if (!firing) {
				phone.down(FIRE_X, FIRE_Y);
				firing = true;
			}
		} else {
			ceaseFire();
		}
		phone.frames(1);
		return this;
	}

	/** Fights until the condition holds; fails after the given number of frames. */
	public Player fight(BooleanSupplier until, int maxFrames) {
		for (int i = 0; !until.getAsBoolean(); i++) {
			if (i >= maxFrames) {
				throw new AssertionError("not reached in " + maxFrames + " frames");
			}
			fight();
		}
		ceaseFire();
		return this;
	}

	public Player ceaseFire() {
		if (firing) {
			phone.up(FIRE_X, FIRE_Y);
			firing = false;
		}
		return this;
	}
}
