/*
 * Shows a rotating image banner as a single RecyclerView row. The binder inflates a layout that
 * holds a BannerView, and the holder passes the Banner's image list to it. BannerViewFactory then
 * builds one Glide-loaded ImageView per BannerImg. A tap on an image opens WebViewActivity only
 * for type 2 entries that carry a non-empty param.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.Banner;
import com.telvinix.university.bean.BannerImg;
import com.telvinix.university.ui.WebViewActivity;
import com.bumptech.glide.Glide;

import ezy.ui.view.BannerView;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder<Banner, BannerViewBinder.ViewHolder> {
    /**
     * Holds only the most recently created holder; each call to onCreateViewHolder overwrites it.
     */
    private ViewHolder mViewHolder;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_image_holder, parent, false);
        mViewHolder = new ViewHolder(root);
        return mViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Banner banner) {
        holder.setData(banner);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BannerView mBannerView;

        ViewHolder(View itemView) {
            super(itemView);
            mBannerView = (BannerView) itemView.findViewById(R.id.layout_image_holder_img_banner);
            mBannerView.setOnClickListener(this);
        }

        public void setData(Banner banner) {
            // Rotation only starts when an image list is present. The view factory has to be set
            // before start() so the BannerView can build its pages.
            if (banner.getImgUrl() != null) {
                mBannerView.setDataList(banner.getImgUrl());
                mBannerView.setViewFactory(new BannerViewFactory());
                mBannerView.start();
            } else {
                new BannerImg();
                mBannerView.setDataList(banner.getImgUrl());
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 自定义Banner
     */
    public static class BannerViewFactory implements BannerView.ViewFactory<BannerImg> {
        @Override
        public View create(final BannerImg banner, int position, ViewGroup container) {
            ImageView iv = new ImageView(container.getContext());
            Glide.with(container.getContext())
                    .load(banner.getImgUrl())
                    .placeholder(R.drawable.defualt_banner)
                    .error(R.drawable.defualt_banner)
                    .into(iv);
            // The click listener captures this entry, so each page opens its own param.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 2 entries with a non-empty param are treated as web links; other
                    // entries ignore the tap.
                    if (banner.getType() == 2
                            && !TextUtils.isEmpty(banner.getParam())) {
                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                        // WebViewActivity reads the address from the "url" extra.
                        intent.putExtra("url", banner.getParam());
                        v.getContext().startActivity(intent);
                    }
                }
            });
            return iv;
        }
    }
}
