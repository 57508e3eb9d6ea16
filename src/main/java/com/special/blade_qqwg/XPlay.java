/*
 * Runs one play session of the game: the constructor picks the tutorial or the briefing state,
 * init(index) loads models and bitmaps in stages, and the host view then calls logic(), paint()
 * and touchMonitoring() each frame, each branching on the shared static state. Enemies, props,
 * bunkers and effects live in static lists. The paint helpers draw them in a fixed back-to-front
 * order and remove any item flagged for deletion. The briefing dialog, win screen and loss screen
 * change state from inside paint. The static helpers at the end read, change and save gold,
 * ShouLei, HuJiuQi and checkpoint records through the save object.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public class XPlay
{
	public static final byte STATE_MAIN = 0;
	public static final byte STATE_BUNKER = 2;
	public static final byte STATE_PLOT = 4;
	public static final byte STATE_WIN = 6;
	public static final byte STATE_OVER = 8;
	public static final byte STATE_TEACH = 10;
	public static final byte STATE_STORY = 12;
	
	/**
	 * Current screen. It is static, so every method here and any other class reads the same value;
	 * only the constants above are assigned to it here, through changeState.
	 */
	public static byte state;
	public static XMap map;
	public static XRoleMan roleMan;
	public XMenuSmall menuSmall;
	public XTeach teach;
	public XStory story;
	
	public static ArrayList<XEnemy> enemyAL;
	public static ArrayList<XProps> propsAL; //掉落物品
	/**
	 * Copy-on-write because the background threads started in drawPlot and reStart append effects
	 * while the frame loop iterates over this list and removes from it.
	 */
	public static CopyOnWriteArrayList<XEffect> effectAL = new CopyOnWriteArrayList<XEffect>();
	public static ArrayList<XBunker> bunkerAL;
	
	/**
	 * Both comparators are created in init(0); logic() uses them every 15 frames to keep the enemy
	 * and prop lists in roleY order for painting.
	 */
	public static EnemyComparator enemyComparator; //敌人排序
	public static PropsComparator propsComparator; //道具排序
	
	private Bitmap[] bmpUI; //游戏界面UI
	public static Bitmap[] bmpNum; //游戏界面数字
	/**
	 * drawTalkBase reuses this rectangle on every call as the dialog's destination, so no Rect is
	 * allocated per frame.
	 */
	private Rect rectPosition_Talk = new Rect(); //对话框绘制区域
	public static CAnimation anmtSAN; //雨伞
	
	public CAnimation anmtButtonGround;
	public Bitmap bmpGround; //动态关控件背景
	public CButton[] buttonYesNo; //兵营对话框按钮
	/**
	 * Step of the briefing dialog, advanced by drawPlot only while its text reports finished: 0
	 * moves to 1 and zeroes the frame counter, 1 waits for a touch or a multiple of 30 frames, and
	 * 2 starts the round or leaves, then returns to 0.
	 */
	private byte indexPlot; //当前指向的对话
	public Bitmap bmpHeadPlot;
	public Bitmap bmpDialog;
	
	private Bitmap bmpWinGround; //赢得前后背景
	private CButton[] buttonArrayWin; //赢得背景按钮
	private CAnimation[] anmtArrayWinFont;
	private CAnimation anmtStar; //星星动画
	private Bitmap bmpWinNum; //赢得对话框数字
	private Bitmap bmpWinBaiFenHao; //赢得对话框百分号
	/**
	 * drawWin compares this against star positions 0 to 2, so any value of 3 or more lights all
	 * three stars; ONCheckPoint saves it for the checkpoint when Next is pressed.
	 */
	public byte indexWinStar; //记录玩家在本次游戏中得到几颗星星
	
	public XBunker bunker;
	
	/**
	 * Checkpoint 0 opens the tutorial with firing and grenade throwing switched off; any other
	 * checkpoint opens the briefing dialog. Only the state is set here, and paint and logic use
	 * objects that only init creates.
	 */
	public XPlay()
	{
		if(XMenuMain.checkPointSelect == 0)
		{
			changeState(STATE_TEACH); //游戏场景初始化
			XRoleMan.isAllowFire = false; //禁止开火
			XRoleMan.isAllowThrowGrenade = false; //禁止投掷手雷
		}
		else
		{
			changeState(STATE_PLOT); //游戏场景初始化
		}
	}
	
	/**
	 * Draws back to front, so later calls cover earlier ones: map, pit effects, enemies, bunkers,
	 * props, other effects, hero, HUD, then the pause menu. In the tutorial, props are drawn
	 * before bunkers. The main state also runs the three-second combo check here, once per painted
	 * frame.
	 */
	public void paint(Canvas canvas)
	{
		switch(state)
		{
		case STATE_MAIN :
			map.paint(canvas);
			drawEffect(canvas, 0); //绘制底层特效
			drawEnemy(canvas); //绘制敌人
			drawBunker(canvas); //绘制掩体
			drawProp(canvas); //绘制道具
			drawEffect(canvas, 1); //绘制其它特效
			roleMan.paint(canvas); //绘制游戏主角
			drawUI(canvas); //绘制游戏界面
			menuSmall.paint(canvas); //绘制暂停界面
			XScore.logicLianJi(); //三秒连击计算
			break;
			
		case STATE_BUNKER:
			XBunker.drawBunkerUpgrade(canvas, YView.paint);
			break;
			
		case STATE_PLOT:
			map.paint(canvas);
			drawBunker(canvas); //绘制掩体
			drawPlot(canvas, YView.paint);
			break;
			
		case STATE_WIN :
			map.paint(canvas);
			drawWin(canvas, true); //绘制游戏胜利界面
			break;
			
		case STATE_OVER :
			map.paint(canvas);
			drawWin(canvas, false); //绘制游戏失败界面
			break;
			
		case STATE_TEACH:
			map.paint(canvas);
			drawEffect(canvas, 0); //绘制底层特效
			drawEnemy(canvas); //绘制敌人
			drawProp(canvas); //绘制道具
			drawBunker(canvas); //绘制掩体
			drawEffect(canvas, 1); //绘制其它特效
			roleMan.paint(canvas); //绘制游戏主角
			drawUI(canvas); //绘制游戏界面
			teach.drawTeach(canvas, YView.paint);
			menuSmall.paint(canvas); //绘制暂停界面
			break;
			
		case STATE_STORY:
			story.drawStory(canvas, YView.matrix, YView.paint);
			break;
		}
	}
	
	/**
	 * Only the main state has per-frame logic: enemy spawning, map movement, game time, crosshair
	 * movement, periodic sorting, then a sleep that sets the game speed.
	 */
	public void logic()
	{
		switch(state)
		{
		case STATE_MAIN :
			map.refreshEnemy.logicRefreshEnemy(); //敌人刷新逻辑
			map.logicMove(); //地图移动逻辑
			XScore.updateTime(); //更新游戏时间
			touch(); //准星移动逻辑
			// Sorting only when gameCount is a multiple of 15 keeps both lists close to roleY
			// order without sorting on every frame.
			if(YView.gameCount%15 == 0) 
			{
				Collections.sort(enemyAL, enemyComparator);
				Collections.sort(propsAL, propsComparator);
			}
			//游戏速度
			try 
			{
				short tempSleepTime = 0;
				// indexGameV picks the pause per frame: 0 sleeps 100 ms, 1 sleeps 50 ms, and 2 or
				// any other value sleeps 0 ms.
				switch(XMenuMain.indexGameV)
				{
				case 0:
					tempSleepTime = 100;
					break;
					
				case 1:
					tempSleepTime = 50;
					break;
					
				case 2:
					tempSleepTime = 0;
					break;
				}
				Thread.sleep(tempSleepTime);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			//TEST
			if(YActivity.isTest)
			{
				// Test builds only: a touch in the 80 by 80 square at (720, 0) spawns a TYPE_21
				// enemy at the crosshair.
				if(YView.isCheckTouchNew(YView.pointDownX, YView.pointDownY, 720, 0, 80, 80))
					XEnemy.addEnemyOFLoad(roleMan.sightBead.getX(), roleMan.sightBead.getY(), XEnemy.TYPE_21, null);
			}
			break;
		}
	}
	
	//绘制暂停界面
	public void drawMenuSmall(Canvas canvas)
	{
		// Draws the frame already held in the view's screen bitmap and puts the pause menu over
		// it, instead of repainting the scene.
		canvas.drawBitmap(YActivity.view.bmpScreen, 0, 0, null);
		menuSmall.paint(canvas);
	}
	
	//绘制游戏界面
	private void drawUI(Canvas canvas)
	{
		// Four counters are laid out left to right, with x at 80, 330, 480 and 640, and each
		// number sits at a fixed offset right of its icon. The round is shown one-based, so round
		// index 0 reads 1.
		int tempX = 80, tempY = 20;
		//当前回合UI
		canvas.drawBitmap(bmpUI[0], tempX, tempY, null);
		CTools.drawNum(canvas, tempX + 152, tempY, "" + (map.getCountRound()+1), bmpNum[0], bmpNum[0].getWidth()/11, bmpNum[0].getHeight());
		//已刷步兵数目
		tempX += 250;
		canvas.drawBitmap(bmpUI[1], tempX, 2, null);
		// This two-string form of drawNum draws the live count and the maximum count together; the
		// tank counter below uses the same form.
		CTools.drawNum(canvas, tempX + 98, tempY, "" + map.refreshEnemy.getNumSoldierLive(), "" + map.refreshEnemy.getNumSoldierMax(), bmpNum[0], bmpNum[0].getWidth()/11, bmpNum[0].getHeight());
		//已刷坦克数目
		tempX += 150;
		canvas.drawBitmap(bmpUI[2], tempX, 12, null);
		CTools.drawNum(canvas, tempX + 110, tempY, "" + map.refreshEnemy.getNumPanzerLive(), "" + map.refreshEnemy.getNumPanzerMax(), bmpNum[0], bmpNum[0].getWidth()/11, bmpNum[0].getHeight());
		//金币数目
		tempX += 160;
		canvas.drawBitmap(bmpUI[3], tempX, 5, null);
		// Gold is read from the save object, which addGold and subtractGold update.
		CTools.drawNum(canvas, tempX + 100, tempY, "" + YView.save.saveGold, bmpNum[0], bmpNum[0].getWidth()/11, bmpNum[0].getHeight());
	}
	
	//绘制任务对话
	private void drawPlot(Canvas canvas, Paint paint)
	{
		// Centres the portrait plus dialog horizontally and puts the portrait's bottom on the
		// screen's bottom edge. Text index 1 is chosen once spawning for the round is over and
		// nothing is alive; otherwise index 0 is shown.
		int tempX = ( (YActivity.screenW-bmpDialog.getWidth()-bmpHeadPlot.getWidth())>>1), tempY = (YActivity.screenH - bmpHeadPlot.getHeight());
		int tempNum = drawTalkBase(canvas, paint, XData.arrayStrPlot[map.getCheckPoint()][
		                            map.refreshEnemy.isLiveZero() && map.refreshEnemy.isRoundRefreshOver() ? 1 : 0], 
		                            tempX, tempY, bmpDialog.getWidth(), bmpDialog.getHeight(), 10, 10, true);
		// Unpacks the result of drawTalkBase: the high 16 bits flag a touch in the text area and
		// the low 16 bits flag finished text.
		boolean tempIsTouch = (tempNum>>16) == 1, tempIsTalkOver = (tempNum & 0xFFFF) == 1;
		if(tempIsTalkOver)
		{
			switch(indexPlot)
			{
			case 0:
				indexPlot = 1;
				// Zeroing gameCount restarts the frame count that the 30-frame wait in step 1
				// tests.
				YView.gameCount = 0;
				break;
				
			case 1:
				if(tempIsTouch || YView.gameCount%30 == 0)
				{
					indexPlot = 2;
				}
				break;
				
			case 2:
				indexPlot = 0;
				CTools.lengthStrpaint = 0;
				// After the last round, with spawning over, no live count and an empty enemy list,
				// the checkpoint ends by loading the selection screen; otherwise the next round
				// starts.
				if(map.isLastRound() && map.refreshEnemy.isRoundRefreshOver() && map.refreshEnemy.isLiveZero() && enemyAL.isEmpty())
				{
					YActivity.view.setLoad(YView.GAME_TO_SELECT);
				}
				else
				{
					XScore.reSet(); //游戏数值初始化
					changeState(STATE_MAIN);
					effectAL.add(new XEffect(400, 240, XEffect.TYPE_GAMESTART)); //拉开灯光
					// This thread polls every 80 ms until the TYPE_GAMESTART effect is gone, then
					// queues TYPE_HUIHE. The two effects therefore play one after the other
					// without blocking the frame loop.
					new Thread()
					{
						@Override
						public void run()
						{
							while(XEffect.getEffect(XEffect.TYPE_GAMESTART) != null)
							{
								try 
								{
									Thread.sleep(80);
								}
								catch (InterruptedException e) 
								{
									e.printStackTrace();
								}
							}
							effectAL.add(new XEffect(400, 240, XEffect.TYPE_HUIHE));
						}
					}.start();
				}
				break;
			}
		}
	}
	
	//绘制对话底板
	public int drawTalkBase(Canvas canvas, Paint paint, String string, int x, int y, int w, int h, int offsetFontX, int offsetFontY, boolean isShowHead)
	{
		//对对话框的数值初始化
		if( (x|y|w|h|offsetFontX|offsetFontY) == 0)
		{
			// When x, y, w, h and both offsets are all zero, the method uses the same defaults as
			// drawPlot and forces the portrait on, so callers can pass zeros to get the standard
			// dialog.
			x = ( (YActivity.screenW-bmpDialog.getWidth()-bmpHeadPlot.getWidth())>>1); y = (YActivity.screenH - bmpHeadPlot.getHeight());
			w = bmpDialog.getWidth(); h = bmpDialog.getHeight(); offsetFontX = offsetFontY = 10; isShowHead = true;
		}
		int tempX = x, tempY = y;
		if(isShowHead)
		{
			// With the portrait shown, the screen is dimmed and the portrait drawn at (x, y). The
			// dialog is then shifted right by the portrait's width and down by the height
			// difference, so both bottoms line up.
			canvas.drawColor(0x88000000);
			canvas.drawBitmap(bmpHeadPlot, tempX, tempY, null); //绘制头像
			tempX += bmpHeadPlot.getWidth(); tempY += (bmpHeadPlot.getHeight()-bmpDialog.getHeight()); //对话框坐标
		}
		//绘制对话框
		rectPosition_Talk.set(tempX, tempY, tempX+w, tempY+h);
		// The dialog bitmap is stretched to w by h, which need not match its own size.
		canvas.drawBitmap(bmpDialog, null, rectPosition_Talk, null);
		//绘制文字
		int tempOptionsX = tempX + offsetFontX;
		int tempOptionsY = tempY + offsetFontY;
		// The text area is inset by the offsets on every side; with w of 400 and an offset of 10,
		// the text width is 380.
		int tempOptionsW = w - (offsetFontX<<1);
		int tempOptionsH = h - (offsetFontY<<1);
		// Tests both recorded down points against the text area; the result is passed to drawStr
		// and also goes into the return value.
		boolean isCheck = YView.isCheckManyTouchNew(YView.pointDownX, YView.pointDownY, YView.pointDownLastX, YView.pointDownLastY, tempOptionsX, tempOptionsY, tempOptionsW, tempOptionsH);
		paint.setColor(0xFFFFFFFF);
		//由两个数据组合成：高16位为是否点击，低16位为文字是否播放结束
		boolean isTalkOver; //判断文字播放是否结束
		// A true result from drawStr is taken to mean the text has finished playing.
		if( CTools.drawStr(tempOptionsX, tempOptionsY+(int)paint.getTextSize(), tempOptionsW, string, canvas, paint, (byte) 2, isCheck) )
		{
			isTalkOver = true;
		}
		else
		{
			isTalkOver = false;
		}
		// Packs both flags into one int: touched and finished gives 0x10001, finished alone gives
		// 1, and touched alone gives 0x10000.
		int tempResult;
		tempResult = (isCheck ? 1 : 0);
		tempResult <<= 16;
		tempResult |= (isTalkOver ? 1 : 0);
		
		return tempResult;
	}
	
	//绘制游戏胜利或失败界面
	private void drawWin(Canvas canvas, boolean isWin)
	{
		// The same layout serves both win and loss; isWin selects the title frame, whether stars
		// light, and whether the next-level button appears.
		canvas.drawColor(0x88000000);
		//绘制背景
		int tempX = ( (YActivity.screenW-bmpWinGround.getWidth())>>1), tempY = ( (YActivity.screenH-bmpWinGround.getHeight())>>1);
		canvas.drawBitmap(bmpWinGround, tempX, tempY, null);
		//绘制文字图片
		int tempOptionsX = tempX + 50, tempOptionsY = tempY + 25;
		anmtArrayWinFont[0].setFrame(isWin ? 0 : 1);
		anmtArrayWinFont[0].paint(canvas, tempOptionsX, tempOptionsY);
		//文字下面的三颗星
		tempOptionsX = tempX + 210; tempOptionsY = tempY + 25;
		// Star i uses the lit frame 0 only on a win where indexWinStar is greater than i; with
		// indexWinStar of 2, the first two stars are lit and the third is not.
		for (byte i = 0; i < 3; i++)
		{
			anmtStar.setFrame(isWin && indexWinStar > i ? 0 : 1);
			anmtStar.paint(canvas, tempOptionsX, tempOptionsY);
			tempOptionsX = tempOptionsX + anmtStar.getImgW()+10;
		}
		//左下角文字以及统计数据
		tempOptionsX = tempX + 90; tempOptionsY = tempY + 100;
		byte i;
		// The digit bitmap is cut into 11 equal-width cells, so one glyph is an eleventh of the
		// width.
		int tempNumW = bmpWinNum.getWidth()/11;
		// Draws one row per frame of the label animation, each row lower by a frame height plus 4.
		// Rows 0 to 3 get statistics from the switch below; any further row gets only its label.
		for (i = 0; i < anmtArrayWinFont[1].getFrameLength(); i++)
		{
			anmtArrayWinFont[1].setFrame(i);
			anmtArrayWinFont[1].paint(canvas, tempOptionsX, tempOptionsY);
			//绘制统计数据
			int tempOptionsX_ = tempOptionsX + 270;
			// Statistics sit around x plus 270. Rows 0 and 2 centre a percentage on the percent
			// sign's left edge, so "85" with 20-pixel digits starts 20 pixels left. Row 1
			// right-aligns the best combo to the sign's right edge, and row 3 starts two digit
			// widths left.
			switch (i) //统计数据
			{
			case 0:
				canvas.drawBitmap(bmpWinBaiFenHao, tempOptionsX_, tempOptionsY, null);
				String tempStr = "" + (XScore.getBaoTouLu(map.getCheckPoint(), map.getCountRound())); //按百分号
				tempOptionsX_ -= ( (tempStr.length()*tempNumW)>>1); //减去一半宽度保证绘制数字的中心在原点位置
				CTools.drawNum(canvas, tempOptionsX_, tempOptionsY, tempStr, bmpWinNum, tempNumW, bmpWinNum.getHeight());
				break;
				
			case 1:
				tempStr = "" + XScore.getZuiDaLianJi();
				tempOptionsX_ += (bmpWinBaiFenHao.getWidth() - tempStr.length()*tempNumW); //保证最高连击数字的右侧对齐中间百分号
				CTools.drawNum(canvas, tempOptionsX_, tempOptionsY, tempStr, bmpWinNum, tempNumW, bmpWinNum.getHeight());
				break;
				
			case 2:
				canvas.drawBitmap(bmpWinBaiFenHao, tempOptionsX_, tempOptionsY, null);
				tempStr = "" + (XScore.getMingZhongLu(map.getCheckPoint(), map.getCountRound())); //按百分号
				tempOptionsX_ -= ( (tempStr.length()*tempNumW)>>1); //减去一半宽度保证绘制数字的中心在原点位置
				CTools.drawNum(canvas, tempOptionsX_, tempOptionsY, tempStr, bmpWinNum, tempNumW, bmpWinNum.getHeight());
				break;
				
			case 3:
				tempOptionsX_ -= (tempNumW<<1);
				// Total game time in seconds is split into minutes and seconds, so 125 gives 2 and
				// 5 before getTimeStr formats each part.
				CTools.drawNum(canvas, tempOptionsX_, tempOptionsY, CTools.getTimeStr("" + XScore.getYouXiYongShi()/60), CTools.getTimeStr("" + XScore.getYouXiYongShi()%60), bmpWinNum, tempNumW, bmpWinNum.getHeight());
				break;
			}
			tempOptionsY += (anmtArrayWinFont[1].getImgH() + 4);
		}
		//按钮控件数目
		int tempLength;
		if(isWin)
		{
			tempLength = buttonArrayWin.length;
		}
		else
		{
			tempLength = buttonArrayWin.length-1;
		}
		// Spreads the buttons with equal gaps, ends included: three buttons on a win, two on a
		// loss. With a 500-pixel background and 100-pixel buttons, a win gives (500 - 300) / 4 =
		// 50.
		int tempSpaceW = (bmpWinGround.getWidth() - (buttonArrayWin[0].getW()*tempLength))/(tempLength+1); //按钮空隙
		tempOptionsX = tempX + tempSpaceW;
		tempOptionsY = tempY + 220;
		for(i = 0; i < buttonArrayWin.length; i++)
		{
			// Button 1 is skipped on a loss, so it is neither drawn nor checked, and x advances
			// only for buttons that are drawn.
			if( isWin || (!isWin && i != 1))
			{
				buttonArrayWin[i].paint(canvas, tempOptionsX, tempOptionsY); 
				tempOptionsX += (buttonArrayWin[i].getW() + tempSpaceW);
				// Button 0 asks the view's handler, with arg1 11, to return to the main menu.
				// Button 1 stores the stars, opens the next checkpoint and goes back to the
				// briefing. Button 2 restarts the checkpoint.
				if(buttonArrayWin[i].isTouchDownUpOnce())
				{
					switch(i)
					{
					case 0:
						Message msg = new Message();
						msg.arg1 = 11;
						YView.handler.sendMessage(msg); //返回游戏主菜单
						break;

					case 1:
						ONCheckPoint(map.getCheckPoint(), indexWinStar); //判断开启下一关
						YActivity.view.play.changeState(STATE_PLOT);
						break;
						
					case 2:
						reStart();
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Paints every enemy and drops those flagged isDelete. An enemy's image is freed only when no
	 * other enemy in the list holds an equal image, since enemies may share one bitmap.
	 */
	private void drawEnemy(Canvas canvas)
	{
		for (short i = 0; i < enemyAL.size(); i++) 
		{
			XEnemy enemy = enemyAL.get(i); //敌人对象
			enemy.paint(canvas, YView.paint);
			if(enemy.isDelete)
			{
				boolean isFree = true; //是否检测敌人图片是否被其它有效敌人对象调用
				for(XEnemy e : enemyAL)
				{
					if(e.equals(enemy)) //跳过自己
					{
						continue;
					}
					if(e.img.equals(enemy.img))
					{
						isFree = false; //跳出循环
						break;
					}
				}
				if(isFree)
				{
					enemy.free();
				}
				// Stepping i back before removing means the next enemy, which shifts into slot i,
				// is not skipped.
				i--;
				enemyAL.remove(enemy);
			}
		}
	}
	
	private void drawProp(Canvas canvas)
	{
		// Props are freed directly on deletion, without the shared-image check that the enemy and
		// bunker lists use.
		for (byte i = 0; i < propsAL.size(); i++) 
		{
			XProps props = propsAL.get(i); //道具对象
			props.paint(canvas, YView.paint);
			if(props.isDelete)
			{
				i--;
				props.free();
				propsAL.remove(props);
			}
		}
	}
	
	//绘制掩体
	public void drawBunker(Canvas canvas)
	{	
		// Follows the same pattern as drawEnemy, using each bunker's anmtRole to decide whether
		// freeing is allowed.
		for (byte i = 0; i < bunkerAL.size(); i++) 
		{
			XBunker bunker = bunkerAL.get(i); //掩体对象
			bunker.paint(canvas);
			if(bunker.isDelete)
			{
				boolean isFree = true; //是否检测掩体动画是否被其它有效掩体对象调用
				for(XBunker b : bunkerAL)
				{
					if(b.equals(bunker)) //跳过自己
					{
						continue;
					}
					if(b.anmtRole.equals(bunker.anmtRole))
					{
						isFree = false; //跳出循环
						break;
					}
				}
				if(isFree)
				{
					bunker.free();
				}
				i--;
				bunkerAL.remove(bunker);
			}
		}
	}
	
	/**
	 * Called twice per frame: layer 0 paints only TYPE_PIT effects, so they sit under enemies, and
	 * layer 1 paints every other type. Each effect is therefore drawn once per frame.
	 */
	private void drawEffect(Canvas canvas, int layer)
	{
		for (short i = 0; i < effectAL.size(); i++) 
		{
			XEffect effect = effectAL.get(i); //特效对象
			if((layer == 0 && effect.getType() == XEffect.TYPE_PIT) || (layer == 1 && effect.getType() != XEffect.TYPE_PIT))
			{
				effect.paint(canvas, YView.matrix, YView.paint);
				if(effect.isDelete)
				{
					boolean isFree = true; //是否检测特效图片是否被其它有效特效对象调用
					for(XEffect e : effectAL)
					{
						if(e.equals(effect)) //跳过自己
						{
							continue;
						}
						if(effect.getImg().equals(e.getImg()))
						{
							isFree = false; //跳出循环
							break;
						}
					}
					if(isFree)
					{
						effect.free();
					}
					i--;
					effectAL.remove(effect);
				}
			}
		}
	}
	
	/**
	 * Retries the current checkpoint from round 0 at full health. Bunkers at a nonzero level drop
	 * to level 0, the score resets, enemies and effects are cleared while props stay, and the same
	 * start effects as the briefing are queued.
	 */
	public void reStart() //满血复活
	{
		for (byte i = 0; i < roleMan.weapon.length; i++) 
		{
		}
		for(XBunker bunker : bunkerAL) //检测关闭所有检查点上的兵营动画
		{
			if(bunker.getLV() != 0)
			{
				bunker.setLV(0); //继续掩体动画
			}
		}
		XScore.reSet(); //初始化游戏数值
		enemyAL.clear();
		effectAL.clear();
		changeState(XPlay.STATE_MAIN);
		roleMan.hp = roleMan.hpMax; //恢复游戏人物血量
		map.setCountRound(0); //地图重新进行回合进展
		//游戏开始动画
		effectAL.add(new XEffect(400, 240, XEffect.TYPE_GAMESTART)); //拉开灯光
		new Thread()
		{
			@Override
			public void run()
			{
				while(XEffect.getEffect(XEffect.TYPE_GAMESTART) != null)
				{
					try 
					{
						Thread.sleep(80);
					}
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
				effectAL.add(new XEffect(400, 240, XEffect.TYPE_HUIHE));
			}
		}.start();
	}
	
	//道具排序
	public class PropsComparator implements Comparator<XProps>
	{
		@Override
		public int compare(XProps lhs, XProps rhs)
		{
			// Sorts ascending by roleY.
			return Float.compare(lhs.roleY, rhs.roleY);
		}
	}
	
	/**
	 * Ascending roleY means enemies with a lower roleY are painted first, and those with a higher
	 * roleY are painted over them.
	 */
	public class EnemyComparator implements Comparator<XEnemy>
	{
		@Override
		public int compare(XEnemy lhs, XEnemy rhs)
		{
			return Float.compare(lhs.roleY, rhs.roleY);
		}
	}
	
	/****************************************游戏数值相关及其保存******************************/
	
	//添加游戏金币
	public static void addGold(int count)
	{
		// Rereads the stored gold before adding, so the change applies to the saved value, then
		// writes it back.
		YView.save.readGameData(XSave.TYPE_GOLD);
		YView.save.saveGold+=count;
		YView.save.saveGameData(XSave.TYPE_GOLD);
	}
	
	//扣除游戏金币
	public static boolean subtractGold(int count)
	{
		YView.save.readGameData(XSave.TYPE_GOLD);
		// When gold is short, nothing is changed or saved and false is returned; a count of 0
		// always succeeds.
		if(YView.save.saveGold >= count)
		{
			YView.save.saveGold-=count;
			YView.save.saveGameData(XSave.TYPE_GOLD);
			return true;
		}
		return false;
	}
	
	//增加手雷数目
	public static void addShouLei(int count)
	{
		// Uses the same read, change and save sequence as gold, applied to
		// roleMan.weapon[1].number, so roleMan must already exist.
		YView.save.readGameData(XSave.TYPE_SHOULEI);
		roleMan.weapon[1].number+=count;
		YView.save.saveGameData(XSave.TYPE_SHOULEI);
	}

	//扣除手雷数目
	public static boolean subtractShouLei(int count)
	{
		YView.save.readGameData(XSave.TYPE_SHOULEI);
		if(roleMan.weapon[1].number >= count)
		{
			roleMan.weapon[1].number-=count;
			YView.save.saveGameData(XSave.TYPE_SHOULEI);
			return true;
		}
		return false;
	}

	//增加护具数目
	public static void addHuJiuQi(int count)
	{
		// Uses the same sequence, applied to roleMan.weapon[2].number.
		YView.save.readGameData(XSave.TYPE_HUJIUQI);
		roleMan.weapon[2].number+=count;
		YView.save.saveGameData(XSave.TYPE_HUJIUQI);
	}
	
	//扣除护具数目
	public static boolean subtractHuJiuQi(int count)
	{
		// Returns false and saves nothing when the count is short, like the other subtract
		// helpers.
		boolean isSuccess = false; //是否成功
		YView.save.readGameData(XSave.TYPE_HUJIUQI);
		if(roleMan.weapon[2].number >= count)
		{
			roleMan.weapon[2].number-=count;
			YView.save.saveGameData(XSave.TYPE_HUJIUQI);
			isSuccess = true;
		}
		return isSuccess;
	}
	
	//开启下一关
	public static void ONCheckPoint(byte checkPoint, byte star)
	{
		// Writes this checkpoint's star count, replacing any earlier value even if it is lower. It
		// then opens the next checkpoint by changing a -1 entry to 0; entries at 0 or more keep
		// their stars. The final checkpoint has no next slot and only prints a message.
		YView.save.readGameData(XSave.TYPE_CHECKPOINTDATA); //读取通关记录
		YView.save.saveCheckPointData[checkPoint] = star; //保存星星
		if(checkPoint < YView.save.saveCheckPointData.length-1)
		{
			if(YView.save.saveCheckPointData[checkPoint+1] == -1)
				YView.save.saveCheckPointData[checkPoint+1] = 0;
		}
		else //已是最后一关
		{
			System.out.println("通关");
		}
		YView.save.saveGameData(XSave.TYPE_CHECKPOINTDATA); //保存通关记录
	}
	
	//游戏触屏监听执行
	public void touch()
	{
		// Runs only while the move position is nonzero. logicLoadBullet() is called first on each
		// such frame; while it returns true, or while the map is not in move mode, the crosshair
		// stays put.
		if(YView.pointMoveX != 0 || YView.pointMoveY != 0)
		{
			if(roleMan.logicLoadBullet() || !XMap.isMoveMode)
			{
				
			}
			else if(YView.pointMoveX_record != YView.pointMoveX || YView.pointMoveY_record != YView.pointMoveY)
			{
				// The crosshair moves by the change since the last handled position: going from
				// (100, 100) to (110, 95) gives speed (10, -5). The new position is then recorded,
				// so the next frame sees only further movement.
				roleMan.sightBead.setSpeedXY(YView.pointMoveX - YView.pointMoveX_record, YView.pointMoveY - YView.pointMoveY_record);
				roleMan.sightBead.move();
				YView.pointMoveX_record = YView.pointMoveX; YView.pointMoveY_record = YView.pointMoveY;
			}
		}
	}
	
	public void touchMonitoring(MotionEvent e)
	{
		// Routes touches by state; the briefing and story screens receive none here.
		switch(state)
		{
		case STATE_MAIN:
			menuSmall.buttonPause.touchMonitoring(e); //游戏菜单按钮监听
			roleMan.buttonPagers.touchMonitoring(e);
			break;
			
		case STATE_TEACH:
			teach.touchMonitoring(e);
			break;
			
		case STATE_BUNKER:
			for(byte i = 0; i < buttonYesNo.length; i++)
			{
				buttonYesNo[i].touchMonitoring(e);
			}
			break;
			
		case STATE_WIN:
		case STATE_OVER:
			for(byte i = 0; i < buttonArrayWin.length; i++)
			{
				buttonArrayWin[i].touchMonitoring(e);
			}
			break;
		}
	}
	
	/**
	 * Creates five bunkers and spaces them evenly across the map width at the near land line. With
	 * a map width of 800 and a bunker width of 100, the gap is (800 - 500) / 6 = 50, giving x of
	 * 50, 200, 350, 500 and 650. It then loads the saved DIAOBAO data and the bunker dialog
	 * images.
	 */
	private void initBunker()
	{
		byte i;
		//初始化兵营
		for (i = 0; i < 5; i++) 
		{
			bunkerAL.add(new XBunker()); //创建兵营对象
		}
		for (i = 0; i < bunkerAL.size(); i++) //排列兵营
		{
			XBunker tempBunker = bunkerAL.get(i);
			//通过大地图获取分配兵营位置
			int tempSpaceW = (map.getW() - (tempBunker.getW()*bunkerAL.size()))/(bunkerAL.size()+1);
			tempBunker.setX( (tempBunker.getW()+tempSpaceW)*i + tempSpaceW);
			tempBunker.setY(map.getLandY_Near());
		}
		YView.save.readGameData(XSave.TYPE_DIAOBAO);
		
		bmpGround = CTools.initBitmap("play/ground0.png");
		anmtButtonGround = new CAnimation(CTools.initBitmap("menu/menu_main/buttonGroundBack.png"), 1, 2);
		CAnimation tempAnmt = new CAnimation(CTools.initBitmap("play/button0.png"), 2, 1);
		buttonYesNo = new CButton[2];
		for(i = 0; i < buttonYesNo.length; i++)
		{
			// Each yes/no button takes one frame of the helper animation, which is freed once both
			// buttons are built.
			buttonYesNo[i] = new CButton(tempAnmt.getImg()[i]);
		}
		tempAnmt.free();
	}
	
	/**
	 * Loads the session in numbered stages. Stage 0 must come first: it builds the map, hero,
	 * menus and lists, and initBunker needs the map. Stage 1 loads HUD images, 2 the win and loss
	 * screen, 3 the briefing portrait and dialog, 4 calls roleMan.logicBarX, and 5 rereads saved
	 * data outside the tutorial.
	 */
	public void init(int index)
	{
		switch(index)
		{
		case 0:	
			map = new XMap(XMenuMain.checkPointSelect);
			roleMan = new XRoleMan();
			menuSmall = new XMenuSmall();
			teach = new XTeach();
			story = new XStory();
			//敌人与道具对象
			enemyAL = new ArrayList<XEnemy>();
			propsAL = new ArrayList<XProps>();
			bunkerAL = new ArrayList<XBunker>();
			enemyComparator = new EnemyComparator();
			propsComparator = new PropsComparator();
			initBunker(); //兵营逻辑初始化
			break;
			
		case 1:
			bmpUI = new Bitmap[4];
			bmpUI[0] = CTools.initBitmap("play/round.png");
			bmpUI[1] = CTools.initBitmap("play/soldier.png");
			bmpUI[2] = CTools.initBitmap("play/tanks.png");
			bmpUI[3] = CTools.initBitmap("play/gold.png");
			bmpNum = new Bitmap[2];
			for(byte i = 0; i < bmpNum.length; i++)
			{
				bmpNum[i] = CTools.initBitmap("play/num"+i+".png");
			}
			break;
			
		case 2:
			bmpWinGround = CTools.initBitmap("play/winlost/ground.png");
			CAnimation tempCAnimation = new CAnimation(CTools.initBitmap("menu/menu_small/options.png"), 3, 2);
			buttonArrayWin = new CButton[3];
			byte i;
			for (i = 0; i < buttonArrayWin.length; i++) 
			{
				// Win buttons take frames 3 to 5 of the options sheet, one per button.
				buttonArrayWin[i] = new CButton(tempCAnimation.getImg()[i+3]);
			}
			tempCAnimation.free();
			//赢得对话框文字图片
			anmtArrayWinFont = new CAnimation[2];
			for (i = 0; i < anmtArrayWinFont.length; i++) 
			{
				byte tempWL = 0, tempHL = 0;
				switch(i)
				{
				case 0:
					tempWL = 1; tempHL = 2;
					break;
					
				case 1:
					tempWL = 1; tempHL = 4;
					break;
				}
				anmtArrayWinFont[i] = new CAnimation(CTools.initBitmap("play/winlost/font"+i+".png"), tempWL, tempHL);
			}
			anmtStar = new CAnimation(CTools.initBitmap("play/winlost/star.png"), 2, 1);
			bmpWinNum = CTools.initBitmap("play/winlost/num.png");
			bmpWinBaiFenHao = CTools.initBitmap("play/winlost/baiFenHao.png");
			break;
			
		case 3: //剧情模式
			anmtSAN = new CAnimation(CTools.initBitmap("play/umbrella.png"), 1, 1);
			bmpHeadPlot = CTools.initBitmap("play/headPlot.png");
			bmpDialog = CTools.initBitmap("play/dialog.png");
			break;
			
		case 4: //设置屏幕条
			roleMan.logicBarX();
			break;
			
		case 5: //读取存档时进行回调
			if(state != STATE_TEACH)
			{
				YView.save.readGameData(XSave.TYPE_SHOULEI); //读取手雷数目
				YView.save.readGameData(XSave.TYPE_HUJIUQI); //读取护具数目
				YView.save.readGameData(XSave.TYPE_DIAOBAO); //读取兵营数据
			}
			break;
		}
	}
	
	/**
	 * Releases everything init created and nulls the references, static ones included. Each item
	 * is checked for null first, so a second call skips anything already released.
	 */
	public void free()
	{
		if(map != null)
		{
			map.free();
			map = null;
		}
		if(roleMan != null)
		{
			roleMan.free();
			roleMan = null;
		}
		if(menuSmall != null)
		{
			menuSmall.free();
			menuSmall = null;
		}
		if(teach != null)
		{
			teach.free();
			teach = null;
		}
		if(story != null)
		{
			story.free();
			story = null;
		}
		if(enemyAL != null)
		{
			enemyAL.clear();
			enemyAL = null;
		}
		if(propsAL != null)
		{
			propsAL.clear();
			propsAL = null;
		}
		if(bunkerAL != null)
		{
			bunkerAL.clear();
			bunkerAL = null;
		}
		if(enemyComparator != null)
		{
			enemyComparator = null;
		}
		if(propsComparator != null)
		{
			propsComparator = null;
		}
		if(bmpUI != null)
		{
			for (byte i = 0; i < bmpUI.length; i++) 
			{
				bmpUI[i] = null;
			}
			bmpUI = null;
		}
		if(bmpNum != null)
		{
			for (byte i = 0; i < bmpNum.length; i++) 
			{
				bmpNum[i] = null;
			}
			bmpNum = null;
		}
		if(anmtSAN != null)
		{
			anmtSAN.free();
			anmtSAN = null;
		}
		
		bmpGround = null;
		
		if(buttonYesNo != null)
		{
			for (byte i = 0; i < buttonYesNo.length; i++) 
			{
				buttonYesNo[i].free();
				buttonYesNo[i] = null;
			}
			buttonYesNo = null;
		}
		if(anmtButtonGround != null)
		{
			anmtButtonGround.free();
			anmtButtonGround = null;
		}
		bmpHeadPlot = null;
		bmpDialog = null;
		
		bmpWinGround = null;
		
		if(buttonArrayWin != null)
		{
			for (byte i = 0; i < buttonArrayWin.length; i++) 
			{
				buttonArrayWin[i].free();
				buttonArrayWin[i] = null;
			}
			buttonArrayWin = null;
		}
		if(anmtArrayWinFont != null)
		{
			for (byte i = 0; i < anmtArrayWinFont.length; i++) 
			{
				if(anmtArrayWinFont[i] != null)
				{
					anmtArrayWinFont[i].free();
					anmtArrayWinFont[i] = null;
				}
			}
			anmtArrayWinFont = null;
		}
		if(anmtStar != null)
		{
			anmtStar.free();
			anmtStar = null;
		}
		bmpWinNum = null;
		bmpWinBaiFenHao = null;
	}
	
	/**
	 * Writes the shared static state; setting the current value again leaves it unchanged.
	 */
	public void changeState(byte state)
	{
		if(XPlay.state == state)
		{
			
		}
		else
		{
			XPlay.state = state;
		}
	}
}
