/*
 * Deprecated binder for audio task rows. It shows the clip length and wires the play icon to a
 * voice player for the item's audio URL. The player's hooks switch the icon image and the prompt
 * text.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.chat.ChatVoicePlayClickListener;

import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class CourseTaskAudioItemViewBinder extends ItemViewBinder<CourseTaskAudioItem, CourseTaskAudioItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_task_audio_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseTaskAudioItem courseTaskAudioItem) {
        holder.setData(courseTaskAudioItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseTaskAudioItem> {

        private ImageView mImgIcon;// 播放图标
        private ImageView mImgDel;
        private TextView mTvPrompt;
        private TextView mTvLength;
        private ViewGroup mViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = (ImageView) itemView.findViewById(R.id.course_task_img_play);
            mImgDel = (ImageView) itemView.findViewById(R.id.course_task_edit_img_delete);
            mTvPrompt = (TextView) itemView.findViewById(R.id.course_task_txt_prompt);
            mTvLength = (TextView) itemView.findViewById(R.id.course_task_txt_length);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.course_task_audio_group);
        }

        @Override
        public void setData(CourseTaskAudioItem courseTaskAudioItem) {
            // The (int) cast drops any fractional part before display, so a length of 12.7 shows
            // as 12.
            setText(String.valueOf((int) courseTaskAudioItem.getLength()), mTvLength);
            String url = courseTaskAudioItem.getAudioUrl();
            // A new listener is created on each bind, tied to this row's URL and icon, so a
            // recycled row never plays its previous item's audio.
            mImgIcon.setOnClickListener(new VoicePLayClickListener(url, mImgIcon));
            mImgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Non-static inner class, so it can reach the holder's mTvPrompt and mImgIcon; its two
         * overrides change only how the row looks.
         */
        class VoicePLayClickListener extends ChatVoicePlayClickListener {
            private ImageView mImgView;

            public VoicePLayClickListener(String url, ImageView v) {
                super(url, v.getContext());
                this.mImgView = v;
            }

            /**
             * showAnimation and stopAnimation mirror each other: each one sets both the icon and
             * the prompt, so whichever hook runs last decides what the row shows.
             */
            @Override
            public void showAnimation() {
                // mImgView and mImgIcon are the same view here, because setData passes mImgIcon
                // in; the resources are read from mImgIcon's context either way.
                mImgView.setImageDrawable(mImgIcon.getContext().getResources().getDrawable(R.drawable.icon_course_play));
                setText(mTvPrompt.getContext().getResources().getString(R.string.course_task_play_audio), mTvPrompt);
            }

            @Override
            public void stopAnimation() {
                setText(mTvPrompt.getContext().getResources().getString(R.string.course_task_pause_audio), mTvPrompt);
                mImgView.setImageDrawable(mImgIcon.getContext().getResources().getDrawable(R.drawable.icon_course_suspend));
            }
        }
    }
}
