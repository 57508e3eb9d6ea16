/*
 * Runs the in-game small menu: a pause button during play and, once it is pressed, a dimmed panel
 * of option buttons leading to settings, help, data, a handler message, resume or restart. paint
 * both draws the current state and checks its buttons, so presses are acted on while drawing.
 * touchMonitoring feeds touch events to the buttons that state shows. The settings, data and help
 * screens borrow the XMenuMain kept in YView.menuMain, which logicStay creates on opening and
 * drawMain frees on resume or restart.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.MotionEvent;

import com.special.c.CAnimation;
import com.special.c.CButton;
import com.special.c.CTools;

public class XMenuSmall {
	/**
	 * Holds one of the MS_ constants; paint and touchMonitoring switch on it.
	 */
	public byte menuState = 0;
	public final byte MS_STAY = 0;
	public final byte MS_MAIN = 2;
	public final byte MS_SET = 4;
	public final byte MS_HELP = 6;
	public final byte MS_DATA = 8;

	public CButton buttonPause;
	
	/**
	 * One button per frame cut from options.png by CAnimation with arguments 3 and 2; drawMain's
	 * switch acts on indices 0 to 5.
	 */
	private CButton[] buttonOptions;
	private Bitmap bmpGround;

	public XMenuSmall() {
		init();
		changeState(MS_STAY);
	}

	/**
	 * drawTeach runs after the state's own drawing so the teaching layer lands on top.
	 */
	public void paint(Canvas g) {
		switch (menuState) {
		case MS_STAY:
			drawStay(g);
			logicStay();
			break;
		case MS_MAIN:
			drawMain(g);
			break;
		case MS_SET:
			drawSet(g);
			break;
		case MS_HELP:
			drawHelp(g);
			break;
		case MS_DATA:
			drawData(g);
			break;
		}
		drawTeach(g);
	}
	
	private void drawTeach(Canvas g) {
		// The teaching layer is skipped while only the pause button is showing.
		if (menuState != MS_STAY) {
			if (XPlay.state == XPlay.STATE_TEACH) {
					YActivity.view.play.teach.drawTeach(g, YView.paint);
			}
		}
	}
	private void drawStay(Canvas g) {
		int tempX = 10;
		int tempY = 10;
		buttonPause.paint(g, tempX, tempY);
	}

	private void logicStay() {
		// On one press and release this snapshots the screen, opens the panel and builds a new
		// XMenuMain; its music and sound bar offsets are the current volumes multiplied by
		// allowProgressW.
		if (buttonPause.isTouchDownUpOnce()) {
			YActivity.view.setBmpScreen();
			changeState(MS_MAIN);
			YView.changeGameState(YView.GS_SMALLMENU);
			YView.menuMain = new XMenuMain();
			YView.menuMain.initSet();
			YView.menuMain.initData();
			YView.menuMain.musicBarX = CTools.musicVolume * YView.menuMain.allowProgressW;
			YView.menuMain.soundBarX = CTools.soundVolume * YView.menuMain.allowProgressW;
		}
	}

	private void drawMain(Canvas g) {
		g.drawColor(0x88000000); // 半透明背景
		// Centres the panel: with an 800-wide screen and a 500-wide bitmap, (800-500)>>1 gives
		// 150.
		int tempX = YActivity.screenW-bmpGround.getWidth();
		tempX=tempX>>1;
		int tempY = YActivity.screenH-bmpGround.getHeight();
		tempY=tempY>>1;
		g.drawBitmap(bmpGround, tempX, tempY, null);
		int tempOptionsX,tempOptionsY;
		for (byte i = 0; i < buttonOptions.length; i++) {
			// Buttons 0 to 2 sit in a row inside the panel at 140-pixel steps; the rest sit on the
			// bottom edge at i%3*345+10, so 3, 4 and 5 land at x 10, 355 and 700.
			if (i < 3) {
				tempOptionsX=tempX+30+i*140;
				tempOptionsY=tempY+15;
			}else {
				tempOptionsX = i%3*345+10;
				tempOptionsY = YActivity.screenH - buttonOptions[i].getH();
			}
			buttonOptions[i].paint(g, tempOptionsX, tempOptionsY);
			// Each button is checked right after it is painted, so a press acts in the same frame.
			if (buttonOptions[i].isTouchDownUpOnce()) {
				switch (i) {
				case 0:
					changeState(MS_SET);
					break;
				case 1:
					changeState(MS_HELP);
					break;
				case 2:
					changeState(MS_DATA);
					break;
				case 3:
					// Button 3 only posts a message with arg1 11 to YView.handler and leaves the
					// state unchanged.
					Message msg=new Message();
					msg.arg1=11;
					YView.handler.sendMessage(msg);
					break;
				case 4:
					changeState(MS_STAY);
					// Dropping bmpScreen discards the snapshot taken in logicStay.
					YActivity.view.bmpScreen = null;
					YView.changeGameState(YView.GS_PLAY);
					break;
				case 5:
					YActivity.view.play.reStart();// 再战
					changeState(MS_STAY);
					YActivity.view.bmpScreen = null;
					YView.changeGameState(YView.GS_PLAY);
					break;
				}
				// Only the exits (4 and 5) free menuMain. Buttons 0 to 2 open sub-screens that
				// still need it, and 3 only asks; the menu it leads to builds a new one.
				switch (i) {
				case 4:
				case 5:
					if (YView.menuMain != null) {
						YView.menuMain.freeSet();
						YView.menuMain.freeData();
						YView.menuMain = null;
					}
					break;
				}
			}
		}
	}

	private void drawSet(Canvas g) {
		// A true result from menuMain.drawSet returns to the panel; this needs YView.menuMain,
		// which is set from logicStay until an exit button frees it.
		if (YView.menuMain.drawSet(g, null)) {
			changeState(MS_MAIN);
		}
	}

	private void drawData(Canvas g) {
		if (YView.menuMain.drawData(g, null)) {
			changeState(MS_MAIN);
		}
	}

	private void drawHelp(Canvas g) {
		// The help screen repaints the map behind itself, dims it, then draws strHelp over it.
		XPlay.map.paint(g);
		g.drawColor(0x88000000);
		CTools.drawStr(100, 50, 600, 380, XMenuMain.strHelp, g, YView.paint,
				true, 0xFF000000, 0xFFFFFFFF);
		if (YView.menuMain.drawBack(g, (byte) -1)) {
			// strY is set back to 0 before leaving, so the next drawStr call starts from it at 0.
			CTools.strY=0;
			changeState(MS_MAIN);
		}
	}

	public void touchMonitoring(MotionEvent e) {
		// While teaching, only option 0 takes touches, and only at teaching steps 7 and 8; menu
		// states are ignored then.
		if (XPlay.state == XPlay.STATE_TEACH) {
			switch (YActivity.view.play.teach.indexTeach) {
			case 7:
			case 8:
				buttonOptions[0].touchMonitoring(e);
				break;
			}
		}else {
		switch (menuState) {
		case MS_STAY:
			break;
		case MS_MAIN:
			for (byte i = 0; i < buttonOptions.length; i++) {
				buttonOptions[i].touchMonitoring(e);
			}
			break;
		case MS_SET:
		case MS_DATA:
		case MS_HELP:
			// In each sub-screen only element 3 of menuMain.buttonHelpAboutBack receives touches.
			YView.menuMain.buttonHelpAboutBack[3].touchMonitoring(e);
			break;
		}
		}
	}

	private void init() {
		buttonPause = new CButton(CTools.initBitmap("menu/menu_small/pause.png"));
		bmpGround = CTools.initBitmap("menu/menu_small/ground.png");
		CAnimation tempAnmt = new CAnimation(CTools.initBitmap("menu/menu_small/options.png"), 3, 2);
		buttonOptions = new CButton[tempAnmt.getFrameLength()];
		for (byte i = 0; i < buttonOptions.length; i++) {
			buttonOptions[i] = new CButton(tempAnmt.getImg()[i]);
		}
		tempAnmt.free();
	}

	/**
	 * The null checks make a second call do nothing; bmpGround is only dereferenced, not freed.
	 */
	public void free() {
		if (buttonPause != null) {
			buttonPause.free();
			buttonPause = null;
		}
		bmpGround = null;
		if (buttonOptions != null) {
			for (byte i = 0; i < buttonOptions.length; i++) {
				buttonOptions[i].free();
				buttonOptions[i] = null;
			}
			buttonOptions = null;
		}
	}

	public void changeState(byte state) {
		// Only the field changes; callers do any cleanup a state switch needs.
		if (menuState != state) {
			menuState = state;
		}
	}

}
