/*
 * Renders a section header with a scrolling type name and an optional action label. The binder
 * passes its listener to each holder only when the holder is created, so
 * setmOnHolderItemClickListener must be called before the list creates rows. When the action text
 * is non-empty and the name equals one of two string resources, the label gets a trailing icon.
 * Tapping that label then opens ListActivity with a page type and title. For any other name a tap
 * does nothing.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.TypeDivider;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.view.FocusedTextView;

import me.drakeet.multitype.ItemViewBinder;

public class TypeDividerViewBinder extends ItemViewBinder<TypeDivider, TypeDividerViewBinder.ViewHolder> {
    /**
     * This field is read only in onCreateViewHolder, so changing it later does not reach holders
     * that already exist.
     */
    private OnTypeClickListener mOnHolderItemClickListener;

    public interface OnTypeClickListener {
        void onTypeClick(View view);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.layout_holder_type_bar, parent, false);
        return new ViewHolder(root,mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TypeDivider typeDivider) {
        // The item's type name and its show-all text are passed straight through, and an empty
        // show-all text hides the action.
        holder.setData(typeDivider.getTyneName(),typeDivider.getShowALl());
    }

    public OnTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    public void setmOnHolderItemClickListener(OnTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View mTopView ;
        private FocusedTextView mTvTypeName;
        private TextView mTvDo ;
        private TypeDividerViewBinder.OnTypeClickListener mOnHolderItemClickListener;

        /**
         * This constructor delegates first so that the views and click wiring exist, and then it
         * stores the listener.
         */
        ViewHolder(View itemView ,TypeDividerViewBinder.OnTypeClickListener itemClickListener ) {
            this(itemView);
            mOnHolderItemClickListener = itemClickListener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mTopView =   itemView.findViewById(R.id.marginTop_view);
            mTvTypeName = itemView.findViewById(R.id.layout_holder_type);
            mTvDo = itemView.findViewById(R.id.layout_holder_show_all);
            // The label and the name share this one handler, and onClick tells them apart by view
            // id.
            mTvDo.setOnClickListener(this);
            mTvTypeName.setOnClickListener(this);
            mTvTypeName.setSelected(true);
        }

        /**
         * The name is set first because both resource comparisons below read it back from
         * mTvTypeName. A null or empty doSomething clears both the text and the drawables, so a
         * recycled header does not keep the previous row's label or icon.
         */
        public void setData(String name ,String doSomething) {
            mTvTypeName.setText(name);
            if(!TextUtils.isEmpty(doSomething)){
                mTvDo.setText(doSomething);
                if(itemView.getResources().getString(R.string.text_main_type_channel).equals(mTvTypeName.getText())){
                    mTvDo.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getResources().getDrawable(R.drawable.icon_more),null);
                }else if(itemView.getResources().getString(R.string.text_main_type_new).equals(mTvTypeName.getText())) {
                    mTvDo.setCompoundDrawablesWithIntrinsicBounds(null,null,itemView.getResources().getDrawable(R.drawable.icon_more),null);
                }else{
                    // setCompoundDrawables with nulls clears an icon that an earlier bind of this
                    // holder may have added.
                    mTvDo.setCompoundDrawables(null,null,null,null);
                }
            }else{
                mTvDo.setText("");
                mTvDo.setCompoundDrawables(null,null,null,null);
            }
        }

        @Override
        public void onClick(View v) {
            // A label tap on the channel header opens ListActivity with PAGE_TYPE 4, and one on
            // the new header opens it with 5. In each case the matching resource string is the
            // title. The defaults of 1 and "" are never sent.
            if(v.getId() ==mTvDo.getId()){
                int types =1;
                String tittle = "";
                if(v.getResources().getString(R.string.text_main_type_channel).equals(mTvTypeName.getText())){
                    types =4;
                    tittle = v.getResources().getString(R.string.text_main_type_channel);

                    Intent intent =new Intent(v.getContext(),ListActivity.class);
                    intent.putExtra("PAGE_TYPE", types);
                    intent.putExtra("PAGE_TITLE", tittle);
                    v.getContext().startActivity(intent);
                }else if(v.getResources().getString(R.string.text_main_type_new).equals(mTvTypeName.getText())) {
                    types =5;
                    tittle = v.getResources().getString(R.string.text_main_type_new);

                    Intent intent =new Intent(v.getContext(),ListActivity.class);
                    intent.putExtra("PAGE_TYPE", types);
                    intent.putExtra("PAGE_TITLE", tittle);
                    v.getContext().startActivity(intent);
                }
            }else  if(v.getId() == mTvTypeName.getId()){
                // for FocusedTextView
                mTvTypeName.setFocusable(true);
                mTvTypeName.setFocusableInTouchMode(true);
            }
        }
    }
}
