/*
 * Lists the signed-in user's crowd orders fetched from getMyOrderCrowd with status "3" and opens
 * their details screen for a tapped row. While the inherited isFirstLoading flag is true, onResume
 * calls firstLoading, and a parsed reply clears the flag. Otherwise the kept data list is rebound
 * to a new adapter. Tapping a row sets the flag, so returning from the details screen reloads. A
 * rejected reply is split on its msg value between a no-information toast and a parameter error.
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
import com.miladex.activity.MyOrderCrowdDetailsActivity;
import com.miladex.adapter.MyOrderCrowdNopayAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyOrderCrowdBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyOrderCrowdCmtFragment extends BaseFragment {
    private View view;
    private ListView listView;
    private MyOrderCrowdNopayAdapter adapter;
    /**
     * Never null. The click handler and the adapter share this list, so row positions line up.
     */
    private List<MyOrderCrowdBean.MyOrderCrowdItem> data = new ArrayList<MyOrderCrowdBean.MyOrderCrowdItem>();

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.just_listview, null);
        listView = (ListView) view.findViewById(R.id.lvOrderList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int i, long l) {
                Intent intent = new Intent(context,
                        MyOrderCrowdDetailsActivity.class);
                // Position i maps straight into data. For example, tapping the first row sends
                // data.get(0)'s re_id and re_num.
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
    }

    private void firstLoading() {
        // Dismissed in both callbacks.
        CustomProgress.show(context, null, false, null);
        // Emptied first, list included, so a reply with no rows leaves the list empty.
        data.clear();
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("token", UrlConfig.getCEncryKeyStr());
        params.put("userid", QDCourseApplication.getUserId_2());
        // Same token and userid as the course order requests. Status "3" here and "4" in the
        // completed crowd list, both posted to getMyOrderCrowd.
        params.put("status", "3");
        // Print the status and user id sent, to standard output.
        System.out.println("众筹待付款status   3");
        System.out.println("众筹待付款userid   "+QDCourseApplication.getUserId_2());
        // The reply is parsed into MyOrderCrowdBean and delivered to one of the callbacks below.
        IRequest.post(context, UrlConfig.getMyOrderCrowd(), MyOrderCrowdBean.class,
                params, new RequestJsonListener< MyOrderCrowdBean>() {
                    @Override
                    public void requestSuccess(MyOrderCrowdBean result) {
                        Log.e("BeanResult", result.success + "|  Nopay");
                        if (result.success) {
                            // data takes the server list only when there is one; a success
                            // without a list leaves it emptied.
                            if (result.data != null) {
                                data = result.data;
                                adapter = new MyOrderCrowdNopayAdapter(
                                        getActivity(), result.data);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            // Only a failure whose msg equals 5 gets the no-information toast.
                            // Every other failure shows the parameter error, and data stays
                            // emptied in both cases.
                            if(result.msg==5){
                                Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
                            }else{
                                Common.showMessage(context, "请求参数有误！");
                            }
                        }
                        // Cleared after any parsed reply, so the next onResume rebinds rather than
                        // requesting again, unless a tap has set it back.
                        isFirstLoading = false;
                        CustomProgress.dismiss(context);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // The flag stays set, so the next onResume repeats the request.
                        Common.showMessage(context, "请求失败！");
                        CustomProgress.dismiss(context);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // True before the first parsed reply, after a failed request, and after a row was tapped.
        if (isFirstLoading) {
            Log.e("BeanResult", isFirstLoading + "  initData  |  Nopay  ");
            firstLoading();
        } else {
            Log.e("BeanResult", isFirstLoading + "  initData  |  Nopay  ");
            // Rebuilds the adapter over the kept rows without a request. The same adapter class is
            // used as in firstLoading.
            adapter = new MyOrderCrowdNopayAdapter(getActivity(), data);
            listView.setAdapter(adapter);
        }

    }
}
