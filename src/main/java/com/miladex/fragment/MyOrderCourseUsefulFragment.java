/*
 * Lists the signed-in user's course orders fetched with status "1" and opens the details screen
 * for a tapped row. The inherited isFirstLoading flag controls onResume. While the flag is true,
 * firstLoading posts the request, and a parsed reply clears the flag. Otherwise the kept data list
 * is rebound to a new adapter. Tapping a row leaves the flag unchanged, so the list is not
 * refreshed after the details screen closes. The data field feeds both the adapter and the click
 * lookups, keeping positions aligned.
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
import com.miladex.adapter.MyOrderCourseUsefulAdapter;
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

public class MyOrderCourseUsefulFragment extends BaseFragment {
    private View view;
    private ListView listView;
    private MyOrderCourseUsefulAdapter adapter;
    /**
     * Holds the rows the click handler reads. It is empty until a reply with a list arrives and is
     * emptied again at each reload.
     */
    private List<MyOrderCourseBean.MyOrderCourseItem> data = new ArrayList<MyOrderCourseBean.MyOrderCourseItem>();

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.just_listview, null);
        listView = (ListView) view.findViewById(R.id.lvOrderList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int i, long l) {
                Intent intent = new Intent(context, MyOrderCourseDetailsActivity.class);
                // Reads the tapped row by position from data, which the current adapter also
                // shows. The order's identifying fields go to the details screen.
                intent.putExtra("re_id", data.get(i).re_id);
                intent.putExtra("re_num", data.get(i).re_num);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        System.out.println("crowd userful  initData");
    }

    private void firstLoading() {
        // The dialog is dismissed in both requestSuccess and requestError.
        CustomProgress.show(context, null, false, null);
        // Emptied first, list included, so a reply with no rows leaves the list empty.
        data.clear();
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("token", UrlConfig.getCEncryKeyStr());
        params.put("userid", QDCourseApplication.getUserId_2());
        // Only this status value distinguishes the request from the other course order fragments,
        // which send "0" and "2".
        params.put("status", "1");
        IRequest.post(context, UrlConfig.getMyOrderCourse(), MyOrderCourseBean.class, params,
                new RequestJsonListener<MyOrderCourseBean>() {
                    @Override
                    public void requestSuccess(MyOrderCourseBean result) {
                        Log.e("BeanResult", result.success + "|  Useful");
                        if (result.success) {
                            if (result.data != null) {
                                // Assigned only for a non-null list. Otherwise the emptied list
                                // shows beside the toast.
                                data = result.data;
                                // result.data is the list just stored in data, so the adapter and
                                // the click handler index the same rows.
                                adapter = new MyOrderCourseUsefulAdapter(
                                        getActivity(), result.data);
                                listView.setAdapter(adapter);
                            } else {
                                Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A rejected reply leaves the emptied list on screen beside this
                            // message.
                            Common.showMessage(context, "请求参数有误！");
                        }
                        // Reached for every parsed reply, so a later resume rebinds instead of
                        // reloading.
                        isFirstLoading = false;
                        CustomProgress.dismiss(context);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // isFirstLoading is not touched here, so a failed load is retried on the
                        // next onResume.
                        Common.showMessage(context, "请求失败！");
                        CustomProgress.dismiss(context);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("useful   onResume " + isFirstLoading);
        // True until a reply has been parsed, or again after a failed request.
        if (isFirstLoading) {
            System.out.println("crowd userful if  isFirstLoading");
            firstLoading();
        } else {
            System.out.println("crowd userful else  data");
            // Shows the kept rows again with a new adapter and no network call.
            adapter = new MyOrderCourseUsefulAdapter(getActivity(), data);
            listView.setAdapter(adapter);

        }

    }
}
