/*
 * Lets the user pick the current city: either the located city shown at the top or one from a list
 * built from every province's cities in the local database. Either choice stores the name with
 * setCityCurrent and finishes the screen.
 */
package com.miladex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.db.DBManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 切换城市：定位城市加region.db里的城市。选中后存为当前城市并以resultCode 0（RESULT_CANCELED）结束，
 * 首页只在0时刷新。
 */
public class SwitchCityActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.lng_city)
	private TextView lng_city;// 定位城市
	@ViewInject(R.id.list_view)
	private ListView list_view;// 城市列表
	/**
	 * Holds display names in list order, so a clicked position indexes straight back into it.
	 */
	private List<String> cityList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_switch_city);
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("切换城市");
		lng_city.setText(QDCourseApplication.getCityLocation());

		DBManager dbManager = new DBManager(this);
		ArrayList<Map<String, Object>> provinces = dbManager.searchAllProvince();
		// A null result from either query only leaves those entries out of the list.
		if (provinces != null) {
			for (Map<String, Object> province : provinces) {
				ArrayList<Map<String, Object>> cities = dbManager.searchAllCity((String) province.get("id"));
				if (cities != null) {
					for (Map<String, Object> city : cities) {
						String name = (String) city.get("name");
						// 去掉城市名末尾的“市”
						if (name.endsWith("市")) {
							// Example: a three-character name ending in 市 is stored as its first
							// two characters.
							name = name.substring(0, name.length() - 1);
						}
						cityList.add(name);
					}
				}
			}
		}
		list_view.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityList));
	}

	@OnClick(R.id.lng_city)
	public void lngCity(View v) {
		// Uses the label text, so the located city is stored exactly as getCityLocation returned
		// it, without the suffix trimming.
		chooseCity(lng_city.getText().toString());
	}

	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chooseCity(cityList.get(position));
	}

	private void chooseCity(String city) {
		QDCourseApplication.setCityCurrent(city);
		// No setResult call is made, so the caller receives the default RESULT_CANCELED (0).
		finish();
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
