package com.normelor.shunheng.entity;

//版面信息对象
public class Content {
	//版面信息属性/版面名称,uuid
	public int isRead; //是否已读
	/**
	 * isRead above is an int flag and starts at 0.
	 */
	public String name;
	public String id;
}
