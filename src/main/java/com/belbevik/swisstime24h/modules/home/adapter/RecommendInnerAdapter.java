/*
 * Shows the watches of one RecommendBean as a grid of cells. Each cell shows the brand, the title
 * without the brand, a price, a cover overlay and a half-size image. The goods list is read from
 * the bean's watch_data. The exchange rate is read from RateConverter when the adapter is made and
 * again in addGoods; while it is null, prices show as HK$ without conversion. Taps hand the bound
 * GoodsBean and position to the collect listener, and the select listener also gets the parent
 * bean, if these listeners were set before binding.
 */
package com.belbevik.swisstime24h.modules.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.bean.RecommendBean;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.bean.RateBean;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.TypefaceHelper;
import com.belbevik.swisstime24h.widget.Logger;
import com.belbevik.swisstime24h.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendInnerAdapter extends RecyclerView.Adapter<RecommendInnerAdapter.WatchViewHolder> {

    private Context context;
    private RecommendBean recommend;
    private List<GoodsBean> goods;
    private int itemSize;
    /**
     * Null means prices are shown unconverted with an HK$ prefix.
     */
    private RateBean rate;
    private OnCollectListener collectListener;
    private OnSelectListener selectListener;

    public RecommendInnerAdapter(Context context, RecommendBean recommend, int itemSize) {
        this.context = context;
        this.recommend = recommend;
        this.goods = recommend.getWatch_data();
        this.itemSize = itemSize;
        // Read only here and in addGoods, so a rate that changes later shows up only after one of
        // these.
        rate = RateConverter.getRate();
    }

    @Override
    public WatchViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_home_watch, viewGroup, false);
        WatchViewHolder holder = new WatchViewHolder(root);
        // The typeface does not depend on the item, so it is set once per holder, not on each
        // bind.
        Typeface typeface = TypefaceHelper.getTypeface(context, "font/Didot Bold.ttf");
        holder.brandText.setTypeface(typeface);
        return holder;
    }


    @Override
    public void onBindViewHolder(WatchViewHolder holder, final int position) {
        // One failing item is printed and leaves its cell bound only up to the failing step,
        // instead of stopping the whole grid.
        try {
        final GoodsBean bean = goods.get(position);//得到每个item
        String brandName;
        // A null brand becomes empty, so it displays as blank, and replacing an empty string below
        // leaves the title unchanged.
        if (bean.getBrand_name() == null){
            brandName = "";
        }else {
            brandName = bean.getBrand_name();
        }
        holder.brandText.setText(brandName);

        if(!com.nanchen.compresshelper.StringUtil.isEmpty(bean.getTitle())){
            // The brand is stripped out of the title. For example, brand "Brand" with title "Brand
            // Model" leaves " Model". A blank title clears the name text.
            String goodsName = bean.getTitle().replace(brandName, "");
            holder.nameText.setText(goodsName);
        }else {
            holder.nameText.setText("");
        }

        String marketPrice = bean.getMarket_price();
        // Only the exact string "0" picks the sale price; null or "0.00" go to the market price
        // branch.
        if("0".equals(marketPrice)){
            //市场价为0时使用售价，汇率为空时按HK$显示
            if(rate != null){
                // RateConverter does both the conversion and the currency mark.
                String price = RateConverter.convertWithMark(rate, bean.getPrice());
                holder.priceText.setText(price);
            }else{
                // Without a rate, the raw number is only formatted and given the HK$ prefix.
                holder.priceText.setText("HK$ "+RateConverter.formatNumber(bean.getPrice()));
            }
        }else{
            if(rate != null){
                String price = RateConverter.convertWithMark(rate, marketPrice);
                holder.priceText.setText(price);
            }else{
                holder.priceText.setText("HK$ "+RateConverter.formatNumber(bean.getMarket_price()));
            }
        }

        // The icon is hidden on every bind; its selected state below still follows is_collection.
        holder.collectIcon.setVisibility(View.GONE);

        if ("1".equals(bean.getIs_collection())){
            holder.collectIcon.setSelected(true);
        }else{
            holder.collectIcon.setSelected(false);
        }

        String status = bean.getExchange_stage();
        // Only status "20" or "30" shows the overlay; any other value, null included, hides it.
        if("20".equals(status) || "30".equals(status)){
            holder.coverImage.setVisibility(View.VISIBLE);
        }else{
            holder.coverImage.setVisibility(View.GONE);
        }

        // Integer halving of itemSize: 300 gives a 150 × 150 image, and 301 also gives 150.
        ViewGroup.LayoutParams avrLP = holder.avrImage.getLayoutParams();
        avrLP.width = itemSize / 2;
        avrLP.height = itemSize / 2 ;
        holder.avrImage.setLayoutParams(avrLP);

        ImageLoader.getInstance().displayImage(goods.get(position).getCover_pic(), holder.avrImage, AppConstants.getNoCacheOptions());

        ViewGroup.LayoutParams coverLP = holder.coverImage.getLayoutParams();
        coverLP.width = itemSize / 2;
        // The overlay is 2 pixels taller than the image, so an itemSize of 300 gives 150 × 152.
        coverLP.height = itemSize / 2 + 2;
        holder.coverImage.setLayoutParams(coverLP);

        // Bean and position are captured per bind; with no listener at bind time, this bind adds
        // no handler.
        if(collectListener != null){
            holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("TOT", "RecommendInnerAdapter-collect");
                    collectListener.onCollect(bean, position);
                }
            });
        }

        if(selectListener != null){
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("TOT", "RecommendInnerAdapter-select");
                    // The parent bean is passed so the caller knows which recommend block the
                    // watch came from.
                    selectListener.onSelect(recommend, bean, position);
                }
            });
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // A null watch list counts as zero cells.
        return goods != null ? goods.size() : 0;
    }

    /**
     * Empties the list without notifying, so the grid changes only when the caller refreshes it.
     */
    public void clear() {
        if (goods != null) {
            goods.clear();
        }
    }

    class WatchViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avrImage;
        RoundImageView coverImage;
        TextView brandText;
        ImageView collectIcon;
        TextView nameText;
        TextView priceText;
        View contentLayout;

        public WatchViewHolder(View itemView) {
            super(itemView);
            avrImage = (RoundImageView)itemView.findViewById(R.id.item_avr_iv);
            coverImage = (RoundImageView)itemView.findViewById(R.id.item_cover_iv);
            brandText = (TextView)itemView.findViewById(R.id.item_commodity_brand_tv);
            collectIcon = (ImageView)itemView.findViewById(R.id.item_collect_iv);
            nameText = (TextView) itemView.findViewById(R.id.item_commodity_name_tv);
            priceText = (TextView) itemView.findViewById(R.id.item_commodity_price_tv);
            contentLayout = itemView.findViewById(R.id.item_content_layout);
        }
    }


    public void addGoods(List<GoodsBean> list){
        if(goods == null){
            goods = new ArrayList<>();
        }
        goods.addAll(list);
        // The rate is read again so that all cells, old and new, use the current rate when
        // redrawn.
        rate = RateConverter.getRate();
        notifyDataSetChanged();
    }


    public void setOnCollectListener(OnCollectListener listener){
        this.collectListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnCollectListener{
        void onCollect(GoodsBean goodsBean, int position);
    }

    public interface OnSelectListener{
        void onSelect(RecommendBean recommendBean, GoodsBean goodsBean, int position);
    }

    /**
     * Returns the live list, which the collect callback's position indexes into.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }
}
