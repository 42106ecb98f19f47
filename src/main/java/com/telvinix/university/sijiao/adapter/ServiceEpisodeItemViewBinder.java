/*
 * Supplies the multitype adapter with a row view for ServiceEpisodeItem entries:
 * onCreateViewHolder inflates sj_item_service_episode, and the plain ViewHolder only wraps that
 * root view.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceEpisodeItemViewBinder extends ItemViewBinder<ServiceEpisodeItem, ServiceEpisodeItemViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent is
    // still used to resolve the root's layout params.
    View root = inflater.inflate(R.layout.sj_item_service_episode, parent, false);
    return new ViewHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ServiceEpisodeItem serviceEpisodeItem) {

  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
