/*
 * Read-only exhibition entity. JsonUtils.parseBean fills its private fields by name, so each JSON
 * key must match a field name exactly, for example "bigUrl".
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.http.JsonBean;

//展览内容：名称、大图、小图、链接与说明
public class ExhibitionContent extends JsonBean {

	private String id;
	private String name;
	private String bigUrl;
	private String smallUrl;
	private String url;
	private String desc;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}
}
