/*
 * Paces enemy spawning for one round of a stage, driven by logicRefreshEnemy once per game tick.
 * reSet loads the round's soldier quota, vehicle quota and table of allowed enemy types from
 * XData. The spawn methods then place carrier enemies through XEnemy.addEnemyOFLoad, fill their
 * cargo from that table and raise the appear counters. Other code lowers the live counters through
 * subtractPanzer and subtractSoldier. When both quotas have appeared, both live counters are zero
 * and XPlay.enemyAL is empty, the round advances or the stage is won.
 */
package com.special.blade_qqwg;

import android.util.Log;

import com.special.c.CTools;

import java.util.ArrayList;

public class XRefreshEnemy {

	/**
	 * Within this class, live counts are set to the quota in reSet and only fall, through the
	 * subtract methods. All counters are bytes, so a quota above 127 cannot be held.
	 */
	private byte numPanzerLive, numPanzerMax;// 装甲车数目
	/**
	 * Rises by one for each vehicle or family-4 carrier committed to a spawn; reset to zero in
	 * reSet.
	 */
	public byte numPanzerAppear;
	private byte numSoldierLive, numSoldierMax;// 士兵数目
	public byte numSoldierAppear;
	/**
	 * Values returned by getRefreshEnemyType: 0 spawns soldiers, 1 spawns vehicles, and 2 picks
	 * either with even odds.
	 */
	public final static byte REFRESHTYPE_0 = 0, REFRESHTYPE_1 = 1,
			REFRESHTYPE_2 = 2;
	/**
	 * Assigned only in reSet, so reSet must run before any spawn reads it. Entries are picked at
	 * random, so a repeated entry is more likely to be chosen.
	 */
	private byte[] arrayRefreshEnemy;

	public XRefreshEnemy() {
		init();
	}

	/** 刷新敌人逻辑 */
	public void logicRefreshEnemy() {
		// Nothing happens except on every 40th tick.
		if (isRefresh()) {
			// A round ends only when both quotas have appeared, both live counters are zero and no
			// enemy object remains. If the counters reach zero while XPlay.enemyAL still holds
			// objects, that is only logged.
			if (isRoundRefreshOver()) {// 本回合刷新都出现完成
				if (isLiveZero()) {// 没有存活的敌人
					if (XPlay.enemyAL.isEmpty()) {
						if (XPlay.map.isLastRound()) {
							// On the last round the state switches to win, and the star rating is
							// computed from the checkpoint and round count.
							YActivity.view.play
									.changeState(XPlay.STATE_WIN);
							YActivity.view.play.indexWinStar = XScore.getStar(
									XPlay.map.getCheckPoint(), XPlay.map
											.getCountRound());
						} else {
							// Otherwise the round counter advances and a round banner effect is
							// added at (400, 240).
							XPlay.map.setCountRound(XPlay.map
									.getCountRound() + 1);
							// 游戏播放“第二敌方到达”
							XPlay.effectAL.add(new XEffect(
									400.0F,
									240.0F,
									XEffect.TYPE_HUIHE));
						}
					} else {
						Log.e("XRefreshEnemy_logicRefreshEnemy",
								"XPlay.enemyAL.isEmpty() !=0"
										+ XPlay.enemyAL.size());
					}
				}
			} else {// 没有刷新完
				// 平衡敌人出现的比例
				if (isAppearAll_Soldier() || isAppearAll_Panzer()) {
					if (!isAppearAll_Soldier()) {
						refreshSoldier();
					} else if (!isAppearAll_Panzer()) {
						refreshPanzer();
					}
				} else {
					// Otherwise the kind that lags in percentage spawns. Soldiers at 30% and
					// vehicles at 50% give REFRESHTYPE_0; equal percentages toss a 50% coin.
					switch (getRefreshEnemyType()) {
					case REFRESHTYPE_0:
						refreshSoldier();
						break;
					case REFRESHTYPE_1:
						refreshPanzer();
						break;
					case REFRESHTYPE_2:
						if (CTools.random(50)) {
							refreshSoldier();
						} else {
							refreshPanzer();
						}
						break;
					}
				}
			}
		}
	}

