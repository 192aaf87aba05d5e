/*
 * Mutable holder of a tab's two image ids and its label, set one by one through setters.
 */
package com.normelor.shunheng.entity;

//主界面标签：未选中图标、选中图标与名称
public class TabGalleryData {

	private int picId;
	private int picId2;
	private String picName;

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public int getPicId2() {
		return picId2;
	}

	public void setPicId2(int picId2) {
		this.picId2 = picId2;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}
}
