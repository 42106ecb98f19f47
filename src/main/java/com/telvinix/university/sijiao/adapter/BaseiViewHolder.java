/*
 * Base RecyclerView holder that binds ButterKnife fields on construction and gives subclasses
 * several helpers. These cover chat-time display, Glide image loading, typed text setters and
 * formatted resource text. Subclasses supply setData for their item type.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.SoftReference;

/**
 *
 * 描述：基础的ViewHolder视图
 */
public abstract class BaseiViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Serves only as a gate: loadBitmapInImageView returns early once this is cleared, though
     * Glide itself is given the MainContext instance.
     */
    private SoftReference<Context> contextSoft;

    /**
     *
     * the constructor of ViewHolder
     * @param itemView
     */
    public BaseiViewHolder(View itemView) {
        super(itemView);
        // Runs inside super(itemView) of each subclass, so @BindView fields are filled before the
        // subclass constructor body continues.
        ButterKnife.bind(this, itemView);
        contextSoft = new SoftReference<>(itemView.getContext());
    }

    public abstract void setData(T t);

    public void showChatTime(TextView mtvTime, ChatMessage chatMessage) {
        // An empty last message time is passed as "0". DateUtil.shouldShowTime then decides
        // whether this message gets a visible time label or the view is hidden with GONE.
        if (DateUtil.shouldShowTime(chatMessage.getAddTime(),
                TextUtils.isEmpty(chatMessage.getLatstMsgTime()) ?
                        "0" : chatMessage.getLatstMsgTime())) {
            mtvTime.setVisibility(View.VISIBLE);
            mtvTime.setText(DateUtil.getNewChatTime(DateUtil.convertUnixTime2Long(chatMessage.getAddTime())));
        } else {
            mtvTime.setVisibility(View.GONE);
        }
    }
    public void showChatTime(TextView mtvTime, String itemTime) {
            // Always sets the text and leaves visibility as it is, unlike the ChatMessage
            // overload.
            mtvTime.setText(DateUtil.getNewChatTime(DateUtil.convertUnixTime2Long(itemTime)));
    }

    /**
     * 异步载入图片数据
     * @param image_url
     * @param imageView
     */
    public void loadBitmapInImageView(String image_url, final ImageView imageView) {
        Context mContext = contextSoft.get();
        if (mContext == null) {
            return;
        }
        try {
            // Using the application-wide context ties the request to the app rather than to one
            // screen. A failed load falls back to ic_launcher, and RESULT caches the transformed
            // image on disk.
            Glide.with(MainContext.getInstance())
                    .load(image_url)
                    .fitCenter()
                    .error(R.mipmap.ic_launcher)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (Exception e) {
            MyLog.print("BaseMultiViewHolder --- loadBitmapInImageView() load error exception ::: " + e.toString());
        }
    }

    public void setText(String string, TextView textView) {
        textView.setText(string);
    }
    public void setText(int string, TextView textView) {
        // Numbers go through String.valueOf, so 3.0 shows as "3.0" and 7L shows as "7".
        setText(String.valueOf(string), textView);
    }
    public void setText(long string, TextView textView) {
        setText(String.valueOf(string), textView);
    }
    public void setText(double string, TextView textView) {
        setText(String.valueOf(string), textView);
    }
    public void setTextExpression(TextView textView, int res, Object... strings) {
        // Only one or two arguments are formatted, each turned into a String first: {5, "a"}
        // becomes getString(res, "5", "a"). Three or more arguments, or a null array, only log and
        // leave the text as it was.
        if (strings != null) {
            if (strings.length == 1) {
                textView.setText(textView.getResources().getString(res, String.valueOf(strings[0])));
            } else if (strings.length == 2) {
                textView.setText(textView.getResources().getString(res, String.valueOf(strings[0]), String.valueOf(strings[1])));
            } else {
                MyLog.print("BaseMultiViewHolder --- setTextExpression() out of max length");
            }
        } else {
            MyLog.print("BaseMultiViewHolder --- setTextExpression() strings == null");
        }
    }
    private void setTextExpression(TextView textView, int res, String strings) {
        textView.setText(textView.getResources().getString(res, strings));
    }
    private void setTextExpression(TextView textView, int res, String string1, String string2) {
        textView.setText(textView.getResources().getString(res, string1, string2));
    }

}
