/*
 * Sets up the game's single fullscreen landscape activity, which hosts a YView inside an absolute
 * layout and computes how much the device display is scaled relative to the fixed 800x480 game
 * canvas. The activity, view, ratios and accelerometer readings are kept in static fields that
 * YView and the rest of the game read directly. init must run before YView is built, because
 * YView's static toast and its isBigScreen field read the activity and ratios. onPause and
 * onResume switch the pause flag, the music and the sensor listener. The back key is forwarded to
 * YView.handler as an exit request.
 */
package com.special.blade_qqwg;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import cn.cmgame.billing.api.GameInterface;

import com.special.c.CTools;

public class YActivity extends Activity {
	
	/**
	 * Read by YView.paint, which draws nothing while this is true.
	 */
	public static boolean isPause = false;
	
	public static boolean isTest = false;//测试开关
	
	
	
	/**
	 * Assigned first in init, because YView's static toast and its dialogs use it.
	 */
	public static Activity activity;//主Activity窗口
	
	public static AbsoluteLayout absoluteLayout_menu;
	
	public static YView view;
	
	
	
	public static final int screenW = 800;//游戏屏幕横向像素
	public static final int screenH = 480;//游戏屏幕纵向像素
	/**
	 * Example: a 1280x720 display gives 1280/800 = 1.6 and 720/480 = 1.5; YView scales the canvas
	 * by these and divides touch coordinates by them.
	 */
	public static float screenW_ratio;//实手机屏幕相对于定义屏幕宽度的比例
	public static float screenH_ratio;//实手机屏幕相对于定义屏幕长度的比例
	
	
	public SensorManager sensorManager;
	private Sensor sensor;
	public static float sensorX;
	public static float sensorY;
	public static float sensorZ;
	private SensorEventListener sensorEventListener = new SensorEventListener()
	{		
		// Each axis is compared with its stored value separately. For example, stored 2.00 and
		// event 2.05 keeps 2.00, while event 2.20 stores 2.20.
		public void onSensorChanged(SensorEvent event)
		{
			//变化超过0.1才更新,避免过于敏感
			if (Math.abs(sensorX- event.values[0] )>0.1f){
				sensorX=event.values[0];
			}
			if (Math.abs(sensorY- event.values[1] )>0.1f){
				sensorY=event.values[1];
			}
			if (Math.abs(sensorZ- event.values[2] )>0.1f){
				sensorZ=event.values[2];
			}
		}
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
			
			
		}
	};
	
	
	
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(absoluteLayout_menu);
        
        
        boolean isMusicEnabled = GameInterface.isMusicEnabled();
        // One flag from the billing library drives both the music volume and the effects volume,
        // so both are 1 or both are 0.
        CTools.musicVolume = isMusicEnabled ? 1 : 0;//背景音乐是否播放
        CTools.soundVolume = isMusicEnabled ? 1 : 0;//音效是否播放
        
        XPay.initApp(this);
        XPay.isJIHUOYOUXI = GameInterface.getActivateFlag("001");
    }
    
    /**主Acticity初始化函数*/
    private void init()
    {
    	activity = this;
    	// Must come before setContentView, which is why onCreate calls init first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		//去掉标题栏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉系统通知条
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//屏幕横屏
		float tempW = getWindowManager().getDefaultDisplay().getWidth();
		float tempH = getWindowManager().getDefaultDisplay().getHeight();
		// Makes tempW the longer side. For example, a reported 480x800 becomes 800x480, giving
		// ratios of 1.0.
		if(tempW < tempH)
		{
			float tempSave = tempW;
			tempW = tempH;
			tempH = tempSave;
		}
		//兼容一些手机屏幕宽度小于高度的手机
		
		screenW_ratio = tempW / screenW;
		screenH_ratio = tempH / screenH;
		//计算游戏宽高相对于设备的横纵比
          	
		absoluteLayout_menu = new AbsoluteLayout(this);//创建绝对布局
			
		// Building YView loads its class, and its static fields need activity and the ratios,
		// which are set above.
		absoluteLayout_menu.addView(view = new YView(this));
		//把YView类加入绝对布局
		
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		//获取传感器服务
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		//获取传感器属性_重力感应
    }
	protected void onPause()
	{
		super.onPause();
		isPause = true;
		CTools.mediaPlayerClose();
		// Stops accelerometer callbacks while the game is not visible.
		sensorManager.unregisterListener(sensorEventListener);
	}

	protected void onResume()
	{
		super.onResume();
		isPause = false;
		// onResume follows onCreate too, so this one registration serves the start and every return.
		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		//注册传感器监听器
		// Restarts the track for the current state, since onPause closed the player.
		YView.changeMediaPlayer(YView.gameState);
	}
    
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		
		// While the exit prompt holds the game in GS_PAUSE, every key is reported as unhandled and
		// the default handling is skipped.
		if(YView.gameState == YView.GS_PAUSE)
		{
			return result;
		}
		
    	switch(keyCode)
    	{
    		case KeyEvent.KEYCODE_BACK:
    		{
				Message msg = new Message();
				// arg1 10 selects the exit-prompt branch of YView.handler. result stays false.
				msg.arg1 = 10;
				YView.handler.sendMessage(msg);
    		}
    		break;
    		
    		default:
    			result = super.onKeyDown(keyCode, event);
    		break;
    	}
    	
    	return result;
    }
    
    /**
     * Opens the billing library's more-games page using the stored activity.
     */
    static public void fangwen(){
    	
    	GameInterface.viewMoreGames(YActivity.activity);
    }

}
