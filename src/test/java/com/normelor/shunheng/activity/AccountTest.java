/*
 * Robolectric tests that drive the login, register, forgotten-password and change-password screens
 * by typing into fields and clicking buttons. They assert on the latest dialog's message, the last
 * toast, GlobalApplication and SharedSession state, and the server's answers. Helpers inherited
 * from AppTest start activities, wait for conditions, read toasts, call the server directly and
 * inspect started intents. Most flows wait for an answer dialog with dialogMessage and then call
 * confirm to reach the finish.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in, remember me, register, forgotten password and change password. */
public class AccountTest extends AppTest {

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String dialogMessage(final String what) throws Exception {
		// ProgressDialog is a subclass of AlertDialog, so loading spinners are excluded and only a
		// showing answer dialog counts.
		waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() {
		// Idling the main looper runs whatever the button's listener posted, such as finish,
		// before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts a fresh login screen each time and returns without waiting for the answer.
	 */
	private LoginActivity logIn(String name, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_name, name);
		type(login, R.id.et_paswd, password);
		login.findViewById(R.id.btn_load).performClick();
		return login;
	}

	@Test
	public void theRightPasswordLogsInAndLoadsTheUsersIssues() throws Exception {
		LoginActivity login = logIn("reader@example.com", "reader123");
		assertEquals("登录成功！", dialogMessage("the login message"));
		assertTrue(app().isLoggedIn());
		assertEquals("reader@example.com", SharedSession.userName);
		// ORs over every entry, so any bought entry with the expected id satisfies the check.
		boolean bought = false;
		for (com.normelor.shunheng.entity.BookOperation op : SharedSession.bookOperations) {
			bought |= op.buy && "o2026-02".equals(op.id);
		}
		assertTrue(bought);
		// Confirming the success dialog finishes the login with RESULT_OK.
		confirm();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void aWrongPasswordOrNoNetworkIsSaid() throws Exception {
		logIn("reader@example.com", "wrong");
		assertEquals("用户名或密码错误", dialogMessage("the refusal"));
		assertFalse(app().isLoggedIn());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app should refuse before any request and say so in a toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		logIn("reader@example.com", "reader123");
		assertEquals("网络未连接。", lastToast());
	}

	@Test
	public void rememberMeLogsInOnTheLoginScreenAndAtStart() throws Exception {
		// Ticking remember-me with empty fields is refused with a toast and leaves it off.
		LoginActivity login = start(LoginActivity.class);
		((CheckBox) login.findViewById(R.id.isAutoLogin)).setChecked(true);
		assertEquals("用户名或者密码不能为空", lastToast());
		assertFalse(login.isAutoLogin());

		type(login, R.id.et_name, "reader@example.com");
		type(login, R.id.et_paswd, "reader123");
		((CheckBox) login.findViewById(R.id.isAutoLogin)).setChecked(true);
		assertTrue(login.isAutoLogin());

		// A new login screen prefills the saved name and logs in by itself.
		LoginActivity again = start(LoginActivity.class);
		assertEquals("reader@example.com", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
		assertEquals("登录成功！", dialogMessage("the automatic login"));

		// Clears the logged-in state and reruns the application's onCreate, which should log in
		// again from the saved credentials.
		app().setLogined(false);
		app().onCreate();
		waitFor("the login at start", () -> app().isLoggedIn());
		assertEquals("reader123", app().getPassword());
	}

	@Test
	public void registeringANewNameMakesAnAccountThatLogsIn() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.et_name, "newcomer@example.com");
		type(register, R.id.et_paswd, "pass1234");
		type(register, R.id.et_confirm_paswd, "pass1234");
		register.findViewById(R.id.btn_ok).performClick();
		assertEquals("注册成功！可以登录了", dialogMessage("the registration"));
		assertTrue(register.registered);
		confirm();
		assertTrue(register.isFinishing());
		// The helper posts straight to the login action, and status 0 means it accepted the new
		// account.
		assertEquals(0, call("common/loginAction", "userName", "newcomer@example.com", "pwd", "pass1234").getInt("status"));

		// Registering the same name a second time is refused and leaves registered false.
		RegisterActivity twice = start(RegisterActivity.class);
		type(twice, R.id.et_name, "newcomer@example.com");
		type(twice, R.id.et_paswd, "other");
		type(twice, R.id.et_confirm_paswd, "other");
		twice.findViewById(R.id.btn_ok).performClick();
		assertEquals("该用户名已被注册，请换一个", dialogMessage("the second registration"));
		assertFalse(twice.registered);
	}

	@Test
	public void theRegisterFormChecksEmptyFieldsAndTheConfirmation() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.et_name, "someone@example.com");
		register.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入完整的信息。", lastToast());
		type(register, R.id.et_paswd, "abc123");
		type(register, R.id.et_confirm_paswd, "abc124");
		register.findViewById(R.id.btn_ok).performClick();
		assertEquals("输入的密码不一致，请重新输入。", lastToast());
		// No alert was ever created, so neither invalid form reached the server.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aForgottenPasswordNeedsAWellFormedKnownAddress() throws Exception {
		ForgetActivity forget = start(ForgetActivity.class);
		type(forget, R.id.et_forget_email, "not-an-address");
		forget.findViewById(R.id.btn_forget_ok).performClick();
		assertEquals("请输入正确的邮箱格式，如xxx＠xxx.com", lastToast());

		// A well-formed, known address gets the sent-password dialog, and confirming it finishes
		// the screen.
		type(forget, R.id.et_forget_email, "reader@example.com");
		forget.findViewById(R.id.btn_forget_ok).performClick();
		assertEquals("密码已发送到您的邮箱reader@example.com，请查收", dialogMessage("the answer"));
		confirm();
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changingThePasswordFromSettingsChecksTheFormAndTheNewOneLogsIn() throws Exception {
		// Creates the account straight on the server, so only the change-password flow goes
		// through the UI.
		call("common/registerUserAction", "userName", "changer@example.com", "pwd", "first1");
		logIn("changer@example.com", "first1");
		dialogMessage("the login");
		SettingActivity settings = start(SettingActivity.class);
		settings.findViewById(R.id.login_layout).performClick();
		// Only checks the started intent; Robolectric does not launch it, so the next line starts
		// ModifyActivity itself.
		assertEquals(ModifyActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

		ModifyActivity modify = start(ModifyActivity.class);
		type(modify, R.id.et_original_paswd, "first1");
		// The checks run in order: incomplete form, wrong original password, mismatched
		// confirmation, then success.
		modify.findViewById(R.id.btn_modify_ok).performClick();
		assertEquals("请输入完整的信息。", lastToast());
		type(modify, R.id.et_original_paswd, "wrong");
		type(modify, R.id.et_new_paswd, "second2");
		type(modify, R.id.et_confirm_paswd, "second2");
		modify.findViewById(R.id.btn_modify_ok).performClick();
		assertEquals("原始密码不正确。请重新输入。", lastToast());
		type(modify, R.id.et_original_paswd, "first1");
		type(modify, R.id.et_confirm_paswd, "second3");
		modify.findViewById(R.id.btn_modify_ok).performClick();
		assertEquals("输入的密码不一致，请重新输入。", lastToast());

		type(modify, R.id.et_confirm_paswd, "second2");
		modify.findViewById(R.id.btn_modify_ok).performClick();
		assertEquals("密码修改成功！", dialogMessage("the change"));
		confirm();
		assertTrue(modify.isFinishing());
		// The new password must now log in through the server.
		assertEquals(0, call("common/loginAction", "userName", "changer@example.com", "pwd", "second2").getInt("status"));
	}
}
