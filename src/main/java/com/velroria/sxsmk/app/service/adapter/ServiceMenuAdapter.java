/*
 * Flat adapter for one group's menu items, filled through setNewData and shown in a grid by its
 * parent. Each bind sets the name, loads the icon URL with Glide and attaches a click listener.
 * That listener passes the bound item to OnMenuClickListener.
 */
package com.velroria.sxsmk.app.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.service.ServiceDataResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cell for one service menu item, showing its icon and name.
 */
public class ServiceMenuAdapter extends RecyclerView.Adapter<ServiceMenuAdapter.MenuHolder> {

    /**
     * Callback for a tapped cell; it receives the non-null item bound to that cell.
     */
    public interface OnMenuClickListener {
        void onMenuClick(ServiceDataResp.MenuBean menu);
    }

    private final Context context;
    private final OnMenuClickListener listener;
    /**
     * Null entries are dropped in setNewData, so every bound item is non-null.
     */
    private final List<ServiceDataResp.MenuBean> data = new ArrayList<>();

    public ServiceMenuAdapter(Context context, OnMenuClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears the list before filling it, so a null or empty list empties the grid; every call
     * redraws all cells.
     */
    public void setNewData(List<ServiceDataResp.MenuBean> menus) {
        data.clear();
        if (menus != null) {
            for (ServiceDataResp.MenuBean menu : menus) {
                if (menu != null) data.add(menu);
            }
        }
        notifyDataSetChanged();
    }

    public List<ServiceDataResp.MenuBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        final ServiceDataResp.MenuBean menu = data.get(position);
        // A null name shows as empty text.
        holder.tvMenuName.setText(menu.getMenu_name());
        // The same default image covers loading, a null URL and a failed load, so a recycled cell
        // never shows the previous item's icon.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1)
                .fallback(R.drawable.default_img1)
                .error(R.drawable.default_img1);
        // Glide.with(context) ties the load to that context's lifecycle, and into() on a recycled
        // ImageView replaces any load still pending for it.
        Glide.with(context)
                .load(menu.getImg_url())
                .apply(options)
                .into(holder.imgMenu);
        // A new listener is set on each bind so that it captures this position's item, not the one
        // the recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) listener.onMenuClick(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, unlike the group holder, because it only looks up its two views.
     */
    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView imgMenu;
        final TextView tvMenuName;

        MenuHolder(View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(R.id.img_menu);
            tvMenuName = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
