/*
 * Lists support questions handed over by the previous screen: the TITLE extra becomes the heading,
 * and the serializable questionData extra, a list of question items, feeds the adapter. No request
 * is made here, and tapping a row only prints that row's answer to standard output.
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
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.adapter.ServiceQuestionAdapter;
import com.miladex.bean.ServiceBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class ServiceQuestionActivity extends Activity{
	private String title;
	private Context context;
	private List<ServiceBean.QuestionItem> questionData;
	private ServiceQuestionAdapter adapter;
	@ViewInject(R.id.lv_question_list)
	private ListView lv_question_list;
	private Intent intent;
	@ViewInject(R.id.tv_question_title)
	private TextView tv_question_title;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_questions);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		/* 从上一页面传来的数据,包括：1.TITLE 2.questionData */
		title = intent.getStringExtra("TITLE");
		// The extra must be a serialized List of QuestionItem; generic types are erased, so only
		// the List part is checked at this cast.
		questionData = (List<ServiceBean.QuestionItem>) intent.getSerializableExtra("questionData");
		// Debug output of the first two questions, printed only when the list holds at least two.
		if (questionData != null && questionData.size() > 1) {
			System.out.println(questionData.get(0).qa_question);
			System.out.println(questionData.get(1).qa_question);
		}
		tv_question_title.setText(title);
		tvSchNewChoFavTitle.setText("客服中心");
		// With no list passed, no adapter is set and the list view stays empty.
		if (questionData!=null) {
			adapter = new ServiceQuestionAdapter(context, questionData);
			lv_question_list.setAdapter(adapter);
		}
		
	}
	
	@OnItemClick({R.id.lv_question_list})
	public void lv_question_list(AdapterView<?> parent, View view,
			int position, long id){
		// position indexes questionData directly, the same list the adapter was built on.
		System.out.println(questionData.get(position).qa_answer);
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
