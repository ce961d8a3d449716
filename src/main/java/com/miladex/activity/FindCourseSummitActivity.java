/*
 * Shows a course's details for order confirmation and submits the order. onCreate reads the course
 * address and id from the Intent and calls initData. initData posts the id with the user id and
 * token, fills the views from the returned bean, and stores the course fields that tvGoToPay later
 * sends. tvGoToPay posts those fields to create the order. On success it opens
 * FindCoursePayActivity with the returned order values and closes this screen. Each request shows
 * a progress dialog that is dismissed in its success and error callbacks.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseSummitBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FindCourseSummitActivity extends Activity {
	private Intent intent;
	private Context context;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;

	// 初始化图片
	@ViewInject(R.id.ivCourseImg)
	private ImageView ivCourseImg;
	// 课程标题，图片下方
	@ViewInject(R.id.tvCouseTitle)
	private TextView tvCouseTitle;
	// 课程原价
	@ViewInject(R.id.tvOldPrice)
	private TextView tvOldPrice;
	// 课程现价，图片下方
	@ViewInject(R.id.tvCoursePrice)
	private TextView tvCoursePrice;
	// 课程名额
	@ViewInject(R.id.tvCourseQuota)
	private TextView tvCourseQuota;
	// 剩余名额
	@ViewInject(R.id.tvCourseResidue)
	private TextView tvCourseResidue;
	// 开课倒计时
	@ViewInject(R.id.llResidueView)
	private LinearLayout llResidueView;
	@ViewInject(R.id.tvCourseOpenTime)
	private TextView tvCourseOpenTime;
	@ViewInject(R.id.tvSummitIsOver)
	private TextView tvSummitIsOver;
	// 开课起止时间
	@ViewInject(R.id.tvBeginAndOverTimer)
	private TextView tvBeginAndOverTimer;
	// 课程标题第二
	@ViewInject(R.id.tvCourseTitle2)
	private TextView tvCourseTitle2;
	// 课程地址第二
	@ViewInject(R.id.tvCourseAdss)
	private TextView tvCourseAdss;
	// 课程现价第二
	@ViewInject(R.id.tvNewPrice)
	private TextView tvNewPrice;
	// 联系电话
	@ViewInject(R.id.tvPhoneNum)
	private TextView tvPhoneNum;
	@ViewInject(R.id.tv_courseType)
	private TextView tv_courseType;

	/**
	 * Created in onCreate before initData runs, and used there to load the course image into
	 * ivCourseImg.
	 */
	private ImageLoader imageLoader;

	// 课程地址与id，从列表界面传入
	private String courseAdss, courseId;
	// 提交订单所用参数
	private String courseTitle, courseImg, coursePrivilegePrice, courseOldPric,
			courseOverTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_sing_up);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// 课程地址与id，从列表界面传入
		courseAdss = intent.getStringExtra("courseAdss");
		// courseAdss is shown as-is in tvCourseAdss, while courseId is sent as kid and later
		// replaced by the kc_id the server returns.
		courseId = intent.getStringExtra("courseId");
		System.out.println("课程提交订单id= " + courseId);
		imageLoader = new ImageLoader(context);
		// 设置标题内容
		tvSchNewChoFavTitle.setText("提交订单");
		// Only a type extra of 1 reveals the course-type label; a missing extra defaults to 0 and
		// leaves its visibility unchanged.
		if (intent.getIntExtra("type", 0) == 1) {
			tv_courseType.setVisibility(View.VISIBLE);
		}
		initData();
	}

	// 获取头部信息的JSON数据
	private void initData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("kid", courseId);

		// The response is parsed into FindCourseSummitBean before requestSuccess receives it.
		IRequest.post(context, UrlConfig.getFindCourseSummit(),
				FindCourseSummitBean.class, params,
				new RequestJsonListener<FindCourseSummitBean>() {

					@Override
					public void requestSuccess(FindCourseSummitBean result) {
						Log.e("FindCourseSignUpActivity",
								result.success + "");

						// If success is false, or data is null, none of the order fields are
						// stored, so tvGoToPay would send null for all of them except courseId.
						if (result.success == true) {
							if (result.data != null) {

								imageLoader
										.DisplayImage(
												"http://course-images.example"
														+ result.data.kc_defaultimg,
												ivCourseImg);

								tvCouseTitle.setText(result.data.kc_title);
								tvCoursePrice.setText("¥"
										+ result.data.kc_privilegeprice);
								tvCourseQuota.setText(result.data.kc_num);
								tvCourseResidue.setText(result.data.kc_surplus);

								System.out.println("find course summit "
										+ result.data.sytime);
								// sytime must be an integer string, or Integer.valueOf throws
								// NumberFormatException. "5" shows 5 in the countdown and hides
								// the over label; "0" or "-2" hides the countdown row and leaves
								// the over label shown.
								if (Integer.valueOf(result.data.sytime) <= 0) {
									llResidueView.setVisibility(View.GONE);
								} else {
									tvCourseOpenTime
											.setText(result.data.sytime);
									tvSummitIsOver.setVisibility(View.GONE);
								}

								tvBeginAndOverTimer
										.setText(result.data.kc_begintime
												+ "-" + result.data.kc_overtime);
								tvCourseTitle2.setText(result.data.kc_title);
								tvCourseAdss.setText(courseAdss);
								// The original price is shown with a strike-through next to the
								// privilege price.
								tvOldPrice.setText("¥"
										+ result.data.kc_oldprice);
								// Strike-through is added to the existing paint flags.
								tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags()
										| Paint.STRIKE_THRU_TEXT_FLAG);
								tvNewPrice.setText("¥"
										+ result.data.kc_privilegeprice);
								// The phone number comes from the application's stored user, not
								// from the course response.
								tvPhoneNum.setText(QDCourseApplication
										.getUserPhone());

								// Stores the server's values so the order request sends exactly
								// the course shown on screen.
								courseId = result.data.kc_id;
								courseTitle = result.data.kc_title;
								courseImg = result.data.kc_defaultimg;
								coursePrivilegePrice = result.data.kc_privilegeprice;
								courseOldPric = result.data.kc_oldprice;
								courseOverTime = result.data.kc_overtime;
							} else {
								Toast.makeText(context, "暂无商品信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}

	// “去支付”按钮点击事件
	@OnClick(R.id.tvGoToPay)
	public void tvGoToPay(View view) {
		// Depends on initData having succeeded first, since every kc_ field below comes from its
		// stored values.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("kc_id", courseId);
		params.put("kc_title", courseTitle);
		params.put("kc_defaultimg", courseImg);
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("nickname", QDCourseApplication.getUserName());
		params.put("kc_privilegeprice", coursePrivilegePrice);
		params.put("kc_oldprice", courseOldPric);
		
		System.out.println("courseId " + courseId);
		System.out.println("courseTitle " + courseTitle);
		System.out.println("courseImg " + courseImg);
		System.out.println("userid " + QDCourseApplication.getUserId_2());
		System.out.println("nickname " + QDCourseApplication.getUserName());
		System.out.println("coursePrivilegePrice " + coursePrivilegePrice);
		System.out.println("courseOldPric " + courseOldPric);

		IRequest.post(context, UrlConfig.getFindCourseDoSummit(), params,
				new RequestListener() {

					@Override
					public void requestSuccess(String json) {
						System.out.println("json " + json);
						// The dialog is dismissed before parsing, so a JSON failure below still
						// clears it.
						CustomProgress.dismiss(context);
						JSONObject dataJo;
						try {
							JSONObject jo = new JSONObject(json);
							// getBoolean throws JSONException if "success" is missing, and the
							// catch below reports it as a request failure.
							boolean success = jo.getBoolean("success");
							if (success) {
								System.out.println("success " + success);

								// Works on a re-parsed copy of the "data" object. A missing key
								// throws JSONException, which is printed and shown as a failure.
								dataJo = new JSONObject(jo.getJSONObject(
										"data").toString());
								System.out.println("summit Course "
										+ dataJo.getString("re_id"));
								System.out.println("summit Course "
										+ dataJo.getString("re_kctitle"));
								System.out.println("summit Course "
										+ dataJo.getString("re_num"));
								System.out.println("summit Course "
										+ dataJo.getString("re_price"));
								

								// The intent field is replaced by the payment intent, which
								// carries the order id, title, count and price returned in data.
								intent = new Intent(context,
										FindCoursePayActivity.class);
								intent.putExtra("re_id",
										dataJo.getString("re_id"));
								intent.putExtra("re_title",
										dataJo.getString("re_kctitle"));
								intent.putExtra("re_num",
										dataJo.getString("re_num"));
								intent.putExtra("re_price",
										dataJo.getString("re_price"));
								startActivity(intent);
								// Finishing here removes the confirmation screen, so going back
								// from payment does not return to it.
								FindCourseSummitActivity.this.finish();
							} else {
								// msg must be an integer; -1 reports a token error and -2 missing
								// parameters, while any other code shows no message.
								int msg = jo.getInt("msg");
								if (msg == -1) {
									Common.showMessage(context, "token错误!");
								} else if (msg == -2) {
									Common.showMessage(context, "参数不够！");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Common.showMessage(context, "请求失败！");
						}
					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						Common.showMessage(context, "请求失败！");
					}
				});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		this.finish();
	}
}
