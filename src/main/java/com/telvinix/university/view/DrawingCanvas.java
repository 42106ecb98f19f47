/*
 * Wraps an ARGB_8888 bitmap and a Canvas that draws into it; circles drawn through drawCircle
 * accumulate in the bitmap that getOutput returns.
 */
package com.telvinix.university.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Off-screen bitmap to draw on once and blit on every onDraw.
 */
public class DrawingCanvas {
    private final Bitmap mOutput;
    private final Canvas mCanvas;

    public static DrawingCanvas instance(int width, int height) {
        return new DrawingCanvas(width, height);
    }

    private DrawingCanvas(int width, int height) {
        // Both dimensions are raised to at least 1 because Bitmap.createBitmap rejects zero or
        // negative sizes.
        mOutput = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mOutput);
    }

    public void drawCircle(int cx, int cy, int radius, Paint paint) {
        mCanvas.drawCircle(cx, cy, radius, paint);
    }

    public Bitmap getOutput() {
        // Returns the same bitmap the canvas draws into, so later drawCircle calls change it.
        return mOutput;
    }
}
