/*
 * Shows a single task as a list of sections: related courses, the teacher's images, the
 * description and, when the task state is 1, the user's submitted text and images. These sit in a
 * four-column grid where each image takes one column and every other row takes the full width.
 * onCreate reads the task id and state from the intent, creates the section holders and sets up
 * the adapter. onResume then requests the detail, and the response fills the holders and rebuilds
 * the flat row list. Tapping an image opens a zoomable preview, long-pressing one offers to save
 * it, and a submit button opens the edit screen for this task.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.PureTextItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.PureTextItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.widget.PostItemDecoration;
import com.telvinix.university.controller.TestImageLoader;
import com.telvinix.university.event.TaskSavedEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.sijiao.adapter.SJImageSelecoterItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItemViewBinder;
import com.telvinix.university.sijiao.bean.SJGetTaskDetailResult;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.widget.DialogInteractListener;
import com.telvinix.university.widget.PopupDialog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程任务主页
 */
public class SJTaskDetailActivity extends BaseActivity implements View.OnClickListener,DialogInteractListener {

    /**
     * Its items are mItems itself, so changes made to mItems show up after a notifyDataSetChanged
     * call.
     */
    @VisibleForTesting
    MultiTypeAdapter mAdapter;
    /**
     * The flat list of rows that loadDataSource rebuilds. Its indexes are the adapter positions
     * used by the click callbacks, the span lookup and the save action.
     */
    @VisibleForTesting
    List<BaseItemDataObject> mItems;

    /**
     * Each image takes 1 of these 4 columns and every other row takes all 4, so images sit four to
     * a row.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.task_detail_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.course_task_btn)
    Button mButton;

    GridLayoutManager mGridLayoutManager;

    /**
     * The adapter position of the image that was last long-pressed; onUserChoice reads it later to
     * find which URL to save.
     */
    private int mSelectPosition;

    //相关课程
    List<SjTaskRelCourseItem> resourceCourseList;
    SJTypeDivider devider1;

    //作业相关图片（老师的插图）
    List<ImageSelecoterItem> mTaskContentImgs;
    SJTypeDivider devider2;

    //作业说明
    SJTypeDivider devider3;
    PureTextItem mTaskTextItem;


    //用户提交的内容（文字、图片）
    SJTypeDivider devider4;
    PureTextItem mUserTaskTextItem;
    List<ImageSelecoterItem> mUserImageList;

