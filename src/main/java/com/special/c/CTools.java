/*
 * Static helpers shared across the game: one MediaPlayer for music and one SoundPool for short
 * effects, whose load ids go into soundPoolID; outlined text drawn a character at a time in
 * scrolling, wrapped and typewriter forms; numbers drawn from a digit strip bitmap; asset loading
 * and parsing of a brace-nested byte table; transparency trimming and colour-matrix filters; and a
 * fade to black. All state is static, so the scroll offset strY, the typewriter progress
 * lengthStrpaint and the strTemp key are shared by every caller. A fade needs setChangeState
 * followed by one drawBlack call per frame, and the typewriter drawStr advances only when it is
 * called each frame.
 */
package com.special.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.special.blade_qqwg.YActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
* 常用到的工具类
*/

public class CTools {
	/**
	 * Current overlay alpha for the fade, stepped by 40 on each drawBlack call and clamped to
	 * 0..255.
	 */
	private static int alpha;
	/**
	 * Frame counter for the typewriter drawStr, wrapped back to 0 after 101.
	 */
	private static byte count;
	/**
	 * True from setChangeState until the fade has gone dark and come back.
	 */
	private static boolean isChangeState;
	private static MediaPlayer mediaPlayer;
	private static SoundPool soundPool;
	public static float musicVolume = 1.0f;
	public static float soundVolume = 1.0f;
	/**
	 * Holds SoundPool load ids by position, and callers play sounds by index into it.
	 */
	public static int[] soundPoolID = new int[30];
	/**
	 * Vertical scroll offset of the scrolling drawStr, lowered by 2 on each call while text moves.
	 */
	public static short strY=0;
	/**
	 * First character of the last string drawn; both drawStr variants compare against it to detect
	 * a new string, so two strings that start with the same character count as the same one.
	 */
	private static String strTemp="";
	/**
	 * Number of characters the typewriter drawStr currently shows.
	 */
	public static int lengthStrpaint=0;
	/**
	 * 0 while the fade darkens, 1 while it brightens.
	 */
	private static byte alphaType = 0;
	
  	private static void initMediaPlayer(int path){
  		mediaPlayer =  MediaPlayer.create(YActivity.activity, path);
  	}
  	
