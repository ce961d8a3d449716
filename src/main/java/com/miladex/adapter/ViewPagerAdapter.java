/*
 * Provides one ImageView page per path: the page is built and loaded through the given ImageLoader
 * when the pager asks for a position, and removed from the container when the pager destroys it.
 */
package com.miladex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miladex.lazyloading.ImageLoader;

/**
 * One page per image path of a course or crowdfunding gallery; the paths are relative to the image
 * host.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ImageLoader imageLoader;
	private Context context;
	private String[] images;

	public ViewPagerAdapter(ImageLoader imageLoader, Context context, String[] images) {
		this.imageLoader = imageLoader;
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The path is appended directly to a fixed prefix that has no trailing slash, so each path
		// has to begin with one.
		imageLoader.DisplayImage("http://media.example" + images[position], imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
