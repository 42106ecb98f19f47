/*
 * Collects a title, text, picked or shot images and linked courses for a new task in one chat
 * room, then publishes it. onCreate binds views, builds an empty model, sets up a grid-backed
 * multi-type adapter, refills the course and image lists from any stored draft, and calls
 * loadData, which rebuilds the shown list from those source lists. Images arrive through
 * onActivityResult and courses through an EventBus subscriber; each path appends to its own list
 * and calls loadData again. Publishing goes through a confirmation dialog, an optional image
 * upload, then the create-task API call; on success the draft is deleted and a created event is
 * posted. onStop writes the current state back as a draft whenever mTaskContent is non-null.
 */
package com.telvinix.university.sijiao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.EditTextItem;
import com.telvinix.university.adapter.recycleview.multi.items.EditTextItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.qiniu.FileUploadManager;
import com.telvinix.university.qiniu.UploadFileListResultCallback;
import com.telvinix.university.sijiao.adapter.SJImageSelecoterItemViewBinder;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItemViewBinder;
import com.telvinix.university.sijiao.bean.SJCourseTaskContent;
import com.telvinix.university.sijiao.bean.SJCreateTaskResult;
import com.telvinix.university.sijiao.event.SjTaskCreatedEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.widget.CommonEditAlertDialog;
import com.telvinix.university.widget.CommonTextAlertDialog;
import com.telvinix.university.widget.DialogInteractListener;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for writing a task for one chat room. The list always holds the linked courses first,
 * then the picked images, then one text item, and the index math in the click handlers depends on
 * that order. Unsent work is kept as a draft of type TASK_TYPE_SJ_CREATE_TASK, keyed by user and
 * room.
 */
public class SJNewTaskActivity extends BaseActivity implements View.OnClickListener, DialogInteractListener {

    /**
     * Request code for the gallery picker; onActivityResult reads the chosen paths from the
     * "select_result" extra under this code.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Request code for the system camera; its result is judged by whether cameraFile exists, not
     * by the result code.
     */
    private static final int REQUEST_CODE_CAMERA = 1003;
    /**
     * Upper bound on images. The picker is asked for only the remainder, so with 3 images already
     * added it may return at most 6 more.
     */
    public static final int MAX_IMAGE_SELECT_COUNT = 9;
    /**
     * Passed to the text item through setMax in loadData and used as the denominator of the
     * character counter.
     */
    public static final int MAX_TEXT_COUNT = 1000;
    public static final int SELECT_REL_REQUEST_CODE = 1002;
    /**
     * Columns in the grid. Image cells take one column each and every other item takes the full
     * row, so images sit four to a row.
     */
    public static final int SPAN_COUNT = 4;
    public static final String TAG = "sjCreateNewTaskActivity";

    @BindView(R.id.new_task_recyclerView)
    RecyclerView mRecycleView;
    MultiTypeAdapter mAdapter;
    GridLayoutManager mGridLayoutManager;

    @BindView(R.id.task_title_group)
    ViewGroup mTitleGroup;

    @BindView(R.id.edit_task_title)
    AppCompatEditText mEditTitle;

    @BindView(R.id.img_edit_title)
    ImageView mImgEditTitle;

    @BindView(R.id.tvNum)
    TextView mTvCount;

    @BindView(R.id.imgArrowDown)
    ImageView mImgArrow;

    @BindView(R.id.imgPick)
    ImageView mImgPick;
    @BindView(R.id.imgTake)
    ImageView mImgTake;
    @BindView(R.id.imgMaterial)
    ImageView mImgMaterial;

    @BindView(R.id.edit_group)
    ViewGroup mBottomViewGroup;

