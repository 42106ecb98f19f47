package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.ui.ChatActivity2;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds ChatList rows as swipeable list items. Rows with type 5 are shown as system notices and
 * cannot be swiped. Every other row swipes left to reveal the delete button.
 */
public class ChatListItemViewBinder extends ItemViewBinder<ChatList, ChatListItemViewBinder.ViewHolder> {
    private UserInfoItemViewBinder.onTypeClickListener mOnHolderItemClickListener;
    private HistoryItemViewBinder.onSwipeListener mOnSwipeListener;
    ViewGroup parentViewGroup;
    MainActivity activity;

    public ChatListItemViewBinder(MainActivity activity) {
        this.activity = activity;
    }

    public ChatListItemViewBinder() {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The click
        // listener is handed over here, so only holders created after
        // setmOnHolderItemClickListener see it.
        View root = inflater.inflate(R.layout.chat_room_list_item, parent, false);
        return new ViewHolder(root, mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatList chatList) {
        holder.setData(chatList);
        // Passed on every bind, so a listener set on the binder later still reaches existing
        // holders the next time they are bound.
        holder.setOnDelListener(mOnSwipeListener);

        // equals is called on getConvertsationId(), so the conversation id must not be null.
        if (!chatList.getConvertsationId().equals("group_0")
                && SpManager.getGroupConversationId().equals(chatList.getConvertsationId())) {
            LogUtil.e("showGuideView");

            holder.itemView.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        // Type 5 turns off both swiping and the layout itself. Other rows are set to swipe from
        // the left.
        if (chatList.getType() == 5) {
            holder.mSwipeMenuLayout.setSwipeEnable(false);
            holder.mSwipeMenuLayout.setEnabled(false);
        } else {
            holder.mSwipeMenuLayout.setLeftSwipe(true);
        }
    }

    public UserInfoItemViewBinder.onTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    /**
     * Only holders created after this call get the new listener, because it is copied in
     * onCreateViewHolder.
     */
    public void setmOnHolderItemClickListener(UserInfoItemViewBinder.onTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }

    public HistoryItemViewBinder.onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Holders pick this up on their next bind, not right away.
     */
    public void setOnDelListener(HistoryItemViewBinder.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
        MyLog.e("zhx", "setOnDelListener() mOnSwipeListener==null?" + (mOnSwipeListener == null));
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatList> {
        private TextView mImgRedPoint;
        private TextView mTvMsgCount;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvTime;
        private TextView mTvDel;
        private RoundedImageView mImgIcon;
        private View mDividerTop;
        private View mDividerBottom;
        private UserInfoItemViewBinder.onTypeClickListener mOnHolderItemClickListener = null;
        private HistoryItemViewBinder.onSwipeListener mOnSwipeListener;
        private ViewGroup mViewGroup;
        private SwipeMenuLayout mSwipeMenuLayout;
        ViewHolder(View itemView, UserInfoItemViewBinder.onTypeClickListener listener) {
            this(itemView);
            mOnHolderItemClickListener = listener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mTvDel = (TextView) itemView.findViewById(R.id.btnDelete);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.mSwipeMenuLayout);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.room_list_layout);
            mImgIcon = (RoundedImageView) itemView.findViewById(R.id.room_icon);
            mImgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgRedPoint = (TextView) itemView.findViewById(R.id.new_unread_message);
            mTvMsgCount = (TextView) itemView.findViewById(R.id.unread_message_count);
            mTvTitle = (TextView) itemView.findViewById(R.id.room_name);
            mTvContent = (TextView) itemView.findViewById(R.id.room_last_message);
            mTvTime = (TextView) itemView.findViewById(R.id.room_last_time);
            mDividerTop = itemView.findViewById(R.id.chat_list_item_divider_top);
            mDividerBottom = itemView.findViewById(R.id.chat_list_item_divider_bottom);


        }

        /**
         * Fills every view from the item, because a recycled holder still shows the previous row.
         */
        @Override
        public void setData(final ChatList chatList) {
            loadBitmapInImageView(chatList.getIcon(), mImgIcon);
            mTvTitle.setText(chatList.getTitle());
            //要将接受到消息的时间转换为离现在的时间
            mTvTime.setText(DateUtil.getDistanceTime(DateUtil.getDateTime(chatList.getTime()), DateUtil.getDateTime(System.currentTimeMillis())));
            // Message types shown: 1 is text, 3 is voice, 2 is image and 5 is video. Any other
            // value leaves mTvContent as it was.
            if (1 == chatList.getNewMsgType()) {
                mTvContent.setText(chatList.getContent());
            } else if (3 == chatList.getNewMsgType()) {
                mTvContent.setText("【语音消息】");
            } else if (2 == chatList.getNewMsgType()) {
                mTvContent.setText("【图片】");
            } else if (5 == chatList.getNewMsgType()) {
                mTvContent.setText("【视频消息】");
            }
            // System notices (type 5) show only the bottom divider. Other rows show only the top
            // divider.
            if (chatList.getType() == 5) {//设置系统通知的显示样式
                mDividerTop.setVisibility(View.GONE);
                mDividerBottom.setVisibility(View.VISIBLE);
            } else {
                mDividerTop.setVisibility(View.VISIBLE);
                mDividerBottom.setVisibility(View.GONE);
            }


            // The badge appears only for unread items with a positive count. Over 99 it shows
            // "···". A type 5 item shows "···" when the "msgnotice" setting is 0. Otherwise it
            // shows the count, e.g. 7 shows "7".
            if (!chatList.getRead() && chatList.getNewMsgCount() > 0) {
                mImgRedPoint.setVisibility(View.VISIBLE);
                if (chatList.getNewMsgCount() > 99) {
                    mImgRedPoint.setText(String.valueOf("···"));
                } else if (5 == chatList.getType() && SpManager.getInt("msgnotice", 0) == 0) {
                    mImgRedPoint.setText(String.valueOf("···"));
                } else {
                    mImgRedPoint.setText(String.valueOf(chatList.getNewMsgCount()));
                    setText(chatList.getNewMsgCount(), mTvMsgCount);
                }
            } else {
                mImgRedPoint.setVisibility(View.GONE);
            }
            loadBitmapInImageView(chatList.getIcon(), mImgIcon); //加载图片
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHolderItemClickListener != null)
                        mOnHolderItemClickListener.onTypeClick(chatList.getNewMsgType(), getAdapterPosition());
                    // System messages (type 5) open the chat with type 2. All others open with
                    // type 1.
                    int chatType = 1;
                    if(chatList.getType() == 5){//系统消息
                        chatType = 2;
                    }
                    ChatActivity2.startActivity(v.getContext(),chatType,
                            chatList.getTargetUid(), chatList.getConvertsationId(),chatList.getTitle());
                }
            });

            // The position is read when the click happens, so it follows moves made after binding.
            // It can be RecyclerView.NO_POSITION if the row is being removed.
            mTvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.onDel(getAdapterPosition());
                }
            });

        }

        public void setOnDelListener(HistoryItemViewBinder.onSwipeListener mOnDelListener) {
            this.mOnSwipeListener = mOnDelListener;
        }
    }

    public interface onTypeClickListener {
        void onTypeClick(int type, int position);
    }
}
