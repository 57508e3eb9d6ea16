/*
 * Runs the player's gun position every frame. paint drives a four-state machine (search, fire,
 * grenade, pagers), then draws the base's life gauge, the pager and fire buttons, and runs the
 * checks that move into the firing, grenade or pager states. The logic for the current state reads
 * button frames that drawButtonFire set on the previous call. Gun ammo lives both in
 * weapon[0].number and in the drag-bar offset loadBulletX, and logicBarX and logicBulletNum keep
 * the two in step. A pager strike scans the map once for ground cells and spends them over the
 * next twelve frames through checkPagers, while hp falling to zero switches play into its over
 * state.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.special.c.CAnimation;
import com.special.c.CButton;
import com.special.c.CTools;

import java.util.ArrayList;

/**
 * 角色人
 */
public class XRoleMan {
	/**
	 * 角色的几种状态
	 */
	public static final byte STATE_SEARCH = 10;
	public static final byte STATE_FIRE = 20;
	public static final byte STATE_GRENADE = 30;
	public static final byte STATE_PAGERS = 40;
	/**
	 * 角色状态
	 */
	private byte action;
	/**
	 * 是否允许射击
	 */
	public static boolean isAllowFire = true;
	/**
	 * 是否允许扔手雷
	 */
	public static boolean isAllowThrowGrenade = true;
	/**
	 * 武器
	 */
	public XWeapon[] weapon;
	/**
	 * 准星
	 */
	public XSightBead sightBead;
	/**
	 * 堡垒的血
	 */
	private Bitmap[] bmpLife;
	/**
	 * HP标识
	 */
	public int hp;
	/**
	 * 枪动画
	 */
	public CAnimation anmtGun;
	/**
	 * 开枪按钮动画
	 */
	public CAnimation anmtFire0;
	/**
	 * 甩手雷按钮动画
	 */
	public CAnimation anmtFire1;
	/**
	 * 子弹加载动画
	 */
	private CAnimation anmtLoadBullet;
	/**
	 * 加载子弹X坐标(只用到了X坐标，因为只要在X轴左右拖动，子弹就会加载，不需要在Y轴滑动)
	 */
	public float loadBulletX;
	/**
	 * 寻呼机按钮
	 */
	public CButton buttonPagers;
	/**
	 * 寻呼机爆炸次数
	 */
	private byte timePagers;
	/**
	 * 寻呼机爆炸次数最大值
	 */
	private final byte timePagersMax = 12;
	/**
	 * 寻呼机每次爆炸数量
	 */
	private byte onceCountPagers;
	/**
	 * 保存地图为墙壁1的位置以实现寻呼机随机爆炸
	 */
	private ArrayList<Integer> savePagersPositionAl;
	/**
	 * 最高HP
	 */
	public final short hpMax = 1200;
	/**
	 * 子弹加载宽度
	 */
	public final short loadBulletW = 75;
	/**
	 * 开枪有效区
	 */
	private short[] rectFire0;
	/**
	 * 甩手雷有效区
	 */
	private short[] rectFire1;
	/**
	 * 加载子弹有效区
	 */
	private short[] rectLoadBullet;
	/**
	 * 堡垒HP图片绘制实现画笔
	 */
	private Paint paintChangeLife;
	/**
	 * Reused matrix whose green scale follows hp; drawLife builds a new filter from it on each
	 * call.
	 */
	private ColorMatrix colorMatrix;
	
	/**
	 * init must run first, because every state and draw method uses the weapons, animations and
	 * rects it creates.
	 */
	public XRoleMan() {
		init();
		changeState(STATE_SEARCH);
	}

