/*
 * Runs every enemy unit on the battlefield: vehicles, the foot soldier, the ship, the small boat
 * and the plane, each picked by its type byte. The constructor loads sprites, reusing those of any
 * live enemy of the same type in XPlay.enemyAL. It then reads stats from the XData table and sets
 * a depth scale from the Y position. Each frame, paint draws the unit and then runs its type's
 * logic, moving it through move, attack, hit and death actions and advancing the shared count used
 * as its attack timer. Carrier types hold a queue of passenger types that they release as new
 * enemies. A death updates the refreshEnemy counters and rolls item drops.
 */
package com.special.blade_qqwg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.special.c.CAnimation;
import com.special.c.CTools;
import com.special.c.CUFOBase;

import java.util.ArrayList;

public class XEnemy extends CUFOBase {
	/**
	 * Used as a row index into XData.arrayAttributeEnemy and XData.arrayDropEnemy, so it must be
	 * one of TYPE_0 to TYPE_23.
	 */
	public byte type;
	/**
	 * Multiplies the table's hp and attack in initAttribute; at 1 the stats equal the table
	 * values.
	 */
	private byte lv = 1;
	
	/**
	 * Cleared on alternate frames while a vehicle blinks out after its explosion; the draw methods
	 * skip the sprite and health bar while it is false.
	 */
	private boolean isShow = true;
	/**
	 * Applied to the paint each frame; fading deaths subtract 15 per frame and delete at 5 or
	 * below, so from 255 the unit is removed on the 17th frame, when alpha reaches 0.
	 */
	private int alpha = 255;
	/**
	 * Only set here, when dying finishes or the plane's fade ends; removing the enemy from the
	 * list is left to the holder of XPlay.enemyAL.
	 */
	public boolean isDelete;

	/**
	 * Taken from table column 5 equal to 1; lets a vehicle fire while still moving once the target
	 * is within attRange.
	 */
	private boolean isMoveAtt;
	/**
	 * Vertical reach from table column 4, compared in isAttBunker.
	 */
	private short attRange;
	
	private short att;
	private short hp;
	private short hpMax;
	/**
	 * Two-frame health bar: frame 0 is drawn whole as the background, and frame 1 is clipped to
	 * the hp/hpMax share.
	 */
	private CAnimation anmtHP;
	
	/**
	 * Chooses how a soldier dies; public so the code that lands the killing blow can set it before
	 * changing the action to death.
	 */
	public byte typeDeath;
	public static final byte TYPE_DEATH_0 = 0;
	public static final byte TYPE_DEATH_1 = 1;
	public static final byte TYPE_DEATH_2 = 2;
	/**
	 * Soldier-only animations: 0 walk, 1 shoot, 2 jump, 3 dead; null for every other type.
	 */
	private CAnimation[] anmtRole;
	/**
	 * Degrees added to the soldier's matrix while it tumbles in a TYPE_DEATH_1 death.
	 */
	private float rotationAngle;
	/**
	 * Frames left of the shoot animation after a shot; reset to 4 on each shot.
	 */
	private byte countAttAnimationTime;
	private byte moveAction;
	
	/**
	 * Created empty only for carrier types; addEnemyOFLoad may replace it with a given list, and
	 * element 0 is always the next to leave.
	 */
	public ArrayList<Byte> loadEnemyTypeAL;//装载集合
	/**
	 * Passenger count at load time; logicCarry divides 45 degrees by it to spread launch angles.
	 */
	private byte numCarryMax;//装载数
	
	/**
	 * Per-frame counter fed to the modulo checks; paint steps it 0..127, then the byte cast gives
	 * -128, which the next step clamps to 0.
	 */
	private byte count;
	
	/**
	 * Lower-body box beside rectCollide, rebuilt by setCollideRectRD whenever the main box
	 * changes.
	 */
	public RectF rectCollideRD;//下半身碰撞区域
	/**
	 * Table column 3: the distance from the target at which a unit stops and attacks; it also
	 * trims the ground scale range.
	 */
	public short moveRangeFar;
	
	/** 车类*/
	public static final byte TYPE_0 = 0x00;//黄摩托车，易爆炸
	public static final byte TYPE_1 = 0x01;//黄吉普车，易爆炸
	public static final byte TYPE_2 = 0x02;//黄坦克，攻击高
	public static final byte TYPE_3 = 0x03;//黄爆破车，与所有炮台中成功率 
	/** 车类*/
	public static final byte TYPE_4 = 0x04;//黄运货车，移动运输 
	public static final byte TYPE_5 = 0x05;//红摩托车，易爆炸
	public static final byte TYPE_6 = 0x06;//红吉普车，易爆炸
	public static final byte TYPE_7 = 0x07;//红坦克，攻击高
	/** 车类*/
	public static final byte TYPE_8 = 0x08;//红爆破车，与所有炮台中成功率
	/** 车类*/
	public static final byte TYPE_9 = 0x09;//红运货车，移动运输
	/** 车类*/
	public static final byte TYPE_10 = 0x0a;//蓝摩托车，易爆炸
	/** 车类*/
	public static final byte TYPE_11 = 0x0b;//蓝吉普车，易爆炸
	/** 车类*/
	public static final byte TYPE_12 = 0x0c;//蓝坦克，攻击高 
	/** 车类*/
	public static final byte TYPE_13 = 0x0d;//蓝爆破车，与所有炮台中成功率 
	/** 车类*/
	public static final byte TYPE_14 = 0x0e;//蓝运货车，移动运输 
	/** 车类*/
	public static final byte TYPE_15 = 0x0f;//黑摩托车，易爆炸
	/** 车类*/
	public static final byte TYPE_16 = 0x10;//黑吉普车，易爆炸
	/** 车类*/
	public static final byte TYPE_17 = 0x11;//黑坦克，攻击高 
	/** 车类*/
	public static final byte TYPE_18 = 0x12;//黑爆破车，与所有炮台中成功率 
	/** 车类*/
	public static final byte TYPE_19 = 0x13;//黑运货车，移动运输 
	/** 单位类*/
	public static final byte TYPE_20 = 0x14;//步兵
	/** 船类*/
	public static final byte TYPE_21 = 0x15;//船
	/** 船类*/
	public static final byte TYPE_22 = 0x16;//小船
	/** 飞机类*/
	public static final byte TYPE_23 = 0x17;//飞机
	
	/**
	 * Ping-pong walk order over the soldier's 7 frames, indexed by YView.gameCount modulo 12.
	 */
	public final static byte[] type20Frame = new byte[]{0,1,2,3,4,5,6,5,4,3,2,1};
	/**
	 * Depth scale range: units near the far edge draw at 0.4 and those nearest the viewer at 1.0.
	 */
	public final static float rateScaleMin = 0.4f;
	public final static float rateScaleMax = 1.0f;
	
