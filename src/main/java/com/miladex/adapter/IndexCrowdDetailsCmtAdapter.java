/*
 * Shows up to four comments from a crowdfunding item's detail data in rows built from the
 * item_find_comment layout. Binding follows the same steps for every row: avatar, nickname, time,
 * rating label, text and star rating. The course line is hidden, and a medium or bad rating gets a
 * matching icon on the label.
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
import com.miladex.bean.IndexCrowdDetailsBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexCrowdDetailsCmtAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexCrowdDetailsBean.IndexCrowdDetailsCommentInfo> pl;
	private Drawable drawable;

	public IndexCrowdDetailsCmtAdapter(Context context) {
		super();
		this.context = context;
	}

	private ImageLoader imageLoader;
	public IndexCrowdDetailsCmtAdapter(Context context,List<IndexCrowdDetailsBean.IndexCrowdDetailsCommentInfo> pl) {
		this.context = context;
		this.pl = pl;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Caps the preview at four comments: 9 comments give 4 rows, and 3 give 3.
		if(pl.size()<=4){
			return pl.size();
		}else{
			return 4;
		}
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
		IndexCrowdDetailsBean.IndexCrowdDetailsCommentInfo item = pl.get(position);
		ViewHolder vh = null;
		// Each newly inflated row looks up its children once and stores them in its tag. Reused
		// rows read them back from the tag.
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_comment, null);
			vh.ivCmtHeadImg = (ImageView) convertView.findViewById(R.id.ivCmtHeadImg);
			vh.tvCmtTitle = (TextView) convertView.findViewById(R.id.tvCmtTitle);
			vh.tvCmtCourse = (TextView) convertView.findViewById(R.id.tvCmtCourse);
			vh.tvCmtTime = (TextView) convertView.findViewById(R.id.tvCmtTime);
			vh.tvCmtLevel = (TextView) convertView.findViewById(R.id.tvCmtLevel);
			vh.tvCmtContent = (TextView) convertView.findViewById(R.id.tvCmtContent);
			vh.rbComment = (RatingBar)convertView.findViewById(R.id.rbComment);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		// The avatar path is appended to a fixed media host before loading.
		imageLoader.DisplayImage("http://media.example"+item.u_headimg, vh.ivCmtHeadImg);
		vh.tvCmtTitle.setText(item.u_nickname);
		vh.tvCmtCourse.setVisibility(View.GONE);
		vh.tvCmtTime.setText(item.pl_time);
		vh.tvCmtLevel.setText(item.pl_isgood);
		// Removes any icon left from a previous bind of this recycled row before the branch below
		// sets one again.
		vh.tvCmtLevel.setCompoundDrawables(null, null, null, null);
		// Calls equals on pl_isgood, so the field must be non-null. Empty or "好评" gives the "好评"
		// label with no icon. "中评" and "差评" each attach their icon. An unrecognised value keeps
		// its own text and no icon.
		if(!item.pl_isgood.equals("好评") && !TextUtils.isEmpty(item.pl_isgood)){
			if(item.pl_isgood.equals("中评")){
				vh.tvCmtLevel.setText("中评");
				drawable = context.getResources().getDrawable(R.drawable.gy_plordinary);
				// Gives the icon its intrinsic size, since setCompoundDrawables draws with the
				// drawable's existing bounds.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				vh.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
			}else if(item.pl_isgood.equals("差评")){
				vh.tvCmtLevel.setText("差评");
				drawable = context.getResources().getDrawable(R.drawable.gy_plunhappy);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				vh.tvCmtLevel.setCompoundDrawables(drawable, null, null, null);
			}
		}else{
			vh.tvCmtLevel.setText("好评");
		}
		vh.tvCmtContent.setText(item.pl_content);
		// pl_star is parsed as an integer, so non-numeric text throws NumberFormatException. The
		// result is passed to the rating bar as its progress.
		vh.rbComment.setProgress(Integer.valueOf(item.pl_star));
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivCmtHeadImg;
		TextView tvCmtTitle;
		TextView tvCmtCourse;
		TextView tvCmtTime;
		TextView tvCmtLevel;
		TextView tvCmtContent;
		RatingBar rbComment;
	}
}
