/*
 * Draws and moves the aiming crosshair over the scrolling map, switching between two sprites for
 * the idle and firing states. Its position is kept in map coordinates and shifted by the map
 * offset only when painted. Motion goes through a velocity set by setSpeedXY, which scales it by
 * 1.125, and move applies that velocity and clamps the position to 100 units inside each map edge.
 * The three-argument move steers toward a target by recomputing that velocity on each call.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.special.c.CTools;

public class XSightBead {
	private byte indexSightBead;
	private Bitmap[] img = new Bitmap[2];
	private float vx;
	private float vy;
	private float X;
	private float Y;
	public boolean isMoveAllow = true;
	
	public static int initialX;
	public static int initialY;
	
	public XSightBead() {
		for(byte i = 0; i < img.length; i++) img[i] = CTools.initBitmap("play/sightBead" + i + ".png");
		// Start point is horizontally centred and 240 above the bottom, or vertically centred in
		// move mode, then shifted 10 left and 20 up; these statics are overwritten by each new
		// instance.
		initialX = XPlay.map.getW()>>1;
		initialY = XPlay.map.getH() - 240;
		if(XMap.isMoveMode) {
			initialY = XPlay.map.getH()>>1;
		}
		initialX -= 10;
		initialY -= 20;
		X = initialX;
		Y = initialY;
	}
	
	public void paint(Canvas tempCanvas) {
		setVibration();
		float tempX = X - XPlay.map.getX();
		float tempY = Y - XPlay.map.getY();
		// Offsets by half the sprite size so the image is centred on the point.
		tempX -= img[indexSightBead].getWidth()>>1;
		tempY -= img[indexSightBead].getHeight()>>1;
		
		tempCanvas.drawBitmap(img[indexSightBead], tempX, tempY, null);
		
		if(YActivity.isTest == true) {
			YView.paint.setColor(0xFFFBE102);
			YView.paint.setTextAlign(Paint.Align.LEFT);
			tempCanvas.drawText("x:"+X, tempX, tempY, YView.paint);
			tempCanvas.drawText("y:"+Y, tempX, tempY + YView.paint.getTextSize(), YView.paint);
			
        }
	}
	
	public void setVibration() {
	}
	
	public void setX(float tempX) {
		if(X != tempX) X = tempX;
	}
	public void setY(float tempY) {
		if(Y != tempY) Y = tempY;
	}
	
	public void move() {
		if(isMoveAllow && (vx != 0 || vy != 0)) {
			X += vx;
			int offsetX = 100;
			// On a 1000-wide map X stays between 100 and 900.
			X = Math.min(X, XPlay.map.getW() - offsetX);
			X = Math.max(X, offsetX);
			
			Y += vy;
			int offsetY = 100;
			Y = Math.min(Y, XPlay.map.getH() - offsetY);
			Y = Math.max(Y, offsetY);
		}
	}
	
	public boolean move(float tempX, float tempY, int sp) {//自动移动准心，让准心对准指定地方
        int tempVX;
        int tempVY;
        
        // Each axis steps by sp when farther than sp from the target, otherwise by the remaining
        // distance truncated to an int.
        if(getX() > tempX + sp) {
            tempVX = -sp;
        }else if(getX() < tempX - sp) { 
            tempVX = sp;
        }else {
           tempVX = (int) (tempX - getX());
        }
        
        if(getY() > tempY + sp) {
              tempVY = -sp;
        }else if(getY() < tempY - sp) {
                tempVY = sp;
        }else { 
            tempVY = (int) (tempY - getY());
        }
        
        if(tempVX !=0 || tempVY !=0) {
	        setSpeedXY(tempVX, tempVY);
	        move();
        } 
        // Returns true while either axis is still more than sp away, so callers can repeat until
        // it returns false.
        return Math.abs(getX() - tempX) > sp || Math.abs(getY() - tempY) > sp;
    }
	
	public void setSpeedXY(float tempVX, float tempVY) {
		if(vx != tempVX || vy != tempVY) {
			float tempRate = 5f;
			float heartRate = 2f;
			// (5 + 1.25 / 2) / 5 = 1.125, so a requested speed of 8 becomes 9.
			float percentage = (tempRate + (6.25f - tempRate) / heartRate) / tempRate;
			
			vx = tempVX * percentage;
			vy = tempVY * percentage;
		}
	}
	
	public void logicScaleFire() {
		indexSightBead = 1;
	}
	
	public void logicScaleNone() {
		indexSightBead = 0;
	}
	
	public float getX() {
		return X;
	}
	
	public float getY() {
		return Y;
	}
	
	public void free() {
		if(img != null) {
			for(byte i = 0; i < img.length; i++) {
				img[i] = null;
			}
			img = null;
		}
	}
}
