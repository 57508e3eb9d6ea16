/*
 * Runs a drawing loop on its own thread while the surface exists, calling the subclass's paint on
 * a locked canvas about every 80 ms and recording each frame's length in FrameTime. Creating the
 * surface starts the thread; destroying it stops the loop and waits for it to end.
 */
package com.special.c;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class CSurfaceViewBase extends SurfaceView {
	private SurfaceHolder surfaceHolder;
	/**
	 * volatile so the loop thread sees the stop set from the holder callback.
	 */
	private volatile boolean isRunning;
	private Thread thread;
	private Canvas canvas;
	private final long sleepTime =80;
	public long FrameTime;

	public CSurfaceViewBase(Context context) {
		super(context);
		surfaceHolder = this.getHolder();
		this.canvas = null;
		this.isRunning = true;
		surfaceHolder.addCallback(this.callback);
	}

	public CSurfaceViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceHolder = this.getHolder();
		this.canvas = null;
		this.isRunning = true;
		surfaceHolder.addCallback(this.callback);
	}

	public CSurfaceViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		surfaceHolder = this.getHolder();
		this.canvas = null;
		this.isRunning = true;
		surfaceHolder.addCallback(this.callback);
	}

	public SurfaceHolder.Callback callback = new SurfaceHolder.Callback() { 
		@Override
		public void surfaceCreated(SurfaceHolder holder) { 
			// Set again here so the loop restarts after an earlier surfaceDestroyed.
			isRunning = true;
			thread = new Thread(runnable);
			thread.start();
		} 
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) { 		
		} 
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) { 
			// Waits for the loop to finish its current frame, so a new surface never gets a
			// second drawing thread beside it.
			isRunning = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}; 
	private Runnable runnable = new Runnable() { 
		@Override
		public void run() {    
			while (isRunning) {
				long time=System.currentTimeMillis();
				synchronized (surfaceHolder) {
					canvas = surfaceHolder.lockCanvas();
					// lockCanvas can return null when the surface is not ready, so that pass draws
					// nothing.
					if (canvas != null) {
						paint(canvas);
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				time=System.currentTimeMillis()-time;
				try {
					// Pads short frames to 80 ms: a 30 ms paint sleeps 50 and records 80, while a
					// 120 ms paint does not sleep and records 120.
					if(time<sleepTime){ 
						Thread.sleep(sleepTime-time);
						FrameTime=sleepTime;
					}else{
						FrameTime=time;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
 
	protected abstract void paint(Canvas canvas);

}
