/*
 * Loads one points-redeemable item from the server and shows it, then lets the user start an order
 * for it. onCreate reads the item id from the "sid" extra before initData runs, because showParams
 * puts that id into the request. On a successful reply the item fields fill the views, and the
 * user's points are compared with the item's cost to decide whether the redeem or the not-enough
 * view is shown. The reply also overwrites the four s_ fields, which isConversionYes then passes
 * as extras to the order screen.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyIntergralGoodsDetailsBean;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//我的积分商品详情页
public class MyIntergralGoodsDetailsActivity extends Activity {

	/**
	 * Holds the launching intent first; isConversionYes later replaces it with the intent for the
	 * order screen.
	 */
	private Intent intent;
	private Context context;
	private ImageLoader imageLoader ;
	
	/**
	 * s_id starts as the "sid" extra; all four are then overwritten from the reply. Until a reply
	 * with data arrives, s_defaultimg, s_title and s_score stay null.
	 */
	private String s_id,s_defaultimg,s_title,s_score;
	
	/**
	 * The code never hides either of these two views; requestSuccess only makes one of them
	 * visible, and only when the reply carries data.
	 */
	@ViewInject(R.id.isConversionYes) private TextView isConversionYes;
	@ViewInject(R.id.isConversionNo) private TextView isConversionNo;
	@ViewInject(R.id.ivGoodsImg) private ImageView ivGoodsImg;
	@ViewInject(R.id.ivGoodsTitle) private TextView ivGoodsTitle;
	@ViewInject(R.id.tvGoodsPrice) private TextView tvGoodsPrice;
	@ViewInject(R.id.tvSchNewChoFavTitle) private TextView tvSchNewChoFavTitle;
	
	//BRAND品牌，  SIZE尺寸，WEIGHT重量，PARTS配件
	@ViewInject(R.id.tv_brand) private TextView tv_brand;
	@ViewInject(R.id.tv_version) private TextView tv_version;
	@ViewInject(R.id.tv_color) private TextView tv_color;
	@ViewInject(R.id.tv_size) private TextView tv_size;
	@ViewInject(R.id.tv_weight) private TextView tv_weight;
	@ViewInject(R.id.tv_parts) private TextView tv_parts;
	@ViewInject(R.id.tv_proParts) private TextView tv_proParts;
	@ViewInject(R.id.tv_desc) private TextView tv_desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_intergral_goods_details);
		// Every @ViewInject field is null until this injection runs, so it must come before any
		// view is touched.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// This must be set before initData, because showParams reads s_id when it builds the
		// request.
		s_id = intent.getStringExtra("sid");
		imageLoader = new ImageLoader(context);
		tvSchNewChoFavTitle.setText("商品详情");
		initData();
	}
	
	
	private void initData(){
		// The progress shown here is dismissed in both callbacks, so every reply, good or failed,
		// closes it.
		CustomProgress.show(context, null, false, null);
		IRequest.post(context,  UrlConfig.getMyIntergralGoodsDetails(), MyIntergralGoodsDetailsBean.class, 
				showParams(), new RequestJsonListener<MyIntergralGoodsDetailsBean>() {
					
					@Override
					public void requestSuccess(MyIntergralGoodsDetailsBean result) {
						if(result.success){
							if(result.data !=null){
								// Equal counts as enough. For example, jifen 500 with s_score 300
								// shows the redeem view, while jifen 200 with s_score 300 shows
								// the not-enough view.
								if(result.jifen >= result.data.s_score){
									isConversionYes.setVisibility(View.VISIBLE);
								}else{
									isConversionNo.setVisibility(View.VISIBLE);
								}
								imageLoader.DisplayImage(result.data.s_img, ivGoodsImg);
								ivGoodsTitle.setText(result.data.s_title);
								tvGoodsPrice.setText(result.data.s_score+"");
								
								//提交兑换订单用到的数据
								s_id = result.data.s_id;
								s_defaultimg = result.data.s_defaultimg;
								s_title = result.data.s_title;
								// Kept as a String because it travels as a string extra; the order
								// screen parses it back with Integer.valueOf to deduct points.
								s_score = String.valueOf(result.data.s_score);
								
								//商品详情
								tv_brand.setText("【品牌】："+result.data.s_brand);
								tv_version.setText("【型号】："+result.data.s_version);
								tv_color.setText("【颜色】："+result.data.s_color);
								tv_size.setText("【尺寸】："+result.data.s_size);
								tv_weight.setText("【重量】："+result.data.s_weight);
								tv_parts.setText("【配件】："+result.data.s_parts);
								// s_desc is treated as HTML markup, so tags are rendered rather
								// than shown as text.
								tv_desc.setText(Html.fromHtml(result.data.s_desc));
							}else{
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Common.showMessage(context, "请求参数有误！");
						} 
						// Runs after every success branch, including no data and success false.
						CustomProgress.dismiss(context);
					}
					
					@Override
					public void requestError(VolleyError e) { 
						// A failed request only closes the progress; no message is shown, and the
						// views keep their layout defaults.
						CustomProgress.dismiss(context);
					}
				});
	}
	
	/**
	 * 商品详情请求参数：token、userid、sid
	 * @return
	 */
	private RequestParams showParams(){
		RequestParams params = new RequestParams();
		// These three keys, token, userid and sid, are the whole request body for the detail call.
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("sid", s_id);
		return params;
	} 
	
	@OnClick(R.id.isConversionYes)
	//兑换商品
	private void isConversionYes(View v){
		intent = new Intent(context, MyIntergralGoodsOrderActivity.class);
		intent.putExtra("s_id", s_id);
		intent.putExtra("s_defaultimg", s_defaultimg);
		intent.putExtra("s_title", s_title);
		intent.putExtra("s_score", s_score);
		startActivity(intent);
		// The screen is finished once the order screen starts, so leaving the order screen does
		// not land back here.
		finish();
	}
	@OnClick(R.id.ivBack)
	//返回
	public void ivBack(View v){
		finish();
	}
}
