package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.special.c.CTools;

/**
 * 地图.
 */
public class XMap {
	public static final byte DATA_GROUND = 1; // 地面.
	public static final byte DATA_SEA = 2; // 海面.
	public static final byte DATA_SKY = 3; // 天空.
	public static final byte DATA_MOUNTAIN = 4; // 山地.
	public final byte cellSize = 16; // 地图单元的尺寸.
	public byte[][] arrayData; // 地图数据数组. 0:无. 1:地面. 2:海面. 3:天空. 4:山地.
	public static boolean isMoveMode = false; // 镜头是否跟随准星移动. 否则按重力移动.
	public XRefreshEnemy refreshEnemy; // 敌人刷新器.
	private Bitmap bmpGround; // 地图.
	private int mapX, mapY; // 地图的坐标，用于镜位.
	private byte countRound, checkPoint; // 回合数, 关卡索引.
	private final short roleX_or_screen = 400, roleY_or_screen = 240; // 主角停留在屏幕何处，用于镜头跟随.

	// 每个关卡对应地形.
	public final byte[] arrayIndexCheckPoint = { 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4 };
	/**
	 * Per terrain: far, ground line, near. The Y getters read columns 0, 1 and 2.
	 */
	private final short[][] arrayRangeFarNearY = {
			{ /* 0海. Y轴. */350/* far. */, 420/* 地面线. */, 785/* near. */ },
			{ /* 1小海. Y轴. */350/* far. */, 420/* 地面线. */, 785/* near. */ },
			{ /* 2天空. Y轴. */350/* far. */, 420/* 地面线. */, 785/* near. */ },
			{ /* 3雪原. Y轴. */350/* far. */, 420/* 地面线. */, 785/* near. */ },
			{ /* 4雪原. Y轴. */350/* far. */, 420/* 地面线. */, 785/* near. */ } };
	/**
	 * Per terrain: sea far, sea near, land far, land near. The land getters add 2 to dir.
	 */
	private final short[][] arrayRangeFarNearX = {
			{ // 0.
					/* far. */410, /* near. */1020, // 海区域. 这是世界地图地板的宽度范围. far < near;
					/* far. */500, /* near. */990 // 陆地区域. 这是世界地图陆地范围.
			},
			{ // 1.
					/* far. */410, /* near. */1020, // 这是世界地图地板的宽度范围, near - far <= w. far < near;
					/* far. */500, /* near. */990 // 陆地区域. 这是世界地图陆地范围.
			},
			{ // 2.
					/* far. */410, /* near. */1020, // 这是世界地图地板的宽度范围, near - far <= w. far < near;
					/* far. */500, /* near. */990 // 陆地区域. 这是世界地图陆地范围.
			},
			{ // 3.
					/* far. */410, /* near. */1020, // 这是世界地图地板的宽度范围, near - far <= w. far < near;
					/* far. */500, /* near. */990 // 陆地区域. 这是世界地图陆地范围.
			},
			{ // 4.
					/* far. */410, /* near. */1020, // 这是世界地图地板的宽度范围, near - far <= w. far < near;
					/* far. */500, /* near. */990 // 陆地区域. 这是世界地图陆地范围.
			} };

	/**
	 * 构造. 加载地图.
	 */
	public XMap(byte checkPoint) {
		init(checkPoint);
	}

	/**
	 * 绘制.
	 * 
	 * @param canvas
	 */
	public void paint(Canvas canvas) {
		canvas.drawBitmap(bmpGround, -mapX, -mapY, null);
	}

	/**
	 * 逻辑.
	 */
	public void logicMove() {
		if (isMoveMode) {
			screenShow(XPlay.roleMan.sightBead.getX(), XPlay.roleMan.sightBead.getY());
		} else {
			move(YActivity.sensorX, YActivity.sensorY, YActivity.sensorZ);
		}
	}

	/**
	 * 镜头. 追随某坐标.
	 */
	protected void screenShow(float x, float y) { // move all.
		// The target point is placed at screen (400, 240). The camera steps 8 per frame only when
		// it is more than 8 away, and is clamped on the side it moves toward.
		final int _addXY = 8;
		x -= roleX_or_screen;
		y -= roleY_or_screen;
		// 镜位x.
		if (Math.abs(x - mapX) > _addXY) { // 距离过大时，追.
			final boolean isAddX = x > mapX;
			mapX += isAddX ? _addXY : -_addXY;
			mapX = isAddX ? Math.min(mapX, getW() - YActivity.screenW) : Math.max(mapX, 0);
		}
		// 镜位y.
		if (Math.abs(y - mapY) > _addXY) { // 距离过大时，追.
			final boolean isAddY = y > mapY;
			mapY += isAddY ? _addXY : -_addXY;
			mapY = isAddY ? Math.min(mapY, getH() - YActivity.screenH) : Math.max(mapY, 0);
		}
	}

	/**
	 * 镜头. 重力移动镜头.
	 */
	public void move(float x, float y, float z) { // move half
		// Horizontal tilt moves the view around the centred position. Vertical starts at the
		// bottom limit, so only a negative postY lifts the view. With W = 1600, the max is 400,
		// and sensor y = 2.5 gives postX 200 and mapX 600.
		final short mapMoveWMax = (short) ((getW() - YActivity.screenW) >> 1);
		final short mapMoveHMax = (short) (getH() - YActivity.screenH);
		final short postX = (short) (mapMoveWMax * (y * 2) / 10.0f);
		final short postY = (short) (mapMoveHMax * (-x) / 10.0f);
		mapX = mapMoveWMax + postX;
		mapY = mapMoveHMax + postY;
		// 校正.
		mapX = Math.max(0, mapX);
		mapX = Math.min(getW() - YActivity.screenW, mapX);
		mapY = Math.max(0, mapY);
		mapY = Math.min(getH() - YActivity.screenH, mapY);
		// 重新设定主角在屏幕位置.
		XPlay.roleMan.sightBead.setX(XSightBead.initialX + postX);
		// The bead follows the horizontal shift but only moves up from its initial Y.
		XPlay.roleMan.sightBead.setY(Math.min(XSightBead.initialY, XSightBead.initialY + postY));
	}