	/** 刷怪频率 */
	private boolean isRefresh() {
		return YView.gameCount % 40 == 0;
	}

	/** 士兵是不是都刷新完, 存活不计算在内 */
	private boolean isAppearAll_Soldier() {
		return numSoldierAppear >= numSoldierMax;
	}

	/** 装甲车是不是都刷新完, 存活不计算在内 */
	private boolean isAppearAll_Panzer() {
		return numPanzerAppear >= numPanzerMax;
	}

	/** 士兵刷新百分比 */
	private byte getAppearRate_Soldier() {
		// Share of the quota that has appeared: 3 of 10 gives 30. A zero quota counts as 100, so
		// that kind never lags.
		return (byte) (numSoldierMax > 0 ? numSoldierAppear * 100
				/ numSoldierMax : 100);
	}

	/** 装甲车刷新百分比 */
	private byte getAppearRate_Panzer() {
		return (byte) (numPanzerMax > 0 ? numPanzerAppear * 100 / numPanzerMax
				: 100);
	}

	/** 刷士兵还是装甲车 */
	private byte getRefreshEnemyType() {
		byte tempRateA = getAppearRate_Soldier();
		byte tempRateB = getAppearRate_Panzer();
		return tempRateA < tempRateB ? REFRESHTYPE_0
				: tempRateA > tempRateB ? REFRESHTYPE_1 : REFRESHTYPE_2;
	}

	/** 获得刷新装甲车的数量 */
	private byte getRefreshNumPanzer(int remainingCount) {
		byte numOnce = 0;
		if (remainingCount > 0) {
			// The vehicle batch is random(1, half the remaining count, at least 1) and is then
			// capped at 4. For example, 10 remaining draws from random(1, 5), and any result above
			// 4 becomes 4.
			int tempNumOnce = CTools.random(1, Math.max(1, remainingCount >> 1));
			numOnce = (byte) Math.min(4, tempNumOnce);
		}
		return numOnce;
	}

	/** 获得刷新士兵的数量 */
	private byte getRefreshNumSoldier(int remainingCount) {
		byte numOnce = 0;
		if (remainingCount > 0) {
			// The soldier batch is random(4, 9), clipped to what remains, so 3 remaining gives 3.
			int tempNumOnce = CTools.random(4, 9);
			numOnce = (byte) Math.min(remainingCount, tempNumOnce);
		}
		return numOnce;
	}

	/** 通过某类型获得敌人 */
	public static ArrayList<Byte> getTypeAL(byte[] array, byte type) {
		ArrayList<Byte> tempAL = null;
		for (byte tempType : array) {
			switch (tempType) {
			case XEnemy.TYPE_0:
			case XEnemy.TYPE_5:
			case XEnemy.TYPE_10:
			case XEnemy.TYPE_15:
				if (type == XEnemy.TYPE_0 || type == XEnemy.TYPE_5 || type == XEnemy.TYPE_10 || type == XEnemy.TYPE_15) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			case XEnemy.TYPE_1:
			case XEnemy.TYPE_6:
			case XEnemy.TYPE_11:
			case XEnemy.TYPE_16:
				if (type == XEnemy.TYPE_1 || type == XEnemy.TYPE_6 || type == XEnemy.TYPE_11 || type == XEnemy.TYPE_16) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			case XEnemy.TYPE_2:
			case XEnemy.TYPE_7:
			case XEnemy.TYPE_12:
			case XEnemy.TYPE_17:
				if (type == XEnemy.TYPE_2 || type == XEnemy.TYPE_7 || type == XEnemy.TYPE_12 || type == XEnemy.TYPE_17) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			case XEnemy.TYPE_3:
			case XEnemy.TYPE_8:
			case XEnemy.TYPE_13:
			case XEnemy.TYPE_18:
				if (type == XEnemy.TYPE_3 || type == XEnemy.TYPE_8 || type == XEnemy.TYPE_13 || type == XEnemy.TYPE_18) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			case XEnemy.TYPE_4:
			case XEnemy.TYPE_9:
			case XEnemy.TYPE_14:
			case XEnemy.TYPE_19:
				if (type == XEnemy.TYPE_4 || type == XEnemy.TYPE_9 || type == XEnemy.TYPE_14 || type == XEnemy.TYPE_19) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			case XEnemy.TYPE_20:
			case XEnemy.TYPE_21:
			case XEnemy.TYPE_22:
			case XEnemy.TYPE_23:
				if (type == tempType) {
					if (tempAL == null) {
						tempAL = new ArrayList<Byte>();
					}
					tempAL.add(tempType);
				}
				break;
			}
		}
		return tempAL;
	}

