/*
 * Shows at most four comments in the course details view, using the same row layout as the full
 * comment list. Each row shows the commenter's avatar and name, the time, a level word, the text
 * and star progress. Unlike the full list, the level is shown as plain text with no icon.
 */
package com.miladex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.FindCourseDetailsBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

/**
 * 课程评论适配器
 *
 */
public class FindCourseDetailsCmtAdapter extends BaseAdapter {
	private Context context;
	private List<FindCourseDetailsBean.FindCourseCommentInfo> pl;
	
	private ImageLoader imageLoader;
	
	public FindCourseDetailsCmtAdapter(Context context) {
		this.context = context;
	}
	
	public FindCourseDetailsCmtAdapter(Context context, List<FindCourseDetailsBean.FindCourseCommentInfo> pl) {
		this.context = context;
		this.pl = pl;
		imageLoader = new ImageLoader(context);
	}
	
	// 最多显示4条评论
	@Override
	public int getCount() {
		// For example, seven comments give four rows and two comments give two rows; getView is
		// asked only for positions below this count.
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
		FindCourseDetailsBean.FindCourseCommentInfo d = pl.get(position);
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
		imageLoader.DisplayImage("http://course-server.example" + d.u_headimg, vh.ivCmtHeadImg);
		// The title line shows the commenter's name rather than a comment title.
		vh.tvCmtTitle.setText(d.u_name);
		vh.tvCmtCourse.setVisibility(View.GONE);
		vh.tvCmtTime.setText(d.pl_time);
		// An empty level shows 好评; any other value is shown as it is, with no icon and nothing to
		// reset.
		if(TextUtils.isEmpty(d.pl_isgood)){
			vh.tvCmtLevel.setText("好评");	
		}else{
			vh.tvCmtLevel.setText(d.pl_isgood);
		}
		vh.tvCmtContent.setText(d.pl_content);
		// pl_star must be numeric; it sets bar progress in the layout's units.
		vh.rbComment.setProgress(Integer.valueOf(d.pl_star));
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
