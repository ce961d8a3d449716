/*
 * Lists the signed-in user's crowd orders fetched from getMyOrderCrowd with status "4" and opens
 * their details screen for a tapped row. onResume calls firstLoading while the inherited
 * isFirstLoading flag is true, and otherwise rebinds the kept data list. A parsed reply clears the
 * flag. Tapping a row leaves the flag as it is, so returning from the details screen redisplays
 * the same rows. Rejected replies are split on msg between a no-information toast and a parameter
 * error, as in the status "3" list.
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

public class MyOrderCrowdCompeletFragment extends BaseFragment {
    private View view;
    private ListView listView;
    private MyOrderCrowdNopayAdapter adapter;
    /**
     * Starts empty and is emptied at each reload. Only a non-null server list replaces it, so the
     * field is never null.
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
                // The tapped position indexes data, the same list the current adapter was built
                // over. Unlike the status "3" list, the flag is not set before leaving.
                intent.putExtra("re_id", data.get(i).re_id);
                intent.putExtra("re_num", data.get(i).re_num);
                startActivity(intent);
            }

        });

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void firstLoading() {
        // Dismissed by both requestSuccess and requestError.
        CustomProgress.show(context, null, false, null);
        // Emptied first, list included, so a reply with no rows leaves the list empty.
        data.clear();
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("token", UrlConfig.getCEncryKeyStr());
        params.put("userid", QDCourseApplication.getUserId_2());
        // The only parameter that differs from the status "3" crowd request. Token, userid and
        // address are the same.
        params.put("status", "4");
        // Print the status and user id sent, to standard output.
        System.out.println("众筹待付款status   4");
        System.out.println("众筹待付款userid   "+QDCourseApplication.getUserId_2());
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
                            // A failure with msg equal to 5 shows the no-information toast. Any
                            // other value shows the parameter error. Either way no rows are shown.
                            if(result.msg==5){
                                Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
                            }else{
                                Common.showMessage(context, "请求参数有误！");
                            }
                        }
                        // Set false for every parsed reply, so the next resume shows these rows
                        // without requesting.
                        isFirstLoading = false;
                        CustomProgress.dismiss(context);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // The flag keeps its value, so the next onResume sends the request again.
                        Common.showMessage(context, "请求失败！");
                        CustomProgress.dismiss(context);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // True before any reply has been parsed, and again after a failed request.
        if (isFirstLoading) {
            Log.e("BeanResult", isFirstLoading + "  initData  |  Nopay  ");
            firstLoading();
        } else {
            Log.e("BeanResult", isFirstLoading + "  initData  |  Nopay  ");
            // A new adapter over the kept data shows the last loaded rows without contacting the
            // server.
            adapter = new MyOrderCrowdNopayAdapter(getActivity(), data);
            listView.setAdapter(adapter);
        }
    }
}