	/** 获得所有装甲车 */
	public static ArrayList<Byte> getPanzer(byte[] array) {
		ArrayList<Byte> tempAL = null;
		for (byte tempType : array) {
			switch (tempType) {
			case XEnemy.TYPE_0:
			case XEnemy.TYPE_1:
			case XEnemy.TYPE_2:
			case XEnemy.TYPE_3:
			case XEnemy.TYPE_5:
			case XEnemy.TYPE_6:
			case XEnemy.TYPE_7:
			case XEnemy.TYPE_8:
			case XEnemy.TYPE_10:
			case XEnemy.TYPE_11:
			case XEnemy.TYPE_12:
			case XEnemy.TYPE_13:
			case XEnemy.TYPE_15:
			case XEnemy.TYPE_16:
			case XEnemy.TYPE_17:
			case XEnemy.TYPE_18:
				if (tempAL == null) {
					tempAL = new ArrayList<Byte>();
				}
				tempAL.add(tempType);
				break;
			}
		}
		return tempAL;
	}

	/** 刷士兵 */
	private void refreshSoldier() {
		// No soldiers spawn while any TYPE_22 in play still carries a family-4 entry.
		if (!isLoadTypeEnemyHaveSoldier()) {// 当前没有装载此类型的敌人
			ArrayList<Byte> tempSoldierAL = XRefreshEnemy.getTypeAL(
					arrayRefreshEnemy, XEnemy.TYPE_20);
			// The table must list TYPE_20 for soldiers to spawn at all. They then arrive either
			// through a TYPE_22 ship with family-4 or soldier cargo, or inside a TYPE_23.
			if (tempSoldierAL != null && !tempSoldierAL.isEmpty()) {// 刷新士兵表中是否有士兵
				// 筛选出运输车和运输机
				ArrayList<Byte> tempAL_0 = XRefreshEnemy.getTypeAL(
						arrayRefreshEnemy, XEnemy.TYPE_4);
				ArrayList<Byte> tempAL_1 = XRefreshEnemy.getTypeAL(
						arrayRefreshEnemy, XEnemy.TYPE_23);// 筛选出运输机

				if (tempAL_0 != null && !tempAL_0.isEmpty()
						&& tempAL_1 != null && !tempAL_1.isEmpty()) {// 既有运输车又有飞机
					// When both carrier kinds are available, a 50% coin chooses between the ship
					// route and a TYPE_23.
					if (CTools.random(50)) {// 运输船
						// The ship starts at a random x between the two far land bounds and on the
						// far sea line.
						int tempX = CTools.random(XPlay.map.getLandX_Far(0),
								XPlay.map.getLandX_Far(1));
						int tempY = XPlay.map.getSeaY_Far();

						ArrayList<Byte> tempArrayAL = new ArrayList<Byte>();
						// Once all vehicles have appeared, the ship carries a soldier batch
						// directly. Before that, it carries one family-4 entry, which counts
						// toward the vehicle quota, not the soldier quota.
						if (isAppearAll_Panzer()) {// 所有装甲车都以出完，出士兵
							byte tempNumOnce = getRefreshNumSoldier(numSoldierMax
									- numSoldierAppear);
							while (tempNumOnce-- > 0) {
								tempArrayAL.add(XEnemy.TYPE_20);
								numSoldierAppear++;
							}
						} else {
							byte tempType = tempAL_0.get(CTools.random(
									0, tempAL_0.size()));
							tempArrayAL.add(tempType);
							numPanzerAppear++;
						}
						XEnemy.addEnemyOFLoad(tempX, tempY, XEnemy.TYPE_22,
								tempArrayAL);
					} else {
						// A TYPE_23 is placed at (0, 0) with a soldier batch from
						// getLoadTypeArray, which also raises numSoldierAppear.
						XEnemy.addEnemyOFLoad(0, 0, XEnemy.TYPE_23,
								getLoadTypeArray(XEnemy.TYPE_23));
					}
				} else if (tempAL_0 != null && !tempAL_0.isEmpty()) {// 只有运输车
					int tempX = CTools.random(XPlay.map.getLandX_Far(0),
							XPlay.map.getLandX_Far(1));
					int tempY = XPlay.map.getSeaY_Far();

					ArrayList<Byte> tempArrayAL = new ArrayList<Byte>();
					if (isAppearAll_Panzer()) {// 所有装甲车都以出完，出士兵
						byte tempNumOnce = getRefreshNumSoldier(numSoldierMax
								- numSoldierAppear);
						while (tempNumOnce-- > 0) {
							tempArrayAL.add(XEnemy.TYPE_20);
							numSoldierAppear++;
						}
					} else {
						byte tempType = tempAL_0.get(CTools.random(
								0, tempAL_0.size()));
						tempArrayAL.add(tempType);
						numPanzerAppear++;
					}
					XEnemy.addEnemyOFLoad(tempX, tempY, XEnemy.TYPE_22,
							tempArrayAL);
				} else if (tempAL_1 != null && !tempAL_1.isEmpty()) {// 只有飞机
					XEnemy.addEnemyOFLoad(0, 0, XEnemy.TYPE_23,
							getLoadTypeArray(XEnemy.TYPE_23));
				} else {
					// 无运输车无战机
					Log.e("XRefreshEnemy_refreshSoldier", "回合数据中无运输车无战机，士兵无法登录，刷士兵失败");
					CTools.print(arrayRefreshEnemy);
				}
			} else {
				// 回合数据中无士兵
				Log.e("XRefreshEnemy_refreshSoldier", "回合数据中无士兵，刷士兵失败");
				CTools.print(arrayRefreshEnemy);
			}
		}
	}

