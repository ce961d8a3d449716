/*
 * Builds the home page. initView inflates the layout and injects the annotated views. initData
 * then fills each section in turn: a grid of eight function shortcuts, followed by the crowd,
 * newest, choice, favorable and recommend sections. Those sections get an adapter constructed from
 * the context alone, so each adapter supplies its own items. Every section method uses an injected
 * field, so initView must run before initData.
 */
package com.miladex.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.adapter.IndexChoicenessAdapter;
import com.miladex.adapter.IndexCrowdAdapter;
import com.miladex.adapter.IndexFavorableAdapter;
import com.miladex.adapter.IndexNewestAdapter;
import com.miladex.adapter.IndexRecommendAdapter;
import com.miladex.base.BasePager;
import com.miladex.view.NoScrollGridView;
import com.miladex.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexPager extends BasePager {
	/**
	 * Parallel to functionName. Index i pairs an icon with a label, so both arrays must keep the
	 * same order and length, currently eight each.
	 */
	private int[] functionImg = { R.drawable.crowdfunding,
			R.drawable.newest, R.drawable.choiceness,
			R.drawable.favorable, R.drawable.red_packet, R.drawable.consumption,
			R.drawable.integral, R.drawable.indent };
	private String[] functionName = { "众筹", "最新", "精选", "优惠", "红包", "消费券",
			"积分", "订单" };
	/**
	 * These fields stay null until ViewUtils.inject fills them from the inflated view in initView.
	 */
	@ViewInject(R.id.gvAllFunction)
	private GridView gvAllFunction;
	@ViewInject(R.id.tvCrowd)
	private TextView tvCrowd;
	@ViewInject(R.id.gvCrowd)
	private NoScrollListView lvCrowd;
	@ViewInject(R.id.gvNewest)
	private NoScrollGridView gvNewest;
	@ViewInject(R.id.gvChoiceness)
	private NoScrollGridView gvChoiceness;
	@ViewInject(R.id.gvFavorable)
	private NoScrollGridView gvFavorable;
	@ViewInject(R.id.gvRecommend)
	private NoScrollListView lvRecommend;
	private View view;
	private IndexCrowdAdapter crowdAdapter;
	private IndexNewestAdapter newestAdapter;
	private IndexChoicenessAdapter choicenessAdapter;
	private IndexFavorableAdapter favorableAdapter;
	private IndexRecommendAdapter recommendAdapter;
	TextView testtest2;

	public IndexPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_index,
				null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// The six sections do not depend on each other. The order only decides the order of their
		// log lines.
		functionUI();
		crowdUI();
		newestUI();
		choicenessUI();
		favorableUI();
		recommendUI();
	}

	private void recommendUI() {
		System.out.println("recommendUI");
		// The adapter takes only the context, so its rows come from the adapter itself.
		recommendAdapter = new IndexRecommendAdapter(context);
		lvRecommend.setAdapter(recommendAdapter);
	}

	private void favorableUI() {
		System.out.println("favorableUI");
		favorableAdapter = new IndexFavorableAdapter(context);
		gvFavorable.setAdapter(favorableAdapter);
	}

	private void choicenessUI() {
		System.out.println("choicenessUI");
		choicenessAdapter = new IndexChoicenessAdapter(context);
		gvChoiceness.setAdapter(choicenessAdapter);
	}

	private void newestUI() {
		System.out.println("newestUI");
		newestAdapter = new IndexNewestAdapter(context);
		gvNewest.setAdapter(newestAdapter);
	}

	private void crowdUI() {
		System.out.println("crowdUI");
		crowdAdapter = new IndexCrowdAdapter(context);
		lvCrowd.setAdapter(crowdAdapter);
	}

	private void functionUI() {
		System.out.println("functionUI");
		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		// The loop is bounded by functionImg.length. A shorter functionName would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < functionImg.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", functionImg[i]);
			map.put("itemName", functionName[i]);
			item.add(map);
		}
		// SimpleAdapter binds keys to views by position: "itemImage" goes to R.id.functionImg and
		// "itemName" goes to R.id.functionName. The Integer drawable id is set as the image
		// resource, and the String becomes the text.
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, item,
				R.layout.item_index_gradview, new String[] { "itemImage",
						"itemName" },// 对应map的key
				new int[] { R.id.functionImg, R.id.functionName }) {
		};
		gvAllFunction.setAdapter(simpleAdapter);
		gvAllFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
}
