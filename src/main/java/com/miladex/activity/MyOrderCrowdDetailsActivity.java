/*
 * Loads one crowdfunding order by its id and fills the order-detail screen with the course,
 * crowdfunding countdown, consumption code, school card, order number and payment info. The order
 * id and number come from the launching intent. The response supplies the school id, course id,
 * title, price, phone and numeric status, which are kept in fields for the click handlers. Those
 * handlers use the stored status to open either the review form or the course's review list. They
 * also open the school page, dial the school phone, forward to payment, or cancel the order
 * through a second request. Until initData's response succeeds, these fields are null or -1.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.bean.MyCrowdOrderDetailsBean;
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

public class MyOrderCrowdDetailsActivity extends Activity{
	
	private Context context;
	
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	
	@ViewInject(R.id.llCrowdStatus)
	private LinearLayout llCrowdStatus;
	@ViewInject(R.id.tvCouseTitle)
	private TextView tvCouseTitle;
	@ViewInject(R.id.tvCourseOpenTime)
	private TextView tvCourseOpenTime;  //众筹距离开课天数
	@ViewInject(R.id.tvCrowdStatus_tv)
	private TextView  tvCrowdStatus_tv;
	@ViewInject(R.id.tvBeginAndOverTimer)
	private TextView tvBeginAndOverTimer;
	@ViewInject(R.id.rbCommentStar)
	private RatingBar rbCommentStar;
	@ViewInject(R.id.tvConsumptionValues)
	private TextView tvConsumptionValues;
	@ViewInject(R.id.tvConsumptionDefual)
	private TextView tvConsumptionDefual;  
	@ViewInject(R.id.tvIsUserful)
	private TextView tvIsUserful;
	@ViewInject(R.id.tvIsUnuserful)
	private TextView tvIsUnuserful;
	@ViewInject(R.id.tvCommentDefault)
	private TextView tvCommentDefault;
	@ViewInject(R.id.llConsumptionDefault)
	private LinearLayout llConsumptionDefault;
	@ViewInject(R.id.llCommentDefault)
	private LinearLayout llCommentDefault;
	@ViewInject(R.id.tvCoursePrice)
	private TextView tvCoursePrice;
	@ViewInject(R.id.tvCourseQuota)
	private TextView tvCourseQuota;
	@ViewInject(R.id.tvCourseResidue)
	private TextView tvCourseResidue;
	
	@ViewInject(R.id.ivSchoolImg)
	private ImageView ivSchoolImg;
	@ViewInject(R.id.tvSchoolTitle)
	private TextView tvSchoolTitle;
	@ViewInject(R.id.tvSchoolCourseNum)
	private TextView tvSchoolCourseNum;
	@ViewInject(R.id.tvSchoolAllCmt)
	private TextView tvSchoolAllCmt;
	@ViewInject(R.id.rbSchool)
	private RatingBar rbSchool;
	@ViewInject(R.id.tvSchoolAdress)
	private TextView tvSchoolAdress;
	@ViewInject(R.id.tvDistance)
	private TextView tvDistance;
	@ViewInject(R.id.ivSchoolAdressArrow)
	private ImageView ivSchoolAdressArrow;
	@ViewInject(R.id.tvCallService)
	private TextView tvCallService;
	
	@ViewInject(R.id.llOrderNumDefault)
	private LinearLayout llOrderNumDefault;
	@ViewInject(R.id.tvOrderNum)
	private TextView tvOrderNum;
	@ViewInject(R.id.llOrderPayTimeDefault)
	private LinearLayout llOrderPayTimeDefault;
	@ViewInject(R.id.tvOrderPayTime)
	private TextView tvOrderPayTime;
	@ViewInject(R.id.tvOrderTime)
	private TextView tvOrderTime;
	
	
	@ViewInject(R.id.ivCourseImg)
	private ImageView ivCourseImg;
	@ViewInject(R.id.tvCourseTitle2)
	private TextView tvCourseTitle2;
	@ViewInject(R.id.tvCourseAdss)
	private TextView tvCourseAdss;
	@ViewInject(R.id.tvPhoneNum)
	private TextView tvPhoneNum;
	@ViewInject(R.id.tvCoursePrice2)
	private TextView tvCoursePrice2;
	
	@ViewInject(R.id.tv_commentOrsee)
	private TextView tv_commentOrsee;
	
	
	private Intent intent;
	private ImageLoader imageLoader;
	/**
	 * re_id and re_num come from the intent. The rest are filled by initData's response and stay
	 * null until it succeeds, so clicks made earlier pass null extras.
	 */
	private String re_id,re_num,re_price,schoolId,courseId,re_title,phone;
	
	@ViewInject(R.id.llPayStatus)
	private LinearLayout llPayStatus;
	/**
	 * Holds the order status copied from re_status once the details load. The value -1 means not
	 * loaded and makes llCommentDefault show the status error.
	 */
	private int crowdStatus = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_order_info);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		imageLoader = new ImageLoader(context);
		re_id = intent.getStringExtra("re_id");
		re_num = intent.getStringExtra("re_num");
		System.out.println("courseId " + re_id);
		System.out.println("course  re_num "+re_num);
		tvSchNewChoFavTitle.setText("订单详情");
		initData();
	}
	
	/**
	 * Shows a blocking progress dialog, posts the order id with the token, and binds the returned
	 * bean to the views. Both callbacks close the dialog at their end.
	 */
	private void initData(){
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("rid", re_id);
		System.out.println("众筹课程id " + re_id);
		IRequest.post(context, UrlConfig.getMyCrowdOrderDetails(), MyCrowdOrderDetailsBean.class, params, new RequestJsonListener<MyCrowdOrderDetailsBean>() {

			@Override
			public void requestSuccess(MyCrowdOrderDetailsBean result) {
				if(result.success){
					System.out.println("course  no pay true ");
					imageLoader.DisplayImage("http://media.example" + result.data.zc_defaultimg, ivCourseImg);
					tvCouseTitle.setText(result.data.zc_title);
					//价格
					tvCoursePrice.setText("¥" + result.data.zc_privilegeprice);
					//名额
					tvCourseQuota.setText(result.data.zc_num);
					//剩余
					tvCourseResidue.setText(result.data.zc_surplus);
					
					//众筹距离开课时间
					System.out.println("众筹距离开课时间    "+result.data.zc_day);
					// zc_day counts the days until class. For 0 or less, the whole countdown row
					// is hidden. Otherwise a value such as "3" is shown and the alternative status
					// label is hidden. Integer.valueOf throws on a null or non-numeric value, and
					// nothing here catches it.
					if(Integer.valueOf(result.data.zc_day) <= 0 ){
						llCrowdStatus.setVisibility(View.GONE);
					}else {
						tvCourseOpenTime.setText(result.data.zc_day);
						tvCrowdStatus_tv.setVisibility(View.GONE);
					}
					
					
					//开课时间
					tvBeginAndOverTimer.setText(result.data.zc_kcstart+"-"+result.data.zc_kcover);
					int re_status = Integer.valueOf(result.data.re_status);
					System.out.println("订单result re_status   "+result.data.re_status);
					System.out.println("订单result re_status   "+result.data.re_status);
					System.out.println("订单re_status   "+re_status);
					System.out.println("订单re_status   "+re_status);
					
					crowdStatus = Integer.valueOf(result.data.re_status);
					
					// Status 0 (awaiting payment) hides the consumption and review rows. Status 1
					// or 2 shows the consumption code and tvIsUserful without a review row. Status
					// 4 shows the code, five stars and tvIsUnuserful, and relabels the review row
					// to view reviews. Any other value, such as 3, does the same as 4 but keeps
					// the row's label from the layout.
					if(re_status == 0){
						//待付款
						tvConsumptionDefual.setVisibility(View.GONE);
						llConsumptionDefault.setVisibility(View.GONE);
						tvCommentDefault.setVisibility(View.GONE);
						llCommentDefault.setVisibility(View.GONE);
					}else if (re_status == 1 || re_status == 2) {
						tvConsumptionValues.setText(result.data.re_expensecode);
						tvCommentDefault.setVisibility(View.GONE);
						llCommentDefault.setVisibility(View.GONE);
						tvIsUserful.setVisibility(View.VISIBLE);
					}else if (re_status == 4) {
						tvConsumptionValues.setText(result.data.re_expensecode);
						rbCommentStar.setProgress(5);
						tvIsUnuserful.setVisibility(View.VISIBLE);
						tv_commentOrsee.setText("查看评论");
					}else {
						tvConsumptionValues.setText(result.data.re_expensecode);
						rbCommentStar.setProgress(5);
						tvIsUnuserful.setVisibility(View.VISIBLE);
					}
					
					
						// The school card uses the same image prefix as the course image. s_star
						// must parse as an integer to set the rating bar.
						imageLoader.DisplayImage("http://media.example" + result.data.s_defaultimg, ivSchoolImg);
						//校区名
						tvSchoolTitle.setText(result.data.s_schoolname);
						//众筹课程件数
						tvSchoolCourseNum.setText(result.data.s_zcnum);
						//总评价数量
						tvSchoolAllCmt.setText(result.data.s_plnum);
						//校区星级
						rbSchool.setProgress(Integer.valueOf(result.data.s_star));
						//校区地址
						tvSchoolAdress.setText(result.data.s_city+result.data.s_zone+result.data.s_street);
						tvDistance.setVisibility(View.GONE);
						ivSchoolAdressArrow.setVisibility(View.VISIBLE);
						tvCallService.setText(result.data.s_phone);   //电话
						// phone is kept for llCallService, and schoolId and courseId are kept for
						// the school page and the review screens.
						phone = result.data.s_phone;
						
						schoolId = result.data.s_id; //校区id
						courseId = result.data.zc_id; //课程id
					System.out.println("订单re_status   "+re_status);
					System.out.println("订单re_status   "+re_status);
					System.out.println("订单re_status   "+re_status);
					// For status 0 the pay bar appears and the order number and pay time rows are
					// hidden. Otherwise the order number shown is the one from the intent, not
					// from the response.
					if(re_status == 0){
						//待付款
						llPayStatus.setVisibility(View.VISIBLE);
						llOrderNumDefault.setVisibility(View.GONE);
						llOrderPayTimeDefault.setVisibility(View.GONE);
					}else {
						tvOrderNum.setText(re_num);
						//支付时间
						tvOrderPayTime.setText(result.data.re_paytime);
					}
					
					//生成订单时间
					tvOrderTime.setText(result.data.re_createtime);	
						//课程名字
						tvCourseTitle2.setText(result.data.zc_title);	
						//地址
						tvCourseAdss.setText(result.data.s_city+result.data.s_zone+result.data.s_street);
						//电话号码
						tvPhoneNum.setText(result.data.u_phone);	
						//订单金额
						tvCoursePrice2.setText("¥" + result.data.re_price);
						// Title and price are kept for tvPayNow, which forwards them to the
						// payment screen.
						re_title = result.data.zc_title;
						re_price = result.data.re_price;
					
				}else {
					// A response with success false only logs msg. The user sees no message, and
					// the views keep their layout defaults.
					System.out.println("course  no pay false "+result.msg);
				}
				// This line is reached only after every step above finishes without an exception.
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError error) {
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}
	
	@OnClick(R.id.llCommentDefault)
	public void llCommentDefault(View view){
		// Status 3 opens the review form with the school, course, order id and number it needs.
		// Status 4 opens the course's review list, which needs only the course id. Every other
		// status, including -1 before loading, shows a status error.
		if(crowdStatus == 3){
			intent = new Intent(context, MyOrderCrowdCommentActivity.class);
			intent.putExtra("schoolId", schoolId);
			intent.putExtra("courseId", courseId);
			intent.putExtra("re_id", re_id);
			intent.putExtra("re_num", re_num);
			startActivity(intent);
		}else if (crowdStatus == 4) {
			intent = new Intent(context, IndexCrowdAllCommentActivity.class);
			intent.putExtra("courseId", courseId);
			startActivity(intent);
		}else {
			Common.showMessage(context, "订单状态有误!");
		}
	}
	
	@OnClick(R.id.llSchoolLayout)
	public void llSchoolLayout(View view){
		// Opens the school page with the school id taken from the details response, which is null
		// before that response succeeds.
		intent = new Intent(context, FindSchoolDetalisActivity.class);
		intent.putExtra("schoolId", schoolId);
		startActivity(intent);
	}
	
	@OnClick(R.id.llCallService)
	public void llCallService(View view){
		// Dials the school phone saved by initData, which is null before the details load.
		Common.MakingCall2(context, "拨打电话", "是否拨打客服电话：",phone);
	}
	
	@OnClick(R.id.tvCancleOrder)
	public void tvCancleOrder(View view){
		// Cancellation is keyed by the order number, not the order id, and shows its own progress
		// dialog that both callbacks close.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("renum", re_num);
		IRequest.post(context, UrlConfig.getMyOrderCrowdCancle(), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				CustomProgress.dismiss(context);
				System.out.println("取消订单 "+json);
				try {
					JSONObject jo = new JSONObject(json);
					// Both keys are read before branching, so the response must carry msg even
					// when success is true. Without it, the JSONException path is taken and the
					// screen stays open.
					boolean success = jo.getBoolean("success");
					int msg = jo.getInt("msg");
					if(success){
						Common.showMessage(context, "取消成功！");
						finish();
					}else {
						// Codes -1, -2, -3 and 2 each map to a message. Any other code on failure
						// shows nothing.
						if(msg == -1){
							Common.showMessage(context, "token错误！");
						}else if (msg == -2) {
							Common.showMessage(context, "不存在该订单！");
						}else if (msg == -3) {
							Common.showMessage(context, "不能取消的订单！");
						}else if (msg == 2) {
							Common.showMessage(context, "取消失败！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
				CustomProgress.dismiss(context);
				Common.showMessage(context, "请求失败！");
			}
		});
	}
	
	@OnClick(R.id.tvPayNow)
	public void tvPayNow(View view){
		// re_title and re_price are filled by initData, so they are null if pay is tapped before
		// the details load.
		intent = new Intent(context,FindCoursePayActivity.class);
		intent.putExtra("re_id", re_id);
		intent.putExtra("re_title", re_title);
		intent.putExtra("re_num", re_num);
		intent.putExtra("re_price", re_price);
		startActivity(intent);
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		finish();
	}
}
