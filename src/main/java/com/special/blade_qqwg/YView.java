/*
 * Runs the game as a state machine over the GS_ states. Each paint call scales the canvas to
 * 800x480 units, draws and advances the current state (menu, play, small menu, loading, or the
 * paused snapshot), then applies any state change queued through setReadyToState. setLoad starts a
 * loading run, during which loadingCount rises by 5 per frame and loadType decides when XMenuMain
 * or XPlay is freed, created and initialised step by step. changeGameState remembers the former
 * state, resets gameCount and switches the music. The static handler runs prompts chosen by
 * msg.arg1 and shows msg.obj as a toast. Touch input is converted to game units, stored in static
 * fields, and then forwarded to the active state.
 */
package com.special.blade_qqwg;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.special.c.CSurfaceViewBase;
import com.special.c.CTools;

public class YView extends CSurfaceViewBase {
	
	/**
	 * Consumed in paint once CTools.isChangeState reports a pending change.
	 */
	public static byte readyToState;//预设状态
	
	public static final byte GS_LOGO = 0;//Logo
	public static final byte GS_LOADING = 10;//Loading
	public static final byte GS_MENU = 4;//菜单整体
	public static final byte GS_SMALLMENU = 6;//小菜单
	public static final byte GS_PLAY = 8;//游戏状态
	public static final byte GS_PAUSE = 12;//暂停
	
	public static byte gameState;//游戏状态
	/**
	 * Starts as gameState's default 0 (GS_LOGO). changeGameState updates it, and the exit
	 * callbacks return to it.
	 */
	public static byte gameStateFormer = gameState;//游戏改变前状态
	/**
	 * Reset to 0 on each real state change. It drives the loading spinner's angle.
	 */
	public static int gameCount;//游戏帧数变量
	
	/**
	 * Holds one of the *_TO_* constants and picks the branch logicLoading follows.
	 */
	private static byte loadType = 0;//除第一次默认加载菜单外,其余切换通过loadType判断加载界面
	
	/**
	 * The percentage shown on the loading screen. logicLoading acts at specific multiples of 10.
	 */
	private static byte loadingCount = 0;//loading刷新数量控制
	
	public static final byte FIRST_TO_MENU = 10;//从logo界面到菜单
	public static final byte MENU_TO_GAME = 20;//从菜单到关卡
	public static final byte GAME_TO_GAME = 30;//从关卡到关卡
	public static final byte GAME_TO_SELECT = 40;//从关卡到菜单选关
	public static final byte GAME_TO_MENU = 50;//从关卡回到菜单首页
	
	private Bitmap bmpLogo_SP;
	private Bitmap bmpLogo_CP;
	private byte logoCount;
	private Bitmap bmpLoading;
	
	
	/**
	 * Evaluated when the view is constructed, so the ratios must already exist. For example, a
	 * 480-high display gives 1.0, which is true, and a 320-high display gives 0.67, which is
	 * false.
	 */
	public boolean isBigScreen = (YActivity.screenH_ratio > 0.8f);//屏幕高度比例是否大于0.8
	
	
	/**
	 * A frame rendered at game resolution. GS_PAUSE and loading draw it as their background;
	 * freeLoading or a cancelled exit drops it.
	 */
	public Bitmap bmpScreen;//绘制背景图片
	
	public static float pointMoveLastX;//手指头最新坐标
	public static float pointMoveX;//手指头当前坐标
	/**
	 * The *Last* fields track the last pointer of a multi-touch event; the *_record fields are
	 * written only on press.
	 */
	public static float pointDownLastX;//刚触屏坐标
	public static float pointMoveLastX_record;//手指头最新坐标(只记录)
	public static float pointMoveX_record;//手指头当前坐标(只记录)
	public static float pointDownX;//触屏坐标
	public static float pointMoveLastY;//手指头最新坐标
	public static float pointMoveY;//手指头当前坐标
	public static float pointDownLastY;//刚触屏坐标
	public static float pointMoveLastY_record;//手指头最新坐标(只记录)
	public static float pointMoveY_record;//手指头当前坐标(只记录)
	public static float pointDownY;//触屏坐标
	public static float pointActualX;//手指头测试坐标
	public static float pointActualY;//手指头测试坐标
	
	
	
	public static XSave save = new XSave();
	
	public static XMenuMain menuMain;//菜单主界面
	
