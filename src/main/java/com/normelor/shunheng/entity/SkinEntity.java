/*
 * Plain holder for an int image id, a name and a flag string, all passed to the constructor and
 * each replaceable through its setter.
 */
package com.normelor.shunheng.entity;

public class SkinEntity {

	private int skinImg;
	private String skinName;
	private String flag;

	public SkinEntity(int skinImg, String skinName, String flag) {
		this.skinImg = skinImg;
		this.skinName = skinName;
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public int getSkinImg() {
		return skinImg;
	}

	public String getSkinName() {
		return skinName;
	}
	
	
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setSkinImg(int skinImg) {
		this.skinImg = skinImg;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
}
