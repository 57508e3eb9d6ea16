/*
 * Holds the sprite, frame strip, draw matrix and collision box for an object whose path comes from
 * CParabolicBase. init must run first, since it creates the matrix array, Matrix and RectF that
 * the other methods write to. move advances the path with updater, places roleX/roleY relative to
 * the initial point and rebuilds the collision box at the current scale. paint then centres the
 * current frame on x/y, which subclasses set in setXY. Actions are bytes, and the last different
 * action is kept.
 */
package com.special.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 主角或敌机的图像、绘制坐标、碰撞区域等的基本抽象类
 */

public abstract class CUFOBase extends CParabolicBase {

	public static final byte ACTION_MOVE = 0;
	public static final byte ACTION_ATT = 10;
	public static final byte ACTION_HIT = 20;
	public static final byte ACTION_DEATH = 30;
	public static final byte ACTION_DOWN = 40;
	public static final byte ACTION_THROW = 50;
	/** 动作编号 */
	private byte action;
	/** 上一个动作编号 */
	private byte actionBefore;

	public Bitmap img;
	public float x;
	public float y;
	/** 沿轨迹移动后的X坐标 */
	public float roleX;
	/** 沿轨迹移动后的Y坐标 */
	public float roleY;
	public float initialX;
	public float initialY;
	/** 相对于角色中心的绘制矩阵 */
	public float[] arrayMatrix;
	public Matrix matrix;
	/** 图片的帧数 */
	public byte frameLength;
	/** 当前帧编号 */
	private byte frame;

	/** 速度放大系数 */
	public float RateVt = 1.0f;

	/** 图片缩放后宽度 */
	public float imgScaleW;
	/** 图片缩放后高度 */
	public float imgScaleH;
	/** X的偏移量 */
	public float offsetCollideX;
	/** Y的偏移量 */
	public float offsetCollideY;
	/** 碰撞矩形宽度方向的偏移量 */
	public float offsetCollideW;
	/** 碰撞矩形高度方向的偏移量 */
	public float offsetCollideH;
	/** 缩放后偏移量 */
	public float offsetCollideScaleX;
	public float offsetCollideScaleY;
	public float offsetCollideScaleW;
	public float offsetCollideScaleH;
	public RectF rectCollide;

	public CUFOBase(float initialX, float initialY, float vt, double dTh) {
		super(vt, dTh);
		reInitialXY(initialX, initialY);
	}

	/*
	 * 以(x, y)为中心绘制当前帧
	 */
	public void paint(Canvas c, Paint p) {
		setPosition();
		// A single-frame image is drawn whole. For a strip, the canvas is clipped to one
		// frame-sized cell and the translation is shifted left by frame times frame width, so the
		// chosen frame shows in the cell; frame 2 at width 40 shifts 80 pixels. imgScaleW comes
		// from setCollideRect.
		if (frameLength <= 1) {
			c.drawBitmap(img, matrix, p);
		} else {
			c.save();
			c.clipRect(arrayMatrix[2], arrayMatrix[5], arrayMatrix[2]
					+ imgScaleW, arrayMatrix[5] + imgScaleH);
			arrayMatrix[2] -= (frame * imgScaleW);
			matrix.setValues(arrayMatrix);
			c.drawBitmap(img, matrix, p);
			// The shifted arrayMatrix[2] stays until the next setPosition, which paint runs first.
			c.restore();
		}
	}

	/**
	 * 更新轨迹坐标
	 */
	public void move() {
		updater(RateVt);
		roleX = (float) (initialX + getSx());
		// getSy is subtracted, so a positive sy moves up the screen, where canvas Y grows
		// downward.
		roleY = (float) (initialY - getSy());
		setCollideRect();
	}

	/**
	 * 设置绘制位置
	 */
	public void setPosition() {
		// In Android's value layout, indices 2 and 5 are the X and Y translation. With x 100 and
		// width 40, the left edge is 80.
		arrayMatrix[2] = x - imgScaleW / 2;
		arrayMatrix[5] = y - imgScaleH / 2;
		matrix.setValues(arrayMatrix);
	}

	/**
	 * 统一设置X、Y缩放比例
	 */
	public void setScale(float rateX, float rateY) {
		// Each rate is raised to the power of getT(), so rate 0.9 at 2 gives 0.81, and 0 gives 1.
		arrayMatrix[0] = (float) Math.pow(rateX, getT());
		arrayMatrix[4] = (float) Math.pow(rateY, getT());
		matrix.setValues(arrayMatrix);
	}

	public void setScale(float rate) {
		arrayMatrix[0] = rate;
		arrayMatrix[4] = rate;
		matrix.setValues(arrayMatrix);
	}

	/**
	 * 碰撞区域跟着图片缩放而缩放
	 */
	public void setCollideRect() {
		// 缩放后的宽和高
		imgScaleW = getImgW() * arrayMatrix[0];
		imgScaleH = getImgH() * arrayMatrix[4];
		// 偏移量缩放
		offsetCollideScaleX = offsetCollideX * arrayMatrix[0];
		offsetCollideScaleY = offsetCollideY * arrayMatrix[4];
		offsetCollideScaleW = offsetCollideW * arrayMatrix[0];
		offsetCollideScaleH = offsetCollideH * arrayMatrix[4];
		// The box is inset by the scaled W/H offsets on both sides. With width 40, inset 5, zero X
		// offset and roleX 100, it spans 85 to 115.
		float temX = roleX - imgScaleW / 2 + offsetCollideScaleX
				+ offsetCollideScaleW;
		float temY = roleY - imgScaleH / 2 + offsetCollideScaleY
				+ offsetCollideScaleH;

		rectCollide.set(
				temX,
				temY,
				temX + imgScaleW - 2
						* offsetCollideScaleW,
				temY + imgScaleH - 2
						* offsetCollideScaleH);
	}

	/** 获取单帧宽度 */
	public int getImgW() {
		// Integer division gives one frame's width, so a 120-pixel strip of 3 frames gives 40.
		return img.getWidth() / frameLength;
	}

	/** 获取图片高度 */
	public int getImgH() {
		return img.getHeight();
	}

	public void init(Bitmap img, int frameLength) {
		this.img = img;
		this.frameLength = (byte) frameLength;
		arrayMatrix = new float[9];
		matrix = new Matrix();
		// A new Matrix is identity, so this starts at scale 1 and translation 0.
		matrix.getValues(arrayMatrix);
		rectCollide = new RectF();
	}

	/** 释放内存 */
	public void free() {
		img = null;
		arrayMatrix = null;
		matrix = null;
		rectCollide = null;
	}

	@Override
	public void reInit(float vt, double dTh) {
		super.reInit(vt, dTh);
	}

	public void reInitialXY(float initialX, float initialY) {
		this.initialX = initialX;
		this.initialY = initialY;
	}

	/** 更改当前动作 */
	public void changeAction(byte action) {
		// Repeating the current action leaves actionBefore unchanged.
		if (this.action != action) {
			this.actionBefore = this.action;
			this.action = action;
		}
	}

	/** 获取当前动作 */
	public byte getAction() {
		return action;
	}

	/** 获取上一个操作 */
	public byte getActionBefore() {
		return actionBefore;
	}

	/**设置当前帧*/
	public void setFrame(int fra) {
		// fra wraps by frameLength, so 7 with 3 frames gives frame 1.
		if (this.frame != fra % frameLength)
			this.frame = (byte) (fra % frameLength);
	}

	/**获取当前帧编号*/
	public byte getFrame() {
		return frame;
	}

	/** 设置坐标 */
	public abstract void setXY();
}