	public byte getCheckPoint() {
		return checkPoint;
	}

	public byte getCountRound() {
		return countRound;
	}

	public void setCountRound(int countRound) {
		// Stored as a byte. This also resets the enemy refresher, so refreshEnemy must exist
		// first.
		this.countRound = (byte) countRound;
		refreshEnemy.reSet(getCheckPoint(), getCountRound());
	}

	public boolean isLastRound() {
		// Rounds are indexed from 0, so the last round is length - 1.
		return getCountRound() >= XData.arrayRoundData[getCheckPoint()].length - 1;
	}

	public float getX() {
		return mapX;
	}

	public float getY() {
		return mapY;
	}

	public int getW() {
		// Width comes from the first row, so all rows are taken to have the same length.
		return arrayData[0].length * cellSize;
	}

	public int getH() {
		return arrayData.length * cellSize;
	}

	/**
	 * 返回是否是左侧盲区.
	 * 
	 * @return
	 */
	public boolean isBlindRegionLeft(float x) {
		// Within 400 of either world edge, the camera cannot centre the role.
		return x < roleX_or_screen;
	}

	/**
	 * 返回是否是右侧盲区.
	 * 
	 * @return
	 */
	public boolean isBlindRegionRight(float x) {
		return x > getW() - roleX_or_screen;
	}

	/**
	 * 海区域范围. 根据arrayIndexCheckPoint索引，确定每个关卡都有属于自己的地形.
	 * 
	 * @param dir
	 *            0=far. 1=near.
	 */
	public short getSeaX_Far(int dir) {
		// Checkpoints 0-3 use terrain set 0, 4-7 use set 1, and so on. dir 0 is far and 1 is near.
		return arrayRangeFarNearX[arrayIndexCheckPoint[checkPoint]][dir];
	}

	/**
	 * 海区域范围Y轴. 根据arrayIndexCheckPoint索引，确定每个关卡都有属于自己的地形.
	 * 
	 */
	public short getSeaY_Far() {
		return arrayRangeFarNearY[arrayIndexCheckPoint[checkPoint]][0];
	}

	/**
	 * 陆地区域范围. 根据arrayIndexCheckPoint索引，确定每个关卡都有属于自己的地形.
	 * 
	 * @param dir
	 *            0=far. 1=near.
	 */
	public short getLandX_Far(int dir) {
		return arrayRangeFarNearX[arrayIndexCheckPoint[checkPoint]][dir + 2];
	}

	/**
	 * 陆地区域范围Y轴. 根据arrayIndexCheckPoint索引，确定每个关卡都有属于自己的地形.
	 * 
	 */
	public short getLandY_Far() {
		return arrayRangeFarNearY[arrayIndexCheckPoint[checkPoint]][1];
	}

	/**
	 * 陆地区域范围Y轴. 根据arrayIndexCheckPoint索引，确定每个关卡都有属于自己的地形.
	 * 
	 */
	public short getLandY_Near() {
		return arrayRangeFarNearY[arrayIndexCheckPoint[checkPoint]][2];
	}

	/**
	 * 获得对应坐标上的地形类型.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public byte getCellData(float x, float y) {
		// The row comes from y and the column from x. The casts truncate toward zero, so x = -5
		// still maps to column 0. Coordinates at or past the map edge throw.
		return arrayData[(int) (y) / cellSize][(int) (x) / cellSize];
	}

	/**
	 * 获得对应坐标上地形的元素缩放比例.
	 * 
	 * @param y
	 * @return
	 */
	public static float getRatePosition(float y, int far, int near) {
		// Returns 0 at far or above and 1 at near or below. If far equals near, the result is
		// Infinity or NaN rather than an exception.
		return Math.max(0, (Math.min(near, y) - far) / (near - far));
	}

	/**
	 * 加载地图.
	 */
	private void init(int checkPoint) {
		this.checkPoint = (byte) checkPoint;
		bmpGround = CTools.initBitmap("map/ground" + arrayIndexCheckPoint[this.checkPoint] + ".png"); // 加载背景.
		arrayData = CTools.get2DByteArray(CTools.readFile("map/data" + arrayIndexCheckPoint[this.checkPoint])); // 加载地图数据.
		// The camera starts centred; a 1600x960 map starts at (400, 240).
		mapX = (this.getW() - YActivity.screenW) >> 1; // 地图的坐标，用于镜位.
		mapY = (this.getH() - YActivity.screenH) >> 1; // 地图的坐标，用于镜位.
		// Must be created before setCountRound, which calls it.
		refreshEnemy = new XRefreshEnemy(); // 敌人刷新器.
		setCountRound(0);
	}

	/**
	 * 回收资源.
	 */
	public void free() {
		bmpGround = null;
		if (arrayData != null) {
			for (byte i = 0; i < arrayData.length; i++)
				arrayData[i] = null;
			arrayData = null;
		}
		if (refreshEnemy != null) {
			refreshEnemy.free();
			refreshEnemy = null;
		}
	}
}