	/**
	 * Order matters: init sets type and sprite sizes, initAttribute needs type, and initOtherData
	 * needs both to set scale and collision boxes.
	 */
	public XEnemy(float _initialX, float _initialY, float _v0, float _degrees, byte _type) {
		super(_initialX, _initialY, _v0, _degrees);
		
		init(_type);
		initAttribute(type);
		initOtherData();
	}
	private void init(byte _type) {
		type = _type;
		rectCollideRD = new RectF();
		switch (type) {
		case TYPE_4:
		case TYPE_9:
		case TYPE_14:
		case TYPE_19:
		case TYPE_22:
		case TYPE_23:
			loadEnemyTypeAL = new ArrayList<Byte>();
			break;
		}
		//========================================================
		for (XEnemy enemy : XPlay.enemyAL) {
			if (enemy.type == type) {
				init(enemy.img, enemy.frameLength);
				anmtHP = enemy.anmtHP;
				
				offsetCollideX = enemy.offsetCollideX;
				offsetCollideY = enemy.offsetCollideY;
				offsetCollideW = enemy.offsetCollideW;
				offsetCollideH = enemy.offsetCollideH;
				
				switch (enemy.type) {
				case TYPE_20:
					// New CAnimation objects over the same images give each soldier its own frame
					// position.
					anmtRole = new CAnimation[enemy.anmtRole.length];
					for (byte i = 0; i < anmtRole.length; i++) {
						anmtRole[i] = new CAnimation();
						anmtRole[i].init(enemy.anmtRole[i].getImg(), enemy.anmtRole[i].getImgW(), enemy.anmtRole[i].getImgH());
					}
					break;
				}
				
				return;
			}
		}
		
		// No enemy of this type is alive yet, so its sprite sheet and collision offsets are loaded
		// here; the number passed with each bitmap is its frame count.
		switch (type) {
		case TYPE_0:
			offsetCollideY = -5;
			offsetCollideW = 10;
			offsetCollideH = 10;
			
			init(CTools.initBitmap("enemy/moto0.png"), 2);
			break;
		case TYPE_5:
			offsetCollideW = 20;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/moto1.png"), 2);
			break;
		case TYPE_10:
			offsetCollideW = 20;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/moto2.png"), 2);
			break;
		case TYPE_15:
			offsetCollideW = 20;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/moto3.png"), 2);
			break;
		case TYPE_1:
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/jeep0.png"), 2);
			break;
		case TYPE_6:
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/jeep1.png"), 2);
			break;
		case TYPE_11:
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/jeep2.png"), 2);
			break;
		case TYPE_16:
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/jeep3.png"), 2);
			break;
		case TYPE_2:
			offsetCollideX = 2;
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/tank0.png"), 2);
			break;
		case TYPE_7:
			offsetCollideX = 2;
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/tank1.png"), 2);
			break;
		case TYPE_12:
			offsetCollideX = 2;
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/tank2.png"), 2);
			break;
		case TYPE_17:
			offsetCollideX = 2;
			offsetCollideW = 10;
			offsetCollideH = 20;
			
			init(CTools.initBitmap("enemy/tank3.png"), 2);
			break;
		case TYPE_3:
			offsetCollideW = 12;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/boomTruck0.png"), 2);
			break;
		case TYPE_8:
			offsetCollideW = 12;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/boomTruck1.png"), 2);
			break;
		case TYPE_13:
			offsetCollideW = 12;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/boomTruck2.png"), 2);
			break;
		case TYPE_18:
			offsetCollideW = 12;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/boomTruck3.png"), 2);
			break;
		case TYPE_4:
			offsetCollideW = 15;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/truck0.png"), 2);
			break;
		case TYPE_9:
			offsetCollideW = 15;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/truck1.png"), 2);
			break;
		case TYPE_14:
			offsetCollideW = 15;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/truck2.png"), 2);
			break;
		case TYPE_19:
			offsetCollideW = 15;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/truck3.png"), 2);
			break;
		//单位----------------------------------------------------------------------------------------------------
		case TYPE_20:
			offsetCollideY = -2;
			offsetCollideW = 2;
			offsetCollideH = 5;
			
			init(CTools.initBitmap("enemy/soldier_move.png"), 7);
			anmtRole = new CAnimation[4];
			// The walk animation wraps the soldier_move bitmap loaded just above.
			anmtRole[0] = new CAnimation(img, frameLength, 1);
			anmtRole[1] = new CAnimation(CTools.initBitmap("enemy/soldier_shoot.png"), 2, 1);
			anmtRole[2] = new CAnimation(CTools.initBitmap("enemy/soldier_jump.png"), 3, 1);
			anmtRole[3] = new CAnimation(CTools.initBitmap("enemy/soldier_dead.png"), 2, 1);
			break;
		//船----------------------------------------------------------
		case TYPE_21:
			offsetCollideY = 5;
			offsetCollideW = 2;
			offsetCollideH = 10;
			
			init(CTools.initBitmap("enemy/ship0.png"), 5);
			break;
		case TYPE_22:
			offsetCollideY = -5;
			offsetCollideW = 5;
			offsetCollideH = 10;
			
			init(CTools.initBitmap("enemy/ship1.png"), 3);
			break;
		//飞机----------------------------------------------------------------------------------------------------
		case TYPE_23:
			init(CTools.initBitmap("enemy/plane.png"), 1);
			break;
		}
		//===============================================================
		anmtHP = new CAnimation(CTools.initBitmap("play/life2.png", Math.max(50, getImgW()-10), 16), 1, 2);
	}
	private void initAttribute(byte _type) {
		// Row columns: 0 hp, 1 attack, 2 speed percent, 3 moveRangeFar, 4 attRange, 5
		// move-and-fire flag.
		short[] arrayEnemy = XData.arrayAttributeEnemy[_type];
		hpMax = (short)(arrayEnemy[0]*lv);
		hp = hpMax;
		att = (short)(arrayEnemy[1]*lv);
		// Percent to factor: a table value of 150 gives a RateVt of 1.5.
		RateVt = arrayEnemy[2]/100f;
		moveRangeFar = arrayEnemy[3];
		//-------------------------------------------------
		attRange = arrayEnemy[4];
		isMoveAtt = arrayEnemy[5] == 1;
	}
	private void initOtherData() {
		if (type == TYPE_23) {
			// The plane enters at the left or right map edge with equal chance, at half of the
			// far-sea Y.
			reInitialXY(CTools.random(50)? 0 : XPlay.map.getW(), XPlay.map.getSeaY_Far()>>1);
		}
		setScale(getRateScale(initialY));
		// roleX/roleY are world coordinates; setXY turns them into screen x/y.
		roleX = initialX;
		roleY = initialY;
		changeAction(ACTION_MOVE);
		setCollideRect();
	}
	@Override
	public void free() {
		super.free();
		
		if (rectCollideRD != null) {
			rectCollideRD = null;
		}
		if (anmtRole != null) {
			for (byte i = 0; i < anmtRole.length; i++) {
				anmtRole[i].free();
				anmtRole[i] = null;
			}
			anmtRole = null;
		}
		if (anmtHP != null) {
			anmtHP.free();
			anmtHP = null;
		}
		if (loadEnemyTypeAL != null) {
			loadEnemyTypeAL.clear();
			loadEnemyTypeAL = null;
		}
	}
	//------------------------------------------------------------------------------------------------
	@Override
	public void paint(Canvas canvas, Paint paint) {
		// Screen position is refreshed before drawing so the sprite follows the camera this frame.
		setXY();		
		paint.setAlpha(alpha);
		switch (type) {
		case TYPE_20: this.drawType_20(canvas, paint); 	logicType_20(); 	break;//步兵
		case TYPE_21: this.drawType_21(canvas, paint); 	logicType_21(); 	break;//船
		case TYPE_22: this.drawType_22(canvas, paint); 	logicType_22(); 	break;//小船
		case TYPE_23: this.drawType_23(canvas, paint); 	logicType_23(); 	break;//飞机
		default: 	  this.drawPanzer(canvas, paint); 	logicPanzer();		break;//车
		}
		// The counter steps after the logic runs, so the modulo checks in isInterval see each
		// value for one frame.
		count = (byte)Math.max(0, count+1);
		//Test----------------------------------------------------------------------------
		if (YActivity.isTest) {//碰撞区域
			canvas.drawRect(rectCollide.left-XPlay.map.getX(), rectCollide.top-XPlay.map.getY(), 
							rectCollide.right-XPlay.map.getX(), rectCollide.bottom-XPlay.map.getY(), paint);
			canvas.drawRect(rectCollideRD.left-XPlay.map.getX(), rectCollideRD.top-XPlay.map.getY(), 
							rectCollideRD.right-XPlay.map.getX(), rectCollideRD.bottom-XPlay.map.getY(), paint);
		}
	}
	//车类
	private void drawPanzer(Canvas canvas, Paint paint) {
		if (isShow) {
			if (!isOutScreen()) {
				super.paint(canvas, paint);
				drawHP(canvas);
			}
		}
	}
	private void logicPanzer() {
		switch (getAction()) {
		case ACTION_MOVE:
			// The target is the nearest bunker, or the player when there is none or it is in
			// ACTION_2 (see isAttBunker).
			XBunker bunker1 = XBunker.getBunkerRecently(rectCollide);
			// Once within moveRangeFar, the vehicle stops and switches to attack.
			if (isAttBunker(bunker1, moveRangeFar)) {
				changeAction(ACTION_ATT);
			} else {
				move();
				setScale(getRateScale(roleY));
				if (isMoveAtt) {
					if (isAttBunker(bunker1, attRange)) {
						// Fires on the move; the bunker is null-checked again because isAttBunker
						// also passes for a null bunker.
						logicDestination(bunker1==null? XPlay.roleMan : bunker1);
					}
				}
				logicBlind();
			}
			break;
		case ACTION_ATT:
			XBunker bunker2 = XBunker.getBunkerRecently(rectCollide);
			logicDestination(bunker2==null? XPlay.roleMan : bunker2);
			break;
		case ACTION_HIT:
			// A hit lasts one frame, then the previous action resumes.
			changeAction(getActionBefore());
			break;
		case ACTION_DEATH:
			// Death runs in two phases: frame 0 waits for the death effect to show and reach its
			// frame 2, and frame 1 waits for no death effect to remain and then blinks.
			switch (getFrame()) {
			case 0:
				XEffect tempEffect = XEffect.getEffect(XEffect.TYPE_DEATH);
				if (tempEffect == null) {
					XPlay.effectAL.add(new XEffect(roleX, roleY, XEffect.TYPE_DEATH));
				} else {
					if (tempEffect.getFrame() >= 2) {//出现时间
						// Resetting count here makes the blink last 13 frames: deletion happens
						// when count reaches 13, and isShow is false on odd counts.
						count = 0;
						setFrame(1);
					}
				}
				break;
			case 1:
				XEffect tempEffect2 = XEffect.getEffect(XEffect.TYPE_DEATH);
				if (tempEffect2 == null) {
					if (count > 12) {//消失时间
						isDelete = true;
					} else {
						isShow = count%2 != 0? false : true;
					}
				}
				break;
			}
			break;
		}
	}
	
