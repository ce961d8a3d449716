/*
 * Keeps process-wide session, location and screen-flag state in static fields behind static
 * getters and setters, and starts the Baidu map and JPush SDKs when the process starts. onCreate
 * stores the application context and then runs both SDK initialisers, so getContext returns null
 * only before that point. Login profile values and three counters are written one by one through
 * setters and wiped together by exitLogin, while city, coordinates, address and the boolean flags
 * outlive a logout. Because the state is static, it lives only as long as the process and every
 * caller sees the same values.
 */
package com.miladex.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

public class QDCourseApplication extends Application {
	private static final String TAG = "JPush";
	/**
	 * Set only in onCreate, so it is null until the Application has been created.
	 */
	private static Context mContext;
	private static boolean isLogin;
	private static String userId;
	private static String userImg;
	/**
	 * Starts as "0", but exitLogin sets it to null, so after a logout getUserLevel returns null
	 * rather than "0".
	 */
	private static String userLevel = "0";
	private static String userSex;
	private static String userProf;
	private static String userPhone;
	private static String userEmail;
	
	private static String loginPhone;
	private static String loginPwd;
	
	
	private static String userName;
	/**
	 * The three int counters start at 0, and exitLogin puts them back to 0.
	 */
	private static int userIntergral = 0;
	private static int userVourcherl = 0;
	private static int userRedpick = 0;
	
	/**
	 * cityDefault, cityCurrent and cityLocation are independent; no setter and not exitLogin
	 * copies one into another.
	 */
	private static String cityDefault = "广州";
	private static String cityCurrent = "";
	private static String cityLocation = "";
	private static String addressLoc;
	/**
	 * Both coordinates read 0 until their setters run, and exitLogin leaves them as they are.
	 */
	private static double latLoc = 0;
	private static double lngLoc = 0;
	
	/**
	 * Both order flags start true, and only their own setters change them.
	 */
	private static boolean courseOrderFlag=true;
	private static boolean crowdOrderFlag=true;
	
	private static boolean isNeedRefresh=false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the SDK calls, so the map initialiser and later getContext callers see the
		// same application-wide context.
		mContext = getApplicationContext();
		SDKInitializer.initialize(mContext);

		JPushInterface.setDebugMode(true);
		// Debug mode is switched on first, so it is already set when init runs.
		JPushInterface.init(this);
	}
	
	//清除登录信息
	public static	void exitLogin(){
		// The login flag is cleared first, then every profile string is nulled and the counters
		// are zeroed; nothing here touches the location fields or flags.
		setLogin(false);
		setLoginPhone(null);
		setLoginPwd(null);
		setUserEmail(null);
		setUserId(null);
		setUserImg(null);
		setUserLevel(null);
		setUserName(null);
		setUserPhone(null);
		setUserProf(null);
		setUserSex(null);
		setUserRedpick(0);
		setUserIntergral(0);
		setUserVourcherl(0);
		
	}

	public static Context getContext() {
		return mContext;
	}

	public static String getCityDefault() {
		return cityDefault;
	}

	public static void setCityDefault(String cityDefault) {
		QDCourseApplication.cityDefault = cityDefault;
	}

	public static String getCityLocation() {
		return cityLocation;
	}

	public static void setCityLocation(String cityLocation) {
		QDCourseApplication.cityLocation = cityLocation;
	}

	public static String getCityCurrent() {
		return cityCurrent;
	}

	public static void setCityCurrent(String cityCurrent) {
		QDCourseApplication.cityCurrent = cityCurrent;
	}

	public static double getLatLoc() {
		return latLoc;
	}

	public static void setLatLoc(double latLoc) {
		QDCourseApplication.latLoc = latLoc;
	}

	public static double getLngLoc() {
		return lngLoc;
	}

	public static void setLngLoc(double lngLoc) {
		QDCourseApplication.lngLoc = lngLoc;
	}

	/**
	 * The flag is stored apart from userId, and nothing in this class keeps the two in step.
	 */
	public static boolean isLogin() {
		return isLogin;
	}

	public static void setLogin(boolean isLogin) {
		QDCourseApplication.isLogin = isLogin;
	}

	/**
	 * Reads the same userId field that setUserId writes and exitLogin nulls.
	 */
	public static String getUserId_2() {
		return userId;
	}

	public static void setUserId(String userId) {
		QDCourseApplication.userId = userId;
	}

	public static String getUserImg() {
		return userImg;
	}

	public static void setUserImg(String userImg) {
		QDCourseApplication.userImg = userImg;
	}

	public static String getUserLevel() {
		return userLevel;
	}

	public static void setUserLevel(String userLevel) {
		QDCourseApplication.userLevel = userLevel;
	}

	public static String getUserSex() {
		return userSex;
	}

	public static void setUserSex(String userSex) {
		QDCourseApplication.userSex = userSex;
	}

	public static String getUserProf() {
		return userProf;
	}

	public static void setUserProf(String userProf) {
		QDCourseApplication.userProf = userProf;
	}

	public static String getUserPhone() {
		return userPhone;
	}

	public static void setUserPhone(String userPhone) {
		QDCourseApplication.userPhone = userPhone;
	}

	public static String getUserEmail() {
		return userEmail;
	}

	public static void setUserEmail(String userEmail) {
		QDCourseApplication.userEmail = userEmail;
	}

	public static String getLoginPhone() {
		return loginPhone;
	}

	public static void setLoginPhone(String loginPhone) {
		QDCourseApplication.loginPhone = loginPhone;
	}

	public static String getLoginPwd() {
		return loginPwd;
	}

	public static void setLoginPwd(String loginPwd) {
		QDCourseApplication.loginPwd = loginPwd;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		QDCourseApplication.userName = userName;
	}

	public static int getUserIntergral() {
		return userIntergral;
	}

	public static void setUserIntergral(int userIntergral) {
		QDCourseApplication.userIntergral = userIntergral;
	}

	public static int getUserVourcherl() {
		return userVourcherl;
	}

	public static void setUserVourcherl(int userVourcherl) {
		QDCourseApplication.userVourcherl = userVourcherl;
	}

	public static int getUserRedpick() {
		return userRedpick;
	}

	public static void setUserRedpick(int userRedpick) {
		QDCourseApplication.userRedpick = userRedpick;
	}

	public static String getAddressLoc() {
		return addressLoc;
	}

	public static void setAddressLoc(String addressLoc) {
		QDCourseApplication.addressLoc = addressLoc;
	}

	
	
	public static boolean isCourseOrderFlag() {
		return courseOrderFlag;
	}

	public static boolean isCrowdOrderFlag() {
		return crowdOrderFlag;
	}

	public static void setCourseOrderFlag(boolean courseOrderFlag) {
		QDCourseApplication.courseOrderFlag = courseOrderFlag;
	}

	public static void setCrowdOrderFlag(boolean crowdOrderFlag) {
		QDCourseApplication.crowdOrderFlag = crowdOrderFlag;
	}

	/**
	 * No code in this class resets the flag after it is read; it changes only through
	 * setNeedRefresh.
	 */
	public static boolean isNeedRefresh() {
		return isNeedRefresh;
	}

	public static void setNeedRefresh(boolean isNeedRefresh) {
		QDCourseApplication.isNeedRefresh = isNeedRefresh;
	}

}
