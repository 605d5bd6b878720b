/*
 * Shows a list of HomeBrandBean items in a RecyclerView, each row with a brand name and a round
 * image that Glide loads from file_pic. The list comes by reference from the constructor.
 * addBrands appends to it and redraws all rows, while clear empties it without notifying the
 * RecyclerView. Tapping a row's image reports the bound position to the OnBrandClickListener, if
 * one is set, so the caller looks the brand up itself.
 */
package com.belbevik.swisstime24h.modules.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.bean.HomeBrandBean;
import com.belbevik.swisstime24h.widget.Logger;
import com.belbevik.swisstime24h.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    private Context context;
    /**
     * Kept by reference, so addBrands and clear also change the caller's list.
     */
    private List<HomeBrandBean> brands;

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    private OnBrandClickListener listener;

    public BrandAdapter(Context context, List<HomeBrandBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        // Inflated against the parent but not attached, so the row keeps its XML layout params and
        // RecyclerView attaches it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_home_entry, viewGroup, false);
        return new BrandViewHolder(root);
    }


    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        HomeBrandBean homeBrandBean = brands.get(position);
        holder.name.setText(homeBrandBean.getName());
        // No scale transform is applied here, unlike the banner rows; only disk caching of source
        // and result is set.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(brands.get(position).getFile_pic())
                .apply(options)
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps, and
                // with none set a tap is ignored.
                if (listener != null) {
                    listener.onBrandClick(position);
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
        // A null list counts as zero rows.
        return brands != null ? brands.size() : 0;
    }

    public void clear() {
        if (brands != null) {
            brands.clear();
        }
    }

    /**
     * Looks up the image and name views once per inflated row.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {
        RoundImageView image;
        TextView name;

        public BrandViewHolder(View itemView) {
            super(itemView);
            image = (RoundImageView) itemView.findViewById(R.id.item_headview_iv);
            name = (TextView) itemView.findViewById(R.id.item_headview_tv);
        }
    }

    /**
     * A null list throws from addAll. The list is created lazily so that a null from the
     * constructor is allowed.
     */
    public void addBrands(List<HomeBrandBean> list) {
        if(brands == null){
            brands = new ArrayList<>();
        }
        brands.addAll(list);
        Logger.log("TOT", "mList= "+brands.size());
        // Redraws every row after the append.
        notifyDataSetChanged();
    }

    public interface OnBrandClickListener {
        void onBrandClick(int position);
    }

}
