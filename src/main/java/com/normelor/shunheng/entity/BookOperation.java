/*
 * Per-book flags for whether the book is collected and bought.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

public class BookOperation extends JsonBean{
	
	public String id;
	public boolean collect; 
	public boolean buy;

}
