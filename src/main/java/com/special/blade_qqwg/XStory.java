/*
 * Plays a three-part intro cutscene frame by frame, then hands control to the play state. Each
 * drawStory call paints the section background, the black fade rectangles in rectAl and the
 * picture and text images in talkAl, and drops finished ones. It then either handles the skip
 * button or advances the current section's step machine. The section methods step through
 * indexLogic values, adding images and rectangles and waiting for their fades to finish. Whenever
 * isPlay is set, logicStory moves indexTalk through bmpArrayTalk on a tap or after a frame
 * timeout.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.special.c.CTools;

import java.util.ArrayList;

public class XStory {
	//背景图片
	private baseBmp[] bmpArrayGround;
	
	//剧情图
	private baseBmp[][] bmpArrayTalk;
	/**
	 * Skip button image; only a widening left part of it is drawn, see drawSkip.
	 */
	private Bitmap bmpSkip;
	/**
	 * Reveal step of the skip button, cycling 0, 1, 2.
	 */
	private byte countSkip;
	//剧情图位置：x, y, 缩放基点, 缩放方向
	private final short[][][] positionTalk = {
		{//剧情1
			{0X80, 0X19, 5, 2},
			{0X190, 0X3C, 4, 3},
			{0X140, -10, 5, 2},
			{0X78, 0XA0, 3, 4},
			{0X5C, 0X5C, 8, 7},
			{0X122, 0XA0, 1, 6},
			{0X244, 0X6E, 6, 1},
			{0X226, 0X11D, 4, 3},
			{0X50, 0X11D, 6, 1},
			{0X14F, 0XFA, 5, 2},
			{0X154, 0X12C, 5, 2},
			{0X249, 0X12C, 4, 3},
			{0X14F, 0XFF, 5, 2},
			{0X140, 0X131, 5, 2},
		},
		{//剧情2
			{0X9B, 0X19, 8, 7},
			{0XB9, 0X2D, 8, 7},
			{0XAF, 0X145, 7, 8},
			{0XAF, 0X145, 7, 8},
			{0XFF, 0XD7, 7, 8},
			{0XAF, 0X140, 7, 8},
			{0XFF, 0XE6, 7, 8},
			{0XB4, 0X15E, 7, 8},
			{0XFA, 0X3C, 8, 7},
			{0XAF, 0X1E, 8, 7},
			{0XFF, 0X118, 0, 0},
		},
		{//剧情3
			{0X1EA, 0XAA, 5, 2},
			{0X1EA, 0XBE, 5, 2},
			{0X1EA, 0XA0, 5, 2},
			{0X1F4, 0XB4, 5, 2},
			{0XA, 0XA0, 6, 1},
			{0X14F, 0X181, 3, 4},
			{0XF5, 0X12, 5, 2},
		},
	};;
	//剧情文字图（渐显效果）
	private baseBmp[] bmpArrayGradually;
	
	//剧情层
	private ArrayList<baseBmp> talkAl;
	//矩形层（渐变）
	private ArrayList<baseRect> rectAl;
	
	/**
	 * Step of the current section's state machine: sections use 0 to 50 in steps of 5, section 2
	 * also uses 100 and 105, and values of 90 or more hide the skip button.
	 */
	private byte indexLogic;
	
	/**
	 * When true, logicStory advances talk pictures one by one on a tap or timeout; section methods
	 * clear it while they run their own steps.
	 */
	private boolean isPlay;
	
	/**
	 * Frame counter for talkTimeout; callers reset it after every advance, so a tap and the
	 * timeout share one wait.
	 */
	private byte talkTime;
	
	/**
	 * Index of the current picture in bmpArrayTalk[section]; it is incremented just before the
	 * next picture is added to talkAl.
	 */
	private byte indexTalk;
	
	private byte section;
	
	/**
	 * Alpha of the black overlay drawn by section 2's closing steps; starts at 0 and is not reset
	 * by setSection.
	 */
	private int alpha;
	
	/**
	 * Loads every bitmap up front through init, then starts at section 0 with all counters zero.
	 */
	public XStory(){
		init();
		setSection(0);
	}
	
	/**
	 * Per-frame entry point. Rectangles are drawn before pictures, so pictures and text images
	 * appear on top of the black overlay while the background stays under it.
	 */
	public void drawStory(Canvas can,Matrix mat,Paint pat){
		//background
		bmpArrayGround[section].paint(can, mat, pat);
		
		//content logic
		//rectangle
		for(byte i = 0;i < rectAl.size(); i++){
			baseRect r = rectAl.get(i);
			r.paint(can, pat);
			if(r.isDelete){
				// Removing by object shifts later items left, so i is stepped back to avoid
				// skipping the next rectangle.
				rectAl.remove(r);
				i--;
			}
		}
		//picture and word
		for(byte i = 0;i < talkAl.size(); i++){
			baseBmp b = talkAl.get(i);
			b.paint(can, mat, pat);
			if(b.isDelete){
				// The list holds the same objects as the arrays, so this clears the bitmap of the
				// array entry itself.
				b.free();
				talkAl.remove(b);
				i--;
			}
		}
		
		//skip story
		if(drawSkip(can)){
			// positionTalk.length - 1 is 2, so skipping in the last section jumps straight to the
			// closing fade at indexLogic 100.
			if(section >= positionTalk.length - 1){
				indexLogic = 100;
			}else{
				// setSection resets indexLogic to 0, so the next section's case 0 rebuilds its
				// rectangles and text; clearing both lists drops everything left from the skipped
				// section.
				setSection(section + 1);
				rectAl.clear();
				talkAl.clear();
			}
		}else{
			// Story logic runs only on frames where the skip button was not pressed.
			logicStory(can);
		}
	}
	
	private void logicStory(Canvas can){
		switch(section){
		case 0:
			Section0();
			break;
		case 1:
			Section1();
			break;
		case 2:
			Section2(can);
			break;
		}
		
		//is play word
		if(isPlay && bmpArrayTalk[section][indexTalk].action == baseBmp.ACTION_1){
			if(isTouchScreen() || talkTimeout()){
				// After the last picture, a new full-screen rectangle is added at alpha 0 in
				// ACTION_0 so it fades in to black; the section methods wait for it before moving
				// on.
				if(indexTalk >= bmpArrayTalk[section].length - 1){
					isPlay = false;
					baseRect r = new baseRect(0,0,YActivity.screenW,YActivity.screenH);
					rectAl.add(r);
					bmpArrayTalk[section][indexTalk].changeAction(baseBmp.ACTION_2);
				}else{
					bmpArrayTalk[section][indexTalk].changeAction(baseBmp.ACTION_2);
					
					// Fading the current picture and adding the next one in the same frame makes
					// them cross-fade.
					talkAl.add(bmpArrayTalk[section][++indexTalk]);
				}
				
				talkTime = 0;
			}
		}
	}
	
	/**
	 * Opening section: three black rectangles are removed in turn, pictures 0 to 5 play through
	 * logicStory, picture 6 drifts and fades on its own, and pictures 7 to 13 play through
	 * logicStory again.
	 */
	private void Section0(){
		switch(indexLogic){
		case 0:
			//init rectangle
			short[] m = {
				0,0,500,240,
				500,0,300,240,
				0,240,YActivity.screenW,240,
			};
			// Each group of four in m is x, y, width, height. The top-left rectangle starts fading
			// out at once while the other two stay opaque.
			for(byte i = 0;i < 3; i++){
				baseRect r = new baseRect(m[i*4+0],m[i*4+1],m[i*4+2],m[i*4+3]);
				r.setAlpha(255);
				r.changeAction(i == 0 ? baseRect.ACTION_2 : baseRect.ACTION_1);
				
				rectAl.add(r);
			}
			m = null;
			
			isPlay = false;
			
			bmpArrayGround[section].setAlpha(255);
			
			indexLogic = 5;
			break;
		case 5:
			// Two or fewer means the fading top-left rectangle has been removed.
			if(rectAl.size() <= 2){
				talkAl.add(bmpArrayTalk[section][indexTalk]);
				indexLogic = 10;
				
				isPlay = true;
			}
			break;
		case 10:
			// Picture 4 fading means logicStory has already added picture 5, so indexTalk is 5
			// here and this section takes over.
			if(bmpArrayTalk[section][4].action == baseBmp.ACTION_2){
				indexLogic = 15;
				
				isPlay = false;
			}
			break;
		case 15:
			baseBmp b = bmpArrayTalk[section][indexTalk];
			if(b.action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					// Index 0 is now the top-right rectangle, since the top-left one was removed.
					rectAl.get(0).changeAction(baseRect.ACTION_2);
					talkTime = 0;
					indexLogic = 20;
				}
			}
			break;
		case 20:
			// Waits until only the bottom rectangle is left.
			if(rectAl.size() <= 1){
				//change to next talk picture
				bmpArrayTalk[section][indexTalk].changeAction(baseBmp.ACTION_2);
				b = bmpArrayTalk[section][++indexTalk];
				// Picture 6 grows from scale 0.6 instead of the default 0.
				b.setScale(0.6f);
				talkAl.add(b);
				
				indexLogic = 25;
			}
			break;
		case 25:
			b = bmpArrayTalk[section][indexTalk];
			if(b.action == baseBmp.ACTION_1){
				b.changeAction(baseBmp.ACTION_2);
				
				indexLogic = 30;
			}else{
				// While picture 6 is still growing it drifts 8 pixels up and left each frame; once
				// grown it is faded out at once, with no wait for a tap.
				b.setXY(b.x - 8, b.y - 8);
			}
			break;
		case 30:
			b = bmpArrayTalk[section][indexTalk];
			if(b.isDelete){
				indexLogic = 35;
				
				//fade out rectangle
				rectAl.get(0).changeAction(baseRect.ACTION_2);
			}else{
				b.setXY(b.x - 5, b.y - 5);
			}
			break;
		case 35:
			// With every rectangle gone, picture 7 is added and logicStory plays the rest of the
			// section.
			if(rectAl.size() <= 0){
				talkAl.add(bmpArrayTalk[section][++indexTalk]);
				
				isPlay = true;
				
				indexLogic = 40;
			}
			break;
		case 40:
			// Waits for the rectangle logicStory added after picture 13 to become opaque;
			// setSection(1) resets indexLogic, and this rectangle is dropped once Section1 has
			// added its own opaque one.
			if(rectAl.size() > 0){
				baseRect r = rectAl.get(0);
				if(r.action == baseRect.ACTION_1){
					setSection(1);
					
					r.isDelete = true;
				}
			}
			break;
		}
	}
	
	/**
	 * Middle section: text image 0 shows on an opaque black screen, both fade out on a tap or
	 * timeout, then pictures 0 to 10 play through logicStory.
	 */
	private void Section1(){
		switch(indexLogic){
		case 0:
			//init rectangle
			baseRect r = new baseRect(0,0,YActivity.screenW,YActivity.screenH);
			// Starts fully opaque and held in ACTION_1, so it stays until changed to ACTION_2.
			r.setAlpha(255);
			r.changeAction(baseRect.ACTION_1);
			
			rectAl.add(r);
			
			talkAl.add(bmpArrayGradually[0]);
			
			isPlay = false;
			
			bmpArrayGround[section].setAlpha(255);
			
			indexLogic = 5;
			break;
		case 5:
			if(bmpArrayGradually[0].action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					rectAl.get(0).changeAction(baseRect.ACTION_2);
					bmpArrayGradually[0].changeAction(baseBmp.ACTION_2);
					
					talkTime = 0;
					
					indexLogic = 10;
				}
			}
			break;
		case 10:
			// Text fades 20 per frame and the rectangle 10, so the rectangle is the last to go.
			if(rectAl.size() <= 0){
				talkAl.add(bmpArrayTalk[section][indexTalk]);
				isPlay = true;
				
				indexLogic = 15;
			}
			break;
		case 15:
			// Same hand-off as the last step of Section0, here into section 2.
			if(rectAl.size() > 0){
				baseRect rr = rectAl.get(0);
				if(rr.action == baseRect.ACTION_1){
					setSection(2);
					
					rr.isDelete = true;
				}
			}
			break;
		}
	}
	
	/**
	 * Last section: two text images on black, pictures 0 to 3 one by one, pictures 4 to 6
	 * together, a final text image, then a fade to black and into the play map.
	 */
	private void Section2(Canvas can){
		switch(indexLogic){
		case 0:
			//init rectangle
			baseRect r = new baseRect(0,0,YActivity.screenW,YActivity.screenH);
			r.setAlpha(255);
			r.changeAction(baseRect.ACTION_1);
			
			rectAl.add(r);
			
			talkAl.add(bmpArrayGradually[1]);
			
			isPlay = false;
			
			bmpArrayGround[section].setAlpha(255);
			
			indexLogic = 5;
			break;
		case 5:
			if(bmpArrayGradually[1].action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					// Only the text fades; the black rectangle stays behind for the next text.
					bmpArrayGradually[1].changeAction(baseBmp.ACTION_2);
					
					talkTime = 0;
					
					indexLogic = 10;
				}
			}
			break;
		case 10:
			// Waits for text 1 to be fully removed before showing text 2.
			if(bmpArrayGradually[1].isDelete){
				talkAl.add(bmpArrayGradually[2]);
				
				indexLogic = 15;
			}
			break;
		case 15:
			if(bmpArrayGradually[2].action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					bmpArrayGradually[2].changeAction(baseBmp.ACTION_2);
					rectAl.get(0).changeAction(baseRect.ACTION_2);
					
					talkTime = 0;
					
					indexLogic = 20;
				}
			}
			break;
		case 20:
			if(rectAl.size() <= 0){
				talkAl.add(bmpArrayTalk[section][indexTalk]);
				isPlay = true;
				
				indexLogic = 25;
			}
			break;
		case 25:
			// Picture 2 fading means logicStory has added picture 3, so indexTalk is 3.
			if(bmpArrayTalk[section][2].action == baseBmp.ACTION_2){
				isPlay = false;
				
				indexLogic = 30;
			}
			break;
		case 30:
			baseBmp b = bmpArrayTalk[section][indexTalk];
			if(b.action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					b.changeAction(baseBmp.ACTION_2);
					//show the next three talk pictures together
					talkAl.add(bmpArrayTalk[section][++indexTalk]);
					talkAl.add(bmpArrayTalk[section][++indexTalk]);
					talkAl.add(bmpArrayTalk[section][++indexTalk]);
					
					talkTime = 0;
					
					// indexTalk is now 6, the last of this section's seven pictures, which case 35
					// waits on.
					indexLogic = 35;
				}
			}
			break;
		case 35:
			b = bmpArrayTalk[section][indexTalk];
			if(b.action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					b.changeAction(baseBmp.ACTION_2);
					
					//fade out the other two pictures
					bmpArrayTalk[section][indexTalk-1].changeAction(baseBmp.ACTION_2);
					bmpArrayTalk[section][indexTalk-2].changeAction(baseBmp.ACTION_2);
					
					// The new rectangle starts transparent and fades in to black behind the fading
					// pictures.
					baseRect rr = new baseRect(0,0,YActivity.screenW,YActivity.screenH);
					rectAl.add(rr);
					
					talkTime = 0;
					
					indexLogic = 40;
				}
			}
			break;
		case 40:
			if(rectAl.size() > 0){
				baseRect rr = rectAl.get(0);
				if(rr.action == baseRect.ACTION_1){
					// Text 3 is drawn over the now opaque rectangle.
					talkAl.add(bmpArrayGradually[3]);
					
					indexLogic = 45;
				}
			}
			break;
		case 45:
			if(bmpArrayGradually[3].action == baseBmp.ACTION_1){
				if(isTouchScreen() || talkTimeout()){
					bmpArrayGradually[3].changeAction(baseBmp.ACTION_2);
					
					talkTime = 0;
					
					indexLogic = 50;
				}
			}
			break;
		case 50:
			// From here indexLogic is 90 or more, so drawSkip no longer draws or checks the skip
			// button.
			indexLogic = 100;
			break;
		case 100:
			if(alpha < 255){
				// Worked example: alpha goes 0, 20, ... 240, then 255 by the min, and the next
				// frame takes the else branch.
				alpha = Math.min(255, alpha + 20);
			}else{
				alpha = 255;
				indexLogic = 105;
			}
			// alpha << 24 puts alpha in the top byte with RGB zero, giving translucent black over
			// the whole frame.
			can.drawColor(alpha << 24);
			break;
		case 105:
			// The play map and bunker are drawn over the story while the overlay lightens: 245,
			// 235, ... 105, 95, then the next frame sets 100 and calls logicStoryOver.
			XPlay.map.paint(can);
			YActivity.view.play.drawBunker(can);
			if(alpha > 100){
				alpha -= 10;
			}else{
				alpha = 100;
				
				logicStoryOver();
			}
			can.drawColor(alpha << 24);
			break;
		}
	}
	
	/**
	 * Switches play to STATE_PLOT and reads the three saved data types named here.
	 */
	private void logicStoryOver(){
		YActivity.view.play.changeState(XPlay.STATE_PLOT);
		YView.save.readGameData(XSave.TYPE_SHOULEI);
		YView.save.readGameData(XSave.TYPE_HUJIUQI);
		YView.save.readGameData(XSave.TYPE_DIAOBAO);
	}
	
	/**
	 * Passes the latest touch points with the whole screen, 0, 0, screenW, screenH, as the area.
	 */
	private boolean isTouchScreen(){
		return YView.isCheckManyTouchNew(YView.pointDownX, YView.pointDownY, 
				YView.pointDownLastX, YView.pointDownLastY, 0f, 0f, 
				YActivity.screenW, YActivity.screenH);
	}
	
	private boolean talkTimeout(){
		boolean b = false;
		
		// The post-increment makes this true on the 72nd call after a reset, and the counter then
		// restarts. Callers test isTouchScreen first, so a tap does not advance the count.
		if(talkTime++ > 70){
			talkTime = 0;
			
			b = true;
		}
		
		return b;
	}
	
	/**
	 * Returns true when the skip area is touched; returns false without drawing while section 2 is
	 * at indexLogic 90 or above.
	 */
	private boolean drawSkip(Canvas can){
		boolean b = false;
		
		if(section == 2 && indexLogic >= 90){
			
		}else{
			int x = YActivity.screenW - bmpSkip.getWidth() - 15;
			int y = 15;
			// On every fifth frame of YView.gameCount the step goes 0, 1, 2, 0, so the clip widens
			// from 84 to 106 to 128 pixels and then resets.
			if(YView.gameCount%5 == 0) countSkip = (byte)(++countSkip%3);
			
			can.save();
			can.clipRect(x, y, x + 84 + countSkip * 22, y + bmpSkip.getHeight());
			can.drawBitmap(bmpSkip, x, y, null);
			can.restore();
			
			// The hit box is the bitmap grown by 10 pixels on each side: x - 10, y 5 (15 - 10),
			// width and height plus 20.
			if(YView.isCheckManyTouchNew(YView.pointDownX, YView.pointDownY, 
					YView.pointDownLastX, YView.pointDownLastY, x - 10, 5, 
					bmpSkip.getWidth() + 20, bmpSkip.getHeight() + 20)){
				b = true;
			}
		}
		
		return b;
	}
	
	/**
	 * Resets only the counters; talkAl, rectAl and alpha are left to the callers.
	 */
	private void setSection(int index){
		talkTime = 0;
		indexTalk = 0;
		indexLogic = 0;
		
		section = (byte)index;
	}
	
	private void init(){
		talkAl = new ArrayList<baseBmp>();
		rectAl = new ArrayList<baseRect>();
		//background
		bmpArrayGround = new baseBmp[3];
		for(byte i = 0;i < bmpArrayGround.length; i++){
			bmpArrayGround[i] = new baseBmp(CTools.initBitmap("play/story/index" + i + "/ground.png"));
			bmpArrayGround[i].setXY(0, 0);
			bmpArrayGround[i].setScale(1f);
			// Backgrounds stay in ACTION_1 and start at alpha 0, so each shows only once its
			// section's case 0 sets alpha 255.
			bmpArrayGround[i].changeAction(baseBmp.ACTION_1);
		}
		
		//talk pic
		bmpArrayTalk = new baseBmp[3][];
		// These counts must equal the row counts of positionTalk, 14, 11 and 7, since each picture
		// reads its own row.
		byte[] length = {14,11,7};
		for(byte i = 0;i < bmpArrayTalk.length; i++){
			bmpArrayTalk[i] = new baseBmp[length[i]];
			
			for(byte j = 0;j < bmpArrayTalk[i].length; j++){
				bmpArrayTalk[i][j] = new baseBmp(CTools.initBitmap("play/story/index" + i + "/" + j + ".png"));
				// Pictures keep the default ACTION_0 and scale 0, so they grow in from nothing
				// while alpha rises from 100.
				bmpArrayTalk[i][j].setAlpha(100);
				bmpArrayTalk[i][j].setXY(positionTalk[i][j][0], positionTalk[i][j][1]);
				bmpArrayTalk[i][j].setScaleBP((byte)positionTalk[i][j][2]);
				bmpArrayTalk[i][j].setScaleDir((byte)positionTalk[i][j][3]);
			}
		}
		length = null;
		
		//word
		bmpArrayGradually = new baseBmp[4];
		for(byte i = 0;i < bmpArrayGradually.length; i++){
			bmpArrayGradually[i] = new baseBmp(CTools.initBitmap("play/story/font" + i + ".png"));
			// Centred on screen; with the default base point P_CENTER and scale direction 0, they
			// scale about their centre.
			bmpArrayGradually[i].setXY((YActivity.screenW - bmpArrayGradually[i].bmp.getWidth()) >> 1, 
					(YActivity.screenH - bmpArrayGradually[i].bmp.getHeight()) >> 1);
			
			// Depending on CTools.random(50), each text image either fades in at full size or
			// grows in through ACTION_0.
			if(CTools.random(50)){
				bmpArrayGradually[i].setScale(1f);
				bmpArrayGradually[i].changeAction(baseBmp.ACTION_3);
			}else{
				bmpArrayGradually[i].changeAction(baseBmp.ACTION_0);
			}
		}
		
		bmpSkip = CTools.initBitmap("play/story/skip.png");
	}
	
	/**
	 * Drops every list and bitmap reference; drawStory must not be called afterwards, because
	 * these fields are null.
	 */
	public void free(){
		if(talkAl != null){
			talkAl.clear();
			talkAl = null;
		}
		if(rectAl != null){
			rectAl.clear();
			rectAl = null;
		}
		if(bmpArrayGround != null){
			for(byte i = 0;i < bmpArrayGround.length; i++){
				bmpArrayGround[i].free();
				bmpArrayGround[i] = null;
			}
			bmpArrayGround = null;
		}
		if(bmpArrayTalk != null){
			for(byte i = 0;i < bmpArrayTalk.length; i++){
				for(byte j = 0;j < bmpArrayTalk[i].length; j++){
					bmpArrayTalk[i][j].free();
					bmpArrayTalk[i][j] = null;
				}
				
				bmpArrayTalk[i] = null;
			}
			bmpArrayTalk = null;
		}
		if(bmpArrayGradually != null){
			for(byte i = 0;i < bmpArrayGradually.length; i++){
				bmpArrayGradually[i].free();
				bmpArrayGradually[i] = null;
			}
			bmpArrayGradually = null;
		}
		
		bmpSkip = null;
	}
	
	/**
	 * Picture with position, alpha, scale and a fade action: ACTION_0 grows in, ACTION_1 holds,
	 * ACTION_2 fades out and sets isDelete, ACTION_3 fades in at the current scale.
	 */
	private class baseBmp{
		final static byte ACTION_0 = 0;
		final static byte ACTION_1 = 1;
		final static byte ACTION_2 = 2;
		final static byte ACTION_3 = 3;
		
		/**
		 * Anchor codes for scaleBasePoint and scaleDir; the last two columns of positionTalk use
		 * these values.
		 */
		final static byte P_CENTER = 0;
		final static byte P_TL = 1;
		final static byte P_TH = 2;
		final static byte P_TR = 3;
		final static byte P_BL = 4;
		final static byte P_BH = 5;
		final static byte P_BR = 6;
		final static byte P_LH = 7;
		final static byte P_RH = 8;
		
		byte action,scaleBasePoint,scaleDir;
		boolean isDelete;
		Bitmap bmp;
		int x,y,alpha;
		float scale;
		
		public baseBmp(Bitmap _bmp){
			init(_bmp);
		}
		
		void paint(Canvas can,Matrix mat,Paint pat){
			// Translate first, then postScale, so the scale pivot is in screen coordinates.
			mat.setTranslate(x, y);
			
			switch(action){
			case ACTION_0:
				// Scale rises 0.1 per frame, passes 1.2, then snaps back to 1 with full alpha.
				if(scale > 1.2f){
					setScale(1f);
					setAlpha(255);
					changeAction(ACTION_1);
				}else{
					setScale(scale += 0.1f);
				}
				setAlpha(Math.min(255, alpha + 10));
				break;
			case ACTION_2:
				// From 255, alpha goes 235, 215, ... 15, then 0 by the max, and the next frame
				// marks it for removal.
				if(alpha < 10){
					isDelete = true;
				}else{
					setAlpha(Math.max(0, alpha - 20));
				}
				break;
			case ACTION_3:
				if(alpha >= 250){
					changeAction(ACTION_1);
				}else{
					setAlpha(Math.min(255, alpha + 10));
				}
				break;
			}
			
			// The pivot starts at the base point; for example, P_BH is the bottom middle of the
			// bitmap.
			float centerX = x;
			float centerY = y;
			switch(scaleBasePoint){
			case P_CENTER:centerX += bmp.getWidth()>>1;centerY += bmp.getHeight()>>1;break;
			case P_TL:centerX = x;centerY = y;break;
			case P_TH:centerX += bmp.getWidth()>>1;centerY = y;break;
			case P_TR:centerX += bmp.getWidth();centerY = y;break;
			case P_BL:centerX = x;centerY += bmp.getHeight();break;
			case P_BH:centerX += bmp.getWidth()>>1;centerY += bmp.getHeight();break;
			case P_BR:centerX += bmp.getWidth();centerY += bmp.getHeight();break;
			case P_LH:centerX = x;centerY += bmp.getHeight()>>1;break;
			case P_RH:centerX += bmp.getWidth();centerY += bmp.getHeight()>>1;break;
			}
			
			int w = bmp.getWidth()>>1;
			int h = bmp.getHeight()>>1;
			// scaleDir shifts the pivot by half the size times (1 - scale); for example, width 200
			// at scale 0.5 with P_RH moves it 100 - 50 = 50 pixels right. Code 0 (P_CENTER) adds
			// no shift.
			switch(scaleDir){
			case P_TL:centerX -= w - w * scale;centerY -= h - h * scale;break;
			case P_TH:centerY -= h - h * scale;break;
			case P_TR:centerX += w - w * scale;centerY -= h - h * scale;break;
			case P_BL:centerX -= w - w * scale;centerY += h - h * scale;break;
			case P_BH:centerY += h - h * scale;break;
			case P_BR:centerX += w - w * scale;centerY += h - h * scale;break;
			case P_LH:centerX -= w - w * scale;break;
			case P_RH:centerX += w - w * scale;break;
			}
			
			mat.postScale(scale, scale, centerX, centerY);
			
			pat.setAlpha(alpha);
			can.drawBitmap(bmp, mat, pat);
		}
		
		//set bitmap's logic position
		void setXY(int _x,int _y){
			x = _x;
			y = _y;
		}
		
		//set alpha
		void setAlpha(int _alpha){
			alpha = _alpha;
		}
		
		//set scale
		void setScale(float _scale){
			scale = _scale;
		}
		
		//set scale base point
		void setScaleBP(byte num){
			scaleBasePoint = num;
		}
		
		void setScaleDir(byte num){
			scaleDir = num;
		}
		
		void changeAction(byte _action){
			if(action != _action){
				action = _action;
			}
		}
		
		void init(Bitmap _bmp){
			bmp = _bmp;
		}
		
		void free(){
			bmp = null;
		}
	}
	
	/**
	 * Black overlay rectangle: new ones start at alpha 0 in ACTION_0 and fade in, ACTION_1 holds,
	 * and ACTION_2 fades out and sets isDelete.
	 */
	private class baseRect{
		final static byte ACTION_0 = 0;
		final static byte ACTION_1 = 1;
		final static byte ACTION_2 = 2;
		
		byte action;
		boolean isDelete;
		int x,y,w,h,alpha;
		
		public baseRect(int _x,int _y,int _w,int _h){
			x = _x;
			y = _y;
			w = _w;
			h = _h;
		}
		
		void paint(Canvas can,Paint pat){
			switch(action){
			case ACTION_0:
				// Fade-in goes 0, 10, ... 250, then switches to ACTION_1 while still at 250.
				if(alpha >= 250){
					changeAction(ACTION_1);
				}else{
					setAlpha(Math.min(255, alpha + 10));
				}
				break;
			case ACTION_2:
				// Fades 10 per frame, half the picture fade speed.
				if(alpha < 10){
					isDelete = true;
				}else{
					setAlpha(Math.max(0, alpha - 10));
				}
				break;
			}
			
			// Style and colour are set again each time because drawStory passes the same Paint to
			// baseBmp.paint, which changes its alpha.
			pat.setStyle(Paint.Style.FILL);
			pat.setColor(0XFF000000);
			pat.setAlpha(alpha);
			can.drawRect(x, y, x + w, y + h, pat);
		}
		
		//set alpha
		void setAlpha(int _alpha){
			alpha = _alpha;
		}
		
		void changeAction(byte _action){
			if(action != _action){
				action = _action;
			}
		}
	}
}
