/*
 * Lets the user pick at most one voucher and at most one red packet from two server-loaded lists,
 * then returns the picks to the calling screen. initData posts the user id and token and gives
 * each list its own adapter. Each item click toggles a radio button, records the chosen position,
 * id and money, and passes the position to that list's adapter. tvSureUse packs only the picked
 * items into the result Intent and closes the screen; ivBack closes it without setting a result.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.FindChooseDiscountAdapter;
import com.miladex.adapter.FindChooseRedpickAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindChooseDiscountRedpickBean;
import com.miladex.bean.FindChooseDiscountRedpickBean.RedpickItem;
import com.miladex.bean.FindChooseDiscountRedpickBean.VourcherItem;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class FindChooseDiscountRedpickActivity extends Activity{

	// 优惠券ListView
	@ViewInject(R.id.lvVourcher)
	private ListView lvVourcher;
	// 优惠券选择Adapter
	private FindChooseDiscountAdapter discountAdapter;
	// 优惠券数据集合
	private List<VourcherItem> vourcherData;
	// 优惠券item
	private VourcherItem vourcherItem;
	// 红包ListView
	@ViewInject(R.id.lvRedpick)
	private ListView lvRedpick;
	// 红包选择Adapter
	private FindChooseRedpickAdapter redpickAdapter;
	// 红包数据集合
	private List<RedpickItem> redpickData;
	// 大标题
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	// 使用按钮
	@ViewInject(R.id.tvSureUse)
	private ListView tvSureUse;
	// 单选按钮
	private RadioButton rbBank;
	// 上次选中的单选按钮
	private RadioButton rbBank_old;
	// 优惠券的选中位置
	private int vourcherIndex = -1; 
	/**
	 * Position of the chosen red packet in redpickData; -1 means none is chosen, just as for
	 * vourcherIndex.
	 */
	private int redpickIndex = -1; 
	
	private Context context;
	private Intent intent;
	/**
	 * Assigned nowhere in the shown code; the parsed reply is read only inside the callback.
	 */
	private FindChooseDiscountRedpickBean bean;
	// 优惠券对应的id
	private int vourcherId;
	// 优惠券对应的money
	private int vourcherMoney;
	// 红包对应的id
	private int redpickId;
	// 红包对应的money
	private int redpickMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_choose_discount_redpick);
		// Injection fills the @ViewInject fields and wires the click handlers, so it must follow
		// setContentView and come before the title field is used on the next lines.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("选择优惠方式");
		initData();
	}
	
	/**
	 * 通过网络请求得到数据
	 * */
	private void initData() {
		CustomProgress.show(context,null,false,null);
		RequestParams params = new RequestParams();
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("token", UrlConfig.getCEncryKeyStr());
		
		IRequest.post(context, UrlConfig.getFindChooseDiscountRedpick(),
				FindChooseDiscountRedpickBean.class, params,
				new RequestJsonListener<FindChooseDiscountRedpickBean>(){
					@Override
					public void requestSuccess(FindChooseDiscountRedpickBean result) {
						
						if(result.success){
							// Each list is checked on its own, so a reply with red packets but no
							// vouchers still fills the red packet list.
							if(result.hongbao != null){
								redpickData = result.hongbao;
								redpickAdapter = new FindChooseRedpickAdapter(context, result.hongbao);
								lvRedpick.setAdapter(redpickAdapter);
							}else{
								Toast.makeText(context, "没有红包！", Toast.LENGTH_SHORT).show();
							}
							if(result.xiaofeiquan != null){
								vourcherData = result.xiaofeiquan;
								discountAdapter = new FindChooseDiscountAdapter(context, result.xiaofeiquan);
								lvVourcher.setAdapter(discountAdapter);
							}else{
								Toast.makeText(context, "没有优惠券！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Common.showMessage(context, "请求参数有误！");
						}
						// Reached on every branch of a successful reply, so the dialog always
						// closes once the server answers.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError error) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}
	
	/**
	 * 点击事件优惠券选择
	 * */
	@OnItemClick(R.id.lvVourcher)
	public void lvVourcher(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("优惠券 " + position);
		
		// Clearing the old button is skipped when nothing was chosen yet or the same row is
		// clicked again; in that case the toggle below handles the row.
		if(vourcherIndex == -1 || position == vourcherIndex){
		}else{
			System.out.println("上一优惠券true" + vourcherIndex);
			// 将上次显示的单选按钮置false
			// getChildAt counts visible rows only; a row out of sight is redrawn from the adapter's index.
			View old = parent.getChildAt(vourcherIndex - parent.getFirstVisiblePosition());
			if(old != null){
				rbBank_old = (RadioButton) old.findViewById(R.id.rbBank);
				rbBank_old.setChecked(false);
			}
		}
		rbBank= (RadioButton) view.findViewById(R.id.rbBank);
		// The button state decides the action. Clicking the chosen row unchecks it and resets the
		// index to -1. Any other row becomes the choice. For example, with vourcherIndex 2, first
		// visible row 1 and a click on position 5, child 1 is unchecked and the index becomes 5.
		if(rbBank.isChecked()){
			rbBank.setChecked(false);
			System.out.println("优惠券true" + position);
			vourcherIndex = -1;
		}else{
			rbBank.setChecked(true);
			System.out.println("优惠券false" + position);
			vourcherIndex = position;
			// 将m_id传下去
			vourcherId = Integer.valueOf(vourcherData.get(position).m_id);
			vourcherMoney = Integer.valueOf(vourcherData.get(position).m_money);
			System.out.println("优惠券money " + vourcherMoney);
		}
		// The adapter receives the new index, which is -1 after a deselect.
		discountAdapter.setIndex(vourcherIndex);
	}
	
	/**
	 * 点击事件红包选择
	 * */
	@OnItemClick(R.id.lvRedpick)
	public void lvRedpick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("红包 " + position);
		
		// This uses the same toggle rules as the voucher list, but with redpickIndex and
		// redpickData.
		if(redpickIndex == -1 || position == redpickIndex){
		}else{
			System.out.println("上一优惠券true" + redpickIndex);
			// 将上次显示的单选按钮置false
			// getChildAt counts visible rows only; a row out of sight is redrawn from the adapter's index.
			View old = parent.getChildAt(redpickIndex - parent.getFirstVisiblePosition());
			if(old != null){
				rbBank_old = (RadioButton) old.findViewById(R.id.rbBank);
				rbBank_old.setChecked(false);
			}
		}
		rbBank= (RadioButton) view.findViewById(R.id.rbBank);
		if(rbBank.isChecked()){
			rbBank.setChecked(false);
			System.out.println("优惠券true" + position);
			redpickIndex = -1;
		}else{
			rbBank.setChecked(true);
			System.out.println("优惠券false" + position);
			redpickIndex = position;
			// 将hb_id传下去
			redpickId = Integer.valueOf(redpickData.get(position).hb_id);
			redpickMoney = Integer.valueOf(redpickData.get(position).hb_money);
			System.out.println("优惠券money " + redpickMoney);
		}
		redpickAdapter.setIndex(redpickIndex);
	}
	
	/**
	 * 确定使用 
	 * */
	@OnClick(R.id.tvSureUse)
	public void tvSureUse(View view){
		// A new Intent replaces the launching one, so the result holds only the extras added
		// below.
		intent = new Intent();
		//判断是否有红包
		if(redpickIndex == -1){
			
		}else{
			// A caller that finds no "RedpickId" extra can treat that as no red packet chosen; the
			// same holds for "VourcherId".
			intent.putExtra("RedpickId", redpickId);
			intent.putExtra("RedpickMoney", redpickMoney);
		}
		//判断是否有优惠券
		if(vourcherIndex == -1){
			
		}else{
			intent.putExtra("VourcherId", vourcherId);
			intent.putExtra("VourcherMoney", vourcherMoney);
		}
		// RESULT_OK is sent even when nothing is chosen, in which case the Intent carries no
		// extras.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		// Leaving this way sets no result, so the caller gets the default cancelled result.
		finish();
	}
}
