/*
 * Shows the user's reply messages and lets them act on a tapped row through popup menus. A tap
 * stores the row in mSelectItem and opens an action menu. The chosen action either opens an edit
 * dialog to reply, opens the related course page, or swaps in a report-type menu. onUserChoice
 * tells these apart by the numbers 0, 1 and 21 that initPopMenu and initAlertDialog assign. A
 * reply's outcome is posted as a SendCommentResultEvent, which this fragment also receives to
 * toast and close the menu. EventBus registration in onCreateView is paired with unregistering in
 * onDestroyView. The list is reloaded in onStart and filled in place, as in the other message
 * lists.
 */
package com.telvinix.university.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.AskMsgItem;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.AskMsgItemViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.GetMyReplyList;
import com.telvinix.university.event.SendCommentResultEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.widget.CommonEditAlertDialog;
import com.telvinix.university.widget.DialogInteractListener;
import com.telvinix.university.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// desc:消息-回复列表
public class ReplyMsgFragment extends BaseFragment implements AskMsgItemViewBinder.OnItemClickListener, DialogInteractListener {

    /**
     * Only one popup is kept; initPopMenu dismisses and replaces any previous one.
     */
    private PopupDialog mPopMenuDialog = null;
    View mMainView;

    @BindView(R.id.fragment_message_recycler)
    RecyclerView mMsgRecycleView;

    @VisibleForTesting
    MultiTypeAdapter adapter;

    private List<BaseItemDataObject> mDatas;

    Toolbar toolbar;

    /**
     * Edit dialog for typing a reply; built with type 21, which onUserChoice treats as reply text.
     */
    CommonEditAlertDialog mExitAlertDialog;
    @BindView(R.id.data_empty_group)
    ViewGroup mEmptyGroup;

