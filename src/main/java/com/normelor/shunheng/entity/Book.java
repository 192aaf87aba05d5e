/*
 * Book record with id, image, page count, and a readPage that starts at zero.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

public class Book extends JsonBean{
	
	public String id;
	public String image;
	public int onlineType;
	public int  pageCount;
	public int readPage=0; //默认阅读的第一页
	public String year,month;
	
}
