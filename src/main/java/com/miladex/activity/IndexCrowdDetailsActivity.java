/*
 * Shows the detail screen for one crowdfunded course, identified by the "courseId" launch extra.
 * It fetches the course with a single POST when the screen is created and fills every view from
 * the parsed IndexCrowdDetailsBean. The response callback also stores course and school values
 * (ids, address, phone, plan URL, description) in fields that the xUtils-bound click handlers
 * later read when they open other screens, so those handlers pass nulls until the fetch has
 * succeeded. The collect and un-collect taps post to one collect endpoint and swap which of
 * tvCollect and tvCollected is visible, keeping collectMsg in step.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.miladex.adapter.IndexCrowdDetailsCmtAdapter;
import com.miladex.adapter.ViewPagerAdapter;
import com.miladex.adapter.ViewPagerChangeListener;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexCrowdDetailsBean;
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

public class IndexCrowdDetailsActivity extends FragmentActivity {

	/**
	 * Holds the image position counter shown as "current/total", for example "1/3". It is set to
	 * "1/n" when the images load, and the ViewPagerChangeListener is given this view to update as
	 * pages change.
	 */
	@ViewInject(R.id.ivCourseImgArr)
	private TextView ivCourseImgArr;
	@ViewInject(R.id.pager_layout)
	private RelativeLayout viewPagerContainer;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.ivCourseImg)
	private ImageView ivCourseImg;
	@ViewInject(R.id.tvCourseTitle)
	private TextView tvCourseTitle;
	@ViewInject(R.id.tvOrgPrice)
	private TextView tvOrgPrice;
	@ViewInject(R.id.tvNowPrice)
	private TextView tvNowPrice;

	@ViewInject(R.id.llCrowdStatus_ll)
	private LinearLayout llCrowdStatus_ll;
	@ViewInject(R.id.tvCrowdStatus)
	private TextView tvCrowdStatus;
	@ViewInject(R.id.tvCrowdStatus_tv)
	private TextView tvCrowdStatus_tv;
	@ViewInject(R.id.tvPrice)
	private TextView tvPrice;
	@ViewInject(R.id.tvTotalMoney)
	private TextView tvTotalMoney;
	@ViewInject(R.id.tvPeopleNum)
	private TextView tvPeopleNum;
	@ViewInject(R.id.tvOpenCourseLimit)
	private TextView tvOpenCourseLimit;

	@ViewInject(R.id.tvPercent)
	private TextView tvPercent;
	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.tvCourseTime)
	private TextView tvCourseTime;
	@ViewInject(R.id.tvResiduePeople)
	private TextView tvResiduePeople;
	@ViewInject(R.id.tvResidueTime)
	private TextView tvResidueTime;
	@ViewInject(R.id.tvCommentNum)
	private TextView tvCommentNum;
	@ViewInject(R.id.tvCourseAdress)
	private TextView tvCourseAdress;
	@ViewInject(R.id.tvCourseDistance)
	private TextView tvCourseDistance;
	@ViewInject(R.id.tvCourseSche)
	private TextView tvCourseSche;
	@ViewInject(R.id.tvTearcher)
	private TextView tvTearcher;

	@ViewInject(R.id.ivSchoolImg)
	private ImageView ivSchoolImg;
	@ViewInject(R.id.tvSchoolTitle)
	private TextView tvSchoolTitle;
	@ViewInject(R.id.tvSchoolCourseNum)
	private TextView tvSchoolCourseNum;
	@ViewInject(R.id.tvSchoolAdress)
	private TextView tvSchoolAdress;
	@ViewInject(R.id.tvDistance)
	private TextView tvDistance;
	@ViewInject(R.id.tvCollected)
	private TextView tvCollected;

	@ViewInject(R.id.ivSchoolAdressArrow)
	private ImageView ivSchoolAdressArrow;

	@ViewInject(R.id.tvCourseAllCmt)
	private TextView tvCourseAllCmt;
	@ViewInject(R.id.tvSchoolAllCmt)
	private TextView tvSchoolAllCmt;
	@ViewInject(R.id.lvCommentList)
	private ListView lvCommentList;
	/**
	 * Created only when the detail response carries a non-null comment list (result.pl). Otherwise
	 * the list view keeps no adapter.
	 */
	private IndexCrowdDetailsCmtAdapter adapter;
	@ViewInject(R.id.tvSignUp)
	private TextView tvSignUp;

	@ViewInject(R.id.tvStopSignUp)
	private TextView tvStopSignUp;
	/**
	 * Set to this activity in onCreate. It is used as the Context for requests, dialogs, toasts
	 * and intents, including inside the asynchronous callbacks.
	 */
	private Context context;
	// 学校id
	private String schoolId;
	private String courseId;
	/**
	 * Starts as the launch intent, which setData reads for courseId. Each navigation handler then
	 * overwrites it with the intent it starts, so the launch extras must be read before any click.
	 */
	private Intent intent;
	private String courseDesc;
	private String coursePlan;
	private String courseTitle;
	private String courseCity;
	private String courseAddress;
	// 收藏标记
	private int collectMsg = 0;
	// 课程所在街道
	private String courseStreet;
	private String schoolTitle;
	@ViewInject(R.id.rbSchool)
	private RatingBar rbSchool;
	@ViewInject(R.id.ratingBar1)
	private RatingBar ratingBar1;
	@ViewInject(R.id.myScrollView)
	private ScrollView myScrollView;
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	/**
	 * Image names parsed from the comma-separated zc_img field. The pager adapter and the page
	 * listener are sized from its length.
	 */
	private String[] imageArr;
	private ImageLoader imageLoader;
	private String schoolPhone;
	@ViewInject(R.id.tvCallService)
	private TextView tvCallService;

	@ViewInject(R.id.tvInformationOnline)
	private TextView tvInformationOnline;
	@ViewInject(R.id.tvShare)
	private TextView tvShare;
	@ViewInject(R.id.tvCollect)
	private TextView tvCollect;

	/**
	 * Built only when zc_img yields at least one name. When there are no images, the pager is
	 * hidden and the single default image is shown instead.
	 */
	private ViewPagerAdapter pagerAdapter;
	private ViewPagerChangeListener myOnPageChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_crowd_detail);
		context = this;
		ViewUtils.inject(this);
		intent = getIntent();
		setData();
		imageLoader = new ImageLoader(context);
		initData();
	}

	private void setData() {
		// Stays null if the caller passed no "courseId" extra. In that case the request below
		// sends a null "zid".
		courseId = intent.getStringExtra("courseId");
		System.out.println("getStringExtra众筹收藏  id     " + courseId);
		System.out.println("IndexCrowdDetailsActivity" + courseId);
		tvSchNewChoFavTitle.setText("众筹课程详情");
	}

	// 请求众筹课程详情并填充全部视图
	private void initData() {
		// Every branch of both callbacks below dismisses this progress dialog, so it never stays
		// on screen after a response or an error.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		System.out.println("IndexCrowdDetailsActivity" + courseId);
		// 判断用户是否已登录
		if (QDCourseApplication.isLogin()) {
			// The user id is only sent when logged in. The server's "collect" flag in the response
			// is read from it to decide which collect button to show.
			params.put("userid", QDCourseApplication.getUserId_2());
		}
		params.put("zid", courseId);
		System.out.println("courseId TTTTTTTTTTTT  " + courseId);
		System.out.println("courseId TTTTTTTTTTTT  " + courseId);
		System.out.println("courseId TTTTTTTTTTTT  " + courseId);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getIndexCrowdDetails(),
				IndexCrowdDetailsBean.class, params,
				new RequestJsonListener<IndexCrowdDetailsBean>() {

					@Override
					public void requestSuccess(IndexCrowdDetailsBean result) {
						System.out.println("IndexCrowdDetails "
								+ result.success);
						// A response whose success flag is false stops here with a message, before
						// any field or view is touched.
						if (!result.success) {
							Common.showMessage(context, "请求参数有误！");
							CustomProgress.dismiss(context);
							return;
						}
						System.out.println("IndexCrowdDetails "
								+ result.success);
						if (result.data != null) {
							System.out.println("IndexCrowdDetails "
									+ result.data.zc_img);
							// An empty or null zc_img falls back to the single default image: it
							// shows the plain ImageView, hides the pager, and fixes the counter at
							// "1/1".
							if (TextUtils.isEmpty(result.data.zc_img)) {
								imageLoader.DisplayImage(
										"http://media.example"
												+ result.data.zc_defaultimg,
										ivCourseImg);
								ivCourseImgArr.setText("1" + "/" + 1);
								ivCourseImg.setVisibility(View.VISIBLE);
								viewPager.setVisibility(View.GONE);
							} else {
								imageArr = result.data.zc_img.split(",");
								// Splitting "a.jpg,b.jpg" gives 2 names and a "1/2" counter. A
								// value made only of commas splits to an empty array, and then
								// nothing in this branch runs.
								if (imageArr.length > 0) {
									System.out
											.println("IndexCrowdDetails  imageArr.length> 0");
									pagerAdapter = new ViewPagerAdapter(
											imageLoader, context, imageArr);
									viewPager.setAdapter(pagerAdapter);
									viewPager.setPageMargin(imageArr.length);
									myOnPageChangeListener = new ViewPagerChangeListener(
											viewPagerContainer, ivCourseImgArr,
											imageArr.length);
									viewPager
											.setOnPageChangeListener(myOnPageChangeListener);
									// Every touch on the surrounding container is passed on to the
									// pager. This lets a swipe that lands on the container area
									// outside the pager's own bounds still turn pages.
									viewPagerContainer
											.setOnTouchListener(new View.OnTouchListener() {

												@Override
												public boolean onTouch(View v,
														MotionEvent event) {
													return viewPager
															.dispatchTouchEvent(event);
												}
											});
									ivCourseImgArr.setText("1" + "/"
											+ imageArr.length);
								}
							}
							// 课程名称
							tvCourseTitle.setText(result.data.zc_title);
							// 原价
							tvOrgPrice.setText("¥" + result.data.zc_oldprice);
							// The strike-through flag is ORed into the existing paint flags, so
							// flags already set on the paint stay in place.
							tvOrgPrice.getPaint().setFlags(tvOrgPrice.getPaint().getFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
							// 现价
							tvNowPrice.setText(result.data.zc_privilegeprice);
							System.out
									.println("IndexCrowdDetails  tvCourseTitle.setText(result.data.zc_title);");
							coursePlan = result.data.zc_kcanpai;
							courseDesc = result.data.zc_desc;
							// 课程名称
							courseTitle = result.data.zc_title;
							courseCity = result.data.s_city;
							courseAddress = result.data.s_city
									+ result.data.s_zone + result.data.s_street;
							// A value of 1 swaps the buttons to the collected state. Any other
							// value leaves the layout's initial visibility unchanged.
							collectMsg = result.data.collect;
							if (collectMsg == 1) {
								tvCollect.setVisibility(View.GONE);
								tvCollected.setVisibility(View.VISIBLE);
							}
							// 学校id
							schoolId = result.data.s_id;
							// 学校 标题
							schoolTitle = result.data.s_schoolname;
							courseStreet = result.data.s_street;
							schoolPhone = result.data.s_phone;
							System.out.println("IndexCrowdDetails 众筹");
							// Status 1 shows the remaining time with the live stats row. Status 2
							// greys the label, hides the stats row and replaces the sign-up button
							// with the stopped one. Any other status leaves these views as the
							// layout set them.
							if (Integer.valueOf(result.data.zc_status) == 1) {
								tvCrowdStatus.setText("众筹中");
								tvResidueTime.setText(result.data.sytime);

								llCrowdStatus_ll.setVisibility(View.VISIBLE);
								tvCrowdStatus_tv.setVisibility(View.GONE);
								System.out
										.println("众筹中众筹中众筹中众筹中众筹中众筹中众筹中众筹中众筹中");

							}
							// 已过期
							else if (Integer.valueOf(result.data.zc_status) == 2) {
								tvCrowdStatus.setText("已过期");
								tvCrowdStatus.setBackgroundDrawable(context
										.getResources().getDrawable(
												R.drawable.rect_left_gray));
								llCrowdStatus_ll.setVisibility(View.GONE);
								tvCrowdStatus_tv.setVisibility(View.VISIBLE);
								tvSignUp.setVisibility(View.GONE);
								tvStopSignUp.setVisibility(View.VISIBLE);
								System.out
										.println("已过期已过期已过期已过期已过期已过期已过期已过期已过期");
							}
							// 当前金额
							tvPrice.setText("¥" + result.data.zc_nowmoney);
							// 金额目标
							tvTotalMoney.setText("¥" + result.data.zc_money);
							// 支持人数
							tvPeopleNum.setText(result.data.zc_nowpeople);
							// 完成百分比
							tvPercent.setText(result.data.zc_plan + "%");
							// zc_plan is used both as the label text and as the bar's integer
							// progress. For example, "45" shows "45%" and sets the progress to 45.
							progressBar.setProgress(Integer
									.valueOf(result.data.zc_plan));
							// 课程时间
							tvCourseTime.setText(Common
									.getByTimeDatePoint(result.data.zc_kcstart)
									+ "-"
									+ Common.getByTimeDatePoint(result.data.zc_kcover));
							// 课程剩余人数
							tvResiduePeople.setText(result.data.zc_surplus);
							// A missing bm count is shown as 0. With bm "12" and zc_kaibannum
							// "20", the label reads that 12 have signed up and the class opens at
							// 20.
							int bm = 0;
							if (result.data.bm == null) {
								bm = 0;
							} else {
								bm = Integer.valueOf(result.data.bm);
							}

							tvOpenCourseLimit.setText("（已报名" + bm + "人  "
									+ result.data.zc_kaibannum + "人起开班）");
							// 课程评论量
							tvCommentNum.setText(result.data.kcplnum);
							// 课程地址
							tvCourseAdress
									.setText(result.data.s_city
											+ result.data.s_zone
											+ result.data.s_street);
							// 获取到学校的定位坐标
							LatLng pt1 = new LatLng(result.data.s_latitude,
									result.data.s_longitude);
							// 获取到自己当前定位的坐标
							LatLng pt2 = new LatLng(
									QDCourseApplication.getLatLoc(),
									QDCourseApplication.getLngLoc());
							// 转换成 保留公里小数点后1位
							// 调用百度SDk工具类测距离

							tvCourseDistance
									.setText(new DecimalFormat("0.0")
											.format(DistanceUtil
													.getDistance(pt1,
															pt2) / 1000)
											+ "km");

							tvTearcher.setText(result.data.zc_teacher);
							// 学校图片地址
							imageLoader.DisplayImage("http://media.example"
									+ result.data.s_defaultimg, ivSchoolImg);
							// 学校标题
							tvSchoolTitle.setText(result.data.s_schoolname);
							// 学校所开设的课程数量
							tvSchoolCourseNum.setText(result.data.s_kcnum);
							// 评论总量
							tvSchoolAllCmt.setText(result.data.pl_num);
							// 学校地址
							tvSchoolAdress
									.setText(result.data.s_city
											+ result.data.s_zone
											+ result.data.s_street);
							// The school distance label is hidden and the arrow is shown, which
							// marks the school row as tappable (see llSchoolLayout).
							tvDistance.setVisibility(View.GONE);
							ivSchoolAdressArrow.setVisibility(View.VISIBLE);
							// 课程评论总量
							tvCourseAllCmt.setText(result.kcplnum);
							// 学校星级
							rbSchool.setProgress(Integer
									.valueOf(result.data.s_star));
							if (result.pl != null) {
								System.out.println("result.pl != null");
								System.out.println("result.pl != null");
								System.out.println("result.pl != null");
								System.out.println("result.pl != null");
								adapter = new IndexCrowdDetailsCmtAdapter(
										context, result.pl);
								lvCommentList.setAdapter(adapter);
							}
							// Scrolls back to the top after all the content is filled in, so the
							// screen opens at the header rather than at a position the list or
							// pager may have scrolled to.
							myScrollView.smoothScrollTo(0, 0);
						} else {
							Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT)
									.show();
						}
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError e) {
						// A network failure only shows a message. The views keep their layout
						// defaults and the stored fields stay null.
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}

				});

	}

	@OnClick(R.id.tvSignUp)
	public void tvSingUp(View v) {
		// 判断用户是否已登录
		if (!QDCourseApplication.isLogin()) {
			// 未登录，引导到登录页
			Common.leaveForLogin_Default(context);
		} else {
			// 已登录，进入众筹报名页
			intent = new Intent(context, IndexCrowdSummitActivity.class);
			intent.putExtra("courseAddress", courseAddress);
			intent.putExtra("courseId", courseId);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	@OnClick(R.id.tvCourseAllCmt)
	public void tvAllComment(View v) {
		// 全部评论点击跳转
		intent = new Intent(context, IndexCrowdAllCommentActivity.class);
		intent.putExtra("courseId", courseId);
		startActivity(intent);

	}

	@OnClick(R.id.llCourseAdress)
	public void llAdress(View v) {
		// 打开课程定位地图
		intent = new Intent(context, FindCourseLocationActivity.class);
		intent.putExtra("courseCity", courseCity);
		intent.putExtra("courseAddress", courseAddress);
		intent.putExtra("schoolTitle", schoolTitle);
		intent.putExtra("courseStreet", courseStreet);
		startActivity(intent);
	}

	@OnClick(R.id.tvCourseDetails)
	public void tvCourseDetails(View v) {
		// 课程详情点击查看
		intent = new Intent(context, FindCourseDetailsSingleActivity.class);
		intent.putExtra("courseTitle", courseTitle);
		intent.putExtra("courseDesc", courseDesc);
		startActivity(intent);
	}

	@OnClick(R.id.tvShare)
	public void tvShare(View v) {
		// 分享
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
		oks.setImagePath("/sdcard/test.jpg");
		// url链接
		oks.setUrl("http://sharesdk.cn");
		// comment是对这条分享的评论
		oks.setComment(courseTitle);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	@OnClick(R.id.tvCourseSche)
	public void tvCourseSche(View v) {
		// 课程安排查看
		intent = new Intent(context, FindCoursePlanActivity.class);
		intent.putExtra("URL", coursePlan);
		startActivity(intent);
	}

	@OnClick(R.id.tvInformationOnline)
	public void tvInformationOnline(View v) {
		// 判断用户是否已登录
		if (!QDCourseApplication.isLogin()) {
			// 未登录，引导到登录页
			Common.leaveForLogin_Default(context);
		} else {
			// 已登录
			intent = new Intent(context, ServiceChatActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.tvCallService)
	public void tvCallService(View v) {
		// 调用客服电话
		Common.MakingCall2(context, "联系客服", "即将拨打客服热线：" + schoolPhone, schoolPhone);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}

	@OnClick(R.id.llSchoolLayout)
	public void llSchoolLayout(View v) {
		// 带上学校id跳转到学校详情页
		intent = new Intent(context, FindSchoolDetalisActivity.class);
		intent.putExtra("schoolId", schoolId);
		startActivity(intent);
	}

	@OnClick(R.id.tvCollected)
	public void tvCollected(View v) {
		// 判断用户是否已登录，未登录则引导到登录页
		if (!QDCourseApplication.isLogin()) {
			Common.leaveForLogin_Default(context);
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("zid", courseId);
			params.put("userid", QDCourseApplication.getUserId_2());
			params.put("xid", schoolId);
			params.put("token", UrlConfig.getCEncryKeyStr());
			// 取消收藏--用户id
			System.out.println("取消收藏--用户id     " + QDCourseApplication.getUserId_2());
			// 取消收藏--课程id
			System.out.println("取消收藏--课程id     " + courseId);
			System.out.println("取消收藏--学校id     " + schoolId);
			IRequest.post(context, UrlConfig.getIndexCrowdCollect(), params,
					new RequestListener() {
						// Each tap creates a new listener, so these fields start at false and 0
						// for every request. If the JSON fails to parse before "success" is read,
						// the result is reported as a failure.
						private boolean success;
						private int msg;

						@Override
						public void requestError(VolleyError e) {
							Common.showMessage(context, "数据获取失败！");
							CustomProgress.dismiss(context);
						}

						@Override
						public void requestSuccess(String json) {
							try {
								JSONObject jo = new JSONObject(json);
								success = jo.getBoolean("success");
								msg = jo.getInt("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (success) {
								Common.showMessage(context, "取消收藏成功！");
								Log.e("BeanResult", "隐藏已收藏！！！");
								tvCollected.setVisibility(View.GONE);
								tvCollect.setVisibility(View.VISIBLE);
								collectMsg = 0;
							} else {
								Common.showMessage(context, "取消收藏失败！");
							}
							CustomProgress.dismiss(context);
						}
					});
		}
	}

	@OnClick(R.id.tvCollect)
	public void tvCollect(View v) {
		// 判断用户是否已登录
		if (!QDCourseApplication.isLogin()) {
			// 未登录，引导到登录页
			Common.leaveForLogin_Default(context);
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("zid", courseId);
			params.put("userid", QDCourseApplication.getUserId_2());
			params.put("xid", schoolId);
			params.put("token", UrlConfig.getCEncryKeyStr());
			System.out.println("收藏--用户id     " + QDCourseApplication.getUserId_2());
			System.out.println("收藏--课程id     " + courseId);
			System.out.println("收藏--学校id     " + schoolId);
			IRequest.post(context, UrlConfig.getIndexCrowdCollect(), params,
					new RequestListener() {
						private boolean success;
						private int msg;

						@Override
						public void requestError(VolleyError e) {
							Common.showMessage(context, "数据获取失败！");
							CustomProgress.dismiss(context);
						}

						@Override
						public void requestSuccess(String json) {
							// If "success" parses as true but reading "msg" throws, success stays
							// true and the tap is still treated as collected. If parsing fails
							// earlier, success stays false and msg stays 0, which reports a plain
							// failure.
							try {
								JSONObject jo = new JSONObject(json);
								success = jo.getBoolean("success");
								msg = jo.getInt("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (success) {
								Common.showMessage(context, "收藏成功！");
								tvCollected.setVisibility(View.VISIBLE);
								tvCollect.setVisibility(View.GONE);
								collectMsg = 1;
							} else if (msg == 2) {
								Common.showMessage(context, "已经收藏！");
							} else {
								Common.showMessage(context, "收藏失败！");
							}
							CustomProgress.dismiss(context);
						}
					});
		}
	}
}