    /**
     * Set by onReplyItemClick and read by every later menu or dialog action; it is null until the
     * first row is tapped.
     */
    AskMsgItem mSelectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_message, (ViewGroup) getActivity().findViewById(R.id.fragment_container), false);
    }

    /**
     * Builds, but does not show, a new popup. popType 0 gives the action menu from
     * reply_options_array, and 1 gives the report-type menu from report_options_array; any other
     * value leaves only item_type in the arguments.
     */
    private void initPopMenu(int popType){
        Bundle bundle = new Bundle();
        bundle.putInt("item_type", popType);

        // Dismissing first means choosing the report entry replaces the open action menu instead
        // of stacking a second popup over it.
        if (mPopMenuDialog != null) {
            mPopMenuDialog.dismiss();
            mPopMenuDialog = null;
        }

        mPopMenuDialog = new PopupDialog();

        if (popType == 0) {
            bundle.putString("item_header", "更多");
            bundle.putString("item_footer", "取消");
            bundle.putBoolean("is_footer_enable", true);
            bundle.putStringArray("items_array", getResources().getStringArray(R.array.reply_options_array));
        } else if (1 == popType) {
            bundle.putString("item_header", "选择举报类型");
            bundle.putString("item_footer", "取消");
            bundle.putBoolean("is_header_enable", true);
            bundle.putBoolean("is_footer_enable", true);
            bundle.putStringArray("items_array", getResources().getStringArray(R.array.report_options_array));
        }

        mPopMenuDialog.setArguments(bundle);
    }

    private void initAlertDialog(){
        // Prefills the dialog with the selected row's content, so mSelectItem must already be set.
        mExitAlertDialog =
                new CommonEditAlertDialog.Builder()
                        .setType(21)
                        .setContent(mSelectItem.getContent())
                        .setLeft("确认")
                        .setRight("取消").build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 从父组件移除本Fragment的子view
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // Binding runs before detaching; it only searches under mMainView, so the parent does not
        // matter.
        ButterKnife.bind(this, mMainView);

        // EventBus throws if the same subscriber registers twice, so this must stay matched by the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);

        if (parent != null) {
            parent.removeView(mMainView);
        }

        initToolbar(mMainView);
        initData();
        initMultiTypeRecycleViewAdapter();

        return mMainView;
    }


    private void initToolbar(View rootView) {
        //初始化toolbar

        ViewGroup toolbarGroup = (ViewGroup) rootView.findViewById(R.id.toolbar);
        // With the group hidden, the child settings below do not show until it is made visible
        // again.
        toolbarGroup.setVisibility(View.GONE);

        ImageView mImgToolbarRight = (ImageView) rootView.findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) rootView.findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_tv_title);
        EditText mEditTZoolbar = (EditText) rootView.findViewById(R.id.toolbar_edit_search);

        mEditTZoolbar.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.GONE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(getString(R.string.text_title_ask_list));


    }


    protected void initData() {

        mDatas = new ArrayList<>();

    }


    private void initMultiTypeRecycleViewAdapter() {

        mMsgRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MultiTypeAdapter();

        AskMsgItemViewBinder itemViewBinder = new AskMsgItemViewBinder();
        // Row taps from the binder arrive in onReplyItemClick.
        itemViewBinder.setmOnHolderItemClickListener(this);

        adapter.register(AskMsgItem.class, itemViewBinder);
        // The adapter holds mDatas itself; handleLoadDataResult mutates it in place.
        adapter.setItems(mDatas);
        mMsgRecycleView.setAdapter(adapter);

    }


    @Override
    public void onReplyItemClick(AskMsgItem selectItem, int position) {
        mSelectItem = selectItem;
        initPopMenu(0);
        if (mPopMenuDialog != null) {
            mPopMenuDialog.show(getFragmentManager(), "reply message");
        }
    }

    @Override
    public void onClickHeader(View v) {

    }

    /**
     * The footer is the cancel entry set in initPopMenu; it only closes the menu.
     */
    @Override
    public void onClickFooter(View v) {
        if (mPopMenuDialog != null) {
            mPopMenuDialog.dismiss();
        }
    }

    /**
     * Type 1 carries the chosen report label, type 0 an action-menu label, and type 21 the text
     * typed in the edit dialog. The type 0 labels must match the reply_options_array entries
     * exactly, or no branch runs.
     */
    @Override
    public void onUserChoice(int type, String name) {
        if (1 == type) {
            report(mSelectItem.getpContentId(),name);
        } else if (type == 0) {

            if ("回复评论".equals(name)) {
                IToast.showShortToast("回复评论");
                initAlertDialog();
                // Shown on the activity's FragmentManager, not this fragment's, unlike the popups.
                mExitAlertDialog.show(getActivity().getFragmentManager(), "edit");
            } else if ("查看评论".equals(name)) {
                IToast.showShortToast("查看评论");

                //进入课程详情
                Intent intent;
                // Resource type 3 opens the image-text course page; any other value, for example
                // 1, opens the video course page.
                if(3 == mSelectItem.getResourceType()){
                    intent = new Intent(getActivity(), ImageTextCourseDetailActivity.class);
                }else {
                    intent = new Intent(getActivity(), VideoCourseDetailActivity.class);
                }

                // Uses the row's resource id, not its comment id, to pick the course.
                intent.putExtra("COURSE_DETAIL_ID", mSelectItem.getResourceId());
                startActivity(intent);

            } else if ("举报".equals(name)) {
                // Replaces the action menu with the report menu; the next choice comes back with
                // type 1.
                initPopMenu(1);
                mPopMenuDialog.show(getFragmentManager(), "report");
            }

        }else if(21 == type){
            // The typed text becomes the reply to the selected row's parent content id.
            replyComment(name,mSelectItem.getpContentId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment becomes visible; the first load happens here, not in
        // onCreateView.
        loadReplyMsgList();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView, so a recreated view can register again without
        // an exception.
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    private void handleNoData(boolean isEmpty){
        if(isEmpty){
            mEmptyGroup.setVisibility(View.VISIBLE);
        }else{
            mEmptyGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are replaced only when the reply has items. An empty or null list keeps the old rows
     * and shows the empty-state group over them.
     */
    private void handleLoadDataResult(GetMyReplyList list) {
        List<AskMsgItem> newList = list.getList();
        if (newList != null && newList.size() > 0) {
            mDatas.clear();
            mDatas.addAll(newList);
            handleNoData(false);

        }else{
            handleNoData(true);
        }

        adapter.notifyDataSetChanged();
    }




    /**
     * Delivered on the main thread, so it can touch views and dialogs even when the post came from
     * a background thread. Any SendCommentResultEvent posted while registered lands here, not only
     * those from replyComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCommentResult(SendCommentResultEvent resultEvent) {
        if(resultEvent.isSuccess()){
            IToast.showShortToast("评论成功");

            // Both outcomes close the popup; the comment object carried by a successful event is
            // not used here.
            if (mPopMenuDialog != null) {
                mPopMenuDialog.dismiss();
            }

        }else{
            IToast.showShortToast("评论失败");
            if (mPopMenuDialog != null) {
                mPopMenuDialog.dismiss();
            }
        }
    }


    void loadReplyMsgList() {
        LyApiHelper.getInstance().getReplyMsgList(new Callback<GetMyReplyList>() {
            @Override
            public void onResponse(Call<GetMyReplyList> call, Response<GetMyReplyList> response) {
                // A null body (non-2xx reply) also reaches showErrorToast, as null.
                GetMyReplyList result = response.body();
                if (result != null && result.isSuccess()) {
                    handleLoadDataResult(result);
                } else {
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<GetMyReplyList> call, Throwable t) {
                MyLog.print("loadReplyMsgList()---->onFailure() ::: " + t.toString());
                IToast.showShortToast("操作失败");
            }
        });
    }


    /**
     * Reports its outcome only through EventBus, so the UI reaction lives in receiveCommentResult
     * and any other subscriber.
     */
    void replyComment(String content, int commentId) {
        LyApiHelper.getInstance().commentreply(commentId,content, new Callback<CommentSucess>() {
            @Override
            public void onResponse(Call<CommentSucess> call, Response<CommentSucess> response) {
                CommentSucess result = response.body();
                if (result != null && result.isSuccess()) {
                    SendCommentResultEvent sendCommentResultEvent = new SendCommentResultEvent(true);
                    // Builds a local copy of the new comment from the server's id, the typed text
                    // and the saved avatar and name, so subscribers can show it without reloading.
                    CourseQAListview newComment = new CourseQAListview();
                    newComment.setId(result.getComment_id());
                    newComment.setContent(content);
                    newComment.setAvatar(SpManager.getSavedAvatar());
                    newComment.setName(SpManager.getSavedName());
                    sendCommentResultEvent.setmQaObject(newComment);
                    EventBus.getDefault().post(sendCommentResultEvent);

                } else {
                    EventBus.getDefault().post(new SendCommentResultEvent(false));

                }
            }

            @Override
            public void onFailure(Call<CommentSucess> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());
                // This toast comes on top of the one shown by receiveCommentResult for the failure
                // event posted next, so a network failure shows two messages.
                IToast.showShortToast("评论 失败");
                EventBus.getDefault().post(new SendCommentResultEvent(false));
            }
        });
    }

    /**
     * commentId is the parent content id of the selected row, and type is the report label the
     * user picked.
     */
    void report(int commentId,String type) {
        LyApiHelper.getInstance().report(commentId,type, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                   IToast.showShortToast("举报成功");


                } else {
                    IToast.showShortToast("操作失败");
                }

                // The report menu is closed after any server reply, whether the report succeeded
                // or not.
                if(mPopMenuDialog!=null){
                    mPopMenuDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());
                IToast.showShortToast("操作失败");

                if(mPopMenuDialog!=null){
                    mPopMenuDialog.dismiss();
                }
            }
        });
    }
}
