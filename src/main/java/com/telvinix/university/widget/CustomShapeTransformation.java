/*
 * Glide bitmap transformation that scales the source uniformly to fit inside the requested size,
 * paints a drawable at that size as a mask, and then draws the source over it with SRC_IN so
 * source pixels remain only where the mask is painted. The cache id joins the class name with the
 * mask resource, so results for different masks are cached apart.
 */
package com.telvinix.university.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Fits the image inside the requested size and cuts it to the shape of a drawable (e.g. a chat
 * bubble background).
 */
public class CustomShapeTransformation extends BitmapTransformation {
    private final Context mContext;
    private final int mShapeRes;

    public CustomShapeTransformation(Context context, int shapeRes) {
        super(context);
        // Prefers the application context so the transformation keeps no reference to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mShapeRes = shapeRes;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Fit-inside scale: a 400x200 source into 100x100 gives min(0.25, 0.5) = 0.25, so the
        // result is 100x50. A non-positive target size keeps the original size.
        float scale = outWidth > 0 && outHeight > 0 ? Math.min((float) outWidth / w, (float) outHeight / h) : 1f;
        // Clamped to at least one pixel, since a bitmap cannot have a zero dimension.
        int rw = Math.max(1, Math.round(w * scale));
        int rh = Math.max(1, Math.round(h * scale));
        Bitmap result = pool.get(rw, rh, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap can still hold old pixels, so it is cleared to transparent before the
        // mask is drawn.
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Drawable shape = ContextCompat.getDrawable(mContext, mShapeRes);
        if (shape != null) {
            shape.setBounds(0, 0, rw, rh);
            shape.draw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Without a drawable there is nothing to mask against, so the source is drawn only scaled.
        if (shape != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(toTransform, null, new Rect(0, 0, rw, rh), paint);
        return result;
    }

    @Override
    public String getId() {
        return "CustomShapeTransformation" + mShapeRes;
    }
}
