/*
 * Lets a user write homework text and attach up to nine images for one task, then submits it after
 * a confirmation dialog. Picked images go into mImageList, and mItems mirrors it in the same order
 * as the grid adapter's data. The editor text is copied into a CourseTaskContent before
 * validation, draft saving and submission. A draft keyed by user, task id and type is restored on
 * create, rewritten on each onStop while the task id is non-zero, and deleted after a successful
 * submit. Submission first uploads the images through FileUploadManager, sorts the returned
 * tokens, then sends the content through LyApiHelper.
 */
package com.telvinix.university.sijiao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskAudioItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TypeDividerViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.event.TaskSavedEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.qiniu.FileUploadManager;
import com.telvinix.university.qiniu.UploadFileListResultCallback;
import com.telvinix.university.sijiao.event.SjTaskDoneEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.CountableEditText;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.telvinix.university.widget.CommonEditAlertDialog;
import com.telvinix.university.widget.DialogInteractListener;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提交作业界面
 */

public class SJTaskEditActivity extends BaseActivity implements View.OnClickListener, DialogInteractListener {
    private static final String TAG = "SJTaskEditActivity";
    /**
     * Shared by both picker launches and by onActivityResult, which only takes results carrying
     * this code.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Upper bound on attached images; a picker opened with k images already attached may return at
     * most 9 - k more.
     */
    public static final int MAX_IMAGE_SELECT_COUNT = 9;
    /**
     * Column count of the image grid.
     */
    public static final int SPAN_SIZE = 4;
    @VisibleForTesting
    MultiTypeAdapter mAdapter;
    /**
     * Backing list of mAdapter, rebuilt from mImageList by loadImgList, so an adapter position is
     * also an index into mImageList.
     */
    @VisibleForTesting
    List<BaseItemDataObject> mItems;
    @BindView(R.id.course_edit_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.course_task_edit_view)
    CountableEditText mEditText;
    @BindView(R.id.time)
    TextView mTvTime;
    /**
     * Selected images in grid order; the 9 passed at creation is only the initial capacity, and
     * the cap itself is checked before each picker launch.
     */
    List<ImageSelecoterItem> mImageList;
    List<CourseTaskAudioItem> mAudioList;
    private ProgressDialog pDialog;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Task id from the launch intent, 0 when the extra is absent; mTaskContent starts with the
     * same id, so with 0 onStop saves no draft.
     */
    private int mTaskId = 0;
    private CourseTaskContent mTaskContent;
    CommonEditAlertDialog mAlertDialog = null;
    /**
     * Draft row read in restoreSavedData or built by the first onStop, then reused, so later saves
     * keep the same primary id.
     */
    private volatile TaskDraft draft;

