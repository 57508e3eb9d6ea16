/*
 * Opens level 2, lets 20 frames pass and presses back. It checks the game pauses with no bunker
 * file yet, then confirms the dialog under SystemExit.blocked and finds yy_saveDiaoBao written.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exit in play: the back key asks over the frozen level; confirming saves the bunkers, then exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitFromPlayTest {
	@Test
	public void confirmingTheExitDuringPlaySavesFirst() {
		Player.openLevels(2);
		Player player = Player.start(67).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		phone.frames(20).back();
		assertEquals(YView.GS_PAUSE, YView.gameState);
		assertFalse(Arrays.asList(phone.activity.fileList()).contains("yy_saveDiaoBao"));
		// Confirming must request an exit with status 0, and the bunker file must exist
		// afterwards.
		assertEquals(0, SystemExit.blocked(() -> phone.press(DialogInterface.BUTTON_POSITIVE)));
		assertTrue(Arrays.asList(phone.activity.fileList()).contains("yy_saveDiaoBao"));
	}
}
