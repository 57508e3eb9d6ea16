/*
 * Creates, animates and retires one on-screen effect of a given type: fire, bullet and grenade
 * impacts, craters, hits, deaths, the blood border, item pickups, combo and round banners. The
 * constructor reuses the images of the first same-type effect in XPlay.effectAL, or loads them
 * itself. Each paint call draws by type and then always calls logic, even when the effect is
 * culled. logic changes size, alpha or position, or watches the animation frame, and sets isDelete
 * when the effect is done. Grenade effects also deal weapon damage through XPlay.roleMan.weapon
 * and can add a crater to the shared list.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.special.c.CAnimation;
import com.special.c.CTools;

public class XEffect extends CAnimation {
	// 特效类型.
	public static final byte TYPE_NONE = -99; // 无.
	public static final byte TYPE_FIRE = 0; // 火.
	public static final byte TYPE_LANDBULLET = 2; // 陆地子弹落点.
	public static final byte TYPE_SEABULLET = 4; // 海面子弹落点.
	public static final byte TYPE_LANDGRENADE = 6; // 陆地手雷爆炸.
	public static final byte TYPE_SEAGRENADE = 8; // 海面手雷爆炸.
	public static final byte TYPE_PIT = 10; // 弹坑.
	public static final byte TYPE_ATT0 = 12; // 普通枪伤害.
	public static final byte TYPE_ATT1 = 14; // 手雷伤害.
	public static final byte TYPE_DEATH = 16; // 死亡.
	public static final byte TYPE_HIT = 18; // 主角收到攻击.
	public static final byte TYPE_REDSCREEN = 20; // 屏幕中的主角流血效果.
	public static final byte TYPE_ADDHP = 22; // 加血道具.
	public static final byte TYPE_RUODIANJIPO = 24; // 道具.弱点击破.
	public static final byte TYPE_LIANJI = 26; // 连击.
	public static final byte TYPE_GAMESTART = 28; // 游戏开始.
	public static final byte TYPE_HUIHE = 30; // 回合提示.

	public static final float rateScaleMin = 0.5f; // 通用. 缩放下限.
	public static final float rateScaleMax = 1.0f; // 通用. 缩放上限.
	/**
	 * Render scale applied with postScale around the anchor. The banner and pop-up types grow it
	 * each logic call until it reaches rateScaleMax.
	 */
	private float size = 1.0f; // 缩放大小.
	/**
	 * Written into the Paint before each draw, except for FIRE and REDSCREEN. Craters fade it by
	 * 15 per call and other types count it down as a timer.
	 */
	public int alpha = 255; // 特效透明度
	/**
	 * Set by logic once the effect has finished; nothing in this class clears it again.
	 */
	protected boolean isDelete;

	/**
	 * Held as shorts, so the float arguments are truncated. Types drawn without subtracting the
	 * map scroll (FIRE, LIANJI, HUIHE, GAMESTART) treat these as screen coordinates.
	 */
	private short x; // 坐标.
	private short y; // 坐标.
	/**
	 * Top-left corner of the image relative to the anchor. For most types it is (-w)>>1; because
	 * the shift floors, w=31 gives -16.
	 */
	private short offsetX; // 坐标偏移.
	private short offsetY; // 坐标偏移.

	/**
	 * For RUODIANJIPO, true moves x left by 5 per step; for ADDHP, true moves x right by 1.
	 */
	private boolean dir; // 方向。false=向左. true=向右.
	private byte type; // 特效类型.

	private Bitmap bmp; // 如果需要贴图，存放到这里.
	/**
	 * Number of logic calls HUIHE stays at full size before it starts fading.
	 */
	private byte count;
	/**
	 * Index into XPlay.roleMan.weapon. It must be valid before a grenade effect reaches frame 2.
	 */
	public byte grenadeWeaponType; // 保存手雷爆炸的武器类型.

	public XEffect(float x, float y, byte type) {
		this.x = (short) x; // 坐标.
		this.y = (short) y; // 坐标.
		this.type = type; // 特效类型.
		// For the pit, land bullet, death and hit types this depth scale is the only size set; the
		// reuse branch below keeps it.
		setScale(); // 设定缩放.
		// Only the first same-type match is used. Its image, number strip and offsets are shared,
		// and the early return skips the loading switch below.
		for (XEffect effect : XPlay.effectAL) { // 已有同类特效时，直接共用其资源.
			if (effect.getType() == getType()) {
				init(effect.getImg(), effect.getImgW(), effect.getImgH());
				bmp = effect.bmp; // 如果需要贴图，存放到这里.

				offsetX = effect.offsetX; // X轴贴图偏移.
				offsetY = effect.offsetY; // Y轴贴图偏移.
				// Size is per instance, so each type resets it here. The default case copies the
				// existing effect's size.
				switch (getType()) {
				case TYPE_FIRE:
					// Each fire effect gets its own random scale, roughly 0.9 to 1.8.
					setSize(CTools.random(90, 180) / 100f); // 设定缩放.
					break;
				case TYPE_PIT:
				case TYPE_LANDBULLET:
				case TYPE_DEATH:
				case TYPE_HIT:
					break;
				case TYPE_RUODIANJIPO:
					setSize(rateScaleMin); // 设定贴图缩放.
					dir = CTools.random(50); // 飞行方向.
					break;
				case TYPE_LIANJI:
					setSize(rateScaleMin); // 设定缩放.
					break;
				case TYPE_GAMESTART:
				case TYPE_HUIHE:
					setSize(0.2f); // 设定缩放.
					break;
				default:
					setSize(effect.size); // 设定贴图缩放.
					break;
				}
				return;
			}
		}
		// 没有同类特效，加载资源.
		switch (getType()) {
		case TYPE_FIRE:
			init(CTools.initBitmap("effect/fire.png"), 1, 1);
			setSize(CTools.random(90, 180) / 100f); // 设定缩放.
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_LANDBULLET:
			// Bullet landings on land use fixed offsets rather than ones taken from the image
			// size.
			init(CTools.initBitmap("effect/bulletLand.png"), 7, 2);
			offsetX = -38; // X轴贴图偏移.
			offsetY = -58; // Y轴贴图偏移.
			break;
		case TYPE_SEABULLET:
			init(CTools.initBitmap("effect/bulletSea.png"), 4, 2);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			// Anchored near the bottom: the image ends 10 px below the anchor point.
			offsetY = (short) (-getImgH() + 10); // Y轴贴图偏移.
			break;
		case TYPE_LANDGRENADE:
			init(CTools.initBitmap("effect/grenadeLand.png"), 5, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() + 20); // Y轴贴图偏移.
			break;
		case TYPE_SEAGRENADE:
			init(CTools.initBitmap("effect/grenadeSea.png"), 5, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() + 10); // Y轴贴图偏移.
			break;
		case TYPE_PIT:
			init(CTools.initBitmap("effect/pit.png"), 1, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_ATT0:
			init(CTools.initBitmap("effect/att0.png"), 3, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_ATT1:
			init(CTools.initBitmap("effect/att1.png"), 5, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_DEATH:
			init(CTools.initBitmap("effect/death.png"), 4, 2);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_HIT:
			init(CTools.initBitmap("effect/hit.png"), 3, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_REDSCREEN:
			init(CTools.initBitmap("effect/redScreen.png"), 1, 1);
			// Drawn in screen space from (0,0), so the offsets stay zero.
			offsetX = 0;
			offsetY = 0;
			break;
		case TYPE_ADDHP:
			init(CTools.initBitmap("effect/addhp.png"), 1, 1);
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_RUODIANJIPO:
			init(CTools.initBitmap("effect/rdjp.png"), 1, 1);
			setSize(rateScaleMin); // 设定缩放.
			dir = CTools.random(50); // 飞行方向.
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_LIANJI:
			init(CTools.initBitmap("effect/lianji.png"), 1, 1);
			// bmp holds a strip of ten digits; paint takes a width/10 slice for each digit.
			bmp = CTools.initBitmap("effect/num0.png"); // 数字.
			setSize(rateScaleMin); // 设定缩放.
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_GAMESTART:
			init(CTools.initBitmap("effect/gameStar.png"), 1, 1);
			setSize(0.2f); // 设定缩放.
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		case TYPE_HUIHE:
			init(CTools.initBitmap("effect/round.png"), 1, 1);
			bmp = CTools.initBitmap("effect/num1.png"); // 数字.
			setSize(0.2f); // 设定缩放.
			offsetX = (short) (-getImgW() >> 1); // X轴贴图偏移.
			offsetY = (short) (-getImgH() >> 1); // Y轴贴图偏移.
			break;
		}
	}

	@Override
	public void paint(Canvas canvas, Matrix matrix, Paint paint) {
		// Only drawing is skipped for culled effects; logic below still runs, so they still
		// expire.
		if (!isOutScreen()) { // 如果需要绘图.
			switch (getType()) {
			case TYPE_FIRE:
				// A new random rotation on every frame makes the fire flicker. No map scroll is
				// subtracted.
				matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
				matrix.postScale(size, size, x, y); // 缩放大小.
				matrix.postRotate(CTools.random(0, 360), x, y); // 旋转角度.
				super.paint(canvas, matrix, paint); // 绘画.
				break;
			case TYPE_REDSCREEN: // 流血效果.
				final int redScreenW = getImgW();
				final int redScreenH = getImgH();
				// Tiles the image along the top edge, with a copy rotated 180 degrees along the
				// bottom edge. The second loop does the same down the left edge (rotated 270) and
				// the right edge.
				for (short i = 0; i < YActivity.screenW; i += redScreenW) {
					matrix.setTranslate(i, 0);
					super.paint(canvas, matrix, paint);
					matrix.postTranslate(0, YActivity.screenH - redScreenH);
					matrix.postRotate(180, i + (redScreenW / 2), YActivity.screenH - (redScreenH / 2));
					super.paint(canvas, matrix, paint);
				}
				for (short i = 0; i < YActivity.screenH; i += redScreenW) {
					matrix.setTranslate(0, i);
					matrix.postRotate(270, (redScreenW / 2), i + (redScreenH / 2));
					super.paint(canvas, matrix, paint);
					matrix.postTranslate(YActivity.screenW - redScreenW, 0);
					matrix.postRotate(180, YActivity.screenW - (redScreenW / 2), i + (redScreenH / 2));
					super.paint(canvas, matrix, paint);
				}
				// Fills the area inside the border with red at alpha 40. These color, style and
				// alpha changes stay on the shared Paint for later draws.
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(40);
				canvas.drawRect(redScreenW, redScreenH, YActivity.screenW - redScreenW, YActivity.screenH - redScreenH, paint);
				break;
			case TYPE_ADDHP:
				matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
				matrix.postScale(size, size, x - XPlay.map.getX(), y - XPlay.map.getY());
				paint.setAlpha(alpha);
				super.paint(canvas, matrix, paint); // 绘画.
				break;
			case TYPE_LIANJI:
				// Draws only while the combo counter is positive; logic still grows and fades the
				// effect.
				if (XScore.countLianJi > 0) { // 如果需要绘制.
					matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
					matrix.postScale(size, size, x, y); // 缩放大小.
					paint.setAlpha(alpha);
					super.paint(canvas, matrix, paint); // 绘画.
					CTools.drawNum(canvas, x + (offsetX * size), y + (offsetY * size), matrix, paint,
							XScore.countLianJi + "", bmp, bmp.getWidth() / 10, bmp.getHeight(), size, 2); // 绘制连击数.
				}
				break;
			case TYPE_HUIHE:
				matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
				matrix.postScale(size, size, x, y); // 缩放大小.
				paint.setAlpha(alpha);
				super.paint(canvas, matrix, paint); // 绘画.
				// Shows countRound+1, so round 0 displays "1". The digits are placed 140*size to
				// the right of the scaled left edge.
				CTools.drawNum(canvas, x + (offsetX * size) + (140 * size), y + (offsetY / 2 * size), matrix, paint,
						(XPlay.map.getCountRound() + 1) + "", bmp, bmp.getWidth() / 10, bmp.getHeight(), size, 1); // 绘制回合数.
				break;
			case TYPE_GAMESTART:
				matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
				matrix.postScale(size, size, x, y); // 缩放大小.
				paint.setAlpha(alpha);
				super.paint(canvas, matrix, paint); // 绘画.
				break;
			default:
				matrix.setTranslate(x + offsetX, y + offsetY); // 移动位置.
				// World-space types subtract the map scroll, then scale around the anchor's screen
				// position.
				matrix.postTranslate(-XPlay.map.getX(), -XPlay.map.getY()); // 移动位置.
				matrix.postScale(size, size, x - XPlay.map.getX(), y - XPlay.map.getY());
				paint.setAlpha(alpha);
				super.paint(canvas, matrix, paint); // 绘画.
				break;
			}
			// In test mode, outlines the grenade collision rectangle for weapon types 1 and 2
			// only.
			if (YActivity.isTest) {
				switch (getType()) {
				case TYPE_LANDGRENADE:
				case TYPE_SEAGRENADE:
					if (grenadeWeaponType == XWeapon.TYPE_1 || grenadeWeaponType == XWeapon.TYPE_2)
						canvas.drawRect(XPlay.roleMan.weapon[grenadeWeaponType].rectCollide.left - XPlay.map.getX(),
								XPlay.roleMan.weapon[grenadeWeaponType].rectCollide.top - XPlay.map.getY(),
								XPlay.roleMan.weapon[grenadeWeaponType].rectCollide.right - XPlay.map.getX(),
								XPlay.roleMan.weapon[grenadeWeaponType].rectCollide.bottom - XPlay.map.getY(), paint);
					break;
				default:
					break;
				}
			}
		}
		logic();
	}

	private void logic() {
		switch (getType()) {
		case TYPE_HUIHE:
			// Growth from 0.2 by 0.3 per call gives 0.5, 0.8, 1.1, clamped to 1.0. It then holds
			// for 11 calls, then slides right 30 px while alpha drops 15 per call. At alpha 90 the
			// next call deletes it.
			if (size >= rateScaleMax) {
				size = rateScaleMax;
				if (count > 10) {
					if (alpha < 100)
						isDelete = true;
					else {
						alpha -= 15;
						x += 30;
					}
				} else
					count++;
			} else { // 逐步增大.
				setSize(size + 0.3f);
			}
			break;
		case TYPE_GAMESTART:
			if (size >= rateScaleMax) {
				size = rateScaleMax;
				// Post-decrement compares the old value: checks on 255 down to 240 pass, and the
				// 17th call at full size deletes.
				if (alpha-- < 240)
					isDelete = true;
			} else { // 逐步增大.
				setSize(size + 0.3f);
			}
			break;
		case TYPE_LIANJI:
			if (size >= rateScaleMax) {
				size = rateScaleMax;
				// Old values 255 to 248 pass, so the 9th call at full size deletes.
				if (alpha-- < 248)
					isDelete = true;
			} else { // 逐步增大.
				setSize(size + 0.2f);
			}
			break;
		case TYPE_RUODIANJIPO:
			if (size >= rateScaleMax) {
				size = rateScaleMax;
				if (alpha-- < 248)
					isDelete = true; // 标记删除.
			} else { // 逐步增大.
				// From 0.5 it takes three steps (0.7, 0.9, 1.1). Each step also moves it 5 px
				// sideways and 5 px up.
				setSize(size + 0.2f);
				byte v = 5;
				if (dir) {
					x -= v;
					y -= v; // 逐步抛向空中.
				} else {
					x += v;
					y -= v; // 逐步抛向空中.
				}
			}
			break;
		case TYPE_DEATH:
			// Frame-driven types are deleted once they reach their last frame index.
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_LANDBULLET:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_SEABULLET:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_LANDGRENADE:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			else { // 根据帧来确定是否创建弹坑，制造伤害.
				// Frame 2 is the blast: the collision box is set at the explosion point, then
				// enemies and props are tested against it.
				if (getFrame() == 2) {
					XPlay.roleMan.weapon[grenadeWeaponType].setCollideRect(x, y); // 设定碰撞盒.
					XPlay.roleMan.weapon[grenadeWeaponType].checkEnemy(XEnemy.TYPE_DEATH_1); // 爆炸造成伤害.
					XPlay.roleMan.weapon[grenadeWeaponType].checkProps(); // 检测道具.
				}
				// On frame 0, a ground cell under the blast gets a crater. The crater is inserted
				// at this effect's index, so it comes before this effect in the list. The early
				// return means refresher runs only once for this call.
				if (getFrame() == 0) {
					switch (XPlay.map.getCellData(x, y)) {
					case XMap.DATA_GROUND:
						XPlay.effectAL.add(XPlay.effectAL.indexOf(this), new XEffect(x, y, TYPE_PIT));
						refresher();
						return;
					default:
						refresher();
						return;
					}
				}
			}
			break;
		case TYPE_SEAGRENADE:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			else { // 根据帧来确定是否造成伤害.
				if (getFrame() == 2) {
					XPlay.roleMan.weapon[grenadeWeaponType].setCollideRect(x, y); // 设定碰撞盒.
					XPlay.roleMan.weapon[grenadeWeaponType].checkEnemy(XEnemy.TYPE_DEATH_1); // 爆炸造成伤害.
					XPlay.roleMan.weapon[grenadeWeaponType].checkProps(); // 检测道具.
				}
			}
			break;
		case TYPE_ATT0:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_ATT1:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_HIT:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		case TYPE_PIT:
			// 255 falls by 15 per call: 15 after 16 calls, 0 on the 17th, which deletes the
			// crater.
			if ((alpha -= 15) <= 5)
				isDelete = true;
			break;
		case TYPE_ADDHP:
			if (y < 0)
				isDelete = true;
			else {
				// Every 10th game tick picks a new sideways direction. The item rises 5 px per
				// call and is deleted once y goes negative.
				if (YView.gameCount % 10 == 0) // 随机飘来飘去.
					dir = CTools.random(60); // 飞行方向.
				x += 1 * (dir ? 1 : -1);
				y -= 5;
			}
			break;
		default:
			if (getFrame() >= getFrameLength() - 1)
				isDelete = true;
			break;
		}
		refresher();
	}

	/**
	 * 计算偏移量. 远处的元素大小变小，近处变大.
	 * 
	 * @param y
	 *            坐标.
	 * @return 缩放值.
	 */
	private float getRateScale(float y) {
		// Maps y linearly between the far and near land lines onto 0.5 to 1.0. y=602.5 between 420
		// and 785 gives 0.5*0.5+0.5=0.75. y at or above the far line gives 0.5; y at or below the
		// near line gives 1.0.
		return (XMap.getRatePosition(y, XPlay.map.getLandY_Far(), XPlay.map.getLandY_Near()) * 0.5f) + 0.5f;
	}

	/**
	 * 设定缩放倍率. 根据坐标近大远小.
	 */
	private void setScale() {
		switch (getType()) {
		case TYPE_PIT:
		case TYPE_LANDBULLET:
		case TYPE_DEATH:
		case TYPE_HIT: // 受伤的效果. 加入坐标缩放计算，用于和地形配合.
			setSize(getRateScale(y)); // 设定缩放.
			break;
		}
	}

	/**
	 * 获得类型.
	 * 
	 * @return
	 */
	protected byte getType() {
		return type;
	}

	/**
	 * 设定缩放.
	 * 
	 * @param size
	 *            倍率.
	 */
	protected void setSize(float size) {
		// Stores the value as given; it is not clamped to rateScaleMin or rateScaleMax.
		if (this.size != size) {
			this.size = size;
		}
	}

	/**
	 * 判断是否出屏幕可视范围.
	 * 
	 * @return 是:true. 否:false.
	 */
	private boolean isOutScreen() {
		// REDSCREEN and ADDHP are never culled. Screen-space types test their raw anchor; the rest
		// test their offset corner minus the map scroll against 800x480.
		boolean b = false;
		short x = 0;
		short y = 0;
		switch (getType()) {
		case TYPE_HUIHE:
		case TYPE_LIANJI:
		case TYPE_FIRE:
		case TYPE_GAMESTART:
			x = this.x;
			y = this.y;
			break;
		case TYPE_REDSCREEN: // 这些特效不做出屏判断.
		case TYPE_ADDHP:
			return b;
		default:
			x = (short) (this.x + offsetX - XPlay.map.getX());
			y = (short) (this.y + offsetY - XPlay.map.getY());
			break;
		}
		// Treated as off screen only when the unscaled image box lies fully outside the screen.
		if (getImgW() + x < 0 || x > YActivity.screenW || getImgH() + y < 0 || y > YActivity.screenH) {
			b = true;
		}
		return b;
	}

	/**
	 * 返回符合条件的第一个特效. 没有符合的特效，返回null.
	 * 
	 * @return
	 */
	public static XEffect getEffect(byte type) {
		// Returns the first match in list order.
		for (XEffect effect : XPlay.effectAL) {
			if (effect.getType() == type)
				return effect;
		}
		return null;
	}

	/**
	 * 返回同类特效数量.
	 * 
	 * @return
	 */
	public static byte getEffectCount(byte type) {
		// Counted in a byte, so more than 127 matches would wrap to negative.
		byte i = 0;
		for (XEffect effect : XPlay.effectAL) {
			if (effect.getType() == type)
				i++;
		}
		return i;
	}

	@Override
	public void free() {
		// Drops only this instance's reference to the number strip.
		super.free();
		bmp = null;
	}
}
