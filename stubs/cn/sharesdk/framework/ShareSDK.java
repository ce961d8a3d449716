// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: sharing goes through Android's own share
// chooser (see OnekeyShare), so there is nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
