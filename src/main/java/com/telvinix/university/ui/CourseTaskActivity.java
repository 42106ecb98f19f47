/*
 * Shows one course assignment as a single RecyclerView list on a four-column grid, with every row
 * taken from fields the class shares between its methods. onCreate reads the task id and type from
 * the intent and builds placeholder rows. It then registers a binder for each row class and fills
 * the list. Each onResume fetches the task detail, which replaces the type, header rows and button
 * state; for status 2 a second request adds the user's text, images, completion detail and
 * comments. Tapping an image opens a full-screen preview, and a long press offers to save it.
 */
package com.telvinix.university.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.TaskDetailItem;
import com.telvinix.university.adapter.recycleview.multi.TaskDetailItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.telvinix.university.adapter.recycleview.multi.items.CourseIntroItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseIntroItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskMessageItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.PureTextItem;
import com.telvinix.university.adapter.recycleview.multi.items.TypeDivider;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseTaskMessageViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.NewestVideoViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.PureTextItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.StringListItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TittleListItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TypeDividerViewBinder;
import com.telvinix.university.adapter.recycleview.multi.widget.PostItemDecoration;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.controller.TestImageLoader;
import com.telvinix.university.event.TaskSavedEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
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

public class CourseTaskActivity extends BaseActivity implements View.OnClickListener,DialogInteractListener {


    @BindView(R.id.task_detail_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.course_task_btn)
    Button mButton;
    /**
     * Registered in initMultiTypeRecycleViewAdapter; loadDataSource calls notifyDataSetChanged on
     * it, so that setup must run before the first list build.
     */
    @VisibleForTesting
    MultiTypeAdapter mAdapter;
    /**
     * The list handed to the adapter with setItems; loadDataSource clears and refills it in place
     * and then notifies the adapter.
     */
    @VisibleForTesting
    List<BaseItemDataObject> mItems ;
    /**
     * Adapter position of the last long-pressed image row, read by onUserChoice to find the URL to
     * save.
     */
    private int mSelectPosition ;
    /**
     * Starts as the intent extra and is replaced by the server status in updateUIDataChanged.
     * Types 1 and 3 show the header rows, 0 and 2 also show submitted content, and any other value
     * shows only the resource row plus comments.
     */
    private int mType;
    /**
     * Defaults to 0 when the extra is absent; sent with both detail requests and forwarded to the
     * edit screen.
     */
    private int mTaskId ;

    private PopupDialog mPopMenuDialog;


    /**
     资源集课程对象
     */
    CollegeLatest resourceCourse ;
    /**
     作业描述对象
     */
    CourseIntroItem  courseIntroItem ;
    /**
     分割线对象
     */
    TypeDivider devider2 ;
    /**
     * Recreated on each loadDataSource call for types 0 and 2 rather than built once in initData.
     */
    TypeDivider deviderDetail;
    /**
     完成情况分割线对象
     */
    TypeDivider dividerStateDetial;
    /**
     * Stays null until getMyCourseTaskDetail succeeds, and loadDataSource skips the row while it
     * is null.
     */
    TaskDetailItem mTaskStateDetial ;
    /**
     任务文字对象
     */
    PureTextItem mTaskTextItem ;
    /**
     作业图片对象
     */
    List<ImageSelecoterItem> mImageList ;

    /**
     * Set from the server response and may be null; the comment heading is added only when it
     * holds at least one item.
     */
    private List<CourseTaskMessageItem> messageItems  ;

    /**
     * Also used by startPreviewBigImage to look up the on-screen view of each image row.
     */
    GridLayoutManager mGridLayoutManager;



