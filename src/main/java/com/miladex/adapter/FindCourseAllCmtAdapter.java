/*
 * Shows every comment on a course: avatar, title, time, a rating level with an optional icon, star
 * progress and text. The course label in the shared row layout is always hidden. The level text
 * decides which of the two icons, if any, is placed left of it. Only the two-argument constructor
 * sets the list and image loader.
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
import com.miladex.bean.FindCourseAllCmtBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

/**
 * 课程评论适配器
 *
 */
public class FindCourseAllCmtAdapter extends BaseAdapter {
	private Context context;
	private List<FindCourseAllCmtBean.FindCourseAllCmtItem> data;
	
	private ImageLoader imageLoader;
	/**
	 * Reassigned whenever a row needs an icon; it holds only the last icon loaded.
	 */
	private Drawable drawable;
	
	public FindCourseAllCmtAdapter(Context context) {
		this.context = context;
	}
	
	public FindCourseAllCmtAdapter(Context context, List<FindCourseAllCmtBean.FindCourseAllCmtItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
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
		FindCourseAllCmtBean.FindCourseAllCmtItem d = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_comment, null);
			vh.ivCmtHeadImg = (ImageView) convertView.findViewById(R.id.ivCmtHeadImg);
			vh.tvCmtTitle = (TextView) convertView.findViewById(R.id.tvCmtTitle);
			vh.tvCmtCourse = (TextView) convertView.findViewById(R.id.tvCmtCourse);
			vh.tvCmtTime = (TextView) convertView.findViewById(R.id.tvCmtTime);
			vh.tvCmtLevel = (TextView) convertView.findViewById(R.id.tvCmtLevel);
			vh.tvCmtContent = (TextView) convertView.findViewById(R.id.tvCmtContent);
			vh.rbComment = (RatingBar) convertView.findViewById(R.id.rbComment);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// pl_headimg is a server path, so the fixed base address is put in front of it.
		imageLoader.DisplayImage("http://course-server.example" + d.pl_headimg, vh.ivCmtHeadImg);
		vh.tvCmtTitle.setText(d.pl_title);
		// The shared layout has a course label that this list never uses.
		vh.tvCmtCourse.setVisibility(View.GONE);
		vh.tvCmtTime.setText(d.pl_time);
		// An empty level counts as 好评 and sets no icon. Only 中评 and 差评 put an icon left of the
		// text, and any other value is shown as it is. A recycled row's text and icon are reset first.
		vh.tvCmtLevel.setText(d.pl_isgood);
		vh.tvCmtLevel.setCompoundDrawables(null, null, null, null);
		if (TextUtils.isEmpty(d.pl_isgood) || d.pl_isgood.equals("好评")) {
			vh.tvCmtLevel.setText("好评");
		} else if (d.pl_isgood.equals("中评")) {
			vh.tvCmtLevel.setText("中评");
			drawable = context.getResources().getDrawable(R.drawable.gy_plordinary);
			// setCompoundDrawables draws using the drawable's own bounds. Without this line the
			// icon has zero size and does not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
		} else if (d.pl_isgood.equals("差评")) {
			vh.tvCmtLevel.setText("差评");
			drawable = context.getResources().getDrawable(R.drawable.gy_plunhappy);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
		}
		// pl_star is parsed and used as bar progress, not as a star count. How many stars it fills
		// depends on the RatingBar's max and step in the layout. A non-numeric value throws.
		vh.rbComment.setProgress(Integer.valueOf(d.pl_star));
		vh.tvCmtContent.setText(d.pl_content);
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
