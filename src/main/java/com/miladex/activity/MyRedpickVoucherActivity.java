/*
 * Lists the user's red packets or vouchers, the mode chosen once in onCreate by the REDPICK_VOCHER
 * extra: 0, or no extra, picks red packets and any other value picks vouchers. Each mode posts the
 * same token and user id to its own list address, parses the reply into its bean type and fills
 * the one ListView with that mode's adapter. The mode is kept in a field so the rules button opens
 * the matching introduction.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.MyRedpickAdapter;
import com.miladex.adapter.MyVoucherAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyRedPickListBean;
import com.miladex.bean.MyVoucherBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的红包（REDPICK_VOCHER 0）/ 我的消费券（REDPICK_VOCHER 1）
 */
public class MyRedpickVoucherActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.lvRedPickList)
	private ListView lvRedPickList;// 红包、消费券列表
	private int redpickVocher;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_red_pick);
		ViewUtils.inject(this);
		context = this;
		redpickVocher = getIntent().getIntExtra("REDPICK_VOCHER", 0);
		if (redpickVocher == 0) {
			tvSchNewChoFavTitle.setText("红包");
			initRedpick();
		} else {
			tvSchNewChoFavTitle.setText("消费券");
			initVoucher();
		}
	}

	/**
	 * Builds a fresh parameter set for each request; both list requests send only these two
	 * values.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		return params;
	}

	private void initRedpick() {
		CustomProgress.show(context, null, false, null);
		IRequest.post(context, UrlConfig.getMyRedpickList(), MyRedPickListBean.class, userParams(),
				new RequestJsonListener<MyRedPickListBean>() {
					@Override
					public void requestSuccess(MyRedPickListBean result) {
						CustomProgress.dismiss(context);
						// Three outcomes: success false shows a parameter error, success with null
						// data shows the empty message, and otherwise the list is shown. A
						// non-null but empty list is still set on the adapter and simply shows no
						// rows.
						if (!result.success) {
							Common.showMessage(context, "请求参数有误！");
						} else if (result.data != null) {
							lvRedPickList.setAdapter(new MyRedpickAdapter(context, result.data));
						} else {
							Common.showMessage(context, "暂无红包！");
						}
					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						Common.showMessage(context, "请求失败！");
					}
				});
	}

	private void initVoucher() {
		CustomProgress.show(context, null, false, null);
		IRequest.post(context, UrlConfig.getMyVoucherList(), MyVoucherBean.class, userParams(),
				new RequestJsonListener<MyVoucherBean>() {
					@Override
					public void requestSuccess(MyVoucherBean result) {
						CustomProgress.dismiss(context);
						// Same three-way handling as the red packet list, with the voucher adapter
						// and the voucher empty message.
						if (!result.success) {
							Common.showMessage(context, "请求参数有误！");
						} else if (result.data != null) {
							lvRedPickList.setAdapter(new MyVoucherAdapter(context, result.data));
						} else {
							Common.showMessage(context, "暂无消费券！");
						}
					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						Common.showMessage(context, "请求失败！");
					}
				});
	}

	// 使用规则：MyAllIntroduceActivity的urlTag 1为红包介绍，2为消费券介绍
	@OnClick(R.id.tvToGoal)
	public void tvToGoal(View v) {
		Intent intent = new Intent(context, MyAllIntroduceActivity.class);
		// Every non-zero mode maps to tag 2, matching the voucher branch in onCreate.
		intent.putExtra("urlTag", redpickVocher == 0 ? 1 : 2);
		startActivity(intent);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
