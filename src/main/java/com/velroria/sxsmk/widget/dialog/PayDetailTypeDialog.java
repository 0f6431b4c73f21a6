/*
 * Bottom sheet listing pay ways in a RecyclerView through PayDetailTypeAdapter, which also
 * receives the amount due. An adapter click forwards the group entry and child position to the
 * listener given by setListener and then closes the sheet; the close row dismisses without
 * reporting anything. Back presses do not dismiss it.
 */
package com.velroria.sxsmk.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.citizen.adapter.PayDetailTypeAdapter;
import com.velroria.sxsmk.bean.PayWayResp;

import java.util.List;

public class PayDetailTypeDialog extends AppCompatDialog {
    private Context mContext;
    private RecyclerView recyPayType;
    private List<PayWayResp.DataBean> payWayList;
    private OnNewItemClickListener listener;
    /**
     * Passed unchanged to the adapter; PayDetailDialog supplies the order's original pay amount.
     */
    private int shouldPayMoney;
    private LinearLayout llClose;

    public PayDetailTypeDialog(Context context, List<PayWayResp.DataBean> payWayList, int shouldPayMoney) {
        super(context);
        this.mContext = context;
        this.payWayList = payWayList;
        this.shouldPayMoney = shouldPayMoney;
    }

    /**
     * The listener is read only when an item is clicked, so it may be set after show().
     */
    public void setListener(OnNewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_detail_type);
        setCancelable(false);
        recyPayType = findViewById(R.id.recycler_pay_type);
        llClose = findViewById(R.id.ll_close);
        Window dialogWindow = getWindow();
        // Same bottom, full-width, white, unpadded window setup as the payment sheet that opens
        // this one.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }

        recyPayType.setLayoutManager(new LinearLayoutManager(mContext));
        PayDetailTypeAdapter adapter = new PayDetailTypeAdapter(mContext, payWayList, shouldPayMoney);
        recyPayType.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int groupPosition, int childPosition, PayWayResp.DataBean payWayBean) {
                // With no listener a click neither reports nor dismisses; the sheet stays open
                // until the close row is used.
                if (listener != null) {
                    // PayDetailDialog treats childPosition -1 as the group entry itself and any
                    // other value as an index into its child list.
                    listener.onItemSelect(payWayBean, childPosition);
                    dismiss();
                }
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface OnNewItemClickListener {
        void onItemSelect(PayWayResp.DataBean childPayWay, int childPosition);
    }
}
