/*
 * Collects a feedback text and up to nine images, shows the picked images in a four-column grid
 * that ends in a "+" tile, and sends them to the feedback API. onCreate builds the views, the list
 * and the adapter, then seeds the list with the lone "+" tile. Tapping "+" opens the image picker,
 * and its result comes back through onActivityResult into loadImgList. Submit goes through
 * handleSubmitHomework: images are uploaded first with FileUploadManager, then sjFeedback posts
 * the content, and on success the screen resets and finishes 500 ms later. mImageList is the list
 * the adapter displays, and pDialog is shared by the upload callbacks and dismissProgress.
 */
package com.telvinix.university.sijiao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TypeDividerViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.qiniu.FileUploadManager;
import com.telvinix.university.qiniu.UploadFileListResultCallback;
import com.telvinix.university.sijiao.adapter.SJImageSelecoterItemViewBinder;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJFeedbackActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SJFeedbackActivity";
    /**
     * Caps both how many images the picker may return and whether the "+" tile is kept in the
     * list.
     */
    public static final int MAX_IMAGE_SELECT_COUNT=9;
    GridLayoutManager mGridLayoutManager ;
    MultiTypeAdapter mAdapter;
    private ProgressDialog pDialog;
    /**
     * 获取相册、相机的图片结果码
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * The adapter is given this same list object in initMultiTypeRecycleViewAdapter, so every
     * in-place change here shows in the grid after notifyDataSetChanged.
     */
    List<ImageSelecoterItem> mImageList;
    private RecyclerView mImageListView;
    private Button mBtnCommit;
    private EditText mEditContent;
    /**
     * Built on each submit and read later by the upload success callback, which adds the uploaded
     * image list before sending.
     */
    private CourseTaskContent mTaskContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_feedback_suggest);
        initToolbar();
        initView();
        // initData must run before the adapter setup, because setItems takes mImageList. The
        // adapter must exist before loadImgList, which calls mAdapter.notifyDataSetChanged.
        initData();
        initMultiTypeRecycleViewAdapter();
        loadImgList(null);
    }

    /**
     * 初始化本地数据
     */
    private void initData() {
        mImageList = new ArrayList<>();
    }

    /**
     * 初始化toolbar 设置
     */
    private void initToolbar() {
        ImageView mIvToolbarRight  = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView)findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView)findViewById(R.id.toolbar_tv_title);

        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText(getString(R.string.sj_feedback_page_title));
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SJFeedbackActivity.this.finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mImageListView = (RecyclerView)findViewById(R.id.image_selector_view);

        mBtnCommit = (Button)findViewById(R.id.suggest_btn_submit);
        mEditContent = (EditText) findViewById(R.id.suggest_text);
        mBtnCommit.setOnClickListener(this);

        // initView also runs after a successful submit, so this line is what empties the typed
        // text there.
        mEditContent.setText("");
        mEditContent.clearFocus();
    }

    private void initMultiTypeRecycleViewAdapter() {
        mAdapter = new MultiTypeAdapter();
        mGridLayoutManager = new GridLayoutManager(this,4);
        TypeDividerViewBinder typeBar= new TypeDividerViewBinder();
        typeBar.setmOnHolderItemClickListener(new TypeDividerViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(View mTvTypeName) {

            }
        });
        SJImageSelecoterItemViewBinder imageSelectorBinder = new SJImageSelecoterItemViewBinder();
        imageSelectorBinder.setmOnHolderItemClickListener(new SJImageSelecoterItemViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type,int position) {
                // Type 0 is the "+" tile. It asks the picker for MAX_IMAGE_SELECT_COUNT - size
                // + 1 images; the +1 counts the "+" tile, which is not an image. Example: 3 images
                // plus "+" is 4 items, so 6 more may be picked.
                if(type == 0){
                    // The size includes the "+" tile. Example: 8 images plus "+" is 9 items, which
                    // passes, and the picker is asked for 9 - 9 + 1 = 1 image.
                    if(mImageList.size() <= MAX_IMAGE_SELECT_COUNT ){
                        // 打开选择器
                        ImageSelectorUtils.openPhoto(SJFeedbackActivity.this,
                                REQUEST_CODE,false,MAX_IMAGE_SELECT_COUNT-mImageList.size()+1);
                    }else{
                        IToast.showShortToast("最多只能选9张图哦～");
                    }
                } else{
                    // Adapter positions line up with preview indices because images always come
                    // before the trailing "+" tile.
                    startPreviewBigImage(position);
                }
            }

            @Override
            public void onDeleteImage(int position) {
                // After the removal the "+" tile is put back if missing. Example: 9 images and no
                // "+", delete one to get 8 with an image last, so "+" is appended and the list
                // holds 9 items.
                mImageList.remove(position);
                // "+" type = 0
                if (mImageList.isEmpty() || mImageList.get(mImageList.size() - 1).getType() != 0) {
                    mImageList.add(new ImageSelecoterItem(0,""));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageItemLongClick(int position) {

            }

        });
        // Only ImageSelecoterItem is registered, so that binder draws every grid cell, including
        // the "+" tile.
        mAdapter.register(ImageSelecoterItem.class,imageSelectorBinder);
        mImageListView.setLayoutManager(mGridLayoutManager);

        mAdapter.setItems(mImageList);
        mImageListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void startPreviewBigImage(int selectPosition){
        // Only type 1 items are collected, so the "+" tile never appears in the preview.
        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
        for(int i = 0; i< mImageList.size();i++){
            if(mImageList.get(i).getType() == 1)
                thumList.add(new ThumbViewInfo(mImageList.get(i).getUrl()));
        }
        // Starting at 0 works because thumbnail index i matches grid position i.
        computeBoundsBackward(thumList,0);

        GPreviewBuilder.from(SJFeedbackActivity.this)
                .setData(thumList)
                .setCurrentIndex(selectPosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * For each thumbnail from the given index, looks up the laid-out grid cell at the same
     * position and stores its on-screen visible rectangle. A cell with no view, because it is not
     * laid out, leaves an empty Rect (all zero) on that entry.
     */
    private void computeBoundsBackward(List<ThumbViewInfo> mThumbViewInfoList, int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                RoundedImageView thumbView = (RoundedImageView) itemView.findViewById(R.id.image_selector_item);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }
    /**
     * 设置图片数据
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The picker's paths arrive under the "select_result" extra. A null or empty list leaves
        // mImageList untouched, which keeps the current images.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if(images != null && images.size()> 0)
                loadImgList(images);
        }
    }

    /**
     * Keeps the list in one shape: type 1 items are chosen images and one type 0 item, the "+"
     * tile, sits last while fewer than MAX_IMAGE_SELECT_COUNT items are present. Null or empty
     * input resets the list to just the "+" tile. Otherwise the trailing "+" is taken off, the new
     * images are appended with state 4, and "+" is re-added only below MAX_IMAGE_SELECT_COUNT
     * items. Example: 3 images plus "+" (4 items), add 2: remove "+" to get 3, append to get 5,
     * then 5 < 9 so "+" is added, giving 6.
     */
    private void loadImgList(List<String> images) {
        if(mImageList.size() > 0){
            if((mImageList.get(mImageList.size() - 1)).getType() == 0)
                mImageList.remove(mImageList.size() - 1);
        }
        if(images == null || images.size() == 0){
            mImageList.clear();
            mImageList.add(new ImageSelecoterItem(0,""));
        }else{
            for(int i=0; i< images.size();i++){
                ImageSelecoterItem item = new ImageSelecoterItem(1,images.get(i));
                item.setState(4);
                mImageList.add(item);
            }
            if(mImageList.size() < MAX_IMAGE_SELECT_COUNT)
                mImageList.add(new ImageSelecoterItem(0,""));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.suggest_btn_submit){
            // The raw text is used untrimmed. TextUtils.isEmpty only tests for null or zero
            // length, so text made only of spaces counts as content.
            String conStr = mEditContent.getEditableText().toString();

            handleSubmitHomework(conStr, mImageList);
        }
    }
    /**
     * One dialog is reused across submits. It starts indeterminate and not cancelable, with the
     * percent and number labels removed, until the upload's onStart switches it to a percent bar.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle("提交留言");
        pDialog.setMessage("正在上传，请稍后...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat(null);
        pDialog.show();
    }
    /**
     * Does nothing if the dialog was never created or is already hidden, so both the upload and
     * API failure paths may call it.
     */
    private void dismissProgress() {
        MyLog.e(TAG, "-----------dismissProgress()");

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    private void handleSubmitHomework(String content, List<ImageSelecoterItem> imgList) {

        // A list of one item holds only the "+" tile. The submit is refused only when both the
        // text and the images are missing.
        if(TextUtils.isEmpty(content) && imgList.size() <= 1){
            IToast.showShortToast("请输入您想要反馈给我们的内容哦～");
            return;
        }
        // A new CourseTaskContent is made for each attempt. Content is
        // only set when the text is non-empty.
        mTaskContent =  new CourseTaskContent();
        if (!TextUtils.isEmpty(content)){
            mTaskContent.setContent(content);
        }

        showProgressDialog();
        MyLog.e(TAG,"---------showProgressDialog() " );
        // 如果选择了图片先上传图片
        if (mImageList != null && mImageList.size()>1) {
            MyLog.e(TAG,"---------mImageList size ==  " + mImageList.size() );
            final List<String> uriList = new ArrayList<>();
            for (int i = 0; i < mImageList.size(); i++) {
                // The "+" tile is created with an empty url, so this check keeps it out of the
                // upload list.
                if(!TextUtils.isEmpty(mImageList.get(i).getUrl())) {
                    uriList.add(mImageList.get(i).getUrl());
                    MyLog.e(TAG,"---------selected image uri :::" + mImageList.get(i).getUrl());
                }
            }
            FileUploadManager fileUploadManager = new FileUploadManager(this, uriList, "image", new UploadFileListResultCallback<List<String>>() {

                @Override
                public void onStart() {
                    // Switches the dialog from spinning to a determinate bar showing a percent.
                    pDialog.setIndeterminate(false);
                    pDialog.setProgressNumberFormat(null);
                    pDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());

                }

                @Override
                public void onProgress(int process,int index)
                {
                    // The message reads as upload index of total, using uriList.size() as the
                    // total.
                    pDialog.setMessage(getString(R.string.upload_the_pictures, index, uriList.size()));
                    pDialog.setProgress(process);
                    pDialog.setMax(100);
                }

                @Override
                public void onSuccess(List<String> tokenList) {
                    // Orders the returned tokens by their second "_"-separated field, compared as
                    // text. Each token needs at least one "_", or index 1 is out of bounds. Text
                    // comparison orders fields numerically only when they have the same length,
                    // e.g. "10" sorts before "9".
                    Collections.sort(tokenList, new Comparator<String>(){
                        @Override
                        public int compare(String o1, String o2){
                            String time1 = o1.split("_")[1];
                            String time2 = o2.split("_")[1];
                            return time1.compareTo(time2);
                        }
                    });
                    mTaskContent.setImageList(tokenList);
                    MyLog.e(TAG, "uploadFileList() onSuccess() ---->zipedSelectPhotos uriList.size = " + tokenList.size());
                    // The feedback request starts only after every upload has reported success, so
                    // the sent content always carries the image list.
                    sjFeedback(mTaskContent);
                    MyLog.e(TAG,  "mTaskContent()---" + mTaskContent.toString());
                }

                @Override
                public void onFailure(String errorMsg,int errorCod)
                {
                    IToast.showShortToast("提交失败 ::: " + errorMsg);
                    // Upload failure stops here without calling sjFeedback. mImageList is
                    // unchanged, so pressing submit again rebuilds the content and re-uploads all
                    // images.
                    dismissProgress();
                }
            });
            fileUploadManager.start();
        } else {
            sjFeedback(mTaskContent);
        }
    }

    /**
     * Whatever the outcome, this only refreshes the grid. A failed or null result is just logged.
     */
    private void updateUIDataChanged(BaseResult detail) {
        if (detail!= null && detail.isSuccess()) {
        }else {
            MyLog.e(TAG,  "getCourseTaskDetail failed empty");
        }
        mAdapter.notifyDataSetChanged();
    }
    private void sjFeedback(CourseTaskContent taskContent){
        // The dialog is dismissed first in both callbacks, whatever the outcome. Retrofit leaves
        // response.body() null for non-2xx replies, which falls into the plain failure toast.
        LyApiHelper.getInstance().feedBack(taskContent, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                dismissProgress();

                BaseResult courseTaskDetail = response.body();
                if (courseTaskDetail != null && courseTaskDetail.isSuccess()) {
                    updateUIDataChanged(courseTaskDetail);
                    MyLog.e(TAG, "sjFeedback sucess :::" + courseTaskDetail.toString());
                    IToast.showShortToast("我们已经收到您的反馈～");
                    // Clears the content. The view and the image list go back to their initial
                    // state.
                    mTaskContent = null;
                    // 重置初始化
                    initView();
                    loadImgList(null);
                    // 延时500ms退出
                    Handler delayhandler = new Handler();
                    // The Handler is bound to the thread running this callback, and the activity
                    // finishes 500 ms after success.
                    delayhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SJFeedbackActivity.this.finish();
                        }
                    }, 500);
                } else if (courseTaskDetail == null) {
                    IToast.showShortToast("提交失败");
                } else {
                    IToast.showShortToast(courseTaskDetail.getErrorMsg());
                    MyLog.e(TAG, "sjFeedback onFailure :::" + courseTaskDetail.getErrorMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Network or conversion errors land here: the error is logged, a toast is shown
                // and the dialog closes, while the typed text and the images stay for a retry.
                MyLog.e(TAG, t);
                IToast.showShortToast("提交失败");
                dismissProgress();
            }
        });
    }
}