	private void drawType_20(Canvas canvas, Paint paint) {//步兵
		if (isShow) {
			if (!isOutScreen()) {
				switch (getAction()) {
				case ACTION_ATT:
					{
						setPosition();
						anmtRole[1].paint(canvas, matrix, paint);
					}
					break;
				case ACTION_DEATH:
					{
						// Offsets are in unscaled sprite pixels and are multiplied by the matrix
						// scale entries 0 and 4, so they shrink with depth.
						float scaleX = 0;
						float scaleY = 0;
						setPosition();
						switch (getActionBefore()) {
						case ACTION_MOVE:
							scaleX = -30;
							scaleY = -10;
							break;
						case ACTION_ATT:
							scaleX = -30;
							scaleY = -20;
							break;
						case ACTION_DOWN:
							scaleX = -10;
							scaleY = 0;
							break;
						}
						matrix.postTranslate(scaleX*arrayMatrix[0], scaleY*arrayMatrix[4]);
						switch (typeDeath) {
						case TYPE_DEATH_0: 
						case TYPE_DEATH_1:
							{
								matrix.postRotate(rotationAngle, x, y);
								anmtRole[3].paint(canvas, matrix, paint);
								break;
							}
						case TYPE_DEATH_2: anmtRole[2].paint(canvas, matrix, paint); break;
						}
					}
					break;
				case ACTION_DOWN:
					{
						setPosition();
						// The parachute is drawn 20 px left and 100 px up; the next translate puts
						// the soldier at a net 10 px left of its position.
						matrix.postTranslate(-20*arrayMatrix[0], -100*arrayMatrix[4]);
						XPlay.anmtSAN.paint(canvas, matrix, paint);
						{
							matrix.postTranslate(10*arrayMatrix[0], 100*arrayMatrix[4]);
							anmtRole[2].paint(canvas, matrix, paint);
						}
					}
					break;
				default: super.paint(canvas, paint); break;
				}
				drawHP(canvas);
			}
		}
	}
	private void logicType_20() {
		switch (getAction()) {
		case ACTION_MOVE:
			XBunker bunker2 = XBunker.getBunkerRecently(rectCollide);
			if (isAttBunker(bunker2, moveRangeFar)) {
				setFrame(0);
				changeAction(ACTION_ATT);
				setCollideRect();
			} else {
				move();
				// Taking the frame from the global game count keeps all walking soldiers in step.
				setFrame(type20Frame[YView.gameCount%type20Frame.length]);
				setScale(getRateScale(roleY));
				logicBlind();
			}
			break;
		case ACTION_ATT:
			// During the teaching state, soldiers hold position without firing.
			if (XPlay.state != XPlay.STATE_TEACH) {
				XBunker bunker1 = XBunker.getBunkerRecently(rectCollide);
				// logicDestination returns true on a firing frame, which restarts the 4-frame
				// shoot animation.
				if (logicDestination(bunker1==null? XPlay.roleMan : bunker1)) {
					countAttAnimationTime = 4;//攻击动画时间
				}
				if (countAttAnimationTime > 0) {
					anmtRole[1].refresher();
					countAttAnimationTime--;
				}	
			}
			break;
		case ACTION_HIT:
			changeAction(getActionBefore());
			break;
		case ACTION_DEATH:
			if ((alpha -= 0x0f) <= 0x05) {
				isDelete = true;
			} else {
				switch (typeDeath) {
				case TYPE_DEATH_0:
					if (anmtRole[3].getFrame() < anmtRole[3].getFrameLength()-1) {
						anmtRole[3].refresher();
					}
					break;
				case TYPE_DEATH_1://掉落轨迹
					// A tumbling soldier flies off with gravity and is removed once it falls below
					// the Y where the death began (initialY was reset then).
					if (roleY > initialY) {
						isDelete = true;
					} else {
						move();
						// The spin direction follows the side of the heading, at one third of the
						// launch speed in degrees per frame.
						if (getRadians()>Math.PI/2.0) {
							rotationAngle -= getV0()/3;
						} else {
							rotationAngle += getV0()/3;
						}
					}
					break;
				case TYPE_DEATH_2:
					if (anmtRole[2].getFrame() == anmtRole[2].getFrameLength()-1) {
						// The jump plays once; then the soldier drifts until the scale at its Y
						// reaches its current scale.
						if (getRateScale(roleY) >= arrayMatrix[4]) {//缩放
							isDelete = true;
						} else {
							move();
						}
					} else {
						anmtRole[2].refresher();
					}
					break;
				}
			}
			break;
		case ACTION_DOWN://跳伞
			// The scale was preset to the landing point's scale in addEnemyOFDown; when the scale
			// computed from the current Y catches up, the soldier lands and walks on, keeping its
			// speed and heading.
			if (getRateScale(roleY) >= arrayMatrix[4]) {
				changeAction(ACTION_MOVE);
				// Radians are turned back into degrees because reInit takes degrees.
				reInit(getV0(), getRadians()*180.0/Math.PI);
				reInitialXY(roleX, roleY);
			} else {//缩放
				move();
				logicBlind();
			}
			break;
		}
	}
	
