/*
 * Shows a full-width menu dialog pinned to the screen bottom and reports taps to the host
 * activity. The header, footer and item rows all come from the fragment arguments. onAttach
 * requires the host to implement DialogInteractListener. onCreateView inflates the layout and
 * starts the slide-up animation, and onViewCreated reads the arguments and builds one row per
 * non-empty item. onStart then sizes and places the window. Item taps reach onUserChoice with the
 * type code and the row text, while header and footer taps go through onClick.
 */
package com.telvinix.university.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.utils.MyLog;

/**
 * 封装可显示自定义菜单和header和footer的通用dialog类。
 */
public class PopupDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 数据注意：
     * Bundle  args 须通过setArguments(args) 来传入以下参数：
     * 1.int  "item_type"   ： PopupDialog本身是一个通用的popupDialog,但需要与外部进行交互，通过这个值来区分是交给哪个类处理的。
     * 2.String[] "items_array" ： 传入一个字符串的数组，其中每个元素就是一个item
     * 3.String "item_header" ： 菜单列表的头部内容，如“公告”
     * 4.String "item_footer"：菜单列表的底部内容，如“取消”
     * 5.boolean "is_header_enable" :头部是否显示。
     * 6.boolean "is_footer_enable" :底部是否显示。
     * 若header，footer显示，则点击时会回调onClickHeader，onClickFooter方法
     */

    private DialogInteractListener mOnListener;
    /**
     * Raw strings from "items_array"; null or empty entries stay in the array but get no row.
     */
    private String[] items;
    private TextView mTvHeader;
    private TextView mTvFooter;
    /**
     * Code from "item_type", sent back with every item choice so one listener can tell several
     * menus apart; -1 means it was missing.
     */
    private int mType;

    private boolean isShowHeader = false;
    private boolean isShowFooter = false;
    private View view;


    /**
     * Both onAttach overloads run the same check and cast, so whichever the platform calls,
     * mOnListener is set before any click can arrive; a host that does not implement the listener
     * fails at once with IllegalStateException.
     */
    @Override
    @TargetApi(23)
// 这是23新api，23以前使用onAttach(Activity activity) 方法
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof DialogInteractListener)) {
            MyLog.e("PopupDialog", "fragment所在的Activity必须实现Callbacks接口");
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
        mOnListener = (DialogInteractListener) context;
        MyLog.e("PopupDialog", "context instanceof  DialogInteractListener ==" + (context instanceof DialogInteractListener));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof DialogInteractListener)) {
            MyLog.e("PopupDialog", "fragment所在的Activity必须实现Callbacks接口");
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
        mOnListener = (DialogInteractListener) activity;
        MyLog.e("PopupDialog", "context instanceof  RecordOptionSelectedListener==true");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key may dismiss the menu.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog gets its content, which the fragment sets after this method
        // returns; requesting the feature later throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_modify_menu, container, false);
        mTvHeader = (TextView) view.findViewById(R.id.item_popup_header);
        mTvFooter = (TextView) view.findViewById(R.id.item_popup_footer);
        // The animation is started on the fresh view, so it plays once the view is first drawn.
        slideToUp(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is both the default for a missing key and the rejected value, so callers must pass a
        // real type.
        mType = getArguments().getInt("item_type", -1);

        if (mType == -1) {
            throw new IllegalStateException("PopMenuDialog必须指定type类型,通过 ：bundle.putInt(\"item_type\", \"POP_TYPE_XXXXX\");");
        }

        String headerStr = getArguments().getString("item_header");
        // Visibility goes on the header's parent so the whole header container disappears, not
        // just its text; without the flag the default false hides it.
        boolean isHeaderEnable = getArguments().getBoolean("is_header_enable", false);
        ((ViewGroup) mTvHeader.getParent()).setVisibility(isHeaderEnable ? View.VISIBLE : View.GONE);
        mTvHeader.setText(headerStr);
        mTvHeader.setOnClickListener(this);


        String footerStr = getArguments().getString("item_footer");
        // Same rule as the header: hidden unless "is_footer_enable" is true, and clicks still
        // route through onClick.
        boolean isFooterEnable = getArguments().getBoolean("is_footer_enable", false);
        ((ViewGroup) mTvFooter.getParent()).setVisibility(isFooterEnable ? View.VISIBLE : View.GONE);
        mTvFooter.setText(footerStr);
        mTvFooter.setOnClickListener(this);


        // The array is required, since the loop below reads items.length.
        items = getArguments().getStringArray("items_array");
        LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.layout_popup_menu_item_list);
        // index counts only rows actually added, so rows keep their order at the top of
        // listLayout; items {"A", "", "B"} put A at 0 and B at 1.
        int index = 0;
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                // Inflating with listLayout as parent gives the row the list's layout params, and
                // attachToRoot false leaves adding it to addView below.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_popmenu_iist, listLayout, false);
                tv.setText(items[i]);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnListener!=null){
                            // The row's text is reported rather than its position, so the listener
                            // identifies the choice by its label.
                            mOnListener.onUserChoice(mType,((TextView)v).getText().toString());
                        }
                    }
                });
                listLayout.addView(tv, index++);
            }
        }

    }

    /**
     * The window exists by now, so these attributes override the theme. BOTTOM gravity pins the
     * menu to the screen edge, and the 0x000000 ColorDrawable has zero alpha, which makes the
     * window frame transparent.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = getDialog().getWindow();
        if (dialog != null && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0x000000));

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Width becomes the display width in pixels and height wraps the menu content.
            window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Only the header and footer register this listener; item rows use their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popup_header:
                if (mOnListener != null) {
                    mOnListener.onClickHeader(v);
                }
                break;
            case R.id.item_popup_footer:
                if (mOnListener != null) {
                    mOnListener.onClickFooter(v);
                }
                break;
            default:
                break;
        }
    }


    /**
     * android 在底部显示的动画
     *
     * @param view 执行动画的视图
     */
    private void slideToUp(final View view) {
        // The Y offset starts at 1.0 of the view's own height and ends at 0, so the menu starts
        // one full height lower and rises into place.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        // 200 ms; fill-after keeps the view at its end position once the animation stops.
        slide.setDuration(200);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
