/*
 * Shows network images in ImageViews: on a memory cache hit the bitmap is set at once, otherwise a
 * placeholder is shown and a pool thread downloads the image. All instances share the cache, the
 * pool and a map from each view to the last url requested for it. That map is checked before
 * downloading and again on the main thread before setting the bitmap, so a view reused for another
 * url does not receive a stale image.
 */
package com.miladex.lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.belrelia.muye.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，内存缓存和线程池由所有实例共享
 */
public class ImageLoader {

	/**
	 * The limit is an eighth of the heap in bytes, because sizeOf counts each bitmap's pixel
	 * bytes; for example, a 256 MB heap gives a 32 MB cache.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	/**
	 * At most three downloads run at once; further ones wait in the pool's queue.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	/** 每个ImageView最后一次请求的地址 */
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * Finished bitmaps are posted to the main thread, where views may be changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recorded even on a cache hit or a null url, so a download still running for this view's
		// older url is dropped.
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.app_default);
		// A null or non-network url keeps the placeholder and starts no download.
		if (URLUtil.isNetworkUrl(url)) {
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		return !url.equals(imageViews.get(imageView));
	}

	/**
	 * Returns null on any I/O error or undecodable data; the caller then leaves the placeholder in
	 * place.
	 */
	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				return bitmap;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = download(url);
			if (bitmap == null) {
				return;
			}
			// Cached even if the view was reused meanwhile, so the next request for this url is a
			// memory hit.
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
