/*
 * Shows one course's description screen: it reads the course title and an HTML description from
 * the launching intent, fills a header and a title label, renders the HTML into the content view,
 * and closes when the back image is tapped.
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

import com.belrelia.muye.R;

public class FindCourseDetailsSingleActivity extends Activity {

	private Context context;
	private Intent intent;
	private ImageView ivBack;// 返回
	private TextView tvSchNewChoFavTitle;
	private TextView tv_question_title;
	private TextView tv_Content;
	private String courseTitle;
	private String courseDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_course_details_single);
		context = this;
		intent = getIntent();
		courseTitle = intent.getStringExtra("courseTitle");
		courseDesc = intent.getStringExtra("courseDesc");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvSchNewChoFavTitle = (TextView) findViewById(R.id.tvSchNewChoFavTitle);
		tvSchNewChoFavTitle.setText("课程简介");

		tv_question_title = (TextView) findViewById(R.id.tv_question_title);
		// String concatenation turns a missing title extra into the text null before the suffix.
		tv_question_title.setText(courseTitle + "课程介绍");

		tv_Content = (TextView) findViewById(R.id.tv_Content);
		// The description is parsed as HTML, so its tags become styled text instead of appearing
		// literally.
		tv_Content.setText(Html.fromHtml(courseDesc));

	}
}
