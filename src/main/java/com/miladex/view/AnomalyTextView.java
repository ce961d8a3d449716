/*
 * Builds a scrollable flow of tappable category tags, one TextView per string in the given list,
 * and adds it to the supplied LinearLayout during construction. Each tag carries its list index as
 * its view tag and is also appended to the caller's view list. The click handler indexes that list
 * to put the previously selected tag back to the unselected look before highlighting the tapped
 * one. A tap then opens ServiceClassifyActivity with the tag's text as the TITLE extra.
 */
package com.miladex.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.ServiceClassifyActivity;
import com.miladex.app.QDCourseApplication;

import java.util.ArrayList;
import java.util.List;

public class AnomalyTextView {
	/**
	 * Index of the highlighted tag; it starts at 0, so the first tap resets tag 0 as the previous
	 * selection.
	 */
	protected int currentPosition;
	private Context mContext;
	private List<String> categoryList = new ArrayList<String>();
	private List<TextView> categoryViewList = new ArrayList<TextView>();
	protected int lastPosition;
	private FlowLayout flowLayout;

	/**
	 * The passed view list is filled by createLoadedView, so afterwards the caller holds the
	 * created tags.
	 */
	public AnomalyTextView(Context context, List<String> categoryList, List<TextView> categoryViewList, LinearLayout ll_secondcategory_category) {
		this.mContext = context;
		this.categoryList = categoryList;
		this.categoryViewList = categoryViewList;
		ll_secondcategory_category.addView(createLoadedView());
	}

	protected View createLoadedView() {
		ScrollView mScrollView = new ScrollView(mContext);
		mScrollView.setFillViewport(true);

		flowLayout = new FlowLayout(mContext);
		// One dip2px(5) value serves as outer padding and both spacings.
		int layoutPadding = dip2px(5);
		flowLayout.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
		flowLayout.setHorizontalSpacing(layoutPadding);
		flowLayout.setVerticalSpacing(layoutPadding);
		
		for (int i = 0; i < categoryList.size(); i++) {
			final TextView tv = new TextView(mContext);
			tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
			tv.setTextColor(this.mContext.getResources().getColor(R.color.gray));
			final String text = categoryList.get(i);
			tv.setText(text);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setGravity(Gravity.CENTER);
			setTvPadding(tv);
			
			initTvClick(tv, text);
			// Tag i matches the view's position in categoryViewList, which the click handler
			// relies on.
			tv.setTag(i);
			this.flowLayout.addView(tv);
			categoryViewList.add(tv);
		}
		mScrollView.addView(this.flowLayout);
		return mScrollView;
	}

	private void setTvPadding(TextView tv) {
		int textPaddingV = dip2px(4);
		int textPaddingH = dip2px(7);
		tv.setPadding(textPaddingH,textPaddingV, textPaddingH, textPaddingV);
	}

	public int dip2px(int dip) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: density 1.5 and 5 dip give 7.5 + 0.5 = 8.
		return (int) (dip * scale + 0.5f);
	}

	private void initTvClick(final TextView tv, final String text) {
		tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Restore the previously selected tag, then highlight the clicked one
				lastPosition = currentPosition;
				currentPosition = Integer.parseInt(tv.getTag().toString());
				TextView textView = categoryViewList.get(lastPosition);
				textView.setBackgroundDrawable(AnomalyTextView.this.mContext.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
				textView.setTextColor(AnomalyTextView.this.mContext.getResources().getColor(R.color.gray));
				tv.setBackgroundDrawable(AnomalyTextView.this.mContext.getResources().getDrawable(R.drawable.circle_tag_second_category_select));
				tv.setTextColor(AnomalyTextView.this.mContext.getResources().getColor(R.color.gray));
				
				// Setting a background drawable can replace the view's padding with the drawable's
				// own, so padding is reapplied to both tags.
				setTvPadding(textView);
				setTvPadding(tv);
				
				Intent intent = new Intent();
				intent.setClass(QDCourseApplication.getContext(),ServiceClassifyActivity.class);
				// Starting an activity from the application Context rather than an Activity needs
				// this flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("TITLE", text);
				QDCourseApplication.getContext().startActivity(intent);
			}
		});
	}
}
