/*
 * Keeps game-wide static tallies of headshots, shots fired, hits, combo length and elapsed time,
 * and turns them into whole-number percentages and a 0–3 star rating for one level round. The
 * counters are shared statics, so reSet clears them before a new tally starts. addCountFire arms a
 * flag that addCountMingZhong clears, so each shot adds at most one hit.
 */
package com.special.blade_qqwg;

public class XScore {
	public static int countBaoTou;
	
	public static int getBaoTouLu(int tempGuanKa,int tempHuiHe) {//爆头率
		// Integer division truncates: 3 headshots against 4 enemies gives 300 / 4 = 75; the max
		// with 1 keeps a round with no enemies from dividing by zero.
		return  countBaoTou*100/Math.max(1, getEnemyNum(tempGuanKa, tempHuiHe));
	}
	private static int countKaiQiang;//开枪次数
	private static int countMingZhong;//命中次数
	
	public static int countLianJi;
	private static int countLianJiMax;
	private final static short lianJiTimeMax=48;
	/**
	 * The combo timer starts full; logicLianJi takes one off per call while it is above zero, and
	 * setLianJiMax refills it.
	 */
	private static short lianJiTime=lianJiTimeMax;
	
	public static int getEnemyNum(int tempGuanKa,int tempHuiHe) {//此回合敌人数量
		// The first row of the round's data holds two counts whose sum is taken as the enemy
		// total.
		byte[]tempArray = XData.arrayRoundData[tempGuanKa][tempHuiHe][0];
		return  tempArray[0] + tempArray[1];
	}
	
	public static void logicLianJi() {
		if(isLianJi()){lianJiTime--;}
	}
	
	public static void setLianJiMax() {//连击的最大时间
		lianJiTime=lianJiTimeMax;
	}
	
	public static int getZuiDaLianJi() {//获取最大连击数
		return countLianJiMax;
	}
	
	public static void addLianJi() {//加连击
		// Pre-increment, so the new combo length is the one compared with the record.
		countLianJiMax = Math.max(countLianJiMax, ++countLianJi);
	}
	
	public static boolean isLianJi() {
		return lianJiTime > 0 ? true : false;
	}
	
	public static int  getMingZhongLu(int tempGuanKa,int tempHuiHe) {//命中率
		// With no shots fired the divisor is 1 and the rate is 0.
		return countMingZhong*100/Math.max(1,countKaiQiang);
	}
	
	
	public static void addCountFire() {
		countKaiQiang++;
		
		isAllowCountMingZhongAdd = true;
	}
	
	private static boolean isAllowCountMingZhongAdd;

	public static void addCountMingZhong() {
		//一次开枪多次命中时，只算作一次命中
		if(isAllowCountMingZhongAdd) {
			countMingZhong++;
			isAllowCountMingZhongAdd = false;
		}
	}
	
	public static long getYouXiYongShi() {
		// Integer division by 1000 drops any remainder.
		return time/1000;
	}
	private static long time;
	
	public static void updateTime() {
		time += YActivity.view.FrameTime;
	}
	
	public static byte getStar(int tempGuanKa,int tempHuiHe) {//0-3 星
		int hp = XPlay.roleMan.hp;
		// Health counts up to 0.1 (scaled by 1200) and each rate up to 0.2, so the best possible
		// score is 0.5.
		float tempScore = hp / 1200F * 0.1F + getBaoTouLu(tempGuanKa,tempHuiHe) / 100F * 0.2F + getMingZhongLu(tempGuanKa,tempHuiHe) / 100F * 0.2F;
		float tempScoreMax = 0.5F;
		
		float tempRate = (tempScore / tempScoreMax);
		// Health and both rates count as fractions. For example, full health, 50% headshots and 50%
		// hits give 0.3 / 0.5 = 0.6, which is 2 stars.
		return tempRate > 0.8f ? (byte) 3 : (tempRate > 0.5f ? (byte) 2 : tempRate > 0 ? (byte) 1 : 0);
	}
	
	public static void reSet() {
		
		countBaoTou  = 0;
		
		countLianJi= 0;
		countLianJiMax= 0;
		
		countMingZhong= 0;//命中次数
		countKaiQiang= 0;
		
		time = 0;
	}
	
	
}
