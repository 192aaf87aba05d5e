/*
 * Final class with no members; there is nothing in it to reference.
 */
package com.normelor.shunheng.activity;

public final class Constants {
}
