/*
 * Lists every comment of a crowdfunding item in rows built from the shared item_find_comment
 * layout. Each row shows the commenter's avatar, name, time, text and star rating, and hides the
 * course line. The rating label is chosen from pl_isgood: good, medium or bad, with an icon for
 * the last two.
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
import com.miladex.bean.IndexCrowdAllCmtBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexCrowdAllCmtAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexCrowdAllCmtBean.IndexCrowdAllCmtItem> data;
	private Drawable drawable;

	public IndexCrowdAllCmtAdapter(Context context) {
		super();
		this.context = context;
	}

	private ImageLoader imageLoader;
	public IndexCrowdAllCmtAdapter(Context context,List<IndexCrowdAllCmtBean.IndexCrowdAllCmtItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Prints the item count to standard output each time the list asks for its size.
		System.out.println("众筹评论size  "+data.size());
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
		IndexCrowdAllCmtBean.IndexCrowdAllCmtItem item = data.get(position);
		ViewHolder vh = null;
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
		// The avatar URL is a fixed media host followed by the user's head-image path.
		imageLoader.DisplayImage("http://media.example"+item.u_headimg, vh.ivCmtHeadImg);
		vh.tvCmtTitle.setText(item.u_name);
		vh.tvCmtCourse.setVisibility(View.GONE);
		vh.tvCmtTime.setText(item.pl_time);
		vh.tvCmtLevel.setText(item.pl_isgood);
		// Clears the level icon first, so a recycled row that showed a medium or bad icon does not
		// keep it for a good comment.
		vh.tvCmtLevel.setCompoundDrawables(null, null, null, null);
		// pl_isgood must not be null, because equals is called on it. An empty string or "好评"
		// falls to the else branch and shows "好评". "中评" and "差评" get their own icon. Any other
		// text keeps the raw value set above, with no icon.
		if(!item.pl_isgood.equals("好评") && !TextUtils.isEmpty(item.pl_isgood)){
			if(item.pl_isgood.equals("中评")){
				vh.tvCmtLevel.setText("中评");
				drawable = context.getResources().getDrawable(R.drawable.gy_plordinary);
				// The bounds must be set because setCompoundDrawables uses them directly; without
				// them the icon would be drawn at zero size.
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
		// pl_star must be an integer string, or NumberFormatException is thrown. It is passed to
		// the rating bar as its progress value.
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
