/*
 * Binds comment rows on a homework: avatar, name, time, star rating, text and a thank button.
 * setData records the bound item id and styles the button from the item's thanked flag. An
 * unthanked button calls thankSister to send the request. On success, that request marks the item
 * thanked and restyles the button, but only if the holder still shows the same item.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskMessageItem;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseTaskMessageViewBinder extends ItemViewBinder<CourseTaskMessageItem
        , CourseTaskMessageViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_task_message, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseTaskMessageItem courseTaskItem) {
        holder.setData(courseTaskItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseTaskMessageItem> {
        private RoundedImageView mImgAvatar;
        private TextView tvThank,tvTime, tvName, tvComment;
        private RatingBar rbFloaer;
        /**
         * Id of the item this holder shows now. The thank callback compares against it because the
         * holder may be recycled for another row while the request is pending.
         */
        private int mBoundId;

        ViewHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            tvThank=itemView.findViewById(R.id.tv_coursetask_message_thank);
            tvTime = itemView.findViewById(R.id.tv_coursetask_message_time);
            tvName = itemView.findViewById(R.id.tv_coursetask_message_name);
            rbFloaer = itemView.findViewById(R.id.rating_coursetask);
            tvComment = itemView.findViewById(R.id.tv_coursetask_message_comment);
        }

        @Override
        public void setData(CourseTaskMessageItem courseTaskItem) {
            mBoundId = courseTaskItem.getId();
            loadBitmapInImageView(courseTaskItem.getSister_avatar(), mImgAvatar);

            tvName.setText(courseTaskItem.getSister_name());
            tvTime.setText(courseTaskItem.getAddtime());
            rbFloaer.setRating(courseTaskItem.getStar());
            tvComment.setText(courseTaskItem.getContent());
            // 1表示感谢过，0表示未感谢过
            if (courseTaskItem.getHas_thank()==1){
                tvThank.setText(" 已答谢 ");
                // -1 is the ARGB int with all bits set, which is opaque white.
                tvThank.setTextColor(-1);
                tvThank.setBackgroundResource(R.drawable.corner3dp_bg_pink);
                // An empty listener replaces the thank handler from an earlier bind, so taps on a
                // thanked item do nothing.
                tvThank.setOnClickListener(v -> {});
            }else {
                tvThank.setText("答谢学姐");
                tvThank.setTextColor(-1371016);
                tvThank.setBackgroundResource(R.drawable.corner3dp_str_pink);
                tvThank.setOnClickListener(v -> {
                    thankSister(courseTaskItem,tvThank);
                });
            }
        }
        /**
         * Sends the thank for this comment. Only a non-null body that reports success marks the
         * item thanked and switches the button to the thanked look. A failed or unsuccessful call
         * leaves it tappable, so the user can try again.
         */
        private void thankSister(CourseTaskMessageItem courseTaskItem,TextView tvThank){
            // Captured before the call so the callback can match it against mBoundId once the
            // response arrives.
            final int coursetaskId = courseTaskItem.getId();
            LyApiHelper.getInstance().thankSisterMessage(coursetaskId
                    , new Callback<BaseResult>() {
                        @Override
                        public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                            BaseResult result = response.body();
                            if (result != null&&result.isSuccess()) {
                                IToast.showShortToast("谢谢啦");
                                // The item is updated even if the holder now shows another row, so
                                // the next bind of this item shows it as thanked.
                                courseTaskItem.setHas_thank(1);
                                // The ids differ when the holder was rebound during the request.
                                // The view then belongs to another row and is left alone.
                                if (mBoundId == coursetaskId) {
                                    tvThank.setText(" 已答谢 ");
                                    tvThank.setTextColor(-1);
                                    tvThank.setBackgroundResource(R.drawable.corner3dp_bg_pink);
                                    tvThank.setOnClickListener(v -> {});
                                }
                            } else {
                                MyLog.print("getMyCourseTaskDetail failed empty");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResult> call, Throwable t) {
                            MyLog.print("getMyCourseTaskDetail failed :::" + t.toString());
                        }
                    });
        }
    }
}