	/**
	 * Called once per frame. State logic runs before drawButtonFire refreshes the button frames,
	 * so logicFire and logicGrenade act on the previous frame's touches while checkFire and
	 * checkGrenade see the current ones.
	 */
	public void paint(Canvas canvas) {
		switch (getAction()) {
		case STATE_SEARCH:
			drawSearch(canvas);
			logicSearch();
			break;
		case STATE_FIRE:
			drawFire(canvas);
			logicFire();
			break;
		case STATE_GRENADE:
			drawGrenade(canvas);
			logicGrenade();
			break;
		case STATE_PAGERS:
			drawPagers(canvas);
			logicPagers();
			break;
		}
		// 绘制堡垒血
		drawLife(canvas);
		// 当寻呼机在画面中存在时
		drawPagersIcon(canvas);
		// 绘制开枪按钮&&摔手雷按钮
		drawButtonFire(canvas);
		// These checks run after drawButtonFire, so they see this frame's presses. On the frame a
		// strike starts, checkPagers runs right after logicPagers, so the first wave falls in that
		// same frame.
		checkFire();
		checkGrenade();
		checkPagers();
		// 绘制哪里不能被打中(在玩家不能射击的范围内)
		if(YActivity.isTest){
			// Test-mode outline of the band below getYCollide, turned from map to screen
			// coordinates by subtracting the map's scroll.
			canvas.drawRect(0-XPlay.map.getX(), getYCollide()-XPlay.map.getY(), XPlay.map.getW()-XPlay.map.getX(), XPlay.map.getH()-XPlay.map.getY(), YView.paint);
		}
	}

	private void drawSearch(Canvas canvas) {
		drawGun(canvas);
	}

	private void logicSearch() {

	}

	private void drawFire(Canvas canvas) {
		drawGun(canvas);
		if(YActivity.isTest){
			// 测试的前提下，把射击范围的矩形框出来看看
			YView.paint.setColor(Color.RED);
			YView.paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(weapon[0].rectCollide.left-XPlay.map.getX(), weapon[0].rectCollide.top-XPlay.map.getY(), weapon[0].rectCollide.right-XPlay.map.getX(), weapon[0].rectCollide.bottom-XPlay.map.getY(), YView.paint);
			canvas.drawRect(weapon[0].rectCollideRD.left-XPlay.map.getX(), weapon[0].rectCollideRD.top-XPlay.map.getY(), weapon[0].rectCollideRD.right-XPlay.map.getX(), weapon[0].rectCollideRD.bottom-XPlay.map.getY(), YView.paint);
		}
	}

	private void logicFire() {
		// Frame 0 means the fire button is not pressed, so the gun resets and the role returns to
		// searching.
		switch (anmtFire0.getFrame()) {
		case 0:
			weapon[0].reSet();
			anmtGun.setFrame(0);
			changeState(STATE_SEARCH);
			break;
		case 1:
			//如果是开枪间隔
			if (weapon[0].isFireInterval()) {
				if (weapon[0].number <= 0) {
					//弹药不足
					weapon[0].reSet();
					anmtGun.setFrame(0);
					changeState(STATE_SEARCH);
				} else {
					// Each shot spends one round, counts a fire in the score, scales the sight
					// bead and puts the weapon's collision rect on the bead before enemies are
					// tested.
					weapon[0].number--;
					anmtGun.setFrame(1);
					// 开枪+1
					XScore.addCountFire();
					sightBead.logicScaleFire();
					weapon[0].setCollideRect(sightBead.getX(), sightBead.getY());
					//开枪效果
					int tempX = (YActivity.screenW - anmtGun.getImgW()) >> 1;
					int tempY = YActivity.screenH - anmtGun.getImgH() + 20;
					//add射击位置效果
					XPlay.effectAL.add(new XEffect(tempX + 190 + CTools.random(0, 20),
							tempY, XEffect.TYPE_FIRE));
					//检测怪ID
					XEnemy tempEnemy = weapon[0].checkEnemy(XEnemy.TYPE_DEATH_0);
					//没打中任何东西
					if (tempEnemy == null) {
						// On a miss, the impact effect is chosen by the map cell under the sight
						// bead; any other cell type gets no impact effect.
						switch (XPlay.map.getCellData(sightBead.getX(),
								sightBead.getY())) {
						case XMap.DATA_GROUND:
							//如果打中墙壁
							XPlay.effectAL.add(new XEffect(sightBead.getX(),
									sightBead.getY(), XEffect.TYPE_LANDBULLET));
							break;
						case XMap.DATA_SEA:
							XPlay.effectAL.add(new XEffect(sightBead.getX(),
									sightBead.getY(), XEffect.TYPE_SEABULLET));
							break;
						}
						// 开枪声
						CTools.soundPoolPlay(CTools.soundPoolID[4], 0, 1.0f);
					} else {
						//如果击中目标
						XPlay.effectAL.add(new XEffect(sightBead.getX(),
								sightBead.getY(), XEffect.TYPE_HIT));
						// The hit sound depends on the enemy type that was struck.
						if(tempEnemy.type==XEnemy.TYPE_20){
							// 开枪声
							CTools.soundPoolPlay(CTools.soundPoolID[4], 0, 1.0f);
						}
						else
						{
							CTools.soundPoolPlay(CTools.soundPoolID[9], 0, 1.0f);
						}
					}
					//击中道具
					weapon[0].checkProps();
				}
			} else {
				anmtGun.setFrame(0);
			}
			// Runs on every pressed frame, so the drag bar follows the falling round count; e.g.
			// 15 of 30 rounds gives 15*75/30 = 37 in integer math.
			logicBarX();
			break;
		}

	}

