/*
 * Builds a two-column category filter panel. The constructor reads category pairs from an XML file
 * in the app cache directory into two parallel lists, then builds two side-by-side list views over
 * them. Tapping a top-level row refills the right column with that row's sub-categories and
 * reports the top-level text. Tapping a right-column row reports the sub-category text. Both
 * listeners must be set before any row is tapped, because the click handlers call them directly.
 */
package com.miladex.screen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miladex.db.CourseXmlManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选“分类”：左边一级分类，右边二级分类，数据来自缓存目录的 coursecategory_info.xml
 * “不限”表示该级不筛选
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
	private String fileName = "coursecategory_info.xml";
	private static final String ANY = "不限";
	/**
	 * bigcates and smallcates are parallel lists: smallcates at index i holds the right-column
	 * entries for bigcates at index i, and readCourseXml keeps them in step by appending, or
	 * inserting, at the same index.
	 */
	private List<String> bigcates = new ArrayList<String>();
	private List<List<String>> smallcates = new ArrayList<List<String>>();
	private ListView bigcateListView, smallcateListView;
	private ArrayAdapter<String> smallcateAdapter;
	private OnSelectListener mOnSelectListener;
	private OnBigcateSelectListener mOnBigcateSelectListener;

	/**
	 * Reads the file on every construction, so a panel built after a city switch shows its
	 * categories.
	 */
	public ViewMiddle(Context context) {
		super(context);
		// Order matters here: init builds its adapter over bigcates and selects row 0, so the
		// lists must already be filled.
		readCourseXml(context);
		init(context);
	}

	private void readCourseXml(Context context) {
		try {
			// A missing file or a parse failure is caught below, keeping the items added so far.
			// An item without class2 or class1 throws before smallcates is appended, so the two
			// lists stay the same length.
			List<Map<String, Object>> data = CourseXmlManager.parseCourseXml(new FileInputStream(
					new File(context.getCacheDir(), fileName)));
			for (Map<String, Object> item : data) {
				// class2 is a comma list of sub-categories; each category offers "不限" first.
				List<String> smalls = new ArrayList<String>();
				smalls.add(ANY);
				for (String small : item.get("class2").toString().split(",")) {
					// Empty pieces, from ",," or a trailing comma, and a literal "不限" are dropped,
					// so "不限" appears only once, at the front. Example: "A,,不限,B" gives [不限, A,
					// B].
					if (!TextUtils.isEmpty(small) && !ANY.equals(small)) {
						smalls.add(small);
					}
				}
				bigcates.add(item.get("class1").toString());
				smallcates.add(smalls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When no top-level "不限" was read, one is inserted at index 0 with only "不限" beneath it.
		// This also covers a failed read that left both lists empty, so init always has a row 0 to
		// select.
		if (!bigcates.contains(ANY)) {
			List<String> smalls = new ArrayList<String>();
			smalls.add(ANY);
			bigcates.add(0, ANY);
			smallcates.add(0, smalls);
		}
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		// Each column is half the screen height, and each takes an equal share of the width
		// through zero width and weight 1.
		int height = getResources().getDisplayMetrics().heightPixels / 2;

		bigcateListView = new ListView(context);
		bigcateListView.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
		bigcateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The adapter wraps bigcates itself, so the left column shows exactly that list.
		bigcateListView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, bigcates));
		addView(bigcateListView, new LinearLayout.LayoutParams(0, height, 1));

		// The right adapter starts over its own empty list. showSmallcates copies a sub-list into
		// it, so the adapter's clear() never empties the stored sub-lists in smallcates.
		smallcateAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
		smallcateListView = new ListView(context);
		smallcateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		smallcateListView.setAdapter(smallcateAdapter);
		addView(smallcateListView, new LinearLayout.LayoutParams(0, height, 1));

		bigcateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The right column is refilled before the listener runs, so the listener sees the
				// panel already updated.
				showSmallcates(position);
				mOnBigcateSelectListener.getBigcateValue(bigcates.get(position));
			}
		});
		smallcateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mOnSelectListener.getValue(smallcateAdapter.getItem(position));
			}
		});
		// The panel starts with row 0 checked on the left, its sub-categories shown, and nothing
		// checked on the right.
		bigcateListView.setItemChecked(0, true);
		showSmallcates(0);
	}

	private void showSmallcates(int position) {
		// Clearing the choices drops the right-column check left from the previous top-level row,
		// so no sub-category looks selected until one is tapped.
		smallcateListView.clearChoices();
		smallcateAdapter.clear();
		smallcateAdapter.addAll(smallcates.get(position));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public void setOnBigcateSelectListener(OnBigcateSelectListener onBigcateSelectListener) {
		mOnBigcateSelectListener = onBigcateSelectListener;
	}

	/** 选中二级分类 */
	public interface OnSelectListener {
		public void getValue(String showText);
	}

	/** 选中一级分类 */
	public interface OnBigcateSelectListener {
		public void getBigcateValue(String bigcateString);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
