/*
 * Collects a comment on one course order and posts it. The school, course, order id and order
 * number come from the launching intent. The grade comes from the radio group, the star value from
 * the rating bar, and the text from the edit box. A star value and non-blank text are required
 * before the request is sent. On success the screen shows a message and closes; on failure the
 * form stays open with a message for known codes.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评论
 */
public class MyOrderCourseCommentActivity extends Activity {
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.rgCommentGroup)
	private RadioGroup rgCommentGroup;
	/**
	 * Default grade, sent when the user never changes the radio selection.
	 */
	private String pl_glade = "好评";
	@ViewInject(R.id.rbCommentStar)
	private RatingBar rbCommentStar;
	@ViewInject(R.id.edtCommentText)
	private EditText edtCommentText;

	private Context context;
	private Intent intent;
	private String schoolId;
	private String courseId;
	private String re_id;
	private String re_num;
	private int pl_star = -1;
	private String pl_desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_comment);
		ViewUtils.inject(this);

		context = this;
		intent = getIntent();
		// Read once here and sent unchanged with every comment request from this screen.
		schoolId = intent.getStringExtra("schoolId");
		courseId = intent.getStringExtra("courseId");
		re_id = intent.getStringExtra("re_id");
		re_num = intent.getStringExtra("re_num");
		System.out.println("intent  " + schoolId);
		System.out.println("intent  " + courseId);
		System.out.println("intent  " + re_id);
		System.out.println("intent  " + re_num);
		tvSchNewChoFavTitle.setText("订单评论");
	}

	/**
	 * 点击评论
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnDoComment)
	public void btnDoComment(View v) {
		System.out.println(pl_glade + " ");
		System.out.println(rbCommentStar.getProgress() + " ");
		// A progress of 0 means no star was chosen, so the request is blocked until the user
		// rates.
		if (rbCommentStar.getProgress() == 0) {
			Common.showMessage(context, "请选择评论星级！");
		} else {
			System.out.println(edtCommentText.getText().toString().trim() + " ");
			// The text is trimmed first, so a comment of only spaces counts as empty.
			if (TextUtils.isEmpty(edtCommentText.getText().toString().trim())) {
				Common.showMessage(context, "评论内容不能为空！");
			} else {
				CustomProgress.show(context, null, false, null);
				RequestParams params = new RequestParams();
				params.put("token", UrlConfig.getCEncryKeyStr());
				params.put("rid", re_id);
				params.put("sid", schoolId);
				params.put("kid", courseId);
				params.put("renum", re_num);
				params.put("userid", QDCourseApplication.getUserId_2());
				params.put("pl_glade", pl_glade);
				params.put("pl_desc", edtCommentText.getText().toString()
						.trim());
				// Sent as the bar's progress value in text form: a progress of 4 is sent as "4".
				params.put("pl_star",
						String.valueOf(rbCommentStar.getProgress()));
				System.out.println("rid  " + re_id);
				System.out.println("sid  " + schoolId);
				System.out.println("kid  " + courseId);
				System.out.println("renum  " + re_num);
				System.out.println("userid  " + QDCourseApplication.getUserId_2());
				System.out.println("pl_glade  " + pl_glade);
				System.out.println("pl_desc  " + edtCommentText.getText().toString()
						.trim());
				System.out.println("pl_star  " + rbCommentStar.getProgress());
				IRequest.post(context, UrlConfig.getMyOrderCourseComment(), params,
						(new RequestListener() {

							@Override
							public void requestSuccess(String json) {
								CustomProgress.dismiss(context);
								System.out.println(json);
								try {
									JSONObject jo = new JSONObject(json);
									if (jo.getBoolean("success")) {
										Common.showMessage(context, "评论成功！");
										// The screen closes only on success; on failure the
										// entered comment stays for another try.
										finish();
									} else {
										// Only the failure branch reads msg: codes 0, -1 and -2
										// get a message, and any other code shows nothing.
										int msg = jo.getInt("msg");
										if (msg == 0) {
											Common.showMessage(context, "评论失败！");
										} else if (msg == -1) {
											Common.showMessage(context,
													"token错误！");
										} else if (msg == -2) {
											Common.showMessage(context,
													"参数不完整！");
										}
									}
								} catch (JSONException e) {
									// A reply that cannot be parsed is only logged, and the
									// progress dialog has already been dismissed.
									e.printStackTrace();
								}
							}

							@Override
							public void requestError(VolleyError e) {
								CustomProgress.dismiss(context);
								Common.showMessage(context, "请求失败！");
							}
						}));
			}
		}
	}

	/**
	 * 评论等级选择
	 * 
	 * @param group
	 * @param checkedId
	 */
	@OnRadioGroupCheckedChange(R.id.rgCommentGroup)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The two top choices both map to "好评", so only three grade strings are ever sent; an
		// unlisted id keeps the previous grade.
		switch (checkedId) {
		case R.id.rbVerySatisfaction:
			pl_glade = "好评";
			break;
		case R.id.rbSatisfaction:
			pl_glade = "好评";
			break;
		case R.id.rbOrdinary:
			pl_glade = "中评";
			break;
		case R.id.rbYawp:
			pl_glade = "差评";
			break;
		}
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		// Leaves without sending anything, and whatever was typed is discarded.
		this.finish();
	}
}
