/*
 * Builds the settings screen with account, skin, cache, sound, brightness, about, feedback,
 * update, share, help and exit rows. onCreate reads the user name and calls initViews, which wires
 * the rows and sound buttons to onClick and sets the sound switch from
 * ReaderFontHelper.soundEnabled. initViews also records the system brightness under "initial" in
 * the "screen" preferences. onClick compares the clicked view with each stored field and opens a
 * focusable PopupWindow, another activity, a background thread, a share or the exit dialog. The
 * account label and switch-account row are refreshed from app.isLoggedIn() in initViews,
 * onActivityResult and onResume.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.adapter.SkinAdapter;
import com.normelor.shunheng.common.ImageHelper;
import com.normelor.shunheng.common.ReaderFontHelper;
import com.normelor.shunheng.common.ServicePrefs;
import com.normelor.shunheng.common.SoundPlayer;
import com.normelor.shunheng.entity.SkinEntity;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.PostJsonTask;
import com.normelor.shunheng.ui.ExitDialogs;
import com.baidu.mobstat.StatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends StatActivity implements View.OnClickListener {
	/**
	 * The "screen" preferences file; initViews writes the system brightness found at start under
	 * "initial".
	 */
	SharedPreferences screenPrefs;
	HttpRequester dataHelper = new HttpRequester();
	LinearLayout skinLayout = null;
	LinearLayout soundLayout = null;
	LinearLayout cleanLayout = null;
	LinearLayout loginLayout = null;
	LinearLayout switchAccountLayout = null;
	LinearLayout aboutLayout = null;
	LinearLayout feedbackLayout = null;
	LinearLayout appUpdateLayout = null;
	LinearLayout shareLayout = null;
	LinearLayout helpLayout = null;
	LinearLayout exitLayout = null;
	SeekBar brightnessSeekBar = null;
	Button soundOnButton = null;
	Button soundOffButton = null;
	TextView appUpdateContent = null; // 软件新版本内容
	protected ImageHelper helper = null;
	TextView accountText = null;
	String userName;
	/**
	 * Request code 0 is used by both startLogin and the login row; onActivityResult reacts only to
	 * this code.
	 */
	int loginRequestCode = 0;
	GlobalApplication app = null;
	Handler handler = new SettingMessageHandler(
			this);
	private SharedPreferences.Editor prefsEditor;
	int resultStatus = -1;
	String resultMessage;
	String downloadMessage = null;
	int downloadState = -1;
	String downloadUrl = null;
	public Dialog updateDialog;

	private void initViews() {
		skinLayout = (LinearLayout) findViewById(R.id.skin_layout);
		soundLayout = (LinearLayout) findViewById(R.id.sound_layout);
		cleanLayout = (LinearLayout) findViewById(R.id.clean_layout);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		switchAccountLayout = (LinearLayout) findViewById(R.id.switch_account_layout);
		aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feed_layout);
		appUpdateLayout = (LinearLayout) findViewById(R.id.app_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		helpLayout = (LinearLayout) findViewById(R.id.help_layout);
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar);
		soundOnButton = (Button) findViewById(R.id.on_btn);
		soundOffButton = (Button) findViewById(R.id.off_btn);
		accountText = (TextView) findViewById(R.id.registerAndLogin);
		// When logged in, the label reads change password and the switch-account row shows;
		// otherwise the label reads register and login and the row is hidden.
		if (app.isLoggedIn()) {
			accountText.setText("修改密码");
			switchAccountLayout.setVisibility(View.VISIBLE);
		} else {
			accountText.setText("注册登录");
			switchAccountLayout.setVisibility(View.GONE);
		}
		skinLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		switchAccountLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		appUpdateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		soundOnButton.setOnClickListener(this);
		soundOffButton.setOnClickListener(this);
		ServicePrefs.init(this);
		SoundPlayer.loadSound(this);
		ReaderFontHelper.init(this);
		// The switch look follows soundEnabled as read after the three init calls above.
		if (ReaderFontHelper.soundEnabled) {
			showSoundOn();
		} else {
			showSoundOff();
		}
		// 255 is the top of the Settings.System.SCREEN_BRIGHTNESS scale and also the fallback when
		// no value is stored, so in that case the bar starts full.
		brightnessSeekBar.setMax(255);
		int brightness = android.provider.Settings.System.getInt(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		screenPrefs = getSharedPreferences("screen", MODE_PRIVATE);
		prefsEditor = screenPrefs.edit();
		prefsEditor.putInt("initial", brightness);
		// commit writes synchronously, so the starting brightness is stored before the user can
		// move the bar.
		prefsEditor.commit();
		brightnessSeekBar.setProgress(brightness);
		// The listener is attached after setProgress, so the initial position is not reported to
		// BrightnessSeekListener.
		brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/**
	 * Updates only the label; the switch-account row is left as it is.
	 */
	final void updateLoginState() {
		if (app.isLoggedIn()) {
			accountText.setText("修改密码");
		} else {
			accountText.setText("注册登录");
		}
	}

	private void showSoundOn() {
		soundOnButton.setBackgroundResource(R.drawable.set_switch_on_left);
		soundOffButton
				.setBackgroundResource(R.drawable.set_switch_off_white_right);
	}

	private void showSoundOff() {
		soundOnButton
				.setBackgroundResource(R.drawable.set_switch_off_white_left);
		soundOffButton.setBackgroundResource(R.drawable.set_switch_on_right);
	}

	final void startLogin() {
		// Uses loginRequestCode so that onActivityResult picks up a successful login.
		startActivityForResult(new Intent(this, LoginActivity.class),
				loginRequestCode);
	}

	private void checkVersion() {
		// Takes the first two dot-separated parts of the version name as integers. Example: "2.5"
		// gives requestUpdate(1, 2, 5), and "2.5.1" gives the same call. A name with only one
		// part, or with a non-numeric part, throws from split[1] or Integer.parseInt to the
		// caller.
		String version = ReaderFontHelper.getVersionName(this);
		String[] split = version.split("\\.");
		String mainVersion = "";
		String subVersion = "";
		for (int i = 0; i < split.length; i++) {
			mainVersion = split[0];
			subVersion = split[1];
		}
		requestUpdate(1, Integer.parseInt(mainVersion),
				Integer.parseInt(subVersion));
		Log.d("setting", "-------------version----" + version);
	}

	public void showExitDialog() {
		// The returned dialog is kept in updateDialog; ScreenBrightnessRestartListener receives
		// the dialog's callback.
		updateDialog = ExitDialogs.showExitDialog(SettingActivity.this,
				new ScreenBrightnessRestartListener(this));
	}

	public void requestUpdate(int type, int mainVersion, int subVersion) {
		// Posts {type, mainVersion, subVersion} to the update endpoint through a PostJsonTask, and
		// SettingRequestCallback handles the reply. A JSONException from put is only printed, and
		// no request is sent.
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("type", type);
			jsObj.put("mainVersion", mainVersion);
			jsObj.put("subVersion", subVersion);
			new PostJsonTask(
					"http://api.reader-service.example:9480/scient/software/downloadUpdateAction.action",
					new SettingRequestCallback(SettingActivity.this))
					.execute(jsObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showSkinPopup(final Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_skin_options, null, true);
		// Full width, content height and focusable, so it takes touches and key presses until
		// dismissed; the other show methods build their windows the same way.
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		Button skinCloseBtn = (Button) view.findViewById(R.id.skin_close);
		List skinList = buildSkinList();
		SkinAdapter skinAdapter = new SkinAdapter(this, skinList);
		// The confirm button gets HomeNavigateClickListener and the close button gets
		// DismissClickListener; both hold this window.
		view.findViewById(R.id.skin_confirm).setOnClickListener(new HomeNavigateClickListener(
						SettingActivity.this, window));
		skinCloseBtn.setOnClickListener(new DismissClickListener(this, window));
		// buildSkinList always returns nine entries, so the adapter and transparent selector are
		// always set.
		if (skinList != null && skinList.size() > 0) {
			gridView.setAdapter(skinAdapter);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
		// Anchored to the clicked row's window, centered vertically with no offset.
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void switchAccount(String username) {
		// The logout request runs on a new thread with the given name; onClick passes the userName
		// field, which onCreate or a successful login result sets.
		new Thread(new LogoutRequestTask(this, username)).start();
	}

	public void saveStringPref(String key, String value) {
		// Both preference writers use the "sfw" file and commit synchronously, ignoring the
		// returned result.
		SharedPreferences prefs = getSharedPreferences("sfw", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void setAutoLogin(boolean value) {
		SharedPreferences prefs = getSharedPreferences("sfw", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isautologin", value);
		editor.commit();
	}

	public List buildSkinList() {
		// Builds a fresh list of nine skins on each call, each with a drawable, a display name and
		// the string "0".
		List skinList = new ArrayList();
		skinList.add(new SkinEntity(R.drawable.set_skin00, "默认", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin01, "梦幻星空", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin02, "未来世界", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin03, "太空漫步", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin04, "多维空间", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin05, "侧向视角", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin06, "星际遨游", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin07, "古典优雅", "0"));
		skinList.add(new SkinEntity(R.drawable.set_skin08, "外生入侵", "0"));
		return skinList;
	}

	public void showCleanPopup(Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_clean_cache, null, true);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		Button cleanCloseBtn = (Button) view.findViewById(R.id.clean_close);
		// Confirm goes to ClearCacheClickListener and close goes to CancelClickListener; each
		// holds this window.
		view.findViewById(R.id.clean_confirm).setOnClickListener(new ClearCacheClickListener(this, window));
		cleanCloseBtn.setOnClickListener(new CancelClickListener(this, window));
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void sendFeedback(String username, String content) {
		// Feedback is sent on a new thread with the user name and text the caller passes.
		new Thread(new IdeaTrackTask(this, username, content)).start();
	}

	public void showAboutPopup(Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_about_info, null, true);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		TextView version = (TextView) view.findViewById(R.id.about_version);
		String currentVersion = ReaderFontHelper.getVersionName(this);
		// Shows the same version name that checkVersion parses.
		version.setText("Version:" + currentVersion);
		view.findViewById(R.id.about_confirm).setOnClickListener(new CloseClickListener(this, window));
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void showFeedbackPopup(Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_feed_back, null, true);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		Button feedbackConfirmBtn = (Button) view.findViewById(R.id.feed_confirm);
		EditText feedbackEdit = (EditText) view.findViewById(R.id.feed_back_edit);
		// SubmitInputClickListener receives the EditText itself, so it can read the text at click
		// time.
		feedbackConfirmBtn.setOnClickListener(new SubmitInputClickListener(this,
				feedbackEdit, window));
		view.findViewById(R.id.feed_close).setOnClickListener(new HideClickListener(this, window));
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void showHelpPopup(Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_help_system, null, true);
		// Unlike the other popups, this window is only as wide as its content; its confirm button
		// uses the about_confirm id from its own layout.
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.about_confirm).setOnClickListener(new SettingPopupDismissListener(this,
						window));
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void showAppUpdatePopup(Context mContext, View parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_app_update, null, true);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Stored in a field before checkVersion starts the request, so this popup's text view can
		// be reached outside this method.
		appUpdateContent = (TextView) view
				.findViewById(R.id.app_update_content);
		// Each opening of the update popup sends a new version check.
		checkVersion();
		Button appCloseBtn = (Button) view.findViewById(R.id.app_close);
		view.findViewById(R.id.app_update).setOnClickListener(new SettingDownloadClickListener(this,
						window));
		appCloseBtn
				.setOnClickListener(new SettingPopupCancelListener(this, window));
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful login from loginRequestCode updates the label, userName and the
		// switch-account row.
		if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
			accountText.setText("修改密码");
			app = (GlobalApplication) getApplication();
			userName = app.getUserName();
			switchAccountLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so only the fields set in initViews reach a branch; the
		// seek bar and any other view do nothing.
		if (skinLayout == v) {
			showSkinPopup(this, v);
		} else if (cleanLayout == v) {
			showCleanPopup(this, v);
		} else if (loginLayout == v) {
			if (!app.isLoggedIn()) {
				startActivityForResult(
						new Intent(this, LoginActivity.class),
						loginRequestCode);
			} else {
				startActivity(new Intent(this, ModifyActivity.class));
			}
		} else if (switchAccountLayout == v) {
			switchAccount(userName);
		} else if (aboutLayout == v) {
			showAboutPopup(this, v);
		} else if (feedbackLayout == v) {
			showFeedbackPopup(this, v);
		} else if (appUpdateLayout == v) {
			showAppUpdatePopup(this, v);
		} else if (shareLayout == v) {
			// Shares an empty text with the fixed download link and a null last argument.
			ReaderFontHelper.share(this,
					"",
					"http://api.reader-service.example:9480/scient2/software/ReaderApp.apk",
					null);
		} else if (exitLayout == v) {
			showExitDialog();
		} else if (soundOnButton == v) {
			// Both branches store has_sound as true and set soundEnabled; only switching from off
			// also plays the sound and makes the off button clickable again.
			if (ReaderFontHelper.soundEnabled) {
				soundOnButton.setClickable(false);
				ServicePrefs.putBoolean("has_sound", true);
				ReaderFontHelper.soundEnabled = true;
			} else {
				soundOffButton.setClickable(true);
				soundOnButton.setClickable(false);
				SoundPlayer.playSound();
				ServicePrefs.putBoolean("has_sound", true);
				ReaderFontHelper.soundEnabled = true;
			}
			showSoundOn();
		} else if (soundOffButton == v) {
			// Turning sound off changes state only while sound is on; the off look is shown either
			// way.
			if (ReaderFontHelper.soundEnabled) {
				soundOffButton.setClickable(false);
				soundOnButton.setClickable(true);
				ServicePrefs.putBoolean("has_sound", false);
				ReaderFontHelper.soundEnabled = false;
			}
			showSoundOff();
		} else if (helpLayout == v) {
			showHelpPopup(this, v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_setting);
		helper = new ImageHelper(this);
		app = (GlobalApplication) getApplication();
		userName = app.getUserName();
		initViews();
	}

	@Override
	public void onResume() {
		// The switch-account row shows only when logged in. The activity's own work runs before
		// super.onResume.
		app = (GlobalApplication) getApplication();
		// The logged-in branch leaves the label as initViews or onActivityResult set it.
		if (app.isLoggedIn()) {
			switchAccountLayout.setVisibility(View.VISIBLE);
		} else {
			switchAccountLayout.setVisibility(View.GONE);
			accountText.setText("注册登录");
		}
		super.onResume();
	}
}
