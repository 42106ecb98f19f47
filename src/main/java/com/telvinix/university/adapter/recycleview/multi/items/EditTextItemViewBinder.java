/*
 * Binds a text field whose length, as measured by CountableEditText.calculateLength, is capped at
 * the item's maximum. Each bind swaps in a fresh TextWatcher. That watcher trims overflow back
 * from the cursor, copies the text into the item and reports the resulting length to the binder's
 * TaskEditTextWatcher, which also hears focus changes. The binder keeps the last holder it created
 * so callers can open or close the keyboard for it.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.view.CountableEditText;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 带字数上限的输入框 viewbinder
 */
public class EditTextItemViewBinder extends ItemViewBinder<EditTextItem, EditTextItemViewBinder.ViewHolder> {

  class ViewHolder extends BaseMultiViewHolder<EditTextItem> {

    private EditText mEditView;

    private TextWatcher mItemWatcher;

    public void requestFocus() {
      showKeyboard(mEditView);
      mEditView.requestFocus();
    }

    public void clearFocus() {
      hideKeyboard((Activity) mEditView.getContext());
      mEditView.clearFocus();
    }

    ViewHolder(View itemView) {
      super(itemView);
      mEditView = (EditText) itemView.findViewById(R.id.edit_view);
    }

    @Override
    public void setData(EditTextItem editTextItem) {

      // Detaching first stops the old watcher, which still refers to the previous item, from
      // running on the setText below and writing this item's text into that item.
      if (mItemWatcher != null) {
        mEditView.removeTextChangedListener(mItemWatcher);
      }

      // Empty content clears the field's current text.
      if (!TextUtils.isEmpty(editTextItem.getContent())) {
        mEditView.setText(editTextItem.getContent());
      } else {
        mEditView.setText("");
      }

      // The watcher is added only after setText, so filling the field on bind neither calls back
      // nor rewrites the item.
      mItemWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          editStart = mEditView.getSelectionStart();
          editEnd = mEditView.getSelectionEnd();

          if (CountableEditText.calculateLength(s.toString()) > editTextItem.getMax()) {
            // 超出上限时从光标处向前删除，直到长度不超过上限
            while (CountableEditText.calculateLength(s.toString()) > editTextItem.getMax()) {
              // Example: max 10, calculateLength gives 12, and the caret is at 12 with no
              // selection. If each removed character lowers the length by one, pass one deletes
              // 11..12 and pass two deletes 10..11, stopping at 10. With a selection, the first
              // pass removes the selected range plus the character before it.
              s.delete(editStart - 1, editEnd);
              editStart--;
              editEnd--;
            }

            if (mTextWatcher != null) {

              mTextWatcher.afterTextChanged(editTextItem.getMax());
            }
          } else {

            if (mTextWatcher != null) {

              // Below the limit this reports s.length(), the raw character count, not the
              // calculateLength value.
              mTextWatcher.afterTextChanged(s.length());
            }
          }

          // This runs on every change, so the item always holds the trimmed text and a rebind
          // restores it.
          editTextItem.setContent(s.toString());
        }
      };
      mEditView.addTextChangedListener(mItemWatcher);

      mEditView
              .setOnFocusChangeListener(
                      new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                          if (mTextWatcher != null) {
                            mTextWatcher.onFocusChanged(hasFocus);
                          }
                        }
                      });
    }


    private void hideKeyboard(Activity context) {
      InputMethodManager manager = (InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE);

      // The hide request is skipped when the window's softInputMode equals
      // SOFT_INPUT_STATE_HIDDEN. It also needs a focused view to supply the window token.
      if (context.getWindow().getAttributes().softInputMode
              != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
        if (context.getCurrentFocus() != null) {
          manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }

    private void showKeyboard(View view) {
      Activity activity = getActivityFromView(view);
      if (activity != null) {
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager != null) {
          // An implicit show is requested unless softInputMode already equals
          // SOFT_INPUT_STATE_VISIBLE. With no activity or no manager, nothing happens.
          if (activity.getWindow().getAttributes().softInputMode
                  != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
          }
        }
      }
    }
  }

  /**
   * This is set in onCreateViewHolder, so it refers to the most recently created holder.
   * showKeyboard and hideKjeyborad act on that holder and need one to have been created first.
   */
  ViewHolder mHolder;

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.layout_edit_item, parent, false);
    mHolder = new ViewHolder(root);
    return mHolder;
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EditTextItem editTextItem) {
    holder.setData(editTextItem);
  }

  /**
   * This is shared by every holder of this binder and read at callback time, so setting it later
   * still reaches existing rows.
   */
  private TaskEditTextWatcher mTextWatcher;

  public TaskEditTextWatcher getmTextWatcher() {
    return mTextWatcher;
  }

  public void setmTextWatcher(TaskEditTextWatcher mTextWatcher) {
    this.mTextWatcher = mTextWatcher;
  }

  public void showKeyboard() {
    mHolder.requestFocus();
  }

  public void hideKjeyborad() {
    mHolder.clearFocus();
  }


  public interface TaskEditTextWatcher {
    /**
     * 文本变化回调，返回当前长度，超出上限时返回上限值
     */
    void afterTextChanged(int maxSelectable);

    /**
     * 输入框焦点变化回调
     */
    void onFocusChanged(boolean hasFocus);
  }
}
