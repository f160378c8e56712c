/*
 * A Glide bitmap transformation that center-crops an image to the requested size. It then draws
 * the result into a same-sized ARGB_8888 bitmap as a rounded rectangle, leaving the corners
 * transparent. The corner radius is fixed per instance at construction.
 */
package com.lanrenia.smsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in px, per instance.
     */
    private final float radius;

    /**
     * @param dp      圆角半径（dp）
     */
    public RoundedCornersTransformation(Context context, int dp) {
        // Uses the system display density rather than the passed context. For example, 8 dp at
        // density 3.0 gives a 24 px radius.
        float density = Resources.getSystem().getDisplayMetrics().density;
        radius = dp * density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform,
                outWidth, outHeight);
        return roundBitmap(pool, result);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader supplies the source pixels, so drawRoundRect copies the image only inside the
        // rounded shape. A null source returns null before this point.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}
