/*
 * Lists question and answer pairs where tapping a question opens its answer and closes any other.
 * The open row is tracked by one position in index; each tap updates it and calls
 * notifyDataSetChanged, and getView then binds every visible row to either the open state (answer
 * shown, arrows2 icon) or the closed state (answer gone, arrows icon).
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.ServiceBean;

import java.util.List;

/**
 * 务必读Adapter
 */
public class ServiceQuestionAdapter extends BaseAdapter {

	private Context context;

	private List<ServiceBean.QuestionItem> questionData;

	/**
	 * Starts at -1 so every answer is closed on first display.
	 */
	private int index = -1;
	private Drawable drawable;

	public ServiceQuestionAdapter(Context context,
			List<ServiceBean.QuestionItem> questionData) {
		this.context = context;
		this.questionData = questionData;
	}

	@Override
	public int getCount() {
		return this.questionData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The local name shadows the field; the list is reached as this.questionData.
		ServiceBean.QuestionItem data = this.questionData.get(position);

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_service_question, null);
			holder.tvServiceTitle = (TextView) convertView
					.findViewById(R.id.tvServiceTitle);
			holder.tvServiceContent = (TextView) convertView
					.findViewById(R.id.tvServiceContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvServiceTitle.setText(data.qa_question);
		// The answer is rendered from HTML, so markup in qa_answer shows as styled text.
		holder.tvServiceContent.setText(Html.fromHtml(data.qa_answer));

		// The listener is replaced on every bind, so the captured position always matches the item
		// this recycled view now shows.
		holder.tvServiceTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				notifyDataSetChanged();
			}
		});

		// Both branches set visibility and the icon, so no stale state carries over from the row
		// this view showed before.
		if (index == position) {
			holder.tvServiceContent.setVisibility(View.VISIBLE);

			drawable = context.getResources().getDrawable(R.drawable.arrows2);
			// The bounds must be set before setCompoundDrawables or the icon is not drawn; the
			// icon's minimum width and height are used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvServiceTitle.setCompoundDrawables(null, null, drawable,
					null);
		} else {
			holder.tvServiceContent.setVisibility(View.GONE);

			drawable = context.getResources().getDrawable(R.drawable.arrows);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvServiceTitle.setCompoundDrawables(null, null, drawable,
					null);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvServiceTitle;
		TextView tvServiceContent;
	}

}
