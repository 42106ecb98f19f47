/*
 * Draws the image through a clip path rebuilt on every onDraw from the current view size, either
 * an oval or a rectangle with equal x and y corner radii, then strokes an optional border on top,
 * outside the clip. Attributes are read once in the constructor, and the path, rect and paint
 * fields are reused across draws so nothing is allocated per frame.
 */
package com.telvinix.university.view.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.telvinix.university.R;

/**
 * ImageView clipped to rounded corners (app:riv_corner_radius) or to an oval (app:riv_oval),
 * with an optional border (app:riv_border_width, app:riv_border_color).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    /**
     * Set to the full view bounds at the top of each draw, then inset by half the border width for
     * the stroke, so it must be set again before it is used for the next clip.
     */
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCornerRadius;
    private boolean mOval;
    private float mBorderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults when an attribute is absent: radius 0, not oval, border width 0 and an opaque
        // black border color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000));
        // recycle hands the TypedArray back, so every read has to come before this call.
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its outline, which is why onDraw insets the rect by half this
        // width to keep the whole border inside the view.
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        // When oval is set the corner radius is ignored for both the clip and the border.
        if (mOval) {
            mPath.addOval(mRect, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving before clipPath and restoring right after super.onDraw limits the clip to the
        // image, so the border drawn afterwards is not cut off by it.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            // Example: a border width of 4 gives an inset of 2 per side, so on a 100x100 view the
            // stroke centre runs from 2 to 98 and its outer edge reaches 0 and 100.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            if (mOval) {
                canvas.drawOval(mRect, mBorderPaint);
            } else {
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }
}
