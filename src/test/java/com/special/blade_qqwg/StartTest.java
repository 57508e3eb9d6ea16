package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts on its loading screen and reaches the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsIntoTheMainMenu() {
		Phone phone = Phone.launch();
		assertEquals(YView.GS_LOADING, YView.gameState);
		phone.frames(4).save("loading");
		phone.until(() -> YView.gameState == YView.GS_MENU, 30).frames(8).save("menu");
		assertEquals(XMenuMain.MS_MAIN, XMenuMain.menuState);
	}
}
