/*
 * Builds a two-level list: each group row owns its own ServiceMenuAdapter in a four-column grid.
 * That adapter is built once per view holder and refilled on every bind with the group's menu
 * list. The context and click listener given to the constructor are handed to every inner adapter,
 * so taps from any grid reach one listener. setNewData replaces the whole list and redraws
 * everything.
 */
package com.velroria.sxsmk.app.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.service.ServiceDataResp;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per service group: the group name over a four-column grid of its menu items. A tap on
 * an item goes to the listener given to the constructor.
 */
public class ServiceGroupAdapter extends RecyclerView.Adapter<ServiceGroupAdapter.GroupHolder> {

    private final Context context;
    private final ServiceMenuAdapter.OnMenuClickListener listener;
    /**
     * Never holds null, because setNewData filters nulls out; onBindViewHolder relies on that.
     */
    private final List<ServiceDataResp.GroupBean> data = new ArrayList<>();

    public ServiceGroupAdapter(Context context, ServiceMenuAdapter.OnMenuClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces all groups. Null entries and a null list are treated as empty.
     */
    public void setNewData(List<ServiceDataResp.GroupBean> groups) {
        data.clear();
        if (groups != null) {
            for (ServiceDataResp.GroupBean group : groups) {
                if (group != null) data.add(group);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changing it bypasses both the null filter and the change
     * notification.
     */
    public List<ServiceDataResp.GroupBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_group, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        ServiceDataResp.GroupBean group = data.get(position);
        String name = group.getGroup_name();
        // A null or empty group name becomes "", so a recycled row never keeps the previous
        // group's title.
        holder.tvGroupName.setText(TextUtils.isEmpty(name) ? "" : name);
        // The holder's adapter is reused, so each bind replaces the items of whatever group the
        // row showed before; a null menu list gives an empty grid.
        holder.menuAdapter.setNewData(group.getMenu_list());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Not static, because it reads the outer adapter's context and listener.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        final TextView tvGroupName;
        final RecyclerView recyclerMenu;
        final ServiceMenuAdapter menuAdapter;

        GroupHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            recyclerMenu = itemView.findViewById(R.id.recycler_group_menu);
            // Four columns, so 10 items lay out in 3 rows of 4, 4 and 2.
            recyclerMenu.setLayoutManager(new GridLayoutManager(context, 4));
            // The outer list scrolls; the inner grid only lays out its cells.
            recyclerMenu.setNestedScrollingEnabled(false);
            menuAdapter = new ServiceMenuAdapter(context, listener);
            recyclerMenu.setAdapter(menuAdapter);
        }
    }
}
