/*
 * A bottom bar of four tabs. The constructor inflates the layout into this RelativeLayout, finds
 * each tab's group, icon and label, and makes this view the click handler of all four groups. A
 * click records the tab's index, reports it to the optional listener, marks the bottom container
 * as shown and recolours the labels and icons. Callers add Tab descriptors with addItem and then
 * call initialize, which picks out the views tagged "text" and "audio". hideBottomContainer clears
 * the selection state.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvinix.university.R;

import java.util.ArrayList;

/**
 * Acts as its own OnClickListener, so one onClick method serves all four tab groups and tells them
 * apart by view id.
 */
public class BottomPopInputView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mBottomViewContainer;

    //状态记录
    private boolean isShowBottomContainer;

    private View mCurrentView;

    //私有变量
    private int mCurrentTab = -1;
    private ViewGroup mGroupTab1;
    private ViewGroup mGroupTab2;
    private ViewGroup mGroupTab3;
    private ViewGroup mGroupTab4;
    private AppCompatImageView mTabIcon1;
    private AppCompatTextView mTabText1;
    private AppCompatImageView mTabIcon2;
    private AppCompatTextView mTabText2;
    private AppCompatImageView mTabIcon3;
    private AppCompatTextView mTabText3;
    private AppCompatImageView mTabIcon4;
    private AppCompatTextView mTabText4;

    /**
     * Descriptors added through addItem, kept in insertion order. initialize is the only method
     * here that reads them.
     */
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    /**
     * Set by initialize from the Tab tagged "text". It stays null if no such Tab was added.
     */
    private View mTextInputView;
    /**
     * Set by initialize from the Tab tagged "audio". It stays null if no such Tab was added.
     */
    private View mAudioInputView;

    //事件监听区
    public OnTabSelectListener mOnTabSelectListener = null;

    public BottomPopInputView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout with attachToRoot true, so its views become children of this
     * RelativeLayout. initViews must run afterwards because it finds those children by id.
     */
    public BottomPopInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_live_bottom_popup_, this, true);

        initViews();
    }

    private void initViews() {
        mGroupTab1 = findViewById(R.id.bottom_popup_tab_1);
        mGroupTab2 = findViewById(R.id.bottom_popup_tab_2);
        mGroupTab3 = findViewById(R.id.bottom_popup_tab_3);
        mGroupTab4 = findViewById(R.id.bottom_popup_tab_4);
        // Listeners are bound before the icons and labels are looked up. No click can arrive while
        // the constructor is still running, so this order causes no problem.
        bindTabSelectListeners();

        mTabIcon1 = (AppCompatImageView)findViewById(R.id.bottom_popup_tab1_icon);
        mTabText1 = (AppCompatTextView)findViewById(R.id.bottom_popup_tab1_text);
        mTabIcon2 = (AppCompatImageView)findViewById(R.id.bottom_popup_tab2_icon);
        mTabText2 = (AppCompatTextView)findViewById(R.id.bottom_popup_tab2_text);
        mTabIcon3 = (AppCompatImageView)findViewById(R.id.bottom_popup_tab3_icon);
        mTabText3 = (AppCompatTextView)findViewById(R.id.bottom_popup_tab3_text);
        mTabIcon4 = (AppCompatImageView) findViewById(R.id.bottom_popup_tab4_icon);
        mTabText4 = (AppCompatTextView) findViewById(R.id.bottom_popup_tab4_text);
    }

    /**
     * Must be called after every addItem call, because it reads mTabs only once. If two Tabs share
     * a tag, the later one wins. Tabs with any other tag or a null tag are ignored.
     */
    public void initialize(){//初始化组件
        if(mTabs.size() >0){
            for(Tab tab : mTabs){
                // Calling equals on the literal keeps a null tag from throwing.
                if("text".equals(tab.getTag())){
                    mTextInputView = tab.getRelativeView();
                }else if("audio".equals(tab.getTag())){
                    mAudioInputView = tab.getRelativeView();
                }
            }
        }
    }

    private void bindTabSelectListeners(){
        mGroupTab1.setOnClickListener(this);
        mGroupTab2.setOnClickListener(this);
        mGroupTab3.setOnClickListener(this);
        mGroupTab4.setOnClickListener(this);
    }

    /**
     * Repaints all four labels and icons from mCurrentTab, giving the selected label colorPrimary
     * and the others text_middle_grey. Only indices 0 and 1 swap an icon for a highlighted
     * variant. For 2, 3 and -1, every label is grey and the icons are the same unselected set.
     */
    private void handleTabSelectUIChanged(){
        if(mCurrentTab == 0){
            mTabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mTabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabIcon1.setImageResource(R.drawable.icon_sound_record);
            mTabIcon2.setImageResource(R.drawable.icon_word);
            mTabIcon3.setImageResource(R.drawable.icon_material);
            mTabIcon4.setImageResource(R.drawable.icon_live_more);
        }else if(mCurrentTab == 1){
            mTabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mTabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabIcon1.setImageResource(R.drawable.icon_sound_record_grey);
            mTabIcon2.setImageResource(R.drawable.icon_word_pink);
            mTabIcon3.setImageResource(R.drawable.icon_material);
            mTabIcon4.setImageResource(R.drawable.icon_live_more);
        }else if(mCurrentTab == 2){
            mTabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabIcon1.setImageResource(R.drawable.icon_sound_record_grey);
            mTabIcon2.setImageResource(R.drawable.icon_word);
            mTabIcon3.setImageResource(R.drawable.icon_material);
            mTabIcon4.setImageResource(R.drawable.icon_live_more);
        }else if(mCurrentTab == 3){
            mTabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabIcon1.setImageResource(R.drawable.icon_sound_record_grey);
            mTabIcon2.setImageResource(R.drawable.icon_word);
            mTabIcon3.setImageResource(R.drawable.icon_material);
            mTabIcon4.setImageResource(R.drawable.icon_live_more);
        } else {
            mTabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle_grey));
            mTabIcon1.setImageResource(R.drawable.icon_sound_record_grey);
            mTabIcon2.setImageResource(R.drawable.icon_word);
            mTabIcon3.setImageResource(R.drawable.icon_material);
            mTabIcon4.setImageResource(R.drawable.icon_live_more);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bottom_popup_tab_1:
                mCurrentTab = 0;
                if(mOnTabSelectListener!=null) mOnTabSelectListener.onTabSelect(v,0);
                break;
            case R.id.bottom_popup_tab_2:
                mCurrentTab = 1;
                if(mOnTabSelectListener!=null) mOnTabSelectListener.onTabSelect(v,1);
                break;
            case R.id.bottom_popup_tab_3:
                mCurrentTab = 2;
                if(mOnTabSelectListener!=null) mOnTabSelectListener.onTabSelect(v,2);
                break;
            case R.id.bottom_popup_tab_4:
                mCurrentTab = 3;
                if(mOnTabSelectListener!=null) mOnTabSelectListener.onTabSelect(v,3);
                break;
        }
        // A click on any of the four groups sets an index from 0 to 3, so this marks the container
        // as shown. For an id outside the switch, the previous index is left in place.
        if(mCurrentTab != -1) isShowBottomContainer = true;
        handleTabSelectUIChanged();
    }

    public boolean isShowBottomContainer(){
        return isShowBottomContainer;
    }

    /**
     * Resets the selection to -1 and the flag to false, but only while the flag is set. It does
     * not call handleTabSelectUIChanged, so labels and icons keep their last colours until the
     * next click.
     */
    public void hideBottomContainer(){
        if(isShowBottomContainer){
            mCurrentTab = -1;
            isShowBottomContainer = false;
        }
    }

    public OnTabSelectListener getmOnTabSelectListener() {
        return mOnTabSelectListener;
    }

    public void setmOnTabSelectListener(OnTabSelectListener mOnTabSelectListener) {
        this.mOnTabSelectListener = mOnTabSelectListener;
    }

    /**
     * Appends without checking for duplicates and returns this so calls can be chained, e.g.
     * view.addItem(a).addItem(b).
     */
    public BottomPopInputView addItem(Tab tab){
        mTabs.add(tab);
        return this;
    }

    /**
     * index is 0 for the first tab through 3 for the fourth, matching mCurrentTab.
     */
    public interface OnTabSelectListener{
        void onTabSelect(View v, int index);
    }

    /**
     * Holds one tab's content text, drawable id, related view and tag. Within this class, only the
     * tag and the related view are read, by initialize.
     */
    public static class Tab{
        private String content;
        private int drawableId;
        private View relativeView ;
        private String tag ;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }


        public View getRelativeView() {
            return relativeView;
        }

        public void setRelativeView(View relativeView) {
            this.relativeView = relativeView;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

}