    private int mTaskId;
    private int mType;//作业状态，为1时显示提交的内容
    private PopupDialog mPopMenuDialog;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance of this
     * screen in the task.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, SJTaskDetailActivity.class);
        intent.putExtra("course_task_id", id);
        intent.putExtra("course_task_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces every flag on the intent with the caller's value.
     */
    public static void startActivity(Context context, int id, int type,int intentFlag) {
        Intent intent = new Intent(context, SJTaskDetailActivity.class);
        intent.putExtra("course_task_id", id);
        intent.putExtra("course_task_type", type);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task);
        ButterKnife.bind(this);
        // Needed for onReceiveSavedTaskEvent to receive events, and it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters here. handleIntent sets mType, which initView needs for the button.
        // initData creates mItems, which the adapter setup hands to the adapter and reads in the
        // span lookup.
        handleIntent();
        initData();
        initView();
        // A placeholder title; initToolbar runs again with the task's own title once the detail
        // arrives.
        initToolbar("作业详情");
        MyLog.print("SJTaskDetailActivity----SJTaskDetailActivity");
        initMultiTypeRecycleViewAdapter();
        // The preview library needs an image loader set before GPreviewBuilder starts a preview.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        initPopMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the left and title views, hides the right one and makes the left view close the
     * screen. Calling it again only resets the title and the listener.
     */
    private void initToolbar(String str) {
        findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarRight = findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText(str);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Missing extras leave the task id and the state at 0, and state 0 is the value that can show
     * the submit button.
     */
    private void handleIntent(){
        if(getIntent()!=null){
            mTaskId = getIntent().getIntExtra("course_task_id",0);
            mType = getIntent().getIntExtra("course_task_type",0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit screen requests fresh data.
        // Re-reading the intent resets mType to the launch value until the response overwrites it.
        handleIntent();
        getSJGetTaskDetailResult();
    }

    /**
     * The holders are created only once and are added to mItems by reference. Because of that,
     * updating them in place and then rebuilding mItems is enough to show new content.
     */
    private void initData() {
        mItems = new ArrayList<>();
        //相关课程
        devider1 = new SJTypeDivider("作业相关课程");
        //作业相关图片
        devider2 = new SJTypeDivider("作业相关图片");
        //作业说明
        devider3 = new SJTypeDivider("作业说明");
        //作业提交的内容
        devider4 = new SJTypeDivider("作业提交的内容");

        resourceCourseList = new ArrayList<>();
        mTaskTextItem = new PureTextItem("");
        //作业中的插图
        mTaskContentImgs = new ArrayList<>();

        mUserTaskTextItem = new PureTextItem("");
        //用户上传的图片
        mUserImageList = new ArrayList<>();
    }

    /**
     * Sections are added in a fixed order, and each divider appears only when its section has
     * content. The user divider is the exception: it is added whenever mType is 1, even if both
     * user parts are empty. For example, 2 courses, no teacher images, a description and mType 0
     * give [divider1, course, course, divider3, text].
     */
    private void loadDataSource() {
        mItems.clear();

        if (resourceCourseList.size() > 0) {
            mItems.add(devider1);
            mItems.addAll(resourceCourseList);
        }
        //老师添加的示例图片
        if (mTaskContentImgs!=null&&mTaskContentImgs.size() > 0) {
            mItems.add(devider2);
            mItems.addAll(mTaskContentImgs);
        }
        //作业描述
        if (!TextUtils.isEmpty(mTaskTextItem.getmText())) {
            mItems.add(devider3);
            mItems.add(mTaskTextItem);
        }
        //学生作业内容
        if (1 == mType) {
            mItems.add(devider4);
            if (mUserTaskTextItem != null && !TextUtils.isEmpty(mUserTaskTextItem.getmText())) {
                mItems.add(mUserTaskTextItem);
            }
            //学生作业中的图片
            if (mUserImageList != null && mUserImageList.size() > 0) {
                mItems.addAll(mUserImageList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        showUIByType(mType);
        mButton.setOnClickListener(this);
    }

    /**
     * The menu's single entry label is matched by text in onUserChoice, so that label must change
     * in both places together.
     */
    private Bundle initPopMenu() {
        mPopMenuDialog = new PopupDialog();
        Bundle bundle = new Bundle(); // 底部弹出菜单其它项
        bundle.putInt("item_type", POP_TYPE_REPORT_IMAGE_OPTIONS);
        bundle.putString("item_header", "请选择操作");
        bundle.putString("item_footer", "取消");
        bundle.putBoolean("is_header_enable", true);
        bundle.putBoolean("is_footer_enable", true);
        bundle.putStringArray("items_array", new String[]{"保存图片"});
        mPopMenuDialog.setArguments(bundle);
        return bundle;

    }

    /**
     * Rebuilds the dialog if it is missing before showing it with an empty tag.
     */
    private void showPopMenu() {
        if (mPopMenuDialog == null) {
            initPopMenu();
        }
        mPopMenuDialog.show(getSupportFragmentManager(), "");
    }

    private void dismissPopmenu() {
        if (mPopMenuDialog != null) {
            mPopMenuDialog.dismiss();
        }
    }

    /**
     * Collects every image row in mItems, teacher and user images alike, in list order, and
     * converts the tapped adapter position into an index in that list. For example, with
     * [divider1, course, divider2, img, img] and selectPosition 4, the preview opens at index 1.
     * If the position is not an image, index stays -1.
     */
    private void startPreviewBigImage(int selectPosition) {

        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof ImageSelecoterItem) {
                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(((ImageSelecoterItem) mItems.get(i)).getUrl());
                // findViewByPosition returns null for rows that are not laid out, so off-screen
                // images get an empty Rect.
                View itemView = mGridLayoutManager.findViewByPosition(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    ImageView thumbView = itemView.findViewById(R.id.image_selector_item);
                    // The thumbnail's visible on-screen rectangle is passed to the preview as that
                    // image's bounds.
                    thumbView.getGlobalVisibleRect(bounds);
                }
                thumbViewInfo.setBounds(bounds);
                thumList.add(thumbViewInfo);
                if (selectPosition == i) {
                    index = thumList.size() - 1;
                }
            }

        }
        GPreviewBuilder.from(this)
                .setData(thumList)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动

    }

    private void initMultiTypeRecycleViewAdapter() {
        SjTaskRelCourseItemViewBinder taskRelCourseItemViewBinder = new SjTaskRelCourseItemViewBinder();
        taskRelCourseItemViewBinder.setmOnHolderItemClickListener(new SJImageSelecoterItemViewBinder.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                //跳转相关课程
                SJCourseDetail.startActivity(SJTaskDetailActivity.this, ((SjTaskRelCourseItem) mItems.get(position)).getCourseId(),1);
            }

            @Override
            public void onDeleteImage(int position) {

            }

            @Override
            public void onImageItemLongClick(int position) {

            }
        });


        ImageSelecoterItemViewBinder imageSelecoterItemViewBinder = new ImageSelecoterItemViewBinder();
        imageSelecoterItemViewBinder.setmOnHolderItemClickListener(new ImageSelecoterItemViewBinder.OnTypeClickListener() {

            @Override
            public void onTypeClick(int type, int position) {
                //预览大图
                startPreviewBigImage(position);
            }

            @Override
            public void onDeleteImage(int position) {

            }

            @Override
            public void onImageItemLongClick(int position) {
                if (mPopMenuDialog == null) {
                    initPopMenu();
                }
                // Stored before the menu opens because the user's save choice arrives later, in
                // onUserChoice.
                mSelectPosition = position;
                showPopMenu();
            }
        });
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(SJTypeDivider.class, new SJTypeDividerViewBinder());

        mAdapter.register(SjTaskRelCourseItem.class, taskRelCourseItemViewBinder);

        mAdapter.register(PureTextItem.class, new PureTextItemViewBinder());
        mAdapter.register(ImageSelecoterItem.class, imageSelecoterItemViewBinder);

        mGridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            // 图片只占用1列，其它项占用所有列
            @Override
            public int getSpanSize(int position) {
                // Reads mItems by position, which matches the adapter because both use the same
                // list object.
                BaseItemDataObject item = mItems.get(position);
                if (item instanceof ImageSelecoterItem) {
                    return 1;
                } else {
                    // Non-image items fill a whole row.
                    return SPAN_COUNT;
                }

            }
        };

        mGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        int space = getResources().getDimensionPixelSize(R.dimen.dimen_layout_margin_top_1);
        // The decoration gets the same span lookup, so its spacing follows the one-column and
        // full-width rows.
        mRecycleView.addItemDecoration(new PostItemDecoration(space, spanSizeLookup));

        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Handing over mItems itself means the clear and add calls in loadDataSource reach the
        // adapter without another setItems call.
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    public void onClick(View v) {

       // Only the submit button is routed here, and it opens the edit screen for the current task
       // id.
       if(v.getId()==R.id.course_task_btn){
           //跳转提交作业页面
           SJTaskEditActivity.startActivity(this,mTaskId);
       }
    }



    private void showUIByType(int type) {
        MyLog.print("roal---"+SpManager.getRole()+"type--"+type);


        //SpManager.getRole 当前用户身份
        if (1 == SpManager.getRole() && type == 0) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(getString(R.string.sj_commit_task));
        } else {
            mButton.setVisibility(View.GONE);
        }

    }

    /**
     * The course list is replaced whenever it is non-null, even by an empty list. Both image lists
     * are replaced only when they are non-null and non-empty, so an empty list from the server
     * keeps the previous images. The description and the user text are always overwritten.
     */
    private void updateUIDataChanged(SJGetTaskDetailResult data) {
        if (data != null&&data.isSuccess()) {
            mType = data.getState();
            showUIByType(mType);//在这里调用一下二次校正
            MyLog.print("updateUIDataChanged --- mType="+mType);
            if(data.getCourseList() != null){
                resourceCourseList.clear();
                resourceCourseList.addAll(data.getCourseList());
            }
            // The title from the response replaces the placeholder that onCreate set.
            initToolbar(data.getTitle());
            mTaskTextItem.setmText(data.getDetail());
            if(data.getImgList() != null && data.getImgList().size()>0){
                mTaskContentImgs.clear();
                mTaskContentImgs.addAll(data.getImageItemList(data.getImgList()));
            }

            mUserTaskTextItem.setmText(data.getUserContnet());
            if(data.getUserImgList() != null && data.getUserImgList().size()>0){
                mUserImageList.clear();
                mUserImageList.addAll(data.getImageItemList(data.getUserImgList()));
            }

            loadDataSource();
        }else {
            MyLog.print("getSJGetTaskDetailResult failed empty");
        }
        // This also runs on the failure path, where it redraws the unchanged rows.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Delivered on the main thread, so the toast is shown there; it appears only when the event
     * reports a save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSavedTaskEvent(TaskSavedEvent event) {
        if (event.isSave()) {
            IToast.showShortToast("内容已保存，记得回来提交作业哦～");
        }

    }


    /**
     * A body is applied only when it is non-null and reports success. Any other response, and any
     * failure, only logs, so the current rows stay as they are. Retrofit on Android delivers these
     * callbacks on the main thread, so the UI update inside is allowed.
     */
    private void getSJGetTaskDetailResult() {
        //获取详情
        LyApiHelper.getInstance().sJGetTaskDetail(mTaskId, new Callback<SJGetTaskDetailResult>() {
            @Override
            public void onResponse(Call<SJGetTaskDetailResult> call, Response<SJGetTaskDetailResult> response) {
                SJGetTaskDetailResult result = response.body();
                if (result != null && result.isSuccess()) {

                    MyLog.print("getSJGetTaskDetailResult onResponse :::" + result.toString());
                    updateUIDataChanged(result);
                }
            }

            @Override
            public void onFailure(Call<SJGetTaskDetailResult> call, Throwable t) {
                MyLog.print("getSJGetTaskDetailResult onFailure :::" + t.toString());
            }
        });
    }

    @Override
    public void onClickHeader(View v) {

    }

    @Override
    public void onClickFooter(View v) {
        // Tapping the footer cancels the menu without doing anything else.
        dismissPopmenu();
    }

    @Override
    public void onUserChoice(int which, String item) {
        // Matches on the label text set in initPopMenu. The file name adds the current time in
        // milliseconds, so each save gets a different name.
        if ("保存图片".equals(item)) {
            String url = ((ImageSelecoterItem) mItems.get(mSelectPosition)).getUrl();
            Utils.savePicture(getApplicationContext(), url, "task_" + System.currentTimeMillis(), new OnSaveFileCallBack() {
                @Override
                public void onSaveSuccess(String savedPath) {
                    IToast.showShortToast("图片已保存到：" + savedPath);
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    MyLog.print("Utils.savePicture()---->" + error);
                    IToast.showShortToast("保存失败：" + error);
                }
            });
            // The menu closes right after the save starts; the result is reported later through a
            // toast.
            dismissPopmenu();
        }
    }
}