	private void drawGrenade(Canvas canvas) {
		drawGun(canvas);
	}

	private void logicGrenade() {
		// Follows the same press rule as logicFire: frame 0 resets the grenade weapon and returns
		// to searching.
		switch (anmtFire1.getFrame()) {
		case 0:
			weapon[1].reSet();
			changeState(STATE_SEARCH);
			break;
		case 1:
			if (weapon[1].isFireInterval()) {
				if (weapon[1].number <= 0) {
					// An empty grenade stock opens the payment prompt instead of throwing, again
					// on each ready interval while the button stays held.
					XPay.setPay((byte) 1);
				} else {
					// 开枪+1
					XScore.addCountFire();
					XPlay.subtractShouLei(1);
					XPlay.propsAL.add(new XProps(XProps.TYPE_GRENADE));
					CTools.soundPoolPlay(CTools.soundPoolID[24], 0, 1.0f);
				}
			}
			break;
		}
	}

	private void drawPagers(Canvas canvas) {
		drawGun(canvas);
	}

	private void logicPagers() {
		// The state is reset at once, so STATE_PAGERS lasts a single frame; the touch-up either
		// starts a strike or opens the payment prompt.
		changeState(STATE_SEARCH);
		if (weapon[2].number <= 0) {
			XPay.setPay((byte) 2);
		} else {
			// A new strike starts only when none is running, so taps during a strike spend no
			// pager.
			if (timePagers <= 0) {
				timePagers = timePagersMax;
				XScore.addCountFire();
				XPlay.subtractHuJiuQi(1);
				savePagersPositionAl.clear();
				// Scans the map on a 96-pixel grid and packs each ground cell as (x<<16)|y; e.g.
				// x=192, y=96 gives 12582912|96 = 12583008.
				for(short i=0;i<XPlay.map.getH();i+=96){
					for(short j=0;j<XPlay.map.getW();j+=96){
						switch(XPlay.map.getCellData(j, i))
						{
						case XMap.DATA_GROUND:
							savePagersPositionAl.add((j<<16)|i);
							break;
						}
					}
				}
				// Targets are split evenly over twelve frames; e.g. 60 ground cells gives 5 per
				// frame, and any remainder of the division goes unused.
				onceCountPagers = (byte) (savePagersPositionAl.size()/timePagers);
			}
		}
	}

