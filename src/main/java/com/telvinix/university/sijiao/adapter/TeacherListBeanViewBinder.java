/*
 * Binds TeacherListBean.ListBean rows in a multitype list: the avatar is loaded with Glide, then
 * the name, the intro and up to two tag chips are placed in a FlowLayout. onCreateViewHolder
 * inflates the row, and the holder looks up its views once. onBind fills them from the bean and
 * installs a click handler that, if a listener is set, reports the bean's getUidX value through
 * the binder's OnViewHolderItemClickListener.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.TeacherListBean;
import com.telvinix.university.view.FlowLayout;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class TeacherListBeanViewBinder extends BaseMultiBinder<TeacherListBean.ListBean, TeacherListBeanViewBinder.ViewHolder> {


  private OnViewHolderItemClickListener mItemClickListener;

  @Override
  public void onBind(ViewHolder holder, final TeacherListBean.ListBean bean) {
    Glide.with(holder.itemView.getContext()).load(bean.getAvatar()).into(holder.teacherAvatar);
    holder.teacherName.setText(bean.getName());
    holder.intro.setText(!TextUtils.isEmpty(bean.getIntro())?bean.getIntro():"");
    // Clearing the FlowLayout when there are no tags matters because holders are reused; without
    // it, a row could still show chips inflated for an earlier bean.
    if (bean.getTags()!=null && bean.getTags().size()>0){
      setColor(holder.flowlayout,bean.getTags());
    } else {
      holder.flowlayout.removeAllViews();
    }
    // A fresh listener is set on every bind, so the captured bean is always the one currently
    // shown; it passes type 0 with the bean's getUidX to the listener.
    holder.mGroupView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mItemClickListener!=null){
          mItemClickListener.onTypeClick(0,bean.getUidX());
        }
      }
    });
  }



  /**
   * Rebuilds the tag chips from scratch: all existing children are removed, then one
   * search_label_tv view is inflated and added per tag, stopping after the first two. For tags
   * "a", "b", "c" the loop adds "a" and "b" and breaks at i == 2.
   */
  private void setColor(FlowLayout flowlayout, List<String> mVals) {
    flowlayout.removeAllViews();
    for (int i = 0; i < mVals.size(); i++) {
      // show at most two tags
      if (i==2){
        break;
      }
      RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowlayout.getContext()).inflate(R.layout.search_label_tv, flowlayout, false);
      final TextView tv = (TextView) rl.findViewById(R.id.tv);
      tv.setText(mVals.get(i));
      tv.getText().toString();
      flowlayout.addView(rl);
    }
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_teahcer_list_bean, parent, false);
    return new ViewHolder(root);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    ViewGroup mGroupView;
    RoundedImageView teacherAvatar;
    TextView teacherName;
    TextView intro;
    TextView time;
    FlowLayout flowlayout;

    ViewHolder(View itemView) {
      super(itemView);
      mGroupView = (ViewGroup) itemView.findViewById(R.id.group);
      teacherAvatar = (RoundedImageView) itemView.findViewById(R.id.teacher_avatar);
      teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
      intro = (TextView) itemView.findViewById(R.id.intro);
      time = (TextView) itemView.findViewById(R.id.time);
      flowlayout = (FlowLayout) itemView.findViewById(R.id.flowlayout);
    }
  }

  public OnViewHolderItemClickListener getmItemClickListener() {
    return mItemClickListener;
  }

  public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
    this.mItemClickListener = mItemClickListener;
  }
}
