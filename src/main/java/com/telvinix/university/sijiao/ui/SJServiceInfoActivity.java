/*
 * Reads a service id from the intent, fetches that service's info and shows its name as the title.
 * It then loads the contract image into img, resizing img so the image fills the view's width at
 * its own aspect ratio.
 */
package com.telvinix.university.sijiao.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.ServiceInfo;
import com.telvinix.university.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJServiceInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        ButterKnife.bind(this);
        // A missing extra gives 0, and that value is still sent in the request.
        id = getIntent().getIntExtra("id", 0);
        LyApiHelper.getInstance().sJGetServiceInfo(id, new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                ServiceInfo bean = response.body();
                // A null body leaves the title and image as the layout defines them; the failure
                // callback below also changes nothing.
                if (bean == null) return;
                toolbarTvTitle.setText(bean.getName());
                // Glide is given the application context, so the load is tied to the application's
                // lifecycle instead of this activity's.
                Glide.with(getApplicationContext()).load(bean.getContract_img()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Returning false lets Glide go on with its default error handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (img == null) return false;
                        // FIT_XY stretches the drawable to the view bounds, and the height set
                        // below keeps that stretch at the image's aspect ratio.
                        if (img.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        int vw = img.getWidth();
                        // Example: a view 1080 wide and an image 540 by 900 give a scale of 2.0,
                        // so the view height becomes 1800.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh;
                        img.setLayoutParams(params);
                        // Returning false lets Glide set the drawable into img as usual.
                        return false;
                    }
                }).into(img);
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {

            }
        });
    }
    @BindView(R.id.img)
    ImageView img;

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
    int id;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
}
