/*
 * Binds CourseQAListview question-and-answer entries into rows showing avatar, time, name, parent
 * text, content and a praise count with its selected state. A tap on the row goes to a listener
 * the caller sets, and a tap on the avatar opens ChatFriendDetailInfoActivity for that user. A tap
 * on the praise area sends a toggle request; on success it flips the item's has_praise and shows
 * the server's count, but only if the holder still shows that item. mBoundItem, updated in
 * setData, is what lets the async callback detect that the holder was recycled.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;
import com.telvinix.university.bean.PraiseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.drakeet.multitype.ItemViewBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseQAListviewViewBinder extends ItemViewBinder<CourseQAListview, CourseQAListviewViewBinder.ViewHolder> {
    public ItemOnclickListener getItemOnclickListener() {
        return itemOnclickListener;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    /**
     * Only the setter assigns it, and every row click calls it, so it must be set before rows can
     * be tapped.
     */
    ItemOnclickListener itemOnclickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_course_qa_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CourseQAListview courseQAListview) {
        holder.setData(courseQAListview);
        // Replaced on every bind so the listener captures the item now in this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclickListener.onItemClick(courseQAListview);
            }
        });
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseQAListview> {
        @BindView(R.id.layout_item_course_discuss_usr_header)
        public RoundedImageView mImgAvatar;
        @BindView(R.id.layout_item_course_discuss_img_zan)
        public ImageView mImgPraise;
        @BindView(R.id.layout_item_course_discuss_usr_name)
        public TextView mTvName;
        @BindView(R.id.layout_item_course_discuss_time)
        public TextView mTvTime;
        @BindView(R.id.layout_item_course_discuss_parent)
        public TextView mTvParent;
        @BindView(R.id.layout_item_course_discuss_content)
        public TextView mTvContent;
        @BindView(R.id.layout_item_course_discuss_tv_zan)
        public TextView mTvPraise;
        @BindView(R.id.praise)
        public RelativeLayout praise;
        /**
         * The item most recently passed to setData; callbacks compare against it by reference to
         * tell whether this holder still shows their item.
         */
        private CourseQAListview mBoundItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void setData(final CourseQAListview courseQAListview) {
            mBoundItem = courseQAListview;
            // Shows the default avatar while loading and on error, center-crops the image, and
            // skips the disk cache while keeping the memory cache.
            Glide.with(MainContext.getInstance())
                    .load(courseQAListview.getAvatar())
                    .centerCrop()
                    .error(R.drawable.default_account_avatar)
                    .placeholder(R.drawable.default_account_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(mImgAvatar);

            showChatTime(mTvTime, courseQAListview.getTime());
            setText(courseQAListview.getName(), mTvName);
            setText(courseQAListview.getParent(), mTvParent);
            setText(courseQAListview.getContent(), mTvContent);
            // The count goes through String.valueOf, so 7 shows as "7".
            setText(String.valueOf(courseQAListview.getPraiseCount()), mTvPraise);
            // The icon is selected only when has_praise is exactly 1; any other value leaves it
            // unselected.
            mImgPraise.setSelected(courseQAListview.has_praise == 1);

            mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the row to be inflated from an Activity context; any other
                    // context type throws ClassCastException.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(), courseQAListview.getUid());
                }
            });


            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the desired new state: has_praise 1 sends 0 (remove praise), any other
                    // value sends 1.
                    LyApiHelper.getInstance().praiseQA(courseQAListview.getId(), courseQAListview.has_praise == 1 ? 0 : 1, new Callback<PraiseResult>() {
                        @Override
                        public void onResponse(Call<PraiseResult> call, Response<PraiseResult> response) {
                            PraiseResult result = response.body();

                            if (result != null && result.isSuccess()) {
                                // The local flag changes only after the server confirms, and the
                                // count comes from result.num rather than a local increment or
                                // decrement.
                                courseQAListview.has_praise = courseQAListview.has_praise == 1 ? 0 : 1;
                                // If the holder was rebound while the request ran, the model is
                                // still updated but the view is left alone; the next setData for
                                // that item shows the new state.
                                if (mBoundItem == courseQAListview) {
                                    mImgPraise.setSelected(courseQAListview.has_praise == 1);
                                    setText(String.valueOf(result.num), mTvPraise);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PraiseResult> call, Throwable t) {
                            // Failure only logs, so has_praise and the view keep their previous
                            // state.
                            MyLog.e("zhx", "");
                        }
                    });
                }
            });
        }
    }
}
