/*
 * Builds a page with a toggle button above a list that switches between a course adapter and a
 * school adapter. initView inflates the layout and injects the annotated fields, which initData
 * needs before it can set listeners and adapters. Each toggle click creates a new adapter matching
 * the checked state and replaces the list's adapter.
 */
package com.miladex.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belrelia.muye.R;
import com.miladex.adapter.FindCourseAdapter;
import com.miladex.adapter.FindSchoolAdapter;
import com.miladex.base.BasePager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FindPager extends BasePager {
	/**
	 * Null until ViewUtils.inject runs in initView.
	 */
	@ViewInject(R.id.tbCourseSchool)
	private ToggleButton tbCourseSchool;
	@ViewInject(R.id.lvFindList)
	private ListView lvFindList;
	private View view;
	private FindCourseAdapter findCourseAdapter;
	private FindSchoolAdapter findSchoolAdapter;
	private boolean COURSE_SCHOOL_FLAG=true;

	public FindPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_find, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		tbCourseSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked selects courses and unchecked selects schools. A new adapter is built on
				// every click, and the previous one is dropped.
				if(tbCourseSchool.isChecked()){
					//课程
					Toast.makeText(context,"课程",Toast.LENGTH_SHORT).show();
					COURSE_SCHOOL_FLAG=true;
					findCourseAdapter = new FindCourseAdapter(context);
					lvFindList.setAdapter(findCourseAdapter);
				}else{
					//学校
					Toast.makeText(context,"学校",Toast.LENGTH_SHORT).show();
					COURSE_SCHOOL_FLAG=true;
					findSchoolAdapter= new FindSchoolAdapter(context);
					lvFindList.setAdapter(findSchoolAdapter);
				}
			}
		});
		// The list shows courses before any click, whatever the toggle's initial state in the
		// layout.
		findCourseAdapter = new FindCourseAdapter(context);
		lvFindList.setAdapter(findCourseAdapter);
	}
}
