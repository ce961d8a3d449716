/*
 * Shows an order passed in by intent extras, lets the user pick a red packet and a voucher in a
 * chooser screen, and closes the order on the server after payment. onCreate fills the fields and
 * sets payMoney to the full price. onActivityResult replaces hbId, mId and payMoney from the
 * chooser's result, and tvGoToPay reads them, so its request carries the latest choice. The server
 * request is sent only after PayProvider.pay reports success, and the screen finishes only when
 * the server answers success true.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import pay.PayProvider;

/**
 * 订单支付：课程、众筹订单（extras re_id, re_title, re_num, re_price）
 */
public class FindCoursePayActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.tv_CourseTitle)
	private TextView tv_CourseTitle;// 课程名称
	@ViewInject(R.id.tv_OrderNum)
	private TextView tv_OrderNum;// 订单号
	@ViewInject(R.id.tv_OrderPrice)
	private TextView tv_OrderPrice;// 订单金额
	@ViewInject(R.id.tv_DiscountPrice)
	private TextView tv_DiscountPrice;// 消费券
	@ViewInject(R.id.tv_RedpickPrice)
	private TextView tv_RedpickPrice;// 红包
	@ViewInject(R.id.tv_DiscountAfterPrice)
	private TextView tv_DiscountAfterPrice;// 还需支付

	private Context context;
	private String re_id;
	private String re_num;
	private String re_price;
	/**
	 * Kept as text because it is both shown and handed to pay; it is recomputed from re_price on
	 * every accepted chooser result, so discounts never stack across choices.
	 */
	private String payMoney;// 还需支付的金额
	/**
	 * Stays null until a chooser result carries RedpickId, and a later result without it resets it
	 * to null; mId follows the same rule for VourcherId.
	 */
	private String hbId;// 选中的红包id
	private String mId;// 选中的消费券id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_pay_online);
		ViewUtils.inject(this);
		context = this;
		Intent intent = getIntent();
		re_id = intent.getStringExtra("re_id");
		re_num = intent.getStringExtra("re_num");
		re_price = intent.getStringExtra("re_price");
		// Before any discount is chosen, the amount to pay is the full price.
		payMoney = re_price;
		tvSchNewChoFavTitle.setText("订单支付");
		tv_CourseTitle.setText(intent.getStringExtra("re_title"));
		tv_OrderNum.setText(re_num);
		tv_OrderPrice.setText("¥" + re_price);
		tv_DiscountAfterPrice.setText("¥" + payMoney);
	}

	// 选择消费券、红包
	@OnClick(R.id.tv_Choose_Discount_Redpick)
	public void tvChooseDiscountRedpick(View v) {
		// Request code 0 is the only one onActivityResult accepts.
		startActivityForResult(new Intent(context, FindChooseDiscountRedpickActivity.class), 0);
	}

	/**
	 * FindChooseDiscountRedpickActivity returns RESULT_OK with the int extras RedpickId/RedpickMoney
	 * and VourcherId/VourcherMoney, each pair only when chosen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser leaves the previous selection and amount in place.
		if (requestCode != 0 || resultCode != RESULT_OK) {
			return;
		}
		// A missing money extra counts as 0, so an unchosen item subtracts nothing.
		int redpickMoney = data.getIntExtra("RedpickMoney", 0);
		int vourcherMoney = data.getIntExtra("VourcherMoney", 0);
		hbId = data.hasExtra("RedpickId") ? String.valueOf(data.getIntExtra("RedpickId", -1)) : null;
		mId = data.hasExtra("VourcherId") ? String.valueOf(data.getIntExtra("VourcherId", -1)) : null;
		tv_RedpickPrice.setText(hbId == null ? "未使用" : "-¥" + redpickMoney);
		tv_DiscountPrice.setText(mId == null ? "未使用" : "-¥" + vourcherMoney);
		// Example: re_price "100.00" with red packet 10 and voucher 5 gives "85.00"; discounts
		// larger than the price clamp to "0.00". Locale.ROOT keeps the dot as decimal separator on
		// every device locale. Double.valueOf throws if re_price is null or not a number.
		payMoney = String.format(Locale.ROOT, "%.2f",
				Math.max(0, Double.valueOf(re_price) - redpickMoney - vourcherMoney));
		tv_DiscountAfterPrice.setText("¥" + payMoney);
	}

	/**
	 * 去支付：支付平台确认已付款后，才用usepayfinish（使用优惠券，获取最终支付钱数）结束订单，
	 * 因为服务器在这一步把订单记为已付款。
	 */
	@OnClick(R.id.tvGoToPay)
	public void tvGoToPay(View v) {
		// pay gets the order number and the discounted amount; when it reports failure, no request
		// is sent and the screen stays open.
		if (!PayProvider.pay(re_num, payMoney)) {
			Common.showMessage(context, "支付未完成！");
			return;
		}
		// The progress dialog is dismissed in both callbacks.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("rid", re_id);
		params.put("renum", re_num);
		params.put("hb_id", hbId);
		params.put("m_id", mId);
		IRequest.post(context, UrlConfig.getFindPayDefalutMoney(), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				CustomProgress.dismiss(context);
				try {
					JSONObject jo = new JSONObject(json);
					// Only success true closes the screen; false keeps it open so the user can try
					// again.
					if (jo.getBoolean("success")) {
						Common.showMessage(context, "支付成功！");
						finish();
					} else {
						Common.showMessage(context, "支付失败！");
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

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
