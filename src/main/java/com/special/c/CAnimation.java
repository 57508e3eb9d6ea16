/*
 * Cuts a sprite sheet, or takes a ready array, into frames and draws the current one; an init call
 * must come before painting or stepping, since the frames and counts start empty.
 */
package com.special.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CAnimation { 
		
	private Bitmap[] img;  
	private byte frame=0; 
	private byte frameLengthW=0;   
	private byte frameLengthH=0; 
	private int imgW;    
	private int imgH; 
 
public CAnimation(){}
 
 
public CAnimation(Bitmap _img,int _frameLengthW,int _frameLengthH) { 
	init(_img, _frameLengthW, _frameLengthH);
}
 
  
public void  paint(Canvas _c,float x,float y) {  
	_c.drawBitmap(img[frame], x, y, null);
}
 

public void  paint(Canvas _c,Matrix _m,Paint _p) {  
	_c.drawBitmap(img[frame], _m, _p);
}
 

public void refresher() {
	 setFrame(getFrame()+1);  
}
 

public void setFrame(int _frame) {
	// Wraps any index into range: with a 4x2 sheet, stepping from frame 7 asks for 8, and 8 % 8
	// gives 0.
	if(frame!=_frame)frame = (byte) (_frame%(frameLengthW * frameLengthH));
}
 

public byte getFrame() {
	return frame;
}
 
public byte getFrameLength(){
	return (byte) (frameLengthW * frameLengthH);
}


public int  getImgW(){
	return imgW ;
}
 

public int  getImgH(){
	return imgH ;
}
  
public Bitmap[]  getImg(){
	return img ;
}
 
 

public void init(Bitmap _img,int _frameLengthW,int _frameLengthH){
	// A zero count returns at once and leaves the previous frames untouched.
	if(_frameLengthW==0||_frameLengthH==0)return;
	frameLengthW=(byte) _frameLengthW;
	frameLengthH=(byte) _frameLengthH;	
	imgW= _img.getWidth() / frameLengthW; 
	imgH= _img.getHeight() / frameLengthH;
	img=new Bitmap[frameLengthW * frameLengthH];
	// Frames are read row by row: with 4 columns, frame 5 sits at column 5 % 4 = 1 and row 5 / 4 =
	// 1.
	for (byte i = 0; i < frameLengthW * frameLengthH; i++) { 
 		img[i] = Bitmap.createBitmap(_img,imgW*(i % frameLengthW), imgH*(i / frameLengthW), imgW, imgH);  
	}
}


public void init(Bitmap[] _img,int _imgW,int _imgH){
	img=_img;
	imgW=_imgW;
	imgH=_imgH;
	// A given array is treated as one row of frames, so the frame count is its length.
	frameLengthW=(byte)img.length;
	frameLengthH=1;	
}

public void free(){ 
	if(img!=null)
		{
		for (byte i = 0; i < frameLengthW * frameLengthH; i++) { 
			img[i]=null;
		} 
		img=null;			
		}
}
}