    /**
     * Model used both for drafts and for the request body. It is replaced in handleSubmitHomework
     * and set to null after a successful publish, which stops onStop from saving a draft.
     */
    private SJCourseTaskContent mTaskContent;
    /**
     * The single text item; loadData always appends it last in mDataList.
     */
    private EditTextItem mContentItem;
    /**
     * Source list for images. Its index equals an adapter position minus mCourseList.size(),
     * because courses always come first.
     */
    List<ImageSelecoterItem> mImageList;
    List<SjTaskRelCourseItem> mCourseList;
    /**
     * What the adapter shows. It is rebuilt by loadData and trimmed in place by the delete
     * handlers, and must stay in step with the two source lists.
     */
    List<BaseItemDataObject> mDataList;
    /**
     * Room id from the intent, 0 when the extra is absent. It keys the draft, the request and the
     * chat opened afterwards.
     */
    private int mTargetId;
    private ProgressDialog pDialog;
    /**
     * Tracks the keyboard arrow state: icon_arrow_down means the keyboard was opened,
     * icon_arrow_up means it was closed. onClick compares against it to decide which way to
     * toggle.
     */
    int mArrowResId = R.drawable.icon_arrow_up;
    /**
     * Draft loaded in restoreSavedData. onStop reuses it when present, so the stored row keeps its
     * primary id instead of getting a new one.
     */
    private TaskDraft draft;
    EditTextItemViewBinder editTextItemViewBinder;
    /**
     * Target file for the camera. It is set just before the camera is launched and cleared once
     * its image has been added.
     */
    private File cameraFile;
    private InputMethodManager manager;

    private CommonTextAlertDialog mAlertDialog = null;
    CommonEditAlertDialog mSubmitAlertDialog = null;

