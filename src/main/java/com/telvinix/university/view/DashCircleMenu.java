/*
 * Places one inflated image item per drawable id on a circle around the view's centre, 72 degrees
 * apart from startDeg, over a background bitmap from DrawingCanvas and PaintBox's drawBefor.
 * setItems inflates the items, tags each one with its index and adds it as a child, and onLayout
 * turns each tag into a position on the circle. onSizeChanged records the size and drops the
 * cached background so that onDraw rebuilds it at the new size. An overDraw listener, if set, is
 * called once, at the end of the first layout pass that runs while it is set. Item clicks pass the
 * item index to the OnMenuItemClickListener.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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

public class DashCircleMenu extends RelativeLayout {
    private int mWidth;
    private int mHeight;
    private DrawingCanvas localDrawingCanvas;
    /**
     * Angle of index 0, in degrees. The default of 90 puts it straight below the centre because
     * screen y grows downward. A value set through setStartDeg applies at the next layout pass.
     */
    private int startDeg = 90;
    OnMenuItemClickListener onMenuItemClick;
    /**
     * Latch that lets overDraw fire at most once for the life of the view.
     */
    boolean isOver = false;
    overDraw overDraw;

    public interface overDraw {
        void overDraw();
    }

    public interface OnMenuItemClickListener {
        void itemClick(int id);

        void itemCenterClick(View view);
    }

    public int getStartDeg() {
        return startDeg;
    }

    public void setStartDeg(int startDeg) {
        this.startDeg = startDeg;
    }

    public void setOverDraw(overDraw overDraw) {
        this.overDraw = overDraw;
    }

    public void setOnMenuItemClick(OnMenuItemClickListener onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    public DashCircleMenu(Context context) {
        super(context);
        scale = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);

    }

    public DashCircleMenu(Context context, AttributeSet attrs) {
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
        // Cleared so that the next onDraw builds a background of the new size.
        localDrawingCanvas = null;
    }

    private Rect mSrcRect;
    private Rect mDestRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built on the first draw after each size change, from the size stored in onSizeChanged.
        if (localDrawingCanvas == null) {
            localDrawingCanvas = DrawingCanvas.instance(mWidth, mHeight);
            PaintBox.instance(mHeight, mWidth, getContext(), scale).drawBefor(localDrawingCanvas);
        }
        canvas.drawBitmap(localDrawingCanvas.getOutput(), 0, 0, null);
    }

    /**
     * 计算圆周上指定角度处的坐标
     */
    private int[] getViewXy(int angleDeg) {
        int deg = angleDeg + startDeg;
        int[] xy = new int[2];
        // With density 3 the 120dp radius is 360 px. Index 1 gives 72 plus 90, or 162 degrees,
        // where cos is about -0.95 and sin about 0.31, so the item sits about 342 px left of the
        // centre and 111 px below it.
        xy[0] = (int) (mWidth / 2 + dip2px(getContext(), 120)
                * Math.cos(deg * Math.PI / 180f));
        xy[1] = (int) (mHeight / 2 + dip2px(getContext(), 120)
                * Math.sin(deg * Math.PI / 180f));
        return xy;
    }

    public int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds the value, so density 3 and 40dp give 120.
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
                // The integer 72 / 2 is 36, and doubling it gives 72, so five items make one full
                // turn. resIds must be set by setItems before any tagged child is laid out.
                int v = x * (2 * ((resIds.length != 0) ? 72 / 2 : 0));
                int[] position = getViewXy(v);
                // Centres an 80dp square on the point.
                childView.layout(
                        position[0] - dip2px(getContext(), 40),
                        position[1] - dip2px(getContext(), 40),
                        position[0] + dip2px(getContext(), 40),
                        position[1] + dip2px(getContext(), 40));
            } else {
                super.onLayout(changed, l, t, r, b);
            }
            // Checked only at the last child, so the callback runs after every child in this pass
            // has been placed. With no children it never runs.
            if (!isOver && overDraw != null && i == childCount - 1) {
                overDraw.overDraw();
                isOver = true;
            }
        }
    }

    private int[] resIds;
    public List<View> items = new ArrayList<>();

    public void setItems(int[] resIds) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (resIds == null) {
            throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
        }
        this.resIds = resIds;
        for (int i = 0; i < resIds.length; i++) {
            // Each id must resolve to a BitmapDrawable for this cast to work.
            Bitmap dashCircle = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), resIds[i])).getBitmap();
            RelativeLayout circleView = (RelativeLayout) layoutInflater.inflate(
                    R.layout.item_circlemenu, null);
            ImageView imageView = ((ImageView) circleView.findViewById(R.id.img));
            imageView.setImageBitmap(dashCircle);
            circleView.setTag(i);
            final int finalI = i;
            circleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before the
                    // items can be clicked.
                    onMenuItemClick.itemClick(finalI);
                }
            });

            imageView.setFocusable(false);
            items.add(circleView);
            addView(circleView);

        }
    }


}