	private void checkPagers() {
		if (timePagers > 0) {
			timePagers--;
			// Each target is picked at random and removed from the list, so no cell is used twice
			// in a strike. It is then unpacked (upper 16 bits x, lower y) and jittered by a random
			// offset of about 32 pixels either way. It must still land on ground with positive
			// coordinates to spawn an effect.
			for (byte i = 0; i < onceCountPagers; i++) {
				int tempA=CTools.random(0, savePagersPositionAl.size());
				int tempB=savePagersPositionAl.get(tempA);
				savePagersPositionAl.remove(tempA);
				tempA=tempB>>16;
				tempB&=0xFFFF;
				tempA+=CTools.random(-32, 32);
				tempB+=CTools.random(-32, 32);
				if(tempA>0 && tempB>0 && XPlay.map.getCellData(tempA, tempB)==XMap.DATA_GROUND){
					XEffect effect=new XEffect(tempA, tempB,XEffect.TYPE_LANDGRENADE);
					// The landing effect carries the pager weapon's type.
					effect.grenadeWeaponType=weapon[2].getType();
					XPlay.effectAL.add(effect);
				}
			}
			CTools.soundPoolPlay(CTools.soundPoolID[8], 0, 1.2f);
		}
	}

	private void checkFire() {
		// Firing starts only when allowed, with rounds left and not already firing; an unpressed
		// button resets the sight bead's scale instead.
		if (isAllowFire && weapon[0].number > 0 && getAction() != STATE_FIRE) {
			switch (anmtFire0.getFrame()) {
			case 0:
				sightBead.logicScaleNone();
				break;
			case 1:
				changeState(STATE_FIRE);
				break;
			}
		}
	}

	private void checkGrenade() {
		if (isAllowThrowGrenade && weapon[1].number >= 0
				&& getAction() != STATE_GRENADE) {
			switch (anmtFire1.getFrame()) {
			case 1:
				changeState(STATE_GRENADE);
				break;
			}
		}
	}

	private void drawGun(Canvas canvas) {
		// Gun image centred horizontally on the bottom screen edge.
		int tempX = (YActivity.screenW - anmtGun.getImgW()) >> 1;
		int tempY = YActivity.screenH - anmtGun.getImgH();
		anmtGun.paint(canvas, tempX, tempY);
		sightBead.paint(canvas);
		//绘制子弹
		drawLoadBullet(canvas);
		//绘制子弹数量
		tempX += 185;
		tempY += 64;
		// The ammo number drops 3 pixels while the gun shows its shot frame, so it moves with the
		// gun.
		tempY += (anmtGun.getFrame() == 0 ? 0 : 3);
		// Digits come from bmpNum[1], whose width is split into 11 equal glyph cells.
		CTools.drawNum(canvas, tempX, tempY, "" + weapon[0].number,
				XPlay.bmpNum[1], XPlay.bmpNum[1].getWidth() / 11,
				XPlay.bmpNum[1].getHeight());
	}

	private void drawLife(Canvas canvas) {
		int tempX = YActivity.screenW - bmpLife[0].getWidth() - 10;
		int tempY = 50;
		canvas.drawBitmap(bmpLife[0], tempX, tempY, null);
		tempX += 17;
		tempY += 19;
		canvas.save();
		// Fill height is proportional to hp; e.g. hp 600 of 1200 with a 200-pixel bar gives 100,
		// and the clip keeps only those bottom rows. Math.max guards the division.
		short tempH = (short) ((hp * bmpLife[1].getHeight()) / Math.max(1, hpMax));
		canvas.clipRect(tempX, tempY + bmpLife[1].getHeight() - tempH, tempX
				+ bmpLife[1].getWidth(), tempY + bmpLife[1].getHeight());
		// Only the green channel is scaled by hp/hpMax, so the bar loses green as health falls;
		// save/restore drops the clip afterwards.
		colorMatrix.setScale(1, hp / (float) hpMax, 1, 1);
		ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
		paintChangeLife.setColorFilter(colorFilter);
		canvas.drawBitmap(bmpLife[1], tempX, tempY, paintChangeLife);
		canvas.restore();
	}

