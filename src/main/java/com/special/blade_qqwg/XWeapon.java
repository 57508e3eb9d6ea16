/*
 * Holds one weapon's ammo, damage and fire rate, copied from a row of data by type, and tests its
 * hit rectangles against enemies and props. setCollideRect must place both rectangles before
 * checkEnemy or checkProps runs. Type 0 stops at the first enemy or prop it hits; other types hit
 * every overlap.
 */
package com.special.blade_qqwg;

import android.graphics.RectF;

import com.special.c.CUFOBase;

public class XWeapon {

	
	protected short	number;
	protected short	numberMax;
	public short		att;
	public short		attSpeed;
	private short	damageRadius;
	/** 碰撞矩形 */
	protected RectF		rectCollide;
	public RectF		rectCollideRD;
	private byte		type;
	public static final byte	TYPE_0	= 0;
	public static final byte	TYPE_1	= 1;
	public static final byte	TYPE_2	= 2;
	
//	                                 最大弹药数	当前弹药数	伤害半径	攻击力            攻速
	public static final short [][]	data	= {				{ 70,			70,			12,			150, 			2 }
																					,{ 10,			3,			100,		500, 			10 }
																					,{ 5,			1,			120,		1000, 			20 } };
	/**
	 * Counts calls to isFireInterval; reSet zeroes it so the next call fires.
	 */
	private int	countFire;

	public XWeapon(int type) {

		this.type = (byte) type;
		init();
	}

	/** 敌人死亡的方式 子弹检测碰撞 */
	public XEnemy checkEnemy(byte deathType) {
		// Walks enemyAL from the end; RectF.intersect replaces e.rectCollide with the overlap when
		// it returns true, so setCollideRect rebuilds it before further use.
		for (int i = XPlay.enemyAL.size() - 1; i >= 0; i--) {
			XEnemy e = XPlay.enemyAL.get(i);
			if (e.isAllowHit() == true) {
				if (e.rectCollide.intersect(rectCollide)) {
					//由于碰撞可能主角本身或者其他会移动
					e.setCollideRect();
					boolean isHit = false;
					switch(getType()){
					case TYPE_0:
						// Only type 0 tests the small point rectangle for a weak-point hit, which
						// adds half again: att 150 deals 225.
						if(e.rectCollideRD.intersect(rectCollideRD)){
							isHit = true;
						}
						break;
					}
					
					// When subtractHP returns true, the enemy takes the hit action unless it is
					// TYPE_20; otherwise it dies, with TYPE_DEATH_2 if it was down, and a
					// weak-point kill is counted and shown.
					if(e.subtractHP(att+(isHit?(att>>1):0))){
						if(e.type != XEnemy.TYPE_20){
							e.changeAction(CUFOBase.ACTION_HIT);
						}
					}
					else {
						if(e.getAction() == CUFOBase.ACTION_DOWN){
							e.typeDeath  = XEnemy.TYPE_DEATH_2;
						}else {
							e.typeDeath = deathType;
						}
						e.changeAction(CUFOBase.ACTION_DEATH);
						
						if(isHit){
							XScore.countBaoTou++;
							XPlay.effectAL.add(new XEffect(e.roleX, e.roleY, XEffect.TYPE_RUODIANJIPO));
						}
					}
					
					// Continues the combo and refreshes or creates its effect at (600, 160); a
					// broken combo resets the count.
					if(XScore.isLianJi()){
						XScore.addLianJi();
						XScore.setLianJiMax();
						XEffect eff = XEffect.getEffect(XEffect.TYPE_LIANJI);
						if(eff == null){
							XPlay.effectAL.add(new XEffect(600.0f, 160.0f, XEffect.TYPE_LIANJI));
						}else {
							eff.alpha = 255;
							eff.setSize(XEffect.rateScaleMin);
						}
					}else {
						XScore.countLianJi = 0;
						XScore.setLianJiMax();
					}
					XScore.addCountMingZhong();
					// Type 0 returns the first enemy hit; other types damage every overlapping
					// enemy and return null.
					switch(getType()){
					case TYPE_0:
						
						return e;
					}
					
				}
			}
		}
		return null;
	}

	/** 子弹检测道具的碰撞 */
	public void checkProps() {
		for (int i = XPlay.propsAL.size() - 1; i >= 0; i--) {
			XProps p = XPlay.propsAL.get(i);
			if (p.isAllowHit() == true) {
				if (p.rectCollide.intersect(rectCollide)) {
					//由于碰撞可能主角本身或者其他会移动
					p.setCollideRect();
					p.changeAction(CUFOBase.ACTION_HIT);
					switch(getType()){
					case TYPE_0:
						return;
					}
				}
			}
		}
	}
	

	public void addDnumber(int d) {
		// Capped at numberMax: 65 rounds plus 10 with a max of 70 gives 70.
		number = (short) Math.min(numberMax, number + d);
	}


	public boolean isFireInterval(){
		// True on every attSpeed-th call, starting with the first: attSpeed 2 fires on calls 0, 2,
		// 4.
		if((countFire++)%attSpeed == 0){
			return true;
		}
		return false;
	}
	
	public void reSet(){
		countFire = 0;
	}
	
	/** 设置碰撞矩形 */
	public void setCollideRect(float x, float y) {
		// A square 2*damageRadius wide centred on (x, y): radius 12 at (100, 50) gives (88, 38,
		// 112, 62), and the point rectangle spans (99, 49, 102, 52).
		rectCollide.set(x - damageRadius, y - damageRadius, x - damageRadius +
				(damageRadius	<< 1), y - damageRadius + (damageRadius << 1));
		rectCollideRD.set(x - 1, y - 1, x + 1 + 1, y + 1 + 1);
	}

	public byte getType(){
		return type;
	}
	
	public void initGunAttribute(){
		// Copies the type's data row, so type 1 starts with 3 of 10 rounds and type 2 with 1 of 5.
		numberMax = data[getType()][0];
		number = data[getType()][1];
		damageRadius = data[getType()][2];
		att = data[getType()][3];
		attSpeed = data[getType()][4];						
	}
	
	private void init() {
		rectCollide = new RectF();
		rectCollideRD = new RectF();
		initGunAttribute();
	}

	public void free() {
		rectCollide = null;
		rectCollideRD = null;
	}
}
