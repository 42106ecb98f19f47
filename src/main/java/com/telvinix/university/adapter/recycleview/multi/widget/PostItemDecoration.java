/*
 * Adds grid spacing: an item whose span size is 1 gets half of space on every side, so two
 * neighbouring cells end up one full space apart. Items with any other span size are left with the
 * offsets they were given.
 */
package com.telvinix.university.adapter.recycleview.multi.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距: 占一格的条目(如图片格子)四周各留 space/2, 占整行的条目不留间距.
 */
public class PostItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public PostItemDecoration(int space, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.space = space;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed or not yet laid out have no adapter position, so they get no spacing
        // and the lookup is never asked about position -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (spanSizeLookup.getSpanSize(position) == 1) {
            // Integer division: a space of 15 gives 7 per side, so cells sit 14 apart.
            int half = space / 2;
            outRect.set(half, half, half, half);
        }
    }
}
