/*
 * Robolectric tests drive the account screens the way a user would: they click views, type into
 * fields and read texts, list rows and toasts, then assert on the screens started and on the
 * values held by QDCourseApplication. Screen changes are followed by popping the next started
 * intent and starting that activity by hand, because each screen here is launched separately.
 * Answers that depend on the server are awaited by polling, while checks the screen makes on its
 * own are read right after the click. Many tests log out and back in at the end, so a passing
 * assertion shows the server kept the change and not just the local copy.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.activity.IndexCrowdDetailsActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.MyLoginForgetPWDActivity;
import com.miladex.activity.MyLoginRegisterActivity;
import com.miladex.activity.MyRedpickVoucherActivity;
import com.miladex.activity.MySettingAboutActivity;
import com.miladex.activity.MySettingChangePwdActivity;
import com.miladex.activity.MySettingOptionsActivity;
import com.miladex.activity.MyTheCollectActivity;
import com.miladex.activity.MyTheInfoActivity;
import com.miladex.activity.MyTheInfoUpdatePhoneActivity;
import com.miladex.activity.MyTheInfoUserLevelActivity;
import com.miladex.activity.MyTheMsgActivity;
import com.miladex.activity.MyTheMsgDetalisActivity;
import com.miladex.activity.MyTheSettingActivity;
import com.miladex.app.QDCourseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class MyAccountJobsTest extends AppTest {

	/**
	 * Controller of the MainActivity built by myTab, kept so backToMyTab can drive the lifecycle
	 * of that same instance; it stays null until myTab runs, so backToMyTab must only follow myTab
	 * in the same test.
	 */
	private ActivityController<MainActivity> main;

	/** The My tab, hosted as the app does: MainActivity with rb_my checked. */
	private MainActivity myTab() {
		// setup() takes the activity through create, start and resume, so its views are laid out
		// before rb_my is clicked to show the My tab.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rb_my);
		return main.get();
	}

	/** The My tab after the user comes back to it from another screen. */
	private MainActivity backToMyTab() {
		// A pause followed by a resume plays the return from another screen; the tests rely on
		// this resume to see state changed elsewhere, such as a login or a logout done after the
		// tab was built.
		main.pause().resume();
		return main.get();
	}

	/** Asserts the screen opened by the last action and starts it with its intent. */
	private static <T extends Activity> T opened(Activity from, Class<T> type) {
		// getNextStartedActivity pops the intent from the queue, so each call sees the next screen
		// in order; if nothing was started it returns null and the getComponent call fails the
		// test.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	private static ListView waitForRows(Activity a, int id, int rows) {
		ListView list = (ListView) a.findViewById(id);
		// Waits on both the adapter and the exact row count, so a list that already has an adapter
		// but not yet the expected rows keeps the wait going.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static TextView row(ListView list, int position, int id) {
		// Passing null as the convertView inflates a fresh row, so the view shows only that
		// position's data and nothing left over from another row.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** The list of the favourites pager's page, once it shows the rows. */
	private static ListView page(MyTheCollectActivity a, int position, int rows) {
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id plus ":"
		// plus the position, so position 2 of order_pager is found under the tag ending in ":2";
		// the wait covers pages that are not yet created.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + position) != null);
		// The fragment is looked up again here because the lambda above only tests for it and does
		// not keep it.
		View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + position).getView();
		ListView list = (ListView) page.findViewById(R.id.lvOrderList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static void loginAs(String phone, String password) {
		// The login screen finishing is taken as the sign that the login succeeded; a refused
		// login shows a toast and leaves the screen open, as loginChecksInputAndServerAnswers
		// asserts.
		MyLoginActivity login = start(MyLoginActivity.class, null);
		type(login, R.id.edtPhone, phone);
		type(login, R.id.edtPwd, password);
		click(login, R.id.tvLogin);
		waitFor(login::isFinishing);
	}

	/** Waits for the latest dialog to hold the view, then clicks it. */
	private static void clickDialog(int id) {
		// getLatestDialog gives the most recently shown dialog; the wait covers dialogs that
		// appear only after an answer from the server. The id is searched in that dialog only, so
		// an id that also exists on the screen behind it is not matched there.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	// M1: logged in, the My tab shows nickname, level and the server's red-packet, points and voucher totals.
	@Test
	public void accountSummaryShowsTheLoggedInUser() {
		// Logging in comes before myTab, so the tab is already built in the logged-in state and
		// needs no resume.
		login();
		MainActivity a = myTab();
		assertEquals(View.VISIBLE, a.findViewById(R.id.llUserNameAndLevel).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tvMyLogin_Register).getVisibility());
		assertEquals("小明", text(a, R.id.userName));
		assertEquals("Lv3", text(a, R.id.userLevel));
		assertEquals("35", text(a, R.id.tvMyRedPickNum));
		assertEquals("10480", text(a, R.id.tvMyIntegralNum));
		assertEquals("70", text(a, R.id.tvMyVoucherNum));
	}

	// M2: logged out, the tab offers login; logging in there brings the user's summary back.
	@Test
	public void logInFromTheMyTab() {
		// Logged out, the tab hides the user block, and the totals read "0" as asserted here and
		// in logOut.
		MainActivity a = myTab();
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvMyLogin_Register).getVisibility());
		assertEquals("0", text(a, R.id.tvMyIntegralNum));
		click(a, R.id.tvMyLogin_Register);
		MyLoginActivity login = opened(a, MyLoginActivity.class);
		type(login, R.id.edtPhone, PHONE);
		type(login, R.id.edtPwd, PASSWORD);
		click(login, R.id.tvLogin);
		waitFor(login::isFinishing);
		// The tab was built before the login, so it is resumed to pick up the new state.
		a = backToMyTab();
		assertEquals("小明", text(a, R.id.userName));
		assertEquals("10480", text(a, R.id.tvMyIntegralNum));
	}

	/**
	 * Empty fields are refused by the screen itself, so the toast is read right after the click;
	 * the phone is checked before the password. The wrong password and the unknown number need the
	 * server, so their toasts are awaited.
	 */
	@Test
	public void loginChecksInputAndServerAnswers() {
		MyLoginActivity login = start(MyLoginActivity.class, null);
		click(login, R.id.tvLogin);
		assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edtPhone, PHONE);
		click(login, R.id.tvLogin);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edtPwd, "wrong1");
		click(login, R.id.tvLogin);
		waitForToast("密码错误！");
		// Only the phone changes while the password stays "wrong1", so the server answers for the
		// unknown user and not for the password.
		type(login, R.id.edtPhone, "13111111111");
		click(login, R.id.tvLogin);
		waitForToast("用户名不存在！");
		assertFalse(login.isFinishing());
		assertFalse(QDCourseApplication.isLogin());
	}

	// Every gated entry of the My tab leads a logged-out user to the login screen.
	@Test
	public void myTabEntriesNeedALogin() {
		MainActivity a = myTab();
		// Each click is checked on its own, because getNextStartedActivity pops one intent at a
		// time.
		for (int id : new int[] { R.id.llMyRedPick, R.id.llMyVoucher, R.id.tvMyInfo, R.id.tvMyCollect, R.id.tvMySysMsg }) {
			click(a, id);
			assertEquals(MyLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// Settings itself opens without a login, but its feedback and password entries do not; it
		// is built with a controller so its lifecycle can be played later.
		click(a, R.id.tvMySetting);
		Intent next = shadowOf(a).getNextStartedActivity();
		ActivityController<MyTheSettingActivity> settings = Robolectric.buildActivity(MyTheSettingActivity.class, next).setup();
		click(settings.get(), R.id.tvOptionFeedback);
		opened(settings.get(), MyLoginActivity.class);
		click(settings.get(), R.id.tvChangePwd);
		opened(settings.get(), MyLoginActivity.class);
		// Back in Settings from About, a logged-out user is sent to log in.
		click(settings.get(), R.id.tvAboutAPP);
		opened(settings.get(), MySettingAboutActivity.class);
		// This call order is the lifecycle Settings goes through when the user comes back from
		// About; on the resume a logged-out user is sent to the login screen and Settings
		// finishes.
		settings.pause().stop().restart().start().resume();
		opened(settings.get(), MyLoginActivity.class);
		assertTrue(settings.get().isFinishing());
	}

	// M3: register with the SMS code, then log in with the new account.
	@Test
	public void registerWithAnSmsCode() {
		MyLoginActivity login = start(MyLoginActivity.class, null);
		click(login, R.id.tvToGoal);
		MyLoginRegisterActivity reg = opened(login, MyLoginRegisterActivity.class);
		type(reg, R.id.edtUserName, "13612345678");
		// The code has to be requested first, so that smsCode can read the code issued for this
		// number.
		click(reg, R.id.tvGetVerifiCode);
		type(reg, R.id.edtVerifiCode, smsCode("13612345678"));
		type(reg, R.id.edtPwd, "secret88");
		click(reg, R.id.btnRegister);
		// Confirming the success dialog closes the register screen; the dialog's message is still
		// readable afterwards through getLatestDialog.
		clickDialog(R.id.positiveButton);
		assertEquals("注册成功！点击确定去登录！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		assertTrue(reg.isFinishing());
		loginAs("13612345678", "secret88");
		MainActivity a = myTab();
		// The new account has no nickname, so the tab shows the phone number as the user name,
		// with level 0.
		assertEquals("13612345678", text(a, R.id.userName));
		assertEquals("Lv0", text(a, R.id.userLevel));
	}

	/**
	 * Each row holds phone, code, password and the expected toast, and the fields are typed again
	 * on every step so that nothing carries over. The first bad field wins: in the second row,
	 * "1361234" has seven digits, so the phone-format message comes before the empty code is
	 * checked. The last row has a five-character password and gets the length message.
	 */
	@Test
	public void registerChecksInputCodeAndDuplicates() {
		MyLoginRegisterActivity reg = start(MyLoginRegisterActivity.class, null);
		String[][] steps = { { "", "", "", "手机号不能为空！" }, { "1361234", "", "", "请输入正确的手机号！" },
				{ "13612345678", "", "", "验证码不能为空！" }, { "13612345678", "123456", "", "密码不能为空！" },
				{ "13612345678", "123456", "12345", "密码长度不符！" } };
		for (String[] s : steps) {
			type(reg, R.id.edtUserName, s[0]);
			type(reg, R.id.edtVerifiCode, s[1]);
			type(reg, R.id.edtPwd, s[2]);
			click(reg, R.id.btnRegister);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		click(reg, R.id.tvGetVerifiCode);
		String code = smsCode("13612345678");
		// Chooses a code that surely differs from the one issued: "111111" if the issued code is
		// "000000", and "000000" otherwise.
		type(reg, R.id.edtVerifiCode, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.edtPwd, "secret88");
		click(reg, R.id.btnRegister);
		waitForToast("短信验证码错误！");
		// The code field still holds the wrong code, yet a number that is already registered gets
		// the duplicate-user message.
		type(reg, R.id.edtUserName, PHONE);
		click(reg, R.id.btnRegister);
		waitForToast("用户名已被注册！");
		assertFalse(reg.isFinishing());
	}

	// M4: reset a forgotten password with the SMS code; the new password logs in, the old one no more.
	@Test
	public void resetAForgottenPassword() {
		MyLoginActivity login = start(MyLoginActivity.class, null);
		click(login, R.id.tvForgetPwd);
		MyLoginForgetPWDActivity forget = opened(login, MyLoginForgetPWDActivity.class);
		type(forget, R.id.edtPhone, PHONE);
		click(forget, R.id.tvGetVerifiCode);
		type(forget, R.id.edtVerifiCode, smsCode(PHONE));
		type(forget, R.id.edtPwd, "newpass1");
		type(forget, R.id.edtPwd2, "newpass1");
		click(forget, R.id.btnRegister);
		clickDialog(R.id.positiveButton);
		assertTrue(forget.isFinishing());
		// A fresh login screen is used, since the old PASSWORD must now be refused after the
		// reset.
		login = start(MyLoginActivity.class, null);
		type(login, R.id.edtPhone, PHONE);
		type(login, R.id.edtPwd, PASSWORD);
		click(login, R.id.tvLogin);
		waitForToast("密码错误！");
		loginAs(PHONE, "newpass1");
		assertTrue(QDCourseApplication.isLogin());
	}

	/**
	 * The two checks on the confirmation field are made by the screen and read at once, with the
	 * empty field coming before the mismatch. "123456" was never issued, so the server calls it
	 * illegal. With the code still illegal, an unknown number then gets the missing-user message.
	 */
	@Test
	public void resetChecksConfirmationCodeAndUser() {
		MyLoginForgetPWDActivity forget = start(MyLoginForgetPWDActivity.class, null);
		type(forget, R.id.edtPhone, PHONE);
		type(forget, R.id.edtVerifiCode, "123456");
		type(forget, R.id.edtPwd, "newpass1");
		click(forget, R.id.btnRegister);
		assertEquals("确认密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.edtPwd2, "newpass2");
		click(forget, R.id.btnRegister);
		assertEquals("确认密码与前次输入不相同！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.edtPwd2, "newpass1");
		click(forget, R.id.btnRegister);
		waitForToast("非法验证码！");
		type(forget, R.id.edtPhone, "13111111111");
		click(forget, R.id.btnRegister);
		waitForToast("该用户不存在！");
	}

	// M5: log out in Settings; the My tab shows the logged-out state again.
	@Test
	public void logOut() {
		login();
		MainActivity a = myTab();
		click(a, R.id.tvMySetting);
		MyTheSettingActivity settings = opened(a, MyTheSettingActivity.class);
		click(settings, R.id.btnExitLogin);
		// Logging out finishes Settings, so the test comes back to the tab by resuming it.
		assertTrue(settings.isFinishing());
		a = backToMyTab();
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvMyLogin_Register).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.llUserNameAndLevel).getVisibility());
		assertEquals("0", text(a, R.id.tvMyRedPickNum));
		// The profile entry is gated again after the logout.
		click(a, R.id.tvMyInfo);
		opened(a, MyLoginActivity.class);
	}

	// M6: edit nickname, sex, profession and e-mail; the tab and a later login show the saved profile.
	@Test
	public void editMyProfile() {
		login();
		MainActivity a = myTab();
		click(a, R.id.tvMyInfo);
		MyTheInfoActivity info = opened(a, MyTheInfoActivity.class);
		assertEquals("小明", text(info, R.id.edit_userNickname));
		assertEquals("男", text(info, R.id.tv_userSex));
		assertEquals("学生", text(info, R.id.tv_userProf));
		assertEquals(PHONE, text(info, R.id.tv_userPhone));
		assertEquals("xiaoming@example.com", text(info, R.id.edit_userEmail));
		type(info, R.id.edit_userNickname, "大明");
		click(info, R.id.ll_userSex);
		// The sex chooser is a dialog with its own btn_Save, separate from the screen's btn_Save
		// that is clicked later, so clickDialog is needed here to reach the dialog's button.
		clickDialog(R.id.llFemale);
		clickDialog(R.id.btn_Save);
		assertEquals("女", text(info, R.id.tv_userSex));
		click(info, R.id.ll_userProf);
		// The expected profession is read from the same array the chooser lists, at index 1, which
		// is the item clicked on the next line.
		String prof = info.getResources().getStringArray(R.array.my_the_info_user_prof)[1];
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(prof, text(info, R.id.tv_userProf));
		type(info, R.id.edit_userEmail, "daming@example.com");
		click(info, R.id.btn_Save);
		// Saving waits for the server, so the screen finishes later.
		waitFor(info::isFinishing);
		assertEquals("大明", text(backToMyTab(), R.id.userName));
		// Logging out and in again reloads the profile from the server, so these asserts check
		// what was stored there.
		QDCourseApplication.exitLogin();
		login();
		info = start(MyTheInfoActivity.class, null);
		assertEquals("大明", text(info, R.id.edit_userNickname));
		assertEquals("女", text(info, R.id.tv_userSex));
		assertEquals(prof, text(info, R.id.tv_userProf));
		assertEquals("daming@example.com", text(info, R.id.edit_userEmail));
	}

	@Test
	public void profileRefusesAnInvalidEmail() {
		login();
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		type(info, R.id.edit_userEmail, "daming@");
		click(info, R.id.btn_Save);
		// A bad e-mail is refused by the screen before any request is made, so the toast is there
		// right after the click and the screen stays open.
		assertEquals("请输入有效的邮箱格式！", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
	}

	// M6: a save the server refuses (here for an account it no longer knows) is not kept.
	@Test
	public void refusedProfileSaveIsNotKept() {
		login();
		// Replacing the stored user id with "99" makes the save go out for an account the server
		// does not know, so it is refused and the application keeps the old nickname "小明".
		QDCourseApplication.setUserId("99");
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		type(info, R.id.edit_userNickname, "大明");
		click(info, R.id.btn_Save);
		waitForToast("修改失败！");
		assertFalse(info.isFinishing());
		assertEquals("小明", QDCourseApplication.getUserName());
	}

	// M7: pick a picture from the gallery; it is uploaded and becomes the user's avatar.
	@Test
	public void changeMyAvatar() throws Exception {
		login();
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		click(info, R.id.ll_userImg);
		clickDialog(R.id.chooseFromBox);
		// The pick was started for a result; its intent is kept so the result can be delivered
		// back to this same request.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 60 by 60 PNG is written to the cache dir, and the cursor set next maps the content uri
		// to that file's path in the DATA column.
		File picture = new File(info.getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.test/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { picture.getPath() } });
		shadowOf(info.getContentResolver()).setCursor(uri, cursor);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The upload finishes after the result is handled, so the wait lasts until the stored
		// avatar path carries the upload prefix.
		waitFor(() -> QDCourseApplication.getUserImg().startsWith("/uploads/head/1_"));
		String avatar = QDCourseApplication.getUserImg();
		// M7: the square picture stays square.
		try (InputStream in = new URL("http://media.example" + avatar).openStream()) {
			Bitmap uploaded = BitmapFactory.decodeStream(in);
			// The 60 by 60 square comes back scaled to 200 by 200, with width still equal to
			// height.
			assertEquals("200x200", uploaded.getWidth() + "x" + uploaded.getHeight());
		}
		QDCourseApplication.exitLogin();
		login();
		assertEquals(avatar, QDCourseApplication.getUserImg());
	}

	@Test
	public void cancelledPictureIsRefused() {
		login();
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		click(info, R.id.ll_userImg);
		clickDialog(R.id.chooseFromBox);
		// A cancelled pick brings no data, and the screen reports this with a toast at once.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("获取图片失败！请重新选取！", ShadowToast.getTextOfLatestToast());
		// M7: a gallery entry whose file can't be read (decoded as on a device: no bitmap).
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		click(info, R.id.ll_userImg);
		clickDialog(R.id.chooseFromBox);
		Uri uri = Uri.parse("content://gallery.test/images/8");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { new File(info.getCacheDir(), "gone.png").getPath() } });
		shadowOf(info.getContentResolver()).setCursor(uri, cursor);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Toasts are cleared so the next assertion can't pass on the toast left over from the
		// cancelled pick.
		ShadowToast.reset();
		// The first pick intent was already popped, so this one is the request started by the
		// second click.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(uri));
		assertEquals("获取图片失败！请重新选取！", ShadowToast.getTextOfLatestToast());
	}

	// M8: the membership level screen shows the user's level as text and progress.
	@Test
	public void viewMyMembershipLevel() {
		login();
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		// The profile shows the bare level "3", while the level screen below shows "Lv 3".
		assertEquals("3", text(info, R.id.tv_userLevel));
		click(info, R.id.ll_userLevel);
		MyTheInfoUserLevelActivity level = opened(info, MyTheInfoUserLevelActivity.class);
		assertEquals("Lv 3", text(level, R.id.tv_userLevel));
		ProgressBar bar = (ProgressBar) level.findViewById(R.id.pb_progressbar_level);
		// The progress is set after the screen opens, so the wait lasts until the bar reads 3.
		waitFor(() -> bar.getProgress() == 3);
	}

	// M9: bind a new phone with the code sent to it; the profile shows it and a later login keeps it.
	@Test
	public void changeMyBoundPhone() {
		login();
		MyTheInfoActivity info = start(MyTheInfoActivity.class, null);
		click(info, R.id.ll_userPhone);
		// The phone screen is started for a result, and its intent is kept so the result can be
		// handed back to the same request.
		Intent next = shadowOf(info).getNextStartedActivityForResult().intent;
		MyTheInfoUpdatePhoneActivity phone = start(MyTheInfoUpdatePhoneActivity.class, next);
		assertEquals("已绑定手机号：" + PHONE, text(phone, R.id.tvOldPhone));
		type(phone, R.id.editNewPhone, "13611112222");
		click(phone, R.id.tvGetVerifiCode);
		waitForToast("验证码发送成功，请注意查收！");
		type(phone, R.id.editVerifiCode, smsCode("13611112222"));
		click(phone, R.id.btnBand);
		waitFor(phone::isFinishing);
		// The two activities were started separately, so the phone screen's result code and intent
		// are delivered to the profile by hand.
		shadowOf(info).receiveResult(next, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		assertEquals("13611112222", text(info, R.id.tv_userPhone));
		// showedToast looks at every toast shown, so this proves the returned result was not
		// treated as a failed picture pick.
		assertFalse(ShadowToast.showedToast("获取图片失败！请重新选取！"));
		QDCourseApplication.exitLogin();
		login();
		assertEquals("13611112222", QDCourseApplication.getUserPhone());
	}

	@Test
	public void phoneChangeChecksInputAndCode() {
		login();
		MyTheInfoUpdatePhoneActivity phone = start(MyTheInfoUpdatePhoneActivity.class, null);
		// With no new phone typed, asking for a code is refused at once; binding with no code is
		// refused in the same way.
		click(phone, R.id.tvGetVerifiCode);
		assertEquals("请输入新手机号！", ShadowToast.getTextOfLatestToast());
		click(phone, R.id.btnBand);
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		// A code with no new phone was never issued, so the server answers that there is no such
		// code.
		type(phone, R.id.editVerifiCode, "123456");
		click(phone, R.id.btnBand);
		waitForToast("没有这个验证码！");
		type(phone, R.id.editNewPhone, "13611112222");
		click(phone, R.id.tvGetVerifiCode);
		waitForToast("验证码发送成功，请注意查收！");
		String code = smsCode("13611112222");
		// The same trick as in the register test: a code that surely differs from the issued one.
		type(phone, R.id.editVerifiCode, code.equals("000000") ? "111111" : "000000");
		click(phone, R.id.btnBand);
		waitForToast("验证码错误！");
		assertFalse(phone.isFinishing());
	}

	// M10: my favourite courses, schools and crowdfunding projects, each page from the server.
	@Test
	public void viewMyFavourites() {
		login();
		MainActivity a = myTab();
		click(a, R.id.tvMyCollect);
		MyTheCollectActivity collect = opened(a, MyTheCollectActivity.class);
		assertEquals("我的收藏", text(collect, R.id.tvSchNewChoFavTitle));
		// The crowdfunding page is selected before the pages are read; pages 0, 1 and 2 hold three
		// courses, three schools and three crowds.
		click(collect, R.id.rb_crowd);
		ListView courses = page(collect, 0, 3);
		assertEquals("天河博学教育", row(page(collect, 1, 3), 0, R.id.tvSchoolTitle).getText().toString());
		assertEquals(3, page(collect, 2, 3).getCount());
		// Clicking the first row of page 0 opens course details, which shows that page holds
		// courses, here the course with id "1".
		courses.performItemClick(null, 0, 0);
		Intent details = shadowOf(collect).getNextStartedActivity();
		assertEquals(FindCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("courseId"));
	}

	// M10: after favouriting an ended crowd, its card's view reused for a running crowd as scrolling
	// does loses the stopped clock.
	@Test
	public void favouriteCrowdCardsShowTheirOwnState() {
		login();
		// Crowd "3" has ended; once it is favourited, the crowd page has four rows and it is the
		// one at position 2.
		IndexCrowdDetailsActivity ended = start(IndexCrowdDetailsActivity.class, new Intent().putExtra("courseId", "3"));
		waitFor(() -> text(ended, R.id.tvCourseTitle).length() > 0);
		click(ended, R.id.tvCollect);
		waitForToast("收藏成功！");
		MyTheCollectActivity collect = start(MyTheCollectActivity.class, null);
		click(collect, R.id.rb_crowd);
		ListView crowds = page(collect, 2, 4);
		View card = crowds.getAdapter().getView(2, null, crowds);
		assertEquals("已结束", text(card, R.id.tvCrowdStatus));
		crowds.getAdapter().getView(0, card, crowds);
		assertEquals("众筹中", text(card, R.id.tvCrowdStatus));
		// Index 0 of getCompoundDrawables is the left drawable, so null means the reused card no
		// longer shows the stopped clock.
		assertNull(((TextView) card.findViewById(R.id.tvRediuasDay)).getCompoundDrawables()[0]);
	}

	// M11: the system messages list, and a message's details.
	@Test
	public void readSystemMessages() {
		login();
		MainActivity a = myTab();
		click(a, R.id.tvMySysMsg);
		MyTheMsgActivity msgs = opened(a, MyTheMsgActivity.class);
		// Four messages are expected; the second one, clicked below, has no red packet, so its
		// claim button is gone.
		ListView list = waitForRows(msgs, R.id.lvMsgList, 4);
		assertEquals("五一红包大放送", row(list, 0, R.id.tvMsgTitle).getText().toString());
		list.performItemClick(null, 1, 1);
		MyTheMsgDetalisActivity detail = opened(msgs, MyTheMsgDetalisActivity.class);
		// The time is filled in only after the details load, so the label's text is awaited first.
		String time = waitForText((TextView) detail.findViewById(R.id.tvTime), "");
		assertTrue(time, time.startsWith("发布时间："));
		assertEquals("新课程上线通知", text(detail, R.id.tvTitle));
		assertTrue(text(detail, R.id.tvContent).startsWith("UI设计实战班"));
		assertEquals(View.GONE, detail.findViewById(R.id.tvGetRedpick).getVisibility());
	}

	// M12: claim a message's red packet: the dialog shows, the total grows and the packet is listed.
	@Test
	public void claimARedPacketFromAMessage() {
		login();
		MyTheMsgActivity msgs = start(MyTheMsgActivity.class, null);
		ListView list = waitForRows(msgs, R.id.lvMsgList, 4);
		list.performItemClick(null, 0, 0);
		MyTheMsgDetalisActivity detail = opened(msgs, MyTheMsgDetalisActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvGetRedpick).getVisibility());
		click(detail, R.id.tvGetRedpick);
		// Closing the dialog ends the claim: the total goes from 35 to 40, so this packet is worth
		// 5, and the packet list grows from the 4 rows seen in viewMyRedPacketsAndVouchers to 5.
		clickDialog(R.id.cancle);
		assertEquals(40, QDCourseApplication.getUserRedpick());
		assertTrue(detail.isFinishing());
		// REDPICK_VOCHER 0 opens the red-packet list, and the newly claimed packet is its first
		// row.
		Intent intent = new Intent().putExtra("REDPICK_VOCHER", 0);
		MyRedpickVoucherActivity packets = start(MyRedpickVoucherActivity.class, intent);
		ListView rows = waitForRows(packets, R.id.lvRedPickList, 5);
		assertEquals("五一红包大放送", row(rows, 0, R.id.tvTitle).getText().toString());
	}

	@Test
	public void aRedPacketIsClaimedOnce() {
		login();
		// The message is opened straight from its extras; msgIsMoney "1" makes the claim button
		// work here.
		Intent intent = new Intent().putExtra("msgId", "4").putExtra("msgIsMoney", "1");
		MyTheMsgDetalisActivity detail = start(MyTheMsgDetalisActivity.class, intent);
		click(detail, R.id.tvGetRedpick);
		// The first claim raises the total from 35 to 43, so this packet is worth 8; the second
		// claim is refused and the total stays 43.
		waitFor(() -> QDCourseApplication.getUserRedpick() == 43);
		detail = start(MyTheMsgDetalisActivity.class, intent);
		click(detail, R.id.tvGetRedpick);
		waitForToast("领取失败！");
		assertEquals(43, QDCourseApplication.getUserRedpick());
	}

	// M13: my red packets (REDPICK_VOCHER 0) and my vouchers (1) from the My tab.
	@Test
	public void viewMyRedPacketsAndVouchers() {
		login();
		MainActivity a = myTab();
		click(a, R.id.llMyRedPick);
		MyRedpickVoucherActivity packets = opened(a, MyRedpickVoucherActivity.class);
		assertEquals("红包", text(packets, R.id.tvSchNewChoFavTitle));
		ListView rows = waitForRows(packets, R.id.lvRedPickList, 4);
		assertEquals("节日红包", row(rows, 0, R.id.tvTitle).getText().toString());
		assertEquals("5", row(rows, 0, R.id.tvImgValue).getText().toString());
		// The fourth packet, at index 3, shows the expired mark.
		assertEquals(View.VISIBLE, rows.getAdapter().getView(3, null, rows).findViewById(R.id.ivIsPassed).getVisibility());
		// The tab is still alive behind the packet list, so its voucher entry can be clicked
		// straight away.
		click(a, R.id.llMyVoucher);
		MyRedpickVoucherActivity vouchers = opened(a, MyRedpickVoucherActivity.class);
		assertEquals("消费券", text(vouchers, R.id.tvSchNewChoFavTitle));
		rows = waitForRows(vouchers, R.id.lvRedPickList, 3);
		assertEquals("开学季消费券", row(rows, 0, R.id.tvTitle).getText().toString());
	}

	// M26: the push toggle stops and resumes push, and Settings remembers it.
	@Test
	public void turnPushOffAndOn() {
		MyTheSettingActivity settings = start(MyTheSettingActivity.class, null);
		ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggle_jpush);
		// Push starts on; stopping it is stored, so a new Settings screen shows the toggle off
		// until it is clicked again.
		assertTrue(toggle.isChecked());
		click(settings, R.id.toggle_jpush);
		assertTrue(JPushInterface.isPushStopped(settings));
		settings = start(MyTheSettingActivity.class, null);
		assertFalse(((ToggleButton) settings.findViewById(R.id.toggle_jpush)).isChecked());
		click(settings, R.id.toggle_jpush);
		assertFalse(JPushInterface.isPushStopped(settings));
	}

	// M27: send feedback from Settings.
	@Test
	public void sendFeedback() {
		login();
		MyTheSettingActivity settings = start(MyTheSettingActivity.class, null);
		click(settings, R.id.tvOptionFeedback);
		MySettingOptionsActivity options = opened(settings, MySettingOptionsActivity.class);
		click(options, R.id.btn_summit);
		// Empty feedback is refused by the screen itself; a sent one waits for the server and then
		// closes the screen.
		assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
		type(options, R.id.edt_option, "希望增加更多少儿课程");
		click(options, R.id.btn_summit);
		waitForToast("提交成功！");
		assertTrue(options.isFinishing());
	}

	// M28: change my password; the new one logs in.
	@Test
	public void changeMyPassword() {
		login();
		MyTheSettingActivity settings = start(MyTheSettingActivity.class, null);
		click(settings, R.id.tvChangePwd);
		MySettingChangePwdActivity change = opened(settings, MySettingChangePwdActivity.class);
		type(change, R.id.edtOldPwd, PASSWORD);
		type(change, R.id.edtNewPwd1, "abcdef");
		type(change, R.id.edtNewPwd2, "abcdef");
		click(change, R.id.btnPost);
		waitForToast("修改成功！");
		assertTrue(change.isFinishing());
		// After logging out, only the new password is tried, and it has to log in.
		QDCourseApplication.exitLogin();
		loginAs(PHONE, "abcdef");
		assertTrue(QDCourseApplication.isLogin());
	}

	@Test
	public void passwordChangeChecksInputAndOldPassword() {
		login();
		MySettingChangePwdActivity change = start(MySettingChangePwdActivity.class, null);
		// The local checks run in order: old password, then the confirmation, then whether the two
		// new ones match. Only a full form reaches the server, which refuses the wrong old
		// password "wrong1".
		click(change, R.id.btnPost);
		assertEquals("请输入原密码！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edtOldPwd, "wrong1");
		type(change, R.id.edtNewPwd1, "abcdef");
		click(change, R.id.btnPost);
		assertEquals("请输入确认密码！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edtNewPwd2, "abcdeg");
		click(change, R.id.btnPost);
		assertEquals("2次输入的新密码不同！请检查！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edtNewPwd2, "abcdef");
		click(change, R.id.btnPost);
		waitForToast("原密码错误！");
		assertFalse(change.isFinishing());
		// M28: the server can't be reached.
		BackendServer.stop();
		click(change, R.id.btnPost);
		waitForToast("请求失败！");
		assertFalse(change.isFinishing());
	}

	// M29: About shows the app's name and version.
	@Test
	public void readAboutTheApp() {
		MyTheSettingActivity settings = start(MyTheSettingActivity.class, null);
		click(settings, R.id.tvAboutAPP);
		MySettingAboutActivity about = opened(settings, MySettingAboutActivity.class);
		// The shown name is compared with the app_name resource, and the version is only checked
		// for its prefix.
		assertEquals(about.getString(R.string.app_name), text(about, R.id.tvAppName));
		assertTrue(text(about, R.id.tvAppVersion).startsWith("版本号："));
	}

	// M30: check for updates.
	@Test
	public void checkForUpdates() {
		MyTheSettingActivity settings = start(MyTheSettingActivity.class, null);
		click(settings, R.id.llCheckForUpdate);
		// The toast is read straight after the click, without waiting for it.
		assertEquals("当前为最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
