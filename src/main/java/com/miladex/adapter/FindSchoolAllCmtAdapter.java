/*
 * Binds a school's full comment list into item_find_comment rows: commenter avatar, name, course
 * title, date, rating bar, text and a level label with an optional icon. A ViewHolder kept in the
 * row's tag lets recycled rows skip view lookups. Because of that reuse, every bind must undo what
 * the previous item set, which is why the level icon is cleared before the level is checked. The
 * list and the image loader are set only by the two-argument constructor.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.FindSchoolAllCmtBean;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.DateUtils;

import java.util.List;

public class FindSchoolAllCmtAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List<FindSchoolAllCmtBean.FindSchoolAllCmtItem> data;
	/**
	 * Holds the most recently loaded level icon. Each bind that needs an icon overwrites it, and
	 * it carries no state between rows.
	 */
	private Drawable drawable;

	public FindSchoolAllCmtAdapter(Context context,
			List<FindSchoolAllCmtBean.FindSchoolAllCmtItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	public FindSchoolAllCmtAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The position must be below data.size(), which getCount reports as the row count.
		final FindSchoolAllCmtBean.FindSchoolAllCmtItem item = data.get(position);
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find_comment, null);
			holder.ivCmtHeadImg = (ImageView) convertView
					.findViewById(R.id.ivCmtHeadImg);
			holder.tvCmtTitle = (TextView) convertView
					.findViewById(R.id.tvCmtTitle);
			holder.tvCmtCourse = (TextView) convertView
					.findViewById(R.id.tvCmtCourse);
			holder.tvCmtTime = (TextView) convertView
					.findViewById(R.id.tvCmtTime);
			holder.tvCmtLevel = (TextView) convertView
					.findViewById(R.id.tvCmtLevel);
			holder.tvCmtContent = (TextView) convertView
					.findViewById(R.id.tvCmtContent);
			holder.rbComment = (RatingBar) convertView
					.findViewById(R.id.rbComment);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar URL is the fixed host string plus pl_headimg, so a null path gives a URL
		// ending in "null".
		imageLoader.DisplayImage("http://course-images.example"
				+ item.pl_headimg, holder.ivCmtHeadImg);
		// 根据评价等级显示文字和图标
		holder.tvCmtLevel.setText(item.pl_isgood);
		// Clearing first matters because a recycled row may still show the icon of a medium or bad
		// comment bound earlier.
		holder.tvCmtLevel.setCompoundDrawables(null, null, null, null);
		// When the level matches, the label is written twice, first with the raw value and then
		// with the fixed text. A null or empty value is turned into the good label, and isEmpty
		// runs first so equals never sees null.
		if (TextUtils.isEmpty(item.pl_isgood) || item.pl_isgood.equals("好评")) {
			holder.tvCmtLevel.setText("好评");
		} else if (item.pl_isgood.equals("中评")) {
			holder.tvCmtLevel.setText("中评");
			// 得到评论等级对应的图标
			drawable = context.getResources().getDrawable(
					R.drawable.gy_plordinary);
			// setCompoundDrawables draws the icon at its current bounds, which start empty, so
			// without setBounds the icon would not appear. The icon's minimum size is used
			// instead.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
		} else if (item.pl_isgood.equals("差评")) {
			holder.tvCmtLevel.setText("差评");
			drawable = context.getResources().getDrawable(
					R.drawable.gy_plunhappy);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
		}
		// Any level other than the three known ones is shown as it is, without an icon. If pl_star is
		// text, it must be a plain integer or Integer.valueOf throws NumberFormatException.
		holder.rbComment.setProgress(Integer.valueOf(item.pl_star));
		holder.tvCmtTitle.setText(item.pl_fromname);
		holder.tvCmtCourse.setText(item.kc_title);
		// 把时间戳转成yyyy-MM-dd格式
		holder.tvCmtTime.setText(DateUtils.timeStamp2Date(item.pl_time + "000",
				"yyyy-MM-dd"));
		holder.tvCmtContent.setText(item.pl_content);
		return convertView;
	}

	class ViewHolder {
		ImageView ivCmtHeadImg;
		TextView tvCmtTitle;
		TextView tvCmtCourse;
		TextView tvCmtTime;
		TextView tvCmtLevel;
		TextView tvCmtContent;
		RatingBar rbComment;
	}
}
