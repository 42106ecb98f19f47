/*
 * Base ViewHolder for multi-type rows with shared helpers. It formats chat times, loads images
 * through Glide, and sets text only when the value is non-empty. It also fills string-resource
 * templates with one or two arguments and finds the Activity behind a view. The item view's
 * Context is held through a SoftReference, and image loading is skipped once that context has been
 * cleared.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.SoftReference;

public abstract class BaseMultiViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Soft reference to the item view's Context; it is only checked for null before loading
     * images, and the load itself uses MainContext.
     */
    private SoftReference<Context> contextSoft;

    public BaseMultiViewHolder(View itemView) {
        super(itemView);
        contextSoft = new SoftReference<Context>(itemView.getContext());
    }

    public void showChatTime(TextView mtvTime,ChatMessage chatMessage) {
        // An empty last-message time is passed as "0", so the comparison still runs with a
        // fallback value.
        boolean isShow = DateUtil.shouldShowTime(chatMessage.getAddTime(),
                TextUtils.isEmpty(chatMessage.getLatstMsgTime()) ? "0"
                        : chatMessage.getLatstMsgTime());
        if (isShow) {
            mtvTime.setVisibility(View.VISIBLE);
            mtvTime.setText(DateUtil.getNewChatTime(DateUtil.convertUnixTime2Long(chatMessage.getAddTime())));
        } else {
            // GONE rather than INVISIBLE, so rows whose time is hidden take no space for it.
            mtvTime.setVisibility(View.GONE);
        }
    }
    public void showChatTime(TextView mtvTime,String itemTime) {
        // An empty time leaves the view unchanged, so a recycled row keeps its old text unless the
        // caller clears it first.
        if(!TextUtils.isEmpty(itemTime)) {
            mtvTime.setText(DateUtil.getNewChatTime(DateUtil.convertUnixTime2Long(itemTime)));
        }
    }
    public abstract void setData(T t);
    public void loadBitmapInImageView(String payload, ImageView imageView){
        if (null != contextSoft.get()){
            try {
                // Glide caches the image on disk and in memory. The default course drawable is
                // used while loading and when loading fails. Any exception is logged and leaves
                // the ImageView as it was.
                Glide.with(MainContext.getInstance())
                        .load(payload)
                        .centerCrop()
                        .error(R.drawable.default_course_image)
                        .placeholder(R.drawable.default_course_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(imageView);
            }catch (Exception e) {
                MyLog.print("BaseMultiViewHolder --- loadBitmapInImageView() load error exception ::: " + e.toString());
            }
        }
    }
    public void setText(String string, TextView textView) {
        // A null or empty string is skipped, so the previous text stays.
        if (!TextUtils.isEmpty(string))
            textView.setText(string);
    }

    public void setText(int string, TextView textView) {
        // The numeric overloads convert to String first; a value such as 0 becomes "0", which is
        // not empty and is therefore shown.
        setText(String.valueOf(string), textView);
    }

    public void setText(long string, TextView textView) {
        setText(String.valueOf(string), textView);
    }

    public void setText(double string, TextView textView) {
        setText(String.valueOf(string), textView);
    }

    /**
     * Fills the resource template with one or two arguments turned into strings. Any other count,
     * and a null array, only logs a message and leaves the text unchanged.
     */
    public void setTextExpression(TextView textView, int res, Object ...strings){
        if (strings != null){
            if (strings.length == 1){
                textView.setText(textView.getResources().getString(res, String.valueOf(strings[0])));
            }else if (strings.length == 2){
                textView.setText(textView.getResources().getString(res, String.valueOf(strings[0]), String.valueOf(strings[1])));
            }else {
                MyLog.print("BaseMultiViewHolder --- setTextExpression() out of max length");
            }
        }else {
            MyLog.print("BaseMultiViewHolder --- setTextExpression() strings == null");
        }
    }



    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Walks down the ContextWrapper chain until an Activity is found. It returns null when the
        // chain ends at a context that is neither an Activity nor a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
