/*
 * Lists the signed-in user's course orders fetched with status "2" and opens the details screen
 * for a tapped row. onResume either calls firstLoading, while the inherited isFirstLoading flag is
 * true, or rebinds the kept data list to a new adapter. A parsed reply clears the flag. Tapping a
 * row does not set the flag, so returning from the details screen shows the same rows without a
 * request. The data field is shared by the adapter and the click handler so that tapped positions
 * match the shown rows.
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
import com.miladex.adapter.MyOrderCourseOverAdapter;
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

public class MyOrderCourseOverFragment extends BaseFragment {

    private View view;
    private ListView listView;
    private MyOrderCourseOverAdapter adapter;
    /**
     * Never null. It starts empty, is emptied by firstLoading, and is replaced by the server's
     * list after a non-null reply.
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
                Intent intent = new Intent(context,
                        MyOrderCourseDetailsActivity.class);
                // Row i of the list maps to data.get(i) because the adapter is always built over
                // the same list that data holds.
                intent.putExtra("re_id", data.get(i).re_id);
                intent.putExtra("re_num", data.get(i).re_num);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        System.out.println("crowd over  initData");
    }

    private void firstLoading() {
        // Both callbacks dismiss this dialog.
        CustomProgress.show(context, null, false, null);
        // Emptied first, list included, so a reply with no rows leaves the list empty.
        data.clear();
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("token", UrlConfig.getCEncryKeyStr());
        params.put("userid", QDCourseApplication.getUserId_2());
        // Same address and parameters as the other course order fragments, except status "2".
        params.put("status", "2");
        IRequest.post(context, UrlConfig.getMyOrderCourse(), MyOrderCourseBean.class, params,
                new RequestJsonListener<MyOrderCourseBean>() {
                    @Override
                    public void requestSuccess(MyOrderCourseBean result) {
                        Log.e("BeanResult", result.success + "|  Over");
                        if (result.success) {
                            if (result.data != null) {
                                // A null list leaves data and the adapter emptied.
                                data = result.data;
                                adapter = new MyOrderCourseOverAdapter(
                                        getActivity(), result.data);
                                listView.setAdapter(adapter);
                            } else {
                                Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On a rejected request, data stays emptied from the clear above, so
                            // the list shows no rows.
                            Common.showMessage(context, "请求参数有误！");
                        }
                        // Set false for every parsed reply, including an empty or rejected one, so
                        // the next resume does not request again.
                        isFirstLoading = false;
                        CustomProgress.dismiss(context);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // The flag keeps its value, so the next onResume retries the request.
                        Common.showMessage(context, "请求失败！");
                        CustomProgress.dismiss(context);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("over   onResume " + isFirstLoading);
        // True before the first parsed reply and again after a failed request.
        if (isFirstLoading) {
            System.out.println("crowd over if  isFirstLoading");
            firstLoading();
        } else {
            System.out.println("crowd over else  data");
            // Redisplays the kept rows through a new adapter without contacting the server.
            adapter = new MyOrderCourseOverAdapter(getActivity(), data);
            listView.setAdapter(adapter);

        }

    }

}
