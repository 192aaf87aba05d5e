/*
 * Holds a user's name, email, password and login flag, plus server action addresses.
 * sendLoginRequestAndProcessResult packs the credentials into a JSON object and hands it to a
 * PostJsonTask. The task's listener writes the reply's status into oprStatus, and callers read
 * that value through the return value or through getOprStatus. checkEmail is a static pattern
 * check that needs no instance.
 */
package com.normelor.shunheng.entity;

import android.util.Log;

import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.PostJsonTask;
import com.normelor.shunheng.http.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	
	  public static final String TAG = "User";
	 
	  
	  private String userName = null;
	  private String userEmail = null;
	  private String password = null;
	  private boolean isLogined = false;
	
	  public static final String baseUrl = "http://api.reader-service.example:9480/scient/";
	  public static final String exhibition_all = "http://api.reader-service.example:9480/scient/information/queryAllInformationAction.action"; //所有展览
	  public static final String exhibition_root = "http://api.reader-service.example:9480/scient/information/queryRootInformationAction.action";//全网展览
	  public static final String exhibition_root_child = "http://api.reader-service.example:9480/scient/information/queryChildInformationAction.action";//展览栏目
	  public static final String exhibition_root_news = "http://api.reader-service.example:9480/scient/news/queryNewsAction.action" ;//新闻展览
	  public static final String exhibition_content = "http://api.reader-service.example:9480/scient/information/queryInformationContentAction.action";  //展览内容
	  
	  /**
	   * loginUrl and the addresses after it are built by appending an action path to baseUrl, so
	   * they follow any change to baseUrl. The exhibition addresses above repeat the full address
	   * and would need separate edits.
	   */
	  public static final String loginUrl = baseUrl + "common/loginAction.action";//登陆
	  
	  public static final String logoutUrl = baseUrl + "common/logoutAction.action";//登出
	  
  	  public static final String registerUrl = baseUrl + "common/registerUserAction.action"; //注册
  	  
  	  public static final String forgetPwdUrl = baseUrl + "common/findPwdAction.action"; //忘记密码
  	  
  	  public static final String modifyPwdUrl = baseUrl + "common/updateUserAction.action"; //修改密码
  	  
  	  public static final String checkUserIsExitedUrl = baseUrl + "common/existsUserAction.action";//判断用户是否存在
  	  
  	  public static final String queryActivitiesUrl = baseUrl + "common/queryActivityAction.action";//查询活动
  	  
  	  
  
 
	  public boolean isLogined() {
		return isLogined;
	}
	  /**
	   * Last status reported by the server, and -1 until a reply has been processed. It is written
	   * from the request listener, and -1 is also the fallback given to JsonUtils.optInt when the
	   * status is read.
	   */
	  int oprStatus = -1;
	
	  public int getOprStatus() {
		return oprStatus;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public static boolean checkEmail(String email){
	      boolean flag = false; 
	      String check ="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	      flag = email.matches(check);
	      if(flag){
	    	  System.out.println("合法－－－－－－>");       	  
	      }
	      return flag; 
	   }
	  
	  

/**
 * 发送登陆/修改密码请求,请求结束后更新 oprStatus
 * 
 * @param newPassword 不为 null 时 password 作为旧密码提交
 * @return 当前的操作状态
 */
public int sendLoginRequestAndProcessResult(String url,final String userName,String password, String newPassword ){
	
		// Fields depend on the arguments. With newPassword set, password is sent as oldPwd and
		// newPassword as pwd; with only password set, it is sent as pwd; with both null, only
		// userName is sent.
		JSONObject object = new JSONObject();
	 		
		try {
			object.put("userName", userName);	
			
			if( newPassword != null ){
				object.put("oldPwd",password);
				object.put("pwd",newPassword);
			}else if(password != null){
				object.put("pwd", password);
			}
			
			// The listener casts the task's result to JSONObject, so the task must deliver one. An
			// exception inside the try is printed and leaves oprStatus as it was.
			PostJsonTask task = new PostJsonTask(url, new RequestListener() {
				
				@Override
				public void onRequestServerEnd(Object result) {
					Log.i(TAG, "requset end");

					JSONObject json = (JSONObject) result;
					Log.i(TAG, json.toString() + "---result");
					try {
						oprStatus = JsonUtils.optInt(json, "status", -1);
						 	Log.i(TAG, "request status result: " + oprStatus);
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onRequestServerBegin() {
					Log.i(TAG, "request start");

				}
			});
			
			task.execute(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returns oprStatus as it stands once execute returns. If the listener has not yet run,
		// this is the value left by an earlier request, or -1, and the new status only shows later
		// through getOprStatus.
		return oprStatus;
 }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	

}