	private void drawType_21(Canvas canvas, Paint paint) {//船
		drawPanzer(canvas, paint);
	}
	/**
	 * Ship state machine: 0 sails down past the far-sea line, 1 decides at the shore, 2 and 3
	 * patrol sideways, 4 backs up. States 2 and 3 reverse when the cell under the leading bottom
	 * corner is no longer sea, and every 20 counts have a 50% chance to switch to attack.
	 */
	private void logicType_21() {
		switch (getAction()) {
		case ACTION_MOVE:
			switch (moveAction) {
			case 0://起点移动
				if (roleY > XPlay.map.getSeaY_Far()+20) {
					moveAction = 1;
				} else {
					move(0, 2);
				}
				break;
			case 1://岸边
				// Too close to land: it backs off (state 4); otherwise there is a 50% chance to
				// attack, else a random patrol direction.
				if (roleY > XPlay.map.getLandY_Far()-30) {
					moveAction = 4;
				} else {
					if (CTools.random(50)) {
						changeAction(ACTION_ATT);
					} else {
						moveAction = (byte)(CTools.random(50)? 2 : 3);
					}
				}
				break;
			case 2://向左移动
				if (XPlay.map.getCellData(rectCollide.left, rectCollide.bottom) != XMap.DATA_SEA) {
					moveAction = 3;
				} else {
					move(-2, 0);
					if (count%20==0 && CTools.random(50)) {
						changeAction(ACTION_ATT);
					}
				}
				break;
			case 3://向右移动
				if (XPlay.map.getCellData(rectCollide.right, rectCollide.bottom) != XMap.DATA_SEA) {
					moveAction = 2;
				} else {
					move(2, 0);
					if (count%20==0 && CTools.random(50)) {
						changeAction(ACTION_ATT);
					}
				}
				break;
			case 4://远处
				if (roleY < XPlay.map.getSeaY_Far()+20) {
					moveAction = 1;
				} else {
					move(0, -2);
				}
				break;
			}
			//Scale缩放
			setScale(getRateScale(roleY));
			//Animation时间
			if (getFrame() >= 1) {
				setFrame(0);
			} else {
				setFrame(getFrame()+1);
			}
			break;
		case ACTION_ATT:
			XBunker bunker = XBunker.getBunkerRecently(rectCollide);
			// After each shot there is a 70% chance to sail again from state 0.
			if (logicDestination(bunker==null? XPlay.roleMan : bunker)) {
				if (CTools.random(70)) {
					moveAction = 0;
					changeAction(ACTION_MOVE);
				}
			}
			//Animation时间
			if (getFrame() >= 1) {
				setFrame(0);
			} else {
				setFrame(getFrame()+1);
			}
			break;
		case ACTION_HIT:
			changeAction(getActionBefore());
			break;
		case ACTION_DEATH:
			if (getFrame() >= frameLength-1) {
				isDelete = true;
			} else {
				setFrame(getFrame()+1);
			}
			break;
		}
	}
	
	private void drawType_22(Canvas canvas, Paint paint) {//小船
		drawPanzer(canvas, paint);
	}
	private void logicType_22() {
		switch (getAction()) {
		case ACTION_MOVE:
			// The boat sails until half its height from the far land line, then attacks, which for
			// this type means unloading (see logicDestination).
			if (roleY >= XPlay.map.getLandY_Far()-getImgH()/2) {
				changeAction(ACTION_ATT);
			} else {
				move();
				setScale(getRateScale(roleY));
			}
			break;
		case ACTION_ATT:
			logicDestination(null);
			break;
		case ACTION_HIT:
			changeAction(getActionBefore());
			break;
		case ACTION_DEATH:
			if ((alpha -= 0x0f) <= 0x05) {
				isDelete = true;
			}
			break;
		}
	}
	
