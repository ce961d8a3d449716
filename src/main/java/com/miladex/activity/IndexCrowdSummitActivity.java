/*
 * Runs the order step for a crowdfunding item. onCreate reads courseId and courseAddress from the
 * intent, then initData fetches the item's details with a token, the user id and "zid". The
 * response fills the summary views and stores the values the order needs in the smtStr_ fields.
 * Tapping tvGoToPay posts those stored fields to the submit endpoint. A successful reply opens
 * FindCoursePayActivity with the returned order values and closes this screen. The smtStr_ fields
 * are set only by a successful detail response, so tvGoToPay sends whatever they hold at the
 * moment of the tap. The progress dialog is dismissed in every callback of both requests.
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
import com.miladex.bean.IndexCrowdSummitBean;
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

/**
 * 众筹-提交订单
 */
public class IndexCrowdSummitActivity extends Activity {

	private Context context;
	private Intent intent;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;//标题
	@ViewInject(R.id.ivCourseImg)
	private ImageView ivCourseImg;//图片
	@ViewInject(R.id.tvCouseTitle)
	private TextView tvCouseTitle;//标题
	@ViewInject(R.id.tvCoursePrice)
	private TextView tvCoursePrice;//优惠价
	@ViewInject(R.id.tvCourseQuota)
	private TextView tvCourseQuota;//份数
	@ViewInject(R.id.llResidueView)
	private LinearLayout llResidueView;//倒计时父View
	@ViewInject(R.id.tvCourseResidue)
	private TextView tvCourseResidue;//剩余份数
	@ViewInject(R.id.tvCourseOpenTime)
	private TextView tvCourseOpenTime;//倒计时时间
	@ViewInject(R.id.tvSummitIsOver)
	private TextView tvSummitIsOver;//时间倒计            
	@ViewInject(R.id.tvBeginAndOverTimer)
	private TextView tvBeginAndOverTimer;//开始与结束时间
	@ViewInject(R.id.tvCourseTitle2)
	private TextView tvCourseTitle2;//课程名称
	@ViewInject(R.id.tvCourseAdss)
	private TextView tvCourseAdss;//课程地址
	@ViewInject(R.id.tvOldPrice)
	private TextView tvOldPrice;//以前价格
	@ViewInject(R.id.tvNewPrice)
	private TextView tvNewPrice;//优惠价
	@ViewInject(R.id.tvPhoneNum)
	private TextView tvPhoneNum;//电话号码
	@ViewInject(R.id.llBandPhone)
	private LinearLayout llBandPhone;//点击绑定
	
	private ImageLoader imageLoader;
	
	private String courseId;
	private String courseAddress;//地址
	
