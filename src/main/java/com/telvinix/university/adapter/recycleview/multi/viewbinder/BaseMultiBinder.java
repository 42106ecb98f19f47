/*
 * Generic base for multi-type binders that wires item click and long-click callbacks before
 * handing binding to subclasses. onBindViewHolder casts the raw holder and item to VH and T,
 * attaches listeners to the row's root view that capture that pair, and then calls onBind. Both
 * listeners are optional and are read when the event happens, not when the row is bound.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Extends the raw ItemViewBinder, so items and holders arrive as Object and
 * RecyclerView.ViewHolder and are cast unchecked in onBindViewHolder.
 */
public abstract class BaseMultiBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder {
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongClickListener;

    public void setmListener(@NonNull OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(Object vh, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(Object vh, T item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {

        // These casts are unchecked; a mismatched item or holder type fails with
        // ClassCastException in the listener callbacks or in onBind.
        final T t = (T)item;
        final VH vh = (VH)holder;
        // Listeners are re-attached on every bind so a recycled row reports its current item, not
        // a stale one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(vh, t);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null)
                    mLongClickListener.onItemLongClick(vh, t);
                // The long press is consumed when a long-click listener handles it, so the normal
                // click listener does not also fire on release.
                return mLongClickListener != null;
            }
        });

        // Runs after the listeners are attached, so a subclass can replace them on its own child
        // views if needed.
        onBind(vh, t);
    }

    public abstract void onBind(VH viewHolder, T t);
}
