/*
 * Shows one tile of an image picker grid: the loaded image when the item has a URL, otherwise an
 * add icon, plus a delete badge when the item's state is 1. Taps, long presses and badge taps go
 * to an OnTypeClickListener. Each holder copies that listener from the binder when the holder is
 * created.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class ImageSelecoterItemViewBinder extends ItemViewBinder<ImageSelecoterItem, ImageSelecoterItemViewBinder.ViewHolder> {
  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_image_selecoter_item, parent, false);
    // The binder's current listener is passed in at creation, so holders made before
    // setmOnHolderItemClickListener is called keep the earlier value, which may be null.
    return new ViewHolder(root,mOnHolderItemClickListener);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageSelecoterItem imageSelecoterItem) {
      holder.setData(imageSelecoterItem);
  }

  private OnTypeClickListener mOnHolderItemClickListener;

  /**
   * onTypeClick receives the item's type and its current adapter position; the other two callbacks
   * receive only the position.
   */
  public interface OnTypeClickListener{
      public void onTypeClick(int type,int position);

      public void onImageItemLongClick(int positon);

      void onDeleteImage(int positon);
  }


  static class ViewHolder extends BaseMultiViewHolder<ImageSelecoterItem>{

      private RoundedImageView mImgItem;

      private ImageView mImgDel;

      private OnTypeClickListener mOnHolderItemClickListener;

      ViewHolder(View itemView,OnTypeClickListener onTypeClickListener) {
          this(itemView);
          mOnHolderItemClickListener = onTypeClickListener;
      }

      ViewHolder(View itemView) {
          super(itemView);
          mImgItem = itemView.findViewById(R.id.image_selector_item);
          mImgDel = itemView.findViewById(R.id.image_selector_delete);
      }


      @Override
      public void setData(ImageSelecoterItem imageSelecoterItem) {
            // An empty or null URL falls back to the add icon. Both branches set a drawable, so a
            // recycled tile never keeps its previous image.
            if(!TextUtils.isEmpty(imageSelecoterItem.getUrl())){
                loadBitmapInImageView(imageSelecoterItem.getUrl(),mImgItem);
            }else {
              mImgItem.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_add));
            }

          mImgItem.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                if(mOnHolderItemClickListener!=null){
                  // getAdapterPosition is read at tap time, so the position reflects any inserts
                  // or removals made after the bind.
                  mOnHolderItemClickListener.onTypeClick(imageSelecoterItem.getType(),getAdapterPosition());
                }
              }
          });

          mImgItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnHolderItemClickListener!=null){
                    mOnHolderItemClickListener.onImageItemLongClick(getAdapterPosition());
                }
                // Returning true consumes the long press, so the normal click, and with it
                // onTypeClick, does not fire when the finger lifts.
                return true;
            }
          });
          // Any state other than 1 hides the badge with GONE, so it takes no layout space.
          if(imageSelecoterItem.getState() == 1){
              mImgDel.setVisibility(View.VISIBLE);
          }else {
              mImgDel.setVisibility(View.GONE);
          }

          mImgDel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                    if(mOnHolderItemClickListener!=null){
                        // Only the position is sent; the item itself is not changed here.
                        mOnHolderItemClickListener.onDeleteImage(getAdapterPosition());
                    }
              }
          });


      }
  }

    public OnTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    /**
     * A new listener reaches only holders created afterwards, since each holder keeps its own
     * copy.
     */
    public void setmOnHolderItemClickListener(OnTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }
}
