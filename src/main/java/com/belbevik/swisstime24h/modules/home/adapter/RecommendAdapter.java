/*
 * A ListView adapter in which each row is one recommend block: a name, an optional more link, a
 * logo image loaded by Universal Image Loader and a two-column grid of that block's watches. For
 * each bound row with watch_data, a new RecommendInnerAdapter is built, and the collect and select
 * listeners given to the constructor are handed on to it. itemSize sizes the logo square and is
 * also passed to the inner adapter. addRecommends, clear and updateRecommend change the shared
 * list and notify the ListView, which then calls getView again for the visible rows.
 */
package com.belbevik.swisstime24h.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.bean.RecommendBean;
import com.belbevik.swisstime24h.modules.home.launcher.ActivityLauncher;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推介适配器，包含一个内部适配器来显示多个手表
 */
public class RecommendAdapter extends BaseAdapter {

    private List<RecommendBean> recommends;
    private Context context;
    private OnMoreClickListener moreListener;
    /**
     * Not used by this adapter itself, only forwarded to every inner adapter it creates.
     */
    private RecommendInnerAdapter.OnCollectListener collectListener;
    private RecommendInnerAdapter.OnSelectListener selectListener;
    /**
     * Size in pixels used for the logo's width and height; the inner adapter sizes its images at
     * half of it.
     */
    private int itemSize;
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.moreListener = onMoreClickListener;
    }

    public RecommendAdapter(List<RecommendBean> recommends, Context context, int itemSize, RecommendInnerAdapter.OnCollectListener collectListener, RecommendInnerAdapter.OnSelectListener selectListener) {
        this.recommends = recommends;
        this.context = context;
        this.itemSize = itemSize;
        this.collectListener = collectListener;
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends == null ? null : recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A view is reused only if it carries a holder tag; one without a tag is inflated fresh.
        if(convertView == null || convertView.getTag() == null){
            // With a null parent, the root's XML layout params are not applied; the container's
            // params are set by code below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_recommend, null);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (RecommendViewHolder) convertView.getTag();
        }
        // If loading the font fails, the error is printed and the row binds with its current
        // typeface.
        try {
            Typeface typeface = FontUtils.getDidotBoldTypeface(context);
            holder.moreText.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RecommendBean recommend = (RecommendBean) getItem(position);

        holder.nameText.setText(recommend.getName());

        if(recommend.getWatch_data() != null){
            // A new inner adapter and layout manager are made on every getView, so the grid is
            // rebuilt each time the row is bound.
            RecommendInnerAdapter innerAdapter = new RecommendInnerAdapter(context, recommend, itemSize);
            holder.list.setAdapter(innerAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            holder.list.setLayoutManager(layoutManager);
            innerAdapter.setOnCollectListener(collectListener);
            innerAdapter.setOnSelectListener(selectListener);
        }else{
            // A recycled row drops the grid of the block it showed before.
            holder.list.setAdapter(null);
        }

        // Only the exact string "1" shows the more link; any other value, null included, hides it.
        if ("1".equals(recommend.getIs_more())){
            holder.moreText.setVisibility(View.VISIBLE);
        }else{
            holder.moreText.setVisibility(View.GONE);
        }
        // The position captured here is passed back, so the caller can find the block with
        // getRecommends.
        if(moreListener != null) {
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreListener.onMoreClick(position);
                }
            });
        }

        // The container's size comes from DensityUtils on every bind and overrides the XML.
        holder.container.setLayoutParams(DensityUtils.getContainerParams(context));

        // The logo is made a square of itemSize, for example 300 × 300 for an itemSize of 300,
        // while the inner grid images become 150 × 150.
        ViewGroup.LayoutParams imgLP = holder.logo.getLayoutParams();
        imgLP.width = itemSize;
        imgLP.height = itemSize;
        holder.logo.setLayoutParams(imgLP);

        ImageLoader.getInstance().displayImage(recommend.getFile_pic(), holder.logo, AppConstants.getNoCacheOptions());
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A block with an empty url makes the logo tap do nothing; otherwise the title and
                // url open through ActivityLauncher, which needs the context to be an Activity.
                if (recommend != null) {
                    if (!com.nanchen.compresshelper.StringUtil.isEmpty(recommend.getUrl())) {
                        ActivityLauncher.openAdvertisement(R.string.go_back, (Activity) context, recommend.getTitle(), recommend.getUrl());
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Stored as the row view's tag, so the view lookups run once per inflation.
     */
    class RecommendViewHolder {
        TextView nameText;
        TextView moreText;
        ImageView logo;
        RecyclerView list;
        RelativeLayout container;
        View recommendContainer;

        public RecommendViewHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.recommend_name_tv);
            moreText = (TextView) itemView.findViewById(R.id.recommend_more_tv);
            logo = (ImageView) itemView.findViewById(R.id.recommend_logo);
            container = (RelativeLayout)itemView.findViewById(R.id.home_container);
            list = (RecyclerView) itemView.findViewById(R.id.recommend_list);
            recommendContainer = itemView.findViewById(R.id.recommend_container);
        }
    }

    /**
     * The list is created when null, but a null argument makes addAll throw.
     */
    public void addRecommends(List<RecommendBean> list) {
        if(recommends == null){
            recommends = new ArrayList<>();
        }
        recommends.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空该页面
     */
    public void clear() {
        // Notifies only when a list exists; with a null list there are no rows to refresh.
        if(recommends != null){
            recommends.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }


    /**
     * Returns the live list, so changes the caller makes show after the next notify.
     */
    public List<RecommendBean> getRecommends() {
        return recommends;
    }

    /**
     * Replaces the title, picture and target url of the block at position, then redraws. The same
     * fields feed the logo image and its tap.
     */
    public void updateRecommend(int position, String title, String url,String urlDetail) {
        try {
            // An index at or past size, or a null entry, is skipped silently; a negative index
            // throws from get and is caught below.
            if(recommends != null && recommends.size() >position && recommends.get(position)!=null) {
                recommends.get(position).setTitle(title);
                recommends.get(position).setFile_pic(url);
                recommends.get(position).setUrl(urlDetail);
                notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
