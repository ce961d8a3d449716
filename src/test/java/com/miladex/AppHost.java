package com.miladex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.MainActivity;
import com.miladex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host: Robolectric runs the manifest's launcher activity against the backend that the
 * README starts (reached through -Dhttp.proxyHost/-Dhttp.proxyPort), follows it to MainActivity
 * and prints what the Home tab shows. Not part of the test run: the README starts it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	@Test
	public void run() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// WelcomeActivity finishes itself when it hands over. Waiting for that makes sure the next
		// started intent is there.
		idleUntil(welcome::isFinishing);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// Built from the intent Welcome started, so MainActivity gets the same extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AbsListView recommend = main.findViewById(R.id.gvRecommend);
		// The recommend grid fills only once the backend's reply is delivered on the main looper.
		// Still empty after the wait means no reply came.
		assertTrue("Home shows no data: is the backend running?", idleUntil(() -> recommend.getCount() > 0));
		print(main.getWindow().getDecorView(), "");
	}

	/**
	 * Up to 500 rounds of 20 ms, about 10 s. It returns the last check instead of failing, so the
	 * caller can give its own message.
	 */
	private static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
