/*
 * Catalog entry with text content and start and end pages, both zero by default.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

public class PeriodicalCatalog extends JsonBean {
	
	public String content="" ;
	public int page=0;  //章节起始页
	public int endPage=0; //章节结束页

}
