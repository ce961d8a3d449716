/*
 * Shows the detail screen for one school, whose id arrives in the launching intent's "schoolId"
 * extra. onCreate injects the views, wires the course grid and calls initSchoolData. That method
 * posts one request, and its success callback fills the header, distance, address, rating and
 * counts. The same callback installs the course and comment adapters and caches the name,
 * description, phone and address fields. The click handlers read those cached fields to dial, open
 * the description, the map or the full comment list, so until that request succeeds they pass
 * nulls. Tapping the collect icon posts a separate request with the same school id plus the
 * logged-in user id.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrelia.muye.R;
import com.miladex.adapter.FindSchoolDetailsCmtAdapter;
import com.miladex.adapter.FindSchoolDetailsCourseAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindSchoolDetailsBean;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.NoScrollGridView;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindSchoolDetalisActivity extends Activity {

	/* 实例化一系列控件，以及添加注解 */
	@ViewInject(R.id.myScrollView)
	private ScrollView myScrollView;
	@ViewInject(R.id.ivSchoolImg)
	private ImageView ivSchoolImg;
	@ViewInject(R.id.tvSchoolTitle)
	private TextView tvSchoolTitle;
	@ViewInject(R.id.tvCourseNum)
	private TextView tvCourseNum;
	@ViewInject(R.id.tvSchoolDistance)
	private TextView tvSchoolDistance;
	@ViewInject(R.id.tvSchoolAdss)
	private TextView tvSchoolAdss;
	@ViewInject(R.id.tvSchoolPhone)
	private TextView tvSchoolPhone;
	@ViewInject(R.id.llSchoolPhone)
	private LinearLayout llSchoolPhone;
	@ViewInject(R.id.ratingBar1)
	private RatingBar ratingBar1;
	@ViewInject(R.id.tvSchoolDetailsCmtNum)
	private TextView tvSchoolDetailsCmtNum;
	@ViewInject(R.id.lvCommentList)
	private ListView lvCommentList;

	@ViewInject(R.id.tvCollected)
	private TextView tvCollected;
	@ViewInject(R.id.tvCollect)
	private TextView tvCollect;
	@ViewInject(R.id.ivShare)
	private ImageView ivShare;

	@ViewInject(R.id.ivCallPhone)
	private ImageView ivCallPhone;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tvApply)
	private TextView tvApply;




	/**
	 * The course grid and its link are looked up with findViewById in onCreate rather than
	 * injected, so they are usable only after that lookup.
	 */
	private NoScrollGridView gvSchoolCourse;
	private TextView tvGoToSchoolCourse;

	/* 用于设置学校课程数据 */
	private FindSchoolDetailsCourseAdapter courseAdapter;
	/* 用于设置学校评论数据 */
	private FindSchoolDetailsCmtAdapter cmtAdapter;
	private ImageLoader imageLoader;

	/**
	 * Holds the same course list given to the grid adapter, so a grid position indexes straight
	 * into it; it stays null if the response carried no course list.
	 */
	public List<FindSchoolDetailsBean.FindSchoolCourse> kc;
	/* 提供跳转需要携带的数据 */
	private String schoolId;
	/**
	 * These fields stay null until initSchoolData succeeds; the map and description handlers
	 * forward whatever they hold at click time.
	 */
	private String schoolTitle, courseCity, courseAddress, courseStreet;

	/* 提供学校详情页需要携带的参数 */
	private String schoolDesc;
	/* 提供拔打学校客服电话需要携带的参数 */
	private String schoolPhone;

	/**
	 * One shared Intent field: onCreate stores the launching intent here, and each navigation
	 * handler then overwrites it with the intent it starts.
	 */
	private Intent intent;
	private Context context;
	private String courseTitle, courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_school_detail);
		// Must run before any injected field is touched; the title TextView is used a few lines
		// below and would still be null otherwise.
		ViewUtils.inject(this);

		context = this;
		intent = getIntent();

		// The school id drives both the details request and the collect request, and it is passed
		// on to the all-comments screen.
		schoolId = intent.getStringExtra("schoolId");
		Log.e("BeanResult", "FindSchoolDetalisActivity  schoolId  " + schoolId);

		imageLoader = new ImageLoader(context);

		gvSchoolCourse = (NoScrollGridView) findViewById(R.id.gvSchoolCourse);
		tvGoToSchoolCourse = (TextView) findViewById(R.id.tvGoToSchoolCourse);
		tvSchNewChoFavTitle.setText("学校详情");

		gvSchoolCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Replaces the shared intent field, so the launching intent is no longer reachable
				// through it after the first course tap.
				intent = new Intent(context, FindCourseDetailsActivity.class);
				intent.putExtra("courseId", kc.get(position).kc_id);
				startActivity(intent);
			}

		});

		// Called last so the grid listener is already attached when the adapters are installed in
		// the callback.
		initSchoolData();
	}

	/**
	 * Posts the school id with the encrypted token and turns the typed response into screen
	 * content; the progress dialog shown here is dismissed in both callbacks.
	 */
	private void initSchoolData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("xid", schoolId);
		System.out.println("===schoolId===" + schoolId);
		System.out.println("===schoolId===" + schoolId);
		System.out.println("===schoolId===" + schoolId);
		System.err.println(UrlConfig.getFindSchoolDetails());
		IRequest.post(context, UrlConfig.getFindSchoolDetails(), FindSchoolDetailsBean.class, params,
				new RequestJsonListener<FindSchoolDetailsBean>() {

					@Override
					public void requestSuccess(FindSchoolDetailsBean result) {
						Log.e("BeanResult", result.success + "");
						// A false success flag shows a parameter error; a true flag with no school
						// object shows a "no information" toast instead.
						if (result.success) {
							if (result.school != null) {
								// The image path from the response is relative, so it is prefixed
								// with a fixed host before being loaded.
								imageLoader.DisplayImage("http://school-host.example" + result.school.s_defaultimg,
										ivSchoolImg);
								tvSchoolTitle.setText(result.school.s_schoolname);
								tvCourseNum.setText(String.valueOf(result.kcnum));

								// The distance is measured from the school's coordinates to the
								// location cached in the application object.
								LatLng pt1 = new LatLng(result.school.s_latitude, result.school.s_longitude);
								LatLng pt2 = new LatLng(QDCourseApplication.getLatLoc(),
										QDCourseApplication.getLngLoc());

								// The distance in metres is divided by 1000 and formatted with one
								// decimal: for example 2345 m becomes 2.345 and shows as "2.3km".
								tvSchoolDistance.setText(new DecimalFormat("0.0")
										.format(DistanceUtil.getDistance(pt1, pt2) / 1000)+"km");

								System.out.println("school location  "+result.school.s_latitude+" "+result.school.s_longitude);
								System.out.println("       location  "+QDCourseApplication.getLatLoc()+" "+QDCourseApplication.getLngLoc());
								System.out.println("距离\t\t"+ DistanceUtil.getDistance(pt1, pt2));

								tvSchoolAdss
										.setText(result.school.s_city + result.school.s_zone + result.school.s_street);
								tvSchoolPhone.setText(result.school.s_phone);
								ratingBar1.setProgress(Integer.valueOf(result.school.s_star));
								tvSchoolDetailsCmtNum.setText(String.valueOf(result.plnum));

								/* 提供给分享、详情及拨号的数据 */
								schoolTitle = result.school.s_schoolname;
								schoolDesc = result.school.s_desc;
								schoolPhone = result.school.s_phone;

								/* 提供定位需要携带的数据 */
								courseCity = result.school.s_city;
								// The address is built by plain concatenation of city, zone and
								// street with no separator, matching the text shown in the address
								// row.
								courseAddress = result.school.s_city + result.school.s_zone + result.school.s_street;
								courseStreet = result.school.s_street;

								// Each adapter is installed only when its list is non-null, so a
								// missing list leaves that view empty rather than cleared.
								if (result.kc != null) {
									courseAdapter = new FindSchoolDetailsCourseAdapter(context, result.kc);
									gvSchoolCourse.setAdapter(courseAdapter);
									kc = result.kc;
								}

								if (result.pl != null) {
									cmtAdapter = new FindSchoolDetailsCmtAdapter(context, result.pl);
									lvCommentList.setAdapter(cmtAdapter);
								}

								// Scrolls back to the top once the content is filled in, so the
								// screen opens on the header.
								myScrollView.smoothScrollTo(0, 0);

							} else {
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}

						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						// Dismissal happens after every success branch, including the error and
						// empty cases.
						CustomProgress.dismiss(context);

					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}

	@OnClick(R.id.llSchoolPhone)
	public void llSchoolPhone(View v) {
		// Uses the phone number cached from the details response, which is null before that
		// response arrives.
		Common.MakingCall2(context, "联系客服", "即将拨打学校客服热线：" + schoolPhone, schoolPhone);
	}

	@OnClick(R.id.tvAllComment)
	public void tvAllComment(View v) {
		// Only the school id is forwarded; the comment screen loads its own data.
		intent = new Intent(context, FindSchoolAllCommentActivity.class);
		intent.putExtra("schoolId", schoolId);
		startActivity(intent);
	}

	@OnClick(R.id.tvSchoolDetails)
	public void tvSchoolDetails(View v) {

		intent = new Intent(context, FindCourseDetailsSingleActivity.class);
		// The school name and description are passed under course-named keys, which the
		// single-details screen reads.
		intent.putExtra("courseTitle", schoolTitle);
		intent.putExtra("courseDesc", schoolDesc);
		startActivity(intent);
	}

	@OnClick(R.id.tvInformationOnline)
	public void tvInformationOnline(View v) {

		// Chat requires a logged-in user; otherwise the user is sent to the default login flow.
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			intent = new Intent(context, ServiceChatActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.tvCallService)
	public void tvCallService(View v) {
		// Dials the app-wide service number from resources, not the school's own phone.
		Common.MakingCall2(context, "联系客服", "即将拨打客服热线：" + getString(R.string.call_phone), getString(R.string.call_phone));
	}

	@OnClick(R.id.llAdress)
	public void llAdress(View v) {
		// Hands the cached city, full address, street and school name to the map screen.
		intent = new Intent(context, FindCourseLocationActivity.class);
		intent.putExtra("courseCity", courseCity);
		intent.putExtra("courseAddress", courseAddress);
		intent.putExtra("schoolTitle", schoolTitle);
		intent.putExtra("courseStreet", courseStreet);
		startActivity(intent);
	}

	@OnClick(R.id.tvCollect)
	public void tvCollect(View v) {

	}

	@OnClick(R.id.tvCollected)
	public void tvCollected(View v) {
	}

	/* 收藏 */
	@OnClick(R.id.ivCollect)
	public void ivCollect(View v) {

		// Collecting requires a logged-in user; without one, no request is sent.
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("token", UrlConfig.getCEncryKeyStr());
			params.put("xid", schoolId);
			params.put("userid", QDCourseApplication.getUserId_2());
			System.err.println(UrlConfig.getFindSchoolDetails());
			IRequest.post(context, UrlConfig.getFindSchoolCollect(), params, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					// Dismissed before parsing, so the dialog also closes when the JSON turns out
					// to be malformed.
					CustomProgress.dismiss(context);
					System.out.println("result " + json);

					try {

						JSONObject jo = new JSONObject(json);
						boolean success = jo.getBoolean("success");
						int msg = jo.getInt("msg");

						// A positive msg of 3 or 1 shows the collect-success message and 2 shows
						// the uncollect-success message; any other value shows nothing.
						if (success) {
							if (msg == 3) {
								Common.showMessage(context, "收藏成功！");
							} else if (msg == 2) {
								Common.showMessage(context, "取消收藏成功！");
							} else if (msg == 1) {
								Common.showMessage(context, "收藏成功！");
							}
						} else {
							// On failure, -1 and -5 both show the token error and -2 asks for
							// login; other codes show no message.
							if (msg == -1) {
								Common.showMessage(context, "token错误！");
							} else if (msg == -2) {
								Common.showMessage(context, "请先登录！");
							} else if (msg == -3) {
								Common.showMessage(context, "收藏失败！");
							} else if (msg == -4) {
								Common.showMessage(context, "取消收藏失败！");
							} else if (msg == -5) {
								Common.showMessage(context, "token错误！");
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void requestError(VolleyError e) {
					Common.showMessage(context, "请求失败！");
					CustomProgress.dismiss(context);
				}

			});
		}

	}

	/* 分享 */
	@OnClick(R.id.ivShare)
	public void ivShare(View v) {

		// ShareSDK的初始化
		ShareSDK.initSDK(this);

		// 分享代码
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText(schoolTitle);
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// url是分享内容的链接
		oks.setUrl("http://sharesdk.cn");
		// comment是对这条分享的评论
		oks.setComment(schoolTitle);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		// Closes only this screen, returning to whichever activity launched it.
		finish();
	}

}
