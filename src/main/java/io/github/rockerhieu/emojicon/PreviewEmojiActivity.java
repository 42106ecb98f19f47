/*
 * Shows a chosen image full screen and, when opened as a new pick, lets the user add it as a
 * custom emoji. The intent supplies the image path and a flag; the flag decides whether the save
 * button and the preview title appear. Saving checks the file size first: a small enough file is
 * posted on the EventBus as a PicutreSelectedEvent and the screen closes. A file that is too large
 * opens a dialog whose only button also closes the screen.
 */
package io.github.rockerhieu.emojicon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;
import com.commonlibrary.imageloader.luban.Checker;

import io.github.rockerhieu.emojicon.event.PicutreSelectedEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看（预览） 大图 表情预览可以点击添加
 */
public class PreviewEmojiActivity extends AppCompatActivity {


    /**
     * The limit is 2,097,152 bytes, and the size test is strictly greater-than, so a file of
     * exactly that size is accepted while a 3 MB file opens the dialog.
     */
    public static final int MAX_EMOJI_SIZE = 2 * 1024 * 1024;
    public static final String TAG = "PreviewEmojiActivity";
    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private AppCompatImageView mImgView;

    String mSelectUri;
    /**
     * Comes from the "is_new" extra and is false when that extra is absent, which hides the save
     * button and shows the view-only title.
     */
    boolean showSaveBtn;
    AlertDialogFragment alertDialogFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the content view is set, since Android throws if a window feature is
        // requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_preview);
        // Runs before the toolbar is configured because the button visibility and title on the
        // next lines read showSaveBtn.
        handleIntent();
        mTvLeft = findViewById(R.id.toolbar_left_tv);
        mTvTitle = findViewById(R.id.toolbar_tv_title);
        mTvRight = findViewById(R.id.toolbar_right_tv);
        mTvRight.setVisibility(showSaveBtn ? View.VISIBLE : View.INVISIBLE);
        mTvTitle.setText(showSaveBtn ? "预览" : "查看表情");
        mImgView = findViewById(R.id.img_content);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存按钮
                if (!TextUtils.isEmpty(mSelectUri)) {
                    File file = new File(mSelectUri);
                    // File.length() returns 0 for a path that does not exist, so a missing file
                    // passes this check and is still posted.
                    if (file.length() > MAX_EMOJI_SIZE) {
                        //超过MAX大小
                        showOverMaxSizeDialog();
                    } else {
                        //保存表情
                        EventBus.getDefault().post(new PicutreSelectedEvent(mSelectUri));
                        finish();
                    }
                }
            }
        });
        //展示表情
        if (Checker.isGIF(mSelectUri)) {
            Glide.with(this).load(mSelectUri).asGif().into(mImgView);
        } else {
            Glide.with(this).load(mSelectUri).asBitmap().into(mImgView);
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no "image_path" extra the path stays null; the save click then does nothing
            // because of its isEmpty guard.
            mSelectUri = intent.getStringExtra("image_path");
            showSaveBtn = intent.getBooleanExtra("is_new", false);
        }
    }


    /**
     * 显示Dialog 文件过大，无法添加为表情
     */
    private void showOverMaxSizeDialog() {
        alertDialogFragment = (AlertDialogFragment) new AlertDialogFragment.Builder()
                .setResId(R.layout.common_dialog)
                .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                    @Override
                    public void onShow(View parent, View view) {
                        super.onShow(parent, view);
                        // Hides the confirm button and relabels the cancel button in red, leaving
                        // one acknowledge button.
                        if (view.getId() == R.id.dialog_btn_ok) {
                            view.setVisibility(View.INVISIBLE);
                        } else if (view.getId() == R.id.dialog_btn_cancel) {
                            setText(view, "我知道了").setTextColor(0xFFFF0000);
                        } else if (view.getId() == R.id.dialog_tv_message) {
                            setText(view, "文件过大，无法添加为表情").setTextColor(Color.BLACK);
                        }
                    }

                    @Override
                    public void onBtnClickNO(View v) {
                        super.onBtnClickNO(v);
                        // Dismisses the dialog and then finishes the activity, so the user leaves
                        // the preview without adding anything.
                        dismissAlertDialog();
                        finish();
                    }

                }).build();
        alertDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void dismissAlertDialog() {
        // The isVisible check skips a dialog that was never shown. dismissAllowingStateLoss avoids
        // the exception a plain dismiss throws after state has been saved.
        if (alertDialogFragment != null && alertDialogFragment.isVisible()) {
            alertDialogFragment.dismissAllowingStateLoss();
        }
    }

}
