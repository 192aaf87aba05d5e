/*
 * Price quote held as strings: unit price, count, total, buy type and online type.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

public class OrderPrice extends JsonBean{
	
	public String price; //单价
	public String count; //总数量
	public String total; //总价
	public String buyType; //订购类型
public String	onlineType; //在线下载类型
	
}
