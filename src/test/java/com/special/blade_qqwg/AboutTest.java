/*
 * Launches the app, waits for the main menu, forces the about page through YView.setReadyToState,
 * checks the about text, then taps back and expects the main menu again.
 */
package com.special.blade_qqwg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The about page, reached by setReadyToState, names the app from strings.xml. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void aboutPageShowsTheAppNameAndBackReturns() {
		Phone phone = Phone.launch().until(() -> YView.gameState == YView.GS_MENU, 30);
		YView.setReadyToState(XMenuMain.MS_ABOUT);
		phone.until(() -> XMenuMain.menuState == XMenuMain.MS_ABOUT, 20).frames(8).save("about");
		// strAbout is a private field of the menu object, so it is read through ReflectionHelpers.
		String about = ReflectionHelpers.getField(YView.menuMain, "strAbout");
		assertTrue(about.startsWith("游戏名字：海岛机枪防守/"));
		phone.tap(728, 453).until(() -> XMenuMain.menuState == XMenuMain.MS_MAIN, 20);
		assertEquals(YView.GS_MENU, YView.gameState);
	}
}
