/*
 * Draws a horizontal divider under each row of a vertical RecyclerView except the last. The
 * constructor converts dp sizes to pixels once; getItemOffsets reserves the gap under each row,
 * and onDraw paints a rectangle of the same height into that gap, starting after the left inset.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线：高度和左侧缩进以 dp 给出，最后一项下面不画
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;

    public DividerItemDecoration(Context context, int color, float heightDp, float paddingLeftDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Height is at least one pixel: 0.3dp at density 1.0 rounds to 0 and becomes 1, while
        // 0.5dp at density 1.5 rounds 0.75 to 1.
        mHeight = Math.max(1, Math.round(heightDp * density));
        mPaddingLeft = Math.round(paddingLeftDp * density);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows before the last get a bottom offset equal to the divider height; the last row gets
        // none.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Same last-row test as getItemOffsets, so no bar is painted where no gap was
            // reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The bar fills the gap reserved below the child, from its bottom edge down mHeight
            // pixels.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
