/*
 * Shows a score event as a card with its time and message. When an event of type 1 is tapped, it
 * opens the credit detail screen for the saved user. The binder inflates the card and passes each
 * event to ViewHolder.setData. The message is styled through Utils.setScoreTextStyle when that
 * returns a result, and is set as plain text otherwise.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetScoreMotionResult;
import com.telvinix.university.sijiao.adapter.BaseiViewHolder;
import com.telvinix.university.ui.CreditDetailActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

public class ScoreEventBinderViewBinder extends ItemViewBinder<GetScoreMotionResult.ScoreEvent, ScoreEventBinderViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_score_event_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GetScoreMotionResult.ScoreEvent scoreEvent) {
        holder.setData(scoreEvent);
    }

    /**
     * The holder extends BaseiViewHolder from the sijiao adapter package rather than
     * BaseMultiViewHolder, and setText comes from there.
     */
    static class ViewHolder extends BaseiViewHolder<GetScoreMotionResult.ScoreEvent> {
        private CardView mCardView;
        private TextView mTvTime;
        private TextView mTvMessage;

        ViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.cardview);
            mTvTime = itemView.findViewById(R.id.item_time);
            mTvMessage = itemView.findViewById(R.id.item_text);
        }

        @Override
        public void setData(GetScoreMotionResult.ScoreEvent scoreEvent) {

            setText(scoreEvent.getTime(), mTvTime);
            // The message, colorPrimary and 60 are passed to the styling helper, and a null return
            // is the signal to fall back to plain text.
            SpannableStringBuilder textScore = Utils.setScoreTextStyle(scoreEvent.getMsg(), R.color.colorPrimary, 60);
            if (textScore != null) {
                // The styled result is set directly so its spans reach the view.
                mTvMessage.setText(textScore);
            } else {
                setText(scoreEvent.getMsg(), mTvMessage);
            }


            // Only type 1 reacts, and taps on other types do nothing. The uid is read from
            // SpManager at tap time, not from the event.
            mCardView.setOnClickListener(v -> {
                if (scoreEvent.getType() == 1) {
                    CreditDetailActivity.launch(v.getContext(), SpManager.getSavedUid());
                }
            });
        }
    }
}
