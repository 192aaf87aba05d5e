package com.normelor.shunheng.http;

/**
 * Base class of the entities that JsonUtils fills from the server's JSON objects, field by field.
 */
public class JsonBean {
}
