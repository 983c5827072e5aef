/*
 * A Glide transformation that crops the centered square out of a bitmap and draws it as an
 * antialiased circle, reusing a bitmap from the pool when one of the right size is available.
 */
package com.zalbetix.se16.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {

	private static GlideCircleTransform instance;

	/**
	 * One shared instance built from the application context. getId returns the class name, so
	 * every use shares a single cache key.
	 */
	public static GlideCircleTransform getInstance(Context context) {
		if (instance == null) {
			instance = new GlideCircleTransform(context.getApplicationContext());
		}
		return instance;
	}

	private GlideCircleTransform(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// A 200x100 image gives a size of 100 and a shift of -50, 0, so the middle 100 pixels fill
		// the square and the circle has a radius of 50.
		matrix.setTranslate((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint();
		paint.setShader(shader);
		paint.setAntiAlias(true);
		float r = size / 2f;
		new Canvas(result).drawCircle(r, r, r, paint);
		return result;
	}

	@Override
	public String getId() {
		return getClass().getName();
	}
}
