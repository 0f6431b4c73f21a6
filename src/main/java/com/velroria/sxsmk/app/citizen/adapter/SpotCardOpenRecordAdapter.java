/*
 * Shows card-opening records as expandable rows. convert fills the labels and sets the detail
 * section's visibility and the arrow icon from the item's open flag. Tapping the row header flips
 * that flag and rebinds only that row.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.SpotCardOpenRecordResp;

/**
 * 景区开卡记录Adapter
 */
public class SpotCardOpenRecordAdapter extends BaseQuickAdapter<SpotCardOpenRecordResp.DataBean, BaseViewHolder> {


    public SpotCardOpenRecordAdapter() {
        super(R.layout.item_spot_card_open_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotCardOpenRecordResp.DataBean item) {
        helper.setText(R.id.tv_card_no, "开通卡号：" + item.getCard_no());
        helper.setText(R.id.tv_spot_name, "景区名称：" + item.getSec_app_names());
        helper.setText(R.id.tv_spot_time, "有效期：" + item.getEnd_date());
        helper.setText(R.id.tv_order_no, item.getOrder_id());
        helper.setText(R.id.tv_time, item.getUpt_time());
        // tr_amt is in hundredths; for example "2500" becomes "25.00" before the currency unit is
        // appended.
        helper.setText(R.id.tv_money, String.format("%.2f", Double.valueOf(item.getTr_amt()) / 100) + "元");
        helper.setText(R.id.tv_way, item.getPay_way());
        // setGone shows the details only while isOpen is true.
        helper.setGone(R.id.ll_details, item.isOpen());
        helper.setImageResource(R.id.img_status, item.isOpen() ? R.drawable.jqnk_close : R.drawable.jqnk_open);
        // The listener is replaced on each bind, so it flips the item currently bound to this
        // holder. notifyItemChanged then reruns convert to redraw the row.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }
}
