package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.special.c.CTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The win screen and the closing dialogue: stars and stats show; 主菜单 asks first;
 * 继续 records the stars, opens the next level, plays the closing text and returns to level select.
 */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
	@Test
	public void winningRecordsStarsOpensTheNextLevelAndPlaysTheClosingText() {
		Player.openLevels(2);
		Player player = Player.start(11).openLevel(1).skipDialogue();
		Phone phone = player.phone;
		player.fight(() -> XPlay.state != XPlay.STATE_MAIN, 2500).phone.frames(2).save("won");
		assertEquals(XPlay.STATE_WIN, XPlay.state);
		byte stars = YActivity.view.play.indexWinStar;
		assertTrue(stars >= 1 && stars <= 3);
		assertTrue(XScore.getMingZhongLu(1, 1) > 0);
		assertTrue(XScore.getYouXiYongShi() > 0);
		// Health counts by its share of 1200 and each rate by its share of 100: half health alone
		// earns a star, and full health with one hit in ten shots no more than one.
		XScore.reSet();
		XPlay.roleMan.hp = 600;
		assertEquals(1, XScore.getStar(1, 1));
		for (int i = 0; i < 10; i++) {
			XScore.addCountFire();
		}
		XScore.addCountMingZhong();
		XPlay.roleMan.hp = 1200;
		assertEquals(1, XScore.getStar(1, 1));

		phone.tap(252, 332).frames(1);
		assertTrue(Phone.dialog().isShowing());
		phone.press(DialogInterface.BUTTON_NEGATIVE).frames(1);
		assertEquals(XPlay.STATE_WIN, XPlay.state);

		phone.tap(399, 332).frames(1);
		assertEquals(stars, YView.save.saveCheckPointData[1]);
		assertEquals(0, YView.save.saveCheckPointData[2]);
		assertEquals(XPlay.STATE_PLOT, XPlay.state);
		String closing = XData.arrayStrPlot[1][1];
		phone.until(() -> CTools.lengthStrpaint == closing.length(), 300).save("closing");
		phone.tap(400, 420).frames(1).tap(400, 420);
		phone.until(() -> YView.gameState == YView.GS_MENU, 40);
		assertEquals(XMenuMain.MS_SAVE, XMenuMain.menuState);
	}
}