    /**
     * The extra key must match the one read in handleIntent.
     */
    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, SJNewTaskActivity.class);
        intent.putExtra("chat_target_id", roomId);
        context.startActivity(intent);
    }


    /**
     * Order matters: views are bound before anything touches them, initData creates the lists that
     * the adapter setup hands to the adapter, restoreSavedData fills the source lists, and only
     * loadData copies them into the shown list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_publish_task);

        ButterKnife.bind(SJNewTaskActivity.this);

        // Registered here and unregistered in onDestroy; course selections arrive through
        // onDataSynEvent while registered.
        EventBus.getDefault().register(this);

        handleIntent();
        initToolbar();
        initView();
        initData();

        initMultiTypeRecycleViewAdapter();
        // Restoring overwrites the dated default title set in initView and fills mImageList and
        // mCourseList, but shows nothing until loadData runs next.
        restoreSavedData();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Collects the title, text, image URLs and the course list into the model, then copies
        // them into the draft record.
        if (mTaskContent != null) {
            mTaskContent.setTitle(mEditTitle.getText().toString());
            mTaskContent.setContent(mContentItem.getContent());

            List<String> list = new ArrayList<>();
            for (ImageSelecoterItem item : mImageList) {
                list.add(item.getUrl());
            }
            mTaskContent.setImageList(list);
            mTaskContent.setCourseItemList(mCourseList);


            // A new primary id from nanoTime is made only when no stored draft was found for this
            // user, room and type.
            if (draft == null) {
                draft = new TaskDraft();
                draft.setPrimaryId(System.nanoTime());
            }

            // The type must match the type used by queryTaskDraft and deleteTaskDraft, or the draft
            // will never be found or removed.
            draft.setTaskType (TaskDraft.TASK_TYPE_SJ_CREATE_TASK);
            draft.setUid(SpManager.getSavedUid());
            draft.setId(mTargetId);
            draft.setLastEditTime(System.currentTimeMillis());
            draft.setTitle(mTaskContent.getTitle());
            draft.setText(mTaskContent.getContent());

            draft.setImgListStr(mTaskContent.getImageListStr());
            // The course list is stored as a Gson JSON string; if the getter returns null, the
            // draft keeps whatever course string it had before.
            if (mTaskContent.getCourseItemList() != null) {
                Gson gson = new Gson();
              draft.setCourseListStr(gson.toJson(mTaskContent.getCourseItemList()));
            }

            DbManager.getInstance(getApplicationContext()).insertToTaskDraftBox(draft);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        dismissProgress();
        dismissDialog();
    }

    private void handleIntent() {
        mTargetId = getIntent().getIntExtra("chat_target_id", 0);
    }

    private void initData() {
        mContentItem = new EditTextItem();
        mImageList = new ArrayList<>();
        mCourseList = new ArrayList<>();
        mDataList = new ArrayList<>();

        mTaskContent = new SJCourseTaskContent();
    }

    private void initToolbar() {
        findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setText(getString(R.string.sj_new_homework));

        // Leaving this way still passes through onStop, so the current input is kept as a draft.
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The publish button is handled by onClick, which opens the confirmation dialog instead of
        // submitting right away.
        mTvToolbarRight.setText(getString(R.string.sj_publish_task));
        mTvToolbarRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvToolbarRight.setOnClickListener(this);
    }

    /**
     * Enabling makes the field focusable before requesting focus, because requestFocus on a
     * non-focusable view has no effect. Disabling clears focus before turning the field off.
     */
    private void makeEditable(EditText view, boolean isEditable) {
        if (isEditable) {
            view.setEnabled(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.clearFocus();
            view.setEnabled(false);
        }
    }

    private void initView() {
        // Shared by showKeyboard and hideKeyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Default title built from today's date in yyyy-MM-dd form. This also runs again after a
        // successful publish, resetting the title.
        mEditTitle.setText(getString(R.string.sj_title_rel_service, DateUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")));
        // The pencil icon hides while the title is being edited and returns when focus leaves,
        // which also locks the field again. onClick reads the icon's visibility to tell whether
        // the title is in edit mode.
        mEditTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    mImgEditTitle.setVisibility(View.GONE);
                    mImgEditTitle.setBackgroundColor(getResources().getColor(R.color.grey));

                } else {
                    mImgEditTitle.setVisibility(View.VISIBLE);
                    mImgEditTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    makeEditable(mEditTitle, false);
                }
            }
        });
        makeEditable(mEditTitle, false);
        // Tapping the pencil unlocks the title, opens the keyboard on it and flips the arrow to
        // the down state to match.
        mImgEditTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEditable(mEditTitle, true);
                showKeyboard(mEditTitle);
                mArrowResId = R.drawable.icon_arrow_down;
                mImgArrow.setImageResource(mArrowResId);
            }
        });

        mTvCount.setText(getString(R.string.course_task_edit_count, 0, MAX_TEXT_COUNT));

        mImgArrow.setOnClickListener(this);
        mImgPick.setOnClickListener(this);
        mImgTake.setOnClickListener(this);
        mImgMaterial.setOnClickListener(this);

    }

    private void initMultiTypeRecycleViewAdapter() {

        mAdapter = new MultiTypeAdapter();

        mGridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Images return a span of 1 and all other items return SPAN_COUNT. For example, 5 images
        // fill one row of four plus a row with one cell, while each course and the text item get a
        // full row.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BaseItemDataObject dataObject = mDataList.get(position);
                if (dataObject instanceof ImageSelecoterItem) {
                    return 1;
                }
                return SPAN_COUNT;
            }
        };
        mGridLayoutManager.setSpanSizeLookup(spanSizeLookup);

        SjTaskRelCourseItemViewBinder sjTaskRelCourseItemViewBinder = new SjTaskRelCourseItemViewBinder();
        // Course items reuse the image binder's listener interface; long clicks do nothing.
        sjTaskRelCourseItemViewBinder.setmOnHolderItemClickListener(new SJImageSelecoterItemViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // The adapter position can be used as-is because courses occupy the first
                // positions of mDataList.
                SJCourseDetail.startActivity(SJNewTaskActivity.this,
                        ((SjTaskRelCourseItem) mDataList.get(position)).getCourseId(), 1);
            }

            @Override
            public void onDeleteImage(int position) {
                // The course index equals the adapter position for the same reason. Both lists are
                // trimmed here without calling loadData.
                mCourseList.remove(position);
                mDataList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageItemLongClick(int position) {

            }
        });

        editTextItemViewBinder = new EditTextItemViewBinder();
        // At or above MAX_TEXT_COUNT the counter is pinned to the maximum and turns red; below it,
        // the counter shows the actual length in gray.
        editTextItemViewBinder.setmTextWatcher(new EditTextItemViewBinder.TaskEditTextWatcher() {
            @Override
            public void afterTextChanged(int currentLength) {

                if (currentLength >= MAX_TEXT_COUNT) {
                    mTvCount.setText(getString(R.string.course_task_edit_count, MAX_TEXT_COUNT, MAX_TEXT_COUNT));
                    mTvCount.setTextColor(Color.RED);
                } else {
                    mTvCount.setTextColor(Color.GRAY);
                    mTvCount.setText(getString(R.string.course_task_edit_count, currentLength, MAX_TEXT_COUNT));
                }

            }

            @Override
            public void onFocusChanged(boolean hasFocus) {

            }
        });


        SJImageSelecoterItemViewBinder imageSelectorBinder = new SJImageSelecoterItemViewBinder();
        imageSelectorBinder.setmOnHolderItemClickListener(new SJImageSelecoterItemViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // Taps on an image open the full-size preview starting at that image.
                startPreviewBigImage(position);
            }

            @Override
            public void onDeleteImage(int position) {
                // The adapter position is shifted by the course count. With 2 courses, deleting at
                // position 3 removes mImageList index 1 and mDataList index 3.
                mImageList.remove(position - mCourseList.size());
                mDataList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageItemLongClick(int position) {

            }
        });

        // Each item class maps to one binder, so every object in mDataList must be one of these
        // three classes.
        mAdapter.register(EditTextItem.class, editTextItemViewBinder);
        mAdapter.register(SjTaskRelCourseItem.class, sjTaskRelCourseItemViewBinder);
        mAdapter.register(ImageSelecoterItem.class, imageSelectorBinder);

        mRecycleView.setLayoutManager(mGridLayoutManager);

        // The adapter is handed mDataList itself, so in-place changes to that list only need
        // notifyDataSetChanged.
        mAdapter.setItems(mDataList);

        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the preview list from all images. The on-screen rectangle of each thumbnail whose
     * item view is currently laid out is passed along with its URL.
     */
    private void startPreviewBigImage(int selectPosition) {

        // thumList holds only images, in list order, so its indices are adapter positions minus
        // the course count. With 2 courses, a tap at position 4 opens preview index 2.
        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i) instanceof ImageSelecoterItem) {
                Rect bounds = new Rect();
                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(((ImageSelecoterItem) mDataList.get(i)).getUrl());
                // findViewByPosition returns null for positions not currently laid out, and those
                // entries keep an empty Rect.
                View itemView = mGridLayoutManager.findViewByPosition(i);
                if (null != itemView) {
                    ImageView thumbView = itemView.findViewById(R.id.image_selector_item);
                    thumbView.getGlobalVisibleRect(bounds);
                }
                thumbViewInfo.setBounds(bounds);
                thumList.add(thumbViewInfo);
            }
        }

        //set index in fragment need sub rel course size
        GPreviewBuilder.from(this)
                .setData(thumList)
                .setCurrentIndex(selectPosition - mCourseList.size())
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results need non-null data with at least one path; a cancelled picker that
        // returns no data adds nothing.
        if (requestCode == REQUEST_CODE && null != data) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");

            if (null != images && images.size() > 0) {
                loadImgList(images);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // The camera wrote straight into cameraFile, so an existing file means a photo was
            // taken. Clearing the field keeps a later result from adding the same file again.
            if (cameraFile != null && cameraFile.exists()) {
                List<String> list = new ArrayList<>();
                list.add(cameraFile.getAbsolutePath());
                loadImgList(list);
                cameraFile = null;
            }
        }
    }

    public void selectPicFromCamera() {
        // Without external storage there is nowhere to write the photo, so the camera is not
        // launched.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(
                    com.telvinix.university.R.string.sd_card_does_not_exist);
            IToast.showShortToast(st);
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The file name is the current time in milliseconds plus ".jpg" under the image folder
            // of SD_ROOT_PATH, and mkdirs creates the missing parent folders.
            cameraFile = new File(
                    TheValueOnAll.SD_ROOT_PATH +
                            "image", System.currentTimeMillis()
                    + ".jpg");
            cameraFile.getParentFile().mkdirs();
        } else {
            cameraFile = new File(
                    TheValueOnAll.SD_ROOT_PATH +
                            "image", System.currentTimeMillis()
                    + ".jpg");
            cameraFile.getParentFile().mkdirs();
        }
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH, "image");
        // EXTRA_OUTPUT makes the camera save the full image to cameraFile rather than return a
        // thumbnail in the intent.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    private void loadImgList(List<String> images) {
        if (images == null) {
            return;
        }

        for (int i = 0; i < images.size(); i++) {
            // New items get type 1 and state 4, the same values restoreSavedData uses for images
            // loaded from a draft.
            ImageSelecoterItem item = new ImageSelecoterItem(1, images.get(i));
            item.setState(4);
            mImageList.add(item);
        }

        loadData();

        // The text item is always last, so size minus 2 is the newest image. With 1 course and 3
        // images the size is 5 and the scroll target is position 3.
        mRecycleView.scrollToPosition(mDataList.size() - 2);
    }

    private void loadCourseList(List<SjTaskRelCourseItem> courseItems) {
        if (courseItems != null) {
            mCourseList.addAll(courseItems);
            loadData();
        }
        // Courses come first, so the last course's index is also its adapter position.
        mRecycleView.scrollToPosition(mCourseList.size() - 1);
    }

    /**
     * Rebuilds the shown list in the fixed order courses, images, text. The delete handlers and
     * the index math elsewhere rely on that order.
     */
    private void loadData() {
        mDataList.clear();
        mDataList.addAll(mCourseList);
        mDataList.addAll(mImageList);
        mContentItem.setMax(MAX_TEXT_COUNT);
        mDataList.add(mContentItem);
        mAdapter.notifyDataSetChanged();
    }

    private void restoreSavedData() {
        // The lookup key is user id, room id and task type, the same key used when the draft is
        // deleted after publishing.
        draft = DbManager.getInstance(this.getApplicationContext()).queryTaskDraft(SpManager.getSavedUid(), mTargetId, TaskDraft.TASK_TYPE_SJ_CREATE_TASK);
        if (draft != null) {
            mTaskContent.parseToCourseTaskContent(draft);
            mEditTitle.setText(mTaskContent.getTitle());
            if (!TextUtils.isEmpty(mTaskContent.getContent())) {
                mContentItem.setContent(mTaskContent.getContent());
            }

            // Only non-empty saved lists are turned into items; an empty draft leaves the lists as
            // initData made them.
            if (mTaskContent.getImageList() != null && mTaskContent.getImageList().size() > 0) {
                for (int i = 0; i < mTaskContent.getImageList().size(); i++) {
                    ImageSelecoterItem imgItem = new ImageSelecoterItem();
                    imgItem.setUrl(mTaskContent.getImageList().get(i));
                    imgItem.setState(4);
                    imgItem.setType(1);
                    mImageList.add(imgItem);
                }
            }

            if (mTaskContent.getCourseItemList() != null && mTaskContent.getCourseItemList().size() > 0) {
                mCourseList.addAll(mTaskContent.getCourseItemList());
            }

        }
    }


    /**
     * Clicks from the toolbar publish button, the arrow and the three attachment buttons all
     * arrive here by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                showAlertDialog();
                break;
            case R.id.imgArrowDown:
                // The arrow toggles the keyboard. When the pencil is hidden the title is being
                // edited, so the title field gets the keyboard; otherwise the text item's binder
                // handles it.
                if (mArrowResId == R.drawable.icon_arrow_down) {
                    mArrowResId = R.drawable.icon_arrow_up;
                    if (mImgEditTitle.getVisibility() != View.VISIBLE)
                        hideKeyboard();

                    else {
                        editTextItemViewBinder.hideKjeyborad();
                    }
                } else {
                    mArrowResId = R.drawable.icon_arrow_down;
                    if (mImgEditTitle.getVisibility() != View.VISIBLE)
                        showKeyboard(mEditTitle);

                    else {
                        editTextItemViewBinder.showKeyboard();
                    }
                }
                mImgArrow.setImageResource(mArrowResId);
                break;
            case R.id.imgTake:
                // The camera adds one image per shot, so it is allowed while fewer than
                // MAX_IMAGE_SELECT_COUNT images are present.
                if (mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
                    IToast.showShortToast("拍摄照片");
                    selectPicFromCamera();
                } else {
                    IToast.showShortToast("最多只能选9张图哦～");
                }
                break;
            case R.id.imgPick:
                if (mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
                    IToast.showShortToast("选择照片");
                    // The last argument caps the picker at the remaining slots, so the total can
                    // never pass the limit through the picker.
                    ImageSelectorUtils.openPhoto(this, REQUEST_CODE, false,
                            MAX_IMAGE_SELECT_COUNT - mImageList.size());
                } else {
                    IToast.showShortToast("最多只能选9张图哦～");
                }
                break;
            case R.id.imgMaterial:
                IToast.showShortToast("选择关联课程");
                // Linked courses are added only through onDataSynEvent, not through
                // onActivityResult.
                SJCourseListActivity.startActivity(this, true);
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
     */
    private void showKeyboard(View view) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * POSTING mode runs the handler on the poster's thread, and EventBus only allows
     * cancelEventDelivery in that mode. With priority 1000 this screen takes the event before
     * lower-priority subscribers, which then never see it.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.POSTING)
    public void onDataSynEvent(SjTaskRelCourseItem event) {
        if (event != null) {
            // Duplicates are detected by course id; a repeat only shows a toast and the list is
            // left unchanged.
            if (!findInListById(event.getCourseId())) {
                event.setItemState(1);
                loadCourseList(Arrays.asList(event));
            } else
                IToast.showShortToast("该课程已经关联过啦～");

            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    /**
     * Linear scan of mCourseList; returns true if any item has the id and false on an empty list.
     */
    private boolean findInListById(int id) {
        boolean result = false;
        for (SjTaskRelCourseItem item : mCourseList) {
            if (item.getCourseId() == id) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The dialog is created once and reused. Each show resets it to indeterminate with no number
     * or percent text, and the upload callback's onStart switches it to a determinate percent bar.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle("提交作业");
        pDialog.setMessage("正在上传，请稍后...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat(null);
        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing, so it can be called from
     * onDestroy and every callback.
     */
    private void dismissProgress() {
        MyLog.e(TAG, "-----------dismissProgress()");
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Checks run in order: the title must be non-empty, then the text must be non-empty and at
     * least 4 characters long. "abc" is rejected while "abcd" passes, and no network work starts
     * until both pass.
     */
    private void handleSubmitHomework(String title, String content, List<ImageSelecoterItem> imgList) {
        if (TextUtils.isEmpty(title)) {
            IToast.showShortToast("请填写作业标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            IToast.showShortToast("请填写作业内容");
            return;
        } else if (content.length() < 4) {
            IToast.showShortToast("作业内容要大于4个字哦～");
            return;
        }

        // A fresh model is built for the request, holding room id, course ids, title and text;
        // image tokens are added only after upload.
        mTaskContent = new SJCourseTaskContent();
        mTaskContent.setRoomId(mTargetId);

        if (mCourseList.size() > 0) {
            List<Integer> courseIds = new ArrayList<>();
            for (SjTaskRelCourseItem item : mCourseList) {
                courseIds.add(item.getCourseId());
            }
            mTaskContent.setCourseList(courseIds);
        }

        mTaskContent.setTitle(title);

        if (!TextUtils.isEmpty(content)) {
            mTaskContent.setContent(content);
        }

        showProgressDialog();
        MyLog.e(TAG, "---------showProgressDialog() ");
        // Images with an empty URL are skipped. With no images the create call is made directly,
        // without the upload step.
        if (imgList != null && imgList.size() > 0) {
            MyLog.e(TAG, "---------mImageList size ==  " + imgList.size());
            List<String> uriList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                if (!TextUtils.isEmpty(imgList.get(i).getUrl())) {
                    uriList.add(imgList.get(i).getUrl());
                    MyLog.e(TAG, "---------selected image uri :::" + imgList.get(i).getUrl());
                }
            }

            //上传图片
            FileUploadManager fileUploadManager = new FileUploadManager(this, uriList, "image", new UploadFileListResultCallback<List<String>>() {
                @Override
                public void onStart() {
                    // Once the upload starts, the bar switches from indeterminate to a percentage
                    // display.
                    pDialog.setIndeterminate(false);
                    pDialog.setProgressNumberFormat(null);
                    pDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
                }

                @Override
                public void onProgress(int process, int index) {
                    // Progress is set against a maximum of 100, and the message shows the index of
                    // the file being uploaded.
                    pDialog.setMessage(getString(R.string.upload_the_pictures, index, mImageList.size()));
                    pDialog.setProgress(process);
                    pDialog.setMax(100);
                }

                @Override
                public void onSuccess(List<String> tokenList) {
                    // 按token中的时间排序
                    Collections.sort(tokenList, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Tokens are ordered by their second underscore-separated segment,
                            // compared as strings. For "a_17_x" and "b_05_y" the segments are "17"
                            // and "05", so "b_05_y" comes first.
                            String time1 = o1.split("_")[1];
                            String time2 = o2.split("_")[1];
                            return time1.compareTo(time2);
                        }
                    });

                    // The sorted tokens, not the local paths, are sent as the task's image list.
                    mTaskContent.setImageList(tokenList);
                    MyLog.e(TAG, "uploadFileList() onSuccess() ---->zipedSelectPhotos uriList.size = " + tokenList.size());

                    sjCreateNewTask(mTaskContent);
                    MyLog.e(TAG, "mTaskContent()---" + mTaskContent.toString());
                }

                @Override
                public void onFailure(String errorMsg, int errorCod) {
                    // An upload failure stops here: no task is created and the draft stays as it
                    // was.
                    IToast.showShortToast("提交失败 ::: " + errorMsg);
                    dismissProgress();
                }
            });
            fileUploadManager.start();

        } else {
            sjCreateNewTask(mTaskContent);
        }
    }


    /**
     * The dialog's "known" button takes the non-COMMON_DIALOG_FLAG_SUBMIT_TASK branch of
     * onUserChoice, which opens the chat and closes this screen.
     */
    private void showAlertDialog(String params) {

        CommonTextAlertDialog.Builder builder = new CommonTextAlertDialog.Builder();
        builder.setType(18);

        builder.setSubTitle("");
        builder.setContent(params);
        builder.setBtnText(getString(R.string.dialog_btn_known));
        mAlertDialog = builder.build();
        // commitAllowingStateLoss lets the dialog be added even from a network callback that runs
        // after the activity has saved its state, where commit() would throw.
        if (!isFinishing())
            getFragmentManager().beginTransaction().add(mAlertDialog, "").commitAllowingStateLoss();
    }

    /**
     * The field is cleared only when the dialog was visible; otherwise the reference stays.
     */
    private void dismissDialog() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isVisible()) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        }
    }

    /**
     * Built once and reused. Type COMMON_DIALOG_FLAG_SUBMIT_TASK is what routes the answer to the
     * submit branch of onUserChoice.
     */
    private void showAlertDialog() {
        // Because dismissSubmitDialog sets the field to null, the next call after a choice builds
        // a new dialog.
        if (mSubmitAlertDialog == null)
            mSubmitAlertDialog = new CommonEditAlertDialog
                    .Builder()
                    .setType(COMMON_DIALOG_FLAG_SUBMIT_TASK)
                    .setContent(getString(R.string.sj_commit_task_prompt))
                    .setLeft(getString(R.string.sj_commit_task_cancel))
                    .setRight(getString(R.string.sj_commit_task_ok)).build();

        // Showing it opens only the question; the answer comes back through onUserChoice.
        mSubmitAlertDialog.show(getFragmentManager(), "COMMON_DIALOG_FLAG_SUBMIT_TASK");
    }

    private void dismissSubmitDialog() {
        if (mSubmitAlertDialog != null) {
            if (mSubmitAlertDialog.isVisible()) {
                mSubmitAlertDialog.dismiss();
                mSubmitAlertDialog = null;
            }
        }
    }

    @Override
    public void onUserChoice(int type, String name) {
        // Buttons are told apart by comparing the returned name with the same string resources
        // used to build each dialog.
        if (COMMON_DIALOG_FLAG_SUBMIT_TASK == type) {
            if (getString(R.string.sj_commit_task_ok).equals(name)) {
                dismissSubmitDialog();
                // The current title text, the text item's content and the live image list are
                // passed to validation and submit.
                handleSubmitHomework(mEditTitle.getText().toString(), mContentItem.getContent(), mImageList);

            } else if (getString(R.string.sj_commit_task_cancel).equals(name)) {
                dismissSubmitDialog();
            }
        } else {
            if (getString(R.string.dialog_btn_known).equals(name)) {
                dismissDialog();
                // CLEAR_TOP brings back an existing chat screen for this room rather than stacking
                // a new one, and this screen then finishes.
                SJChatActivity.startActivity(this, mTargetId,
                        "sj_" + mTargetId,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        }
    }

    @Override
    public void onClickHeader(View v) {

    }

    @Override
    public void onClickFooter(View v) {

    }

    /**
     * Sends the model to the API. On success it shows the finish dialog, clears the model so
     * onStop saves nothing, deletes the draft, resets the title and posts SjTaskCreatedEvent with
     * the room and the new task id.
     */
    private void sjCreateNewTask(SJCourseTaskContent taskContent) {
        LyApiHelper.getInstance().sjCreateNewTask(taskContent, new retrofit2.Callback<SJCreateTaskResult>() {
            @Override
            public void onResponse(Call<SJCreateTaskResult> call, Response<SJCreateTaskResult> response) {
                dismissProgress();

                SJCreateTaskResult courseTaskDetail = response.body();
                if (courseTaskDetail != null && courseTaskDetail.isSuccess()) {
                    MyLog.e(TAG, "sjCreateNewTask sucess :::" + courseTaskDetail.toString());
                    showAlertDialog(getString(R.string.sj_publish_new_task_finish));
                    mTaskContent = null;
                    DbManager.getInstance(getApplicationContext()).deleteTaskDraft(SpManager.getSavedUid(),
                            mTargetId, TaskDraft.TASK_TYPE_SJ_CREATE_TASK);
                    // initView resets the title to today's dated default and locks it again.
                    initView();
                    EventBus.getDefault().post(new SjTaskCreatedEvent(mTargetId, courseTaskDetail.getTaskId()));
                } else {
                    // A non-null error body also opens the dialog, whose button leaves the screen;
                    // since the model is not cleared, onStop still saves the draft.
                    IToast.showErrorToast(courseTaskDetail);
                    if (courseTaskDetail != null) {
                        showAlertDialog(courseTaskDetail.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SJCreateTaskResult> call, Throwable t) {
                // A network failure only closes the progress dialog and shows a toast; the screen
                // and the draft stay as they were.
                MyLog.e(TAG, t);
                IToast.showShortToast("操作失败");
                dismissProgress();
            }
        });
    }

}
