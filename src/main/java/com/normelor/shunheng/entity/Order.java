package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

public class Order extends JsonBean{
	
	
	public String id; //id 
	public String price; //价格
	public String count; //购买数量
	/**
	 * total is a string as well; nothing here checks that it equals price times count.
	 */
	public String total; //合计 = 价格  * 数量
	

}
