/*
 * Binds the comments carried in a school's detail data into item_find_comment rows, showing at
 * most the first four. Each bind fills the avatar, commenter name, comment title, rating, date,
 * text and a level label whose icon depends on the level value. Rows are recycled through a
 * ViewHolder in the view tag, so the icon is cleared before each level check. Only the
 * two-argument constructor sets the comment list and the image loader that getCount and getView
 * use.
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
import com.miladex.bean.FindSchoolDetailsBean;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.DateUtils;

import java.util.List;

public class FindSchoolDetailsCmtAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Kept by reference, and getCount reads its size on every call, so the cap of four follows the
	 * list as it changes.
	 */
	private List<FindSchoolDetailsBean.FindSchoolComment> pl;
	private Drawable drawable;

	public FindSchoolDetailsCmtAdapter(Context context,
			List<FindSchoolDetailsBean.FindSchoolComment> pl) {
		this.context = context;
		this.pl = pl;
		imageLoader = new ImageLoader(context);
	}

	public FindSchoolDetailsCmtAdapter(Context context) {
		this.context = context;
	}

	// 最多显示4条评论
	@Override
	public int getCount() {
		// Seven comments give 4 rows, two give 2 and none gives 0. getView is only asked for
		// positions below this count, so comments past the fourth are never bound.
		return pl.size() <= 4 ? pl.size() : 4;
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
		final FindSchoolDetailsBean.FindSchoolComment cmtItem = pl.get(position);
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
		// The avatar comes from pl_img appended to the fixed host string.
		imageLoader.DisplayImage("http://course-images.example"
				+ cmtItem.pl_img, holder.ivCmtHeadImg);
		// 根据评价等级显示文字和图标
		holder.tvCmtLevel.setText(cmtItem.pl_isgood);
		// Resetting the icon stops a reused row from keeping a previous item's medium or bad icon.
		holder.tvCmtLevel.setCompoundDrawables(null, null, null, null);
		if (TextUtils.isEmpty(cmtItem.pl_isgood)
				|| cmtItem.pl_isgood.equals("好评")) {
			// A null or empty level counts as a good rating and gets no icon. isEmpty runs first,
			// so equals never sees null. Any other unknown level is shown as it is, without an icon.
			holder.tvCmtLevel.setText("好评");
		} else if (cmtItem.pl_isgood.equals("中评")) {
			holder.tvCmtLevel.setText("中评");
			// 得到评论等级对应的图标
			drawable = context.getResources().getDrawable(
					R.drawable.gy_plordinary);
			// Bounds must be set before setCompoundDrawables, which draws the icon at them as they
			// are, and a freshly loaded drawable's bounds are empty.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvCmtLevel.setCompoundDrawables(drawable, null,null, null);
		} else if (cmtItem.pl_isgood.equals("差评")) {
			holder.tvCmtLevel.setText("差评");
			drawable = context.getResources().getDrawable(
					R.drawable.gy_plunhappy);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tvCmtLevel.setCompoundDrawables(drawable, null,null, null);
		}
		// The course line shows the comment's pl_title rather than a course title.
		holder.tvCmtCourse.setText(cmtItem.pl_title);
		// pl_star is passed to setProgress as it stands, with no scaling to the bar's star count.
		holder.rbComment.setProgress(Integer
				.valueOf(cmtItem.pl_star));
		holder.tvCmtTitle.setText(cmtItem.pl_fromname);
		// 把时间戳转成yyyy-MM-dd格式
		holder.tvCmtTime.setText(DateUtils.timeStamp2Date(cmtItem.pl_time
				+ "000", "yyyy-MM-dd"));
		holder.tvCmtContent.setText(cmtItem.pl_content);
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