    /**
     * Image rows take one span and every other row takes all four, so images sit four to a grid
     * row and a fifth wraps.
     */
    private static final int SPAN_COUNT = 4 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task);
        // Must come before initView, which reads mButton.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // handleIntent must run before initView because showUIByType reads mType, and the adapter
        // must exist before loadDataSource notifies it.
        handleIntent();
        initData();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
        loadDataSource();

        // init big picture preview loader
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        //init popmenu
        initPopMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop arriving once the activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    private void initToolbar() {
        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);

        // Only the left and title views are shown; the left one closes the screen.
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText("作业详情");

        mTvToolbarLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CourseTaskActivity.this.finish();
            }
        });

    }

    private void handleIntent() {

        // Both extras fall back to 0, and loadDataSource treats type 0 like type 2.
        if (getIntent()!=null)
        {
            mTaskId = getIntent().getIntExtra("course_task_id",0) ;
            mType = getIntent().getIntExtra("course_task_type",0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen started by the button,
        // so the status and rows are fetched again.
        getCourseTaskDetail();

    }

    private void initData() {
        mItems = new ArrayList<>();

        resourceCourse = new CollegeLatest() ;

        courseIntroItem =new CourseIntroItem();

        // Placeholder divider whose name and right-hand text updateUIDataChanged replaces from the
        // server.
        devider2 = new TypeDivider("作业标题") ;

        dividerStateDetial = new TypeDivider("作业明细　") ;

        // Starts with empty text until getMyCourseTaskDetail sets the submitted content.
        mTaskTextItem =new PureTextItem("") ;

        mImageList = new ArrayList<>();

    }

    /**
     * Rebuilds every row in display order. Example for type 2 with completion detail, three images
     * and two comments: resource, title divider, intro, state divider, state detail, detail
     * divider, text, images at positions 7 to 9, heading, comments, 13 rows in all.
     */
    private void loadDataSource() {

        mItems.clear();

        mItems.add(resourceCourse) ;

        if (1 == mType)
        {
            mItems.add(devider2) ;
            mItems.add(courseIntroItem) ;
            mItems.add(dividerStateDetial);
            if (null != mTaskStateDetial)
            {
                mItems.add(mTaskStateDetial) ;
            }

        }else if (3 == mType)
        {
            // For every type except 1 this clears the end date that updateUIDataChanged put on the
            // divider, so only type 1 shows it.
            devider2.setShowALl("");
            mItems.add(devider2) ;
            mItems.add(courseIntroItem) ;
            mItems.add(dividerStateDetial);
            if (null != mTaskStateDetial)
            {
                mItems.add(mTaskStateDetial) ;
            }
        }else if ((2 == mType)
                ||(mType== 0))
        {
            devider2.setShowALl("");
            mItems.add(devider2) ;
            mItems.add(courseIntroItem) ;
            mItems.add(dividerStateDetial);
            if (null != mTaskStateDetial)
            {
                mItems.add(mTaskStateDetial) ;
            }
            deviderDetail = new TypeDivider("作业详情","") ;
            mItems.add(deviderDetail);
            if (null!=mTaskTextItem)
            {
                mItems.add(mTaskTextItem);
            }
            // Images are added as one block after the text row; startPreviewBigImage relies on
            // this order.
            if ((null!=mImageList)
                    &&(mImageList.size()>0))
            {
                mItems.addAll(mImageList);
            }
        }

        // Comments are appended for every type, after the type-specific rows.
        if ((null!=messageItems)
                &&(messageItems.size()>0))
        {
            mItems.add(new StringListItem("学姐留言"));
            mItems.addAll(messageItems) ;
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Uses the intent type; updateUIDataChanged calls showUIByType again once the server
        // status arrives.
        showUIByType(mType);
        mButton.setOnClickListener(this);
    }
    private Bundle initPopMenu()
    {
        mPopMenuDialog = new PopupDialog();
        Bundle bundle =new Bundle();
        // Arguments read by PopupDialog; the single option text must stay equal to the string
        // onUserChoice compares against.
        bundle.putInt("item_type", 5);
        bundle.putString("item_header", "请选择操作");
        bundle.putString("item_footer","取消");
        bundle.putBoolean("is_header_enable", true);
        bundle.putBoolean("is_footer_enable", true);
        bundle.putStringArray("items_array",new String[]{"保存图片"});
        mPopMenuDialog.setArguments(bundle);
        return bundle;

    }

    private void showPopMenu()
    {
        // Recreates the dialog if it is missing before showing it.
        if (null==mPopMenuDialog)
        {
            initPopMenu();
        }
        mPopMenuDialog.show(getSupportFragmentManager(),"");
    }

    private void dismissPopmenu()
    {
        if (null!=mPopMenuDialog)
        {
            mPopMenuDialog.dismiss();
        }
    }

    /**
     * 全屏预览大图
     * @param selectPosition
     */
    private void startPreviewBigImage(int selectPosition)
    {

        // Builds one ThumbViewInfo per image row, in list order, for the preview library.
        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();

        // Counts the image rows met so far, so the k-th ImageSelecoterItem in mItems maps to
        // mImageList.get(k).
        int index = -1;
        for (int i =0; i< mItems.size();i++)
        {
            BaseItemDataObject item = mItems.get(i);
            if (item instanceof ImageSelecoterItem)
            {
                index++;

                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(mImageList.get(index).getUrl());
                //构造缩略图参数对象，图片初始化默认显示区域
                View itemView = mGridLayoutManager.findViewByPosition(i);
                Rect bounds =new Rect();
                // Rows scrolled off screen have no view, so their bounds stay an empty Rect.
                if (null!=itemView)
                {
                    RoundedImageView thumbView = (RoundedImageView) itemView.findViewById(R.id.image_selector_item);
                    thumbView.getGlobalVisibleRect(bounds);
                }

                thumbViewInfo.setBounds(bounds);

                thumList.add(thumbViewInfo);
            }

        }

        // selectPosition is an index into thumList, which matches mImageList order, not an adapter
        // position.
        GPreviewBuilder.from(this)
                .setData(thumList)
                .setCurrentIndex(selectPosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//最后调用
    }

    

    /**
     * Every class placed in mItems needs a binder registered here for the adapter to show it.
     */
    private void initMultiTypeRecycleViewAdapter() {
        mAdapter =new MultiTypeAdapter() ;
        mAdapter.register(TypeDivider.class, new TypeDividerViewBinder());
        mAdapter.register(CollegeLatest.class, new NewestVideoViewBinder());
        mAdapter.register(CourseIntroItem.class,new  CourseIntroItemViewBinder());
        mAdapter.register(PureTextItem.class,new PureTextItemViewBinder());
        mAdapter.register(StringListItem.class,new TittleListItemViewBinder());
        mAdapter.register(TaskDetailItem.class,new TaskDetailItemViewBinder());
        ImageSelecoterItemViewBinder imageSelecoterItemViewBinder = new ImageSelecoterItemViewBinder();
        imageSelecoterItemViewBinder.setmOnHolderItemClickListener(
                new ImageSelecoterItemViewBinder.OnTypeClickListener()
        {
            @Override
            public void onTypeClick(int type, int position)
            {
                 // position is an adapter position, and indexOf turns it into an image index; with
                 // images at positions 7 to 9, a tap on 8 opens preview index 1.
                 startPreviewBigImage(mImageList.indexOf(mItems.get(position)));
            }

            @Override
            public void onDeleteImage(int position)
            {

            }

            @Override
            public void onImageItemLongClick(int position)
            {
                if (null==mPopMenuDialog)
                {
                    initPopMenu() ;
                }
                // Stored for onUserChoice, which reads the image URL at this adapter position.
                mSelectPosition = position ;
                showPopMenu() ;

            }
        });
        mAdapter.register(ImageSelecoterItem.class,imageSelecoterItemViewBinder);
        mAdapter.register(CourseTaskMessageItem.class,new CourseTaskMessageViewBinder());

        mGridLayoutManager = new GridLayoutManager(this,SPAN_COUNT);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Reads mItems directly, so span sizes follow the current list after each rebuild.
                BaseItemDataObject item = mItems.get(position);
               if (item instanceof ImageSelecoterItem)
               {
                    return  1;
               }
               return  SPAN_COUNT;
            }
        };

        mGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        int space = getResources().getDimensionPixelSize(R.dimen.dimen_layout_margin_top_1);
        // The decoration gets the same span lookup, so its spacing matches the grid sizes.
        mRecycleView.addItemDecoration(new PostItemDecoration(space,spanSizeLookup));

        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setItems(mItems);
      mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onClick(View v)
    {
       if (v.getId() == R.id.course_task_btn)
       {
        // Passes the current id and type; the type may already have been replaced by the server
        // status.
        Intent intent = new Intent(this,CourseTaskEditActivity.class);
        intent.putExtra("course_task_id",mTaskId);
        intent.putExtra("course_task_type",mType);
        startActivity(intent);
       }

    }

    private void showUIByType(int type)
    {
        // Only types 1 and 3 show the button, each with its own label; type 2 and all others hide
        // it.
        if(1 == type)
        {
           mButton.setVisibility(View.VISIBLE);
           mButton.setText(getString(R.string.course_task_normal));
        }else if(3 == type)
        {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(getString(R.string.course_task_omit));
        }else
        {
            mButton.setVisibility(View.GONE);
        }
    }


    private void updateUIDataChanged(CourseTaskDetail courseTaskDetail)
    {

        // Callers pass only successful responses, so this branch only logs.
        if ((null==courseTaskDetail)
                ||(!courseTaskDetail.isSuccess()))
        {
            MyLog.print("getCourseTaskDetail failed empty") ;
        }else
            {
             // The server status becomes the screen type and drives both the button and the row
             // layout.
             mType = courseTaskDetail.getStatus();
            showUIByType(mType);
            MyLog.print("updateUIDataChanged --- mType="+mType);
            if (2 == mType)
            {
                // Asynchronous call: loadDataSource below first runs without submitted content,
                // and the response rebuilds the list again.
                getMyCourseTaskDetail();
            }
            // Replaces the placeholder object; loadDataSource adds the new instance as the first
            // row.
            resourceCourse = courseTaskDetail.getResource();
            devider2.setTyneName(courseTaskDetail.getName()) ;
            devider2.setShowALl(DateUtil.convertUnixTime2Date(courseTaskDetail.getEndTime()));

            courseIntroItem.setDetail(courseTaskDetail.getDetail());

            loadDataSource();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSavedTaskEvent(TaskSavedEvent event)
    {
        // Shows a reminder toast only when the event reports a save.
        if (event.isSave())
        {
         IToast.showShortToast("内容已保存，记得回来提交作业哦～");
        }
    }

    private void getCourseTaskDetail() {


        LyApiHelper.getInstance().getCourseTaskDetail(mTaskId, new Callback<CourseTaskDetail>()
        {
            @Override
            public void onResponse(Call<CourseTaskDetail> call, Response<CourseTaskDetail> response)
            {
                CourseTaskDetail courseTaskDetail = response.body();

                // Null or unsuccessful bodies are ignored without any log; only transport failures
                // reach onFailure.
                if ((null!=courseTaskDetail)
                        &&(courseTaskDetail.isSuccess()))
                {
                    MyLog.print("getCourseTaskDetail onResponse :::"+courseTaskDetail.toString()) ;
                   updateUIDataChanged(courseTaskDetail);
                }

            }

            @Override
            public void onFailure(Call<CourseTaskDetail> call, Throwable t)
            {
                MyLog.print("getCourseTaskDetail onFailure :::"+t.toString()) ;
            }
        });

    }

    private void getMyCourseTaskDetail()
    {
        LyApiHelper.getInstance().getMyCourseTaskDetail(mTaskId, new Callback<CourseTaskContent>()
        {
            @Override
            public void onResponse(Call<CourseTaskContent> call, Response<CourseTaskContent> response)
            {
                CourseTaskContent courseTaskContent = response.body();

                if ((null == courseTaskContent)
                        ||(!courseTaskContent.isSuccess()))
                {
                    MyLog.print("getMyCourseTaskDetail failed empty") ;
                }else
                {
                    MyLog.print("getMyCourseTaskDetail success CourseTaskContent ::: "+courseTaskContent.toString());
                    mTaskTextItem.setmText(courseTaskContent.getContent());
                    // Clears the list first so repeated resumes do not pile up duplicate images; a
                    // null or empty server list leaves no image rows.
                    mImageList.clear();
                    if ((null!=courseTaskContent.getImageList())
                            &&(courseTaskContent.getImageList().size()>0))
                    {
                        for (String imgUri : courseTaskContent.getImageList())
                        {
                            ImageSelecoterItem imgItem = new ImageSelecoterItem();
                            imgItem.setState(0);
                            imgItem.setUrl(imgUri);
                            mImageList.add(imgItem);
                        }
                    }
                    // Either value may be null, and loadDataSource checks both before adding their
                    // rows.
                    mTaskStateDetial = courseTaskContent.getTaskDetailItem();
                    messageItems = courseTaskContent.getSister_comment();
                    loadDataSource();
                }
            }

            @Override
            public void onFailure(Call<CourseTaskContent> call, Throwable t)
            {
                MyLog.print("getMyCourseTaskDetail failed :::" + t.toString());
            }
        });
    }

    @Override
    public void onClickHeader(View v)
    {

    }

    @Override
    public void onClickFooter(View v)
    {
        // The cancel footer only closes the popup.
        dismissPopmenu();
    }

    @Override
    public void onUserChoice(int type, String text)
    {
        if ("保存图片".equals(text))
        {
            // mSelectPosition was stored from the long press on an image row, so the row at it is
            // cast to ImageSelecoterItem.
            String url = ((ImageSelecoterItem) mItems.get(mSelectPosition)).getUrl();

            // The name is the task_ prefix plus the current time in milliseconds, so each save
            // gets a new name.
            Utils.savePicture(getApplicationContext(), url, "task_" + System.currentTimeMillis(), new OnSaveFileCallBack()
            {
                @Override
                public void onSaveSuccess(String path)
                {
                    IToast.showShortToast("图片已保存到：" + path);
                }

                @Override
                public void onFailure(int code, String errorMsg)
                {
                    MyLog.print("Utils.savePicture()---->" + errorMsg);
                    IToast.showShortToast("保存失败：" + errorMsg);
                }
            });
            // Closes the popup right after the save starts, without waiting for its callback.
            dismissPopmenu();
        }
    }

}