	public XPlay play;//游戏总类
	
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
	public static boolean isMediaPlayer = true;//是否播放背景音乐
	public static boolean isSound = true;//是否播放音效
	
	
	/**
	 * Passed to CTools.initSoundPool whenever sound is enabled.
	 */
	private static final int[] soundID = new int[]{
		R.raw.att_bunker0,
		R.raw.att_bunker1,
		R.raw.att_bunker2,
		R.raw.att_moto,
		R.raw.att_role,
		R.raw.att_soldier,
		R.raw.att_tanks,
		R.raw.bang0,
		R.raw.bang1,
		R.raw.injured_panzer,
		R.raw.injured_role,
		R.raw.injured_soldier,
		R.raw.other_gold_down,
		R.raw.other_pick,
		R.raw.other_uninstall,
		R.raw.round_lost,
		R.raw.round_start,
		R.raw.round_win,
		R.raw.sky0,
		R.raw.sky1,
		R.raw.ui_button_down,
		R.raw.ui_load_bullet,
		R.raw.ui_polt_talk,
		R.raw.ui_star,
		R.raw.ui_throw,
		R.raw.ui_xiulidiaobao};//音效资源
	
	public static Matrix matrix = new Matrix();
	public static Paint paint = new Paint();
	
	/**
	 * Created when the class first loads, which reads YActivity.activity. Reusing one toast lets
	 * each message cancel the previous text.
	 */
	static Toast toast = Toast.makeText(YActivity.activity, "", Toast.LENGTH_SHORT);
	public static Handler handler = new Handler(){
		
		public void handleMessage(Message msg)
		{
			// Any message carrying obj shows it, whatever its arg1. The clear-save success message
			// sets only obj, so it then falls to default.
			if(msg.obj != null)
			{
				toast.cancel();
				toast.setText(msg.obj.toString());
				toast.show();
			}
			
			switch(msg.arg1){
				case 10://退出游戏
					// States that isStateBmpScreen accepts are not snapshotted here. For the rest,
					// the current frame is captured so GS_PAUSE has a picture to draw.
					if(!isStateBmpScreen(gameState))
					{
						YActivity.view.setBmpScreen();
					}
					changeGameState(YView.GS_PAUSE);
					GameInterface.exit(YActivity.activity, new GameInterface.GameExitCallback()
					{
						

						@Override
						public void onCancelExit() {

							// Drops the snapshot unless the previous state uses one, then returns
							// there. This makes GS_PAUSE the new gameStateFormer.
							if(!isStateBmpScreen(gameStateFormer))
							{
								YActivity.view.bmpScreen = null;
							}
							changeGameState(YView.gameStateFormer);
						}

						@Override
						public void onConfirmExit() {
							// The prompt itself moved the game to GS_PAUSE, so the state it
							// came from is gameStateFormer.
							if(gameStateFormer == YView.GS_PLAY)
							{
								save.saveGameData(XSave.TYPE_DIAOBAO);
							}
							System.exit(0);
						}
					});
				break;
				
				case 22://清除存档
					new AlertDialog.Builder(YActivity.activity)
					.setTitle("提示")
					.setMessage("”清除存档“ 将清除所有游戏数据，\n此操作不可恢复，确定清除吗？")
					.setPositiveButton("确定",new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Success is reported by posting a message through the handler, which
							// shows it as a toast.
							if(save.clearAll()){
								Message msg = new Message();
								msg.obj = "清除成功";
								handler.sendMessage(msg);
								
							}
						}
					})
					.setNegativeButton("取消", null)
					.show();
				break;
				case 11://返回主菜单
					new AlertDialog.Builder(YActivity.activity)
					.setTitle("提示")
					.setMessage("是否返回主菜单")
					.setPositiveButton("是",new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Saves before starting the GAME_TO_MENU load, which frees XPlay.
							save.saveGameData(XSave.TYPE_DIAOBAO);
							YActivity.view.setLoad(GAME_TO_MENU);
						}
					})
					.setNegativeButton("否", null)
					.show();
				break;
				case 30: {//教学提示
					new AlertDialog.Builder(YActivity.activity)
							.setTitle("教学提示")
							.setMessage("游戏操作比较复杂,是否观看游戏教学?")
							.setPositiveButton("是",new AlertDialog.OnClickListener() {
										public void onClick(DialogInterface arg0,int arg1) {
											// Applied in paint; since menuMain exists, it goes
											// through menuMain.changeState.
											YView.setReadyToState(XMenuMain.MS_HELP);
										}
									})
							.setNegativeButton("否", null)
							.show();
				}
					break;
				
				default:
				break;
			}
		}
	};
	
	
	
	
	public YView(Context context)
	{		
		super(context);
		init();
		// The first frames therefore show the loading screen while the menu is built.
		setLoad(YView.FIRST_TO_MENU);
	}
	
	@Override
	public void paint(Canvas canvas)
	{
		if(!YActivity.isPause)
		{
			paint(canvas, YActivity.screenW_ratio, YActivity.screenH_ratio);
		}
	}
	
	public void paint(Canvas canvas, final float ratio_w, final float ratio_h)
	{
		long time = System.currentTimeMillis();
		// Scaling and then clipping lets all game code draw in 800x480 units. For example, at
		// ratios 1.6x1.5 a point at x 400 lands on device pixel 640.
		canvas.scale(ratio_w, ratio_h);
		paint.setTextSize(20f);
		
		canvas.drawColor(Color.BLACK);
		//画一个完全覆盖的方框
		
		canvas.clipRect(0, 0, YActivity.screenW, YActivity.screenH);
		
		canvas.setDrawFilter(drawFilter);
		//对位图进行抗锯齿与位图过滤处理
		
		switch(gameState)
		{
			case GS_MENU:
			{
				menuMain.paint(canvas);
				// Runs each frame only in GS_MENU and GS_PLAY.
				XPay.logicType0();
			}
			break;
			
			case GS_PAUSE:{
				canvas.drawBitmap(bmpScreen, 0, 0, null);
			}break;
			
			case GS_PLAY:
			{
				play.paint(canvas);
				// Drawing comes before logic, so each frame shows the result of the previous logic
				// step.
				play.logic();
				XPay.logicType0();
			}
			break;
			case GS_SMALLMENU:{
				play.drawMenuSmall(canvas);
			}break;
			case GS_LOADING:
			{
				drawLoading(canvas, paint);
				logicLoading();
			}
			break;
		}
		
		// If the increment overflows to a negative value, max resets it to 0. For example,
		// Integer.MAX_VALUE + 1 becomes MIN_VALUE, which is then clamped to 0.
		gameCount = Math.max(++gameCount, 0);
		//记录游戏状态的帧数进度
		
		CTools.drawBlack(canvas);
		// While a menu exists, readyToState is treated as a menu state. Otherwise it is applied as
		// a GS_ state.
		if(CTools.isChangeState())
		{
			if(menuMain != null)
			{
				menuMain.changeState(YView.readyToState);
			}
			else
			{
				YView.changeGameState(YView.readyToState);
			}
		}
		
		if(YActivity.isTest)
		{
			time = System.currentTimeMillis()-time;
			displayBriefMemory(canvas, paint);
			canvas.drawText("一帧绘制时间:" + time, 0, paint.getTextSize() * 4f, paint);
		}
	}
	
	public static void changeGameState(final byte state)
	{
		// Re-entering the same state is ignored, so gameCount, gameStateFormer and the music stay
		// as they are.
		if(gameState != state)
		{
			gameCount = 0;
			gameStateFormer = gameState;
			gameState = state;
			changeMediaPlayer(state);
		}
	}
	
	
	public static void changeMediaPlayer(final byte state)
	{
		if(isMediaPlayer)
		{
			// Loading, logo, pause and any map index outside 0 to 4 leave this at 0. That value is
			// still passed to mediaPlayerPlay after the current track is closed.
			int soundPath = 0;
			switch(state)
			{
				case GS_LOADING:
				break;
				
				case GS_LOGO:
				break;
				
				case GS_MENU:
				{
					// The menu picks its own track by menu sub-state, and the return skips the
					// close and play below.
					XMenuMain.changeMediaPlayer(XMenuMain.menuState);
				}
				return;//此处播放完毕直接返回,不会执行到后面的语句
				
				case GS_PLAY:
				case GS_SMALLMENU:
				{
					// The track follows the map index of the current checkpoint.
					switch(XPlay.map.arrayIndexCheckPoint[XPlay.map.getCheckPoint()])
					{
						case 0:
						{
							soundPath = R.raw.music_map0;
						}
						break;
						
						case 1:
						{
							soundPath = R.raw.music_map1;
						}
						break;
						
						case 2:
						{
							soundPath = R.raw.music_map2;
						}
						break;
						
						case 3:
						{
							soundPath = R.raw.music_map3;
						}
						break;
						
						case 4:
						{
							soundPath = R.raw.music_map4;
						}
						break;
					}
				}
				break;
				
				case GS_PAUSE:{}break;
			}
			CTools.mediaPlayerClose();
			CTools.mediaPlayerPlay(soundPath, true);
		}
	}
	
	/**
	 * Applies both flags. Music either restarts for the current state or is closed. The sound pool
	 * is either loaded with soundID or closed.
	 */
	public static void setMusicSound()
	{
		if(isMediaPlayer)
        {
			changeMediaPlayer(gameState);
        }
        else
        {
        	CTools.mediaPlayerClose();
        }
        
        if(isSound)
        {
        	CTools.initSoundPool(soundID);
        }
        else
        {
        	CTools.soundPoolClose();
        }
	}
	
	private void drawLoading(Canvas canvas, final Paint paint)
	{
		canvas.drawBitmap(bmpScreen, 0, 0, paint);
		// A half-transparent black wash over the snapshot.
		canvas.drawColor(0x88000000);
		int tempX = YActivity.screenW / 2;
		int tempY = YActivity.screenH / 2;
		matrix.setTranslate(tempX - bmpLoading.getWidth() / 2, tempY - bmpLoading.getHeight() / 2);
		// The spinner turns in 30-degree steps, one full turn per 12 frames. For example,
		// gameCount 13 gives 13 % 12 = 1, which is 30 degrees.
		matrix.postRotate(gameCount % 12 * 30, tempX, tempY);
		canvas.drawBitmap(bmpLoading, matrix, null);
		String tempStr = loadingCount + "%";
		CTools.drawStr(tempStr, tempX - (int)(paint.measureText(tempStr) / 2), 248, paint, canvas, Color.WHITE, Color.BLACK);
	}
	
	private void logicLoading()
	{
		// Every branch ends at 100 by freeing the loading assets and changing state, which stops
		// further logicLoading calls.
		if(loadType == FIRST_TO_MENU)
		{
			switch(loadingCount)
			{
				case 30:
					menuMain = new XMenuMain();
				break;
				
				case 40:
					menuMain.init(0);
				break;
				
				case 50:
					menuMain.init(1);
				break;
				
				case 60:
					menuMain.init(2);
				break;
				case 70:
					menuMain.init(3);
				break;
				case 80:
					menuMain.init(4);
				break;
				case 90:
					menuMain.init(5);
				break;
				
				case 100:
					freeLoading();
					changeGameState(GS_MENU);
				break;
			}
		}
		
		else if(loadType == MENU_TO_GAME)
		{
			switch(loadingCount)
			{				
				case 10:
					if(menuMain != null)
					{
						menuMain.free();
						menuMain = null;
					}
				break;
				
				case 20:
					play = new XPlay();
				break;
				
				case 30:
					play.init(0);
				break;
				
				case 40:
					play.init(1);
				break;
				
				case 50:
					play.init(2);
				break;
				
				case 60:
					play.init(3);
				break;
				case 70:
					play.init(4);
				break;
				case 80:
					play.init(5);
				break;
				case 90:
					setMusicSound();
				break;
				
				case 100:
					freeLoading();
					changeGameState(GS_PLAY);
				break;
			}
		}
		
		else if(loadType == GAME_TO_GAME)
		{
			switch(loadingCount)
			{
				case 100:
					freeLoading();
					changeGameState(GS_PLAY);
				break;
			}
		}
		
		else if(loadType == GAME_TO_SELECT)
		{
			switch(loadingCount)
			{
				case 10:
					if(play != null)
					{
						play.free();
						play = null;
					}
				break;
				
				case 30:
					menuMain = new XMenuMain();
					// Switches to the save-selection menu state before the menu's resources are
					// initialised.
					menuMain.changeState(XMenuMain.MS_SAVE);
				break;
				
				case 40:
					menuMain.init(0);
				break;
				case 50:
					menuMain.init(1);
				break;
				case 60:
					menuMain.init(2);
				break;
				case 70:
					menuMain.init(3);
				break;
				case 80:
					menuMain.init(4);
				break;
				case 90:
					menuMain.init(5);
				break;
				
				case 100:
					freeLoading();
					changeGameState(GS_MENU);
				break;
			}
		}
		
		
		else if(loadType == GAME_TO_MENU)
		{
			switch(loadingCount)
			{
				case 10:
					if(play != null)
					{
						play.free();
						play = null;
					}
				break;
				
				case 30:
					menuMain = new XMenuMain();
				break;
				
				case 40:
					menuMain.init(0);
				break;
				case 50:
					menuMain.init(1);
				break;
				case 60:
					menuMain.init(2);
				break;
				case 70:
					menuMain.init(3);
				break;
				case 80:
					menuMain.init(4);
				break;
				case 90:
					menuMain.init(5);
				break;
				
				
				case 100:
					freeLoading();
					changeGameState(GS_MENU);
				break;
			}
		}
		
		// Steps 0, 5, … 100 pass each multiple of 10 exactly once. Past 120 it would go 125 then
		// 0, which stays within byte range.
		loadingCount = (byte)(loadingCount <= 120 ? loadingCount + 5 : 0);
	}
	
	protected void setLoad(final byte loadtype)
	{
		if(loadType != loadtype)
		{
			loadType = loadtype;
		}
		// The count always restarts, even when the same loadType is requested again.
		loadingCount = 0;
		
		// The snapshot is rendered here while gameState is still the old state, so the loading
		// screen shows over the last frame of what came before.
		initLoading();
		changeGameState(GS_LOADING);//改变游戏状态为GS_LOADING
	}
	
	public static void setReadyToState(final byte state)
	{
		readyToState = state;
		CTools.setChangeState();
	}
	

	private void init()
	{
		this.setFocusableInTouchMode(true);
		
		paint.setAntiAlias(true);
		setMusicSound();
		// Reads the stored game data before any loading starts.
		save.refresh();
		//读取游戏存档
	}
	
	
	private void initLoading()
	{
		setBmpScreen();
		// Loaded for each loading run; freeLoading releases it at 100%.
		bmpLoading = CTools.initBitmap("ui/loading.png");
	}
	
	private void freeLoading()
	{
		bmpScreen = null;
		bmpLoading = null;
	}
	
	
	/**
	 * True for loading, small menu and pause, and for play only while XPlay.state is STATE_BUNKER.
	 * Every other case is false.
	 */
	public static boolean isStateBmpScreen(final byte state)
	{
		boolean result = true;
		
		switch(state)
		{
			case GS_LOADING:
			case GS_SMALLMENU:
			case GS_PAUSE:
			break;
			
			case GS_PLAY:
				switch(XPlay.state)
				{
					case XPlay.STATE_BUNKER:
					break;
					
					default:
						result = false;
					break;
				}
			break;
			
			default:
				result = false;
			break;
		}
		
		return result;
	}
	
	public void setBmpScreen()
	{
		System.out.println("bmpScreen === " + bmpScreen);
		
		// An existing snapshot is kept. A new one is rendered through paint at scale 1, which also
		// runs that state's per-frame logic and advances gameCount.
		if(bmpScreen == null)
		{
			bmpScreen = Bitmap.createBitmap(YActivity.screenW, YActivity.screenH, Bitmap.Config.ARGB_8888);
			
			Canvas tempCanvas = new Canvas(bmpScreen);
			
			paint(tempCanvas, 1f, 1f);
		}
	}
	
	/**
	 * On a hit, the down and move coordinates are cleared so later checks on this touch see 0. The
	 * *_record and Actual fields are kept.
	 */
	public static boolean isCheckTouchNew(
			float px, 
			float py,
			float x, 
			float y,
			float w,
			float h)
	{
		boolean result = false;
		
		if(CTools.isPointInRect(px, py, x, y, w, h))
		{
			result = true;
			
			pointDownY = 0;
			pointDownX = 0;
			pointMoveY = 0;
			pointMoveX = 0;
			pointDownLastY = 0;
			pointDownLastX = 0;
			pointMoveLastY = 0;
			pointMoveLastX = 0;
		}
		
		return result;
	}
	
	/**
	 * Does not clear anything, so a held touch keeps matching on every frame.
	 */
	public static boolean isCheckTouchAll(
			float px, 
			float py,
			float x, 
			float y,
			float w,
			float h)
	{
		boolean result = false;
		
		if(CTools.isPointInRect(px, py, x, y, w, h))
		{
			result = true;
		}
		
		return result;
	}
	
	public static boolean isCheckManyTouchNew(
			final float pointDownX1,
			final float pointDownY1,
			final float pointDownX2,
			final float pointDownY2,
			final float x, 
			final float y,
			final float w,
			final float h)
	{
		// Short-circuits: if the first point hits, the second is not tested.
		return (isCheckTouchNew(pointDownX1, pointDownY1, x, y, w, h) || 
				isCheckTouchNew(pointDownX2, pointDownY2, x, y, w, h));
	}
	
	public static boolean isCheckManyTouchAll(
			final float pointDownX1,
			final float pointDownY1,
			final float pointDownX2,
			final float pointDownY2,
			final float x, 
			final float y,
			final float w,
			final float h)
	{
		return (isCheckTouchAll(pointDownX1, pointDownY1, x, y, w, h) || 
				isCheckTouchAll(pointDownX2, pointDownY2, x, y, w, h));
	}
	
	private void displayBriefMemory(Canvas canvas, Paint paint) 
	{
	    final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
	    final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
	    activityManager.getMemoryInfo(info);

	    paint.setTextAlign(Paint.Align.LEFT);
	    paint.setColor(Color.RED);
	    // Shifting right by 10 converts bytes to kilobytes.
	    canvas.drawText("系统剩余内存:" + (info.availMem >> 10) + "k", 0, paint.getTextSize(), paint);
	    canvas.drawText("系统是否处于低内存运行："+info.lowMemory, 0 ,paint.getTextSize()*2, paint);
	    canvas.drawText("当系统剩余内存低于" + (info.threshold >> 10) + "时就看成低内存运行", 0, paint.getTextSize()*3, paint);
	}
	//显示屏幕的消息(调试用)
	
	public boolean onTouchEvent(MotionEvent event){
		// getX() reads the first pointer and getX(count-1) the last one, both divided into game
		// units. For example, 640 / 1.6 gives 400.
		float tempGetX = event.getX() / YActivity.screenW_ratio;
		float tempGetX_last = event.getX(event.getPointerCount()-1) / YActivity.screenW_ratio;
		float tempGetY = event.getY() / YActivity.screenH_ratio;
		float tempGetY_last = event.getY(event.getPointerCount()-1) / YActivity.screenH_ratio;
		// Compares the raw action, so the POINTER_2 and POINTER_3 constants match events by the
		// pointer index folded into the action value.
		switch(event.getAction()){
	    	case MotionEvent.ACTION_DOWN://单点按下
	    	case MotionEvent.ACTION_POINTER_DOWN://多点中第一个手指按下
	    	{
				pointMoveY = pointMoveLastY_record = pointMoveY_record = pointDownY = pointActualY = tempGetY; 
				pointMoveX = pointMoveLastX_record = pointMoveX_record = pointDownX = pointActualX = tempGetX; 
				
				if(play != null)
				{
					if(XPlay.roleMan != null)
					{
						// Lets the sight move while a finger is down; the pointer-up case below
						// turns this off.
						XPlay.roleMan.sightBead.isMoveAllow = true;
					}
				}
	    	}
			break;
			
			case MotionEvent.ACTION_UP://最后一个手指抬起
	    	{
	    		// The *_record fields and pointDownLast are left untouched when the last finger
	    		// lifts.
	    		pointDownY = 0;
				pointDownX = 0;
				pointMoveY = 0;
				pointMoveX  = 0;
				pointMoveLastY = 0;
				pointMoveLastX = 0;
				pointActualY = 0;
				pointActualX  = 0;
	    	}
			break;
			
			case MotionEvent.ACTION_MOVE://滑动屏幕
	    	{
	    		pointMoveY = tempGetY;
	    		pointMoveX = tempGetX;
	    		pointMoveLastY = tempGetY_last;
	    		pointMoveLastX = tempGetX_last;
	    	}
			break;
			
			case MotionEvent.ACTION_POINTER_UP://多点中第一个手指抬起
			{
				if(play != null)
				{
					if(XPlay.roleMan != null)
					{
						XPlay.roleMan.sightBead.isMoveAllow = false;
					}
				}
			}break;
			
			case MotionEvent.ACTION_POINTER_2_DOWN://第二个手指按下
			case MotionEvent.ACTION_POINTER_3_DOWN://第三个手指按下
	    	{
	    		pointDownLastY = tempGetY_last;
	    		pointDownLastX = tempGetX_last;
	    	}
			break;
			
			case MotionEvent.ACTION_POINTER_2_UP://第二个手指抬起
	    	case MotionEvent.ACTION_POINTER_3_UP://第三个手指抬起
	    {
				pointDownLastY = 0;
				pointDownLastX = 0;
				pointMoveLastY = 0;
				pointMoveLastX = 0;
	    }
		break;
		}
		
		//判断当前游戏状态,调用对应的触屏事件
		switch(gameState){
			case YView.GS_MENU:
				menuMain.touchMonitoring(event);
			break;
			
			case YView.GS_SMALLMENU:
				play.menuSmall.touchMonitoring(event);
			break;
			
			case YView.GS_PLAY:
				play.touchMonitoring(event);
			break;
		}
			// Returning true keeps the view receiving the rest of the gesture.
			return true;
	}
}
