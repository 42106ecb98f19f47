/*
 * Draws a decoration through a DrawingCanvas: a dashed red ring of 120 dp radius centred on the
 * stored size, with small filled dots of varying colour and size sitting on that ring. Both draw
 * methods first stroke the same ring, then reuse one Paint in fill mode for the dots; they differ
 * only in how the ring is divided and which slots get a dot. getViewXy turns an angle into a point
 * on the ring, and dip2px turns every dp size into pixels with the scale given at construction.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public class PaintBox {
    /**
     * Halved with integer division to find the ring centre, so an odd width of 1081 gives a centre
     * x of 540.
     */
    int mHeight;
    int mWidth;
    float scale;
    Context context;
    public static PaintBox instance(int height,int width, Context context, float scale){
        return new PaintBox(height,width, context, scale);
    }
    public PaintBox(int height,int width, Context context, float scale) {
        mHeight = height;
        mWidth=width;
        this.context = context;
        this.scale=scale;
    }

    public void drawBefor(DrawingCanvas view) {
        Paint paint = new Paint();
        //消除锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // Dash pattern of 10 dp on and 5 dp off, repeated, starting 1 dp into the pattern; at
        // scale 3 the intervals become 30 and 15 px.
        PathEffect pathEffect = new DashPathEffect(new float[]{dip2px(context, 10), dip2px(context, 5),
                dip2px(context, 10), dip2px(context, 5) }, dip2px(context, 1));
        paint.setPathEffect(pathEffect);
        view.drawCircle(mWidth/2, mHeight/2, dip2px(context,120), paint);
        // The same Paint draws the dots, so style and dash effect are reset here, or the dots
        // would come out as dashed outlines.
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Ten 36° slots; only slots where i+1 is even (i = 1, 3, 5, 7, 9, angles 36° to 324°) get
        // a dot, each with its own colour and radius.
        int stepDeg=360/10;
        for(int i=0;i<10;i++){
            int[] locaion=getViewXy(i*stepDeg);
            if((i+1)%2==1)continue;
            switch (i+1){
                case 2:
                    paint.setColor(Color.parseColor("#FF82F0B1"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 9.25f), paint);
                    break;
                case 4:
                    paint.setColor(Color.parseColor("#FFF5C35F"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 7), paint);
                    break;
                case 6:
                    paint.setColor(Color.parseColor("#FFF661A6"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 8), paint);
                    break;
                case 8:
                    paint.setColor(Color.parseColor("#FF6CCBEF"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 9), paint);
                    break;
                case 10:
                    paint.setColor(Color.parseColor("#FFE9E659"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 6), paint);
                    break;
            }
        }
    }

    public void drawBefor4(DrawingCanvas view) {
        Paint paint = new Paint();
        //消除锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        PathEffect pathEffect = new DashPathEffect(new float[]{dip2px(context, 10), dip2px(context, 5),
                dip2px(context, 10), dip2px(context, 5) }, dip2px(context, 1));
        paint.setPathEffect(pathEffect);
        view.drawCircle(mWidth/2, mHeight/2, dip2px(context,120), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Eight 45° slots, of which only the even ones (0°, 90°, 180°, 270°) get a dot, so the
        // four dots land at the bottom, left, top and right of the ring.
        int stepDeg=360/8;
        for(int i=0;i<8;i++){
            int[] locaion=getViewXy(i*stepDeg);
            switch (i){
                case 0:
                    paint.setColor(Color.parseColor("#FF82F0B1"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 9.25f), paint);
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#FFF5C35F"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 7), paint);
                    break;
                case 4:
                    paint.setColor(Color.parseColor("#FFF661A6"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 8), paint);
                    break;
                case 6:
                    paint.setColor(Color.parseColor("#FF6CCBEF"));
                    view.drawCircle(locaion[0], locaion[1], dip2px(context, 9), paint);
                    break;

            }
        }
    }

    /**
     * Returns the pixel point at the given angle on the 120 dp ring. The 90° shift puts angle 0 at
     * the bottom because screen y grows downward: with width and height 1080 and scale 3 the
     * radius is 360 and angle 0 maps to (540, 900).
     */
    private int[] getViewXy(int angleDeg) {
        angleDeg+=90;
        int[] location = new int[2];
        //获取控件中心坐标
        location[0] =(int) (mWidth/2 + dip2px(context,120) * Math.cos(angleDeg*Math.PI/180));
        location[1] = (int)(mHeight/2 + dip2px(context,120) * Math.sin(angleDeg*Math.PI/180));
        return location;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 9.25 dp at scale 1.5
        // is 13.875, then 14.375, giving 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
