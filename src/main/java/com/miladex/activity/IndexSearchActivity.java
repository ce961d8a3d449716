/*
 * Drives the search page. A text watcher on the search box rebuilds keyResult on every edit and
 * refreshes the suggestion list. Below it, a ViewPager holds two fragments, course search and
 * school search, and stays linked both ways to a RadioGroup. Paging checks the matching button,
 * and checking a button moves the pager. The screen opens on the school page.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.fragment.IndexSearchCourseFragment;
import com.miladex.fragment.IndexSearchSchoolFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索首页
 */
public class IndexSearchActivity extends FragmentActivity {

	private Context context;
	private Intent intent;
	@ViewInject(R.id.tvGotoSearch)
	private EditText tvGotoSearch;//搜索条，输入值改变时
	@ViewInject(R.id.lvKeyResult)
	private ListView lvKeyResult;//关键字的搜索结果
	
	private ArrayAdapter<String> adapter;
	/**
	 * This list is the adapter's backing data. It is cleared and refilled in place, so the adapter
	 * keeps seeing it without being rebuilt.
	 */
	private List<String> keyResult = new ArrayList<String>();
	
	
	private ViewPager viewPager;
	private RadioGroup orderRadio;
	private ArrayList<Fragment> orderFragmentList;//		ViewPager的数据源	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_search);
		ViewUtils.inject(this);
		
		context = this;
		intent = getIntent();
		searchOperation();
		
		initData();
	}
	
	/**
	 * 搜索框操作
	 */
	private void searchOperation() {
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming means whitespace-only input counts as empty and clears the list. The
				// entries themselves are built from the untrimmed text.
				String key = s.toString().trim();
				if (!"".equals(key)) {
					keyResult.clear();
					// Exactly two entries are produced: the typed text, then a fixed literal, then
					// index 0 or 1.
					for (int i = 0; i < 2; i++) {
						keyResult.add(s.toString()+" 鼎瀛 "+i);
					}
					showListView();
				}else{
					keyResult.clear();
					showListView();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		tvGotoSearch.addTextChangedListener(textWatcher);
	}
	private void initData() {
		viewPager = (ViewPager) findViewById(R.id.order_pager);//viewPager
		orderRadio = (RadioGroup)findViewById(R.id.order_radio);//orderRadio组
		
		orderFragmentList = new ArrayList<Fragment>();
		orderFragmentList.add(new IndexSearchCourseFragment());//搜索课程
		orderFragmentList.add(new IndexSearchSchoolFragment());//搜索机构

		// The pager reads both pages from orderFragmentList. getItem returns the same instance
		// that was stored there.
		FragmentPagerAdapter fAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return orderFragmentList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return orderFragmentList.get(arg0);
			}

		};

		// 调用ViewPager的设置PagerAdapter方法
		viewPager.setAdapter(fAdapter);
		// 当用户手动滑动界面时的监听,由一个pager滑动到另一个pager的时候会触发
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				System.out.println(arg0 + "");
				// Keeps the radio buttons in step with swipes. A page index other than 0 or 1
				// changes nothing.
				switch (arg0) {// 对用户选择的页面做出回应
				case 0:

					orderRadio.check(R.id.rb_detail);// 设置应该选中那个pager index
					break;
				case 1:
					orderRadio.check(R.id.rb_store);// 设置应该选中那个pager index
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		// 调用setOnCheckedChangeListener 当用户手动去选择RadioButton的时候回触发
		orderRadio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Calling setCurrentItem here fires onPageSelected, which checks the same
						// button again. RadioGroup ignores a check of the id that is already
						// checked, so the two listeners do not loop.
						switch (checkedId) {
						case R.id.rb_detail:
							viewPager.setCurrentItem(0);// 当用户手动选择RadioButton的时候 viewpager应该选择哪个页面
							break;
						case R.id.rb_store:
							viewPager.setCurrentItem(1);// 当用户手动选择RadioButton的时候 viewpager应该选择哪个页面
							break;

						default:
							break;
						}
					}
				});
				// Both listeners are already set, so the initial page and the checked button start
				// out matching, with the school page shown first.
				viewPager.setCurrentItem(1);
				orderRadio.check(R.id.rb_store);
	}
	/**
	 * 显示关键字结果
	 */
	private void showListView() {
		// The adapter is created on the first edit and bound to the keyResult list itself. Later
		// edits only need notifyDataSetChanged.
		if (adapter == null) {
			adapter = new ArrayAdapter<String>(IndexSearchActivity.this,android.R.layout.test_list_item, keyResult){
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					if (convertView == null) {
						holder = new ViewHolder();
						// Inflated without a parent. The holder stored in the tag lets recycled
						// rows skip findViewById.
						convertView = View.inflate(getBaseContext(), android.R.layout.test_list_item, null);
						holder.title = (TextView) convertView.findViewById(android.R.id.text1);
						convertView.setTag(holder);
					}else {
						holder = (ViewHolder)convertView.getTag();
					}
					// Reads from keyResult directly, so a row's position must stay within the
					// current size of that list.
					String info = keyResult.get(position);
					holder.title.setText(info);
					return convertView;
				}
				class ViewHolder{
					TextView title;
				}
			};
			lvKeyResult.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 清除tvGotoSearch框里面的所有内容
	 * @param v
	 */
	@OnClick(R.id.ivDelete)
	public void ivDelete(View v){
		// Setting empty text fires the watcher's empty branch, which also clears the suggestion
		// list.
		tvGotoSearch.setText("");
	}
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
}
