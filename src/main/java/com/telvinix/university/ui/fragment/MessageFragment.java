/*
 * Builds the message tab. The list starts with three fixed entry rows (system messages, praise and
 * replies, credit events), followed by chat sessions from the local database. mChatList holds the
 * sessions as loaded, and mDatas is the list the adapter shows. refreshDataList rebuilds mDatas
 * from mChatList whenever either changes. The fragment stays registered on EventBus from onCreate
 * to onDestroy. Its handlers reload sessions, swap in updated ones, or refresh the unread
 * counters. Deleting a session asks the server first and changes the local database and list only
 * if the server reports success.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MsgColumItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ChatListItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.HistoryItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.MsgColumItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.UserInfoItemViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.event.ReceiveSystemMsgEvent;
import com.telvinix.university.event.ScoreNotifyEvent;
import com.telvinix.university.event.SendAndReceiveMsgEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends Fragment {
    View mMainView;//当前Fragment视图
    Toolbar toolbar;//advance toolbar
    ProgressBar waiting_load_progress;

    @BindView(R.id.data_empty_group)
    ViewGroup mEmptyGroup;

    @BindView(R.id.fragment_message_recycler)
    RecyclerView mMsgRecycleView;

    /**
     * The three entry rows are recreated on each rebuild; mSystenColum is kept so that a
     * system-message event can update its count without a full rebuild.
     */
    MsgColumItem mSystenColum;//系统消息
    MsgColumItem mReplyColum;//点赞评论
    MsgColumItem mScoreColum;//积分消息

    @VisibleForTesting
    MultiTypeAdapter adapter;//万能适配器
    /**
     * mDatas is the list the adapter holds, so its indices are adapter positions.
     */
    private List<Object> mDatas=null;
    private List<ChatList> mChatList = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_message, (ViewGroup) getActivity().findViewById(R.id.fragment_container), false);
        // Because registration lasts from onCreate to onDestroy, the @Subscribe methods can run
        // whenever the fragment exists, not only while its view is on screen.
        EventBus.getDefault().register(this); //注册接口
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) this.mMainView.getParent();
        //绑定ButterKnifer
        ButterKnife.bind(this, mMainView);
        if (p != null) {
            p.removeView(mMainView);
        }
        initToolbar(mMainView);
        initData();
        //初始化RecyclerView
        initMultiTypeRecycleViewAdapter();
        //本地数据库获取对话列表
        mChatList.addAll(DbManager.getInstance(getContext()).loadChatList(SpManager.getSavedUid()));
        //刷新数据列表
        refreshDataList(mChatList);
        return this.mMainView;
    }


    //初始化toolbar
    private void initToolbar(View rootView) {
        ImageView mImgToolbarRight=(ImageView) rootView.findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft=(TextView) rootView.findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle=(TextView) rootView.findViewById(R.id.toolbar_tv_title);
        EditText mTvEtSearc=(EditText) rootView.findViewById(R.id.toolbar_edit_search);
        mTvEtSearc.setVisibility(View.GONE);
        // Inside MainActivity the left toolbar text is hidden; in any other host it finishes that
        // activity.
        if(getActivity() instanceof MainActivity) {
            mTvToolbarLeft.setVisibility(View.GONE);
        }else{
            mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(getString(R.string.text_msg));
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // New lists are created here, and the adapter built next holds these new instances.
        this.mDatas = new ArrayList<>();
        //初始化会话列表
        this.mChatList = new ArrayList<ChatList>();
    }

    private void initMultiTypeRecycleViewAdapter() {
        //MultiTypeAdapter 设置
        this.adapter = new MultiTypeAdapter();
        this.adapter.register(MsgColumItem.class, new MsgColumItemViewBinder());  //注册系统消息栏
        ChatListItemViewBinder chatListItemViewBinder=new ChatListItemViewBinder();
        //点击item的回调：标记会话为已读
        chatListItemViewBinder.setmOnHolderItemClickListener(new UserInfoItemViewBinder.onTypeClickListener() {
            @Override
            public void onTypeClick(int type,int position) {
                ((ChatList)mDatas.get(position)).setNewMsgCount(0);
                ((ChatList)mDatas.get(position)).setRead(true);
                adapter.notifyDataSetChanged();
                //更新数据库读取标志
                DbManager.getInstance(getActivity()).updateConversation((ChatList)mDatas.get(position));
                EventBus.getDefault().post(new OnChatlistChangedEvent());
            }
        });
        chatListItemViewBinder.setOnDelListener(new HistoryItemViewBinder.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The event is posted at once, before the server replies; the row disappears only
                // when bbylRemoveChatList's callback removes the session and rebuilds the list.
                bbylRemoveChatList(pos,(ChatList)mDatas.get(pos));
                EventBus.getDefault().post(new OnChatlistChangedEvent());
            }

            @Override
            public void onTop(int pos) {

            }
        });
        this.adapter.register(ChatList.class,chatListItemViewBinder);  //注册聊天列表消息栏
        //设置RecyclerView 布局和排列方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局和排列方式
        mMsgRecycleView.setLayoutManager(layoutManager);
        //recycleview设置adapter的方式
        mMsgRecycleView.setAdapter(this.adapter);
        this.adapter.setItems(mDatas);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 更新了数据库中的model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatlistChangedEvent(OnChatlistChangedEvent msg) {
        //当本地数据库中的Model发生改变时，进行刷新
        if(this.mChatList!=null) {
            // The list is reloaded in full from the database rather than patched, so any change
            // saved there shows up here.
            this.mChatList.clear();
            this.mChatList.addAll(DbManager.getInstance(getContext()).loadChatList(SpManager.getSavedUid()));
            //刷新数据列表
            refreshDataList(this.mChatList);
        }

    }
    /**
     * 我的发布积分发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreChangedEvent(ScoreNotifyEvent msg) {
        //刷新数据列表
        refreshDataList(this.mChatList);
    }

    /**
     * 刷新数据列表
     *
     * @param chatList 展示的数据列表
     */
    private void refreshDataList(@NotNull List<ChatList> chatList) {
        // Example: sessions of types 4, 5 and 4 give six rows in this order: system, praise and
        // replies, credits, the type-5 session, then the two type-4 sessions. Sessions of other
        // types stay in chatList but are not shown.
        this.mDatas.clear();
        //注意:数据项目放到列表里面
        //添加系统消息入口
        //本地数据库获取系统消息
        int unread=DbManager.getInstance(getActivity()).queryUnReadSysMsgCount();
        mSystenColum=new MsgColumItem();
        mSystenColum.setTitle(getString(R.string.text_title_system_msg));
        mSystenColum.setType(2);
        mSystenColum.setNewMsgCount(unread);
        mDatas.add(mSystenColum);
        //添加点赞留言 入口
        mReplyColum=new MsgColumItem();
        mReplyColum.setTitle(getString(R.string.text_title_praise_and_reply));
        mReplyColum.setType(3);
        // No unread count is set on the praise and replies row.
        mDatas.add(mReplyColum);
        //添加积分信息 入口
        mScoreColum=new MsgColumItem();
        mScoreColum.setTitle(getString(R.string.text_title_score_event));
        mScoreColum.setType(6);
        // The credit counter is read from the stored key and defaults to 0.
        mScoreColum.setNewMsgCount(SpManager.getInt("has_new_score_event",0));
        mDatas.add(mScoreColum);
        //1.显示班级信息
        for(ChatList chat:chatList){
            //如果是班级信息显示
            if(5==chat.getType())
                mDatas.add(chat);
        }
        //2.显示管理员信息
        for(ChatList chat:chatList){
            //如果是管理员信息显示
            if(4==chat.getType())
                mDatas.add(chat);
        }


        this.adapter.setItems(mDatas);
        this.adapter.notifyDataSetChanged();

    }
    /**
     * 更新收到的新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SendAndReceiveMsgEvent msg) {
        //首先获取新的会话信息
        ChatList newChatList= DbManager.getInstance(getActivity()).queryConversationById(msg.getConversitionID());
        //更新会话列表
        for(int i=0;i<mChatList.size();i++){
            // Only the first session with the same conversation id is replaced; the method returns
            // right after the rebuild.
            if(msg.getConversitionID().equals(mChatList.get(i).getConvertsationId())){
                //刷新会话列表
                mChatList.set(i,newChatList);
                this.refreshDataList(this.mChatList);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        //没有该会话信息，新建一个
        if(msg.getConversitionID().contains("sj_")||msg.getConversitionID().contains("audio_live_")){
            return;
        }
        // The new session is appended to the end of mChatList, but where it appears still follows
        // the type grouping in refreshDataList.
        mChatList.add(newChatList);
        this.refreshDataList(this.mChatList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 如果是班级消息，清除班级通知并刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassMessageEvent(ClassMessageEvent event){
        // Only the first entry of mChatList is checked. mDatas is rebuilt here, so the
        // displayed rows change at once.
        if(this.mChatList.size()>0&&this.mChatList.get(0).getConvertsationId().contains("group")){
            this.mChatList.remove(0);
            refreshDataList(this.mChatList);
        }
    }

    /**
     * 如果收到系统消息，更新系统消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSystemMsgEvent(ReceiveSystemMsgEvent msg){
        //将系统消息数更新
        int unread=DbManager.getInstance(getActivity()).queryUnReadSysMsgCount();
        // refreshDataList always puts the system row first, so index 0 is that row; only its count
        // changes, and the session rows are not rebuilt.
        mSystenColum.setNewMsgCount(unread);
        this.mDatas.set(0,mSystenColum);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 空数据时显示提示信息
     */
    private void handleNoData(boolean isEmpty) {
        if (isEmpty) {
            //显示 空态界面
            this.mEmptyGroup.setVisibility(View.VISIBLE);
        } else {
            this.mEmptyGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 移除会话
     *
     * @param position   会话在列表中的位置
     * @param targetChat 会话
     */
    public void bbylRemoveChatList(int position,final ChatList targetChat) {

        // Local removal happens only after the server responds with a body that reports success.
        // An error body shows its message, and a response without a body changes nothing.
        LyApiHelper.getInstance().removeChatSession(targetChat.getTargetUid(), new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult bean = response.body();
                if (bean != null) {
                    if (bean.isSuccess()) {
                      //从本地数据库移除会话
                      DbManager.getInstance(getActivity()).removeChatList(targetChat);
                      //从本地聊天数据库移除会话
                      DbManager.getInstance(getActivity()).deleteAllChatMsg(targetChat.getConvertsationId());
                      //按会话id从会话列表移除，列表顺序与显示顺序不同
                      for (int i = mChatList.size() - 1; i >= 0; i--) {
                          // Going from the end means a removal does not shift the indices still to
                          // be visited, so every entry with that conversation id is removed.
                          if (targetChat.getConvertsationId().equals(mChatList.get(i).getConvertsationId())) {
                              mChatList.remove(i);
                          }
                      }
                      // The displayed rows are rebuilt from mChatList; refreshDataList needs the
                      // fragment attached for getString.
                      if (isAdded()) {
                          refreshDataList(mChatList);
                      }
                      adapter.notifyDataSetChanged();
                    }else   IToast.showShortToast(bean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A network failure only shows the exception message; the session stays in the
                // database and in the list.
                IToast.showShortToast(t.getMessage());
            }
        });
    }
}
