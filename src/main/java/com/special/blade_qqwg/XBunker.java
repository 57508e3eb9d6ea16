/*
 * Models one defensive bunker on the play map. Its level selects a row of the stats table, its
 * sprite and its firing sound. A per-frame paint call draws the bunker and also runs its touch
 * handling and combat. X,Y are map coordinates, and paint turns them into screen x,y by
 * subtracting the map offset. Touching a bunker stores it as the play screen's selected bunker and
 * switches to the bunker state, where the static drawBunkerUpgrade shows the upgrade or repair
 * dialog and applies the player's choice.
 */
package com.special.blade_qqwg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;

import com.special.c.CAnimation;
import com.special.c.CButton;
import com.special.c.CTools;
import com.special.c.CUFOBase;

public class XBunker{
	/**
	 * Action states: 0 idle, 1 firing at an enemy in range, 2 destroyed and waiting for repair.
	 */
	public static final byte ACTION_0=0,ACTION_1=1,ACTION_2=2;
	
	/**
	 * Map-space position; x,y below hold the screen position recomputed on each paint.
	 */
	private int X,Y;
	public int x,y;
	private final byte lvMax=3;
	private byte lv,action;
	public short hpMax,hp;
	/**
	 * Damage per shot, firing range in pixels from the gun point, and ticks between shots, all
	 * loaded from data by level.
	 */
	private short att,attRadius,attackV;
	public CAnimation[]anmtRole;
	private CAnimation anmtHP;
	public boolean isDelete;
	/**
	 * Tick counter advanced once per logic call; a shot fires when it is a multiple of attackV.
	 */
	private byte count;	
	private int goldUpgrade,goldRepair;
	/**
	 * init must run before setLV because getW and the HP bar size read anmtRole; at level 0 the
	 * bunker starts with 0 hp.
	 */
	public XBunker(){
		init();
		setLV(0);
		changeAction(ACTION_0);
	}
	public  XBunker(int x,int y){
		this();
		setX(x);
		setY(y);
	}
	/**
	 * Logic runs on every paint even when drawing is skipped as off screen, so off-screen bunkers
	 * still fight.
	 */
	public void paint(Canvas canvas){
		setXY(getX()-XPlay.map.getX(),getY()-XPlay.map.getY());
		if(!isOutScreen()){
			drawHP(canvas);			
			anmtRole[getLV()].paint(canvas,x,y);
			if(YActivity.isTest){
				canvas.drawCircle(getGunX()-XPlay.map.getX(),getGunY()-XPlay.map.getY(),attRadius,YView.paint);
			}
		}
		logic();
	}
	private void drawHP(Canvas canvas){
		if(!isDead()){					
			int tempX=x,tempY=y;
			// Centres the HP bar over the sprite and lifts it 10 pixels above it.
			tempX+=(anmtRole[getLV()].getImgW()-anmtHP.getImgW())>>1;tempY-=10;
			anmtHP.setFrame(0);anmtHP.paint(canvas,tempX,tempY);
			// Frame 1 is clipped to the remaining-hp share of the bar; hp 50 of hpMax 100 on an
			// 80-pixel bar shows 40 pixels over the frame-0 background.
			int tempW=hp*anmtHP.getImgW()/Math.max(1,hpMax);
			canvas.save();canvas.clipRect(tempX,tempY,tempX+tempW,tempY+anmtHP.getImgH());
			anmtHP.setFrame(1);anmtHP.paint(canvas,tempX,tempY);
			canvas.restore();
		}
	}
	/**
	 * Draws the modal dialog for play.bunker over the screen captured when it was touched, and
	 * applies whichever button is released.
	 */
	public static void drawBunkerUpgrade(Canvas canvas, Paint paint) {
		canvas.drawBitmap(YActivity.view.bmpScreen,0,0,null);
		Bitmap bmpGround=YActivity.view.play.bmpGround;
		CAnimation anmtButtonGround=YActivity.view.play.anmtButtonGround;
		CButton[]buttonYesNo=YActivity.view.play.buttonYesNo;
		XBunker bunker=YActivity.view.play.bunker;
		// Subtraction binds before >>, so this centres the panel: an 800-wide screen and a
		// 400-wide panel give x = 200.
		int x=YActivity.screenW-bmpGround.getWidth()>>1,y=YActivity.screenH-bmpGround.getHeight()>>1;
		canvas.drawBitmap(bmpGround,x,y,paint);
		String tempStr="";
		switch(bunker.getAction()){
		case ACTION_0:
		case ACTION_1:
			if(bunker.getLV()>=bunker.getLVMax()){
				tempStr="当前是："+name[bunker.getLV()]+"，等级"+bunker.getLV()+"^已达最高等级";
			}else{
				tempStr="当前是："+name[bunker.getLV()]+"，等级"+bunker.getLV()+"^升级为："+name[bunker.getLV()+1]+"，等级"+(bunker.getLV()+1)+"^升级费用："+bunker.goldUpgrade;
			}
			break;
		case ACTION_2:
			tempStr="当前是："+name[bunker.getLV()]+"，等级"+bunker.getLV()+"^维修费用："+bunker.goldRepair;		
			break;
		}
		CTools.drawStr(x+25,y+25,bmpGround.getWidth()-50,bmpGround.getHeight()-50,tempStr,canvas, paint,false,0xFFFFFFFF, 0xFF000000);
		// Button 0 sits at the panel's bottom-left corner and button 1 at its bottom-right,
		// because the x shift is (panel width - button background width) times i.
		for(byte i=0;i<2;i++){
			x=YActivity.screenW-bmpGround.getWidth()>>1;y=YActivity.screenH-bmpGround.getHeight()>>1;
			x+=(bmpGround.getWidth()-anmtButtonGround.getImgW())*i;
			y+=bmpGround.getHeight()-anmtButtonGround.getImgH();
			anmtButtonGround.setFrame(buttonYesNo[i].isTouchDownAll()?1:0);
			anmtButtonGround.paint(canvas,x,y);
			x+=anmtButtonGround.getImgW()-buttonYesNo[i].getW()>>1;
			y+=anmtButtonGround.getImgH()-buttonYesNo[i].getH()>>1;
			buttonYesNo[i].paint(canvas,x,y);
			if(buttonYesNo[i].isTouchDownUpOnce()){
				switch(i){
				case 0:
					// Confirm leaves the dialog first, then tries to spend gold; a successful
					// upgrade raises the level, which refills hp to the new hpMax, and saves.
					YActivity.view.bmpScreen=null;
					YActivity.view.play.changeState(XPlay.STATE_MAIN);
					switch(bunker.getAction()){
					case ACTION_0:
					case ACTION_1:
						if(bunker.getLV()<bunker.getLVMax()){
							if (XPlay.subtractGold(bunker.goldUpgrade)) {
								bunker.setLV(bunker.getLV()+1);
								YView.save.saveGameData(XSave.TYPE_DIAOBAO);
							} else {
								// Not enough gold: opens the payment flow with code 3 and posts a
								// message to the view handler.
								XPay.setPay((byte)3);
								Message msg = new Message();
								msg.obj = "金币不足";
								YView.handler.sendMessage(msg);
							}
						}
						break;
					case ACTION_2:
						// Repair restores full hp; unlike an upgrade it does not save.
						if (XPlay.subtractGold(bunker.goldRepair)) {
							bunker.hp=bunker.hpMax;
						}else {
							XPay.setPay((byte)3);
							Message msg = new Message();
							msg.obj = "金币不足";
							YView.handler.sendMessage(msg);
						}
						break;
					}	
					// A bunker still at zero hp stays in ACTION_2 so it can be repaired later.
					if(!bunker.isDead()){bunker.changeAction(ACTION_0);}
					break;
				case 1:
					// Cancel changes nothing except returning a living bunker to idle.
					if(!bunker.isDead()){bunker.changeAction(ACTION_0);}
					YActivity.view.bmpScreen=null;
					YActivity.view.play.changeState(XPlay.STATE_MAIN);
					break;
				}
			}
		}			
	}
	/**
	 * Returns true when this frame's touch selected the bunker, so logic skips combat that frame;
	 * touches in the tutorial state or on the player role are ignored.
	 */
	private boolean logicTouch(){
		boolean isTemp=false;
		if(XPlay.state==XPlay.STATE_TEACH){				
		}else if(!XPlay.roleMan.isPointInRectCollide(YView.pointDownX,YView.pointDownY)&&YView.isCheckManyTouchNew(YView.pointDownX,YView.pointDownY,YView.pointDownLastX,YView.pointDownLastY,x,y,getW(),getH())){
			// A destroyed upgraded bunker keeps its damaged frame; any other bunker resets to
			// frame 0 while the dialog is open.
			if(getLV()!=0&&isDead()){				
			}else{
				anmtRole[getLV()].setFrame(0);
			}
			YActivity.view.setBmpScreen();		
			YActivity.view.play.bunker=this;
			YActivity.view.play.changeState(XPlay.STATE_BUNKER);
			isTemp=true;
		}
		return isTemp;
	}
	private void logic(){
		if(logicTouch()){
			return;
		}
		switch(getLV()){
		// Level 0 is an empty site that only shows frame 1 and never fires.
		case 0:
			if(anmtRole[getLV()].getFrame()!=1){anmtRole[getLV()].setFrame(1);}
			break;
		default:
			switch(getAction()){
			// Idle first restores frame 1, then switches to firing on a later tick once an enemy
			// is in range.
			case ACTION_0:
				if(anmtRole[getLV()].getFrame()!=1){
					anmtRole[getLV()].setFrame(1);
				}else if(checkEnemyInRadius()!=null){
					changeAction(ACTION_1);
				}
				break;
			case ACTION_1:
				XEnemy tempEnemy=checkEnemyInRadius();					
				if(tempEnemy!=null){
					changeGunDir(getAngle(tempEnemy.roleX,tempEnemy.roleY));						
					// With attackV 8 at level 1, a shot lands on every eighth tick while a target
					// stays in range.
					if(count%attackV==0){
						// A false result from the enemy's subtractHP is treated as a kill; TYPE_20
						// enemies take damage without the hit reaction.
						if(!tempEnemy.subtractHP(att)){							
							if(tempEnemy.getAction()==CUFOBase.ACTION_DOWN){
								tempEnemy.typeDeath=XEnemy.TYPE_DEATH_2;
							}
							tempEnemy.changeAction(CUFOBase.ACTION_DEATH);
						}else if(tempEnemy.type!=XEnemy.TYPE_20){
							tempEnemy.changeAction(CUFOBase.ACTION_HIT);
						}							
						XPlay.effectAL.add(new XEffect(tempEnemy.roleX,tempEnemy.roleY,XEffect.TYPE_HIT));
						// The current frame selects a pair of offsetFireEffect columns for the
						// muzzle effect; frames outside 1 to 3 use no offset.
						int frame=anmtRole[getLV()].getFrame();
						byte tempX=0,tempY=0;
						switch(frame){
						case 1:
							tempX=offsetFireEffect[getLV()][0]; 
							tempY=offsetFireEffect[getLV()][1];
							break;
						case 2:						
							tempX=offsetFireEffect[getLV()][2]; 
							tempY=offsetFireEffect[getLV()][3];
							break;
						case 3:						
							tempX=offsetFireEffect[getLV()][4]; 
							tempY=offsetFireEffect[getLV()][5];
							break;
						}							
						XPlay.effectAL.add(new XEffect(getX()+getW()/2+tempX,getY()+tempY,XEffect.TYPE_ATT0));
						switch(getLV()){
						case 1:
							CTools.soundPoolPlay(CTools.soundPoolID[0],0,1);
							break;
						case 2:
							CTools.soundPoolPlay(CTools.soundPoolID[1],0,1);
							break;
						case 3:
							CTools.soundPoolPlay(CTools.soundPoolID[2],0,1);
							break;
						}							
					}
				}else{					
					changeAction(ACTION_0);
				}
				break;
			case ACTION_2:
				if(anmtRole[getLV()].getFrame()!=2){anmtRole[getLV()].setFrame(2);}
				break;
			}			
			// Checked after the action switch, so a bunker whose hp reached zero moves to ACTION_2
			// whatever it was doing.
			if(isDead()){
				changeAction(ACTION_2);
			}
			break;
		}	
		count=(byte)Math.max(0,count+1);
	}
	/**
	 * Muzzle-effect offsets per level, as x,y pairs for frames 1, 2 and 3, added to the bunker's
	 * top centre.
	 */
	private static final byte[][] offsetFireEffect={
		//0	1   2   3   4   5		说明
		{0,0,	0,0,	0,0,		//0
		},
		{-22,0,	0,0,	34,5,		//1
		},
		{-20,0,	5,0,	20,2,		//2
		},
		{-32,0,	0,0,	32,2,		//3
		}				
	};
	/**
	 * Horizontal over vertical distance from gun to target, with the divisor clamped to at least
	 * 1: gun (100,50) and target (130,20) give 30/30 = 1.
	 */
	public float getAngle(float roleX, float roleY) {
		return (roleX-getGunX())/Math.max(1,getGunY()-roleY);
	}
	public void changeGunDir(float f){
		boolean isTemp=false;
		if(isTemp){
			if(f>5){
				anmtRole[getLV()].setFrame(2);
			}else if(f>0.5){
				anmtRole[getLV()].setFrame(3);
			}else if(f>-0.5){
				anmtRole[getLV()].setFrame(2);
			}else if(f>-5){
				anmtRole[getLV()].setFrame(1);
			}else {
				anmtRole[getLV()].setFrame(2);
			}
		}else{
			anmtRole[getLV()].setFrame(1);
		}
	}
	/**
	 * Scans enemyAL from the end, so the most recently added hittable enemy inside the radius is
	 * chosen.
	 */
	public XEnemy checkEnemyInRadius(){
		XEnemy enemy=null;
		for(int i=XPlay.enemyAL.size()-1;i>=0;i--){
			enemy=XPlay.enemyAL.get(i);
			if(enemy.isAllowHit()&&isInAttRadius(enemy.roleX,enemy.roleY)){
				return enemy;
			}
		}
		return null;
	}
	public boolean isDead(){
		return hp<=0;
	}
	private void setXY(float x,float y){
		if(this.x!=x||this.y!=y){
			this.x=(int)x;this.y=(int)y;
		}
	}
	/**
	 * Changing level reloads every stat from data and refills hp to the new maximum.
	 */
	public void setLV(int i){
		lv=(byte)i;
		initAttribute(getLV());
	}
	public byte getLV(){
		return lv;
	}
	public byte getLVMax(){
		return lvMax;
	}
	public void setX(int i){
		if(X!=i){
			X=i;
		}
	}
	public void setY(int i){
		if(Y!=i){
			Y=i;
		}
	}
	public int getX(){
		return X;
	}
	public int getY(){
		return Y;
	}
	public int getW(){
		return anmtRole[getLV()].getImgW();
	}
	public int getH(){
		return anmtRole[getLV()].getImgH();
	}
	public int getGunX(){
		return getX()+(getW()>>1);
	}
	/**
	 * The gun point is the sprite's horizontal centre, a quarter of its height below the top.
	 */
	public int getGunY(){
		return getY()+(getH()>>2);
	}
	/**
	 * Screen-space test on x,y, so it is only meaningful after paint has set them.
	 */
	public boolean isOutScreen(){
		return x+getW()<0||x>YActivity.screenW||y+getH()<0||y>YActivity.screenH;
	}	
	/**
	 * Strict Euclidean distance test in map coordinates against attRadius.
	 */
	private boolean isInAttRadius(float x,float y){
		return Math.sqrt(Math.pow(getGunX()-x,2)+Math.pow(getGunY()-y,2))<attRadius;
	}
	/**
	 * Returns the first armed, undestroyed bunker whose horizontal span strictly contains both
	 * edges of rect; vertical position is not checked.
	 */
	public static XBunker getBunkerRecently(RectF rect) {
		for(XBunker bunker:XPlay.bunkerAL){
			if(bunker.getLV()!=0&&bunker.getAction()!=XBunker.ACTION_2){
				if(rect.left>bunker.getX()&&rect.right<bunker.getX()+bunker.getW()){
					return bunker;
				}		
			}
		}		
		return null;
	}
	/**
	 * Returns true if the bunker survives; otherwise hp is clamped to 0 and false is returned.
	 */
	public boolean subtractHP(short i){
		boolean isTemp=false;
		if(hp-i>0){
			hp-=i;isTemp=true;
		}else{
			hp=0;
		}
		return isTemp;
	}
	public void changeAction(byte action){
		if(getAction()==action){
		}else{
			this.action=action;
		}
	}
	public byte getAction(){
		return action;
	}
	//0生命	1攻击	2射程	3攻速	4升级费用	5维修费用
	private static final short[][] data={
		//0		1		2		3		4		5
		{0,		0,		0,		0,		1000,	0,		//0
		},
		{100,	100,	150,	8,		1500,	1000,	//1
		},
		{250,	150,	170,	6,		2000,	1500,	//2
		},
		{500,	200,	200,	4,		0,		2000,	//3
		}			
	};
	private static final String[] name={
		"空碉堡",
		"机枪碉堡",
		"土炮碉堡",
		"火炮碉堡",
	};
	/**
	 * Rows of data are indexed by level; level 3 has upgrade cost 0 because getLVMax blocks
	 * further upgrades.
	 */
	private void initAttribute(byte lv){
		hpMax=data[lv][0];hp=hpMax;
		att=data[lv][1];
		attRadius=data[lv][2];
		attackV=data[lv][3];
		goldUpgrade=data[lv][4];
		goldRepair=data[lv][5];
	}
	/**
	 * Later bunkers build their own CAnimation objects from the first non-null bunker's images and
	 * frame sizes, so each keeps its own frame state, while the HP bar object is shared.
	 */
	private void init(){
		for(XBunker bunker:XPlay.bunkerAL){
			if(bunker!=null){
				anmtRole=new CAnimation[bunker.anmtRole.length];
				for(byte i=0;i<anmtRole.length;i++){
					anmtRole[i]=new CAnimation();
					anmtRole[i].init(bunker.anmtRole[i].getImg(),bunker.anmtRole[i].getImgW(),bunker.anmtRole[i].getImgH());
				}
				anmtHP=bunker.anmtHP;
				return;
			}
		}
		anmtRole=new CAnimation[data.length];
		anmtRole[0]=new CAnimation(CTools.initBitmap("play/bunker0.png"),2,1);
		anmtRole[1]=new CAnimation(CTools.initBitmap("play/bunker1.png"),3,1);
		anmtRole[2]=new CAnimation(CTools.initBitmap("play/bunker2.png"),3,1);
		anmtRole[3]=new CAnimation(CTools.initBitmap("play/bunker3.png"),3,1);
		// Sized from getW, which reads anmtRole[0] while lv is still 0, so this must follow the
		// sprite loads; the bar is at least 50 pixels wide.
		anmtHP=new CAnimation(CTools.initBitmap("play/life2.png",Math.max(50,getW()-20),20),1,2);
	}
	/**
	 * Releases every animation; anmtHP may be the same object another bunker holds, because init
	 * shares it.
	 */
	public void free(){
		if(anmtRole!=null){
			for(byte i=0;i<anmtRole.length;i++){
				anmtRole[i].free();
				anmtRole[i]=null;
			}
			anmtRole=null;
		}
		if(anmtHP!=null){
			anmtHP.free();
			anmtHP=null;
		}		
	}
}
