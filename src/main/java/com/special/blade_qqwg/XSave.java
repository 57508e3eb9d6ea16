/*
 * Persists five save records, each in its own private app file picked by a TYPE_ constant.
 * Checkpoints are 20 bytes, gold is an int, grenade and pager counts are one byte each from the
 * role's weapons, and bunkers are a level byte plus an int hp each. Saving encodes into memory and
 * then writes the file; loading reads the whole file into memory and decodes it. The constructor
 * sets defaults, while refresh loads only checkpoints and gold.
 */
package com.special.blade_qqwg;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class XSave {
	public static final byte defaultValue = -1;
	public static final byte TYPE_CHECKPOINTDATA = 0;
	public static final byte TYPE_GOLD = 1;
	public static final byte TYPE_SHOULEI = 2;
	public static final byte TYPE_HUJIUQI = 3;
	public static final byte TYPE_DIAOBAO = 4;
	/**
	 * 文件名
	 */
	public final String[] fileNamedata = { "yy_saveCheckPointData",
			"yy_saveGold", "yy_saveShouLei", "yy_saveHuJiuQi", "yy_saveDiaoBao" };
	/**
	 * 存档关卡解锁等情况
	 */
	public final byte[] saveCheckPointData = new byte[20];
	/**
	 * 金币
	 */
	public int saveGold;

	public XSave() {
		initAll();
	}

	/**
	 * 存档
	 */
	public void saveGameData(byte type) {
		try {
			// MODE_PRIVATE replaces any earlier content of the file.
			FileOutputStream fos = YActivity.activity.openFileOutput(
					fileNamedata[type], Context.MODE_PRIVATE);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			saveGameData(dos, type);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void saveGameData(DataOutputStream dos, byte type) {
		try {
			switch (type) {
			case TYPE_CHECKPOINTDATA:
				for (byte i = 0; i < saveCheckPointData.length; i++) {
					dos.writeByte(saveCheckPointData[i]);
				}
				break;
			case TYPE_GOLD:
				dos.writeInt(saveGold);
				break;
			case TYPE_SHOULEI:
				// Counts are written with writeByte, so only their low eight bits are stored.
				dos.writeByte(XPlay.roleMan.weapon[1].number);
				break;
			case TYPE_HUJIUQI:
				dos.writeByte(XPlay.roleMan.weapon[2].number);
				break;
			case TYPE_DIAOBAO:
				// One level byte plus one int hp per bunker, in list order; reading relies on the
				// same list size and order.
				for (XBunker bunker : XPlay.bunkerAL) {
					dos.writeByte(bunker.getLV());
					dos.writeInt(bunker.hp);
				}
				break;
			}
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读档
	 */
	public void readGameData(byte type) {
		try {
			// A missing file throws, the exception is caught and printed, and the in-memory values
			// stay unchanged.
			FileInputStream fis = YActivity.activity.openFileInput(fileNamedata[type]);
			byte[] byteArray = new byte[fis.available()];
			fis.read(byteArray);
			ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
			DataInputStream dis = new DataInputStream(bis);
			readGameData(dis, type);
			fis.close();
			bis.close();
		} catch (IOException e) {
			System.out.println("无存档记录"+type);
			e.printStackTrace();
		}
	}

	private void readGameData(DataInputStream dis, byte type) {
		try {
			switch (type) {
			case TYPE_CHECKPOINTDATA:
				for (byte i = 0; i < saveCheckPointData.length; i++) {
					saveCheckPointData[i] = dis.readByte();
				}
				break;
			case TYPE_GOLD:
				saveGold = dis.readInt();
				break;
			case TYPE_SHOULEI:
				XPlay.roleMan.weapon[1].number=dis.readByte();
				break;
			case TYPE_HUJIUQI:
				XPlay.roleMan.weapon[2].number=dis.readByte();
				break;
			case TYPE_DIAOBAO:
				for (XBunker bunker : XPlay.bunkerAL) {
					bunker.setLV(dis.readByte());
					// The stored int is narrowed back to short.
					bunker.hp=(short) dis.readInt();
				}
				break;
			}
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读档并赋值给类变量
	 */
	public void refresh() {
		readGameData(TYPE_CHECKPOINTDATA);
		readGameData(TYPE_GOLD);
	}

	/**
	 * 删除存档
	 */
	public boolean clear(byte type) {
		// Only checkpoints and gold have in-memory defaults to restore; the result is whether the
		// file was deleted.
		switch(type)
		{
		case TYPE_CHECKPOINTDATA:
			initCheckPointData();
			break;
		case TYPE_GOLD:
			initGold();
			break;
		}
		return YActivity.activity.deleteFile(fileNamedata[type]);
	}
	
	public boolean checkFile(String fileName){
		String[] tempFileName = YActivity.activity.fileList();
		for (byte i = 0; i < tempFileName.length; i++) {
			// Matches by prefix, not by whole name.
			if(tempFileName[i].startsWith(fileName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除所有存档
	 */
	public boolean clearAll() {
		initAll();
		byte count = 0;
		for (byte i = 0; i < fileNamedata.length; i++) {
			if (YActivity.activity.deleteFile(fileNamedata[i])) {
				count++;
			}
		}
		// True if at least one save file was deleted.
		return count > 0;
	}
	private void initAll(){
		initCheckPointData();
		initGold();
	}
	private void initCheckPointData() {
		for (byte i = 0; i < saveCheckPointData.length; i++) {
			saveCheckPointData[i] = defaultValue;
		}
		// Every slot is -1 except the first, which is 0.
		saveCheckPointData[0] = 0;
	}
	private void initGold() {
		saveGold = YActivity.isTest ? 5118 : 118;
	}
}
