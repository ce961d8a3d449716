/*
 * Lets the user build a delivery address step by step: province, then city, then area, each chosen
 * in a list dialog filled from DBManager, followed by a typed street. Each level needs the one
 * before it, and picking a higher level clears the lower ones, so a city or area from another
 * province cannot stay selected. tvSure joins the four parts and returns them as the "address"
 * extra with RESULT_OK.
 */
package com.miladex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.db.DBManager;
import com.miladex.utils.Common;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Map;

//我的积分商品订单页选择城市
public class MyIntergralGoodsOrderChooseCityActivity extends Activity {

	private Intent intent;
	private Context context;
	
	/**
	 * province, city and area hold the shown names. provinceId and cityId are the keys used to
	 * query the next level. address is built only in tvSure.
	 */
	private String province,provinceId,city,cityId,area,street,address;
	
	@ViewInject(R.id.tvSchNewChoFavTitle) private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tvProvince) private TextView tvProvince;
	@ViewInject(R.id.tvCity) private TextView tvCity;
	@ViewInject(R.id.tvArea) private TextView tvArea; 
	@ViewInject(R.id.edtStreet) private EditText edtStreet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_intergral_goods_order_choose_city);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("添加地址");
	}
	
	//选择地址省份
	@OnClick(R.id.tvProvince)
	public void tvProvince(View v){
		// A new DBManager is made on each click, so the list is read again every time.
		DBManager dbManager = new DBManager(context);
		ArrayList<Map<String, Object>> data = dbManager.searchAllProvince();
		// These are parallel arrays: the dialog's which index picks both the name shown and the id
		// used for the next query.
		final String[] provinceIdArr = new String[data.size()];
		final String[] provinceArr = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			provinceIdArr[i]= data.get(i).get("id").toString();
			provinceArr[i]= data.get(i).get("name").toString();
			
			System.out.println(data.get(i).get("id").toString());
			System.out.println(data.get(i).get("name").toString());
		}
		new AlertDialog.Builder(context)
		.setItems(provinceArr, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 province = provinceArr[which];
				 provinceId = provinceIdArr[which];
				 tvProvince.setText(provinceArr[which]);
				 // A new province needs its own city and area.
				 city = null;
				 area = null;
				 tvCity.setText("");
				 tvArea.setText("");
			}
		})
		.create().show();
	}
	
	@OnClick(R.id.tvCity)
	public void tvCity(View v){
		// provinceId is set together with province, so a non-null name means searchAllCity gets a
		// matching id.
		if (province != null) {
			DBManager dbManager = new DBManager(context);
			ArrayList<Map<String, Object>> data = dbManager.searchAllCity(provinceId);
			final String[] cityIdArr = new String[data.size()];
			final String[] cityArr = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				cityIdArr[i]= data.get(i).get("id").toString();
				cityArr[i]= data.get(i).get("name").toString(); 
				System.out.println(data.get(i).get("id").toString());
				System.out.println(data.get(i).get("name").toString()); 
			}
			new AlertDialog.Builder(context)
			.setItems(cityArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cityId = cityIdArr[which];
					city = cityArr[which];
					tvCity.setText(cityArr[which]); 
					// A new city clears the area, because areas are looked up by cityId.
					area = null;
					tvArea.setText("");
				}
			}) 
			.create().show();
		}else{
			Common.showMessage(context, "请先选择省份！");
		} 
	}
	
	@OnClick(R.id.tvArea)
	public void tvArea(View v){
		if(city == null){
			Common.showMessage(context, "请先选择城市！");
		}else{
			DBManager dbManager = new DBManager(context);
			// Only names come back for areas and no id is kept, because area is the last level.
			final String[] areaArr = dbManager.searchAllArea(cityId);
			new AlertDialog.Builder(context)
			.setItems(areaArr, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					area = areaArr[which];
					tvArea.setText(areaArr[which]); 
				}
			}) 
			.create().show();
		}
	}
	
	@OnClick(R.id.tvSure)
	public void tvSure(View v){
		System.out.println("tvSure  0"+province+city+area+edtStreet.getText().toString().trim());
		// A non-null area also means a city and a province were chosen, because each higher pick
		// clears the levels below it.
		if (area == null) {
			Common.showMessage(context, "请选择区县！");
		} else if (!TextUtils.isEmpty(edtStreet.getText().toString().trim())) {
			// The parts are joined with no separators. For example, province "A", city "B", area
			// "C" and street "No. 5" give "ABCNo. 5".
			address = province+city+area+edtStreet.getText().toString().trim();
			System.out.println("tvSure  1"+address);
			Intent intent = new Intent();
			intent.putExtra("address", address);
			// The "address" extra together with RESULT_OK is exactly what the order screen checks
			// for before it accepts an address.
			setResult(RESULT_OK,  intent); 
			finish();
		} else {
			Common.showMessage(context, "请填入详细地址！");
		}
	}
	
	@OnClick(R.id.ivBack)
	//返回
	public void ivBack(View v){
		// Finishes without setResult, so the caller receives RESULT_CANCELED and keeps any earlier
		// address.
		finish();
	}
}
