/*
 * Renders the payment methods of a pay dialog, one row per PayWayResp.DataBean. Rows without a
 * card number show an optional service-rate label. Card rows show their balance and are disabled
 * when it is below shouldPayMoney. Rows with a child list embed a PayListChldAdapter and expand or
 * collapse when their header is tapped, while rows without children are selected directly.
 * Selection is kept in the beans' checked flags, and each choice is reported through the listener
 * given to setOnItemClickListener, which must be set before a child item is tapped.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.PayWayResp;

import java.util.List;

public class PayDetailTypeAdapter extends RecyclerView.Adapter<PayDetailTypeAdapter.MyViewHolder> {

    private Context context;
    private List<PayWayResp.DataBean> defList;
    /**
     * The amount due, in the same integer units as a bean's balance string (which is divided by
     * 100 for display); it is compared with each card balance to disable rows that cannot cover
     * it.
     */
    private int shouldPayMoney;

    public PayDetailTypeAdapter(Context context, List<PayWayResp.DataBean> defList, int shouldPayMoney) {
        this.context = context;
        this.defList = defList;
        this.shouldPayMoney = shouldPayMoney;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_pay_detail_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        final PayWayResp.DataBean dataBean = defList.get(position);
        String card_no = dataBean.getCard_no();
        // An empty card number marks a method that is not a card: it is always enabled, and its
        // label shows the service rate instead of a balance.
        if (TextUtils.isEmpty(card_no)) {
            holder.itemView.setEnabled(true);
            String service_rate = dataBean.getService_rate();
            // The rate arrives as a string, so only an empty value or the exact text "0" hides the
            // label.
            if (!TextUtils.isEmpty(service_rate) && !service_rate.equals("0")) {
                holder.text_pay_type_money.setText("（服务费率" + service_rate + "%）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                holder.text_pay_type_money.setVisibility(View.VISIBLE);
            } else {

                holder.text_pay_type_money.setVisibility(View.GONE);
            }


            holder.textView.setText(dataBean.getOrg_name());
        } else {
            // The balance is parsed as an integer in the same units as shouldPayMoney. For
            // example, shouldPayMoney 1500 against balance "1200" takes this branch, disables the
            // row and shows 12.00.
            if(shouldPayMoney>Integer.valueOf(dataBean.getBalance())){
                //余额不足
                holder.text_pay_type_money.setText("（余额不足:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.color_c1c1c1));
                holder.itemView.setEnabled(false);
            }else {
                holder.text_pay_type_money.setText("（余额:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                holder.itemView.setEnabled(true);
            }

            holder.text_pay_type_money.setVisibility(View.VISIBLE);


            // Card rows append the last four characters of the card number to the organisation
            // name, so card_no needs at least four characters.
            holder.textView.setText(dataBean.getOrg_name() + card_no.substring(card_no.length() - 4));
        }

        Glide.with(context).load(dataBean.getIcon_src()).into(holder.image_left);


        // A row with children gets a new PayListChldAdapter on every bind, and image_select
        // becomes the expand or collapse arrow. The bean's checked flag decides whether the child
        // list starts expanded.
        if (dataBean.getChildPayWayList() != null && dataBean.getChildPayWayList().size() > 0) {
            holder.chilid_list.setLayoutManager(new LinearLayoutManager(context));
            PayListChldAdapter payListChldAdapter = new PayListChldAdapter(context);
            holder.chilid_list.setAdapter(payListChldAdapter);
            payListChldAdapter.setNewData(dataBean.getChildPayWayList());
            holder.image_select.setVisibility(View.VISIBLE);

            if (dataBean.isChecked()) {
                holder.image_select.setImageResource(R.drawable.jqnk_close);
                holder.chilid_list.setVisibility(View.VISIBLE);
            } else {
                holder.image_select.setImageResource(R.drawable.jqnk_open);
                holder.chilid_list.setVisibility(View.GONE);
            }
            // Picking a child makes it the single selection in the dialog. All parent flags and
            // this parent's child flags are cleared, then this parent and the tapped child are
            // marked before the listener receives both indices.
            payListChldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position2) {

                    for (PayWayResp.DataBean data : defList) {
                        data.setChecked(false);
                    }
                    for (PayWayResp.DataBean.DataBean2 data : dataBean.getChildPayWayList()) {
                        data.setChecked(false);
                    }
                    defList.get(position).setChecked(true);
                    defList.get(position).getChildPayWayList().get(position2).setChecked(true);
                    onItemClickListener.onClick(view, position, position2, defList.get(position));
                }
            });

        } else {
            // Without children, image_select is a tick that is shown only on the checked row.
            holder.chilid_list.setVisibility(View.GONE);
            if (dataBean.isChecked()) {
                holder.image_select.setVisibility(View.VISIBLE);
            } else {
                holder.image_select.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return defList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image_select;
        LinearLayout linear_type;
        TextView text_pay_type_money;
        ImageView image_left;
        RecyclerView chilid_list;

        /**
         * 配置控件，和xml一一对应
         *
         * @param view
         */
        public MyViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.text_pay_type_name);
            image_select = view.findViewById(R.id.image_select);
            linear_type = view.findViewById(R.id.linear_type);
            text_pay_type_money = view.findViewById(R.id.text_pay_type_money);
            image_left = view.findViewById(R.id.image_left);
            chilid_list = view.findViewById(R.id.chlid_list);



            // Header taps do nothing until a listener is set.
            linear_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {

                        // A row without children is selected outright and reported with child
                        // index -1. A row with children only toggles its child list and leaves the
                        // checked flags alone, so a rebind restores the expanded state from
                        // isChecked.
                        if (defList.get(getLayoutPosition()).getChildPayWayList() == null || defList.get(getLayoutPosition()).getChildPayWayList().size() == 0) {
                            for (PayWayResp.DataBean data : defList) {
                                data.setChecked(false);
                            }
                            defList.get(getLayoutPosition()).setChecked(true);
                            onItemClickListener.onClick(v, getLayoutPosition(), -1, defList.get(getLayoutPosition()));
                        } else {
                            if (chilid_list.getVisibility() == View.GONE) {
                                image_select.setImageResource(R.drawable.jqnk_close);
                                chilid_list.setVisibility(View.VISIBLE);
                            } else {
                                image_select.setImageResource(R.drawable.jqnk_open);
                                chilid_list.setVisibility(View.GONE);

                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Receives every selection; it stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;//声明接口变量

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {//set方法赋值
        this.onItemClickListener = onItemClickListener;
    }

    //写一个接口
    public interface OnItemClickListener {
        /**
         * postion is the parent row; chidPostion is the child index, or -1 when a row without
         * children was chosen.
         */
        void onClick(View view, int postion, int chidPostion, PayWayResp.DataBean dataBean);
    }

}