	//提交的所需数据
	private String smtStr_CourseId;
	private String smtStr_CourseTitle;
	private String smtStr_CourseImg;
	private String smtStr_UserId;
	private String smtStr_NickName;
	private String smtStr_PrivilegePrice;
	private String smtStr_OldPric;
	private String smtStr_OverTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_sing_up);
		// Must follow setContentView. The @ViewInject fields stay null until this injection runs,
		// so the setText call below depends on it.
		ViewUtils.inject(this);
		
		context = this;
		intent = getIntent();
		courseAddress = intent.getStringExtra("courseAddress");
		// Sent to the server as "zid". courseAddress is never requested from the server; it is
		// shown as passed in.
		courseId = intent.getStringExtra("courseId");//zc_id
		System.out.println("众筹提交订单id= "+courseId);
		imageLoader = new ImageLoader(context);
		
		tvSchNewChoFavTitle.setText("众筹订单");
		initData();
	}
	/*
	 * 课程详情，众筹
	 */
	private void initData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("zid", courseId);
		IRequest.post(context, UrlConfig.getIndexCrowdSummit(), IndexCrowdSummitBean.class, params, new RequestJsonListener<IndexCrowdSummitBean>() {
			
			@Override
			public void requestSuccess(IndexCrowdSummitBean result) {
				Log.e("FindCourseSignUpActivity", result.success + "");
				if (result.success) {
					if (result.data != null) {
						//加载图片
						imageLoader.DisplayImage("http://img.example"+result.data.zc_defaultimg, ivCourseImg);
						tvCouseTitle.setText(result.data.zc_title);
						tvCoursePrice.setText("¥"+result.data.zc_privilegeprice);
						tvCourseQuota.setText(result.data.zc_num);
						tvCourseResidue.setText(result.data.zc_surplus);
						
						// sytime must be an integer string. At zero or below, the whole countdown
						// block is hidden. Otherwise its value is shown and the tvSummitIsOver
						// label is hidden.
						if (Integer.valueOf(result.data.sytime)<=0) {
							llResidueView.setVisibility(View.GONE);
						}else {
							tvCourseOpenTime.setText(result.data.sytime);//时间倒计时
							tvSummitIsOver.setVisibility(View.GONE);
						}
						//开始与结束时间
						tvBeginAndOverTimer.setText(result.data.zc_begintime+"-"+result.data.zc_overtime);
						tvCourseTitle2.setText(result.data.zc_title);
						tvCourseAdss.setText(courseAddress);
						tvOldPrice.setText("¥"+result.data.zc_oldprice);
						// ORing the strike-through bit into the current flags keeps the paint's
						// other flags and draws the old price crossed out.
						tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						tvNewPrice.setText("¥"+result.data.zc_privilegeprice);
						tvPhoneNum.setText(QDCourseApplication.getUserPhone());
						//提交所需数据
						smtStr_CourseId = result.data.zc_id;
						smtStr_CourseTitle = result.data.zc_title;
						smtStr_CourseImg = result.data.zc_defaultimg;
						smtStr_UserId = QDCourseApplication.getUserId_2();
						smtStr_NickName = QDCourseApplication.getUserName();
						smtStr_PrivilegePrice = result.data.zc_privilegeprice;
						smtStr_OldPric = result.data.zc_oldprice;
						smtStr_OverTime = result.data.zc_overtime;
						
						
					} else {
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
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
	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
	/*
	 * 绑定手机号点击事件
	 */
	@OnClick(R.id.llBandPhone)
	public void llBandPhone(View v){

		// Reassigns the shared intent field, which replaces the launching intent held here.
		intent = new Intent(context,MyTheInfoUpdatePhoneActivity.class);
		startActivity(intent);
		
	}
	/*
	 * 去支付，点击事件
	 */
	@OnClick(R.id.tvGoToPay)
	public void tvGoToPay(View v){
		// Each tap starts a new submit request with the current smtStr_ values.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("zc_id", smtStr_CourseId);
		params.put("zc_title", smtStr_CourseTitle);
		params.put("zc_defaultimg", smtStr_CourseImg);
		params.put("userid", smtStr_UserId);
		params.put("nickname", smtStr_NickName);
		params.put("zc_privilegeprice", smtStr_PrivilegePrice);
		params.put("zc_oldprice", smtStr_OldPric);
		params.put("zc_overtime", smtStr_OverTime);
		System.out.println("zc_overtime  "+smtStr_OverTime);
		System.out.println("众筹smtStr_CourseId " + smtStr_CourseId);
		IRequest.post(context, UrlConfig.getIndexCrowdDoSummit(), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				// Dismissed first, so the dialog closes on success, on a server-reported failure
				// and on a JSON parse error alike.
				CustomProgress.dismiss(context);
				try {
					JSONObject jo = new JSONObject(json);
					if (jo.getBoolean("success")) {
						// getString returns the text of the nested data value, which is then
						// parsed again as an object.
						JSONObject dataJo = new JSONObject(jo.getString("data"));
						System.out.println("summit Crowd " + dataJo.getString("re_id"));
						System.out.println("summit Crowd " + dataJo.getString("re_zctitle"));
						System.out.println("summit Crowd " + dataJo.getString("re_num"));
						System.out.println("summit Crowd " + dataJo.getString("re_price"));
						//跳转到对应的支付页面
						intent = new Intent(context,FindCoursePayActivity.class);
						// The server's re_zctitle is passed on under the key re_title. The other
						// three keys keep their names.
						intent.putExtra("re_id",dataJo.getString("re_id"));
						intent.putExtra("re_title",dataJo.getString("re_zctitle"));
						intent.putExtra("re_num",dataJo.getString("re_num"));
						intent.putExtra("re_price",dataJo.getString("re_price"));
						startActivity(intent);
						//结束提交订单界面
						finish();
					} else {
						// Only -1 and -2 produce a message; any other code leaves the user with no
						// feedback. A missing or non-integer msg throws JSONException, which the
						// catch below handles.
						int msg = jo.getInt("msg");
						if (msg == -1) {
							Common.showMessage(context, "token错误!");
						} else if (msg == -2) {
							Common.showMessage(context, "参数不够！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any missing key or malformed body ends here with the generic failure
					// message.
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
}
