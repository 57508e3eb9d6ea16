/*
 * Tracks touches for one on-screen bitmap button and draws it pressed or released. touchMonitoring
 * stores the last down, move and up points in logical coordinates in public fields, where -1 means
 * none. The isTouch queries test those points against the bitmap's bounds padded by collideOffset,
 * and the Once variants reset a point they match so one touch is reported once.
 */
package com.special.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.special.blade_qqwg.YActivity;

public class CButton { 
	private Bitmap bmpButton;
	private int x;
	private int y;
	public byte collideOffset = 10;
	public float touchDownX = -1, touchDownY = -1; 
	public float touchUpX = -1, touchUpY = -1; 
	public float touchMoveX = -1, touchMoveY = -1; 
	
public CButton(Bitmap mbmpButton,int mx,int my) {
	init(mbmpButton, mx, my);
}

public CButton(Bitmap mbmpButton){ 
	this(mbmpButton,0,0); 
}

public void paint(Canvas canvas) { 
	paint(canvas,getX(),getY());
}
		
 
public void paint(Canvas canvas,int mx,int my) { 
	paint(canvas, null, mx, my);
} 

public void paint(Canvas canvas, Matrix matrix,int mx,int my) { 
	setX(mx);
	setY(my);
	float tempX=mx;
	float tempY=my;
	boolean tempIsMatrix=matrix!=null;
	// Pressed means the latest move point is inside; a down with no move does not count, and
	// ACTION_UP clears the move point.
	boolean tempIsTouch=isTouchDownAll();
	if (tempIsTouch) {
		if (tempIsMatrix) {
			// setScale resets the matrix, so the 1.1 scale about the bitmap's center comes first
			// and the placement is added after it with postTranslate.
			matrix.setScale(1.1f, 1.1f,getW()>>1,getH()>>1);
		} else { 
			// Without a matrix a press is shown as a drop of a tenth of the height, 6 pixels for a
			// 60-pixel bitmap.
			tempY+=getH()/10;
		}
	}
	if (tempIsMatrix) {
		if (tempIsTouch) {matrix.postTranslate(tempX, tempY);} else {matrix.setTranslate(tempX, tempY);}
		canvas.drawBitmap(this.bmpButton, matrix, null);
	}else {canvas.drawBitmap(this.bmpButton, tempX, tempY, null);} 
} 
  

public boolean isTouchDownOnce() {
	boolean isInRect=isCollidePointInRect(touchDownX,touchDownY,getCollideX(), getCollideY(), getCollideW(), getCollideH());
	if (isInRect) {touchDownX = touchDownY= -1; }
	return isInRect;	
}

public boolean isTouchUpOnce() {
	boolean isInRect=isCollidePointInRect(touchUpX,touchUpY,getCollideX(), getCollideY(), getCollideW(), getCollideH());
	if (isInRect) {touchUpX = touchUpY= -1; }
	return isInRect;	
}
 
public boolean isTouchDownAll() { 
	return isCollidePointInRect(touchMoveX,touchMoveY,getCollideX(), getCollideY(), getCollideW(), getCollideH());
}
 
public boolean isTouchDownUpOnce() { 
	// The up point is only checked, and cleared, once the down point is inside, so a tap must both
	// start and end on the button.
	boolean tempTouch =isCollidePointInRect(touchDownX,touchDownY,getCollideX(), getCollideY(), getCollideW(), getCollideH())
	&&isTouchUpOnce();
	if (tempTouch) {
		touchDownY = touchDownX= -1;
		CTools.soundPoolPlay(CTools.soundPoolID[20], 0, 1.0f);
		}
	return tempTouch;
} 
  
public void touchMonitoring(MotionEvent event) {
	float tempX=event.getX()/YActivity.screenW_ratio;
	float tempY=event.getY()/YActivity.screenH_ratio;
	switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			touchDownX=tempX;touchDownY=tempY;
		}break;
		case MotionEvent.ACTION_MOVE:{
			touchMoveX=tempX;touchMoveY=tempY;
		}break;
		case MotionEvent.ACTION_UP:{
			touchUpX=tempX;touchUpY=tempY;
			touchMoveX=touchMoveY=-1;
		}break;
	}
}

/**
 * The point is a zero-size rectangle, so with strict comparisons a rectangle at x 90, width 100
 * accepts x from 91 to 189.
 */
public static boolean isCollidePointInRect(float mPx,float mPy,int mrX,int mrY,int mrW, int mrH) {
	return isCollideTwoRect((int)mPx, (int)mPy, 0, 0, mrX, mrY, mrW, mrH);
}


public static boolean isCollideTwoRect(int rX1, int rY1, int rW1, int rH1,int rX2, int rY2, int rW2, int rH2) {
	return (rX1 + rW1 > rX2 && rY1 + rH1 > rY2 && rX1 < rX2 + rW2 && rY1 < rY2 + rH2);
}
 
public void setX(float mx) { 
	if(getX()!=mx)this.x=(int) mx;
} 
 
public void setY(float my) {
	if(getY()!=my)this.y=(int) my;
} 
 
public int getX(){
	return x;
} 
 
public int getY(){
	return y;
} 
 

public int getW(){ 
	return bmpButton.getWidth();
} 
 
public int getH(){ 
	return bmpButton.getHeight();
} 
 
public int getCollideX(){ 
	// Padding by collideOffset on each side: a button at x 100 and 80 wide is hit from x 90 over a
	// width of 100.
	return getX()-collideOffset;
} 
 
public int getCollideY(){ 
	return getY()-collideOffset;
} 
 
public int getCollideW(){ 
	return getW()+collideOffset*2;
} 
 
public int getCollideH(){ 
	return getH()+collideOffset*2;
} 
 

public void reSetXY(){
	touchDownY = -1;touchDownX= -1;
	touchMoveY = -1;touchMoveX= -1;
	touchUpY = -1;touchUpX= -1;
}

private void init(Bitmap mbmpButton, int mx, int my) { 
	bmpButton = mbmpButton;  
	setX(mx);
	setY(my);
}

public void free(){
	bmpButton=null;
}
}
