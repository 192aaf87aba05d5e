/*
 * Empty class that declares no fields or methods.
 */
package com.normelor.shunheng.entity;

public class Demo {

}
