/*
 * BaseQuickAdapter for coupon rows: it shows the title, the discount, the spending threshold and
 * the validity period, and toggles a selected or unselected image from each item's is_select flag.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.CouponResp;

public class CouponAdapter extends BaseQuickAdapter<CouponResp.ListDTO, BaseViewHolder> {
    private Context context;
    public CouponAdapter(Context context){
        super(R.layout.item_coupon);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponResp.ListDTO listDTO) {
        holder.setText(R.id.coupon_text,listDTO.getTitle());
        // Amounts are divided by 100 and shown with two decimals, so 1500 becomes "15.00元".
        holder.setText(R.id.discount_amt,String.format("%.2f",Double.valueOf(listDTO.getDiscount_amt())/100)+"元");
        holder.setText(R.id.full_amt,"满"+String.format("%.2f",Double.valueOf(listDTO.getFull_amt())/100)+"元可用");
        // The start and end times are shown exactly as they arrive, joined by " - ".
        holder.setText(R.id.date,listDTO.getEffective_time()+" - "+listDTO.getOver_time());

        ImageView select=holder.getView(R.id.select);
        // Both branches set the image, so a recycled row cannot keep another coupon's selection
        // mark.
        if (listDTO.isIs_select()){
            select.setBackgroundResource(R.drawable.agree_yes);
        }else {
            select.setBackgroundResource(R.drawable.agree_no);
        }
    }
}
