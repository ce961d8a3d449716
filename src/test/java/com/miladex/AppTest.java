package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.MyLoginActivity;
import com.miladex.app.QDCourseApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import pay.PayProvider;

/**
 * Runs the app's screens under Robolectric against the backend stand-in in stubs/, started fresh
 * for each test and reached through the JVM proxy settings, as the README's start commands do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The seed data's user. */
	protected static final String PHONE = "13800138000", PASSWORD = "123456";

	/**
	 * The real stdout is captured once, at class load. Restoring it after each test can then never
	 * pick up an earlier test's tee.
	 */
	private static final PrintStream stdout = System.out;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	@Before
	public void startBackend() throws Exception {
		// start returns the port the backend is listening on. The proxy properties send the app's
		// HTTP traffic there.
		int port = BackendServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// The tee keeps output on the console and also collects it, so smsCode can read what the
		// backend printed. Autoflush is on, so each println lands at once.
		System.setOut(new PrintStream(new TeeStream(stdout, console), true, "UTF-8"));
		// Static app state outlives a test in the same JVM. Each test therefore starts logged out,
		// with no city, and with push and payment reset to unpaid.
		QDCourseApplication.exitLogin();
		QDCourseApplication.setCityCurrent("");
		QDCourseApplication.setCityLocation("");
		JPushInterface.reset();
		PayProvider.setPaidForTest(false);
	}

	@After
	public void stopBackend() {
		// stdout is restored before the backend stops, so anything printed while it shuts down
		// stays out of the collected buffer.
		System.setOut(stdout);
		BackendServer.stop();
	}

	/** Idles the main looper until the condition holds: replies arrive from Volley's threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// 15 s deadline. The looper is idled before the first check, so a condition met by
		// callbacks already queued passes without sleeping. fail throws AssertionError, which
		// expectRows catches.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until a toast with this text was shown. */
	protected static void waitForToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Waits until the text view shows text other than what it showed before. */
	protected static String waitForText(TextView view, String before) {
		waitFor(() -> !view.getText().toString().equals(before));
		return view.getText().toString();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
				: Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs what the click handler posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The activity that this one started last, checked to be of the given class. */
	protected static Intent next(Activity activity, Class<?> type) {
		// Robolectric removes the intent it returns, so each call sees the next intent started
		// after the one before.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Logs the seed user in through the login screen (M2's path). */
	protected static void login() {
		MyLoginActivity activity = start(MyLoginActivity.class, null);
		type(activity, R.id.edtPhone, PHONE);
		type(activity, R.id.edtPwd, PASSWORD);
		click(activity, R.id.tvLogin);
		// The login screen finishes only on a successful login.
		waitFor(activity::isFinishing);
	}

	/** The last SMS code the backend's SMS gateway stand-in printed for the phone. */
	protected String smsCode(String phone) {
		waitFor(() -> console.toString().contains("SMS code for " + phone));
		// The last match wins, so after a resend the newest code is returned. The earlier wait
		// ensures at least one match exists.
		Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(console.toString());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	private static class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		/**
		 * Synchronized so that bytes written from different threads reach both streams in the same
		 * order.
		 */
		@Override
		public synchronized void write(int c) throws java.io.IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}
