/*
 * Dialog that shows one image in a ZoomImageView, loads it with Glide from a String or a Uri, and
 * closes when the close area is tapped. setDialogimg uses the view that initView assigns, so it
 * only works after initView has run.
 */
package com.telvinix.university.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvinix.university.R;
import com.telvinix.university.view.ZoomImageView;
import com.telvinix.university.view.dialog.BaseDialog;
import com.bumptech.glide.Glide;

public class LiveBackImgDialog extends BaseDialog {
    private ZoomImageView dialogimg;
    private RelativeLayout CloseDialog;

    public LiveBackImgDialog(@NonNull Activity context) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0, -1);
    }



    @Override
    public int dialogLayoutId() {
        return R.layout.dialog_liveback_img;
    }

    @Override
    public void initView() {
        dialogimg = (ZoomImageView) findViewById(R.id.dialog_image);
        CloseDialog = (RelativeLayout) findViewById(R.id.close_img_dialog);
        // cancel() dismisses the dialog and also notifies any registered cancel listener.
        CloseDialog.setOnClickListener(view -> {
            this.cancel();
        });

    }

    @Override
    public void onClick(View view) {

    }

    public ImageView getDialogimg() {
        return dialogimg;
    }

    /**
     * Glide loads asynchronously, tied to the dialog's context, and writes into dialogimg when the
     * image is ready.
     */
    public void setDialogimg(String imgurl) {
        Glide.with(this.getContext())
                .load(imgurl)
                .into(dialogimg);
    }

    public void setDialogimg(Uri imgurl) {
        Glide.with(this.getContext())
                .load(imgurl)
                .into(dialogimg);
    }
}
