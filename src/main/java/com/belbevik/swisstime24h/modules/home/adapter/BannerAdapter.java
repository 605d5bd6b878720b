/*
 * Shows a list of HomeBannerBean items in a RecyclerView, one image per row, which Glide loads
 * from each bean's file_pic. The list is held by reference from the constructor. addBanners grows
 * it and redraws every row, while clear empties it without notifying the RecyclerView. Tapping an
 * image opens the bean's url through ActivityLauncher with its title, but only when the url is not
 * empty. The stored Context inflates rows, scopes Glide and is cast to Activity on tap, so it must
 * be an Activity.
 */
package com.belbevik.swisstime24h.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.bean.HomeBannerBean;
import com.belbevik.swisstime24h.modules.home.launcher.ActivityLauncher;
import com.belbevik.swisstime24h.widget.Logger;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ServiceViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so addBanners and clear also change the caller's list.
     */
    private List<HomeBannerBean> banners;

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    private OnServiceClickListener listener;

    public BannerAdapter(Context context, List<HomeBannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        // The row is inflated against the parent without attaching it (false), so its XML layout
        // params apply and RecyclerView attaches it itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_home_service, viewGroup, false);
        return new ServiceViewHolder(root);
    }


    @Override
    public void onBindViewHolder(ServiceViewHolder holder, final int position) {
        // The bean is captured when the row is bound, so the click handler below uses this
        // binding's data.
        final HomeBannerBean homeBannerBean = banners.get(position);
        // centerInside scales the picture down to fit the view without cropping, and
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        RequestOptions options = new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(banners.get(position).getFile_pic())
                .apply(options)
                .into(holder.image);

        // Each bind sets a new handler, which replaces the handler a recycled holder had for its
        // earlier data.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBannerBean != null) {
                    // A banner with an empty url does nothing when tapped.
                    if (!com.nanchen.compresshelper.StringUtil.isEmpty(homeBannerBean.getUrl())) {
                        ActivityLauncher.openAdvertisement(R.string.go_back, (Activity) context, homeBannerBean.getTitle(), homeBannerBean.getUrl());
                    }
                }
            }
        });
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor counts as zero rows.
        return banners != null ? banners.size() : 0;
    }

    public void clear() {
        if (banners != null) {
            banners.clear();
        }
    }

    /**
     * Finds the ImageView once per inflated row, so later binds skip the lookup.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_headview_iv);
        }
    }

    /**
     * A null list throws from addAll. The list is created lazily so that a null from the
     * constructor is allowed.
     */
    public void addBanners(List<HomeBannerBean> list) {
        if(banners == null){
            banners = new ArrayList<>();
        }
        banners.addAll(list);
        Logger.log("TOT", "mList= "+banners.size());
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    public interface OnServiceClickListener {
        void onServiceClick(int position);
    }

}
