/*
 * Shows one remote image full screen with pinch zoom. The URL arrives as the "img" extra, and
 * Glide loads it as a Bitmap. From that Bitmap, getInitImageScale picks a scale that fits the
 * screen width, which becomes both the starting and the minimum zoom, with the maximum set 2 above
 * it. As a BaseActivity subclass, it also gets the agreement dialog and the permission check.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telvinix.university.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class BigImgActivity extends BaseActivity {

    private String imgUrl;
    private RelativeLayout ivBack;
    SubsamplingScaleImageView ssv;
    /**
     * The extra key "img" must match the one read in onCreate.
     */
    public static void startActivity(Context context, String imgUrl) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putExtra("img",imgUrl);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimg);
        imgUrl=getIntent().getStringExtra("img");
        ivBack=findViewById(R.id.backbtn2);
        ivBack.setOnClickListener(v->{
            finish();
        });
        ssv=findViewById(R.id.subsampling_coupon);
        ssv.setMinimumScaleType(3);
        // These bounds apply only until the bitmap arrives, when onResourceReady replaces min and
        // max.
        ssv.setMinScale(1);
        ssv.setMaxScale(10);
        Glide.with(this)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Example: a 1080-wide screen and a 540-wide image give a scale of 2.0, so
                        // zoom runs from 2.0 to 4.0. The image opens at that scale with source
                        // point (0,0) as its center and no rotation.
                        float scale=getInitImageScale(resource);
                        ssv.setMinScale(scale);
                        ssv.setMaxScale(scale+2);
                        ImageViewState w=new ImageViewState(scale, new PointF(0,0), SubsamplingScaleImageView.ORIENTATION_0);
                        ssv.setImage(ImageSource.bitmap(resource),w);

                    }
                });
    }
    /**
     * Every matching branch yields screen width divided by image width. When no branch matches,
     * the result stays 1.0. For instance, a 1080x1920 screen and a 2160x1000 image give 0.5, while
     * a 540x1920 image gives 1.0 because its height equals the screen height.
     */
    public float getInitImageScale(Bitmap imagePath){
        Bitmap bitmap = imagePath;
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height =  wm.getDefaultDisplay().getHeight();

        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();

        float scale=1.0f;

        if ((dw > width) && (dh <= height)) {
            scale = 1.0f*width/dw; // 图片宽大于屏幕
        }
        if ((dw <= width) && (dh > height)) {
            scale = 1.0f*width/dw; // 图片长大于屏幕
        }
        if ((dw < width) && (dh < height)) {
            scale = 1.0f*width/dw; // 图片宽高都小于屏幕
        }
        if((dw > width) && (dh > height)){
            scale = 1.0f*width/dw; // 图片宽高都大于屏幕
        }
        return  scale;
    }
}
