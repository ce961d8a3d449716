/*
 * A personal-centre screen that inflates fragment_my, binds its views through xUtils injection and
 * sends every tap on a row or the login entry to one onClick, which opens the matching activity,
 * or the login activity when QDCourseApplication reports no login. Each time the fragment resumes,
 * onResume reads the shared login state from QDCourseApplication and fills the header (avatar,
 * name, level) and the three counters. initData can also fetch the three counters from the server
 * and write them into the same text views. The injected fields must be filled in onCreateView
 * before onActivityCreated, onResume or any click handler touches them.
 */
package com.miladex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyInteragralActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.MyOrderCourseActivity;
import com.miladex.activity.MyOrderCrowdActivity;
import com.miladex.activity.MyOrderIntergralActivity;
import com.miladex.activity.MyRedpickVoucherActivity;
import com.miladex.activity.MyTheCollectActivity;
import com.miladex.activity.MyTheInfoActivity;
import com.miladex.activity.MyTheMsgActivity;
import com.miladex.activity.MyTheSettingActivity;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyBean;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 首页-个人中心
 * */
public class HomeMyFragment extends Fragment implements View.OnClickListener{

	/**
	 * Reused by every branch of onClick; it only ever holds the intent that was started last.
	 */
	private Intent intent;
	private Context context;
	/**
	 * Counters kept on this fragment instance, each bumped once per matching lifecycle callback
	 * and only printed to standard output.
	 */
	private int onCreate_Count,onCreateView_Count,onActivityCreated_Count;

