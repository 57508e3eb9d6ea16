/*
 * Draws and runs the game's front-end menu: a main page, level select, settings, help, about and
 * an enemy data page, chosen by the static menuState. Each frame, paint draws the current page and
 * polls the buttons that touchMonitoring feeds in the same pass, so taps are acted on while
 * drawing. Page changes go through YView.setReadyToState, and changeState swaps the menu music.
 * Assets are loaded in stages by init(0..4), and all stages must run before painting, because the
 * main page also uses settings assets; free, freeSet and freeData drop them again. drawSet,
 * drawData and drawBack accept a possibly null background and return whether back was tapped, and
 * drawBack skips the page change while YView.gameState is GS_SMALLMENU.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;

import com.special.c.CAnimation;
import com.special.c.CButton;
import com.special.c.CTools;

public class XMenuMain {

	/**
	 * Current page, one of the MS_ values. It is static, so every instance shares it, and paint
	 * and touchMonitoring read it to pick what to draw and which buttons get touches. The values
	 * are not contiguous, and paint draws nothing for any other value.
	 */
	public static byte menuState;
	//主页面
	public static final byte MS_MAIN = 0;
	//选关页面
	public static final byte MS_SAVE = 2;
	//设置页面
	public static final byte MS_SET = 12;
	//帮助
	public static final byte MS_HELP = 14;
	//关于页面
	public static final byte MS_ABOUT = 16;
	//数据页面
	public static final byte MS_DATA = 18;
	
	/**
	 * Index of the level tapped on the level-select page, set just before the load into the game
	 * starts; only levels whose saved value is not -1 can be chosen.
	 */
	public static byte checkPointSelect;
	private Bitmap imgGameName;
	private Bitmap bmpCheckPointCover;
	public Bitmap[] imgMenuBackground;	//主页面页面UI图片
	private CAnimation anmtCheckPointLV;	//关卡LVUI图片
	private CButton buttonMenu[];	//开始、设置、访问、退出按钮
	public CButton buttonHelpAboutBack[];
	private CButton buttonMusic[];
	private float groundRotate;
	private CAnimation anmtGroundButtonMenu;	//主菜单地表按钮
	private CButton buttonCheckPoint[];	//检查点按钮
	private CAnimation anmtGroundButtonHelpAbout;	
	private CAnimation anmtMusic;
	private Bitmap bmpGroundSet[];
	private CAnimation anmtIconSet;
	private Bitmap bmpProgress[];
	private CAnimation anmtOperationOptions;
	private CAnimation anmtGameV;
	private Bitmap bmpIcon[];
	private Bitmap bmpLine;
	private Bitmap bmpDataGround[];
	private Bitmap bmpDataTitle;
	private Bitmap bmpDataSlider[];
	private int dataSliderY;
	private Bitmap bmpArrayEnemy[];
	/**
	 * Enemy sprite files under enemy/, one per row of the data page, in the same order as
	 * XData.arrayEnemyIntroduce. initData reads one entry per row, so that array may not have more
	 * rows than these 24 entries. The last four entries use a different frame layout, handled in
	 * initData.
	 */
	private static String strArrayEnemyPath[] = {
		"moto0.png",
		"jeep0.png",
		"tank0.png",
		"boomTruck0.png",
		"truck0.png",
		
		"moto1.png",
		"jeep1.png",
		"tank1.png",
		"boomTruck1.png",
		"truck1.png",
		
		"moto2.png",
		"jeep2.png",
		"tank2.png",
		"boomTruck2.png",
		"truck2.png",
		
		"moto3.png",
		"jeep3.png",
		"tank3.png",
		"boomTruck3.png",
		"truck3.png",
		
		"soldier_move.png",
		"ship0.png",
		"ship1.png",
		"plane.png",
	};
	/**
	 * Labels for the data page: the first three are followed by the row's text values, the last
	 * three by its numeric attributes.
	 */
	private static String strArrayDataTitle[] = {
		"类型:",
		"弱点:",
		"名称:",
		"护甲:",
		"战力:",	
		"移动速度:",
	};
	/**
	 * Pixel lengths of the filled part of the music and sound bars, from 0 to allowProgressW; each
	 * volume is its length divided by allowProgressW.
	 */
	public float musicBarX,soundBarX;
	/**
	 * Track length in pixels that matches full volume, e.g. a bar at 115 px gives volume 0.5.
	 */
	public final short allowProgressW = 230;
	/**
	 * Selected difficulty frame on the settings page, from 0 to the frame count of anmtGameV minus
	 * one; it starts at 2 and, being static, keeps its value across instances.
	 */
	public static byte indexGameV = 2;
	
	/**
	 * Built when the instance is created and reads app_name through YActivity.activity, so that
	 * activity must exist before this class is constructed.
	 */
	private String strAbout = "游戏名字：" + YActivity.activity.getString(R.string.app_name) + "/" +
			"游戏类型：射击类/" +
			"公司名称：示例工作室/" +
			"客服电话：000-00000000/" +
			"版本号：V1.0/" +
			"示例工作室为" + YActivity.activity.getString(R.string.app_name) + "的软件著作权人，示例工作室授权示例工作室在中国大陆从事本游戏的商业运营，示例工作室同时负责处理本游戏运营的相关客户服务及技术支持";
	
	/**
	 * Enters the main page. If menuState already holds MS_MAIN, as its default of 0 does,
	 * changeState does nothing and no music is started here.
	 */
	public XMenuMain() {

		changeState(MS_MAIN);
	}
	
	/**
	 * Draws the current page; most draw methods also act on taps found while drawing, so this call
	 * also drives the menu logic.
	 */
	public void paint(Canvas canvas) {
		
		switch (menuState) {
		
		case MS_MAIN:
			drawMain(canvas);
			break;
		
		case MS_SAVE:
			drawSave(canvas);
			break;
		
		case MS_SET:
			drawSet(canvas, imgMenuBackground[0]);
			break;
		
		case MS_HELP:
			drawHelp(canvas);
			break;
		
		case MS_ABOUT:
			drawAbout(canvas);
			break;
		
		case MS_DATA:
			drawData(canvas, imgMenuBackground[0]);
			break;
		}
	}

	/**
	 * Main page: background, title, menu buttons, help and data buttons and the audio toggles,
	 * each button acted on in the same pass that draws it.
	 */
	private void drawMain(Canvas canvas) {
		
		//背景
		int tempX = 0;
		int tempY = 0;
		canvas.drawBitmap(imgMenuBackground[0], tempX, tempY, null);
		//地表
		tempX -= 50;
		tempY = YActivity.screenH - imgMenuBackground[1].getHeight() + 50;
		boolean tempIsShow = false;
		if(tempIsShow) {
			YView.matrix.reset();
			YView.matrix.setTranslate(tempX, tempY);
			YView.matrix.postRotate(groundRotate,
					(imgMenuBackground[1].getWidth()/2 - 50), (imgMenuBackground[1].getHeight()/2 + tempY));
			groundRotate = (groundRotate + 8) % 360;
			canvas.drawBitmap(imgMenuBackground[1], YView.matrix, null);
		}
		//游戏名字
		tempX = 10;
		tempY = 10;
		canvas.drawBitmap(imgGameName, tempX, tempY, null);
		//菜单按钮
		for(byte i = 0; i < buttonMenu.length; i ++) {
			tempX = 20;
			tempY = 220 + i*60;
			anmtGroundButtonMenu.setFrame(buttonMenu[i].isTouchDownAll() ? 1 : 0);
			anmtGroundButtonMenu.paint(canvas, tempX, tempY);
			
			tempX += (anmtGroundButtonMenu.getImgW() - buttonMenu[i].getW())>>1;
			tempY += ((anmtGroundButtonMenu.getImgH() - buttonMenu[i].getH())>>1) - 4;
			buttonMenu[i].paint(canvas, tempX, tempY);
			// A completed tap on button i starts the matching action. Settings first derives the
			// bar lengths from the current volumes, e.g. musicVolume 0.5 gives 115 px, because
			// drawSet only changes the bars by drag deltas.
			if(buttonMenu[i].isTouchDownUpOnce()) {
				
				switch (i) {
				
				case 0:	//选关
					YView.setReadyToState(MS_SAVE);
					break;
				case 1:	//设置
					YView.setReadyToState(MS_SET);
					musicBarX	= CTools.musicVolume*allowProgressW;
					soundBarX	= CTools.soundVolume*allowProgressW;
					break;
				case 2:	//访问
					YActivity.fangwen();
					break;
				case 3:	//退出
					Message msg = new Message();
					// YView.handler decides what arg1 10 means.
					msg.arg1 = 10;
					YView.handler.sendMessage(msg);
					break;
				}
			}
		}
		// Only indices 0 and 2 are drawn here; index 3 is the back button used by drawBack. Index
		// 0 lands at x 540, one ground height plus 10 above the bottom; index 2 lands at x 670,
		// twice that height up, so the two sit diagonally.
		for(byte i = 0; i < 3; i ++) {
			if(i != 1) {

				tempX = 540 + Math.min(1, i)*130;
				tempY = YActivity.screenH - (anmtGroundButtonHelpAbout.getImgH() + 10)*(1 + (i/2));
				anmtGroundButtonHelpAbout.setFrame(buttonHelpAboutBack[i].isTouchDownAll() ? 1 : 0);
				anmtGroundButtonHelpAbout.paint(canvas, tempX, tempY);
				tempX += (anmtGroundButtonHelpAbout.getImgW() - buttonHelpAboutBack[i].getW())>>1;
				tempY += (anmtGroundButtonHelpAbout.getImgH() - buttonHelpAboutBack[i].getH())>>1;
				buttonHelpAboutBack[i].paint(canvas, tempX, tempY);
				if(buttonHelpAboutBack[i].isTouchDownUpOnce()) {
					
					switch (i) {
					case 0:
						CTools.strY	= 0;
						YView.setReadyToState(MS_HELP);
						break;
					case 1:
						YView.setReadyToState(MS_ABOUT);
						break;
					case 2:
						YView.setReadyToState(MS_DATA);
						break;
					}
				}
			}
		}
		//点击音乐按钮开启或关闭音乐
		drawMusic(canvas);
	}
	
	/**
	 * Level select over a dimmed background; back returns to the main page.
	 */
	private void drawSave(Canvas canvas) {
		
		//背景
		int tempX = 0;
		int tempY = 0;
		canvas.drawBitmap(imgMenuBackground[0], tempX, tempY, null);
		// Semi-transparent black (alpha 0x88) darkens the background under the page.
		canvas.drawColor(0x88000000);
		tempX = 0;
		tempY = 0;
		canvas.drawBitmap(imgGameName, tempX, tempY, null);
		int tempOptionsX,tempOptionsY;
		//选关
		int tempSpaceW	= (YActivity.screenW - buttonCheckPoint[0].getW()*7)/8;
		for(byte i = 0; i < buttonCheckPoint.length; i ++) {

			tempOptionsX	= tempSpaceW + (i%7)*(buttonCheckPoint[i].getW() + tempSpaceW);
			tempOptionsY	=  170 + (i/7)*(buttonCheckPoint[i].getH() + 10);
			
			buttonCheckPoint[i].paint(canvas, YView.matrix, tempOptionsX, tempOptionsY);
			
			// Only a level whose saved value is not -1 starts the load; touchMonitoring also
			// withholds events from those buttons.
			if(buttonCheckPoint[i].isTouchDownUpOnce()) {
				
				if(YView.save.saveCheckPointData[i] != -1) {
					
					checkPointSelect	= i;
					YActivity.view.setLoad(YView.MENU_TO_GAME);
				}
			}
			// Saved value per level: -1 is locked and gets a cover image painted over the button;
			// 0 is unlocked with no rating; 1 to 3 pick rating frame value minus 1, drawn 60 px
			// below the button's top.
			switch (YView.save.saveCheckPointData[i]) {
			
			case -1:	//关卡未解锁
				canvas.drawBitmap(bmpCheckPointCover, tempOptionsX, tempOptionsY, null);
				break;
			case 0:
				break;
			case 1:
			case 2:
			case 3:
				anmtCheckPointLV.setFrame(YView.save.saveCheckPointData[i] - 1);
				anmtCheckPointLV.paint(canvas, tempOptionsX, tempOptionsY + 60);
				break;
			}
		}
		drawBack(canvas, MS_MAIN);
	}
	
	/**
	 * Settings page. When ground is null, only the dark overlay is drawn over whatever the canvas
	 * already holds. Returns true when the back button was tapped this frame.
	 */
	public boolean drawSet(Canvas canvas, Bitmap ground) {
		
		int tempX = 0;
		int tempY = 0;
		if(ground != null)
			canvas.drawBitmap(ground, tempX, tempY, null);
		canvas.drawColor(0x88000000);
		int tempOptionsX,tempOptionsY;
		
		tempOptionsX = (YActivity.screenW - bmpLine.getWidth())>>1;
		tempOptionsY = tempY + 300;
		canvas.drawBitmap(bmpLine, tempOptionsX, tempOptionsY, null);
		
		tempOptionsX = tempX + 35;
		tempOptionsY = tempY + 10;
		anmtIconSet.setFrame(0);
		anmtIconSet.paint(canvas, tempOptionsX, tempOptionsY);
		
		tempOptionsX = tempX + 35;
		tempOptionsY = tempY + 40;
		// Draws the two panel images mirrored about the screen center. After each one, x becomes
		// screenW minus width minus x, e.g. on an 800 px screen a 300 px image at 35 puts the next
		// at 465.
		for(byte i = 0; i < bmpGroundSet.length; i ++) {
			
			canvas.drawBitmap(bmpGroundSet[i], tempOptionsX, tempOptionsY, null);
			tempOptionsX	= YActivity.screenW - bmpGroundSet[i].getWidth() - tempOptionsX;
		}
		// While XPlay is in its teaching state, the options and sliders are drawn but ignore
		// touches.
		boolean isAllowTouch = XPlay.state != XPlay.STATE_TEACH;
		
		// One control-mode option per frame, 380 px apart. The check icon marks option 0 when
		// XMap.isMoveMode is true and option 1 otherwise.
		for(byte i = 0; i < anmtOperationOptions.getFrameLength(); i ++) {
		
			tempOptionsX = 110 + i*380;
			tempOptionsY = tempY + 270;
			anmtOperationOptions.setFrame(i);
			anmtOperationOptions.paint(canvas, tempOptionsX, tempOptionsY);
			int tempOptionsXX = tempOptionsX + 160;
			canvas.drawBitmap(bmpIcon[0], tempOptionsXX, tempOptionsY, null);
			if((XMap.isMoveMode ? (i == 0) : (i == 1))) {
				canvas.drawBitmap(bmpIcon[1], tempOptionsXX - 3, 266, null);
			}
			// The hit box grows the image by 10 px to the left and 20 px up, and is 60 px wider
			// and 40 px taller, so taps just outside the image still count.
			int tempTouchX = tempOptionsX - 10;
			int tempTouchY = tempOptionsY - 20;
			int tempTouchW = anmtOperationOptions.getImgW() + 40 + 20;
			int tempTouchH = anmtOperationOptions.getImgH() + 40;
			if(YActivity.isTest) {
				
				YView.paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(tempTouchX, tempTouchY, tempTouchX + tempTouchW,
						tempTouchY + tempTouchH, YView.paint);
			}
			if(isAllowTouch && YView.isCheckTouchNew(YView.pointMoveX, YView.pointMoveY,
					tempTouchX, tempTouchY, tempTouchW, tempTouchH)) {
				
				// Picking a mode also resets the sight's start point when a map exists. x is the
				// map center less 10; y is half the map height in move mode, else the map height
				// less 240, less 20 in both cases. E.g. a 1600x960 map gives x 790 and y 460 or
				// 700.
				XMap.isMoveMode = (i == 0);
				if(XPlay.map != null) {
					
					XSightBead.initialX = (XPlay.map.getW()>>1);
					XSightBead.initialY = XPlay.map.getH() - 240;
					if(XMap.isMoveMode) {
						XSightBead.initialY = (XPlay.map.getH()>>1);
					}
					XSightBead.initialX	-= 10;
					XSightBead.initialY	-= 20;
				}
			}
		}
		
		// Labels sit at x 440 and 60: frame 1 sits before the music bar at 160, and frame 0 before
		// the sound bar at 540.
		for(byte i = 0; i < anmtMusic.getFrameLength(); i ++) {
			
			tempOptionsX = 440 - i*380;
			tempOptionsY = tempY + 320;
			anmtMusic.setFrame(i);
			anmtMusic.paint(canvas, tempOptionsX, tempOptionsY);
		}
		
		for(byte i = 0; i < 2; i ++) {
			
			tempOptionsX = 160 + i*380;
			tempOptionsY = tempY + 320;
			
			canvas.drawBitmap(bmpProgress[0], tempOptionsX, tempOptionsY, null);
			
			int tempTouchX = tempOptionsX - 50;
			int tempTouchY = tempOptionsY;
			int tempTouchW = bmpProgress[0].getWidth() + 70;
			int tempTouchH = bmpProgress[0].getHeight(); 
			if(YActivity.isTest) {
				
				YView.paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(tempTouchX, tempTouchY, tempTouchX + tempTouchW,
						tempTouchY + tempTouchH, YView.paint);
			}
			if(isAllowTouch) {
				// A bar moves only when the pointer x changed since the last handled move and lies
				// inside the bar's widened box. The delta is added, clamped to 0..230 and turned
				// into a volume, e.g. a 100 px bar dragged 30 right becomes 130, about 0.565.
				// Music volume goes to the player at once; sound volume is only stored.
				if(YView.pointMoveX_record != YView.pointMoveX &&
						YView.isCheckTouchAll(YView.pointMoveX, YView.pointMoveY,
								tempTouchX, tempTouchY, tempTouchW, tempTouchH)) {
					
					switch (i) {
					
					case 0:
						musicBarX	+= YView.pointMoveX - YView.pointMoveX_record;
						musicBarX	= Math.min(allowProgressW, musicBarX);
						musicBarX	= Math.max(0, musicBarX);
						CTools.musicVolume	= musicBarX/allowProgressW;
						CTools.setMediaPlayerVolume(CTools.musicVolume);
						break;
					case 1:
						soundBarX	+= YView.pointMoveX - YView.pointMoveX_record;
						soundBarX	= Math.min(allowProgressW, soundBarX);
						soundBarX	= Math.max(0, soundBarX);
						CTools.soundVolume = soundBarX/allowProgressW;
						break;
					}
					// Recorded only after a handled move, so the next frame adds only new motion;
					// without it the same delta would be added every frame.
					YView.pointMoveX_record = YView.pointMoveX;
				}
			}
			// The full bar image is clipped to the filled length, so a length of 0 shows none of
			// it.
			canvas.save();
			canvas.clipRect(tempOptionsX, tempOptionsY,
					tempOptionsX + (i == 0 ? musicBarX : soundBarX),
					tempOptionsY + bmpProgress[1].getHeight());
			canvas.drawBitmap(bmpProgress[1], tempOptionsX, tempOptionsY, null);
			canvas.restore();
		}
		
		tempOptionsX = tempX + 35;
		tempOptionsY = tempY + 430;
		anmtIconSet.setFrame(1);
		anmtIconSet.paint(canvas, tempOptionsX, tempOptionsY);
		
		// Difficulty options start 130 px right of the icon and step 140 px; a tap on one stores
		// its frame index in indexGameV.
		tempOptionsX += 130;
		for(byte i = 0; i < anmtGameV.getFrameLength(); i++) {
	
			anmtGameV.setFrame(i);
			anmtGameV.paint(canvas, tempOptionsX, tempOptionsY);
			
			int tempOptionsXX = tempOptionsX + 60;
			canvas.drawBitmap(bmpIcon[0], tempOptionsXX, tempOptionsY, null);
			if(indexGameV == i) {
				canvas.drawBitmap(bmpIcon[1], tempOptionsXX - 3, 426, null);
			}
			int tempTouchX = tempOptionsX - 10;
			int tempTouchY = tempOptionsY - 20;
			int tempTouchW = anmtGameV.getImgW() + 40 + 20;
			int tempTouchH = anmtGameV.getImgH() + 40;
			if(YActivity.isTest) {
				
				YView.paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(tempTouchX, tempTouchY, tempTouchX + tempTouchW,
						tempTouchY + tempTouchH, YView.paint);
			}
			if(isAllowTouch && YView.isCheckTouchNew(YView.pointMoveX, YView.pointMoveY,
					tempTouchX, tempTouchY, tempTouchW, tempTouchH)) {
				
				indexGameV	= i;
			}
			tempOptionsX += 140;
		}
		// Back is drawn last, so it sits above the page.
		return drawBack(canvas, MS_MAIN); 
	}
	
	public static String strHelp = "游戏介绍：^^本游戏是一款战争题材的射击类游戏.玩家需扮演一名军人,操控机枪抵御企图夺岛的敌人;在不同难度的关卡下,玩家可使用榴弹、空中支援、急救补给等道具对敌人进行大规模杀伤以及自我恢复,亦可建造升级不同等级的碉堡进行协防.游戏更添加数十余种兵种类型,极大提升了游戏乐趣!还不速来尝试?保卫家园领土,摧毁敌人夺岛阴谋!^^^"
										+ "操作指南：^^1.通过划动屏幕控制机枪准星移动,向上/下划动时,准星向上/下移动;向左/右划动时,准星向左/右移动.^2.触摸屏幕右下方“圆型按键”进行射击.^3.触摸屏幕左下方“方型按键”进行榴弹投掷.^4.弹药不足时,拖动机枪右侧弹夹槽上扳机,可进行弹药填充.^5.触摸屏幕左侧“对讲机”图标,可呼叫空中支援,对地面所有敌人造成毁灭性打击.^6.屏幕右侧条形UI为主角生命槽,当生命不足时,可拾取急救补给箱进行恢复.^^^"
										+ "攻略秘籍：^^1.敌军的步兵登陆作战方式分为3种:其1是通过海上运输船装载,进行海滩登陆;其2是通过运输船装载的运输车进行登陆,由于运输车具有较硬的装甲,所以在其的搭载下,步兵更易于靠近我方阵地进行攻击;其3是通过运输机进行空中投放,即'伞兵'.^2.敌方部队在死亡时,会有一定概率掉落“榴弹包”、“空投支援包”、“急救补给箱”等道具.对其进行射击即可拾取.";
	
	/**
	 * Set when back is tapped on the help page; nothing in this class resets it.
	 */
	public  boolean isReadHelp;

	private void drawHelp(Canvas canvas) {
		
		int tempX = 0;
		int tempY = 0;
		canvas.drawBitmap(imgMenuBackground[0], tempX, tempY, null);
		canvas.drawColor(0x88000000);
		
		//准备绘制说明的背景图
		tempX = YActivity.screenW - imgMenuBackground[2].getWidth()>>1;
		tempY = YActivity.screenH - imgMenuBackground[2].getHeight()>>1;
		canvas.drawBitmap(imgMenuBackground[2], tempX, tempY, null);
		
		tempX += 40;
		tempY += 40;
		CTools.drawStr(tempX, tempY,
				imgMenuBackground[2].getWidth() - 80,
				imgMenuBackground[2].getHeight() - 80,
				strHelp, canvas, YView.paint, true, 0xff000000, 0xffffffff);
		tempX = YActivity.screenW - imgGameName.getWidth()>>1;
		tempY = 0;
		canvas.drawBitmap(imgGameName, tempX, tempY, null);
		//返回按钮
		if(drawBack(canvas, MS_MAIN))
			isReadHelp = true;
	}
	
	private void drawAbout(Canvas canvas) {
		
		int tempX = 0;
		int tempY = 0;
		canvas.drawBitmap(imgMenuBackground[0], tempX, tempY, null);
		canvas.drawColor(0x88000000);
		
		//准备绘制说明的背景图
		tempX = YActivity.screenW - imgMenuBackground[2].getWidth()>>1;
		tempY = YActivity.screenH - imgMenuBackground[2].getHeight()>>1;
		canvas.drawBitmap(imgMenuBackground[2], tempX, tempY, null);
		tempX += 40;
		// Text starts 150 px below the panel top, inset 40 px at the sides, using the drawStr form
		// that takes only a width.
		tempY += 150;
		CTools.drawStr(tempX, tempY, imgMenuBackground[2].getWidth() - 80,
				strAbout, canvas, YView.paint, 0xff000000, 0xffffffff);
		
		tempX = YActivity.screenW - imgGameName.getWidth()>>1;
		tempY = 0;
		canvas.drawBitmap(imgGameName, tempX, tempY, null);
		//返回按钮
		drawBack(canvas, MS_MAIN);
	}
	
	/**
	 * Scrolling enemy list. ground may be null, as in drawSet. Returns true when back was tapped.
	 */
	public boolean drawData(Canvas canvas, Bitmap ground) {
		
		if(ground != null)
			canvas.drawBitmap(ground, 0, 0, null);
		canvas.drawColor(0x88000000);
		
		int tempX = (YActivity.screenW - bmpDataTitle.getWidth())>>1;
		int tempY = 70;
		canvas.drawBitmap(bmpDataTitle, tempX, tempY, null);
		
		// One Rect is reused for every row's scaled picture.
		Rect tempRect	= new Rect();
		int tempClipX	= tempX;
		int tempClipY	= tempY + bmpDataTitle.getHeight();
		int tempClipW	= bmpDataTitle.getWidth();
		// The visible list is clipped to three rows directly under the title, as wide as the
		// title.
		int tempClipH	= (bmpDataGround[0].getHeight() + 10)*3;
		String tempArray[][]	= XData.arrayEnemyIntroduce;
		
		canvas.save();
		canvas.clipRect(tempClipX, tempClipY,
				tempClipX + tempClipW, tempClipY + tempClipH);
		
		for(byte i = 0; i < tempArray.length; i ++) {
			
			int tempOptionsX = tempX;
			int tempOptionsY = tempY;
			tempOptionsY += bmpDataTitle.getHeight();
			// Row i starts 10 px below the title, plus one row height and a 10 px gap per index.
			// It is shifted by dataSliderY, which is 0 or negative, so dragging up moves the rows
			// up.
			tempOptionsY += 10 + dataSliderY;
			tempOptionsY += (bmpDataGround[0].getHeight() + 10)*i;
			
			// Rows wholly outside the clip box are skipped, so at most four rows are drawn each
			// frame.
			if(!CTools.isRectCollide(tempOptionsX, tempOptionsY,
					bmpDataGround[0].getWidth(), bmpDataGround[0].getHeight(),
					tempClipX, tempClipY, tempClipW, tempClipH)) {
				
				continue;
			}
			canvas.drawBitmap(bmpDataGround[0], tempOptionsX, tempOptionsY, null);
			// Sprites are fit into at most 110x70 and centered in the first cell. Each side is
			// capped separately, so a larger sprite is squashed rather than scaled evenly. The
			// shift binds after the minus, so the offset is half the free space.
			int tempPictureW	= Math.min(bmpArrayEnemy[i].getWidth(), 110);
			int tempPictureH	= Math.min(bmpArrayEnemy[i].getHeight(), 70);
			int tempPictureX	= tempOptionsX + (bmpDataGround[0].getWidth() - tempPictureW>>1);
			int tempPictureY	= tempOptionsY + (bmpDataGround[0].getHeight() - tempPictureH>>1);
			tempRect.set(tempPictureX, tempPictureY,
					tempPictureX + tempPictureW, tempPictureY + tempPictureH);
			canvas.drawBitmap(bmpArrayEnemy[i], null, tempRect, null);
			
			tempOptionsX	+= bmpDataGround[0].getWidth() + 8;
			// Three text cells stacked on the second cell image, each showing label j followed by
			// text value j of the row.
			for(byte j = 0; j < 3; j ++) {
				
				int tempOptionsY_	= tempOptionsY + bmpDataGround[1].getHeight()*j;
				canvas.drawBitmap(bmpDataGround[1], tempOptionsX, tempOptionsY_, null);
				
				CTools.drawStr(strArrayDataTitle[j] + tempArray[i][j],
						tempOptionsX + 8, (int)YView.paint.getTextSize() + tempOptionsY_ + 4,
						YView.paint, canvas, 0xff000000, 0xff755932);
			}

			tempOptionsX	+= bmpDataGround[1].getWidth() + 8;
			// Three number cells: label j+3 on the left, and the attribute value truncated to int
			// and right-aligned 8 px from the cell edge.
			for(byte j = 0; j < 3; j ++) {
				
				int tempOptionsY_	= tempOptionsY + bmpDataGround[2].getHeight()*j;
				canvas.drawBitmap(bmpDataGround[2], tempOptionsX, tempOptionsY_, null);
				CTools.drawStr(strArrayDataTitle[j + 3],
						tempOptionsX + 8, (int)YView.paint.getTextSize() + tempOptionsY_ + 4,
						YView.paint, canvas, 0xff000000, 0xff755932);
				String tempStr	= "" + (int)XData.arrayAttributeEnemy[i][j];
				int tempTitleX	= (int)(tempOptionsX + bmpDataGround[2].getWidth() - YView.paint.measureText(tempStr) - 8);
				CTools.drawStr(tempStr,
						tempTitleX, (int)YView.paint.getTextSize() + tempOptionsY_ + 4,
						YView.paint, canvas, 0xff000000, 0xff755932);
			}

			tempOptionsX	+= bmpDataGround[2].getWidth() + 8;
			// The last cell holds the row's long text, index 3, wrapped to the cell width less 30
			// and started one text height plus 13 below the row top.
			canvas.drawBitmap(bmpDataGround[3], tempOptionsX, tempOptionsY, null);
			tempOptionsX	+= 17;
			tempOptionsY	+= 13 + YView.paint.getTextSize();
			CTools.drawStr(tempOptionsX, tempOptionsY,
					bmpDataGround[3].getWidth() - 30,
					tempArray[i][3], canvas, YView.paint,
					0xff000000, 0xff755932);
		}
		canvas.restore();
		
		int tempTouchX	= tempX;
		int tempTouchY	= tempY;
		int tempTouchW	= bmpDataTitle.getWidth();
		int tempTouchH	= 350;
		if(YActivity.isTest) {
			
			YView.paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(tempTouchX, tempTouchY, tempTouchX + tempTouchW,
					tempTouchY + tempTouchH, YView.paint);
		}
		// A drag inside the 350 px high box starting at the title moves the list by the y delta,
		// clamped to -2185..0. The record is updated only after a handled move, as for the volume
		// bars.
		if(YView.pointMoveY_record != YView.pointMoveY &&
				YView.isCheckTouchAll(YView.pointMoveX, YView.pointMoveY,
						tempTouchX, tempTouchY, tempTouchW, tempTouchH)) {
			
			dataSliderY	+= YView.pointMoveY - YView.pointMoveY_record;
			dataSliderY	= Math.min(0, dataSliderY);
			dataSliderY	= Math.max(-2185, dataSliderY);
			YView.pointMoveY_record	= YView.pointMoveY;
		}
		
		tempX	= 760;
		tempY	= 100;
		canvas.drawBitmap(bmpDataSlider[0], tempX, tempY, null);
		tempX	+= 3;
		tempY	+= 22;
		int tempMoveH = bmpDataSlider[0].getHeight() - bmpDataSlider[1].getHeight() - 44;
		// The thumb y maps the scroll offset onto the track. Travel is track height less thumb
		// height less 44, and y = 122 - offset*travel/2185. E.g. travel 216 and offset -1092 give
		// 122 + 107 = 229 with integer division; offset 0 gives 122, and -2185 gives 338.
		tempY = 122 - dataSliderY*tempMoveH/2185;
		canvas.drawBitmap(bmpDataSlider[1], tempX, tempY, null);
		return drawBack(canvas, MS_MAIN);
	}
	
	/**
	 * Draws the back button, index 3, at the bottom right, 12 px from the right and 2 px from the
	 * bottom, and returns true on a completed tap. The page change is skipped while
	 * YView.gameState is GS_SMALLMENU, which leaves the caller to act on the result.
	 */
	public boolean drawBack(Canvas canvas, byte back) {
		
		boolean tempReturnB	= false;
	
		int tempX = YActivity.screenW - anmtGroundButtonHelpAbout.getImgW() - 12;
		int tempY = YActivity.screenH - anmtGroundButtonHelpAbout.getImgH() - 2;
		anmtGroundButtonHelpAbout.setFrame(buttonHelpAboutBack[3].isTouchDownAll() ? 1 : 0);
		anmtGroundButtonHelpAbout.paint(canvas, tempX, tempY);
		tempX += (anmtGroundButtonHelpAbout.getImgW() - buttonHelpAboutBack[3].getW())>>1;
		tempY += (anmtGroundButtonHelpAbout.getImgH() - buttonHelpAboutBack[3].getH())>>1;
		buttonHelpAboutBack[3].paint(canvas, tempX, tempY);
		if(buttonHelpAboutBack[3].isTouchDownUpOnce()) {
			
			tempReturnB	= true;
			if(YView.gameState != YView.GS_SMALLMENU) {
				
				YView.setReadyToState(back);
			}
		}
		return tempReturnB;
	}
	
	/**
	 * Two toggle icons at x 680 and 740. Music shows button 0 when its volume is above 0, else
	 * button 1; sound shows 2 or 3 the same way. A tap sets the volume to 0, or back to 1.
	 */
	private void drawMusic(Canvas canvas) {
		
		int tempX = 680;
		int tempY = 10;
		buttonMusic[CTools.musicVolume > 0 ? 0 : 1].paint(canvas, tempX, tempY);
		if(buttonMusic[CTools.musicVolume > 0 ? 0 : 1].isTouchDownUpOnce()) {
			
			boolean isTemp = true;
			if(isTemp) {

				if(CTools.musicVolume > 0)
					CTools.musicVolume = 0;
				else
					CTools.musicVolume = 1;
				CTools.setMediaPlayerVolume(CTools.musicVolume);
			}
			else {
				
				YView.isMediaPlayer	= !YView.isMediaPlayer;
				if(YView.isMediaPlayer) {
					
					changeMediaPlayer(menuState);
				}
				else {
					
					CTools.mediaPlayerClose();
				}
			}
			// The index is evaluated after the toggle, so reSetXY goes to the button shown next
			// frame, not the one tapped. The bar lengths are left alone here; entering settings
			// from the main page rebuilds them.
			buttonMusic[CTools.musicVolume > 0 ? 0 : 1].reSetXY();
		} 
		tempX += 60;
		buttonMusic[CTools.soundVolume > 0 ? 2 : 3].paint(canvas, tempX, tempY);
		if(buttonMusic[CTools.soundVolume > 0 ? 2 : 3].isTouchDownUpOnce()) {
			
			boolean isTemp = true;
			if(isTemp) {
				
				if(CTools.soundVolume > 0)
					CTools.soundVolume = 0;
				else
					CTools.soundVolume = 1;
			}
			else {
				
				YView.isSound	= !YView.isSound;
				YView.setMusicSound();
			}
			buttonMusic[CTools.soundVolume > 0 ? 2 : 3].reSetXY();
		}
	}
	
	/**
	 * Passes the event only to the buttons the current page draws. Level buttons whose saved value
	 * is -1 get none, so they never register a tap. The settings sliders and options read YView's
	 * pointer fields directly instead.
	 */
	public void touchMonitoring(MotionEvent event) {
		
		switch (menuState) {
		
		case MS_MAIN:
			for(byte i = 0; i < buttonMenu.length; i ++) {
				
				buttonMenu[i].touchMonitoring(event);
			}
			for(byte i = 0; i < 3; i ++) {
				
				buttonHelpAboutBack[i].touchMonitoring(event);
			}
			for(byte i = 0; i < buttonMusic.length; i ++) {
				
				buttonMusic[i].touchMonitoring(event);
			}
			break;
			
		case MS_SAVE:
			for(byte i = 0; i < buttonCheckPoint.length; i ++) {
				
				if(YView.save.saveCheckPointData[i] == -1) {
					continue;
				}
				buttonCheckPoint[i].touchMonitoring(event);
			}
			buttonHelpAboutBack[3].touchMonitoring(event);
			break;
		
		case MS_ABOUT:
		case MS_DATA:
		case MS_HELP:
		case MS_SET:
			buttonHelpAboutBack[3].touchMonitoring(event);
			break;
		}
	}
	
	/**
	 * Switches page and music only when the state changes, so repeated calls with the same state
	 * do not restart the track.
	 */
	public void changeState(byte state) {

		if(menuState != state) {
			
			menuState = state;
			changeMediaPlayer(menuState);
		}
	}
	
	/**
	 * Closes any current track, then plays the page's track looped, but only while
	 * YView.isMediaPlayer is set. Main and settings share one track, as do help and about.
	 */
	public static void changeMediaPlayer(byte state) {
		
		if(YView.isMediaPlayer) {
			
			int soundPath = 0;
			switch (state) {
			
			case MS_MAIN:
			case MS_SET:
				soundPath = R.raw.music_menu_ground;
				break;
			
			case MS_SAVE:
				soundPath = R.raw.music_menu_save;
				break;
			
			case MS_HELP:
			case MS_ABOUT:
				soundPath = R.raw.music_menu_help;
				break;
			}
			CTools.mediaPlayerClose();
			CTools.mediaPlayerPlay(soundPath, true);
		}
	}

	/**
	 * Loads assets in stages 0 to 4. paint uses assets from every stage (the main page needs the
	 * back-button ground from stage 3), so all five must run before the first paint. Any other
	 * index loads nothing.
	 */
	public void init(int index) {
		
		switch (index) {
		
		case 0:
			imgMenuBackground	= new Bitmap[4];
			for(byte i = 0; i < imgMenuBackground.length; i ++) {
				
				imgMenuBackground[i]	= CTools.initBitmap("menu/menu_main/ground" + i + ".png");
			}
			imgGameName	= CTools.initBitmap("menu/menu_main/gameName.png");
			bmpCheckPointCover	= CTools.initBitmap("menu/menu_main/checkPointCover.png");
			break;
			
		case 1:
			// Each sheet becomes one button per frame, and the frame count sets each array's size;
			// drawMusic uses music buttons 0 to 3.
			CAnimation tempAnmt	= new CAnimation(CTools.initBitmap("menu/menu_main/menufont.png"), 1, 4);
			buttonMenu	= new CButton[tempAnmt.getFrameLength()];
			for(byte i = 0; i < buttonMenu.length; i ++) {
				
				buttonMenu[i]	= new CButton(tempAnmt.getImg()[i]);
			}
			tempAnmt.free();
			
			tempAnmt	= new CAnimation(CTools.initBitmap("menu/menu_main/music.png"), 2, 2);
			buttonMusic	= new CButton[tempAnmt.getFrameLength()];
			for(byte i = 0; i < buttonMusic.length; i ++) {
				
				buttonMusic[i]	= new CButton(tempAnmt.getImg()[i]);
			}
			tempAnmt.free();
			
			tempAnmt	= new CAnimation(CTools.initBitmap("menu/menu_main/checkPoint.png"), 5, 4);
			buttonCheckPoint	= new CButton[tempAnmt.getFrameLength()];
			for(byte i = 0; i < buttonCheckPoint.length; i ++) {
				
				buttonCheckPoint[i]	= new CButton(tempAnmt.getImg()[i]);
			}
			tempAnmt.free();
			break;
			
		case 2:
			anmtGroundButtonMenu	= new CAnimation(CTools.initBitmap("menu/menu_main/buttonGroundMenu.png"), 1, 2);
			anmtCheckPointLV	= new CAnimation(CTools.initBitmap("menu/menu_main/checkPointLV.png"), 1, 3);
			break;
			
		case 3:
			initSet();
			break;
			
		case 4:
			initData();
			break;
		}
	}
	
	/**
	 * Loads the settings-page assets plus the help, data and back buttons that the main page and
	 * drawBack also use; drawBack needs a fourth frame in help_about_back. It is public, so it can
	 * be called apart from init.
	 */
	public void initSet() {
		
		anmtGroundButtonHelpAbout	= new CAnimation(CTools.initBitmap("menu/menu_main/buttonGroundBack.png"), 1, 2);
		CAnimation tempAnmt = new CAnimation(CTools.initBitmap("menu/menu_main/help_about_back.png"), 1, 4);
		buttonHelpAboutBack	= new CButton[tempAnmt.getFrameLength()];
		for(byte i = 0; i < buttonHelpAboutBack.length; i ++) {
			
			buttonHelpAboutBack[i]	= new CButton(tempAnmt.getImg()[i]);
		}
		tempAnmt.free();
		
		anmtMusic	= new CAnimation(CTools.initBitmap("menu/menu_small/music.png"), 2, 1);
		
		bmpGroundSet	= new Bitmap[2];
		for(byte i = 0; i < bmpGroundSet.length; i ++) {
			
			bmpGroundSet[i]	= CTools.initBitmap("menu/menu_small/groundSet" + i + ".png");
		}
		
		anmtIconSet	= new CAnimation(CTools.initBitmap("menu/menu_small/iconSet.png"), 1, 2);
		
		bmpProgress = new Bitmap[2];
		bmpProgress[0]	= CTools.initBitmap("menu/menu_small/progress0.png");
		bmpProgress[1]	= CTools.initBitmap("menu/menu_small/progress1.png");
		
		anmtOperationOptions	= new CAnimation(CTools.initBitmap("menu/menu_small/oprationOptions.png"), 1, 2);
		
		anmtGameV	= new CAnimation(CTools.initBitmap("menu/menu_small/gameV.png"), 1, 3);
		
		bmpIcon	= new Bitmap[2];
		for(byte i = 0; i < bmpIcon.length; i ++) {
			
			bmpIcon[i]	= CTools.initBitmap("menu/menu_small/icon" + i + ".png");
		}
		bmpLine	= CTools.initBitmap("menu/menu_small/line.png");
	}
	
	/**
	 * Keeps only the first frame of each enemy sheet as the row picture. Sheets at indices 20 to
	 * 23 pass 7, 5, 3 and 1 as the first layout argument; all others pass 2, and every sheet
	 * passes 1 as the second.
	 */
	public void initData() {
		
		CAnimation tempAnmtEnemy[] = new CAnimation[XData.arrayEnemyIntroduce.length];
		bmpArrayEnemy	= new Bitmap[tempAnmtEnemy.length];
		for(byte i = 0; i < tempAnmtEnemy.length; i ++) {
			
			byte tempWL,tempHL;
			switch (i) {
			case 20:
				tempWL = 7;
				tempHL = 1;
				break;
			case 21:
				tempWL = 5;
				tempHL = 1;
				break;
			case 22:
				tempWL = 3;
				tempHL = 1;
				break;
			case 23:
				tempWL = 1;
				tempHL = 1;
				break;
			default:
				tempWL = 2;
				tempHL = 1;
				break;
			}
			tempAnmtEnemy[i]	= new CAnimation(CTools.initBitmap("enemy/" + strArrayEnemyPath[i]), tempWL, tempHL);
			bmpArrayEnemy[i]	= tempAnmtEnemy[i].getImg()[0];
			tempAnmtEnemy[i].free();
			tempAnmtEnemy[i]	= null;
		}
		tempAnmtEnemy	= null;
		
		bmpDataGround	= new Bitmap[4];
		for(byte i = 0; i < bmpDataGround.length; i ++) {
			
			bmpDataGround[i]	= CTools.initBitmap("menu/menu_main/data/ground" + i + ".png");
		}
		bmpDataSlider	= new Bitmap[2];
		for(byte i = 0; i < bmpDataSlider.length; i ++) {
			
			bmpDataSlider[i]	= CTools.initBitmap("menu/menu_main/data/slider" + i + ".png");
		}
		bmpDataTitle	= CTools.initBitmap("menu/menu_main/data/title.png");
	}
	
	/**
	 * Drops the references to all menu assets, calling free on buttons and animations first. Each
	 * array is checked for null and then set to null, so a second call does nothing. Settings and
	 * data assets go through freeSet and freeData, which can also be called alone.
	 */
	public void free() {
		
		if(imgMenuBackground != null) {
			
			for(byte i = 0; i < imgMenuBackground.length; i ++) {
				
				imgMenuBackground[i]	= null;
			}
			imgMenuBackground	= null;
		}
		imgGameName	= null;
		bmpCheckPointCover	= null;
		
		if(buttonMenu != null) {
			
			for(byte i = 0; i < buttonMenu.length; i ++) {
				
				buttonMenu[i].free();
				buttonMenu[i]	= null;
			}
			buttonMenu	= null;
		}
		
		if(buttonHelpAboutBack != null) {
			
			for(byte i = 0; i < buttonHelpAboutBack.length; i ++) {
				
				buttonHelpAboutBack[i].free();
				buttonHelpAboutBack[i]	= null;
			}
			buttonHelpAboutBack	= null;
		}
		
		if(buttonMusic != null) {
			
			for(byte i = 0; i < buttonMusic.length; i ++) {
				
				buttonMusic[i].free();
				buttonMusic[i]	= null;
			}
			buttonMusic	= null;
		}
		
		if(anmtGroundButtonMenu != null) {
			
			anmtGroundButtonMenu.free();
			anmtGroundButtonMenu	= null;
		}
		
		if(anmtCheckPointLV != null) {
			
			anmtCheckPointLV.free();
			anmtCheckPointLV	= null;
		}
		
		if(buttonCheckPoint != null) {
			
			for(byte i = 0; i < buttonCheckPoint.length; i ++) {
				
				buttonCheckPoint[i].free();
				buttonCheckPoint[i]	= null;
			}
			buttonCheckPoint	= null;
		}	
		freeSet();
		freeData();
	}
	
	public void freeSet() {
		
		if(anmtGroundButtonHelpAbout != null) {
			
			anmtGroundButtonHelpAbout.free();
			anmtGroundButtonHelpAbout	= null;
		}
		
		if(anmtMusic != null) {
			
			anmtMusic.free();
			anmtMusic	= null;
		}
		
		if(bmpGroundSet != null) {
			
			for(byte i = 0; i < bmpGroundSet.length; i ++) {
				
				bmpGroundSet[i]	= null;
			}
			bmpGroundSet	= null;
		}
		
		if(anmtIconSet != null) {
			
			anmtIconSet.free();
			anmtIconSet	= null;
		}
		
		if(bmpProgress != null) {
			
			for(byte i = 0; i < bmpProgress.length; i ++) {
				
				bmpProgress[i]	= null;
			}
			bmpProgress	= null;
		}
		
		if(anmtOperationOptions != null) {
			
			anmtOperationOptions.free();
			anmtOperationOptions	= null;
		}
		
		if(anmtGameV != null) {
			
			anmtGameV.free();
			anmtGameV	= null;
		}
		
		if(bmpIcon != null) {
			
			for(byte i = 0; i < bmpIcon.length; i ++) {
				
				bmpIcon[i]	= null;
			}
			bmpIcon	= null;
		}
		bmpLine	= null;
	}

	public void freeData() {
		
		if(bmpArrayEnemy != null) {
			
			for(byte i = 0; i < bmpArrayEnemy.length; i ++) {
				
				bmpArrayEnemy[i]	= null;
			}
			bmpArrayEnemy	= null;
		}
		
		if(bmpDataGround != null) {
			
			for(byte i = 0; i < bmpDataGround.length; i ++) {
				
				bmpDataGround[i]	= null;
			}
			bmpDataGround	= null;
		}
		
		if(bmpDataSlider != null) {
			
			for(byte i = 0; i < bmpDataSlider.length; i ++) {
				
				bmpDataSlider[i]	= null;
			}
			bmpDataSlider	= null;
		}
		bmpDataTitle	= null;
	}
}
