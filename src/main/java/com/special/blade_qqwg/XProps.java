/*
 * Game props, meaning thrown grenades and collectible boxes, each stored in XPlay.propsAL and
 * driven once per frame by paint: it projects the world position (roleX, roleY) to screen
 * coordinates, draws, then runs the per-type logic. A grenade launches upward from near the screen
 * bottom at the sight-bead target and, on arrival, deletes itself and usually adds an explosion
 * effect chosen by the terrain it hits. A box flies or drops to a resting depth, waits, and when
 * hit adds grenades, pagers or health before fading. Props only flag isDelete; removal is left to
 * the list's owner.
 */
package com.special.blade_qqwg;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.special.c.CTools;
import com.special.c.CUFOBase;

public class XProps extends CUFOBase{
	
	/**
	 * Type codes are even numbers; logic, getRateScale, setBoxFrame and init each switch on them,
	 * so a new type needs a case in every one.
	 */
	public static final byte TYPE_GRENADE	= 0;
	
	public static final byte TYPE_BOX_GRENADE		= 2;
	public static final byte TYPE_BOX_PAGERS		= 4;
	public static final byte TYPE_BOX_DRUG			= 6;
	
	/**
	 * count is a per-frame tick counter advanced at the end of logic and reset to 0 whenever a box
	 * changes action.
	 */
	public byte type, count;
	public boolean isDelete;
	public boolean isPlayAnimation;
	private boolean isShow = true;
	/**
	 * 0 means a target at or below the far sea line, 1 a target above it, and 2 a mountain cell;
	 * set in setAttributeGrenade.
	 */
	private byte grenadeTargetType;
	/**
	 * In the fade after a hit, alpha drops by 15 per frame: 255 reaches 15 after 16 frames and 0
	 * after 17, when the box is deleted.
	 */
	private int propsNum, alpha = 255;
	private short targetX, targetY;
	
	/**手雷最大初速度*/
	private final byte grenadeV0Max = 15;
	/**手雷最小初速度*/
	private final byte grenadeV0Min = 10;
	/**最大缩放比例*/
	public final static float rateScaleMax = 1.0f;
	/**最小缩放比例*/
	public final static float rateScaleMin = 0.4f;
	
	
	public XProps( byte type ) {
		super(0.0f, 0.0f, 0.0f, 0.0d);
		init(type);
	}
	
	public XProps(float _initialX, float _initialY, float _v0, double _degrees, byte type) {
		super(_initialX, _initialY, _v0, _degrees);
		init(type);
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) {
		// Screen coordinates are refreshed first so the off-screen test and the drawing use the
		// current map scroll.
		setXY();
		if( isShow && ! isOutScreen() ) {
			paint.setAlpha(alpha);
			switch ( this.getAction() ) {
			case ACTION_DOWN:
				int tempOffsetX = 0, tempOffsetY = -100;
				setPosition();
				// The offset of -100 is multiplied by the matrix scale entries, so the extra image
				// drawn above a falling box stays in proportion to it.
				matrix.postTranslate(tempOffsetX * arrayMatrix[0], tempOffsetY * arrayMatrix[4]);
				XPlay.anmtSAN.paint(canvas, matrix, paint);
				break;
			default:
				break;
			}
			super.paint(canvas, paint);
			if( YActivity.isTest ) {
				YView.paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(rectCollide.left - XPlay.map.getX(), rectCollide.top - XPlay.map.getY(), 
						rectCollide.right - XPlay.map.getX(), rectCollide.bottom - XPlay.map.getY(), YView.paint);
			}
		}
		// Logic runs even while the prop is hidden or off screen, so blinking boxes and grenades
		// out of view still advance and can be deleted.
		logic();
	}
	
	private void logic() {
		switch (this.type) {
		case TYPE_GRENADE:
			logicGrenade();
			break;
		case TYPE_BOX_GRENADE:
		case TYPE_BOX_PAGERS:
		case TYPE_BOX_DRUG:
			logic_Box();
			break;
		default:
			break;
		}
		if( this.isPlayAnimation ) {
			this.setFrame( this.getFrame() + 1 );
		}
		this.count = (byte) Math.max( 0, this.count + 1 );
	}
	
