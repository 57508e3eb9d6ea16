/*
 * Saves 1000 gold before launch, changes and saves the checkpoint data, then sends handler message
 * 22 and confirms. The toast must appear, the app's file list must be empty, and gold and
 * checkpoint data must return to fresh values. A second clear with no files left shows no new
 * toast.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Handler message 22 asks, then deletes the saves and says so; with no saves it is silent. */
@RunWith(RobolectricTestRunner.class)
public class ClearSavesTest {
	@Test
	public void clearingDeletesSavesAndResetsProgress() {
		Player.saveFile("yy_saveGold", java.nio.ByteBuffer.allocate(4).putInt(1000).array());
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		assertEquals(1000, YView.save.saveGold);
		// Writes a changed checkpoint file, so the clear has more than the gold file to delete.
		YView.save.saveCheckPointData[1] = 0;
		YView.save.saveGameData(XSave.TYPE_CHECKPOINTDATA);

		phone.message(22).press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, phone.activity.fileList().length);
		// 118 gold, and 20 bytes of -1 with 0 first, are the values the save object holds after
		// clearing.
		assertEquals(118, YView.save.saveGold);
		byte[] fresh = new byte[20];
		java.util.Arrays.fill(fresh, (byte) -1);
		fresh[0] = 0;
		assertArrayEquals(fresh, YView.save.saveCheckPointData);

		// No files remain now, so the toast count must stay the same, while the earlier toast is
		// still on record.
		int toasts = ShadowToast.shownToastCount();
		phone.message(22).press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("清除成功"));
	}
}