	@ViewInject(R.id.tvMyLogin_Register)
	private TextView tvMyLogin_Register;
	@ViewInject(R.id.tvMyRedPickNum)
	private TextView tvMyRedPickNum;
	@ViewInject(R.id.tvMyIntegralNum)
	private TextView tvMyIntegralNum;
	@ViewInject(R.id.tvMyVoucherNum)
	private TextView tvMyVoucherNum;
	@ViewInject(R.id.tvMyCrowdOrder)
	private TextView tvMyCrowdOrder;
	@ViewInject(R.id.tvMyCourseOrder)
	private TextView tvMyCourseOrder;
	@ViewInject(R.id.tvMyIntegralOrder)
	private TextView tvMyIntegralOrder;
	@ViewInject(R.id.tvMyInfo)
	private TextView tvMyInfo;
	@ViewInject(R.id.tvMyCollect)
	private TextView tvMyCollect;
	@ViewInject(R.id.tvMySysMsg)
	private TextView tvMySysMsg;
	@ViewInject(R.id.tvMySetting)
	private TextView tvMySetting;
	@ViewInject(R.id.llUserNameAndLevel)
	private LinearLayout llUserNameAndLevel;
	@ViewInject(R.id.headImage)
	private ImageView headImage;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.userLevel)
	private TextView userLevel;
	@ViewInject(R.id.llMyRedPick)
	private LinearLayout llMyRedPick;
	@ViewInject(R.id.llMyIntegral)
	private LinearLayout llMyIntegral;
	@ViewInject(R.id.llMyVoucher)
	private LinearLayout llMyVoucher;
	/**
	 * Created in onCreate with the activity context; onResume uses it to load the avatar into
	 * headImage.
	 */
	private ImageLoader imageLoader;
	
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getActivity() is already attached when onCreate runs, and ImageLoader is built from this
		// context.
		context = getActivity();
		imageLoader = new ImageLoader(context);
		onCreate_Count++;
		System.out.println("My onCreate"+onCreate_Count);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with a null parent through an inflater built from the stored context, so the
		// root is not tied to the container passed in.
		view = LayoutInflater.from(context).inflate(R.layout.fragment_my, null);
		// Injection has to come before the listener calls below, because those fields are null
		// until this line.
		ViewUtils.inject(this, view);
		// All eleven clickable views share this fragment as listener, and onClick tells them apart
		// by view id.
		tvMyLogin_Register.setOnClickListener(this);
		llMyRedPick.setOnClickListener(this);
		llMyIntegral.setOnClickListener(this);
		llMyVoucher.setOnClickListener(this);
		tvMyCrowdOrder.setOnClickListener(this);
		tvMyCourseOrder.setOnClickListener(this);
		tvMyIntegralOrder.setOnClickListener(this);
		tvMyInfo.setOnClickListener(this);
		tvMyCollect.setOnClickListener(this);
		tvMySysMsg.setOnClickListener(this);
		tvMySetting.setOnClickListener(this);
		onCreateView_Count++;
		System.out.println("My onCreateView"+onCreateView_Count);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When logged in, the name and level block replaces the login entry; onResume applies the
		// same switch again and also fills in the values.
		if (QDCourseApplication.isLogin()) {
			llUserNameAndLevel.setVisibility(View.VISIBLE);
			tvMyLogin_Register.setVisibility(View.GONE);
		}else if (QDCourseApplication.isLogin()==true) {
			llUserNameAndLevel.setVisibility(View.GONE);
			tvMyLogin_Register.setVisibility(View.VISIBLE);
		}
		onActivityCreated_Count++;
		System.out.println("My onActivityCreated_Count"+onActivityCreated_Count);
	}
	
	/**
	 * Shows the progress dialog, then posts the token and the current user id to the my-info URL,
	 * parsed as MyBean; each callback below closes the dialog.
	 */
	private void initData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid",QDCourseApplication.getUserId_2());
		IRequest.post(context,UrlConfig.getMyInfo(), MyBean.class,
				params, new RequestJsonListener<MyBean>() {
					@Override
					public void requestSuccess(MyBean result) {
						Log.e("BeanResult", result.success+ "");
						// Three outcomes: success with data writes the red-packet, points and
						// voucher strings into the counters; success without data shows a toast;
						// success false shows an error message.
						if (result.success) {
							if (result.data != null) {
								tvMyRedPickNum.setText(result.data.hongbao);
								tvMyIntegralNum.setText(result.data.u_jifen);
								tvMyVoucherNum.setText(result.data.youhuiquan);
								Log.e("BeanResult", result.data.hongbao);
								Log.e("BeanResult", result.data.u_jifen);
								Log.e("BeanResult", result.data.youhuiquan);
							} else {
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！HomeMyFragment");
						}
						// Placed after the branches so the dialog closes whichever branch ran.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！HomeMyFragment");
						CustomProgress.dismiss(context);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The login entry and settings open directly; the other nine rows check isLogin() first
		// and otherwise open MyLoginActivity.
		switch (v.getId()) {
		case R.id.tvMyLogin_Register:
			intent = new Intent(getActivity(), MyLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.llMyRedPick://我的红包
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyRedpickVoucherActivity.class);
				// The red-packet and voucher rows both launch MyRedpickVoucherActivity and differ
				// only in this extra: 0 here, 1 for the voucher row.
				intent.putExtra("REDPICK_VOCHER", 0);
				startActivity(intent);
			}else {
				// In every logged-out branch the login screen gets REDPICK_VOCHER = 1, whichever
				// row was tapped.
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.llMyIntegral://我的积分
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyInteragralActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.llMyVoucher://我的消费券
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyRedpickVoucherActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.tvMyCrowdOrder:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyOrderCrowdActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.tvMyCourseOrder:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyOrderCourseActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}

			break;
		case R.id.tvMyIntegralOrder:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyOrderIntergralActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.tvMyInfo:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyTheInfoActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.tvMyCollect:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyTheCollectActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		case R.id.tvMySysMsg:
			if (QDCourseApplication.isLogin()) {
				intent = new Intent(getActivity(), MyTheMsgActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), MyLoginActivity.class);
				intent.putExtra("REDPICK_VOCHER", 1);
				startActivity(intent);
			}
			break;
		// Settings is reachable without logging in.
		case R.id.tvMySetting:
			intent = new Intent(getActivity(), MyTheSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Runs each time the fragment comes back to the foreground, for example after the login
		// activity closes, so the header follows the current login state without a new view.
		if (QDCourseApplication.isLogin()) {
			llUserNameAndLevel.setVisibility(View.VISIBLE);
			tvMyLogin_Register.setVisibility(View.GONE);
			// The avatar loads only when a stored image path exists; that path is appended to a
			// fixed image host prefix. Otherwise headImage keeps what it already shows.
			if(!QDCourseApplication.getUserImg().isEmpty()){
		    	imageLoader.DisplayImage("http://images.example" + QDCourseApplication.getUserImg(), headImage);
		    }
		    // With no user name stored, the login phone number is shown.
		    if (QDCourseApplication.getUserName().isEmpty()) {
		    	userName.setText(QDCourseApplication.getLoginPhone());	
			} else {
				userName.setText(QDCourseApplication.getUserName());
			}
		    
		    // An empty level shows "Lv0"; a stored level of "3" shows "Lv3".
		    if (QDCourseApplication.getUserLevel().isEmpty()) {
	    	 userLevel.setText("Lv0");	
			} else {
				 userLevel.setText("Lv"+ QDCourseApplication.getUserLevel());
			}
		    // String.valueOf turns each getter's value into text. If a getter returns an int,
		    // passing it straight to setText would make it a string resource id.
		    tvMyRedPickNum.setText(String.valueOf(QDCourseApplication.getUserRedpick()));
		    tvMyIntegralNum.setText(String.valueOf(QDCourseApplication.getUserIntergral()));
		    tvMyVoucherNum.setText(String.valueOf(QDCourseApplication.getUserVourcherl()));
		    System.out.println("个人中心首页：红包-积分-消费券  "+QDCourseApplication.getUserRedpick()+" "+QDCourseApplication.getUserIntergral()+" "+QDCourseApplication.getUserVourcherl());
		} else {
			// Logged out, the avatar goes back to the default drawable so an earlier user's photo
			// is not left showing.
			headImage.setImageResource(R.drawable.head_portrait);
			llUserNameAndLevel.setVisibility(View.GONE);
			tvMyLogin_Register.setVisibility(View.VISIBLE);
			// 给积分，红包及优惠券赋值
			tvMyRedPickNum.setText(String.valueOf(QDCourseApplication.getUserRedpick()));
			tvMyIntegralNum.setText(String.valueOf(QDCourseApplication.getUserIntergral()));
			tvMyVoucherNum.setText(String.valueOf(QDCourseApplication.getUserVourcherl()));
		}
		// The base onResume runs only after the views are updated.
		super.onResume();
	}
}
