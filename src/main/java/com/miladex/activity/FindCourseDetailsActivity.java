/*
 * Shows the details of one course, named by the "courseId" extra, and lets the user act on it.
 * onCreate injects the views and calls initData, which posts one request and fills the image
 * pager, prices, sign-up state, schedule, ratings, distance, school card and comment list from the
 * response. The same response stores the school id, plan, description, address parts and phone in
 * fields that the click handlers later pass to other screens, so those fields stay null until the
 * request succeeds. collectMsg holds the favourite state and decides which of the two favourite
 * buttons is visible; each favourite handler posts it and flips it on success.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrelia.muye.R;
import com.miladex.adapter.FindCourseDetailsCmtAdapter;
import com.miladex.adapter.ViewPagerAdapter;
import com.miladex.adapter.ViewPagerChangeListener;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseDetailsBean;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页
 * 
 */

public class FindCourseDetailsActivity extends Activity {
	/**
	 * This activity, set in onCreate and used for requests, progress dialogs, toasts and outgoing
	 * intents.
	 */
	private Context context;
	private String courseId;
	private String schoolId;
	private String courseTitle;
	private String courseDesc;
	private String schoolTitle;
	private String coursePlan;
	private String courseAddress;
	private String schoolPhone;
	private String courseCity;
	private String courseStreet;
	/**
	 * Favourite state: 0 means not collected, 1 means collected; set from the detail response and
	 * flipped by the two favourite handlers after a successful post.
	 */
	private int collectMsg = 0;
	@ViewInject(R.id.ivBack)
	private ImageView ivBack;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;

	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.ivCourseImgArr)
	private TextView ivCourseImgArr;
	@ViewInject(R.id.ivCourseImg)
	private ImageView ivCourseImg;
	@ViewInject(R.id.pager_layout)
	private RelativeLayout viewPagerContainer;
	@ViewInject(R.id.tvCourseTitle)
	private TextView tvCourseTitle;
	@ViewInject(R.id.tvOrgPrice)
	private TextView tvOrgPrice;
	@ViewInject(R.id.tvNowPrice)
	private TextView tvNowPrice;
	@ViewInject(R.id.tvCollected)
	private TextView tvCollected;
	@ViewInject(R.id.tvSignUp)
	private TextView tvSignUp;
	@ViewInject(R.id.tvStopSignUp)
	private TextView tvStopSignUp;
	@ViewInject(R.id.llResidueView)
	private LinearLayout llResidueView;
	@ViewInject(R.id.tvSummitIsOver)
	private TextView tvSummitIsOver;
	@ViewInject(R.id.tvResidueTime)
	private TextView tvResidueTime;
	@ViewInject(R.id.tvResidue)
	private TextView tvResidue;
	@ViewInject(R.id.tvCourseTime)
	private TextView tvCourseTime;
	@ViewInject(R.id.tvOpenCourseLimit)
	private TextView tvOpenCourseLimit;
	@ViewInject(R.id.rbCourse)
	private RatingBar rbCourse;
	@ViewInject(R.id.tvCommentNum)
	private TextView tvCommentNum;
	@ViewInject(R.id.tvCourseDistance)
	private TextView tvCourseDistance;
	@ViewInject(R.id.tvCourseAdress)
	private TextView tvCourseAdress;
	@ViewInject(R.id.tvTearcher)
	private TextView tvTearcher;

	@ViewInject(R.id.llSchoolLayout)
	private TextView llSchoolLayout;
	@ViewInject(R.id.ivSchoolImg)
	private ImageView ivSchoolImg;
	@ViewInject(R.id.tvSchoolTitle)
	private TextView tvSchoolTitle;
	@ViewInject(R.id.tvSchoolCourseNum)
	private TextView tvSchoolCourseNum;
	@ViewInject(R.id.tvSchoolAdress)
	private TextView tvSchoolAdress;
	@ViewInject(R.id.rbSchool)
	private RatingBar rbSchool;
	@ViewInject(R.id.tvDistance)
	private TextView tvDistance;
	@ViewInject(R.id.ivSchoolAdressArrow)
	private ImageView ivSchoolAdressArrow;

	@ViewInject(R.id.tvSchoolAllCmt)
	private TextView tvSchoolAllCmt;
	@ViewInject(R.id.tvCourseCmtNumber)
	private TextView tvCourseCmtNumber;
	@ViewInject(R.id.lvCommentList)
	private ListView lvCommentList;

	@ViewInject(R.id.myScrollView)
	private ScrollView myScrollView;

	@ViewInject(R.id.tvCollect)
	private TextView tvCollect;

	private ImageLoader imageLoader;
	/**
	 * Image paths split from the comma-separated kc_img value; stays null when the course has no
	 * image list and the default image is shown instead.
	 */
	private String[] imageArr;
	private ViewPagerAdapter pagerAdapter;
	private FindCourseDetailsCmtAdapter adapter;
	private ViewPagerChangeListener myOnPageChangeListener;
	/**
	 * Holds the launching intent at first; each click handler then replaces it with its own
	 * outgoing intent.
	 */
	private Intent intent;

	// 分享
	@ViewInject(R.id.tvShare)
	private TextView tvShare;

	/**
	 * requestWindowFeature must run before setContentView, and injection must run after it so the
	 * annotated fields find their views before initData writes to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_course_detail);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		System.out.println("FindCourseDetailsActivity" + courseId);
		imageLoader = new ImageLoader(context);
		tvSchNewChoFavTitle.setText("课程详情");
		initData();
	}

	/**
	 * Shows a progress dialog, posts the course id and token, and fills the whole page in the
	 * callback; both callback paths dismiss the dialog.
	 */
	private void initData() {

		// 数据请求
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		// The user id is added only for a logged-in user; kid and token are always sent.
		if (QDCourseApplication.isLogin()) {
			params.put("userid", QDCourseApplication.getUserId_2()); // 用户ID
		}
		System.out.println(" courseDetails  courseId  " + courseId);
		params.put("kid", courseId); // 课程ID
		params.put("token", UrlConfig.getCEncryKeyStr()); // 密匙
		IRequest.post(context, UrlConfig.getFindCourseDetails(),
				FindCourseDetailsBean.class, params,
				new RequestJsonListener<FindCourseDetailsBean>() {
					@Override
					public void requestSuccess(FindCourseDetailsBean result) {
						Log.e("BeanResult", result.success + "");
						// Three outcomes: success with data fills the page, success without data
						// shows a toast, and a false success flag shows a parameter message.
						if (result.success) {
							if (result.data != null) {
								// 课程图片
								if (!TextUtils.isEmpty(result.data.kc_img)) {
									// String.split drops trailing empty parts, so a value of ","
									// yields an empty array and the length check skips the pager
									// setup; "a.jpg,b.jpg" yields two pages.
									imageArr = result.data.kc_img.split(",");
									if (imageArr.length > 0) {
										pagerAdapter = new ViewPagerAdapter(
												imageLoader, context, imageArr);
										viewPager.setAdapter(pagerAdapter);
										viewPager.setPageMargin(imageArr.length);
										myOnPageChangeListener = new ViewPagerChangeListener(
												viewPagerContainer,
												ivCourseImgArr,
												imageArr.length);
										viewPager
												.setOnPageChangeListener(myOnPageChangeListener);
										// Touches on the surrounding container are handed to the
										// pager, so a swipe anywhere in the container area turns
										// the pages.
										viewPagerContainer
												.setOnTouchListener(new View.OnTouchListener() {
													@Override
													public boolean onTouch(
															View v,
															MotionEvent event) {
														return viewPager
																.dispatchTouchEvent(event);
													}
												});
										// The counter starts at the first page, e.g. "1/2" for two
										// images; the page change listener is given the same count
										// and the counter view.
										ivCourseImgArr.setText(1 + "/"
												+ imageArr.length);
									}
								} else {
									// Without an image list, the single default image is shown in
									// a plain ImageView, the counter reads "1/1" and the pager is
									// hidden.
									imageLoader.DisplayImage("http://course.example"
											+ result.data.kc_defaultimg,
											ivCourseImg);
									ivCourseImgArr.setText(1 + "/" + 1);
									ivCourseImg.setVisibility(View.VISIBLE);
									viewPager.setVisibility(View.GONE);
								}
								// 课程标题
								tvCourseTitle.setText(result.data.kc_title);
								// 课程价格
								tvOrgPrice.setText("原价¥" + result.data.kc_oldprice);
								// Strikethrough is added to the paint's other flags.
								tvOrgPrice.getPaint().setFlags(tvOrgPrice.getPaint().getFlags()
										| Paint.STRIKE_THRU_TEXT_FLAG);// 为Paint设置flag,中划线
								tvNowPrice.setText(result.data.kc_privilegeprice);
								// 是否收藏
								collectMsg = result.collect;
								Log.e("BeanResult", collectMsg + "");
								// Only 0 and 1 change the buttons; any other value leaves both as
								// the layout defines them.
								if (collectMsg == 0) {
									tvCollected.setVisibility(View.GONE);
									Log.e("BeanResult", "还没收藏！！！隐藏已收藏！！！");
								} else if (collectMsg == 1) {
									tvCollect.setVisibility(View.GONE);
									tvCollected.setVisibility(View.VISIBLE);
									Log.e("BeanResult", "已收藏！！！隐藏还没收藏！！！");
								}
								// 学校ID
								schoolId = result.data.s_id;
								// 课程计划
								coursePlan = result.data.kc_anpai;
								// 详情
								courseDesc = result.data.kc_desc;
								// 课程位置
								courseTitle = result.data.kc_title;
								// The three parts are joined with no separator; the same joined
								// string is shown as the course and school address and passed on
								// to sign-up and the map screen.
								courseAddress = result.data.s_city
										+ result.data.s_zone
										+ result.data.s_street;
								courseCity = result.data.s_city;
								courseStreet = result.data.s_street;
								schoolTitle = result.data.s_schoolname;
								// 学校电话也是客服电话
								schoolPhone = result.data.s_phone;

								// sksytime is parsed as an integer; a value of zero or below hides
								// the remaining-time row and sign-up button and shows the closed
								// button, while a positive value is shown as text and hides the
								// closed label.
								if (Integer.valueOf(result.data.sksytime) <= 0) {
									llResidueView.setVisibility(View.GONE);
									tvSignUp.setVisibility(View.GONE);
									tvStopSignUp.setVisibility(View.VISIBLE);
								} else {
									// 时间
									tvResidueTime
											.setText(result.data.sksytime);
									// 隐藏报名已截止
									tvSummitIsOver.setVisibility(View.GONE);
								}
								// The date range is written only when both begin and end times are
								// present; otherwise the view keeps its layout text.
								if (!TextUtils
										.isEmpty(result.data.kc_begintime)
										&& !TextUtils
												.isEmpty(result.data.kc_overtime)) {
									// 上课时间
									tvCourseTime.setText(Common
											.getByTimeDatePoint(result.data.kc_begintime)
											+ "-"
											+ Common.getByTimeDatePoint(result.data.kc_overtime));
								}
								// 课程剩余
								tvResidue.setText(result.data.kc_surplus);
								// 已报名人数
								tvOpenCourseLimit.setText("（已报名"
										+ result.data.applynum + "人，"
										+ result.data.kc_num + "人起开班）");
								// 课程星级
								// An empty value shows as zero progress, as the school star does.
								rbCourse.setProgress(Integer
										.valueOf(TextUtils.isEmpty(result.data.kcstar) ? "0" : result.data.kcstar));
								// 课程评论数
								tvCommentNum.setText(String
										.valueOf(result.pl_num));
								// 位置
								tvCourseAdress.setText(result.data.s_city
										+ result.data.s_zone
										+ result.data.s_street);
								// Distance runs from the school's coordinates to the location
								// stored in the application, in that order of points.
								LatLng pt1 = new LatLng(
										result.data.s_latitude,
										result.data.s_longitude);
								LatLng pt2 = new LatLng(
										QDCourseApplication.getLatLoc(),
										QDCourseApplication.getLngLoc());
								// The distance in metres is divided by 1000 and formatted to one
								// decimal, e.g. 1260 m gives 1.26 and then "1.3km".
								DecimalFormat decimalFormat = new DecimalFormat(
										"0.0");
								String distance = decimalFormat
										.format(DistanceUtil
												.getDistance(pt1, pt2) / 1000);
								tvCourseDistance.setText(distance + "km");

								// 教师
								tvTearcher.setText(result.data.kc_teacher);

								// 学校
								imageLoader.DisplayImage("http://course.example"
										+ result.data.s_defaultimg, ivSchoolImg);
								tvSchoolTitle.setText(result.data.s_schoolname);
								tvSchoolCourseNum.setText(result.data.s_kcnum);
								tvSchoolAdress.setText(result.data.s_city
										+ result.data.s_zone
										+ result.data.s_street);
								// An empty school star falls back to "0" before parsing, so the
								// rating bar shows no progress.
								String rbStar = result.data.s_star;
								if (TextUtils.isEmpty(rbStar)) {
									rbStar = "0";
								}
								rbSchool.setProgress(Integer.valueOf(rbStar));
								// The school card shows the address arrow in place of a distance.
								tvDistance.setVisibility(View.GONE);
								ivSchoolAdressArrow.setVisibility(View.VISIBLE);

								// 评论数据
								System.out.println("学校评论字段！  "
										+ result.s_plnum);
								tvSchoolAllCmt.setText(result.s_plnum + "");
								tvCourseCmtNumber.setText(result.pl_num + "");

								// With no comment list in the response, the list view keeps no
								// adapter and stays empty.
								if (result.pl != null) {
									adapter = new FindCourseDetailsCmtAdapter(
											context, result.pl);
									lvCommentList.setAdapter(adapter);
								}
								// Returns the scroll view to the top once the content above it and
								// the list have been filled.
								myScrollView.smoothScrollTo(0, 0);
							} else {
								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						// Reached on all three success outcomes.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError e) {
						// Network or Volley failures leave the page unfilled and only close the
						// dialog after the message.
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}

	/**
	 * 报名
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvSignUp)
	public void tvSingUp(View v) {
		// A user who is not logged in is sent to login; otherwise the summit screen gets the
		// joined address, the course id and type 0.
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			intent = new Intent(context, FindCourseSummitActivity.class);
			intent.putExtra("courseAdss", courseAddress);
			intent.putExtra("courseId", courseId);
			intent.putExtra("type", 0);
			startActivity(intent);
		}
	}

	/**
	 * 更多评论
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvAllComment)
	public void tvAllComment(View v) {
		// Only the course id is passed; the comment screen loads the comments itself.
		intent = new Intent(context, FindCourseAllCommentActivity.class);
		intent.putExtra("courseId", courseId);
		System.out.println(courseId + " ------");
		startActivity(intent);
	}

	/**
	 * 分享
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvShare)
	public void tvShare(View v) {
		// The SDK is initialised before the share object is built; the share text and comment both
		// use courseTitle, which stays null until the details have loaded.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText(courseTitle);
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
		// url
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment(courseTitle);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 课程安排
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvCourseSche)
	public void tvCourseSche(View v) {
		// The course plan value from the response is passed under the "URL" key.
		intent = new Intent(context, FindCoursePlanActivity.class);
		intent.putExtra("URL", coursePlan);
		startActivity(intent);
	}

	/**
	 * 课程详情
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvCourseDetails)
	public void tvCourseDetails(View v) {
		// Title and description come from the detail response and are null before it arrives.
		intent = new Intent(context, FindCourseDetailsSingleActivity.class);
		intent.putExtra("courseTitle", courseTitle);
		intent.putExtra("courseDesc", courseDesc);
		startActivity(intent);
	}

	/**
	 * 在线咨询
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvInformationOnline)
	public void tvInformationOnline(View v) {
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			intent = new Intent(context, ServiceChatActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 电话客服
	 * 
	 * @param v
	 */
	@OnClick(R.id.tvCallService)
	public void tvCallService(View v) {
		// The school phone is both shown in the dialog text and used as the number to dial.
		Common.MakingCall2(context, "联系客服", "即将拨打客服热线：" + schoolPhone,
				schoolPhone);
	}

	/**
	 * 学校详情
	 * 
	 * @param v
	 */
	@OnClick(R.id.llSchoolLayout)
	public void llSchoolLayout(View v) {
		// The school id comes from the detail response.
		intent = new Intent(context, FindSchoolDetalisActivity.class);
		intent.putExtra("schoolId", schoolId);
		// 启动学校详情页
		startActivity(intent);
	}

	/**
	 * 课程地址
	 * 
	 * @param v
	 */
	@OnClick(R.id.llAdress)
	public void llAdress(View v) {
		// The map screen gets the city, the joined address, the school name and the street as
		// separate extras.
		intent = new Intent(context, FindCourseLocationActivity.class);
		intent.putExtra("courseCity", courseCity);
		intent.putExtra("courseAddress", courseAddress);
		intent.putExtra("schoolTitle", schoolTitle);
		intent.putExtra("courseStreet", courseStreet);
		startActivity(intent);
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		// Closes this screen and returns to the previous one.
		finish();
	}

	// 已经收藏
	@OnClick(R.id.tvCollected)
	public void tvCollected(View v) {
		// Unfavourite: a user who is not logged in is sent to login; otherwise the current state
		// is posted with the user, course and school ids.
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("userid", QDCourseApplication.getUserId_2()); // 用户ID
			params.put("token", UrlConfig.getCEncryKeyStr()); // 密匙
			params.put("kid", courseId);
			params.put("xid", schoolId);
			// The current state is sent, which is 1 while this button is visible.
			params.put("collect", String.valueOf(collectMsg));
			Log.e("BeanResult", "已收藏！   " + String.valueOf(collectMsg));
			IRequest.post(context, UrlConfig.getFindCourseCollect(), params,
					new RequestListener() {
						private boolean success;
						private int msg;

						@Override
						public void requestSuccess(String json) {
							Log.e("BeanResult", json);
							Log.e("BeanResult", json);
							Log.e("BeanResult", json);
							// If the JSON cannot be parsed, success stays false, so the buttons
							// and state remain unchanged while the dialog is still dismissed.
							try {
								JSONObject jo = new JSONObject(json);
								success = jo.getBoolean("success");
								msg = jo.getInt("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// On success the "collect" button returns and the state becomes 0, so
							// the next post from tvCollect sends 0.
							if (success) {
								Log.e("BeanResult", "隐藏已收藏！！！");
								tvCollected.setVisibility(View.GONE);
								tvCollect.setVisibility(View.VISIBLE);
								collectMsg = 0;
							}
							
							CustomProgress.dismiss(context);
						}

						@Override
						public void requestError(VolleyError e) {
							Common.showMessage(context, "数据获取失败！");
							CustomProgress.dismiss(context);
						}
					});
		}
	}

	// 收藏
	@OnClick(R.id.tvCollect)
	public void tvCollect(View v) {
		// Favourite: same request as tvCollected, sent while the state is 0; the login check and
		// parameters match.
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("token", UrlConfig.getCEncryKeyStr()); // 密匙
			params.put("kid", courseId);
			params.put("xid", schoolId);
			params.put("userid", QDCourseApplication.getUserId_2()); // 用户ID
			params.put("collect", String.valueOf(collectMsg));
			Log.e("BeanResult", "收藏！   " + String.valueOf(collectMsg));
			IRequest.post(context, UrlConfig.getFindCourseCollect(), params,
					new RequestListener() {
						private boolean success;
						private int msg;

						@Override
						public void requestSuccess(String json) {
							Log.e("BeanResult", json);
							Log.e("BeanResult", json);
							Log.e("BeanResult", json);
							try {
								JSONObject jo = new JSONObject(json);
								success = jo.getBoolean("success");
								msg = jo.getInt("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// On success the "collected" button shows and the state becomes 1; a
							// failed parse or a false flag leaves both unchanged.
							if (success) {
								Log.e("BeanResult", "隐藏还没收藏！！！");
								tvCollected.setVisibility(View.VISIBLE);
								tvCollect.setVisibility(View.GONE);
								collectMsg = 1;
							}
							CustomProgress.dismiss(context);
						}

						@Override
						public void requestError(VolleyError e) {
							Common.showMessage(context, "数据获取失败！");
							CustomProgress.dismiss(context);
						}
					});
		}
	}
}
