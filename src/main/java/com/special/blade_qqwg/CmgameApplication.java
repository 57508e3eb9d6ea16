/*
 * Loads the native library named megjb when the application process is created.
 */
package com.special.blade_qqwg;

import android.app.Application;

public class CmgameApplication extends Application{
	

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
