/*
 * Checks start-up: WelcomeActivity locates the city, writes its districts to the cache and hands
 * over to MainActivity once. MainActivity then applies the saved push switch when it starts.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.miladex.activity.MainActivity;
import com.miladex.activity.WelcomeActivity;
import com.miladex.app.QDCourseApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class StartTest extends AppTest {
	// G1: the launcher locates the city, exports its districts and opens MainActivity.
	@Test
	public void welcomeLocatesCityExportsDistrictsAndOpensMain() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// The welcome screen finishes after it has handed over.
		waitFor(welcome::isFinishing);
		// The located city is read back from the application's static state.
		assertEquals("广州", QDCourseApplication.getCityCurrent());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Reads the exported district file from the cache directory as UTF-8 to check that both a
		// district and a street were written.
		String xml = new String(Files.readAllBytes(new File(welcome.getCacheDir(), "city_info.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("天河区") && xml.contains("石牌街道"));
		start(MainActivity.class, next);
		// With MainActivity already started, a second launch of the welcome screen finishes at
		// once.
		WelcomeActivity again = start(WelcomeActivity.class, null);
		assertTrue(again.isFinishing());
		next(again, MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, nothing else has been started, so the second launch hands over to
		// MainActivity only once.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	// G2: MainActivity resumes or stops push as the saved push state says, on by default.
	@Test
	public void mainAppliesSavedPushState() {
		// Stops push first, so the next check passes only if MainActivity resumed it.
		JPushInterface.stopPush(null);
		start(MainActivity.class, null);
		assertFalse(JPushInterface.isPushStopped(null));
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jpush_ini", 0);
		// commit writes the setting synchronously, before MainActivity starts again and reads it.
		prefs.edit().putBoolean("pushState", false).commit();
		start(MainActivity.class, null);
		assertTrue(JPushInterface.isPushStopped(null));
	}
}
