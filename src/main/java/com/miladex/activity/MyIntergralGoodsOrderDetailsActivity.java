/*
 * Shows the details of one points-goods order. onCreate reads the order id from the "o_id" intent
 * extra, injects the views and hides the isConversion label. initData then posts that id with a
 * token to the order-info endpoint. On success the listener copies the parsed bean's product,
 * recipient and order fields into the views. A progress dialog is shown before the request and
 * dismissed in both callbacks.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.bean.MyIntergralGoodsOrderInfoBean;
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

/**
 * 积分商品订单详情
 *
 */
public class MyIntergralGoodsOrderDetailsActivity extends Activity {
	@ViewInject(R.id.isConversion)
	private TextView isConversion;// 判断是否可兑换
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.ivStoreImg)
	private ImageView ivStoreImg;// 商品图片
	@ViewInject(R.id.tvStoreTitle)
	private TextView tvStoreTitle;// 商品标题
	@ViewInject(R.id.tvStorePrice)
	private TextView tvStorePrice;// 商品价格
	@ViewInject(R.id.tvName)
	private TextView tvName;// 收货人姓名
	@ViewInject(R.id.tvPhone)
	private TextView tvPhone;// 收货人手机号
	@ViewInject(R.id.tvAdress)
	private TextView tvAdress;// 收货人地址
	@ViewInject(R.id.tvOrderNum)
	private TextView tvOrderNum;// 订单号
	@ViewInject(R.id.tvOrderTime)
	private TextView tvOrderTime;// 下单时间
	@ViewInject(R.id.tvStoreNmae)
	private TextView tvStoreNmae;// 商品名称
	@ViewInject(R.id.tvBindPhone)
	private TextView tvBindPhone;// 绑定的手机号
	@ViewInject(R.id.tvPrice)
	private TextView tvPrice;// 支付总额
	private Context context;
	private Intent intent;
	/**
	 * Taken from the launching intent; if the extra is absent it is null and is still sent as
	 * "rid".
	 */
	private String o_id;// 积分订单号
	/**
	 * Created in onCreate before initData starts the request, so it exists when the success
	 * callback loads the product image.
	 */
	private ImageLoader imageLoader;// 图片加载
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_intergral_goods_order_details);
		// Must follow setContentView, because injection looks up the ids in the inflated layout,
		// and must precede every use of a view field below.
		ViewUtils.inject(this);

		context = this;
		intent = this.getIntent();
		o_id=intent.getStringExtra("o_id");
		System.out.println("积分订单号 "+o_id);
		
		//实例化图片加载
		imageLoader=new ImageLoader(context);
		//标题
		tvSchNewChoFavTitle.setText("订单详情");
		isConversion.setVisibility(View.GONE);
		// The request is asynchronous, so the fields stay empty until requestSuccess fills them.
		initData();
		initView();

	}

	private void initData() {
		//请求网络获取积分订单详情
		CustomProgress.show(context, null, false, null);
		// The order id travels under the key "rid", next to the token from UrlConfig.
		RequestParams params=new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("rid", o_id);
		System.out.println(UrlConfig.getMyIntergralGoodsBuyInfo()+"?rid="+o_id+"&token="+UrlConfig.getCEncryKeyStr());
		// Passing the bean class lets IRequest parse the JSON reply into
		// MyIntergralGoodsOrderInfoBean before requestSuccess receives it.
		IRequest.post(context,UrlConfig.getMyIntergralGoodsBuyInfo(), MyIntergralGoodsOrderInfoBean.class, params, new RequestJsonListener<MyIntergralGoodsOrderInfoBean>() {
			@Override
			public void requestSuccess(MyIntergralGoodsOrderInfoBean result) {
				// Dismissed first, so the dialog closes on every branch below, including both
				// error messages.
				CustomProgress.dismiss(context);
				// success false shows the parameter message, and success true with null data shows
				// the order-info message. Only success with data fills the views.
				if (result.success) {
					if (result.data!=null) {
						//订单信息正确
						imageLoader.DisplayImage(result.data.s_defaultimg, ivStoreImg);
						tvStoreTitle.setText(result.data.s_title);
						tvStorePrice.setText(result.data.s_score);
						tvName.setText(result.data.o_buyer);
						tvPhone.setText(result.data.o_buyerphone);
						tvAdress.setText(result.data.o_adds);
						tvOrderNum.setText(result.data.o_ordernum);
						// The raw creation time goes through Common.getByTimeDateAcross to get the
						// displayed date text.
						tvOrderTime.setText(Common.getByTimeDateAcross(result.data.o_createtime));
						tvStoreNmae.setText(result.data.s_title);
						tvBindPhone.setText(result.data.u_phone);
						tvPrice.setText(result.data.o_allprice);
					}else {
						Common.showMessage(context, "订单信息有误！");
						System.out.println("订单信息有误！");
					}
				}else {
					Common.showMessage(context, "请求参数有误！");
				}
			}

			@Override
			public void requestError(VolleyError e) {
				// On a network or parse failure the views keep their layout defaults and only a
				// toast-style message appears.
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}

	private void initView() {

	}
	
	/**
	 * 返回上一界面
	 * @param view
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}

}
