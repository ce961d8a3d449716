// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service here; it keeps whether
// push is stopped. reset() is the tests' hook to clear that state.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean pushStopped;

	public static void setDebugMode(boolean debugMode) {
	}

	public static void init(Context context) {
	}

	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void resumePush(Context context) {
		pushStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return pushStopped;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reset() {
		pushStopped = false;
	}
}
