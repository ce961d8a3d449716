/*
 * Shows the user's level as a label, a progress bar and a marker slid along beneath it. The level
 * comes from the application as a string and is parsed with Integer.valueOf. Placement waits for
 * the first layout pass because the marker's width is only known then, and the screen size is also
 * written into Constant's static fields.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.Constant;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyTheInfoUserLevelActivity extends Activity {
	// 我的---用户等级信息页面

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.tv_userLevel)
	private TextView tv_userLevel;// 用户级别
	@ViewInject(R.id.pb_progressbar_level)
	private ProgressBar pb_progressbar_level;// 进度条
	@ViewInject(R.id.ll_progressbar_text)
	private LinearLayout ll_progressbar_text;// 级别
	@ViewInject(R.id.ll_moveText)
	private LinearLayout ll_moveText;// 级别滚动
	@ViewInject(R.id.tv_moveText)
	private TextView tv_moveText;// 级别滚动
	private int width;// 控件宽度
	private int height;// 控件高度
	private Context context = null;// 上下文
	private Intent intent = null;// 跳转
	protected int pb_levelwidth;
	protected int pb_levelheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_info_user_level);
		ViewUtils.inject(this);

		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("会员等级");
		tv_userLevel.setText("Lv "+QDCourseApplication.getUserLevel());// 用户级别
		changeLayout();
	}

	/**
	 * Reads the screen width now, then defers all sizing to a one-shot layout listener on the
	 * marker text.
	 */
	private void changeLayout() {
		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constant.displayWidth = dm.widthPixels;
		Constant.displayHeight = dm.heightPixels;
		System.out.println("屏幕宽度  "+Constant.displayWidth);

		// 监听控件，获取控件的宽高
		ViewTreeObserver vtoText = tv_moveText.getViewTreeObserver();
		vtoText.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the placement run once; later layout passes
				// would otherwise reapply it.
				tv_moveText.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				width = tv_moveText.getWidth();
				LinearLayout.LayoutParams lp_progressbar_Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Half the marker width on each side lines the bar's ends up with the marker's
				// centre at its two extremes; the text row below gets the same params.
				lp_progressbar_Params.setMargins(width / 2, 0, width / 2, 0);
				pb_progressbar_level.setLayoutParams(lp_progressbar_Params);
				pb_progressbar_level.setProgress(Integer.valueOf(QDCourseApplication.getUserLevel()));// 进度条	
				
				ll_progressbar_text.setLayoutParams(lp_progressbar_Params);
				LinearLayout.LayoutParams lp_moveText_Params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
				// Integer division happens before the multiply: with a 1080 px screen, an 80 px
				// marker and level 3, (1080-80)/10 is 100, giving a 300 px left margin.
				lp_moveText_Params.setMargins((Constant.displayWidth-width)/10*Integer.valueOf(QDCourseApplication.getUserLevel()), 0, 0, 0);
				ll_moveText.setLayoutParams(lp_moveText_Params);
			}
		});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View ivBack) {// 返回
		finish();
	}
}
