/*
 * Exhibition category entity, filled by JsonUtils by field name or built directly through the
 * three-argument constructor.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

//展览栏目：编号、子栏目与名称
public class ExhibitionRoot extends JsonBean {

	private String id;
	private String childs;
	private String name;

	/**
	 * parseBean creates instances with Class.newInstance, which needs this no-argument
	 * constructor.
	 */
	public ExhibitionRoot() {
	}

	public ExhibitionRoot(String id, String childs, String name) {
		this.id = id;
		this.childs = childs;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getChilds() {
		return childs;
	}

	public String getName() {
		return name;
	}
}
