/*
 * Points screen. It shows the locally cached points balance, a two-page ViewPager of points detail
 * and points store fragments kept in step with a two-button RadioGroup, and a dialog that trades
 * points for vouchers. Tapping exchange first checks the cached balance against 1000, then opens a
 * dialog whose radio buttons set redpickExchangeFlag from 1 to 6. Confirming calls doExchange,
 * which posts that index to the server. On success the cached points and vouchers in
 * QDCourseApplication change by fixed amounts and the balance label is redrawn; on a server
 * refusal or network error the choice is cleared so the user must pick again.
 */
package com.miladex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.fragment.MyIntergralFragment;
import com.miladex.fragment.MyIntergralStoreFragment;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分
 * 
 */
public class MyInteragralActivity extends FragmentActivity {

	@ViewInject(R.id.ivIntergralImg)
	private ImageView ivIntergralImg;// 积分图标

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView activityTitle;

	@ViewInject(R.id.tvIntergralNum)
	private TextView tvIntergralNum;// 积分数量

	@ViewInject(R.id.tvRedpickExchange)
	private TextView tvRedpickExchange;// 兑换消费券

	@ViewInject(R.id.tvToGoal)
	private TextView tvToGoal;// 赚积分

	@ViewInject(R.id.tvRedpick_Vocher)
	private TextView tvRedpick_Vocher;// 消费券

	private Context context;

	private ViewPager viewPager;

	private RadioGroup orderRadio;

	private FrameLayout order_content;

	private ArrayList<Fragment> orderFragmentList;

	private AlertDialog dialog;

	private AlertDialog.Builder builder;

