/*
 * Starts purchases through GameInterface and applies each result to the game. setPay records the
 * type, calls doBilling with that type's SMS flag, repeat flag and billing code, then snapshots
 * the screen and moves to game state 12. callback builds one listener per type; its onResult sends
 * code 1 to success, 2 to failure and 3 to cancel, and every branch restores YView.gameStateFormer
 * and drops the snapshot. Success grants the item, and logicType0 adds play time each frame until
 * it reaches five minutes without activation, then requests the unlock purchase.
 */
package com.special.blade_qqwg;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class XPay {

	/**
	 * Set by initApp, which must get an Activity because it casts its argument to one.
	 */
	private static Context context;
	private final static String APPID = "YOUR_APP_ID";
	private final static String APPKEY = "YOUR_APP_KEY";
	/**
	 * 游戏部分
	 */
	public final static byte TYPE_0 = 0;//解锁游戏
	public final static byte TYPE_1 = 1;//手雷
	public final static byte TYPE_2 = 2;//空中支援
	public final static byte TYPE_3 = 3;//修复碉堡
	public static byte type;//当前使用的付费类型
	/**
	 * Indexed by the TYPE_ value, like isRepeated and billingIndex; a type outside 0 to 3 throws
	 * in setPay before any billing starts.
	 */
	private final static boolean[] useSms = new boolean[] { true,
			true, true, true };// 是否使用短信支付
	private final static boolean[] isRepeated = new boolean[] { false, 
			true, true, true };
	public static final String[] billingIndex = new String[] {"001","002","003","004"};
	
	/**
	 * Grows by FrameTime until it reaches 1000*60*5 = 300000, the limit tested in logicType0.
	 */
	public static long gamePlayTime = 0;//游戏时长 游戏时间超过5分钟就可以选择收费项
	/**
	 * logicType0 sets this before requesting the unlock; success keeps it true, while failure or
	 * cancel clear it, and because gamePlayTime is never reset the next logicType0 call requests
	 * again.
	 */
	public static boolean isJIHUOYOUXI = false;//记录游戏是否激活状态

	private static String[] feeName = { "正版激活", "手雷", "空中支援", "修筑碉堡" };
	private static String[] feeCode = { "01", "02", "03", "04" };
	private static String[] tip={
		"剿灭试图越境的恐怖分子,追捕逃亡的毒枭,多达20余关的反恐任务,激活所有关卡,仅需4元！点击确定将会发送一条4元短信,不含信息费.",
		"购买手雷，全力以赴消灭敌人,三枚手雷仅需2元！点击确定将会发送一条2元短信,不含信息费.",
		"购买“空中支援”,全力以赴消灭敌人,三次空中支援仅需2元！点击确定将会发送一条2元短信,不含信息费.",
		"防止敌人攻击,升级碉堡且碉堡满血仅需2元！点击确定将会发送一条2元短信,不含信息费."
	};
	private static String[] okInfo={
		"发送成功!已成功激活!",
		"发送成功!已成功购买!",
		"发送成功!已成功购买!",
		"发送成功!已成功购买!"
	};
	private static boolean[] isRepeat=new boolean[]{
		false,true,true,true
	};
	
	public static void initApp(Context _context) {
		context = _context;
		GameInterface.initializeApp((Activity) context);
	}

	// 手机付费（游戏内道具）
	public static void setPay(byte _type) {
		// The type is stored before doBilling so the listener from callback(type) and later reads
		// see the same type.
		type = _type;
		GameInterface.doBilling(YActivity.activity, useSms[type], isRepeated[type],billingIndex[type], "", callback(type));
		YActivity.view.setBmpScreen();
		YView.changeGameState((byte) 12);		
	}
	private static GameInterface.IPayCallback callback1(final byte type) {
		GameInterface.IPayCallback tempCallback = null;
		tempCallback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int arg0, String arg1, Object arg2) {
				
			}};
		return tempCallback;
	}
	/**
	 * Returns null for a type outside 0 to 3; result codes other than 1, 2 and 3 do nothing,
	 * leaving the game state that setPay set.
	 */
	private static GameInterface.IPayCallback callback(final byte type) {
		GameInterface.IPayCallback tempCallback = null;
		switch (type) {
		case TYPE_0:
			tempCallback = new GameInterface.IPayCallback() {

				@Override
				public void onResult(int arg0, String arg1, Object arg2) {
					switch (arg0) {
					case 1:
						this.onBillingSuccess("");
						break;
					case 2:
						this.onBillingFail("");
						break;
					case 3:
						this.onUserOperCancel("");
						break;
					}
				}

				// Unlike the other types, an unlock failure or cancel also calls setLoad with 50
				// and clears isJIHUOYOUXI.
				public void onUserOperCancel(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					YActivity.view.setLoad((byte) 50);
					isJIHUOYOUXI=false;
				}

				public void onBillingSuccess(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					//解锁游戏
					isJIHUOYOUXI=true;
				}

				public void onBillingFail(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					YActivity.view.setLoad((byte) 50);
					isJIHUOYOUXI=false;
				}
			};
			break;
		case TYPE_1:
			tempCallback = new GameInterface.IPayCallback() {

				@Override
				public void onResult(int arg0, String arg1, Object arg2) {
					switch (arg0) {
					case 1:
						this.onBillingSuccess("");
						break;
					case 2:
						this.onBillingFail("");
						break;
					case 3:
						this.onUserOperCancel("");
						break;
					}
				}

				public void onUserOperCancel(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}

				public void onBillingSuccess(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					// Each successful purchase adds 3 through XPlay.addShouLei.
					XPlay.addShouLei(3);
				}

				public void onBillingFail(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}
			};
			break;
		case TYPE_2:
			tempCallback = new GameInterface.IPayCallback() {

				@Override
				public void onResult(int arg0, String arg1, Object arg2) {
					switch (arg0) {
					case 1:
						this.onBillingSuccess("");
						break;
					case 2:
						this.onBillingFail("");
						break;
					case 3:
						this.onUserOperCancel("");
						break;
					}
				}

				public void onUserOperCancel(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}

				public void onBillingSuccess(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					// Each successful purchase adds 3 through XPlay.addHuJiuQi.
					XPlay.addHuJiuQi(3);
				}

				public void onBillingFail(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}
			};
			break;
		case TYPE_3:
			tempCallback = new GameInterface.IPayCallback() {
				
				@Override
				public void onResult(int arg0, String arg1, Object arg2) {
					switch (arg0) {
					case 1:
						this.onBillingSuccess("");
						break;
					case 2:
						this.onBillingFail("");
						break;
					case 3:
						this.onUserOperCancel("");
						break;
					}
				}
				
				public void onUserOperCancel(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}
				
				public void onBillingSuccess(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
					XBunker tempBunker = YActivity.view.play.bunker;
					// Raises the bunker one level and fills its hp to hpMax; the isDead check runs
					// after that refill, then play state 0 is set and saveGameData is called with
					// 4.
					tempBunker.setLV(tempBunker.getLV() + 1);
					tempBunker.hp=tempBunker.hpMax;
					if (!tempBunker.isDead()) {
						tempBunker.changeAction((byte) 0);
					}
					YActivity.view.bmpScreen=null;
					YActivity.view.play.changeState((byte) 0);
					YView.save.saveGameData((byte) 4);							
				}
				
				public void onBillingFail(String arg0) {
					YView.changeGameState(YView.gameStateFormer);
					YActivity.view.bmpScreen=null;
				}
			};
			break;
		}
		return tempCallback;
	}
	/**
	 * Expected once per frame: before activation it adds FrameTime, so with 20 per frame the
	 * request fires after 15000 calls, when the total reaches 300000.
	 */
	public static void logicType0() {
		if (!isJIHUOYOUXI) {
			if (gamePlayTime>=1000*60*5) {//游戏时间到达5分钟
				if (!isJIHUOYOUXI) {
					isJIHUOYOUXI=true;
					setPay(TYPE_0);
				}
			}else {
				gamePlayTime+=YActivity.view.FrameTime;
			}
		}
	}
}
