/*
 * Lists the signed-in user's course orders fetched with status "0" and opens the details screen
 * for a tapped row. onResume chooses between a network reload and a redisplay. While the inherited
 * isFirstLoading flag is true, firstLoading posts the request, and any parsed reply clears the
 * flag. Otherwise the kept data list is wrapped in a new adapter. The data field is shared by the
 * click handler and the adapter, so a tapped position indexes the row that is shown. Tapping a row
 * sets the flag again, so the next resume reloads.
 */
package com.miladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyOrderCourseDetailsActivity;
import com.miladex.adapter.MyOrderCourseNopayAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyOrderCourseBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyOrderCourseNoPayFragment extends BaseFragment {

    private View view;
    private ListView listView;
    private MyOrderCourseNopayAdapter adapter;
    /**
     * Starts as an empty list rather than null, so clear() in firstLoading and the adapter rebuilt
     * in onResume always get a list. After a non-null reply it is replaced by the server's list.
     */
    private List<MyOrderCourseBean.MyOrderCourseItem> data = new ArrayList<MyOrderCourseBean.MyOrderCourseItem>();

    @Override
    public View initView(LayoutInflater inflater) {
        System.out.println("initView");
        view = inflater.inflate(R.layout.just_listview, null);
        listView = (ListView) view.findViewById(R.id.lvOrderList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int i, long l) {
                Intent intent = new Intent(context,
                        MyOrderCourseDetailsActivity.class);
                // Position i indexes data directly. This holds only while data is the list the
                // current adapter displays. For example, tapping the third row reads data.get(2).
                intent.putExtra("re_id", data.get(i).re_id);
                intent.putExtra("re_num", data.get(i).re_num);
                // reload the list when returning from the details screen
                isFirstLoading = true;
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        System.out.println("initData");
    }

    private void firstLoading() {
        // Closed in both callbacks, so the dialog does not stay up after either a reply or a
        // failure.
        CustomProgress.show(context, null, false, null);
        // Emptied first, list included, so a reply with no rows leaves the list empty.
        data.clear();
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        // The token and userid go with every order request. Among the three course order
        // fragments, status is the only parameter that differs: "0" here, "2" and "1" in the
        // others, all posted to getMyOrderCourse.
        params.put("token", UrlConfig.getCEncryKeyStr());
        params.put("userid", QDCourseApplication.getUserId_2());
        params.put("status", "0");
        // The reply is parsed into MyOrderCourseBean and handed to exactly one of the two
        // callbacks below.
        IRequest.post(context, UrlConfig.getMyOrderCourse(), MyOrderCourseBean.class,
                params, new RequestJsonListener<MyOrderCourseBean>() {
                    @Override
                    public void requestSuccess(MyOrderCourseBean result) {
                        Log.e("BeanResult", result.success + "|  Nopay");
                        if (result.success) {
                            if (result.data != null) {
                                // data and the adapter receive the same list, which keeps click
                                // positions aligned. When the list is null, data stays emptied and
                                // only the toast appears.
                                data = result.data;
                                adapter = new MyOrderCourseNopayAdapter(
                                        getActivity(), result.data);
                                listView.setAdapter(adapter);
                            } else {
                                Toast.makeText(context, "暂无信息！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A reply with success false leaves data emptied and shows the
                            // parameter message instead of rows.
                            Common.showMessage(context, "请求参数有误！");
                        }
                        // Cleared after any parsed reply, good or bad. The next onResume then
                        // rebinds the kept rows instead of posting again.
                        isFirstLoading = false;
                        CustomProgress.dismiss(context);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // The flag is not cleared on a failed request, so the next onResume posts
                        // the request again.
                        Common.showMessage(context, "请求失败！");
                        CustomProgress.dismiss(context);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("RRRRRR no pay   onResume boolean "
                + isFirstLoading);
        // True means a reload is due: no reply has been parsed yet, or a row was tapped since the
        // last load.
        if (isFirstLoading) {
            System.out.println("RRRRRR nopay if  isFirstLoading");
            firstLoading();
        } else {
            System.out.println("RRRRRR nopay else  data");
            // Nothing is requested here. The kept rows get a fresh adapter, so what was last
            // loaded is shown again.
            adapter = new MyOrderCourseNopayAdapter(getActivity(), data);
            listView.setAdapter(adapter);

        }

    }
}