	private void drawType_23(Canvas canvas, Paint paint) {//飞机
		drawPanzer(canvas, paint);
	}
	private void logicType_23() {
		switch (getAction()) {
		case ACTION_MOVE:
			// A plane that leaves the top of the screen is switched to death, which fades it out
			// and releases any passengers left.
			if (roleY + imgScaleH/2 < 0) {
				changeAction(ACTION_DEATH);//逃离
			} else {
				float rateScale = getRateScale(roleY);
				setScale(rateScale);
				float offsetX;
				// A plane from the right half flies left at 30 px per frame; one from the left
				// flies right, with its scale X flipped once to mirror the sprite.
				if (initialX > XPlay.map.getW()>>1) {
					offsetX = -30;
				} else {
					offsetX = 30;
					if (arrayMatrix[0] > 0) {
						arrayMatrix[0] *= -1;//镜像
					}
				}
				// The climb is tied to the crossing: with initialY 200 and map width 1000, each
				// step rises 200*30/500 = 12 px, reaching Y 0 after half the map width.
				move(offsetX, -Math.abs(initialY*offsetX/(XPlay.map.getW()>>1)));
				// No releases over the blind regions at the map sides.
				if (XPlay.map.isBlindRegionLeft(roleX) || XPlay.map.isBlindRegionRight(roleX)) {
					
				} else {
					// Releases happen only while the scale is above 0.5, on even game counts, with
					// a 40% roll.
					if (rateScale > 0.5f) {
						if (YView.gameCount%2==0) {//排放间隔
							if (CTools.random(40)) {//是否排放
								// The chance of releasing troops rather than items is the player's
								// hp percent, clamped to 60..95: at 40% health it is 60, and at
								// full health 95.
								int max = Math.max(60, XPlay.roleMan.hp*100/XPlay.roleMan.hpMax);
								if (CTools.random(Math.min(95, max))) {
									if (loadEnemyTypeAL != null) {
										if (!loadEnemyTypeAL.isEmpty()) {
											// In 20% of releases the landing Y is mapped from the
											// plane's own scale; otherwise it is random between
											// the far land line plus 20 and the near land line
											// minus 150.
											if (CTools.random(20)) {//随机
												addEnemyOFDown(roleX, roleY+120, loadEnemyTypeAL.get(0), 
														XPlay.map.getLandY_Far()+(XPlay.map.getLandY_Near()-XPlay.map.getLandY_Far())*(rateScale-rateScaleMin));
											} else {//Y轴随机
												addEnemyOFDown(roleX, roleY+120, loadEnemyTypeAL.get(0), 
														CTools.random(XPlay.map.getLandY_Far()+20, XPlay.map.getLandY_Near()-150));
											}
											loadEnemyTypeAL.remove(0);
											//音效
											CTools.soundPoolPlay(CTools.soundPoolID[19], 0, 1f);
										}
									}
								} else {//排放道具
									byte type;
									byte num;
									// Item roll: 50% TYPE_BOX_DRUG with 100, 35% TYPE_BOX_GRENADE
									// with 2, and 15% TYPE_BOX_PAGERS with 2.
									if (CTools.random(50)) {
										num = 100;//加金币
										type = XProps.TYPE_BOX_DRUG;
									} else if (CTools.random(70)) {
										num = 2;//加血包
										type = XProps.TYPE_BOX_GRENADE;
									} else {
										num = 2;//加能量液
										type = XProps.TYPE_BOX_PAGERS;
									}
									XProps.addBox(roleX, roleY+120, type, 
											CTools.random(XPlay.map.getLandY_Far()+20, XPlay.map.getLandY_Near()-150), num, true);
									//音效
									CTools.soundPoolPlay(CTools.soundPoolID[18], 0, 1f);
								}
							}
						}
					}
				}
			}
			break;
		case ACTION_HIT:
			changeAction(getActionBefore());
			break;
		case ACTION_DEATH:
			if ((alpha -= 0x0f) <= 0x05) {
				isDelete = true;
			}
			//集合装载
			if (loadEnemyTypeAL != null) {
				while (!loadEnemyTypeAL.isEmpty()) {
					byte dice = (byte)(initialX > XPlay.map.getW()>>1? 1 : -1);
					addEnemyOFDown(roleX+dice*CTools.random(50, 300), roleY+120, loadEnemyTypeAL.get(0), 
							CTools.random(XPlay.map.getLandY_Far()+20, XPlay.map.getLandY_Near()-150));
					loadEnemyTypeAL.remove(0);
				}
			}
			break;
		}
	}
	//------------------------------------------------------------------------------------------------
	private void drawHP(Canvas canvas) {//绘制血条
		// The bar is hidden for dying units.
		if (getAction() != ACTION_DEATH) {
			if (hp >= 0) {
				// Shifts the X translation by the current frame times the scaled frame width
				// before the matrix is rebuilt.
				arrayMatrix[2] += getFrame()*imgScaleW;//图片裁剪
				matrix.setValues(arrayMatrix);
				{
					// Centers the bar over the sprite; >>1 binds after the subtraction, so an 80
					// px sprite with a 70 px bar gives (10>>1) = 5 px, times scale.
					float scaleX = (getImgW()-anmtHP.getImgW()>>1)*arrayMatrix[0];
					float scaleY = -18*arrayMatrix[4];
					matrix.postTranslate(scaleX, scaleY);
					anmtHP.setFrame(0);
					anmtHP.paint(canvas, matrix, null);
				}
				anmtHP.setFrame(1);
				{
					canvas.save();
					
					float scaleX = ((getImgW()-anmtHP.getImgW()>>1)*arrayMatrix[0])+arrayMatrix[2];
					float scaleY = -18*arrayMatrix[4]+arrayMatrix[5];
					float tmpWidth = anmtHP.getImgW()*arrayMatrix[0];
					float tmpHeight = anmtHP.getImgH()*arrayMatrix[4];
					// Fill width follows health: hp 30 of 60 keeps half the bar.
					tmpWidth *= (float)hp/hpMax;
					// The clip limits frame 1 to the filled part; save/restore removes the clip
					// for later drawing.
					canvas.clipRect(scaleX, scaleY, scaleX+tmpWidth, scaleY+tmpHeight);
					anmtHP.paint(canvas, matrix, null);
					
					canvas.restore();
				}
			}
		}
	}
	/**
	 * Returns true only if the target survives; a lethal hit clamps hp to 0 and returns false (hp
	 * 10, att 10 gives 0 and false).
	 */
	public boolean subtractHP(int att) {//减血
		boolean isSuccess = false;
		if (hp-att > 0) {
			hp -= att;
			isSuccess = true;
		} else {
			hp = 0;
		}
		return isSuccess;
	}
	/**
	 * Sends damage to the target's own subtractHP by its runtime class; null or any other object
	 * returns false.
	 */
	public boolean subtractHP(Object obj, short att) {//减血
		if (obj instanceof XBunker) {
			XBunker bunker = (XBunker)obj;
			return bunker.subtractHP(att);
		} else if (obj instanceof XRoleMan) {
			XRoleMan roleMan = (XRoleMan)obj;
			return roleMan.subtractHP(att);
		} else if (obj instanceof XEnemy) {
			XEnemy enemy = (XEnemy)obj;
			return enemy.subtractHP(att);
		}
		return false;
	}
	
