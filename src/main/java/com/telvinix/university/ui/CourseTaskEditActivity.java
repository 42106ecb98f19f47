/*
 * Lets a user write the text and pick the images for one course assignment, keep that work as a
 * local draft, and submit it. onCreate reads the task id and builds the empty lists, binds the
 * views, and then reloads any saved draft. Picked image paths go into mImageList, and mItems
 * mirrors that list for the grid adapter. Submitting runs through onClick and the confirm dialog
 * to handleSubmitHomework, which uploads the images first when there are any; doOnFinish or the
 * no-image branch then calls submitCourseTask. A successful submit deletes the draft and sets the
 * content id to 0, so onStop no longer saves.
 */
package com.telvinix.university.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskAudioItem;
import com.telvinix.university.adapter.recycleview.multi.items.EditTextItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItemViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.bean.ScoreSureBean;
import com.telvinix.university.event.CoursWorkEvent;
import com.telvinix.university.event.TaskSavedEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.qiniu.upload.Entity;
import com.telvinix.university.qiniu.upload.FileUploadManager;
import com.telvinix.university.qiniu.upload.IAllTaskListener;
import com.telvinix.university.qiniu.upload.QiniuPictureClient;
import com.telvinix.university.qiniu.upload.Task;
import com.telvinix.university.qiniu.upload.UploadListener;
import com.telvinix.university.utils.CollectionsUtils;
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
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CourseTaskEditActivity extends BaseActivity implements View.OnClickListener, DialogInteractListener, IAllTaskListener {
  public static final int MAX_IMAGE_SELECT_COUNT = 20;
  public static final int REQUEST_CODE = 1001;
  public static final int SPAN_SIZE = 4;
  private final static String TAG = "CourseTaskEditActivity";
  /**
   * Stays 0 when the intent has no "course_task_id". A content id of 0 means onStop never writes a
   * draft.
   */
  private int mTaskId = 0; // 作业ID
  @BindView(R.id.course_task_edit_view)
  com.telvinix.university.view.CountableEditText mEditText;
  @BindView(R.id.time)
  TextView mTvTime;
  @BindView(R.id.course_edit_recycleview)
  RecyclerView mRecycleView;

  // 用于适配器
  EditTextItem mEditTextItem;
  List<CourseTaskAudioItem> mAudioList;
  /**
   * Kept in the same order as mItems, because onDeleteImage removes the same position from both
   * lists.
   */
  List<ImageSelecoterItem> mImageList;

  CommonEditAlertDialog mAlertDialog = null;
  private CourseTaskContent mTaskContent;
  /**
   * Null until a draft is loaded or onStop creates one. After that the same object is reused, so
   * later saves keep its primary id.
   */
  private volatile TaskDraft draft;

  private ProgressDialog pDialog;
  private FileUploadManager newUploader;

  @VisibleForTesting
  MultiTypeAdapter mAdapter;
  private GridLayoutManager mGridLayoutManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_task_edit);
    // handleIntent must run before initData, because initData copies mTaskId into mTaskContent.
    handleIntent();
    initData();
    // The views must be bound before initView and the adapter setup, since both use the bound
    // fields.
    ButterKnife.bind(this);
    initView();
    initToolbar();
    initMultiTypeRecycleViewAdapter();
    MyLog.e(TAG, "-------------CourseTaskEditActivity onCreate()-----------------");
    // Runs last because loadImgList calls mAdapter.notifyDataSetChanged, and the adapter only
    // exists after initMultiTypeRecycleViewAdapter.
    restoreSavedData();
  }

  private void initToolbar() {
    TextView mTvToolbarRight = (TextView) (findViewById(R.id.toolbar_right_tv));
    TextView mTvToolbarLeft = (TextView) (findViewById(R.id.toolbar_left_tv));
    TextView mTvToolbarTitle = (TextView) (findViewById(R.id.toolbar_tv_title));
    mTvToolbarLeft.setVisibility(View.VISIBLE);
    mTvToolbarTitle.setVisibility(View.VISIBLE);
    mTvToolbarRight.setVisibility(View.VISIBLE);
    mTvToolbarTitle.setText("写作业");
    mTvToolbarRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    mTvToolbarRight.setText(getString(R.string.course_task_submit));
    mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes back to the task screen for this task id and finishes. Finishing triggers onStop,
        // which saves the current edits as a draft.
        Intent start = new Intent(CourseTaskEditActivity.this, CourseTaskActivity.class);
        start.putExtra("course_task_id", mTaskContent.getId());
        startActivity(start);
        finish();

      }
    });
    mTvToolbarRight.setOnClickListener(this);
  }

  private void restoreSavedData() {
    // The draft is looked up by the saved user id and the task id. When one exists it refills
    // mTaskContent, the editor and the image grid, and shows the last edit time.
    draft = DbManager.getInstance(getApplicationContext()).queryTaskDraft(SpManager.getSavedUid(), mTaskId);
    if (draft != null) {
      mTaskContent.parseToCourseTaskContent(draft);
      restoreTextData(mTaskContent.getContent());
      loadImgList(mTaskContent.getImageList());
      mTvTime.setText(getString(R.string.last_edit_time, DateUtil.getDateTime(draft.getLastEditTime())));
      mTvTime.setVisibility(View.VISIBLE);
      // The last-edit-time label is hidden again after 2000 ms.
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
    // An id of 0 means there is no task, or the task was already submitted, so nothing is saved.
    if (0 != mTaskContent.getId()) {
      mTaskContent.setContent(mEditText.getText());
      List<String> list = new ArrayList<>();
      for (ImageSelecoterItem item : mImageList) {
        // Only images whose type is 0 are written into the draft's URL list.
        if (0 == item.getType()) {
          list.add(item.getUrl());
        }
      }
      mTaskContent.setImageList(list);

      if (draft == null) {
        draft = new TaskDraft();
        // A new draft gets System.nanoTime() as its primary id.
        draft.setPrimaryId(System.nanoTime());
      }
      draft.setUid(SpManager.getSavedUid());
      draft.setId(mTaskId);
      draft.setLastEditTime(System.currentTimeMillis());
      draft.setText(mTaskContent.getContent());
      draft.setImgListStr(mTaskContent.getImageListStr());
      DbManager.getInstance(getApplicationContext()).insertToTaskDraftBox(draft);
      EventBus.getDefault().post(new TaskSavedEvent(true));
    }
  }

  private void handleIntent() {
    if (getIntent() != null) {
      mTaskId = getIntent().getIntExtra("course_task_id", 0);
      MyLog.e(TAG, "-------------handleIntent()----> mTaskId=" + mTaskId);
    }
  }


  private void initData() {
    mItems = new ArrayList<>();
    mTaskContent = new CourseTaskContent();
    mTaskContent.setId(mTaskId);
    // 编辑文本
    mEditTextItem = new EditTextItem();
    // 音频
    mAudioList = new ArrayList<>();
    // 20 is only the initial capacity here. The limit itself is checked where the image selector
    // is opened.
    mImageList = new ArrayList<>(MAX_IMAGE_SELECT_COUNT);
    mItems.addAll(mImageList);
  }

  private void initView() {
    mEditText
        .setEtHint(getString(R.string.sj_hint_task))
        .setEtMinHeight(200)
        .setLength(100000)
        .setType("Percentage")
        .setLineColor("#FFFFFF")
        .show();
    mEditText.setOnImageIconClickListener(new CountableEditText.OnImageIconClickListener() {
      @Override
      public boolean onImageIconClick(View iconView) {
        // The selector is asked only for the slots still free. For example, with 15 images held it
        // may return up to 5.
        if (CourseTaskEditActivity.this.mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
          ImageSelectorUtils.openPhoto(CourseTaskEditActivity.this, REQUEST_CODE, false, MAX_IMAGE_SELECT_COUNT - CourseTaskEditActivity.this.mImageList.size());
          return true;
        } else {
          IToast.showShortToast(getString(R.string.toast_task_max_images, MAX_IMAGE_SELECT_COUNT));
          return false;
        }
      }
    });
  }

  private void initMultiTypeRecycleViewAdapter() {
    mAdapter = new MultiTypeAdapter();

    mGridLayoutManager = new GridLayoutManager(this, SPAN_SIZE);
    ImageSelecoterItemViewBinder imageSelectorBinder = new ImageSelecoterItemViewBinder();
    imageSelectorBinder.setmOnHolderItemClickListener(new ImageSelecoterItemViewBinder.OnTypeClickListener() {
      @Override
      public void onTypeClick(int type, int position) {
        // Type 1 opens the image selector. Any other type previews the image that was tapped.
        if (type == 1) {
          if (mImageList.size() < MAX_IMAGE_SELECT_COUNT) {
            ImageSelectorUtils.openPhoto(CourseTaskEditActivity.this, REQUEST_CODE, false, MAX_IMAGE_SELECT_COUNT - mImageList.size());
          } else {
            IToast.showShortToast("最多只能选9张图哦～");
          }
        } else {
          // show big pic
          int selectPosition = mImageList.indexOf(mItems.get(position));
          startPreviewBigImage(selectPosition);
          MyLog.e(TAG, "-------------查看大图 startPreviewBigImage()-------->uri:::" + mItems.get(position));
        }
      }

      @Override
      public void onDeleteImage(int position) {
        // Removing by the same position from both lists keeps them aligned; mItems holds only
        // image items, so the positions match.
        mImageList.remove(position);
        mItems.remove(position);
        mAdapter.notifyDataSetChanged();
      }


      @Override
      public void onImageItemLongClick(int position) {

      }

    });
    mAdapter.register(ImageSelecoterItem.class, imageSelectorBinder);
    mRecycleView.setLayoutManager(mGridLayoutManager);
    mAdapter.setItems(mItems);
    mRecycleView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }

  private void startPreviewBigImage(int selectPosition) {
    // One preview entry is made per image, in list order. The previewer then opens at
    // selectPosition with a numeric indicator.
    ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
    for (int i = 0; i < mImageList.size(); i++) {
      thumList.add(new ThumbViewInfo(mImageList.get(i).getUrl()));
    }
    computeBoundsBackward(thumList, 0);
    GPreviewBuilder.from(this)
      .setData(thumList)
        .setCurrentIndex(selectPosition)
        .setSingleFling(true)
        .setType(GPreviewBuilder.IndicatorType.Number) //指示器类型
        .start();
  }

  /**
   * Each entry gets the on-screen rectangle of its thumbnail. A position with no laid-out view,
   * such as one scrolled off screen, keeps an empty Rect.
   */
  private void computeBoundsBackward(List<ThumbViewInfo> mThumbViewInfoList, int firstCompletelyVisiblePos) {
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
    if (mAlertDialog == null) {
      // The dialog is built once and reused. Its type 15 and its two button labels are what
      // onUserChoice matches on.
      mAlertDialog = new CommonEditAlertDialog.Builder()
          .setType(15)
          .setContent("作业一经提交不可再次修改，您确定提交吗？")
          .setLeft("确认提交")
          .setRight("我再完善下")
          .build();
    }
    mAlertDialog.show(getFragmentManager(), "COMMON_DIALOG_FLAG_SUBMIT_TASK");
  }

  @Override
  public void onClickHeader(View v) {

  }

  @Override
  public void onClickFooter(View v) {

  }

  @RequiresApi(api = 19)
  @Override
  public void onUserChoice(int type, String name) {
    // Both buttons close the dialog, but only "确认提交" goes on to submit.
    if (15 == type) {
      if ("确认提交".equals(name)) {
        if (mAlertDialog != null) {
          mAlertDialog.dismiss();
        }

        handleSubmitHomework();
      } else if ("我再完善下".equals(name)) {
        if (mAlertDialog != null) {
          mAlertDialog.dismiss();
        }
      }
    }
  }


  /**
   * 上传进度框
   */
  private void showProgressDialog() {
    // The progress dialog starts indeterminate. onAllTaskUploadStart switches it to percentage
    // progress once the upload begins.
    if (pDialog == null) {
      pDialog = new ProgressDialog(CourseTaskEditActivity.this);
    }
    pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    pDialog.setTitle("提交作业");
    pDialog.setMessage("正在上传，请稍后...");
    pDialog.setCancelable(true);
    pDialog.setIndeterminate(true);
    pDialog.setProgressPercentFormat(null);
    pDialog.setProgressNumberFormat(null);
    pDialog.show();
  }

  private void dismissProgress() {
    MyLog.e(TAG, "-----------dismissProgress()");
    if (pDialog != null && pDialog.isShowing()) {
      pDialog.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Whenever the selector returns data, its "select_result" paths are appended to the current
    // images.
    if (requestCode == REQUEST_CODE && data != null) {
      ArrayList<String> images = data.getStringArrayListExtra("select_result");
      loadImgList(images);
    }
  }

  @VisibleForTesting
  List<BaseItemDataObject> mItems;

  private void restoreTextData(String text) {
    if (!TextUtils.isEmpty(text)) {
      mEditText.setText(text);
      mEditText.moveToEnd();
    }
  }

  /**
   * Each path becomes an item with state 1. mItems is then rebuilt from mImageList, so both lists
   * hold the same items in the same order. Null or empty input still refreshes the grid.
   */
  private void loadImgList(List<String> images) {
    if (images != null && images.size() != 0) {
      for (int i = 0; i < images.size(); i++) {
        ImageSelecoterItem imgItem = new ImageSelecoterItem();
        imgItem.setUrl(images.get(i));
        imgItem.setState(1);
        mImageList.add(imgItem);
      }
    }
    mItems.clear();
    // Also copies the editor text into mTaskContent.
    mTaskContent.setContent(mEditText.getText());
    mItems.addAll(mImageList);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.toolbar_right_tv) {
      MyLog.e(TAG, "---------btnCommit onClick()-----------------");
      // Without images the text must count at least 200, so 150 characters and no image shows a
      // toast and stops here. With even one image, any length passes.
      mTaskContent.setContent(mEditText.getText());
      // 没有图片时，字数必须达到200
      if (mImageList.size() == 0 && mTaskContent.getContentCount() < 200) {
        IToast.showShortToast("作业内容字数要大于200字哦～");
        return;
      }
      // A dialog that is already visible is dismissed before it is shown again.
      if (mAlertDialog != null && mAlertDialog.isVisible()) {
        mAlertDialog.dismiss();
      }
      showAlertDialog();
    }
  }

  @RequiresApi(api = 19)
  private void handleSubmitHomework() {
    showProgressDialog();
    MyLog.e(TAG, "---------showProgressDialog() ");
    /*如果有图片，先上传七牛再提交。如果无就直接提交*/
    if (null != mImageList && mImageList.size() > 0) {
      MyLog.e(TAG, "---------mImageList size ==  " + mImageList.size());
      List<String> uriList = new ArrayList<>();
      for (int i = 0; i < mImageList.size(); i++) {
        uriList.add(mImageList.get(i).getUrl());
        MyLog.e(TAG, "---------selected image uri :::" + mImageList.get(i).getUrl());
      }

      newUploader = new FileUploadManager.Builder()
        .with(this)
        .addAll(uriList)
        .needZip(true)
        .client(QiniuPictureClient.class)
        .tag(TAG)
        .listener(this)
        .build();
      newUploader.start();
    } else {
      mTaskContent.setImageList(null);
      submitCourseTask(mTaskContent);
    }
  }

  @Override
  public void onAllTaskUploadStart() {
    pDialog.setIndeterminate(false);
    pDialog.setProgressNumberFormat(null);
    pDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
    Log.e(TAG, " onAllTaskUploadStart() -->");
    List<Task> list = newUploader.getAllUploading();
    if (list != null && list.size() > 0) {
      UploadListener.getCounter(TAG).setAll(list.size());
      // One list is shared by all the task listeners. It collects the server file names in the
      // order the uploads finish.
      final ArrayList<String> resultList = new ArrayList<>(list.size());
      for (int index = 0; index < list.size(); index++) {
        Task task = list.get(index);
        task.registerListener(new UploadListener(TAG) {

          @Override
          public void onProgress(Entity entity, int progress) {
            if (progress == 100) {
              Log.e(TAG, " onProgress() -->" + progress);

            }
            // The bar shows the progress of whichever task reported last. The message shows the
            // counter's success count out of the total.
            pDialog.setMax(100);
            pDialog.setProgress(progress);
            pDialog.setMessage(getString(R.string.upload_the_pictures,
                UploadListener.getCounter(TAG).success, UploadListener.getCounter(TAG).all));
          }

          @Override
          public void onFinish(Entity e) {
            Log.e(TAG, " onFinish() -->");
            resultList.add(e.getServerFile());
            super.onFinish(e);
          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, " onError() -->" + e.getMessage());
            super.onError(e);
            IToast.showShortToast("图片上传失败：" + e.getMessage());
          }

          @Override
          public void onAllTaskFinished(Counter counter) {
            Log.e(TAG, " onAllTaskFinished() -->" + counter.toString());
            doOnFinish(counter.isAllSuccessful(), resultList);
          }
        });
      }
    }
  }

  @Override
  public void onAllTaskUploadFinish() {
    Log.e(TAG, " onAllTaskUploadFinish() -->");
  }

  /**
   * 上传完成 操作
   *
   * @param isSucceed false 上传七牛失败。true 上传七牛成功
   */
  private void doOnFinish(final boolean isSucceed, List<String> tokenList) {
    Log.e(TAG, " doOnFInish() -->" + isSucceed);
    if (isSucceed) {
      // The results arrive in the order uploads finish, so they are sorted before being set as the
      // image list.
      CollectionsUtils.sort(tokenList);
      mTaskContent.setImageList(tokenList);
      submitCourseTask(mTaskContent);
    } else {
      // On failure the progress dialog closes and the content id is left unchanged, so onStop
      // still saves the draft.
      dismissProgress();
    }
  }

  private void updateUIDataChanged(BaseResult detail) {
    // A failed or null result is only logged. The grid is refreshed in every case.
    if (detail == null || !detail.isSuccess()) {
      MyLog.e(TAG, "getCourseTaskDetail failed empty");
    }
    mAdapter.notifyDataSetChanged();
  }

  // 对接服务器，提交作业
  private void submitCourseTask(CourseTaskContent taskContent) {
    // Both callbacks close the progress dialog. Only a non-null body with isSuccess counts as
    // submitted.
    LyApiHelper.getInstance().submitCourseTask(taskContent, new retrofit2.Callback<ScoreSureBean>() {
      @Override
      public void onResponse(Call<ScoreSureBean> call, Response<ScoreSureBean> response) {
        dismissProgress();
        ScoreSureBean courseTaskDetail = response.body();
        if (courseTaskDetail != null && courseTaskDetail.isSuccess()) {
          updateUIDataChanged(courseTaskDetail);
          MyLog.e(TAG, "submitCourseTask sucess :::" + courseTaskDetail.toString());
          // Only the job-type draft for this user and task is deleted.
          DbManager.getInstance(getApplicationContext()).
              deleteTaskDraft(SpManager.getSavedUid(), mTaskContent.getId(), TaskDraft.TASK_TYPE_JOB);
          // The id is saved before it is cleared, so the score dialog can still open the right
          // task.
          final int taskId = mTaskContent.getId();
          mTaskContent.setId(0); // prevent repeatedly save draft when onStop
          showSureDialog(courseTaskDetail.getScore(), courseTaskDetail.getTotal_score(), taskId);
          EventBus.getDefault().post(new CoursWorkEvent());
        } else if (courseTaskDetail == null) {
          IToast.showShortToast("提交失败");
          MyLog.e(TAG, "submitCourseTask onFailure ::: empty body");
        } else {
          IToast.showShortToast(courseTaskDetail.getErrorMsg());
          MyLog.e(TAG, "submitCourseTask onFailure :::" + courseTaskDetail.getErrorMsg());
        }

      }

      @Override
      public void onFailure(Call<ScoreSureBean> call, Throwable t) {
        MyLog.e(TAG, t);
        IToast.showShortToast("提交失败");
        dismissProgress();
      }
    });
  }

  public void showSureDialog(float score, float allScore, int taskId) {
    // The dialog shows the score and the total and cannot be cancelled. Its sure button finishes
    // this screen and opens the task screen for taskId with course_task_type 2.
    final Dialog dialog = new Dialog(this);
    View view = View.inflate(this, R.layout.dialog_score_sure, null);
    TextView tvShow = view.findViewById(R.id.tv_dialog_score_info);
    tvShow.setText(getString(R.string.tv_submit_sure, String.valueOf(score), String.valueOf(allScore)));
    TextView tvSure = view.findViewById(R.id.tv_dialog_score_sure);
    tvSure.setOnClickListener(v -> {
      dialog.dismiss();
      finish();
      Intent intent = new Intent(CourseTaskEditActivity.this, CourseTaskActivity.class);
      intent.putExtra("course_task_id", taskId);
      intent.putExtra("course_task_type", 2);
      startActivity(intent);
    });
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.show();
  }
}
