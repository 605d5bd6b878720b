/*
 * Binds a list of TestBean items to rows that each show a name and an image. Glide loads the image
 * from whatever getImageId returns and keeps it in its disk cache. The list is held by reference
 * from the constructor, a null list shows no rows, and rows set no click handling.
 */
package com.belbevik.swisstime24h.modules.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.bean.TestBean;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {

    private Context context;
    private List<TestBean> tests;

    public TestAdapter(Context context, List<TestBean> tests) {
        this.context = context;
        // Kept by reference, so changes the caller makes show only after it notifies this adapter.
        this.tests = tests;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        // The row is inflated against the parent but not attached, so its XML layout params are
        // kept.
        View root = LayoutInflater.from(context).inflate(R.layout.item_test, viewGroup, false);
        return new TestViewHolder(root);
    }


    @Override
    public void onBindViewHolder(TestViewHolder holder, final int position) {
        TestBean test = tests.get(position);
        holder.name.setText(test.getName());
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(tests.get(position).getImageId())
                .apply(options)
                .into(holder.image);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return tests != null ? tests.size() : 0;
    }

    /**
     * Finds the image and name views once per inflated row, so each bind only sets their content.
     */
    class TestViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public TestViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_avr_iv);
            name = (TextView) itemView.findViewById(R.id.item_name_tv);

        }
    }
}
