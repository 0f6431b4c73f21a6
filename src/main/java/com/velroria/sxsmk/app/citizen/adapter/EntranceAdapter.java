/*
 * RecyclerView adapter that shows one page of a paged grid of menu entries. Every page shares the
 * same full list; the constructor's index and pageSize choose which slice this instance shows.
 * Positions are turned into absolute list indexes for binding, for item ids and for the item
 * handed to the click listener.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.util.ScreenUtil;

import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {

    private Context mContext;
    private List<SmkMenuResp.MiddleListBean> homeEntrances;
    /**
     * 每页显示几个
     */
    private int mPageSize;
    /**
     * Holds the same list as homeEntrances; getItemCount counts from this field while binding
     * reads from the other.
     */
    private List<SmkMenuResp.MiddleListBean> mDatas;
    private int mIndex;

    private final LayoutInflater mLayoutInflater;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(SmkMenuResp.MiddleListBean bean);
    }

    public EntranceAdapter(Context mContext, List<SmkMenuResp.MiddleListBean> homeEntrances, int index, int pageSize, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.homeEntrances = homeEntrances;
        this.mPageSize = pageSize;
        this.mDatas = homeEntrances;
        this.mIndex = index;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root params, which the holder then
        // replaces with its own.
        return new EntranceViewHolder(mLayoutInflater.inflate(R.layout.item_linear_servier, null));
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        // Converts a position on this page to a list index. Example: pageSize 8, index 1, position
        // 3 gives 3 + 8 = 11.
        final int pos = position + mIndex * mPageSize;
        holder.entranceNameTextView.setText(homeEntrances.get(pos).getMenu_name());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.sxlogo)
                .fallback(R.mipmap.sxlogo)
                .error(R.mipmap.sxlogo);
        Glide.with(mContext).load(homeEntrances.get(pos).getImg_url()).apply(options).into(holder.entranceIconImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is final and captured, so the click reports the entry this row was last
                // bound to.
                onItemClickListener.onItemClick(homeEntrances.get(pos));
            }
        });
    }
    @Override
    public int getItemCount() {
        // Full pages hold pageSize items and the last page holds the rest. Example: 19 entries
        // with pageSize 8: page 0 gives 8 because 19 > 8, page 1 gives 8 because 19 > 16, and page
        // 2 gives 19 - 16 = 3 because 19 ≤ 24.
        return (mDatas.size() <= (mIndex + 1) * mPageSize) ? (mDatas.size() - mIndex * mPageSize) : mPageSize;
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = itemView.findViewById(R.id.image_src);
            entranceNameTextView = itemView.findViewById(R.id.text_content);
            // Each cell is a quarter of the screen width tall, whatever the layout file sets.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth()/4f));
            itemView.setLayoutParams(layoutParams);
        }
    }
    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so it stays unique across pages.
        return position + mPageSize * mIndex;
    }

}
