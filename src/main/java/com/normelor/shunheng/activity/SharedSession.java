/*
 * Holds process-wide mutable state in public static fields that any caller can read or overwrite:
 * the current book, flags recording which initial loads have run, cached operation and catalog
 * lists, the user name and past years, plus a connectivity check. Nothing here resets these
 * fields, so their values last as long as the process.
 */
package com.normelor.shunheng.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.entity.PeriodicalCatalog;

import java.util.ArrayList;
import java.util.List;

public class SharedSession {
	public static Book currentBook = null;
	
	/**初始化数据
	 * 是否已经在线加载过
	 * */
	public static boolean hasOnlineLoad = false;
	
	/**初始化数据
	 * 是否已经加载过当期
	 * */
	public static boolean hasPeriodLoad = false;
	
	/**初始化数据
	 * 是否已经加载过操作项
	 * */
	public static boolean hasBookOperationLoad = false;
	
	/**
	 * 操作项列表
	 * */
	public static List<BookOperation> bookOperations = new ArrayList<BookOperation>();
	
	/**定义请求返回值*/
	public static final int RETURN_CODE = 100000;
	
	public static List<PeriodicalCatalog> mPeriodicalCatalogList = new ArrayList<PeriodicalCatalog>();
	
    /**
     * 判断当前网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
    	ConnectivityManager cm = (ConnectivityManager) context
    			.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// No active network gives null, which reads as disconnected; a network that is still
    	// connecting already counts as connected.
    	NetworkInfo ni = cm.getActiveNetworkInfo();
    	return ni != null && ni.isConnectedOrConnecting();
    }

	/**用户信息*/
	public static String userName="";

	/**往期精品的年份*/
	public static ArrayList<String> beforeYears = new ArrayList<String>();
	
}
