/*
 * Sets up application-wide state at startup. onCreate stores a base context and a main-thread
 * Handler in static fields and configures the shared ImageLoader. When the "isautologin" flag in
 * the private "sfw" preferences is true, it also starts a login with the saved name and pass.
 * login fills the shared User, and sendRequest runs a LoginTask whose success path calls back into
 * setLogined, setUserName, setPassword and queryPeriodicals. showToast and ToastRunnable depend on
 * the static fields set in onCreate, so onCreate must have run before they are used.
 */
package com.normelor.shunheng;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.activity.SharedSession;
import com.normelor.shunheng.entity.User;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalApplication extends Application {

	@SuppressWarnings("static-access")
	public GlobalApplication() {
		super();
		// Instance field initializers run before this body, so the user = null initializer cannot
		// overwrite the User created here; after construction user is non-null, which login and
		// the user-backed accessors rely on.
		this.getUser();
	}

	/**
	 * Package-private so LoginTask can read and pass on the same User that login filled in.
	 */
	User user = null;
	private boolean collected;
	private String month;
	/**
	 * Null until onCreate runs; ToastRunnable builds its Toast from this context.
	 */
	public static Context appContext;

	private int pageCount;
	private String authToken;
	private String imageUrl;

	private int tabIndex;
	private String year;
	private String lastTitle;

	private String nickname;
	private String avatarUrl;
	private String email;
	/**
	 * Written only by setLoginFlag; isLoggedIn and setLogined use the User's own flag instead.
	 */
	private boolean loginFlag;
	private int orderType;

	/**
	 * Created in onCreate, which the platform calls on the main thread, so runnables posted
	 * through showToast run there.
	 */
	private static Handler mainHandler;
	/**
	 * One Toast shared by every ToastRunnable, so a new message replaces the text of the existing
	 * toast.
	 */
	static Toast toast;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getBaseContext();
		mainHandler = new Handler();
		// Must precede any displayImage call on the ImageLoader singleton, which NewsAdapter uses
		// directly.
		initImageLoader(getApplicationContext());// 初始化图片加载
		boolean isAutoLogin = isAutoLoginEnabled();
		if (isAutoLogin) {
			// The saved credentials come from the same "sfw" file as the auto-login flag; a
			// missing entry yields an empty string.
			String userName = getSharedPreferences("sfw", MODE_PRIVATE)
					.getString("name", "");
			String password = getSharedPreferences("sfw", MODE_PRIVATE)
					.getString("pass", "");
			// The login is asynchronous, so onCreate returns before the reply arrives and
			// isLoggedIn can still be false when the first screen opens.
			login(userName, password);
		}
	}

	public boolean isCollected() {
		return collected;
	}

	/**
	 * Returns the value just stored so a caller can set and test it in one expression.
	 */
	public boolean setCollected(boolean collected) {
		this.collected = collected;
		return collected;
	}

	public boolean isAutoLoginEnabled() {
		return getSharedPreferences("sfw", MODE_PRIVATE).getBoolean(
				"isautologin", false);
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * 初始化图片加载器
	 */
	public static void initImageLoader(Context context) {
		// Requests without their own options fall back to these: the launcher icon while loading,
		// for an empty URI and on failure, with results cached in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Three loader threads run one step below normal priority and take the newest queued
		// request first (LIFO), so the rows bound most recently load ahead of older ones; the
		// memory cache is an LRU of 2 * 1024 * 1024 bytes, i.e. 2 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSizePercentage(13)
				.defaultDisplayImageOptions(defaultOptions).writeDebugLogs() // 输出debug信息
				.build();
		ImageLoader.getInstance().init(config);
		Log.e("TAG", "cacheDir path="+ StorageUtils.getCacheDirectory(context).getAbsolutePath());
	}


	public User getUser() {

		// Lazily creates the User, so this never returns null.
		if (null == user) {
			user = new User();
		}

		return user;
	}

	private void login(String userName, String password) {
		
		if ( !isNetworkAvailable() ) {
			Toast.makeText(this, "网络未连接。", Toast.LENGTH_LONG).show();
		} else {
			// A name containing "@" is stored as both email and user name, so "a@b" fills both
			// fields while "alice" only sets the name; either way the name sent to the server is
			// the same.
			if (userName.contains("@")){
				user.setUserEmail(userName);
				user.setUserName(userName);
			} else user.setUserName(userName);
			user.setPassword(password);

			// password_re is null here, so sendRequest puts only userName and pwd in the body.
			sendRequest("http://www.periodical-server.example:9480/scient/common/loginAction.action", userName, password, null);
			 

		}
 
	}
	public static void showToast(String message) {
		// Posting to the main-thread handler lets any thread call this, but mainHandler is set
		// only in onCreate.
		mainHandler.post(new ToastRunnable(message));
	}

	final void queryPeriodicals() {
		// Called by LoginTask after a successful login; type 1 and the current user name form the
		// query body, and if building it throws, no task is started.
		String periodicalAction = "http://www.periodical-server.example:9480/scient/periodical/queryMyPeriodicalAction.action";
		try {
			JSONObject params = new JSONObject();
			params.put("type", 1);
			params.put("userName", user.getUserName());
			new QueryPeriodicalTask(this).execute(periodicalAction, params);
		} catch (Exception e) {
		}
	}
	public void sendRequest(String url, String userName,String password,String password_re){
		// The body depends on which passwords are given: with password_re it carries userName,
		// oldPwd = password and pwd = password_re; with only password it carries userName and pwd;
		// with neither it carries only userName.
		JSONObject params = new JSONObject();
		try {
			params.put("userName", userName);
			if ( null != password_re){
				params.put("oldPwd", password );
				params.put("pwd", password_re);
			}else {
				if (null != password){
					params.put("pwd", password);
				}
			}
			
			// The reply is handled in LoginTask.onPostExecute on the main thread; if a put throws,
			// the trace is printed and no request is sent.
			new LoginTask(this).execute(url, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 
	public void setUserName(String userName) {
		user.setUserName(userName);
		// Also copied into the static SharedSession.userName, so the name is reachable without
		// this object.
		SharedSession.userName = userName;
	}

	public String getUserName() {
		return user.getUserName();
	}

	public void setLogined(boolean loginFlag) {
		// Changes the User's flag, which isLoggedIn reads; the loginFlag field is left as it was.
		user.setLogined(loginFlag);
	}

	public boolean isLoggedIn() {
		return user.isLogined();
	}
	public void setPassword(String password) {
		user.setPassword(password);
	}
	
	public String getPassword () {
		return user.getPassword();
	}
 
	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthToken() {
		return authToken;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
	 
	public void setTabIndex(int i) {
		this.tabIndex = i;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
	}

	public void setLastTitle(String title) {
		this.lastTitle = title;
	}

	public String getLastTitle() {
		return lastTitle;
	}
	/**
	 * 自定义进度条
	 */
    public static Dialog createLoadingDialog(Context context, String msg) {  
    	  
        // Inflates my_progress_dialog, starts the loading animation on its image and puts msg in
        // the tip text; the caller must show the returned dialog.
        LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.my_progress_dialog, null);// 得到加载view  
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局  
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);  
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字  
        // 加载动画  
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(  
                context, R.anim.loading_animation);  
        // 使用ImageView显示动画  
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);  
        tipTextView.setText(msg);// 设置加载信息  
          
        Dialog loadingDialog = new Dialog(context, R.style.dialog_no_bg);// 创建自定义样式dialog
          
        loadingDialog.setCancelable(true);// 可以用“返回键”取消  
        // Only the dialog_view layout becomes the content, sized to fill its parent.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.FILL_PARENT,  
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
        return loadingDialog;  
  
    }
	/**
	 * 判断当前系统是否有可用网络
	 */
	public boolean isNetworkAvailable() {
		// A network that is still connecting counts as available; no active network gives false.
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
		if (netWorkInfo == null || !netWorkInfo.isConnectedOrConnecting()) {
			return false;

		}
		return true;
	}
}
