package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrelia.muye.R;
import com.miladex.adapter.MyIntergralStoreAdapter;

/**
 * The lint check is silenced because the only constructor takes an argument; CONVERSION is held
 * only in the field, not in the fragment arguments.
 */
@SuppressLint("ValidFragment")
public class MyOrderIntergralYesOrNoFragment extends Fragment {

	private View view;
	private ListView OrderIntergralYesOrNoList;//定义listview；
	private MyIntergralStoreAdapter myOrderIntergralYesOrNoAdapter;
	private boolean CONVERSION=false;

	/**
	 * true stands for the used list and false for the unused one, as the comments where the
	 * adapter is bound say.
	 */
	public MyOrderIntergralYesOrNoFragment(boolean CONVERSION){//初始化构造器
		this.CONVERSION=CONVERSION;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.just_listview, null);//加载布局
		OrderIntergralYesOrNoList = (ListView) view.findViewById(R.id.lvOrderList);//获取控件
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (CONVERSION==true) {
			OrderIntergralYesOrNoList.setAdapter(myOrderIntergralYesOrNoAdapter);//已使用
		} else if (CONVERSION==false) {
			OrderIntergralYesOrNoList.setAdapter(myOrderIntergralYesOrNoAdapter);//未使用
		}
		super.onActivityCreated(savedInstanceState);
	}

}