	/** 刷装甲车 */
	private void refreshPanzer() {
		// Vehicles need a non-empty vehicle list and a TYPE_22 entry in the table. If either is
		// missing, the method only logs and prints the table, so the appear counts stay unchanged
		// and the next gated tick tries again.
		ArrayList<Byte> tempPanzerAL = XRefreshEnemy.getPanzer(arrayRefreshEnemy);// 所有能刷的坦克，除去运输机
		if (tempPanzerAL == null || tempPanzerAL.isEmpty()) {
			Log.e("XRefreshEnemy_refreshSoldier", "回合数据中无装甲车，刷装甲车失败");
			CTools.print(arrayRefreshEnemy);
			return;
		}

		// 筛选出要刷新的运输船
		ArrayList<Byte> tempAL_0 = XRefreshEnemy.getTypeAL(arrayRefreshEnemy,
				XEnemy.TYPE_22);
		if (tempAL_0 != null && !tempAL_0.isEmpty()) {// 有运输船

			int tempX = CTools.random(XPlay.map.getLandX_Far(0),
					XPlay.map.getLandX_Far(1));
			int tempY = XPlay.map.getSeaY_Far();
			// A random TYPE_22 entry is chosen as the ship, and its cargo comes from
			// getLoadTypeArray.
			byte tempType = tempAL_0.get(CTools.random(0,
					tempAL_0.size()));
			XEnemy.addEnemyOFLoad(tempX, tempY, tempType,
					getLoadTypeArray(tempType));
		} else {
			Log.e("XRefreshEnemy_refreshSoldier", "回合数据中无运输船，装甲车无法登录，刷装甲车失败");
			CTools.print(arrayRefreshEnemy);
		}
	}

