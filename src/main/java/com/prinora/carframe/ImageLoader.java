package com.prinora.carframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	Bitmap placeholder;
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.placeholder);
	}

	/**
	 * Sets the placeholder at once, then fetches url off the main thread and sets the fetched
	 * bitmap on the main thread.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Shown at once; it stays when the fetch fails.
		imageView.setImageBitmap(placeholder);
		new Thread(new Runnable() {

			public void run() {
				try {
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// decodeStream gives null for bytes that are no image; the placeholder then
					// stays.
					if (bitmap != null) {
						// Views may be changed only on the main thread, hence the post.
						handler.post(new Runnable() {

							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.e("ImageLoader", "Could not fetch " + url, e);
				}
			}
		}).start();
	}
}