	private AlertDialog alertDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 让窗口不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_intergral);
		ViewUtils.inject(this);

		context = this;

		viewPager = (ViewPager) findViewById(R.id.order_pager);
		orderRadio = (RadioGroup) findViewById(R.id.order_radio);

		ivIntergralImg.setImageResource(R.drawable.sy_daintegral);
		activityTitle.setText("积分");
		tvIntergralNum.setText(String.valueOf(QDCourseApplication
				.getUserIntergral()));

		orderFragmentList = new ArrayList<Fragment>();
		orderFragmentList.add(new MyIntergralFragment());
		orderFragmentList.add(new MyIntergralStoreFragment());
		// Returns the prebuilt instances from orderFragmentList, so page 0 is the detail fragment
		// and page 1 the store fragment.
		FragmentPagerAdapter fAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return orderFragmentList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return orderFragmentList.get(arg0);
			}
		};

		viewPager.setAdapter(fAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				System.out.println(String.valueOf(arg0));
				// Checking the button fires the radio listener, whose setCurrentItem names the
				// page already current. ViewPager then makes no new selection, so the two
				// listeners do not loop.
				switch (arg0) {
				case 0:
					orderRadio.check(R.id.rb_detail);

					break;
				case 1:
					orderRadio.check(R.id.rb_store);

					break;
				default:
					break;
				}
			}
		});
		orderRadio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_detail:
							viewPager.setCurrentItem(0);
							break;
						case R.id.rb_store:
							viewPager.setCurrentItem(1);
							break;
						default:
							break;
						}
					}
				});
		// Sets the start state on both controls, so the detail page shows first with its button
		// selected.
		viewPager.setCurrentItem(0);
		orderRadio.check(R.id.rb_detail);
	}

	/**
	 * Opens the points explanation page, since urlTag 3 selects the points title and address in
	 * MyAllIntroduceActivity.
	 */
	@OnClick(R.id.tvToGoal)
	public void tvToGoal(View view) {
		Intent intent = new Intent(context, MyAllIntroduceActivity.class);
		intent.putExtra("urlTag", 3);
		startActivity(intent);
	}

	/**
	 * The chosen exchange option. -1 means none, and 1 to 6 map to the 10, 20, 50, 100, 500 and
	 * 1000 voucher buttons. It is sent as "num" and also picks the local adjustment in doExchange.
	 */
	private int redpickExchangeFlag = -1;

	@OnClick(R.id.tvRedpickExchange)
	public void tvRedpickExchange(View view) {
		// 1000 points is the price of the smallest option, 10 vouchers in doExchange. Only this
		// floor is tested locally; a larger option beyond the balance is left to the server, whose
		// code 2 reports too few points.
		if (QDCourseApplication.getUserIntergral() < 1000) {
			Common.showMessage(context, "剩余积分不足以兑换消费券！");
		} else {
			// Each new dialog starts with nothing chosen.
			redpickExchangeFlag = -1;
			View views = LayoutInflater.from(context).inflate(
					R.layout.dialog_my_intergral_exchange, null, false);
			TextView tvSignUp = (TextView) views.findViewById(R.id.tvSignUp);
			ImageView ivClose = (ImageView) views.findViewById(R.id.ivClose);

			tvSignUp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm only warns until a radio button has set the flag.
					if (redpickExchangeFlag != -1) {
						doExchange();
					} else {
						Common.showMessage(context, "请选择兑换项！");
					}
				}
			});

			RadioGroup radioGroup = (RadioGroup) views
					.findViewById(R.id.radioGroup);
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {

							switch (checkedId) {
							case R.id.radio10:
								redpickExchangeFlag = 1;

								break;
							case R.id.radio20:

								redpickExchangeFlag = 2;

								break;

							case R.id.radio50:
								redpickExchangeFlag = 3;
								break;
							case R.id.radio100:
								redpickExchangeFlag = 4;
								break;
							case R.id.radio500:
								redpickExchangeFlag = 5;
								break;
							case R.id.radio1000:
								redpickExchangeFlag = 6;
								break;
							default:
								break;
							}

						}
					});

			// A new dialog is built on each tap and stored in alertDialog, so doExchange's
			// callbacks dismiss or reset the latest one.
			builder = new AlertDialog.Builder(context);
			alertDialog = builder.create();
			// Zero spacing lets the inflated layout fill the dialog edge to edge.
			alertDialog.setView(views, 0, 0, 0, 0);
			alertDialog.show();

			ivClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}
	}

	private void doExchange() {
		// Both callbacks dismiss the progress indicator first, so it closes whatever the outcome.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		// The option index is sent, not the voucher amount: choosing 50 vouchers sends "3".
		params.put("num", String.valueOf(redpickExchangeFlag));
		IRequest.post(context, UrlConfig.getMyIntergralExchange(), params,
				new RequestListener() {
					@Override
					public void requestSuccess(String msg) {
						CustomProgress.dismiss(context);
						try {
							JSONObject jo = new JSONObject(msg);
							// The local cache changes only after the server reports success. Each
							// option costs 100 points per voucher: flag 3 takes 5000 points and
							// adds 50 vouchers, so a balance of 7200 becomes 2200.
							if (jo.getBoolean("success")) {
								// 更新本地缓存积分
								if (redpickExchangeFlag == 1) {
									// 10
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 1000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 10);
								} else if (redpickExchangeFlag == 2) {
									// 20
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 2000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 20);
								} else if (redpickExchangeFlag == 3) {
									// 50
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 5000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 50);
								} else if (redpickExchangeFlag == 4) {
									// 100
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 10000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 100);
								} else if (redpickExchangeFlag == 5) {
									// 500
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 50000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 500);
								} else if (redpickExchangeFlag == 6) {
									// 1000
									QDCourseApplication
											.setUserIntergral(QDCourseApplication
													.getUserIntergral() - 100000);
									QDCourseApplication
											.setUserVourcherl(QDCourseApplication
													.getUserVourcherl() + 1000);
								}

								tvIntergralNum
										.setText(String
												.valueOf(QDCourseApplication
														.getUserIntergral()));

								Common.showMessage(context, "兑换成功！");
								alertDialog.dismiss();
							} else {
								// The choice is cleared and unchecked so the user has to pick again.
								// Codes other than -1, -2, 2 and 3 show no message.
								redpickExchangeFlag = -1;
								((RadioGroup) alertDialog.findViewById(R.id.radioGroup)).clearCheck();
								// A reply without an integer msg throws here and goes to the catch
								// below, after the choice has already been cleared.
								int msg2 = jo.getInt("msg");
								if (msg2 == -1) {
									Common.showMessage(context, "token错误!");
								} else if (msg2 == -2) {
									Common.showMessage(context, "参数不够！");

								} else if (msg2 == 2) {
									Common.showMessage(context, "积分不够！");

								} else if (msg2 == 3) {
									Common.showMessage(context, "兑换失败！");

								}
							}

						} catch (JSONException e) {
							// Bad JSON only prints the trace. The progress indicator is already
							// dismissed, the dialog stays open and the cached points are
							// unchanged.
							e.printStackTrace();
						}

					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						// A network failure resets the choice the same way as a server refusal,
						// leaving the dialog open for another pick.
						redpickExchangeFlag = -1;
						((RadioGroup) alertDialog.findViewById(R.id.radioGroup)).clearCheck();
						Common.showMessage(context, "请求失败！");
					}
				});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}

	/**
	 * Reloads the label when the activity returns to the front, so balance changes made to the
	 * cache while another screen was on top show here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		tvIntergralNum.setText(String.valueOf(QDCourseApplication
				.getUserIntergral()));
	}

}