	/**手雷逻辑*/
	private void logicGrenade() {
		this.setScale(0.95f, 0.95f);
		switch (grenadeTargetType) {
		case 0:
			// Detonation happens once vertical speed is below zero and roleY has reached targetY.
			// A target cell of 0 or ground gives a land blast at volume 1.2, sea gives a sea blast
			// at 0.6, and any other cell is deleted silently.
			if( this.getVy() < 0 && this.roleY >= targetY ) {
				this.isDelete = true;
				switch ( XPlay.map.getCellData(targetX, targetY) ) {
				case 0:
				case XMap.DATA_GROUND:
					XEffect effect = new XEffect( roleX, roleY, XEffect.TYPE_LANDGRENADE );
					effect.grenadeWeaponType = XPlay.roleMan.weapon[1].getType();
					XPlay.effectAL.add( effect );
					CTools.soundPoolPlay( CTools.soundPoolID[8], 0, 1.2f );	//--手雷爆炸音
					break;
				case XMap.DATA_SEA:
					effect = new XEffect( roleX, roleY, XEffect.TYPE_SEAGRENADE );
					effect.grenadeWeaponType = XPlay.roleMan.weapon[1].getType();
					XPlay.effectAL.add( effect );
					CTools.soundPoolPlay( CTools.soundPoolID[8], 0, 0.6f );	//--手雷爆炸音
					break;
				default:
					break;
				}
			}
			break;
		case 1:
			// Grenades aimed above the far sea line never explode; they vanish over a mountain
			// cell 30 units below, or when the next position reaches the far sea line, or once the
			// scaled width falls under 2.
			if( this.getVy() < 0 ) {
				switch ( XPlay.map.getCellData( this.roleX, this.roleY + 30) ) {
				case XMap.DATA_GROUND:
				case XMap.DATA_SEA:
				case XMap.DATA_SKY:
					if( this.roleY - this.getVy() + this.imgScaleH >= XPlay.map.getSeaY_Far() || this.imgScaleW < 2.0f ) {
						this.isDelete = true;
					}
					break;
				case XMap.DATA_MOUNTAIN:
					this.isDelete = true;
					break;
				default:
					break;
				}
			}
			break;
		case 2:
			if( this.getVy() < 0 && this.roleY >= targetY ) {
				this.isDelete = true;
				// Mountain hits use a land blast shrunk to 0.65 size and carry no
				// grenadeWeaponType.
				XEffect tempEffect = new XEffect( this.roleX, this.roleY, XEffect.TYPE_LANDGRENADE);
				tempEffect.setSize(0.65f);
				XPlay.effectAL.add( tempEffect );
				CTools.soundPoolPlay( CTools.soundPoolID[8], 0, 1.2f );	//--手雷爆炸音
			}
			break;
		default:
			break;
		}
		this.move();
	}
	
