/*
 * Takes an item's id, image, title and score from the detail screen's extras, shows them, and
 * collects the buyer's name, phone and address before posting a redeem order. The address comes
 * only from the city picker, started for a result; onActivityResult copies it into tvAdress and
 * sets isSelectAddress, which tvExchangeNow needs before it sends anything. When the server
 * returns status 1, the item's score is subtracted from the app-wide points total, and a dialog
 * confirms the order and closes the screen.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.model.PostResultModel;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.CustomDialog;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//我的积分商品订单页
public class MyIntergralGoodsOrderActivity extends Activity {

	private Intent intent;
	private Context context;
	private ImageLoader imageLoader ;
	/**
	 * Filled from extras in initView. s_score must be a numeric string, because it is parsed with
	 * Integer.valueOf when points are deducted.
	 */
	private String s_id,s_defaultimg,s_title,s_score;
	
	@ViewInject(R.id.isConversion) private TextView isConversion;
	@ViewInject(R.id.ivStoreImg) private ImageView ivStoreImg;
	@ViewInject(R.id.tvStoreTitle) private TextView tvStoreTitle;
	@ViewInject(R.id.tvStorePrice) private TextView tvStorePrice;
	@ViewInject(R.id.tvStoreNmae) private TextView tvStoreNmae;
	@ViewInject(R.id.tvPrice) private TextView tvPrice;
	
	@ViewInject(R.id.tvSchNewChoFavTitle) private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.edtName) private EditText edtName;
	@ViewInject(R.id.edtPhone) private EditText edtPhone;
	@ViewInject(R.id.tvAdress) private TextView tvAdress;//选择城市  
	@ViewInject(R.id.tvBindPhone) private TextView tvBindPhone;
	@ViewInject(R.id.tvExchangeNow) private TextView tvExchangeNow;//立即兑换
	
	/**
	 * Tags the city-picker launch so onActivityResult can tell its reply apart.
	 */
	private int requestCode = 1;   
	//判断是否选择地址
	private boolean isSelectAddress = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_intergral_goods_order);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		imageLoader = new ImageLoader(context);
		tvSchNewChoFavTitle.setText("积分订单");
		// Shows the phone stored for the account; the number actually sent as buyerphone is the
		// one typed into edtPhone.
		tvBindPhone.setText(QDCourseApplication.getUserPhone());
		initView();
	}
	
	private void initView(){
		s_id = intent.getStringExtra("s_id");
		s_defaultimg = intent.getStringExtra("s_defaultimg");
		s_title = intent.getStringExtra("s_title");
		s_score = intent.getStringExtra("s_score");
		
		imageLoader.DisplayImage(s_defaultimg, ivStoreImg);
		tvStoreTitle.setText(s_title);
		tvStorePrice.setText(s_score);
		// The title and the score each appear twice: in the item row (tvStoreTitle, tvStorePrice)
		// and in the summary (tvStoreNmae, tvPrice).
		tvStoreNmae.setText(s_title);
		tvPrice.setText(s_score);
		isConversion.setVisibility(View.GONE);
		
	}
	 
	@OnClick(R.id.tvExchangeNow)
	//立即兑换
	private void tvExchangeNow(View v){
		//直接去提交一个兑换的订单到服务器
		
		//使用trim()去空格...
		if(TextUtils.isEmpty(edtName.getText().toString().trim())){
			Common.showMessage(context, "姓名不能为空！");
		}else if(TextUtils.isEmpty(edtPhone.getText().toString().trim())){
			Common.showMessage(context, "电话号码不能为空！");
		}else if(!Common.isMobile2(edtPhone.getText().toString().trim())){
			Common.showMessage(context, "请输入正确的电话号码！"); 
		}else if (!isSelectAddress) {
			Common.showMessage(context, "请选择收货地址！");
		} else {
			// The progress shown here is dismissed at the start of both callbacks.
			CustomProgress.show(context, null, false, null);
			IRequest.post(context,  UrlConfig.getMyIntergralGoodsBuy(), 
					buyParams(), new RequestListener() {
						
						@Override
						public void requestSuccess(String json) { 
							System.err.println(json);
							CustomProgress.dismiss(context);
							String message = "您成功兑换《<font color=\"#ff0000\">"+s_title+"</font>》，我司将在7个工作日内，寄出该商品，请留意查收，感谢您的参与！";
							// The first element of the result array is read as a status code, and
							// only 1 counts as success here. Any other value leaves the screen
							// open with only the progress dismissed.
							String[] resultArray = PostResultModel.getPostResutlArray(context, json, 
									"兑换成功...", "token错误...", "没有接收到用户id...", null, null, null); 
								if(Integer.valueOf(resultArray[0]) == 1){
									//兑换成功
									//想把积分减去
									QDCourseApplication.setUserIntergral(QDCourseApplication.getUserIntergral() 
											- Integer.valueOf(s_score));
									//提示兑换成功
									CustomDialog.Builder builder = new CustomDialog.Builder(context);  
							        builder.setTitle("兑换成功");   
							        builder.setMessage(message);  
							        builder.setPositiveButton("确定",   
							                new DialogInterface.OnClickListener(){    
							                    public void onClick(DialogInterface dialog, int whichButton){   
							                    	dialog.dismiss();
							                    	// The detail screen finished itself when it opened
							                    	// this one, so closing here returns to whatever
							                    	// screen came before it.
							                    	finish();
							                    }   
							                });  
							        builder.create().show();  
								}
						}
						
						@Override
						public void requestError(VolleyError e) {  
							System.err.println(e.toString());
							CustomProgress.dismiss(context);
							Common.showMessage(context, "请求失败！");
						}
					});
		} 
		
	}
	
	private RequestParams buyParams(){
		// num is fixed at "1", so allprice and price both equal s_score. buyer and buyerphone are
		// sent untrimmed, although the checks above used trimmed values.
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("sid", s_id);
		params.put("title", s_title);
		params.put("allprice", s_score);
		params.put("price", s_score);
		params.put("num", "1");
		params.put("buyer", edtName.getText().toString());
		params.put("buyerphone", edtPhone.getText().toString());
		// adds is the full address string built by the picker: province, city, area and street
		// joined together.
		params.put("adds", tvAdress.getText().toString());
		return params;
	}
	
	@OnClick(R.id.tvAdress)
	//选择城市
	public void tvAdress(View v){
		intent = new Intent(context,MyIntergralGoodsOrderChooseCityActivity.class);
		// The chosen address comes back through onActivityResult under this same requestCode.
		startActivityForResult(intent, requestCode);
	}
	
	@OnClick(R.id.ivBack)
	//返回
	public void ivBack(View v){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode "+requestCode);
		System.out.println("this.requestCode "+this.requestCode);
		System.out.println("resultCode "+resultCode);
		System.out.println("RESULT_OK "+RESULT_OK);
		// Both checks must pass. Leaving the picker with its back button finishes it without
		// setResult, so resultCode is RESULT_CANCELED and the current address is kept.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			System.out.println("yes");
			System.out.println("onActivityResult  " + data.getStringExtra("address"));
			tvAdress.setText(data.getStringExtra("address"));
			isSelectAddress = true;
		}
	} 
}
