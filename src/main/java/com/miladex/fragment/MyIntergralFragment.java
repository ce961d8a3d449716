/*
 * Shows the signed-in user's points records. initData posts the token and the user id from
 * QDCourseApplication; on a successful reply with data, it builds a MyIntergralDetailsAdapter for
 * the ListView made in initView. A failed flag, null data or a network error each leave the list
 * as it was and only show a message. detailList must exist before the reply arrives, since the
 * callback uses it.
 */
package com.miladex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.MyIntergralDetailsAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyIntergralBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

/**
 * 我的界面--我的积分
 *
 */
public class MyIntergralFragment extends BaseFragment
{

	private View view;
	private MyIntergralDetailsAdapter irderIntergralDetailsAdapter;
	private ListView detailList;

	@Override
	public View initView(LayoutInflater inflater)
	{
		view = inflater.inflate(R.layout.just_listview, null);
		detailList = (ListView) view.findViewById(R.id.lvOrderList);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyIntergralList(), MyIntergralBean.class, params, new RequestJsonListener<MyIntergralBean>()
		{
			@Override
			public void requestSuccess(MyIntergralBean result)
			{
				// The success flag is checked before data, so a reply flagged as failed is
				// reported as an error even if it carries rows.
				if (result.success) {
					if (result.data != null) {
						irderIntergralDetailsAdapter = new MyIntergralDetailsAdapter(context, result.data);
						detailList.setAdapter(irderIntergralDetailsAdapter);
					} else {
						Common.showMessage(context, "result.data为空！");
					}
				} else {
					Common.showMessage(context, "请求参数有误！");
				}
			}

			@Override
			public void requestError(VolleyError arg0)
			{
				 Common.showMessage(context, "请求失败！");
			}
		});
	}
}