	/**礼物宝箱逻辑*/
	private void logic_Box() {
		// Box states: THROW moves until targetY, DOWN moves until its depth scale reaches the
		// drawn scale, MOVE waits more than 35 frames, HIT grants propsNum once, and both of the
		// last two lead to DEATH.
		switch ( this.getAction() ) {
		case ACTION_MOVE:
			if( this.count > 35 ) {
				this.count = 0;
				this.changeAction(ACTION_DEATH);
			}
			break;
		case ACTION_THROW:
			if( this.roleY >= targetY ) {
				this.count = 0;
				this.changeAction(ACTION_MOVE);
			} else {
				this.move();
			}
			break;
		case ACTION_DOWN:
			// addBox set the drawn scale to the scale at the landing depth, so the fall ends when
			// roleY reaches that depth.
			if( this.getRateScale(this.roleY) >= arrayMatrix [0] ) {
				this.count = 0;
				this.changeAction(ACTION_MOVE);
			} else {
				this.move();
			}
			break;
		case ACTION_HIT:
			switch ( this.type ) {
			case TYPE_BOX_GRENADE:
				XPlay.addShouLei( this.propsNum );	//--加手雷数量
				break;
			case TYPE_BOX_PAGERS:
				XPlay.addHuJiuQi( this.propsNum );
				break;
			case TYPE_BOX_DRUG:
				XPlay.roleMan.addHP( this.propsNum );
				break;
			default:
				break;
			}
			this.count = 0;
			this.changeAction(ACTION_DEATH);
			CTools.soundPoolPlay(CTools.soundPoolID[13], 0, 1.0f);
			break;
		case ACTION_DEATH:
			// Death behaves by the preceding action: blinking out after a timeout, or dropping and
			// fading after pickup.
			switch ( this.getActionBefore() ) {
			case ACTION_MOVE:
				if( this.count > 10 ) {
					this.isDelete = true;
				} else {
					// count restarts at 1 here, so the box hides on counts 3, 6 and 9 and is
					// deleted at 11.
					this.isShow = ! (this.count % 3 == 0);
				}
				break;
			case ACTION_HIT:
				if( this.getRateScale(this.roleY) < arrayMatrix [0] ) {
					// On the first frame RateVt is set to 1.0 and the box is relaunched straight
					// from its current spot at 270 degrees; later frames just move until the depth
					// scale catches up, then fade.
					if( this.RateVt != 1.0f ) {
						this.RateVt = 1.0f;
						this.reInit( this.getV0(), 270d );
						this.reInitialXY(roleX, roleY);
					} else {
						this.move();
					}
				} else {
					this.alpha -= 15;
					if( this.alpha <= 5 ) {
						this.isDelete = true;
					}
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}
	
	private boolean isOutScreen() {
		// The scaled image size serves as a margin on each side, so a prop counts as off screen
		// only once fully past an edge.
		return x + this.imgScaleW < 0 || 
				x - this.imgScaleW > YActivity.screenW || 
				y + this.imgScaleH < 0 ||
				y - this.imgScaleH > YActivity.screenH;
	}
	
	/**当前道具是否允许被碰撞*/
	public boolean isAllowHit() {
		// Only boxes not yet hit or dying can be collected; grenades never collide here.
		if( this.type != TYPE_GRENADE && 
				this.getAction() != ACTION_HIT &&
				this.getAction() != ACTION_DEATH) {
			return true;
		}
		return false;
	}
	
	/**设置绘制到屏幕上的坐标（ x , y ）*/
	@Override
	public void setXY() {
		if( x != roleX - XPlay.map.getX() || y != roleY - XPlay.map.getY() ) {
			x = roleX - XPlay.map.getX();
			y = roleY - XPlay.map.getY();
		}
	}
	
	/**设置宝箱道具帧图号*/
	private void setBoxFrame( byte type ) {
		switch ( type )
		{
		case TYPE_BOX_GRENADE:
			this.setFrame(0);
			break;
		case TYPE_BOX_PAGERS:
			this.setFrame(1);
			break;
		case TYPE_BOX_DRUG:
			this.setFrame(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化手雷属性
	 */
	private void setAttributeGrenade( byte type ) {
		targetX = (short) XPlay.roleMan.sightBead.getX();
		targetY = (short) XPlay.roleMan.sightBead.getY();
		float tempV0 = 1.0f;
		switch ( XPlay.map.getCellData(targetX, targetY) ) {
		case XMap.DATA_GROUND:
		case XMap.DATA_SEA:
		case XMap.DATA_SKY: 
			// Speed runs from 15 down to 10 as the target ratio between the far sea and near land
			// lines grows; a ratio of 0.5 gives 12.5. Other cell values keep speed 1.0 and the
			// previous target type.
			tempV0 = grenadeV0Max - 
					(grenadeV0Max - grenadeV0Min) * 
					XMap.getRatePosition(targetY, XPlay.map.getSeaY_Far(), XPlay.map.getLandY_Near() );
			if( targetY < XPlay.map.getSeaY_Far() ) {
				tempV0 += 2.0f;
				grenadeTargetType = 1;
			} else {
				grenadeTargetType = 0;
			}
			break;
		case XMap.DATA_MOUNTAIN:
			tempV0 = grenadeV0Max - 3;
			grenadeTargetType = 2;
			break;
		default:
			break;
		}
		super.reInit(tempV0, 90);
		// The grenade starts below the target's x, 180 units above the screen bottom in world
		// coordinates, heading at 90 degrees.
		super.reInitialXY(targetX, XPlay.map.getY() + YActivity.screenH - 180 );
		this.isPlayAnimation = CTools.random(50);//--动画：是否正在播放
		this.setFrame( CTools.random( 0, this.frameLength ) );
	}
	
	/**
	 * 获得当前道具缩放比例
	 * @param roleY		人物纵坐标
	 * @return float 缩放比例
	 */
	public float getRateScale( float roleY ) {
		float scale = 1.0f;
		switch (this.type) {
		case TYPE_BOX_GRENADE:
		case TYPE_BOX_PAGERS:
		case TYPE_BOX_DRUG:
			// Boxes scale from 0.4 to 1.0 by depth between the far and near land lines; a ratio of
			// 0.5 gives 0.7. Grenades stay at 1.0.
			scale = rateScaleMin + (rateScaleMax - rateScaleMin) * XMap.getRatePosition(roleY, XPlay.map.getLandY_Far(), XPlay.map.getLandY_Near() );
			break;
		default:
			break;
		}
		return scale;
	}
	
	/**掉落一个道具宝箱*/
	public static void addBox( float x, float y, byte type, float _y, int num, boolean isDown ) {
		XProps tempProps;
		// Only a box spawned above its resting line with isDown set drops, slowly through RateVt
		// 0.1; otherwise it is tossed at 50 to 130 degrees and stops at targetY.
		if( isDown && y < _y ) {
			tempProps = new XProps(x, y, CTools.random( 10, 20 ) , CTools.random( 230, 310 ), type );
			tempProps.RateVt = 0.1f;
			tempProps.setScale( tempProps.getRateScale(_y) );
			tempProps.changeAction( ACTION_DOWN );
		} else {
			tempProps = new XProps(x, y, CTools.random( 5, 10 ) , CTools.random( 50, 130 ), type );
			tempProps.targetY = (short) _y;
			tempProps.setScale( tempProps.getRateScale(_y) );
			tempProps.changeAction( ACTION_THROW );
		}
		tempProps.propsNum = num;
		XPlay.propsAL.add(tempProps);
	}
	
	
	
	
	/**
	 * 初始化
	 */
	private void init(byte _type) {
		type = _type;
		// The bitmap, frame count and collision offsets are reused from the first existing prop of
		// the same family, so a file is loaded only when none is in the list.
		for( XProps tempProps : XPlay.propsAL ) {
			switch ( tempProps.type ) {
			case TYPE_GRENADE:
				if( type == TYPE_GRENADE ) {
					this.init( tempProps.img, tempProps.frameLength );
					this.setAttributeGrenade(_type);
					return ;
				}
				break;
			case TYPE_BOX_DRUG:
			case TYPE_BOX_PAGERS:
			case TYPE_BOX_GRENADE:
				if( type == TYPE_BOX_GRENADE || type == TYPE_BOX_PAGERS || type == TYPE_BOX_DRUG ) {
					this.init( tempProps.img, tempProps.frameLength );
					this.setBoxFrame(type);
					this.offsetCollideW = tempProps.offsetCollideW;
					this.offsetCollideH = tempProps.offsetCollideH;
					return ;
				}
				break;
			default:
				break;
			}
		}
		switch ( type ) {
		case TYPE_GRENADE:
			this.init( CTools.initBitmap( "props/grenade.png" ), 4 );
			this.setAttributeGrenade(_type);
			break;
		case TYPE_BOX_DRUG:
		case TYPE_BOX_PAGERS:
		case TYPE_BOX_GRENADE:
			this.init( CTools.initBitmap( "props/box.png" ), 3 );
			this.setBoxFrame(type);
			//--设置碰撞修变
			this.offsetCollideW = -5;
			this.offsetCollideH = -5;
			break;
		default:
			break;
		}
		
	}
	
	/**注销道具*/
	@Override
	public void free() {
		super.free();
	}
}
