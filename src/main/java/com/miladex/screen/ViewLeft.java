/*
 * A two-column filter panel: the left list holds areas and the right list holds the streets of the
 * chosen area, both read from a cached XML file when the panel is built. Choosing an area refills
 * the streets and reports the area through OnAreaSelectListener, and choosing a street reports its
 * text through OnSelectListener. Both listeners have to be set before the first click, since the
 * click handlers call them without a null check. A failure while reading is logged and leaves the
 * panel with the entries read before it.
 */
package com.miladex.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miladex.db.CityXmlManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选“附近”：左边区域，右边该区域的街道，数据来自缓存目录的 city_info.xml
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {
	private String CITI_FILE_NAME = "city_info.xml";
	/**
	 * areas and streets are parallel lists: the streets for areas.get(i) are streets.get(i).
	 */
	private List<String> areas = new ArrayList<String>();
	private List<String[]> streets = new ArrayList<String[]>();
	private ListView areaListView, streetListView;
	private ArrayAdapter<String> streetAdapter;
	private OnSelectListener mOnSelectListener;
	private OnAreaSelectListener mOnAreaSelectListener;

	/**
	 * Reads the file on every construction, so a panel built after a city switch shows the new city.
	 */
	public ViewLeft(Context context) {
		super(context);
		readCityXml(context);
		init(context);
	}

	private void readCityXml(Context context) {
		try {
			List<Map<String, Object>> data = CityXmlManager.parseXml(new FileInputStream(
					new File(context.getCacheDir(), CITI_FILE_NAME)));
			for (Map<String, Object> item : data) {
				areas.add(item.get("area").toString());
				// "全区,X,Y", or "null" for an area without streets, which still offers "全区".
				String street = item.get("street").toString();
				streets.add("null".equals(street) ? new String[] { "全区" } : street.split(","));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		// Each list is half the screen height tall, and equal weights split the width between
		// them.
		int height = getResources().getDisplayMetrics().heightPixels / 2;

		areaListView = new ListView(context);
		areaListView.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
		// Single choice mode with activated row layouts keeps the picked area highlighted.
		areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		areaListView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, areas));
		addView(areaListView, new LinearLayout.LayoutParams(0, height, 1));

		streetAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
		streetListView = new ListView(context);
		streetListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		streetListView.setAdapter(streetAdapter);
		addView(streetListView, new LinearLayout.LayoutParams(0, height, 1));

		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showStreets(position);
				// The streets are refilled before the listener runs, so the right list already
				// matches the reported area.
				mOnAreaSelectListener.getAreaValue(areas.get(position));
			}
		});
		streetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mOnSelectListener.getValue(streetAdapter.getItem(position));
			}
		});
		// With any data, the first area starts checked and its streets are shown, so the right
		// list is filled before any click.
		if (!areas.isEmpty()) {
			areaListView.setItemChecked(0, true);
			showStreets(0);
		}
	}

	private void showStreets(int position) {
		// Choices are cleared first, so a position checked in the old street list does not stay
		// checked in the new one.
		streetListView.clearChoices();
		streetAdapter.clear();
		streetAdapter.addAll(streets.get(position));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
		mOnAreaSelectListener = onAreaSelectListener;
	}

	/** 选中街道（“全区”即整个区域） */
	public interface OnSelectListener {
		public void getValue(String showText);
	}

	/** 选中区域（“全城”即整个城市） */
	public interface OnAreaSelectListener {
		public void getAreaValue(String areaString);
	}

	/**
	 * The panel keeps no state that needs work when its popup opens or closes.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