  	public static void mediaPlayerClose(){
		if(mediaPlayer != null){	
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
  	}
  	/**
  	 * A resource id of 0 is ignored; otherwise a new player is started and then set to
  	 * musicVolume, so a volume chosen before playback still takes effect.
  	 */
  	public static void mediaPlayerPlay(int soundPath, boolean isLoop){
	    if(soundPath != 0){
	    	initMediaPlayer(soundPath);
	    	mediaPlayer.setLooping(isLoop);
	    	mediaPlayer.start();
	    	setMediaPlayerVolume(musicVolume);
	    }
   	}
	public static void setMediaPlayerVolume(float volume){
		if(mediaPlayer != null){
			mediaPlayer.setVolume(volume, volume);
		}
	}
  	
	/**
	 * Sizes the pool so that as many streams as ids can play at once, and keeps each load id at
	 * the same index as its resource; a null array leaves the current pool and ids in place.
	 */
	public static void initSoundPool(final int[] id){
		if(id != null){
			soundPool = new SoundPool(id.length, AudioManager.STREAM_MUSIC,0);
			soundPoolID = new int[id.length];
			for(byte i=0; i<id.length; i++){
				soundPoolID[i] = soundPool.load(YActivity.activity, id[i], 1);
			}
		}
	}
	
	public static void soundPoolClose(){
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}
	
	public static void soundPoolStop(int streamID){
		if(soundPool != null){
			soundPool.stop(streamID);
		}
	}
	
	/**
	 * Both channels use soundVolume at priority 0; as in SoundPool, loop 0 plays once and -1
	 * repeats forever.
	 */
	public static void soundPoolPlay(int soundID, int loop, float rate){
		if(soundPool != null){
  			soundPool.play(soundID, soundVolume, soundVolume, 0, loop, rate);
  		}
	}
	
	/**
	 * The scaled double is truncated, so for non-negative bounds random(3, 7) returns 3 to 6 and
	 * never 7; random(5, 5) always returns 5.
	 */
	public static int random(int min,int max){
		return (int)(Math.random()*(max-min) + min);
	}
	
	/**
	 * rate is a percentage: random(25) is true about a quarter of the time, 0 or less is never
	 * true, and 100 or more is always true.
	 */
	public static boolean random(int rate) {
		if(Math.random()*100 < rate)
			return true;
		else
			return false;
	}
	
	/**
	 * Copies into a boxed list, shuffles that list and writes the values back, so the caller's own
	 * array is reordered.
	 */
	public static void shuffle(final int[] array){	//洗牌算法 shuffle 用于打乱array
    ArrayList<Integer> al = new ArrayList<Integer>();//用列表记下需要洗牌的元素
    int i;
    for(i = 0; i<array.length; i++)
      al.add(array[i]);
      Collections.shuffle(al);
    for(i=0; i<array.length; i++)
      array[i] = al.get(i);
	}

	
	////在剪切矩形内滚动显示字符串，返回值表示这一句话是否滚动完毕
	
	public static boolean drawStr(int x, int y,int w,int h,String str,Canvas canvas,Paint strPaint,boolean forced,int color1,int color2){
		char[]c=str.toCharArray();
		canvas.save();
		canvas.clipRect(x,y,x+w+1,y+h+1);			//只显示矩形内的字符
		short fontW=(short)(strPaint.getTextSize()+2);
		short fontH=(short)(strPaint.getTextSize()+2);
		// Both operands are integers, so this is a whole count: textSize 18 gives fontW 20, and w
		// 100 then allows 5 characters per row.
		float   numW = w/fontW;
		short   numH =(short) (h/fontH);
		short rowH=0;
		short rowW=0;
		// Text scrolls when forced or when it needs more rows than fit; with 5 per row and numH 3,
		// a 20-character string needs 4 rows and scrolls.
		boolean isOk = forced||(str.length()/numW > numH);
		// While scrolling, the text starts one box height lower so that it rises in from the
		// bottom edge of the clip.
		short ss=isOk?(short)h:(short)0;
		// A new first character counts as a new string and puts the scroll back at its start.
		if(!strTemp.equals(str.substring(0,1))){
			strTemp=str.substring(0,1);
			strY=isOk? (short)0:ss;
		}
		for(short i=0,c_i=0;i<str.length();i++,c_i++){
			// '^' forces a new row and restarts the per-row count.
			if(c[i]=='^'){
				rowH++;
				rowW=0;
				c_i=0;
			}
			else{
				// Wraps by position: with numW 5, the sixth character of the string begins row
				// two.
				if(c_i%numW==0&&c_i>0){		//当前字符串长度超出了width
					rowH++;
					rowW=0;
				}
				// Each baseline sits one fontH below its row top and is shifted by the scroll
				// offset strY and the starting drop ss.
				drawStr(String.valueOf(c[i]),fontW*rowW+x,y+fontH+strY+fontH*rowH+ss,strPaint,canvas,color1,color2);
				rowW++;
			}
		}
		canvas.restore();
		// Text that fits and isn't forced never moves, and the call keeps returning false;
		// otherwise it rises 2 pixels per call until the last row's baseline reaches the clip top
		// y, then strY resets and true is returned for that call.
		if(isOk || rowH>numH){
			if(strY<=-(rowH*fontH+fontH+ss)){
				strY=isOk? (short)0:ss;
				return true;
			}else{
				strY-=2;
	    	}
		}
	    return false;
	}
	//str^str  换行显示文字
	public static void drawStr(int x, int y,int w,String str,Canvas canvas,Paint strPaint,int color1,int color2){
		char[]c = str.toCharArray();
		short fontW=(short)(strPaint.getTextSize());
		short fontH=fontW;
		// Fixed square cells of textSize: w 100 at size 20 gives 5 per row, and '^' or '/' also
		// start a new row; there is no clipping and no stored state.
		short   numW = (short)(w/fontW);
		short rowH=0;
		short rowW=0;
		for(short i=0,c_i=0;i<str.length();i++,c_i++){
			if(c[i]=='^'||c[i]=='/'){
				rowH++;
				rowW=0;
				c_i=0;
			}else{
				if(c_i%numW==0&&c_i>0){
					rowH++;
					rowW=0;
				}
				drawStr(String.valueOf(c[i]),fontW*rowW+x,fontH*rowH+y,strPaint,canvas,color1,color2);
				rowW++;
			}
		}
	}
	/**
	 * Draws the outline by stamping the text in color2 at the eight one-pixel neighbours, then the
	 * text in color1 on top; the paint is left set to color1.
	 */
	public static void drawStr(String s,int x,int y,Paint p,Canvas canvas,int color1,int color2){//带扣边的字
		p.setColor(color2);	//字边颜色
		canvas.drawText(s,x-1,y,p);
		canvas.drawText(s,x+1,y,p);
		canvas.drawText(s,x,y-1,p);
		canvas.drawText(s,x,y+1,p);
		canvas.drawText(s,x-1,y-1,p);
		canvas.drawText(s,x+1,y-1,p);
		canvas.drawText(s,x-1,y+1,p);
		canvas.drawText(s,x+1,y+1,p);
		p.setColor(color1);	//字颜色
		canvas.drawText(s,x,y,p);
	}

/////////////////////////字符串函数 画完为止//////////////////////
	/**
	 * 逐字画出字符串
	 * @param x					X坐标
	 * @param y					Y坐标
	 * @param width				字符串的最大宽度
	 * @param str				字符串内容
	 * @param canvas			画布
	 * @param p					字笔
	 * @param dlySpeed			每隔几帧多显示一个字
	 * @param anyKeyPress		为true时直接显示全部字符
	 * @return					是否已全部显示
	 */
	public static boolean drawStr(int x, int y, int width, String str, Canvas canvas, Paint p, byte dlySpeed, boolean anyKeyPress) {
		// A new first character restarts the reveal at zero characters.
		if (!strTemp.equals(str.substring(0, 1))) {
			lengthStrpaint=0;
			strTemp = str.substring(0, 1);
		}
		// Only the first lengthStrpaint characters are laid out; '^' and '/' count toward that
		// length although they draw nothing.
		String drawn=str.substring(0, Math.min(lengthStrpaint, str.length()));
		char[] c = drawn.toCharArray();
		short fontW = (short) (p.getTextSize()), fontH = (short) (fontW + 2);
		short   numW = (short) (width / fontW);
		short rowH = 0, rowW = 0;
		for (short i = 0; i < drawn.length(); i ++) {
			if (c[i] == '^'||c[i]=='/') {
				rowH++;
				rowW=0;
			} else {
				// Wraps on the characters already in this row, so with numW 5 the sixth character
				// of a row moves down.
				if (rowW % numW == 0 && rowW > 0) {//当前字符串长度超出了width
					rowH++;
					rowW=0;
				} 
				canvas.drawText(String.valueOf(c[i]), fontW * rowW + x, fontH * rowH + y, p);
				rowW++;
			}
		}
		// A dlySpeed of 0 is treated as 1, adding a character on every call.
		byte changeSpeed = dlySpeed == 0 ? 1 : dlySpeed;//改变速度
		// With dlySpeed 3 a character is added when count is 0, 3, 6 and so on, about every third
		// frame.
		if (count%changeSpeed == 0) {
			lengthStrpaint = Math.min(++lengthStrpaint, str.length());
			// The typing sound plays only while characters remain, so the final character is
			// silent.
			if(lengthStrpaint<str.length()){	//判断是否播放声音
				// Needs soundPoolID to have index 22. initSoundPool resizes the array to its
				// argument, so fewer than 23 ids throws here.
				CTools.soundPoolPlay(CTools.soundPoolID[22], 0, 1.0f);//输出文字声音
			}
		}
		// A key press shows the rest at once; this comes after the timing step, so this call
		// already returns true.
		if (anyKeyPress) {
			lengthStrpaint = str.length();
		}
		count = count > 100 ? 0 : ++ count;
		return lengthStrpaint == str.length();//是否已全部显示
	}
	
	/**
	 * 载入图片,返回图片文件
	 */
	public static Bitmap initBitmap(String path) {
		Bitmap img = null;
		try {
			// On IOException the path is logged and null is returned.
			InputStream is = YActivity.activity.getAssets().open(path);
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			Log.e("", "找不到"+path);
			e.printStackTrace();
		}
		return img;
	}
	/**
	 * 载入图片,返回缩放后的图片文件
	 */
	public static Bitmap initBitmap(String path,int nw,int nh) {
		// Draws the decoded asset stretched to exactly nw by nh into a new ARGB_8888 bitmap,
		// without keeping the aspect ratio.
		Bitmap tempBmpA = initBitmap(path);
		Bitmap tempBmpB = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(tempBmpB);
		Rect tempRect = new Rect(0, 0, nw, nh);
		tempCanvas.drawBitmap(tempBmpA, null, tempRect, null);
		return tempBmpB;
	}
  	
  	public static Bitmap readBitMap(Context context, int resId){
		final BitmapFactory.Options opt = new BitmapFactory.Options(); 
    // RGB_565 uses two bytes per pixel and has no alpha, so transparent areas come out opaque.
    opt.inPreferredConfig = Bitmap.Config.RGB_565; 
    opt.inPurgeable = true;    
    opt.inInputShareable = true;    
    //获取资源图片   
    InputStream is = context.getResources().openRawResource(resId);    
    return BitmapFactory.decodeStream(is,null,opt); 
  	}
  	
  	/**
  	 * 数组数字图片,带透明度
  	 * @param canvas
  	 * @param end_x
  	 * @param end_y
  	 * @param matrix
  	 * @param num_paint
  	 * @param num			数字
  	 * @param num_img		数字图片
  	 * @param num_img_w		数字宽
  	 * @param num_img_h		数字高
  	 * @param scale
  	 * @param align			对齐方式
  	 */
	public static void drawNum(Canvas canvas, float end_x, float end_y, Matrix matrix,Paint num_paint,String num, Bitmap num_img,float num_img_w,float num_img_h, float scale, int align) {
		// Anything starting with '-' is not drawn at all.
		if(num.startsWith("-"))
			return;
		num_img_w *= scale;
		num_img_h *= scale;
		
		//根据对齐方式重新计算坐标
		switch (align) {
			case 1:	//居中
				// Centred: "123" at a scaled digit width of 20 starts 30 pixels left of end_x.
				end_x -= num.length() * num_img_w / 2;
				break;
			case 2:	//右对齐
				end_x -= num.length() * num_img_w;
				break;
		}
		
		// num_img is a horizontal strip of digit cells 0 to 9; each position clips to its own cell
		// and shifts the strip left by the digit's value, so digit 7 at position i shows strip
		// cell 7 inside cell i.
		for (byte i = 0; i < num.length(); i++) {
			int numTemp = Integer.parseInt(String.valueOf(num.charAt(i)));
			canvas.save();
			canvas.clipRect(i * num_img_w + end_x, end_y, i * num_img_w + end_x + num_img_w, end_y+num_img_h);
			matrix.setTranslate((i - numTemp) * num_img_w + end_x, end_y);
			// Scales about the point the strip was moved to, so its left edge stays put; num_img_w
			// already holds the scaled width.
			matrix.postScale(scale, scale, (i - numTemp) * num_img_w + end_x, end_y);
			canvas.drawBitmap(num_img, matrix, num_paint);
			canvas.restore();
		}
	}
	
  	/**
  	 * 画数字
  	 * @param canvas
  	 * @param x
  	 * @param y
  	 * @param num
  	 * @param img
  	 * @param imgW
  	 * @param imgH
  	 */
	public static void drawNum(Canvas canvas, float x, float y, String num, Bitmap img, int imgW, int imgH) {
		if(num.startsWith("-"))
			return;
		// x is the centre: "45" with imgW 16 starts 16 pixels left of x.
		float start=x-((num.length()*imgW)>>1);
		for(byte i=0;i<num.length();i++){
			int numTemp = Integer.parseInt(String.valueOf(num.charAt(i)));
			canvas.save();
			canvas.clipRect(imgW*i+start,y,(imgW*i+start)+imgW,imgH+y);
			canvas.drawBitmap(img, (i-numTemp)*imgW+start, y,null);
			canvas.restore();
		}
	}
	/**
	 * Draws strip cell 10, the one after digit 9, as a separator centred on frameX, with s1 ending
	 * at its left edge and s2 starting at its right edge; for width 10 and frameX 100, the
	 * separator spans 95..105, "12" spans 75..95 and "3" spans 105..115.
	 */
	public static void drawNum(Canvas canvas, float frameX,float frameY, String s1,String s2, Bitmap imgNum,int num_img_w,int num_img_h) {
		float end_x=frameX-(num_img_w>>1);
		canvas.save();
		canvas.clipRect(end_x,frameY,end_x+num_img_w, frameY+num_img_h);
		canvas.drawBitmap(imgNum,end_x-num_img_w*10,frameY, null);
		canvas.restore();
		drawNum(canvas,end_x-((s1.length()*num_img_w)>>1),frameY, s1, imgNum, num_img_w, num_img_h);
		drawNum(canvas,end_x+(((s2.length()+2)*num_img_w)>>1),frameY, s2, imgNum, num_img_w, num_img_h);
	}
	
	public static boolean isPointInRect(float pointXp, float pointYp,
			float x, float y, float width, float height){
		// Edges are exclusive, so a point exactly on the border is outside.
		return(pointXp>x && pointXp<x+width && pointYp>y && pointYp<y+height);
	}
	
   	public static String getTimeStr(String str){
  		// Pads to two characters: "7" gives "07" and an empty string gives "0".
  		if(str.length()<2){
  			StringBuffer temp = new StringBuffer(str);
  			temp.insert(0, "0");
  			return temp.toString();
  		}
  		return str;
  	}

	public static boolean isRectCollide(int x1, int y1, int w1, int h1, int x2,int y2, int w2, int h2) {
		// Edges are inclusive, so rectangles that only touch, as when x1 + w1 equals x2, count as
		// colliding.
		if(x1 + w1 >= x2 && y1 + h1 >= y2 && x1 <= x2 + w2 && y1 <= y2 + h2){
			return true;
		}else{
			return false;
		}
	}
	
	public static String readFile(String path) {
		String strReturn=null;
		try {
			// Reads the whole asset as UTF-8 text; any IOException gives null.
			InputStream is = YActivity.activity.getResources().getAssets().open(path);
			byte[] bufferArray = new byte[is.available()];
			is.read(bufferArray);
			is.close();
			strReturn = new String(bufferArray, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strReturn;
	}
	
	/**
	 * 根据字符串转换为2维数组
	 * @param array   格式如"{{0,1,2},{3,4,5}}"的字符串
	 * @return 二维数组，格式错误时返回null
	 */
	public static byte[][] get2DByteArray(String array) {
		// Used only for the timing message printed at the end.
		long time = System.currentTimeMillis();
		StringBuffer arrayB = new StringBuffer(array);
		int detect = 0;
		int len = arrayB.length();
		int Byte2DLen = 0;
		int Byte2DCellLen = 0;
		// First pass: strips whitespace in place, tracks brace depth in detect, counts a row each
		// time a '}' brings the depth back to 1, and takes the column count from the first inner
		// group only.
		for (int i = 0; i < len; i++) {
			char c = arrayB.charAt(i);
			if(c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				arrayB.deleteCharAt(i);
				i--;
				len--;
			} else if(c == '{') {
				detect++;
				// Commas before the first inner '}' plus one unless a trailing comma comes right
				// before it, so {3,4,5} gives 3.
				if(Byte2DCellLen == 0) {
					int j = i;
					while(arrayB.charAt(++j) != '}') {
						if(arrayB.charAt(j) == ',') {
							Byte2DCellLen++;
						}
					}
					if(arrayB.charAt(j) == '}') {
						while(arrayB.charAt(--j) == ' ');
						if(arrayB.charAt(j) != ',') {
							Byte2DCellLen++;
						}
					}
				}
			} else if(c == '}') {
				detect--;
				if(detect == 1) {
					Byte2DLen++;
				}
			}
			// Depth above 2 means more than two dimensions, and null is returned.
			if(detect > 2) {
				System.out.println("地图数组为" + detect + "维");
				return null;
			}
		}
		// Unbalanced braces also give null.
		if(detect != 0) {
			detect = 0;
			System.out.println("地图数组{与}不匹配" + detect);
			return null;
		}
		
		String s = arrayB.toString();
		len = s.length();
		int num = 0;
		while(s.charAt(++num) != '{');
		while(!Character.isDigit(s.charAt(++num)));
		// num now points at the first digit after the second '{', and numlen scans ahead from
		// there to the ',' or '}' that ends each number.
		int numlen = num;
		
		// Every row takes the first row's column count; values are parsed as int and narrowed to
		// byte, so 200 becomes -56.
		byte[][] Byte2DArrayReturn = new byte[Byte2DLen][Byte2DCellLen];
		for (int i = 0; i < Byte2DLen; i++) {
			for (int j = 0; j < Byte2DCellLen; j++) {
				while(!(s.charAt(numlen) == '}' ||s.charAt(numlen) == ','))
					numlen++;
				Byte2DArrayReturn[i][j] = (byte) Integer.parseInt(s.substring(num, numlen));
				// After a '}' the scan skips to the next digit, which starts the next row; the
				// bounds checks stop it at the end of the string after the last row.
				if(s.charAt(numlen) == '}') {
					num = numlen + 1;
					while(++num < len && !Character.isDigit(s.charAt(Math.min(num, len - 1))));
					numlen = num;
					while(++numlen < len && s.charAt(Math.min(numlen, len - 1)) != ',' && s.charAt(numlen) != '}');
				} else {
					num = numlen + 1;
					numlen = num;
				}
			}
		}

		System.out.println((System.currentTimeMillis() - time) + "毫秒为处理地图数组用的时间");
		return Byte2DArrayReturn;
	}
	
	/**
	 * Widens each byte to int and reuses the int printer.
	 */
	public static void print(byte[] array) {
		int[] tempArray = new int[array.length];
		for (int i = 0; i < tempArray.length; i++) {
			tempArray[i] = array[i];
		}
		print(tempArray);
		tempArray = null;
	}
	
	/**
	 * Prints {1,2,3} as "{ 1, 2, 3 }" on one line and a single element as "{ 5 }"; an empty array
	 * prints "null" with no newline.
	 */
	public static void print(int[] array) {
		if(array.length > 0) {
			System.out.print("{ ");
		    for(int i = 0; i < array.length; i++) {
		    	System.out.print(array[i]);
		    	if(array.length > 1) {
		    		System.out.print(",");
		    		if(i != array.length - 1)
		    			System.out.print(" ");
		    	}
		    }
		    System.out.println(" }");
		} else {
			System.out.print("null");
		}
	}
	
	//扇形裁减
	public static void clipSector(Canvas canvas, int centerX, int centerY, int R, float fromDegree, float toDegree) {
		Path tempPath = new Path();
		// The sweep runs from fromDegree to toDegree, so (90, 180) clips a quarter circle. The clip
		// stays on the canvas until the caller restores it.
		tempPath.addArc(new RectF(centerX - R, centerY - R, centerX + R, centerY +R), fromDegree, toDegree - fromDegree);
		// The line back to the centre makes the clip a pie slice rather than the area between arc
		// and chord.
		tempPath.lineTo(centerX, centerY);
		canvas.clipPath(tempPath);
	}
	
	/**
	 * 
	 * 根据图片修剪图片
	 * 修剪其透明部分
	 * @param img
	 * @return bitmap
	 */
	public static Bitmap imgCut(Bitmap img){
		// Crops to the bounding box of pixels whose whole ARGB value isn't 0; content in columns 3
		// to 10 gives width 8.
		int imgW = img.getWidth(),imgH = img.getHeight();//原始数据
    	int[]tempArray = new int[imgW * imgH];
    	img.getPixels(tempArray, 0, imgW, 0, 0, imgW,imgH);//转成像素
        int smallnumX = imgW, smallnumY = imgH,maxnumX = 0, maxnumY = 0;
        for(int i = 0; i < imgH; i++){
        	for(int j = 0; j < imgW; j++){
        		int length = i * imgW + j;
                if(tempArray[length] != 0){  
                    smallnumX = Math.min(smallnumX, j);
                    smallnumY = Math.min(smallnumY, i);
                    maxnumX = Math.max(maxnumX, j);
                    maxnumY = Math.max(maxnumY, i);
                } 
        	}
        }
        // If every pixel is 0, the width comes out below 1 and createBitmap throws.
        return Bitmap.createBitmap(img, smallnumX,smallnumY, maxnumX - smallnumX + 1, maxnumY - smallnumY + 1);
	}
	
	/**
	 * 
	 * 计算图片中第一个非透明像素相对原点的坐标
	 * @param img
	 * @param coordinates	coordinates[0]存放相对x坐标，coordinates[1]存放相对y坐标
	 */
	
	public static void imgRelativeOrigin(Bitmap img, short[] coordinates){
		int imgW = img.getWidth(),imgH = img.getHeight();//原始数据
    	int[] tempArray = new int[imgW * imgH];
    	img.getPixels(tempArray, 0, imgW, 0, 0, imgW, imgH);//转成像素
        for(short i = 0; i < imgH; i++){
        	for(short j = 0; j < imgW; j++){
        		int length = i * imgW + j;
                // Scans left to right, then top to bottom; the value is widened to an unsigned
                // long so opaque pixels, negative as ints, compare as large, and it must exceed
                // 0x22000000.
                if((tempArray[length] & 0xFFFFFFFFL) > 0x22000000){
                    coordinates[0] = (short) (length % imgW);//从左到右 从上到下 第一个非透明像素
                    coordinates[1] = (short) (length / imgW);
                    return;
                } 
        	}
        }
        // If no pixel qualifies, coordinates are left unchanged and only a message is printed.
        System.out.println("参数图片为" + imgW + "*" + imgH + "透明图");
	}
		
	
	public static void setChangeState(){
		// Sets the direction to darkening; alpha is not reset here.
		alphaType = 0;
		isChangeState = true;
	}
	
	public static void drawBlack(Canvas canvas){
		if(isChangeState){
			// From 0, alpha goes 40, 80 … 240, then 280 clamps to 255 and the direction turns; it
			// falls 215 … 15, then -25 clamps to 0 and the fade ends, taking seven calls each way.
			switch (alphaType) {
				case 0://变黑
					alpha += 40;
					if(alpha > 255){
						alpha = 255;
						alphaType = 1;
					}
					break;
				case 1://还原
					alpha -= 40;
					if(alpha < 0){
						alpha = 0;
						alphaType = 0;
						isChangeState = false;
					}
					break;
			}
			// Shifts alpha into the top byte over zero RGB, so 255 gives opaque black.
			canvas.drawColor(alpha << 24);
		}
	}
	
	/**
	 * 是否处于黑屏状态下
	 * @return boolean false 非黑屏和还在变回明亮黑屏 true黑屏
	 */
	public static boolean isChangeState() {
		// True only between the drawBlack call that clamps alpha to 255 and the next one.
		return isChangeState && alpha == 255;
	}
	
	/**
	 * Shared, and reset at the start of each changeImgAttribute call.
	 */
	public static ColorMatrix colorMatrix = new ColorMatrix();
/*	  * value 改变的参数值
	  * index 0为饱和度，1为亮度，2为色相
	  * bmp 要处理的图片
	  */
	public static Bitmap changeImgAttribute(Bitmap bmp,int index,float value){
		colorMatrix.reset();
	  	float scale;
	  	switch(index){
	  		case 0:
	  			// value 127.5 gives a factor of 1 and leaves the image unchanged; 255 doubles
	  			// saturation and 0 gives greyscale.
	  			colorMatrix.setSaturation(value/127.5f);//彩度调
				break;
	  		case 1:
	  			scale = value/127.5f;
	  			// Scales red, green and blue by the same factor and leaves alpha alone, so value 0
	  			// gives black.
	  			colorMatrix.setScale(scale, scale, scale, 1); //全处理
	  			break;
	  		case 2:
	  			// Rotates hue by value degrees about the red, green and blue axes in turn,
	  			// combined with postConcat.
	  			colorMatrix.setRotate(0, value); //红色处理 
	  			ColorMatrix tempRotate = new ColorMatrix();
	  			tempRotate.setRotate(1, value); 
	  			colorMatrix.postConcat(tempRotate);
	  			tempRotate.setRotate(2, value); 
	  			colorMatrix.postConcat(tempRotate);
	  			break;
	  	}
	  	Paint tempPaint = new Paint();
  	    ColorFilter tempColorFilter = new ColorMatrixColorFilter(colorMatrix); 
  	    tempPaint.setColorFilter(tempColorFilter);
  	    // Writes into a new ARGB_8888 bitmap and leaves the input unchanged; any other index keeps
  	    // the identity matrix.
  	    Bitmap tempBmp=Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tempCanvas=new Canvas(tempBmp);
		tempCanvas.drawBitmap(bmp, 0, 0, tempPaint);
	    return tempBmp; 
	}
	
}
