/*
 * Shows the details of one course order. onCreate reads the order id and order number from the
 * launching Intent, and initData posts that id with a token and fills the course, consumption,
 * comment, school and order sections from the typed reply. The reply's status code decides which
 * sections are visible. It is kept in orderStatus with the school id, course id, phone, title and
 * price, which the click handlers later read to open the school, comment or payment screens, dial
 * the school phone, or post a cancel request. Those handlers see null fields, and a status of -1,
 * until a successful reply has arrived.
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
import com.miladex.bean.MyCourseOrderDetailsBean;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.utils.DateUtils;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderCourseDetailsActivity extends Activity{
	private Context context;
	private Intent intent;
	/**
	 * re_id identifies the order in the detail request and is forwarded to the comment and pay
	 * screens; re_num is the order number used by the cancel request and shown once the status is
	 * not 0.
	 */
	private String re_id;
	private String re_num;
	
	private String phone;//客服电话
	private String schoolId;//学校id
	private String courseId;//课程id
	
	/**
	 * Copied from the reply so tvPayNow can hand the title and price to the pay screen without
	 * another request.
	 */
	private String re_kctitle;
	private String re_price;
	
	@ViewInject(R.id.tvSchNewChoFavTitle)private TextView tvSchNewChoFavTitle;
	
	//pic loading
	private ImageLoader imageLoader;
	@ViewInject(R.id.ivCourseImg)private ImageView ivCourseImg;
	@ViewInject(R.id.tvCouseTitle)private TextView tvCouseTitle;
	@ViewInject(R.id.tvCoursePrice)private TextView tvCoursePrice;
	@ViewInject(R.id.tvCourseQuota)private TextView tvCourseQuota;
	@ViewInject(R.id.tvCourseResidue)private TextView tvCourseResidue;
	@ViewInject(R.id.tvCourseOpenTime)private TextView tvCourseOpenTime;
	@ViewInject(R.id.llCrowdStatus)private LinearLayout llCrowdStatus;
	@ViewInject(R.id.tvCrowdStatus_tv)private TextView tvCrowdStatus_tv;
	@ViewInject(R.id.tvBeginAndOverTimer)private TextView tvBeginAndOverTimer;
	
	@ViewInject(R.id.tvConsumptionDefual)private TextView tvConsumptionDefual;
	@ViewInject(R.id.llConsumptionDefault)private LinearLayout llConsumptionDefault;
	@ViewInject(R.id.tvConsumptionValues)private TextView tvConsumptionValues;
	@ViewInject(R.id.tvCommentDefault)private TextView tvCommentDefault;
	@ViewInject(R.id.llCommentDefault)private LinearLayout llCommentDefault;
	@ViewInject(R.id.rbCommentStar)private RatingBar rbCommentStar;
	@ViewInject(R.id.tvIsUnuserful)private TextView tvIsUnuserful;
	@ViewInject(R.id.tvIsUserful)private TextView tvIsUserful;
	@ViewInject(R.id.lineConsumptionDefault)private View lineConsumptionDefault;
	@ViewInject(R.id.lineCommentDefault)private View lineCommentDefault;
	@ViewInject(R.id.tv_commentOrsee)private TextView tv_commentOrsee;
	
	@ViewInject(R.id.ivSchoolImg)private ImageView ivSchoolImg;
	@ViewInject(R.id.tvSchoolTitle)private TextView tvSchoolTitle;
	@ViewInject(R.id.tvSchoolCourseNum)private TextView tvSchoolCourseNum;
	@ViewInject(R.id.tvSchoolAllCmt)private TextView tvSchoolAllCmt;
	@ViewInject(R.id.rbSchool)private RatingBar rbSchool;
	@ViewInject(R.id.tvSchoolAdress)private TextView tvSchoolAdress;
	@ViewInject(R.id.tvDistance)private TextView tvDistance;
	@ViewInject(R.id.ivSchoolAdressArrow)private ImageView ivSchoolAdressArrow;
	@ViewInject(R.id.tvCallService)private TextView tvCallService;
	
	@ViewInject(R.id.llPayStatus)private LinearLayout llPayStatus;
	@ViewInject(R.id.llOrderNumDefault)private LinearLayout llOrderNumDefault;
	@ViewInject(R.id.tvOrderNum)private TextView tvOrderNum;
	@ViewInject(R.id.llOrderPayTimeDefault)private LinearLayout llOrderPayTimeDefault;
	@ViewInject(R.id.tvOrderPayTime)private TextView tvOrderPayTime;
	@ViewInject(R.id.tvOrderTime)private TextView tvOrderTime;
	
	@ViewInject(R.id.tvCourseTitle2)private TextView tvCourseTitle2;
	@ViewInject(R.id.tvCourseAdss)private TextView tvCourseAdss;
	@ViewInject(R.id.tvPhoneNum)private TextView tvPhoneNum;
	@ViewInject(R.id.tvCoursePrice2)private TextView tvCoursePrice2;
	
	/**
	 * Status from the last successful reply; it stays -1 until then, so a tap on the comment row
	 * before data loads falls through to the error toast.
	 */
	private int orderStatus = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.activity_all_order_info);
		// Injection must follow setContentView so the annotated ids can be found in the inflated
		// layout; otherwise the setText just below would hit a null field.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		imageLoader = new ImageLoader(context);
		re_id = intent.getStringExtra("re_id");
		re_num = intent.getStringExtra("re_num");
		System.out.println("re_id " + re_id);
		System.out.println("course  re_num " + re_num);
		tvSchNewChoFavTitle.setText("订单详情");
		
		initData();
	}

	private void initData() {
		// Both callbacks dismiss this progress dialog; on success it is dismissed only after every
		// view is filled, and also when the reply's success flag is false.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("rid", re_id);
		IRequest.post(context,UrlConfig.getMyCourseOrderDetails(),MyCourseOrderDetailsBean.class,params,new RequestJsonListener<MyCourseOrderDetailsBean>() {
			@Override
			public void requestSuccess(MyCourseOrderDetailsBean result) {
				if(result.success){
					System.out.println("course  no pay true ");
					
					imageLoader.DisplayImage("http://media.example"+result.data.kc_defaultimg,ivCourseImg);
					tvCouseTitle.setText(result.data.kc_title);
					tvCoursePrice.setText("¥"+result.data.kc_privilegeprice);
					tvCourseQuota.setText(result.data.kc_num);
					tvCourseResidue.setText(result.data.kc_surplus);
					System.out.println("课程距离开课时间    "+result.data.kc_day);
					// kc_day must parse as a decimal integer or Integer.valueOf throws
					// NumberFormatException; zero or below hides the whole crowd-status row, while
					// a positive value such as "3" puts 3 in tvCourseOpenTime and hides only the
					// status label.
					if(Integer.valueOf(result.data.kc_day)<=0){
						llCrowdStatus.setVisibility(View.GONE);
					}else{
						tvCourseOpenTime.setText(result.data.kc_day);
						tvCrowdStatus_tv.setVisibility(View.GONE);
					}
					// Start and end times are each formatted by Common.getByTimeDatePoint and
					// joined with "-".
					tvBeginAndOverTimer.setText(Common.getByTimeDatePoint(result.data.kc_begintime)+"-"+Common.getByTimeDatePoint(result.data.kc_overtime));
					orderStatus = Integer.valueOf(result.data.re_status);
					// Status 0 hides the consumption and comment sections with their divider
					// lines. Statuses 1 and 2 show the consumption code, hide the comment section
					// and show tvIsUserful. Status 4 shows the code, fills the rating, shows
					// tvIsUnuserful and relabels the comment row. Every other value, including 3,
					// takes the default branch, which acts like 4 but keeps the layout's label.
					switch (Integer.valueOf(result.data.re_status)) {
					case 0:
						tvConsumptionDefual.setVisibility(View.GONE);
						llConsumptionDefault.setVisibility(View.GONE);
						
						tvCommentDefault.setVisibility(View.GONE);
						llCommentDefault.setVisibility(View.GONE);
						
						lineConsumptionDefault.setVisibility(View.GONE);
						lineCommentDefault.setVisibility(View.GONE);
						
						break;
					case 1:
					case 2:
						tvConsumptionValues.setText(result.data.re_expensecode);
						
						tvCommentDefault.setVisibility(View.GONE);
						llCommentDefault.setVisibility(View.GONE);
						
						lineConsumptionDefault.setVisibility(View.GONE);

						tvIsUserful.setVisibility(View.VISIBLE);
						break;
					case 4:
						tvConsumptionValues.setText(result.data.re_expensecode);
						
						rbCommentStar.setProgress(5);
						
						tvIsUnuserful.setVisibility(View.VISIBLE);
						tv_commentOrsee.setText("查看评论");
						break;
					default:
						tvConsumptionValues.setText(result.data.re_expensecode);
						
						rbCommentStar.setProgress(5);
						
						tvIsUnuserful.setVisibility(View.VISIBLE);
						break;
					}
					
					imageLoader.DisplayImage("http://media.example"+result.data.s_defaultimg,ivSchoolImg);
					tvSchoolTitle.setText(result.data.s_schoolname);
					tvSchoolCourseNum.setText(result.data.s_kcnum);
					tvSchoolAllCmt.setText(result.data.s_plnum);
					
					// s_star must parse as an integer and is used directly as progress, so its
					// scale is whatever max the rating bar has in the layout.
					rbSchool.setProgress(Integer.valueOf(result.data.s_star));//星级
					tvSchoolAdress.setText(result.data.s_city+result.data.s_zone+result.data.s_street);
					tvDistance.setVisibility(View.GONE);
					ivSchoolAdressArrow.setVisibility(View.VISIBLE);
					
					tvCallService.setText(result.data.s_phone);//学校客服
					
					phone = result.data.s_phone;
					schoolId = result.data.s_id;
					courseId = result.data.kc_id;
					
					re_kctitle = result.data.kc_title;
					re_price = result.data.re_price;
					
					// Status 0 shows the payment row and hides the order-number and pay-time rows;
					// any other status leaves them visible and fills them.
					if(Integer.valueOf(result.data.re_status) == 0){
						llPayStatus.setVisibility(View.VISIBLE);
						
						llOrderNumDefault.setVisibility(View.GONE);
						llOrderPayTimeDefault.setVisibility(View.GONE);
						
					}else{
						// The order number comes from the launching Intent, not from the reply.
						tvOrderNum.setText(re_num);
						tvOrderPayTime.setText(result.data.re_paytime);
					}
					// re_createtime is parsed as a long before DateUtils.yyMMdd_hhMM formats it; a
					// non-numeric value throws.
					tvOrderTime.setText(DateUtils.yyMMdd_hhMM(Long.valueOf(result.data.re_createtime)));
					
					tvCourseTitle2.setText(result.data.kc_title);
					tvCourseAdss.setText(result.data.s_city+result.data.s_zone+result.data.s_street);
					tvPhoneNum.setText(result.data.u_phone);
					tvCoursePrice2.setText("¥"+result.data.re_price);
				}else{
					System.out.println("course  no pay false "+result.msg);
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

	@OnClick(R.id.llCommentDefault)
	public void llCommentDefault(View v){
		// Status 3 opens the comment-writing screen with school, course, order id and number; 4
		// opens the course's comment list; any other status, including -1 before data loads, only
		// shows a toast.
		if(orderStatus == 3){
			intent = new Intent(context,MyOrderCourseCommentActivity.class);
			intent.putExtra("schoolId", schoolId);
			intent.putExtra("courseId", courseId);
			intent.putExtra("re_id", re_id);
			intent.putExtra("re_num", re_num);
			startActivity(intent);
		}else if(orderStatus == 4){
			intent = new Intent(context,FindCourseAllCommentActivity.class);
			intent.putExtra("courseId", courseId);
			startActivity(intent);
		}else{
			Common.showMessage(context, "订单状态有误!");
		}
	}
	
	@OnClick(R.id.llSchoolLayout)
	public void llSchoolLayout(View v){
		// schoolId is null if the row is tapped before the detail reply arrives.
		intent = new Intent(context,FindSchoolDetalisActivity.class);
		intent.putExtra("schoolId", schoolId);
		startActivity(intent);
	}
	
	@OnClick(R.id.llCallService)
	public void llCallService(View v){
		// phone is the school number saved from the detail reply, so it is null until then.
		Common.MakingCall2(context,"拨打电话","是否拨打客服电话：", phone);
	}
	
	@OnClick(R.id.tvCancleOrder)
	public void tvCancleOrder(View v){
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		// Cancellation is keyed by the order number rather than the order id used for the detail
		// request.
		params.put("renum", re_num);
		IRequest.post(context, UrlConfig.getMyOrderCourseCancle(),params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				CustomProgress.dismiss(context);
				System.out.println("取消订单 "+json);
				try {
					JSONObject jo = new JSONObject(json);
					boolean success = jo.getBoolean("success");
					// msg is read with getInt before success is checked, so a reply without an
					// integer msg throws JSONException even when success is true; that is only
					// logged, with no toast and the screen left open.
					int msg = jo.getInt("msg");
					// Success always wins; otherwise only the codes -1, -2, -3 and 2 produce a
					// toast, and any other code gives no feedback.
					if(success == true){
						Common.showMessage(context, "取消成功！");
						finish();
					}else if(msg==-1){
						Common.showMessage(context, "token错误！");
					}else if(msg==-2){
						Common.showMessage(context, "不存在该订单！");
					}else if(msg==-3){
						Common.showMessage(context, "不能取消的订单！");
					}else if(msg==2){
						Common.showMessage(context, "取消失败！");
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
	public void tvPayNow(View v){
		intent = new Intent(context,FindCoursePayActivity.class);
		intent.putExtra("re_id", re_id);
		intent.putExtra("re_title", re_kctitle);
		intent.putExtra("re_num", re_num);
		intent.putExtra("re_price", re_price);
		startActivity(intent);
		// Closing this screen removes it from the back stack, so leaving the pay screen does not
		// return to these details.
		finish();
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
}