	private void drawPagersIcon(Canvas canvas) {
		if (weapon[2].number >= 0) {
			int tempX = 10;
			int tempY = 200;
			buttonPagers.paint(canvas, tempX, tempY);
			tempX += (buttonPagers.getW() + 10);
			tempY += (buttonPagers.getH() >> 1);
			// A touch-up on the pager button switches to STATE_PAGERS, which logicPagers handles
			// on the next paint.
			if(buttonPagers.isTouchUpOnce()){
				changeState(STATE_PAGERS);
			}
			CTools.drawNum(canvas, tempX, tempY, "-1", "" + weapon[2].number,
					XPlay.bmpNum[1], XPlay.bmpNum[1].getWidth() / 11,
					XPlay.bmpNum[1].getHeight());
		}
	}

	private void drawButtonFire(Canvas canvas) {
		int tempX = YActivity.screenW - anmtFire0.getImgW();
		int tempY = YActivity.screenH - anmtFire0.getImgH();
		// A button shows frame 1 while either tracked down pointer lies in its rect; these frames
		// are the press state read by checkFire, logicFire, checkGrenade and logicGrenade.
		if (YView.isCheckManyTouchAll(YView.pointDownX, YView.pointDownY,
				YView.pointDownLastX, YView.pointDownLastY, rectFire0[0],
				rectFire0[1], rectFire0[2], rectFire0[3])) {
			//如果点到按钮
			anmtFire0.setFrame(1);
		} else {
			anmtFire0.setFrame(0);
		}
		anmtFire0.paint(canvas, tempX, tempY);
		tempX = 0;
		tempY = YActivity.screenH - anmtFire1.getImgH();
		if (YView.isCheckManyTouchAll(YView.pointDownX, YView.pointDownY,
				YView.pointDownLastX, YView.pointDownLastY, rectFire1[0],
				rectFire1[1], rectFire1[2], rectFire1[3])) {
			anmtFire1.setFrame(1);
		} else {
			anmtFire1.setFrame(0);
		}
		anmtFire1.paint(canvas, tempX, tempY);
		tempX += 140;
		tempY += 65;
		CTools.drawNum(canvas, tempX, tempY, "" + weapon[1].number,
				XPlay.bmpNum[1], XPlay.bmpNum[1].getWidth() / 11,
				XPlay.bmpNum[1].getHeight());

		// Test-mode outlines of the control rects, each stored as {left, top, width, height}.
		if (YActivity.isTest) {
			YView.paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rectFire0[0], rectFire0[1], rectFire0[0]
					+ rectFire0[2], rectFire0[1] + rectFire0[3], YView.paint);
			canvas.drawRect(rectFire1[0], rectFire1[1], rectFire1[0]
					+ rectFire1[2], rectFire1[1] + rectFire1[3], YView.paint);
			canvas.drawRect(rectLoadBullet[0], rectLoadBullet[1],
					rectLoadBullet[0] + rectLoadBullet[2], rectLoadBullet[1]
							+ rectLoadBullet[3], YView.paint);
		}
	}

	private void drawLoadBullet(Canvas canvas) {
		// The bar image slides right from x=450 by loadBulletX, so it travels 0 to 75 pixels.
		int tempX = (int) (450 + loadBulletX);
		int tempY = 406;
		anmtLoadBullet.setFrame(anmtGun.getFrame() == 0 ? 0 : 1);
		anmtLoadBullet.paint(canvas, tempX, tempY);
	}

	/**
	 * 检测子弹加载
	 */
	public boolean logicLoadBullet() {
		// The primary move pointer is tested first, and the second pointer only when the first is
		// outside the strip. Only rightward motion loads: the delta is added, clamped to
		// 0..loadBulletW and turned into rounds. The record updates on any motion, so leftward
		// drags are consumed with no effect. Returns whether a pointer is over the strip.
		boolean state = false;
		//单击加载子弹按钮
		if(YView.isCheckTouchAll(YView.pointMoveX, YView.pointMoveY, rectLoadBullet[0], rectLoadBullet[1], rectLoadBullet[2], rectLoadBullet[3])){
			state=true;
			if (YView.pointMoveX_record != YView.pointMoveX) {
				float tempNum = YView.pointMoveX - YView.pointMoveX_record;
				if (tempNum > 0) {
					loadBulletX += tempNum;
					loadBulletX = Math.min(loadBulletW, loadBulletX);
					loadBulletX = Math.max(0, loadBulletX);
					//同步实际子弹量
					logicBulletNum();
				}
				YView.pointMoveX_record = YView.pointMoveX;
				YView.pointMoveY_record = YView.pointMoveY;
			}
		}
		else if(YView.isCheckTouchAll(YView.pointMoveLastX, YView.pointMoveLastY, rectLoadBullet[0], rectLoadBullet[1], rectLoadBullet[2], rectLoadBullet[3])){
			state=true;
			if (YView.pointMoveLastX_record != YView.pointMoveLastX) {
				float tempNum = YView.pointMoveLastX - YView.pointMoveLastX_record;
				if (tempNum > 0) {
					loadBulletX += tempNum;
					loadBulletX = Math.min(loadBulletW, loadBulletX);
					loadBulletX = Math.max(0, loadBulletX);
					//同步实际子弹量
					logicBulletNum();
				}
				YView.pointMoveLastX_record = YView.pointMoveLastX;
				YView.pointMoveLastY_record = YView.pointMoveLastY;
			}
		}
		return state;
	}

	/**
	 * 同步界面上子弹数和实际子弹数逻辑
	 */
	public void logicBarX() {
		loadBulletX = weapon[0].number * loadBulletW / weapon[0].numberMax;
	}

	/**
	 * 同步实际子弹数逻辑
	 */
	public void logicBulletNum() {
		// Only a partly empty gun is reloaded. Rounds come from the bar in float math and are then
		// truncated, e.g. numberMax 30 and loadBulletX 50 give 20. The reload sound plays on every
		// third game tick.
		if (weapon[0].number < weapon[0].numberMax) {
			weapon[0].number = (short) (weapon[0].numberMax * loadBulletX / loadBulletW);
			if(YView.gameCount%3==0){
				CTools.soundPoolPlay(CTools.soundPoolID[21], 0, 1.0f);
			}
			if (YActivity.isTest) {
				// 测试时补满手雷和寻呼机
				weapon[1].number = weapon[1].numberMax;
				weapon[2].number = weapon[2].numberMax;
			}
		}
	}

	public void addHP(int hp) {
		// Healing is capped at hpMax.
		this.hp = Math.min(hpMax, this.hp + hp);
	}

	public boolean subtractHP(short att) {
		boolean state = false;
		// Returns true only when the hit leaves hp above zero. A hit equal to or above the current
		// hp sets it to 0, switches play to its over state and returns false. The red-screen
		// effect is added only if none is active, so rapid hits don't stack it.
		if (hp - att > 0) {
			hp -= att;
			state = true;
			CTools.soundPoolPlay(CTools.soundPoolID[10], 0, 1.0f);
			if(XEffect.getEffect(XEffect.TYPE_REDSCREEN)==null){
				XPlay.effectAL.add(new XEffect(0.0f, 0.0f, XEffect.TYPE_REDSCREEN));
			}
		} else {
			hp = 0;
			YActivity.view.play.changeState(XPlay.STATE_OVER);
		}
		return state;
	}

	protected void changeState(byte newState) {
		if (action != newState) {
			action = newState;
		}
	}

	protected byte getAction() {
		return action;
	}

	/**
	 * 获取角色防御地线
	 */
	public int getYCollide() {
		return XPlay.map.getH() - 240;
	}

	/**
	 * True when the screen point lies inside any of the three control rects.
	 */
	public boolean isPointInRectCollide(float px, float py) {
		return CTools.isPointInRect(px, py, rectFire0[0], rectFire0[1],
				rectFire0[2], rectFire0[3])
				|| CTools.isPointInRect(px, py, rectFire1[0], rectFire1[1],
						rectFire1[2], rectFire1[3])
				|| CTools.isPointInRect(px, py, rectLoadBullet[0],
						rectLoadBullet[1], rectLoadBullet[2], rectLoadBullet[3]);
	}

	private void init() {
		weapon = new XWeapon[3];
		weapon[0] = new XWeapon(XWeapon.TYPE_0);
		weapon[1] = new XWeapon(XWeapon.TYPE_1);
		weapon[2] = new XWeapon(XWeapon.TYPE_2);
		sightBead = new XSightBead();
		bmpLife = new Bitmap[2];
		for (byte i = 0; i < bmpLife.length; i++) {
			bmpLife[i] = CTools.initBitmap("play/life" + i + ".png");
		}
		// The role starts at full health.
		hp = hpMax;
		anmtGun = new CAnimation(CTools.initBitmap("play/gun.png"), 1, 2);
		anmtFire0 = new CAnimation(CTools.initBitmap("play/fire0.png"), 2, 1);
		anmtFire1 = new CAnimation(CTools.initBitmap("play/fire1.png"), 1, 2);
		anmtLoadBullet = new CAnimation(CTools.initBitmap("play/bar.png"), 2, 1);
		buttonPagers=new CButton(CTools.initBitmap("play/pagers.png"));
		// Control rects are {left, top, width, height} in screen pixels; the same values drive
		// touch tests, test outlines and isPointInRectCollide.
		rectFire0=new short[4];
		rectFire0[0]=680;
		rectFire0[1]=360;
		rectFire0[2]=120;
		rectFire0[3]=120;
		rectFire1=new short[4];
		rectFire1[0]=0;
		rectFire1[1]=360;
		rectFire1[2]=120;
		rectFire1[3]=120;
		rectLoadBullet=new short[4];
		rectLoadBullet[0]=430;
		rectLoadBullet[1]=400;
		rectLoadBullet[2]=200;
		rectLoadBullet[3]=60;
		savePagersPositionAl=new ArrayList<Integer>();
		paintChangeLife=new Paint();
		colorMatrix=new ColorMatrix();
	}

	/**
	 * Releases owned resources and nulls every reference, so the object must not be painted or
	 * queried afterwards.
	 */
	public void free() {
		if (weapon != null) {
			for (byte i = 0; i < weapon.length; i++) {
				weapon[i].free();
				weapon[i]=null;
			}
			weapon = null;
		}
		if (bmpLife != null) {
			for (byte i = 0; i < bmpLife.length; i++) {
				bmpLife[i]=null;
			}
			bmpLife = null;
		}
		if (sightBead != null) {
			sightBead.free();
			sightBead = null;
		}
		if (anmtGun != null) {
			anmtGun.free();
			anmtGun = null;
		}
		if (anmtFire0 != null) {
			anmtFire0.free();
			anmtFire0 = null;
		}
		if (anmtFire1 != null) {
			anmtFire1.free();
			anmtFire1 = null;
		}
		if (anmtLoadBullet != null) {
			anmtLoadBullet.free();
			anmtLoadBullet = null;
		}
		if (buttonPagers != null) {
			buttonPagers.free();
			buttonPagers = null;
		}
		rectFire0 = null;
		rectFire1 = null;
		rectLoadBullet = null;
		if(savePagersPositionAl!=null){
			savePagersPositionAl.clear();
			savePagersPositionAl=null;
		}
		paintChangeLife=null;
		colorMatrix=null;
	}
}
