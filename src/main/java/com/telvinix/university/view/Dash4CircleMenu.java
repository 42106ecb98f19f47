/*
 * Places one inflated image item per drawable id on a circle around the view's centre and paints a
 * background bitmap behind the items. setItems creates the items, tags each one with its index and
 * adds it as a child. onLayout reads those tags to put each child at its index times 90 degrees,
 * shifted by 45 degrees. The background comes from DrawingCanvas and PaintBox's drawBefor4; it is
 * built on the first draw and then reused. Item clicks pass the item index to the listener set
 * through setOnMenuItemClick, which the click handler calls without a null check.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvinix.university.R;

import java.util.ArrayList;
import java.util.List;

public class Dash4CircleMenu extends RelativeLayout {
    private int mWidth;
    private int mHeight;
    private DrawingCanvas localDrawingCanvas;
    /**
     * Angle added to every item's position, in degrees. 0 degrees points right, and angles run
     * clockwise on screen because y grows downward.
     */
    private int startDeg = 45;
    OnMenuItemClickListener onMenuItemClick;
    private int[]  resIds;

    public interface OnMenuItemClickListener {
        void itemClick(int id);
        void itemCenterClick(View view);
    }

    public void setOnMenuItemClick(OnMenuItemClickListener onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    public Dash4CircleMenu(Context context) {
        super(context);
        // Screen density, kept for dip2px.
        scale = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);

    }

    public Dash4CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    float scale;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Built once from the size stored by onSizeChanged. onSizeChanged here does not clear it,
        // so later size changes keep the first bitmap.
        if (localDrawingCanvas == null) {
            localDrawingCanvas = DrawingCanvas.instance(mWidth, mHeight);
            PaintBox.instance(mHeight, mWidth, getContext(), scale).drawBefor4(localDrawingCanvas);
        }
        canvas.drawBitmap(localDrawingCanvas.getOutput(), 0, 0, null);
    }

    /**
     * 计算圆周上指定角度处的坐标
     */
    private int[] getViewXy(int angleDeg) {
        int deg = angleDeg + startDeg;
        int[] xy = new int[2];
        // The radius is 120dp in pixels. With density 2 that gives 240, and index 1 at 135 degrees
        // lands about 170 px left of the centre and 170 px below it.
        xy[0] = (int) (mWidth / 2 + dip2px(getContext(), 120)
                * Math.cos(deg * Math.PI / 180f));
        xy[1] = (int) (mHeight / 2 + dip2px(getContext(), 120)
                * Math.sin(deg * Math.PI / 180f));
        return xy;
    }

    public int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 40dp give
        // 60.5, which becomes 60.
        return (int) (scale * dip + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getTag() != null) {
                // 按标签序号沿圆周排列菜单项
                int x = (int) childView.getTag();
                // Each index steps 90 degrees, so indexes 0 to 3 sit at 45, 135, 225 and 315
                // degrees. Reading resIds here requires setItems to have run.
                int v = x * (2 * ((resIds.length != 0) ? 45 : 0));
                int[] position = getViewXy(v);
                // Each item is laid out as an 80dp square centred on its point on the circle.
                childView.layout(
                        position[0] - dip2px(getContext(), 40),
                        position[1] - dip2px(getContext(), 40),
                        position[0] + dip2px(getContext(), 40),
                        position[1] + dip2px(getContext(), 40));
            } else {
                // Untagged children are left to RelativeLayout's own layout.
                super.onLayout(changed, l, t, r, b);
            }
        }

    }
    public List<View> items = new ArrayList<>();
    public void setItems(int[] resIds) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null array is rejected; an empty one adds no items.
        if (resIds == null) {
            throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
        }
        this.resIds = resIds;
        for (int i = 0; i < resIds.length; i++) {
            // The cast requires every id to resolve to a BitmapDrawable.
            Bitmap dashCircle = ((BitmapDrawable)ContextCompat.getDrawable(getContext(), resIds[i])).getBitmap();
            RelativeLayout circleView = (RelativeLayout) layoutInflater.inflate(
                    R.layout.item_circlemenu, null);
            ImageView imageView = ((ImageView)circleView.findViewById(R.id.img));
            imageView.setImageBitmap(dashCircle);
            // onLayout uses this index tag to place the item.
            circleView.setTag(i);
            final int finalI = i;
            circleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick.itemClick(finalI);
                }
            });

            imageView.setFocusable(false);
            items.add(circleView);
            addView(circleView);

        }
    }

}