    /**
     * Passes the task id under the same extra key that handleIntent reads.
     */
    public static void startActivity(Context context, int id) {
        Intent mIntent = new Intent(context, SJTaskEditActivity.class);
        mIntent.putExtra("course_task_id", id);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_task_edit);
        // Order matters here. The id must be read before initData copies it into mTaskContent.
        // Views must be bound before initView and the adapter setup use them. The adapter must
        // exist before restoreSavedData, whose loadImgList calls notifyDataSetChanged.
        handleIntent();
        initData();
        ButterKnife.bind(this);
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
        MyLog.e(TAG, "-------------CourseTaskEditActivity onCreate()-----------------");
        restoreSavedData();
    }

    private void initToolbar() {
        TextView mTvToolbarRight = findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setText("写作业");
        mTvToolbarRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTvToolbarRight.setText(getString(R.string.course_task_submit));
        // The left toolbar item reopens the detail screen for this task with CLEAR_TOP, which
        // clears activities above an existing detail instance, this editor among them, and then
        // finishes the editor.
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SJTaskEditActivity.this, SJTaskDetailActivity.class);
                mIntent.putExtra("course_task_id", mTaskContent.getId());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        });
        // The right toolbar text starts submission through onClick.
        mTvToolbarRight.setOnClickListener(this);
    }

    private void restoreSavedData() {
        // Drafts are keyed by user id, task id and task type TASK_TYPE_SJ_EDIT; onStop and the
        // delete after submitting use the same key.
        draft = DbManager.getInstance(getApplicationContext()).queryTaskDraft(SpManager.getSavedUid(),mTaskId, TaskDraft.TASK_TYPE_SJ_EDIT);

        // Without a saved draft the screen starts empty.
        if (draft != null) {

            // Fills mTaskContent from the draft, then pushes its text into the editor and its
            // image paths into the grid.
            mTaskContent.parseToCourseTaskContent(draft);

            restoreTextData(mTaskContent.getContent());

            loadImgList(mTaskContent.getImageList());

            mTvTime.setText(getString(R.string.last_edit_time, DateUtil.getDateTime(draft.getLastEditTime())));
            mTvTime.setVisibility(View.VISIBLE);

            // The last-edit time shows for two seconds after a restore and is then hidden.
            mTvTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvTime.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.e(TAG, "-------------CourseTaskEditActivity onStart()-----------------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.e(TAG, "-------------CourseTaskEditActivity onStop()-----------------");

        // The successful-submit path sets this id to 0, so the draft it deleted is not written
        // back; a launch without a task id also skips saving.
        if (mTaskContent.getId() != 0) {

            mTaskContent.setContent(mEditText.getText());

            List<String> list = new ArrayList<>();
            // Only items whose type is 0 are stored as image urls in the draft.
            for (ImageSelecoterItem item : mImageList) {
                if (item.getType() == 0) {
                    list.add(item.getUrl());
                }
            }
            mTaskContent.setImageList(list);

            // The first save of a new draft takes its primary id from System.nanoTime; later saves
            // update the same object.
            if (draft == null) {
                draft = new TaskDraft();
                draft.setPrimaryId(System.nanoTime());
            }
            draft.setUid(SpManager.getSavedUid());
            draft.setId(mTaskId);
            draft.setTaskType(TaskDraft.TASK_TYPE_SJ_EDIT);
            draft.setLastEditTime(System.currentTimeMillis());
            draft.setText(mTaskContent.getContent());
            draft.setImgListStr(mTaskContent.getImageListStr());
            DbManager.getInstance(getApplicationContext()).insertToTaskDraftBox(draft);

            // Tells listeners that a draft was stored.
            EventBus.getDefault().post(new TaskSavedEvent(true));
        }
    }

    private void handleIntent() {
        if (getIntent() != null) {
            mTaskId = getIntent().getIntExtra("course_task_id", 0);
        }
    }

    private void initData() {
        mItems = new ArrayList<>();
        mTaskContent = new CourseTaskContent();
        mTaskContent.setId(mTaskId);
        mAudioList = new ArrayList<>();
        mImageList = new ArrayList<>(MAX_IMAGE_SELECT_COUNT);
        mItems.addAll(mImageList);
    }

    private void initView() {
        mEditText.setEtHint("内容")
                .setEtMinHeight(200)
                .setLength(100000)
                .setType("Percentage")
                .setLineColor("#FFFFFF")
                .show();

        // The editor's image icon opens the picker for the remaining slots; for example, 6
        // attached images allow 3 more. With 9 attached it shows a toast and returns false.
        mEditText.setOnImageIconClickListener(new CountableEditText.OnImageIconClickListener() {
            @Override
            public boolean onImageIconClick(View view) {
                if (mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
                    ImageSelectorUtils.openPhoto(SJTaskEditActivity.this, REQUEST_CODE, false, MAX_IMAGE_SELECT_COUNT - mImageList.size());
                } else {
                    IToast.showShortToast("最多只能选9张图哦～");
                    return false;
                }
                return true;
            }
        });
    }

    private void initMultiTypeRecycleViewAdapter() {
        mAdapter = new MultiTypeAdapter();
        mGridLayoutManager = new GridLayoutManager(this, SPAN_SIZE);

        TypeDividerViewBinder typeBar = new TypeDividerViewBinder();
        typeBar.setmOnHolderItemClickListener(new TypeDividerViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(View mTvTypeName) {
            }
        });
        ImageSelecoterItemViewBinder imageSelectorBinder = new ImageSelecoterItemViewBinder();
        imageSelectorBinder.setmOnHolderItemClickListener(new ImageSelecoterItemViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // Type 1 is the add tile and opens the picker under the same cap. Any other type
                // previews the tapped image, mapping the adapter position back to its index in
                // mImageList.
                if (type == 1) {
                    if (mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
                        ImageSelectorUtils.openPhoto(SJTaskEditActivity.this, REQUEST_CODE, false, MAX_IMAGE_SELECT_COUNT - mImageList.size());
                    } else {
                        IToast.showShortToast("最多只能选9张图哦～");
                    }
                } else {
                    startPreviewBigImage(mImageList.indexOf(mItems.get(position)));
                    MyLog.e(TAG, "-------------查看大图 startPreviewBigImage()-------->uri:::" + mItems.get(position));
                }
            }

            @Override
            public void onDeleteImage(int position) {
                // Removing the same position from both lists keeps mItems aligned with mImageList.
                mImageList.remove(position);
                mItems.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageItemLongClick(int position) {
            }
        });

        // ImageSelecoterItem is the only item type placed in mItems, so it is the only one
        // registered.
        mAdapter.register(ImageSelecoterItem.class, imageSelectorBinder);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mAdapter.setItems(mItems);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void startPreviewBigImage(int selectPosition) {
        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            thumList.add(new ThumbViewInfo(mImageList.get(i).getUrl()));
        }
        // Bounds are computed from position 0 so every thumbnail in the preview list gets an
        // entry.
        computeBoundsBackward(thumList, 0);
        GPreviewBuilder.from(this)
                .setData(thumList)
                .setCurrentIndex(selectPosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    //预览界面退回计算实时bounds
    private void computeBoundsBackward(List<ThumbViewInfo> mThumbViewInfoList, int firstCompletelyVisiblePos) {
        // For each index, takes the on-screen rectangle of the laid-out grid cell; a cell that is
        // not currently laid out keeps an empty Rect.
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                RoundedImageView thumbView = itemView.findViewById(R.id.image_selector_item);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }

    private void showAlertDialog() {
        // The dialog is built once and reused; type COMMON_DIALOG_FLAG_SUBMIT_TASK is what
        // onUserChoice matches on.
        if (mAlertDialog == null) {
            mAlertDialog = new CommonEditAlertDialog.Builder()
                    .setType(COMMON_DIALOG_FLAG_SUBMIT_TASK)
                    .setContent(getString(R.string.sj_commit_task_prompt))
                    .setLeft(getString(R.string.sj_commit_task_cancel))
                    .setRight(getString(R.string.sj_commit_task_ok))
                    .build();
        }
        // The same instance is shown each time under a fixed fragment tag.
        mAlertDialog.show(getFragmentManager(), "COMMON_DIALOG_FLAG_SUBMIT_TASK");
    }

    @Override
    public void onUserChoice(int type, String name) {
        // The pressed button is told apart by comparing its label with the resource strings used
        // to build the dialog. Confirm dismisses the dialog and submits; cancel only dismisses.
        if (COMMON_DIALOG_FLAG_SUBMIT_TASK == type) {
            if (getString(R.string.sj_commit_task_ok).equals(name)) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                handleSubmitHomework();
            } else if (getString(R.string.sj_commit_task_cancel).equals(name)) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClickHeader(View v) {

    }

    @Override
    public void onClickFooter(View v) {

    }

    private void showProgressDialog() {
        // Created once but reconfigured on every show, because the upload callbacks switch it to
        // determinate percent mode and the next submit must start indeterminate again.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }

        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(getString(R.string.sj_commit_task));
        pDialog.setMessage("正在上传，请稍后...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat(null);
        pDialog.show();
    }

    private void dismissProgress() {
        MyLog.e(TAG, "-----------dismissProgress()");
        // Does nothing when the dialog was never created or is already hidden, so every response
        // path can call it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; any result with data under REQUEST_CODE appends the
        // 'select_result' list.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            loadImgList(images);
        }
    }

    private void restoreTextData(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
            mEditText.moveToEnd();
        }
    }

    /**
     * Appends the given paths as items with state 1, so images picked later add to restored ones.
     * Null or empty input adds nothing but still rebuilds mItems and refreshes the grid.
     */
    private void loadImgList(List<String> images) {
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ImageSelecoterItem imgItem = new ImageSelecoterItem();
                imgItem.setUrl(images.get(i));
                imgItem.setState(1);
                mImageList.add(imgItem);
            }
        }
        // mItems is cleared and refilled from mImageList so both lists share order and length.
        mItems.clear();

        // Also copies the current editor text into mTaskContent.
        mTaskContent.setContent(mEditText.getText());

        mItems.addAll(mImageList);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.toolbar_right_tv:
                MyLog.e(TAG, "---------btnCommit onClick()-----------------");

                //保存文本框编辑内容之mEditText
                mTaskContent.setContent(mEditText.getText());

                // Text is required only when no image is attached. With no images, a content count
                // below 2 blocks the submit; one image with empty text passes.
                if (mImageList.size() == 0 && mTaskContent.getContentCount() < 2) {
                    IToast.showShortToast("作业内容字数要大于2个字哦～");
                    return;
                }

                // Hides a still-visible dialog before showAlertDialog shows the reused instance
                // again.
                if (mAlertDialog != null && mAlertDialog.isVisible()) {
                    mAlertDialog.dismiss();
                }

                showAlertDialog();
                break;

        }
    }

    private void handleSubmitHomework() {
        // The progress dialog starts indeterminate and turns determinate once the upload reports
        // onStart.
        showProgressDialog(); //show progressdiialog
        MyLog.e(TAG, "---------showProgressDialog() ");
        if (mImageList != null && mImageList.size() > 0) {
            MyLog.e(TAG, "---------mImageList size ==  " + mImageList.size());
            List<String> uriList = new ArrayList<>();

            for (int i = 0; i < mImageList.size(); i++) {
                uriList.add(mImageList.get(i).getUrl());
                MyLog.e(TAG, "---------selected image uri :::" + mImageList.get(i).getUrl());
            }

            // Uploads every selected path. On success the returned tokens replace the local paths
            // in mTaskContent, and the text and tokens are submitted.
            FileUploadManager fileUploadManager = new FileUploadManager(this, uriList, "image", new UploadFileListResultCallback<List<String>>() {
                @Override
                public void onStart() {
                    pDialog.setIndeterminate(false);
                    pDialog.setProgressNumberFormat(null);
                    pDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
                }

                @Override
                public void onProgress(int process, int index) {
                    // The message shows the current index against the total image count, and
                    // progress is set against a max of 100; for example, process 40 shows 40%.
                    pDialog.setMessage(getString(R.string.upload_the_pictures, index, mImageList.size()));
                    pDialog.setProgress(process);
                    pDialog.setMax(100);
                }

                @Override
                public void onSuccess(List<String> tokenList) {

                    // Tokens are ordered by their second underscore-separated segment, compared as
                    // text.
                    Collections.sort(tokenList, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            String time1 = o1.split("_")[1];
                            String time2 = o2.split("_")[1];
                            return time1.compareTo(time2);
                        }
                    });

                    mTaskContent.setImageList(tokenList);
                    MyLog.e(TAG, "uploadFileList() onSuccess() ---->zipedSelectPhotos uriList.size = " + tokenList.size());
                    sjSubmitTask(mTaskContent);
                    MyLog.e(TAG, "mTaskContent()---" + mTaskContent.toString());
                }

                // On upload failure the progress closes and the selection and draft stay as they
                // were, so the user can submit again.
                @Override
                public void onFailure(String errorMsg, int errorCod) {
                    IToast.showShortToast("提交失败 ::: " + errorMsg);
                    dismissProgress();
                }
            });
            fileUploadManager.start();
        } else {
            // Without images the list is set to null and the text is submitted directly.
            mTaskContent.setImageList(null);
            sjSubmitTask(mTaskContent);
        }
    }

    private void updateUIDataChanged(BaseResult detail) {

        // Only logs an empty or failed result; the adapter is refreshed either way.
        if (detail == null || !detail.isSuccess()) {
            MyLog.e(TAG, "getCourseTaskDetail failed empty");
        }
        mAdapter.notifyDataSetChanged();
    }

    private void sjSubmitTask(CourseTaskContent taskContent) {
        LyApiHelper.getInstance().sJSubmitTask(taskContent, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The progress closes first, before any response branch runs.
                dismissProgress();
                BaseResult courseTaskDetail = response.body();
                if (courseTaskDetail != null && courseTaskDetail.isSuccess()) {
                    updateUIDataChanged(courseTaskDetail);
                    MyLog.e(TAG, "sjSubmitTask sucess :::" + courseTaskDetail.toString());
                    IToast.showShortToast("提交成功");

                    EventBus.getDefault().post(new SjTaskDoneEvent());

                    // Deletes the draft with the same key that restoreSavedData and onStop use.
                    DbManager.getInstance(getApplicationContext()).deleteTaskDraft(SpManager.getSavedUid(), mTaskContent.getId(), TaskDraft.TASK_TYPE_SJ_EDIT);

                    // The id is kept in tempId before being zeroed, so the detail screen still
                    // gets the task while onStop skips re-saving the removed draft.
                    int tempId = mTaskContent.getId();
                    mTaskContent.setId(0);
                    SJTaskDetailActivity.startActivity(SJTaskEditActivity.this, tempId, 1);
                } else if (courseTaskDetail == null) {
                    // no body, e.g. an HTTP error response
                    IToast.showShortToast("提交失败");
                } else {
                    // The server rejected the submission, so its error text is shown and the draft
                    // is kept.
                    IToast.showShortToast(courseTaskDetail.getErrorMsg());
                    MyLog.e(TAG, "sjSubmitTask onFailure :::" + courseTaskDetail.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A network or conversion failure closes the progress so the user can submit
                // again.
                MyLog.e(TAG, t);
                IToast.showShortToast("提交失败");
                dismissProgress();
            }
        });
    }

}
