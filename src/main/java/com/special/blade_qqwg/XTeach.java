/*
 * Runs a step-by-step in-game tutorial from drawTeach, called once per frame, which switches
 * between an arrow phase and a talk phase. The arrow phase is chosen by indexTeach. It places a
 * rotated arrow bitmap and the dialog box, then tests the step's goal against live game state such
 * as enemies, weapon, sight and menus. A met goal sets timeTalk to timeTalkMax and
 * isTalkTeachContinue to true. The talk phase draws the text for indexTalkTeach; when the goal
 * allows, it runs the next step's setup, such as spawning enemies or toggling fire and grenades,
 * and moves both indices on. touchMonitoring forwards touches only on steps that need a button,
 * and free drops the arrow bitmaps.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.special.c.CTools;

import java.util.ArrayList;

public class XTeach {

	/**
	 * Step whose arrow and goal test drawTeach runs; it is set from indexTalkTeach when a talk
	 * closes, so after the first close it trails that index by one.
	 */
	public byte indexTeach;
	
	/**
	 * Loads the arrows first and opens the first talk, so the tutorial starts with text and no
	 * arrow, since isShowArrowAndOtherTeach is still false.
	 */
	public XTeach() {
		super();
		init();
		setShowTalkTeach();
	}

	/** 绘画箭头 */
	public void drawArrowTeach(Canvas canvas, Matrix matrix, int x,int y,int index,int angle) {
		// A negative x or y skips drawing, which is how steps that use -100 hide the arrow; the
		// matrix moves to (x, y) and then rotates by angle about the chosen bitmap's centre.
		if (x >= 0 && y >= 0 && matrix != null) {
			matrix.setTranslate(x, y);
			matrix.postRotate(angle, x+bmpTeachArrow[index].getWidth()/2, y+bmpTeachArrow[index].getHeight()/2);
			canvas.drawBitmap(bmpTeachArrow[index],matrix,null);
		}
	}
	
	/**
	 * Dialog rectangle and text offsets passed to drawTalkBase; setTalkTeachPosition rewrites them
	 * on each arrow-phase frame.
	 */
	private int offsetX_FontTeach;
	private int offsetY_FontTeach;
	private int talkTeachX;
	private int talkTeachY;
	private int talkTeachW;
	private int talkTeachH;
	/** 是否显示头像 */
	private boolean isShowHeadTeach;
	
	private void setTalkTeachPosition(int x,int y,int w,int h,int offsetTextX,int offsetTextY,boolean isHead) {
		talkTeachX = x;
		talkTeachY = y;
		talkTeachW = w;
		talkTeachH = h;
		offsetX_FontTeach = offsetTextX;
		offsetY_FontTeach = offsetTextY;
		isShowHeadTeach = isHead;
	}
	
	/**
	 * A step whose goal is met sets timeTalk to 60, so the talk phase sees timeTalk >=
	 * timeTalkMax, and the pre-increment in its close test raises it to 61 to close without a
	 * touch.
	 */
	private final byte timeTalkMax = 60;
	/**
	 * With the talk hidden, the arrow phase runs until timeArrowAndOther passes 10, which takes 11
	 * frames, and then the talk reopens.
	 */
	private final byte timeArrowAndOtherMax = 10;
	/**
	 * True while the current step's goal holds; when false, a touch on the talk only resets its
	 * touch state instead of advancing.
	 */
	private boolean isTalkTeachContinue = true;
	/** 绘画滑动新手教程 */
	public void drawTeach(Canvas canvas, Paint paint) {
		// Nothing is drawn while a captured screen bitmap exists outside the small menu.
		if(YView.gameState != YView.GS_SMALLMENU && YActivity.view.bmpScreen != null){
			return;
		}
		// Runs once the first talk has closed and keeps running during later talks, so the goal
		// tests below also decide when those talks may close.
		if(isShowArrowAndOtherTeach){
			
			byte index = 0;
			int offsetAngle = 0;
			int startX = 0;
			int startY = 0;
			switch(indexTeach){
			case 0:
				// (gameCount%5)*2 cycles through 0, 2, 4, 6, 8 to bob the arrow; gameCount 13
				// gives 6, putting the arrow at x 676.
				startX = 670 + ((YView.gameCount%5)*2);
				startY = 180;
				index = 1;
				offsetAngle = 0;
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				break;
			case 1:
				startX = 200 + ((YView.gameCount%5)*2);
				startY = 360;
				index = 1;
				offsetAngle = 0;
				// Centres dialog plus head portrait: with screenW 800, a dialog 500 wide and a
				// head 100 wide, x is (800-500-100)>>1 = 100.
				setTalkTeachPosition((YActivity.screenW - YActivity.view.play.bmpDialog.getWidth() - YActivity.view.play.bmpHeadPlot.getWidth())>>1,
						(YActivity.screenH - YActivity.view.play.bmpHeadPlot.getHeight())>>1,
						YActivity.view.play.bmpDialog.getWidth(), YActivity.view.play.bmpDialog.getHeight(), 10, 10, true);
				break;
			case 2:
				startX = 650 + ((YView.gameCount%5)*2);
				startY = 330 + ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 45;
				setTalkTeachPosition(350, 300, 300, 80, 10, 10, false);
				// The goal is met only on frames where the fire animation shows frame 1.
				if(XPlay.roleMan.anmtFire0.getFrame() == 1){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
				}
				break;
			case 3:
				startX = 380 + ((YView.gameCount%5)*2);
				startY = 410;
				index = 1;
				offsetAngle = 0;
				setTalkTeachPosition(350, 260, 300, 80, 10, 10, false);
				// The goal is met when the reload logic returns true with the TYPE_0 magazine
				// full; the TYPE_22 check stops the spawn of a TYPE_22 with one TYPE_20 in its
				// list from repeating on later frames.
				if(XPlay.roleMan.logicLoadBullet() == true && XPlay.roleMan.weapon[XWeapon.TYPE_0].number >= XPlay.roleMan.weapon[XWeapon.TYPE_0].numberMax){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
					if(XEnemy.getEnemy(XEnemy.TYPE_22) == null){
						ArrayList<Byte> addEnemy = new ArrayList<Byte>();
						addEnemy.add(XEnemy.TYPE_20);
						XEnemy.addEnemyOFLoad(XPlay.map.getW()>>1, 350, XEnemy.TYPE_22, addEnemy);
					}
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
				}
				break;
			case 4:
			case 5:
				XEnemy soldier = XEnemy.getEnemy(XEnemy.TYPE_20);
				// Step 4 draws nothing, talk included, until a TYPE_20 soldier exists.
				if(indexTeach == 4){
					if(soldier == null){
						return;
					}
				}else if(indexTeach == 5){
					// Step 5's goal is that the soldier is gone; while it lives, a touch is
					// simulated every frame.
					if(soldier == null){
						timeTalk = timeTalkMax;
						isTalkTeachContinue = true;
					}else {
						if(isTalkTeachContinue){
							isTalkTeachContinue = false;
						}
						//模拟触屏
						YActivity.view.play.touch();
					}
				}
				if(soldier !=null){
					// A moving soldier has moveRangeFar pinned to 300, and the arrow hangs 25 left
					// of it and 100 above it.
					if(soldier.getAction() == XEnemy.ACTION_MOVE && soldier.moveRangeFar != 300){
						soldier.moveRangeFar = 300;
					}
					startX = (int) (soldier.x - 25);
					startY = (int) (soldier.y - 100);
				}
				startY += ((YView.gameCount%5)*2);
				index = 0;
				offsetAngle = 90;
				if(indexTeach == 4){
					setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				}else if(indexTeach == 5){
					setTalkTeachPosition(250, 100, 300, 80, 10, 10, false);
					XPlay.map.logicMove();
				}
				break;
			case 6:
				// -100 fails drawArrowTeach's non-negative test, so this step shows no arrow.
				startX = -100;
				startY = -100;
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				break;
			case 7:
				startX = 80 - ((YView.gameCount%5)*2);
				startY = 80 - ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 225;
				setTalkTeachPosition(100, 150, 300, 80, 10, 10, false);
				// Step 7's goal is reaching the small menu; touchMonitoring forwards touches to
				// the pause button during this step.
				if(YView.gameState == YView.GS_SMALLMENU){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
				}
				break;
			case 8:
				startX = 160 + ((YView.gameCount%5)*2);
				startY = 160 + ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 45;
				// Step 8's goal is the small menu in its MS_SET state; the dialog is placed only
				// while the goal is unmet.
				if(YView.gameState == YView.GS_SMALLMENU && YActivity.view.play.menuSmall.menuState == YActivity.view.play.menuSmall.MS_SET){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(100, 300, 300, 80, 10, 10, false);
				}
				break;	
			case 9:
				// The arrow's x follows the input mode: 600 in move mode, 200 otherwise.
				if(XMap.isMoveMode){
					startX = 600;
				}else {
					startX = 200;
				}
				startY = 160 + ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 90;
				setTalkTeachPosition(250, 310, 300, 80, 10, 10, false);
				break;
			case 10:
				XEnemy te = XEnemy.getEnemy(XEnemy.TYPE_20);
				startX = -100;
				startY = -100;
				// Shot down before the step ended: its goal is met, as step 11 finds.
				if(te == null){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
					break;
				}
				// Once the soldier attacks, firing unlocks and the sight snaps onto it; until then
				// the sight steps 2 toward it each frame and the map scrolls to keep the sight in
				// view.
				if(te.getAction() == XEnemy.ACTION_ATT){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
					XRoleMan.isAllowFire = true;
					XPlay.roleMan.sightBead.setX(te.roleX);
					XPlay.roleMan.sightBead.setY(te.roleY);
				}else {
					XPlay.roleMan.sightBead.move(te.roleX, te.roleY, 2);
					XPlay.map.screenShow(XPlay.roleMan.sightBead.getX(), XPlay.roleMan.sightBead.getY());
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				}
				break;
			case 11:
				startX = 650 + ((YView.gameCount%5)*2);
				startY = 330 + ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 45;
				soldier = XEnemy.getEnemy(XEnemy.TYPE_20);
				if(soldier == null){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(350, 300, 300, 80, 10, 10, false);
				}
				break;
			case 12:
			case 13:
				startX = -100;
				startY = -100;
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				break;
			case 14:
				startX = 130 - ((YView.gameCount%5)*2);
				startY = 330 + ((YView.gameCount%5)*2);
				index = 1;
				offsetAngle = 135;
				soldier = XEnemy.getEnemy(XEnemy.TYPE_20);
				if(soldier == null){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(350, 300, 300, 80, 10, 10, false);
					// The sight is dragged toward the remaining soldier while the map follows it.
					XPlay.roleMan.sightBead.move(soldier.roleX, soldier.roleY, 2);
					XPlay.map.screenShow(XPlay.roleMan.sightBead.getX(), XPlay.roleMan.sightBead.getY());
				}
				break;
			case 15:
				startX = -100;
				startY = -100;
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				break;
			case 16:
				startX = -100;
				startY = -100;
				XEnemy targetEnemy = XEnemy.getEnemy(XEnemy.TYPE_22);
				
				// The goal is that no TYPE_22 is left; until then every enemy in enemyAL gets
				// moveRangeFar 300 each frame.
				if(targetEnemy == null){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
					for (XEnemy e : XPlay.enemyAL) {
						e.moveRangeFar = 300;
					}
				}
				break;
			case 17:
				index = 1;
				startX = 140 - ((YView.gameCount%5)*2);
				startY = 210;
				offsetAngle = 180;
				XEnemy en17 = XEnemy.getEnemy(XEnemy.TYPE_20);
				// touchMonitoring forwards touches to buttonPagers during this step.
				if(en17 == null){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(200, 200, 300, 80, 10, 10, false);
				}
				break;
			case 18:
				startX = -100;
				startY = -100;
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				
				break;
			case 19:
				index = 0;
				offsetAngle = 90;
				// Needs at least three bunkers in bunkerAL; the arrow is centred over bunker 2, 20
				// pixels above it, and the sight moves 8 per frame toward the bunker's bottom
				// centre, with the goal met when move returns false.
				XBunker leftBunker = XPlay.bunkerAL.get(2);
				startX = leftBunker.x + ((leftBunker.getW() - bmpTeachArrow[index].getWidth())>>1);
				startY = leftBunker.y - bmpTeachArrow[index].getHeight() - 20;
				startY += ((YView.gameCount%5)*2);
				boolean isPathFind = XPlay.roleMan.sightBead.move(leftBunker.getX()+(leftBunker.getW()>>1), leftBunker.getY()+leftBunker.getH(), 8);
				XPlay.map.screenShow(XPlay.roleMan.sightBead.getX(), XPlay.roleMan.sightBead.getY());
				if(isPathFind == false){
					timeTalk = timeTalkMax;
					isTalkTeachContinue = true;
				}else {
					if(isTalkTeachContinue){
						isTalkTeachContinue = false;
					}
					setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				}
				break;
			case 20:
			case 21:
				index = 0;
				offsetAngle = 90;
				// Steps 20 and 21 run no goal test, so isTalkTeachContinue keeps the value the
				// previous step left.
				XBunker lstLeftBunker = XPlay.bunkerAL.get(2);
				startX = lstLeftBunker.x + ((lstLeftBunker.getW() - bmpTeachArrow[index].getWidth())>>1);
				startY = lstLeftBunker.y - bmpTeachArrow[index].getHeight() - 20;
				startY += ((YView.gameCount%5)*2);
				setTalkTeachPosition(0, 0, 0, 0, 0, 0, false);
				
				break;
			}
			
			// setShowTalkTeach also zeroes timeTalk; while the talk is shown the counter stops, so
			// the arrow stays drawn under it.
			if(timeArrowAndOther > timeArrowAndOtherMax){
				setShowTalkTeach();
			}else {
				/** 绘画箭头 */
				drawArrowTeach(canvas, YView.matrix, startX, startY, index, offsetAngle);
				
				if(isShowTalkTeach == false){
					timeArrowAndOther++;
				}
				
				// From step 4 on, the reload logic runs on every arrow frame.
				if(indexTeach > 3){
					XPlay.roleMan.logicLoadBullet();
				}
			}
			
		}
		
		
		if(isShowTalkTeach){
			String str;
			// Talks 6, 7 and 10 build text that depends on XMap.isMoveMode; every other talk reads
			// XData.arrayStrTeach at its index.
			switch(indexTalkTeach){
			case 6:
				str = "提示："+(XMap.isMoveMode?"滑动屏幕，":"晃动手机， ")+"调整准星来瞄准并消灭他。";
				break;
			case 7:
				str = "提示：若你不习惯"+(XMap.isMoveMode?"“触屏滑动”":"“重力感应”");
				break;
			case 10:
				str = "提示："+(XMap.isMoveMode?"“重力感应”即晃动手机，准星相应移动。":"“触屏划动”即点击屏幕并向某方向划动，准星相应移动。");
				break;
			default:
				str = XData.arrayStrTeach[indexTalkTeach];
				break;
			}
			// 高16位为触屏标记，低16位为对话结束标记
			int talkResult = YActivity.view.play.drawTalkBase(canvas, paint, str, talkTeachX, talkTeachY, talkTeachW, talkTeachH, offsetX_FontTeach, offsetY_FontTeach, isShowHeadTeach);
			boolean isClose = false;
			boolean isBackClose = false;
			// isClose requires the high half to equal exactly 1.
			if(talkResult >> 16 == 1){
				isClose = true;
			}
			if((talkResult & 0x0000FFFF) == 1){
				isBackClose = true;
			}
			
			if(isBackClose | timeTalk >= timeTalkMax){
				// The first qualifying frame only moves indexTouchTeach from 0 to 1, so the close
				// decision comes one frame later.
				switch(indexTouchTeach){
				case 0:
					indexTouchTeach++;
					break;
				case 1:
					if(isTalkTeachContinue){
						// With a met goal, timeTalk is 60 and ++ makes 61 > 60, so the talk closes
						// untouched; with timeTalk reset to 0, only a touch closes it.
						if(isClose || ++timeTalk > timeTalkMax ){
							// indexTeach still holds the step just shown, so these cases prepare
							// the one that follows.
							switch(indexTeach){
							case 1:
								XRoleMan.isAllowFire = true;
								break;
							// Leaves the menu for play, frees the main menu, and, if none exists,
							// spawns one TYPE_20 at the map's horizontal centre, y 450, with
							// firing locked.
							case 9:
								//设置敌人
			    				YActivity.view.play.menuSmall.changeState(YActivity.view.play.menuSmall.MS_STAY);
			    				YActivity.view.bmpScreen = null;
			    				YView.changeGameState(YView.GS_PLAY);
			    				if(YView.menuMain != null){
			    					YView.menuMain.freeSet();
			    					YView.menuMain.freeData();
			    					YView.menuMain = null;
			    				}	
								if(XEnemy.getEnemy(XEnemy.TYPE_20) == null){
									XEnemy en20 = XEnemy.addEnemyOFLoad(XPlay.map.getW()>>1, 450, XEnemy.TYPE_20, null);
									en20.moveRangeFar = 300;
									XRoleMan.isAllowFire = false;
								}
								break;
							case 12:
								XEnemy addEnemy;
								// Spawns two TYPE_20 at y 350 and 370, then turns fire off and
								// grenades on.
								addEnemy = XEnemy.addEnemyOFLoad(XPlay.map.getW()>>1, 350, XEnemy.TYPE_20, null);
								addEnemy.moveRangeFar = 300;
								addEnemy = XEnemy.addEnemyOFLoad(XPlay.map.getW()>>1, 370, XEnemy.TYPE_20, null);
								addEnemy.moveRangeFar = 300;
								
								XRoleMan.isAllowFire = false;
								XRoleMan.isAllowThrowGrenade = true;
								break;
							case 15:
								// Spawns three TYPE_22 at x 500, 700 and 900, each with a list of
								// four TYPE_20; fire and grenades both go off.
								for (byte i = 0; i < 3; i++) {
									ArrayList<Byte> ad = new ArrayList<Byte>();

									for (byte j = 0; j < 4; j++) {
										ad.add(XEnemy.TYPE_20);
									}
									XEnemy.addEnemyOFLoad(500+(i*200), 370, XEnemy.TYPE_22, ad);
								}
								XRoleMan.isAllowFire = false;
								XRoleMan.isAllowThrowGrenade = false;
								break;
							case 21:
								XRoleMan.isAllowFire = true;
								XRoleMan.isAllowThrowGrenade = true;
								// The tutorial's own enemies were deducted from round 0's counts.
								XPlay.map.setCountRound(0);
								YActivity.view.play.changeState(XPlay.STATE_STORY);
								// Returns before the indices change, so the tutorial stops at its
								// last step.
								return;
							
							}
							// The arrow phase reopens with its counter at 0 and the talk hides;
							// indexTeach then takes the finished talk's index before
							// indexTalkTeach moves on.
							setShowArrowTeachAndOther();
							isShowTalkTeach = false;
							indexTeach = indexTalkTeach;
							indexTalkTeach++;
						}
					}else {
						if(isClose){
							// With the goal unmet, a touch resets the touch gate and zeroes
							// CTools.lengthStrpaint, as opening a talk does.
							indexTouchTeach = 0;
							CTools.lengthStrpaint = 0;
						}
					}
					break;
				}
			}
		}
	}
	
	/** 触屏监听 */
	public void touchMonitoring(MotionEvent event) {
		// Only steps 7 and 17 forward touches.
		switch(indexTeach){
		case 7:
			YActivity.view.play.menuSmall.buttonPause.touchMonitoring(event);
			break;
		case 17:
			XPlay.roleMan.buttonPagers.touchMonitoring(event);
			break;
		}
	}
	
	/** 新手教程对话框提示 */
	private boolean isShowTalkTeach;
	/** 箭头或暂停等 */
	private boolean isShowArrowAndOtherTeach;
	/** 新手教程对话框计时 */
	private byte timeTalk;
	/** 箭头等的计时 */
	private byte timeArrowAndOther;
	
	/** 设置对话框提示 */
	private void setShowTalkTeach(){
		// Zeroes both timers and the touch gate, so the new talk needs a fresh goal or close
		// before it can advance.
		timeTalk = 0;
		indexTouchTeach = 0;
		timeArrowAndOther = 0;
		isShowTalkTeach = true;
		CTools.lengthStrpaint = 0;
	}
	
	/** 设置箭头等提示 */
	private void setShowArrowTeachAndOther(){
		// Leaves isShowTalkTeach as it is; the caller hides the talk itself.
		timeArrowAndOther = 0;
		isShowArrowAndOtherTeach = true;
	}
	
	/**
	 * 0 until a close or time-out frame is seen, then 1, the state in which close decisions are
	 * taken.
	 */
	private byte indexTouchTeach;

	private Bitmap []bmpTeachArrow;
	
	private void init(){
		bmpTeachArrow = new Bitmap[2];
		for (byte i = 0; i < bmpTeachArrow.length; i++) {
			// Loads play/arrow0.png and play/arrow1.png; drawTeach's index 0 or 1 picks between
			// them.
			bmpTeachArrow[i] = CTools.initBitmap("play/arrow"+i+".png");
		}
	}
	
	public void free(){
		// drawArrowTeach and steps 19 to 21 read bmpTeachArrow, so free belongs after the last
		// drawTeach.
		if(bmpTeachArrow != null){
			for (byte i = 0; i < bmpTeachArrow.length; i++) {
				bmpTeachArrow[i] = null;
			}
			bmpTeachArrow = null;
		}
	}

	/** 提示当前标记 */
	private byte indexTalkTeach;
}
