/*
 * Loads a URL into an ImageView with the given transformation, showing the placeholder both while
 * loading and on failure, with no fade-in.
 */
package com.zalbetix.se16.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImageUtil {

	public static void setPhotoFast(Context context, BitmapTransformation transformation, String url,
			ImageView imageView, int placeholder) {
		Glide.with(context).load(url).placeholder(placeholder).error(placeholder).transform(transformation)
				.dontAnimate().into(imageView);
	}
}