	/**
	 * Builds a carrier's cargo and charges it to the quotas. Family-4 types and TYPE_23 get one
	 * soldier batch, TYPE_22 gets a vehicle batch drawn at random from getPanzer, and any other
	 * type gets null. Each added entry raises the matching appear counter, so calling this commits
	 * the spawn.
	 */
	public ArrayList<Byte> getLoadTypeArray(byte enemyType) {
		ArrayList<Byte> tempLoadAL = null;
		switch (enemyType) {
		case XEnemy.TYPE_4:
		case XEnemy.TYPE_9:
		case XEnemy.TYPE_14:
		case XEnemy.TYPE_19:
		case XEnemy.TYPE_23:
			tempLoadAL = new ArrayList<Byte>();
			byte tempNumOnce = getRefreshNumSoldier(numSoldierMax
					- numSoldierAppear);
			while (tempNumOnce-- > 0) {
				tempLoadAL.add(XEnemy.TYPE_20);
				numSoldierAppear++;
			}
			break;
		case XEnemy.TYPE_22:
			tempLoadAL = new ArrayList<Byte>();
			tempNumOnce = getRefreshNumPanzer(numPanzerMax - numPanzerAppear);
			ArrayList<Byte> tempPanzerAL = getPanzer(arrayRefreshEnemy);
			while (tempNumOnce-- > 0) {
				tempLoadAL.add(tempPanzerAL.get(CTools.random(0,
						tempPanzerAL.size())));
				numPanzerAppear++;
			}
			break;
		}
		return tempLoadAL;
	}

	/** 是否有运输船上装载运输车 */
	private boolean isLoadTypeEnemyHaveSoldier() {
		// Returns true as soon as any TYPE_22 in XPlay.enemyAL carries a family-4 entry.
		for (XEnemy e : XPlay.enemyAL) {
			switch (e.type) {
			case XEnemy.TYPE_22:
				for (Byte loadType : e.loadEnemyTypeAL) {
					switch (loadType) {
					case XEnemy.TYPE_4:
					case XEnemy.TYPE_9:
					case XEnemy.TYPE_14:
					case XEnemy.TYPE_19:
						return true;
					}
				}
				break;
			}
		}
		return false;
	}

	/** 本回合是否都刷新出来了，即使还有没死亡 */
	public boolean isRoundRefreshOver() {
		// The quotas have been reached, though enemies may still be alive.
		return isAppearAll_Soldier() && isAppearAll_Panzer();
	}

	/** 敌人是否都死亡了 */
	public boolean isLiveZero() {
		return getNumPanzerLive() == 0 && getNumSoldierLive() == 0;
	}

	public byte getNumPanzerMax() {
		return numPanzerMax;
	}

	public byte getNumPanzerLive() {
		return numPanzerLive;
	}

	public boolean subtractPanzer() {
		// Decrements and then clamps, so a counter at 0 stays 0. Returns false once none remain: 1
		// becomes 0 and gives false.
		numPanzerLive = (byte) Math.max(0, --numPanzerLive);
		return numPanzerLive > 0;
	}

	public byte getNumSoldierMax() {
		return numSoldierMax;
	}

	public byte getNumSoldierLive() {
		return numSoldierLive;
	}

	public boolean subtractSoldier() {
		numSoldierLive = (byte) Math.max(0, --numSoldierLive);
		return numSoldierLive > 0;
	}

	/**
	 * Loads round countRound of checkPoint. Slot [0][0] is the soldier quota, [0][1] is the
	 * vehicle quota and [1] is the type table. Live counters restart at the quotas and appear
	 * counters at zero.
	 */
	public void reSet(byte checkPoint, byte countRound) {
		numSoldierAppear = 0;
		numPanzerAppear = 0;

		numSoldierMax = XData.arrayRoundData[checkPoint][countRound][0][0];
		numSoldierLive = numSoldierMax;
		numPanzerMax = XData.arrayRoundData[checkPoint][countRound][0][1];
		numPanzerLive = numPanzerMax;
		arrayRefreshEnemy = XData.arrayRoundData[checkPoint][countRound][1];
	}

	private void init() {

	};

	public void free() {

	}
}