	/**
	 * Returns true when the unit acts this frame. Shooters fire only when isInterval allows,
	 * adding an effect at a muzzle offset scaled by the current scale and then dealing att damage.
	 * Demolition trucks, cargo trucks and the small boat return early with their own actions.
	 */
	private boolean logicDestination(Object obj) {
		boolean isSuccess = true;
		if (isInterval()) {
			//特效
			byte tempType = 0;
			byte scaleX = 0;
			byte scaleY = 0;
			switch (type) {
			case TYPE_0://黄摩托车
			case TYPE_5://红摩托车
			case TYPE_10://蓝摩托车
			case TYPE_15://黑摩托车
				scaleX = -25;
				scaleY = -5;
				tempType = XEffect.TYPE_ATT0;
				//攻击音效
				CTools.soundPoolPlay(CTools.soundPoolID[3], 0, 1f);
				break;
			case TYPE_1://黄吉普车
			case TYPE_6://红吉普车
			case TYPE_11://蓝吉普车
			case TYPE_16://黑吉普车
				scaleX = -15;
				scaleY = -2;
				// The jeep fires from a randomly chosen side of its sprite.
				scaleX *= CTools.random(50)? 1 : -1;
				tempType = XEffect.TYPE_ATT0;
				//攻击音效
				CTools.soundPoolPlay(CTools.soundPoolID[3], 0, 1f);
				break;
			case TYPE_2://黄坦克
			case TYPE_7://红坦克
			case TYPE_12://蓝坦克
			case TYPE_17://黑坦克
				scaleX = 4;
				scaleY = 45;
				tempType = XEffect.TYPE_ATT1;
				//攻击音效
				CTools.soundPoolPlay(CTools.soundPoolID[6], 0, 1f);
				break;
			case TYPE_3://黄爆破车
			case TYPE_8://红爆破车
			case TYPE_13://蓝爆破车
			case TYPE_18://黑爆破车
				// A demolition truck hits once and then destroys itself.
				subtractHP(obj, att);
				changeAction(ACTION_DEATH);
				return true;
			case TYPE_4://黄运货车
			case TYPE_9://红运货车
			case TYPE_14://蓝运货车
			case TYPE_19://黑运货车
				// Cargo trucks unload passengers two at a time instead of shooting.
				logicCarry(0, 2);
				return true;
			case TYPE_20://步兵
				scaleX = -12;
				scaleY = 15;
				tempType = XEffect.TYPE_ATT0;
				//攻击音效
				CTools.soundPoolPlay(CTools.soundPoolID[5], 0, 1f);
				break;
			case TYPE_21://船
				scaleX = (byte)(CTools.random(50)? -32 : 20);
				scaleY = -2;
				tempType = XEffect.TYPE_ATT1;
				//攻击音效
				CTools.soundPoolPlay(CTools.soundPoolID[6], 0, 1f);
				break;
			case TYPE_22://小船
				// The boat steps through its landing frames before unloading.
				if (getFrame() < frameLength-1) {
					setFrame(getFrame()+1);
					return true;
				} else {
					if (loadEnemyTypeAL != null) {
						if (!loadEnemyTypeAL.isEmpty()) {
							// One passenger leaves every 20 counts, carrying its own cargo list
							// from refreshEnemy; once the queue is empty, the boat switches to
							// death.
							if (count%20==0) {
								addEnemyOFLoad(roleX, roleY, loadEnemyTypeAL.get(0), 
										XPlay.map.refreshEnemy.getLoadTypeArray(loadEnemyTypeAL.get(0)));
								loadEnemyTypeAL.remove(0);
								//音效
								CTools.soundPoolPlay(CTools.soundPoolID[14], 0, 1f);
							}
							return true;
						}
					}
					//攻击删除
					changeAction(ACTION_DEATH);
					return true;
				}
			}
			// The scaled offset is cast back to byte: -25 at scale 0.4 gives -10.
			scaleX *= arrayMatrix[0];
			scaleY *= arrayMatrix[4];
			XPlay.effectAL.add(new XEffect(roleX+scaleX, roleY+scaleY, tempType));//攻击特效
			subtractHP(obj, att);
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * Decides from count whether this frame may fire. Motorcycles fire at counts 0, 20, 24, 40,
	 * 48, 60, 72, 80, 96, 100 and 120 per cycle; tanks every 20; soldiers every 25; ships every
	 * 15. Types not listed return false.
	 */
	private boolean isInterval() {
		boolean isSuccess = false;//返回值
		switch (type) {
		case TYPE_0://黄摩托车
		case TYPE_5://红摩托车
		case TYPE_10://蓝摩托车
		case TYPE_15://黑摩托车
			isSuccess = (count%20==0 || count%24==0);
			break;
		case TYPE_1://黄吉普车
		case TYPE_6://红吉普车
		case TYPE_11://蓝吉普车
		case TYPE_16://黑吉普车
			isSuccess = (count%15==0 || count%18==0);
			break;
		case TYPE_2://黄坦克
		case TYPE_7://红坦克
		case TYPE_12://蓝坦克
		case TYPE_17://黑坦克
			isSuccess = count%20==0;
			break;
		case TYPE_3://黄爆破车
		case TYPE_8://红爆破车
		case TYPE_13://蓝爆破车
		case TYPE_18://黑爆破车
			isSuccess = true;//不使用该参数
			break;
		case TYPE_4://黄运货车
		case TYPE_9://红运货车
		case TYPE_14://蓝运货车
		case TYPE_19://黑运货车
			isSuccess = true;//不使用该参数
			break;
		case TYPE_20://步兵
			isSuccess = count%25==0;
			break;
		case TYPE_21://船
			isSuccess = count%15==0;
			break;
		case TYPE_22://小船
			isSuccess = true;//不使用该参数
			break;
		}
		return isSuccess;
	}
	@Override
	public void setCollideRect() {
		switch (type) {
		case TYPE_20: 
			switch (getAction()) {
			case ACTION_ATT:
				{
					//身体区域
					float tempWidth = anmtRole[1].getImgW()*arrayMatrix[0];
					float tempHeight = anmtRole[1].getImgH()*arrayMatrix[4];
					float tempLeft = roleX-tempWidth/2.0f;
					float tempTop = roleY-tempHeight/2.0f;
					rectCollide.set(tempLeft, tempTop, tempLeft+tempWidth, tempTop+tempHeight);
					//下身区域
					setCollideRectRD();
				}
				return;
			default: super.setCollideRect(); setCollideRectRD(); return;
			}
		default: super.setCollideRect(); break;
		}
		setCollideRectRD();
	}
	/**
	 * The lower-body box is placed relative to the scaled sprite's top-left, with offsets in
	 * sprite pixels times the scale. Types without a case (boat, plane) get a zero-size box at
	 * (0,0).
	 */
	private void setCollideRectRD() {
		float tempW = getImgW()*arrayMatrix[0];
		float tempH = getImgH()*arrayMatrix[4];
		float tempLeft = roleX-tempW/2.0f;
		float tempTop = roleY-tempH/2.0f;
		float scaleX = 0;
		float scaleY = 0;
		float tempWidth = 0;
		float tempHeight = 0;
		
		switch (type) {
		case TYPE_0://黄摩托车
		case TYPE_5://红摩托车
		case TYPE_10://蓝摩托车
		case TYPE_15://黑摩托车
			tempWidth = 30*arrayMatrix[0];
			tempHeight = 30*arrayMatrix[4];
			scaleX = tempLeft+38*arrayMatrix[0];
			scaleY = tempTop;
			break;
		case TYPE_1://黄吉普车
		case TYPE_6://红吉普车
		case TYPE_11://蓝吉普车
		case TYPE_16://黑吉普车
			tempWidth = 25*arrayMatrix[0];
			tempHeight = 30*arrayMatrix[4];
			scaleX = tempLeft+36*arrayMatrix[0];
			scaleY = tempTop;
			break;
			
		case TYPE_2://黄坦克
		case TYPE_7://红坦克
		case TYPE_12://蓝坦克
		case TYPE_17://黑坦克
			tempWidth = tempW;
			tempHeight = 40*arrayMatrix[4];
			scaleX = tempLeft;
			// Tanks and cargo trucks get a full-width strip along the bottom of the sprite.
			scaleY = tempTop+tempH-tempHeight;
			break;
		
		case TYPE_3://黄爆破车
		case TYPE_8://红爆破车
		case TYPE_13://蓝爆破车
		case TYPE_18://黑爆破车
			tempWidth = 40*arrayMatrix[0];
			tempHeight = 40*arrayMatrix[4];
			scaleX = tempLeft+12*arrayMatrix[0];
			scaleY = tempTop;
			break;
		case TYPE_4://黄运货车
		case TYPE_9://红运货车
		case TYPE_14://蓝运货车
		case TYPE_19://黑运货车
			tempWidth = tempW;
			tempHeight = 30*arrayMatrix[4];
			scaleX = tempLeft;
			scaleY = tempTop+tempH-tempHeight;
			break;
			
		case TYPE_20://步兵
			switch (getAction()) {
			case ACTION_ATT:
				tempWidth = 30*arrayMatrix[0];
				tempHeight = 28*arrayMatrix[4];
				scaleX = tempLeft+3*arrayMatrix[0];
				scaleY = tempTop+8*arrayMatrix[4];
				rectCollideRD.set(scaleX, scaleY, scaleX+tempWidth, scaleY+tempHeight);
				return;
			default:
				tempWidth = 33*arrayMatrix[0];
				tempHeight = 28*arrayMatrix[4];
				scaleX = tempLeft;
				scaleY = tempTop;
				rectCollideRD.set(scaleX, scaleY, scaleX+tempWidth, scaleY+tempHeight);
				return;
			}
		case TYPE_21://船
			tempWidth = 65*arrayMatrix[0];
			tempHeight = 25*arrayMatrix[4];
			scaleX = tempLeft+36*arrayMatrix[0];
			scaleY = tempTop;
			break;
		}
		rectCollideRD.set(scaleX, scaleY, scaleX+tempWidth, scaleY+tempHeight);
	}
	//----------------------------------------------------------------------------------------------------
	/** 装载
	 * 
	 * dir <0 左		
	 * dir >0 右
	 * dir =0 两侧分配或随机一侧
	 * num 移除的装载数
	 * */
	private void logicCarry(int dir, int num) {
		// Acts every 5 counts while passengers remain. With direction 0 and two or more aboard,
		// one unit launches to each side; both inner calls pass num 0, so the two removals happen
		// here afterwards.
		if (count%5==0 && loadEnemyTypeAL != null && !loadEnemyTypeAL.isEmpty()) {
			if (dir == 0) {
				if (loadEnemyTypeAL.size() >= 2) {//总兵力分配
					logicCarry(-1, 0);
					logicCarry(1, 0);
					while (num-- > 0) {
						loadEnemyTypeAL.remove(0);
					}	
				} else {
					logicCarry(CTools.random(50)? 1 : -1, 1);
				}
			} else {
				// Launch points are the top corners of the collision box; the half sizes are
				// truncated to byte.
				byte offsetX = (byte)((rectCollide.right-rectCollide.left)/2);
				byte offsetY = (byte)((rectCollide.bottom-rectCollide.top)/2);
				// Launch speed grows with the queue, capped at 50: 4 aboard gives 13.
				byte v0 = (byte)Math.min(50, 5+loadEnemyTypeAL.size()*2);
				float initialRadians = 45f/numCarryMax;
				float radians = 0;
				short tmpX = (short) roleX;
				short tmpY = (short) roleY;
				if (dir < 0) {
					tmpX -= offsetX;
					tmpY -= offsetY;
					// The angle fans with the number already launched: with numCarryMax 6 and 4
					// left, left launches go at 225+2*7.5 = 240 and right ones at 300.
					radians = 225+(numCarryMax-loadEnemyTypeAL.size())*initialRadians;
				} else if (dir > 0) {
					tmpX += offsetX;
					tmpY -= offsetY;
					radians = 315-(numCarryMax-loadEnemyTypeAL.size())*initialRadians;
				}
				XPlay.enemyAL.add(new XEnemy(tmpX, tmpY, v0, radians, loadEnemyTypeAL.get(0)));
				CTools.soundPoolPlay(CTools.soundPoolID[14], 0, 1f);
				while (num-- > 0) {
					loadEnemyTypeAL.remove(0);
				}	
			}
		}
	}
	/**
	 * Moves by a direct offset instead of the trajectory, and rebuilds the collision boxes; a zero
	 * offset does nothing.
	 */
	public void move(float offsetX, float offsetY) {
		if (offsetX != 0f || offsetY != 0f) {
			//实际状态
			roleX += offsetX;
			roleY += offsetY;
			setCollideRect();
		}
	}
	//改变动作
	@Override
	public void changeAction(byte action) {
		super.changeAction(action);
		logicChangeAction();
	}
	private void logicChangeAction() {
		switch (type) {
		case TYPE_0://黄摩托车
		case TYPE_1://黄吉普车
		case TYPE_2://黄坦克
		case TYPE_3://黄爆破车
		case TYPE_4://黄运货车
		case TYPE_5://红摩托车
		case TYPE_6://红吉普车
		case TYPE_7://红坦克
		case TYPE_8://红爆破车
		case TYPE_9://红运货车
		case TYPE_10://蓝摩托车
		case TYPE_11://蓝吉普车
		case TYPE_12://蓝坦克
		case TYPE_13://蓝爆破车
		case TYPE_14://蓝运货车
		case TYPE_15://黑摩托车
		case TYPE_16://黑吉普车
		case TYPE_17://黑坦克
		case TYPE_18://黑爆破车
		case TYPE_19://黑运货车
		case TYPE_21://船
		case TYPE_22://小船
			// On death, each passenger still aboard is taken off refreshEnemy's soldier or panzer
			// count, and the unit itself counts as a panzer, except the small boat.
			if (getAction() == ACTION_DEATH) {
				if (loadEnemyTypeAL != null) {
					if (!loadEnemyTypeAL.isEmpty()) {
						//清理集合 ----------------------------
						for (byte type : loadEnemyTypeAL) {
							if (type == TYPE_20) {//步兵
								XPlay.map.refreshEnemy.subtractSoldier();
							} else {
								XPlay.map.refreshEnemy.subtractPanzer();//车
							}
						}
					}
				}
				if (type != TYPE_22) {//除小船
					XPlay.map.refreshEnemy.subtractPanzer();
				}
				//爆炸音效
				CTools.soundPoolPlay(CTools.soundPoolID[7], 0, 1.2f);
			}
		break;
		case TYPE_20://步兵
			if (getAction() == ACTION_DEATH) {
				switch (typeDeath) {
				case TYPE_DEATH_0: break;
				case TYPE_DEATH_1: 
					// A tumbling death becomes a plain one 30% of the time. Otherwise the soldier
					// is relaunched at a speed of 8..20 times its scale X, at 45..135 degrees,
					// with full gravity and a random facing.
					if (CTools.random(30)) {//掉落轨迹
						typeDeath = TYPE_DEATH_0;
					} else {
						RateVt = 1.0f;
						reInit(CTools.random(8, 20)*arrayMatrix[0], CTools.random(45, 135));
						reInitialXY(roleX, roleY);
						//设置镜像
						arrayMatrix[0] *= (CTools.random(50))? 1 : -1;
					}
					break;
				case TYPE_DEATH_2:
					RateVt = 1.0f;
					// A jump death restarts the trajectory at zero speed and 270 degrees from
					// where the soldier stands.
					reInit(0, 270);
					reInitialXY(roleX, roleY);
					break;
				}
				//扣减任务
				XPlay.map.refreshEnemy.subtractSoldier();
				//杀死音效
				CTools.soundPoolPlay(CTools.soundPoolID[11], 0, 1f);
			}
			break;
		}
		//掉落模块
		logicDrop();
	}
	private void logicDrop() {
		if (getAction() == ACTION_DEATH) {
			// Each row holds kind, percent chance and amount; the first row whose roll succeeds is
			// used, so a death drops at most one thing.
			byte[][] tempArray = XData.arrayDropEnemy[type];
			for (byte i = 0; i < tempArray.length; i++) {
				if (CTools.random(tempArray[i][1])) {
					float scaleY = roleY;
					// A soldier killed while parachuting drops its item at the ground Y that
					// matches its landing scale.
					if (getActionBefore() == ACTION_DOWN) {
						scaleY = getScaleY(Math.abs(arrayMatrix[0]));//掉落位置
					}
					switch (tempArray[i][0]) {
					case 0: XProps.addBox(roleX, roleY, XProps.TYPE_BOX_DRUG, scaleY, tempArray[i][2], false); break;//急救补给箱
					case 1: XProps.addBox(roleX, roleY, XProps.TYPE_BOX_GRENADE, scaleY, tempArray[i][2], false); break;//器材
					case 2: XProps.addBox(roleX, roleY, XProps.TYPE_BOX_PAGERS, scaleY, tempArray[i][2], false); break;//能量
					case 3: 
						{
							// Gold pays 90..100 percent of the amount by integer division: 50
							// gives 45 to 50.
							int addGold = tempArray[i][2]*CTools.random(90, 100)/100;
							XPlay.addGold(addGold); 
							System.out.println("加金币"+addGold);
							//加钱
							CTools.soundPoolPlay(CTools.soundPoolID[12], 0, 1f);
						}
						break;
					}
					break;
				}
			}
			tempArray = null;
		}
	}
	
	/**
	 * In a side blind region, the heading is mirrored about 270 degrees: 240 becomes 300 on the
	 * left, and 300 becomes 240 on the right; the trajectory then restarts from the current point.
	 */
	public void logicBlind() {
		if (XPlay.map.isBlindRegionLeft(roleX)) {
			reInit(getV0(), 270+Math.abs(270-getRadians()*180.0/Math.PI));
			reInitialXY(roleX, roleY);
		} else if (XPlay.map.isBlindRegionRight(roleX)) {
			reInit(getV0(), 270-Math.abs(270-getRadians()*180.0/Math.PI));
			reInitialXY(roleX, roleY);
		}
	}
	
	@Override
	public void setXY() {
		// Screen coordinates are the world position minus the camera offset.
		if (x != roleX-XPlay.map.getX() || y != roleY-XPlay.map.getY()) {
			x = roleX-XPlay.map.getX();
			y = roleY-XPlay.map.getY();
		}
	}
	//---------------------------------------------------------------------------------------------------------------
	public boolean isAllowHit() {
		// Units already hit this frame or dying cannot be hit again.
		return getAction()!=ACTION_HIT && getAction()!=ACTION_DEATH;
	}
	/**
	 * Lists the carrier types; addEnemyOFLoad uses it to decide whether a new enemy gets a
	 * passenger list.
	 */
	public static boolean isLoadType(byte type) {
		boolean isSuccess = false;
		switch (type) {
		case TYPE_4://黄运货车
		case TYPE_9://红运货车
		case TYPE_14://蓝运货车
		case TYPE_19://黑运货车
		case TYPE_22://小船
		case TYPE_23://飞机
			isSuccess = true;
			break;
		}
		return isSuccess;
	}
	
	private boolean isOutScreen() {//是否出屏幕
		float tmpW = Math.abs(imgScaleW);
		float tmpH = Math.abs(imgScaleH);
		
		// The on-screen test uses a margin of one whole scaled sprite size on every side.
		if (x + tmpW < 0 || x - tmpW > YActivity.screenW || y + tmpH < 0 || y - tmpH > YActivity.screenH) {
			return true;
		}
		return false;
	}
	private boolean isAttBunker(XBunker bunker, int attRange) {//是否攻击城墙
		// The player's collision Y becomes the target line when there is no bunker or the bunker
		// is in ACTION_2; the check only measures vertical reach.
		if (bunker==null || bunker.getAction()==XBunker.ACTION_2) {
			return roleY+attRange >= XPlay.roleMan.getYCollide();
		} else {
			return roleY+attRange >= bunker.getY();
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	/** 根据坐标 设置缩放比例
	 * 
	 * rateScaleMin~rateScaleMax	比例
	 * */
	public  float getRateScale(float roleY) {
		switch (type) {
		case TYPE_21://船
		case TYPE_22://小船
			return rateScaleMin+(rateScaleMax-rateScaleMin)*XMap.getRatePosition(roleY, XPlay.map.getSeaY_Far(), XPlay.map.getLandY_Far()-getImgH()/2);
		case TYPE_23://飞机
			return rateScaleMin+(rateScaleMax-rateScaleMin)*(1-XMap.getRatePosition(roleY, 0, XPlay.map.getSeaY_Far()>>1));
		default://车 单位
			return rateScaleMin+(rateScaleMax-rateScaleMin)*XMap.getRatePosition(roleY, XPlay.map.getLandY_Far(), XPlay.map.getLandY_Near()-moveRangeFar);
		}
	}
	/** 根据比例 取坐标
	 * 
	 * rate：比例 
	 * */
	public float getScaleY(float rate) {
		switch (type) {
		case TYPE_21://船
		case TYPE_22://小船
			return XPlay.map.getSeaY_Far()+(XPlay.map.getLandY_Far()-getImgH()/2-XPlay.map.getSeaY_Far())*((rate-rateScaleMin)/(rateScaleMax-rateScaleMin));
		case TYPE_23://飞机
			return 0+(XPlay.map.getSeaY_Far()/2)*((rate-rateScaleMin)/(rateScaleMax-rateScaleMin));
		default://车 步兵
			return XPlay.map.getLandY_Far()+(XPlay.map.getLandY_Near()-moveRangeFar-XPlay.map.getLandY_Far())*((rate-rateScaleMin)/(rateScaleMax-rateScaleMin));
		}
	}
	/**
	 * Carriers start at speed 10 heading 270 and take the given list object itself as their queue;
	 * other types get a random speed of 5..10 and a heading of 230..310.
	 */
	public static XEnemy addEnemyOFLoad(float x, float y, byte _type, ArrayList<Byte> arrayAL) {//加入集合
		XEnemy tempEnemy = null;
		if (isLoadType(_type)) {
			tempEnemy = new XEnemy(x, y, 10, 270, _type);
			tempEnemy.loadEnemyTypeAL = arrayAL;
			if (arrayAL != null) {
				tempEnemy.numCarryMax = (byte)arrayAL.size();
			}
		} else {
			tempEnemy = new XEnemy(x, y, CTools.random(5, 10), CTools.random(230, 310), _type);
		}
		XPlay.enemyAL.add(tempEnemy);
		return tempEnemy;
	}
	public static void addEnemyOFDown(float x, float y, byte type, float _y) {//加入集合
		// A landing Y at or above the start Y is logged and rejected, since the parachute phase
		// only ends by moving down to the landing scale.
		if (y >= _y) {//落地点不能小于 跳伞点
			Log.e("XEnemy类:", "跳伞起点Y坐标"+y+">=落地点Y坐标"+_y);
			return;
		}
		XEnemy tempEnemy = new XEnemy(x, y, CTools.random(8, 15), CTools.random(230, 310), type);
		// The scale is preset to the landing point's scale; logicType_20 uses it to detect
		// touchdown.
		tempEnemy.setScale(tempEnemy.getRateScale(_y));
		tempEnemy.changeAction(ACTION_DOWN);
		XPlay.enemyAL.add(tempEnemy);
	}
	/**
	 * Returns the first live enemy of the type, or null if there is none.
	 */
	public static XEnemy getEnemy(byte type) {
		for (XEnemy enemy : XPlay.enemyAL) {
			if (enemy.type == type) {
				return enemy;
			}
		}
		return null;
	}
}
