/*
 * Wraps an inflated text box with a counter label, a pick icon and an arrow icon, and keeps the
 * counter and a length cap in step with the typed text. Callers set the type and the length
 * through the chained setters and then call show(). show() writes the first counter text, installs
 * the length filter and attaches the text watcher. After each edit the watcher trims the text back
 * to MaxNum and refreshes the counter through setLeftCount. The arrow's tag, "down" or "up", is
 * shared state that the touch handler, onClick and changeImgArrowState read and flip, together
 * with the icon and the text box's focus.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.utils.Utils;

public class CountableEditText extends RelativeLayout implements View.OnClickListener {
    /**
     * Counter styles that show() and setLeftCount compare TYPES against with equals; any other
     * string leaves the counter text unchanged.
     */
    public static final String PERCENTAGE = "Percentage";
    public static final String SINGULAR = "Singular";
    private Context mContext;
    private int MaxNum;
    private String TYPES;

    private PasteEditText etContent;
    private TextView tvNum;
    private ImageView mImgPick;
    private ImageView mImgArrow;
    private View vLine;
    private OnImageIconClickListener mListener;

    public CountableEditText(Context context) {
        this(context,null);
    }

    public CountableEditText(Context context,  AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // These defaults hold until setType and setLength run, and they only reach the counter and
        // the filter once show() reads them.
        TYPES = PERCENTAGE;
        MaxNum = 100;
        LayoutInflater.from(context).inflate(R.layout.item_edit_text_item,this,true);
        etContent = (PasteEditText) findViewById(R.id.etContent);
        tvNum = (TextView) findViewById(R.id.tvNum);
        mImgPick = (ImageView) findViewById(R.id.imgPick);
        vLine = findViewById(R.id.vLine);
        mImgPick.setOnClickListener(this);
        mImgArrow = (ImageView) findViewById(R.id.imgArrowDown);
        mImgArrow.setOnClickListener(this);
        mImgArrow.setTag("down");
        // A touch forces the tag to "up" so that the toggle that follows always lands on "down",
        // with the down icon and focus requested. Returning false lets the text box still handle
        // the touch itself.
        etContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                mImgArrow.setTag("up");
                changeImgArrowState();
                return false;
            }
        });
    }

    /**
     * Flips the arrow between two states: from "down" to "up" with the up icon and focus cleared,
     * and otherwise back to "down" with the down icon and focus requested. Any tag other than
     * "down" is handled like "up".
     */
    private void changeImgArrowState(){
        if("down".equals(mImgArrow.getTag())){
            mImgArrow.setTag("up");
            mImgArrow.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_arrow_up));
            etContent.clearFocus();
        }else{
            mImgArrow.setTag("down");
            mImgArrow.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_arrow_down));
            etContent.requestFocus();
        }
    }

    public CountableEditText show() {
        if (TYPES.equals(SINGULAR)) {
            tvNum.setText(String.valueOf(MaxNum));
        }else if(TYPES.equals(PERCENTAGE)){
            tvNum.setText(getResources().getString(R.string.course_task_edit_count, 0, MaxNum));
        }
        // The filter caps the raw character count at MaxNum. Because the watcher is only added
        // here, edits made before show() are neither trimmed nor counted.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MaxNum)});
        etContent.addTextChangedListener(mTextWatcher);
        return this;
    }

    public CountableEditText setLineColor(String colorText){
        vLine.setBackgroundColor(Color.parseColor(colorText));
        return this;
    }

    public CountableEditText setType(String types){
        TYPES = types;
        return this;
    }

    public CountableEditText setLength(int num){
        MaxNum = num;
        return this;
    }

    public CountableEditText setEtHint(String hint){
        etContent.setHint(hint);
        return this;
    }

    public CountableEditText setEtMinHeight(int px){
        etContent.setMinHeight(px);
        return this;
    }

    public void moveToEnd(){
        etContent.setSelection(etContent.getText().length());
    }

    public String getText() {
        return etContent.getText().toString();
    }

    public void setText(String s) {
        etContent.setText(s);
    }

    public void setEtContent(PasteEditText etContent) {
        this.etContent = etContent;
    }

    /**
     * SINGULAR shows what is left, so MaxNum 100 with 30 counted characters gives "70". PERCENTAGE
     * passes both numbers, here 30 and 100, to the course_task_edit_count format.
     */
    private void setLeftCount() {
        if (TYPES.equals(SINGULAR))
            tvNum.setText(String.valueOf((MaxNum - getInputCount())));
        else if (TYPES.equals(PERCENTAGE)) {
            tvNum.setText(getResources().getString(R.string.course_task_edit_count, getInputCount(), MaxNum));
        }
    }

    /**
     * Counts the text returned by Utils.replaceBlank, so whatever that call strips is not counted
     * against MaxNum.
     */
    private long getInputCount() {
        return calculateLength(Utils.replaceBlank(etContent.getText().toString()));
    }

    /**
     * 统计输入字符数
     */
    public static long calculateLength(CharSequence c) {
        // Null or empty input counts as 0.
        if(TextUtils.isEmpty(c)){
            return 0;
        }
        double len = 0;
        // Both branches add 1, so each char counts once whatever its value: "ab" plus one CJK char
        // gives 3, and the rounding leaves such whole counts unchanged.
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }

    public OnImageIconClickListener getmListener() {
        return mListener;
    }

    public void setOnImageIconClickListener(OnImageIconClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.imgArrowDown){
            toggleSoftInput(mContext);
            changeImgArrowState();
        } else{
            // Any click other than the arrow's, which here means the pick icon, goes to the
            // listener. With no listener, or a false return, nothing else changes.
            boolean reset = false;
            if (mListener != null) {
                reset = mListener.onImageIconClick(v);
            }
            // A true return puts the arrow in the "up" state without toggling the keyboard, unlike
            // a click on the arrow itself.
            if(reset){
                mImgArrow.setTag("up");
                mImgArrow.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_arrow_up));
                etContent.clearFocus();
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // The watcher is removed while trimming so the deletions below do not re-enter this
            // method, and it is added back before the counter refresh.
            etContent.removeTextChangedListener(mTextWatcher);
            // Each pass deletes the char before the cursor until the count fits. For example, with
            // MaxNum 3 and "abcd" with the cursor at 4, the range 3 to 4 is deleted, leaving
            // "abc".
            while (calculateLength(Utils.replaceBlank(s.toString())) > MaxNum) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            etContent.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    /**
     * Toggles the soft keyboard only when the input method manager reports itself active;
     * otherwise the call does nothing.
     */
    public void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface OnImageIconClickListener {
        /**
         * @return 返回 true 时复位箭头并清除输入框焦点
         */
        boolean onImageIconClick(View v);
    }
}
