/*
 * Shows a list of coupons in a dialog at the bottom of the screen, lets the user pick at most one,
 * and reports the pick to a Click callback. The constructor only stores the list, the preselected
 * id and the callback. Views are bound in findView from onCreate, so nothing is built until the
 * dialog is first shown. Selection is kept in each item's is_select flag on the caller's own list
 * objects, so the flags set here stay on those objects after the dialog closes. The confirm button
 * dismisses and passes the selected item or null, while the close icon dismisses without calling
 * back.
 */
package com.velroria.sxsmk.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.citizen.adapter.CouponAdapter;
import com.velroria.sxsmk.bean.CouponResp;

import java.util.List;

public class CouponPupwindow extends AppCompatDialog {
    RecyclerView list;
    Context mcontext;
    Button but;
    List<CouponResp.ListDTO> list_data;
    CouponAdapter adapter;
    ImageView imgClose;
    /**
     * Id of the coupon to preselect; null or empty means nothing starts selected.
     */
    String id;
    Click clicklisterer;


    public CouponPupwindow(Context context,
                          List<CouponResp.ListDTO> list_data, String id, Click clicklisterer) {
        super(context);
        this.mcontext = context;
        this.list_data=list_data;
        this.clicklisterer=clicklisterer;
        this.id=id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pupwindpow_coupon);
        findView();
    }

    private void findView() {
        list=findViewById(R.id.list);
        but=findViewById(R.id.but);
        imgClose=findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        but.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // Dismisses first, then scans the whole list. If several items are flagged, the
                // last index wins, and -1 means none, which reaches the callback as null.
                dismiss();
                int  selected=-1;
                for (int i = 0; i < list_data.size(); i++) {
                        if( list_data.get(i).isIs_select()){
                            selected=i;
                        }
                    }
                    if(selected==-1){
                        clicklisterer.conppuclick(null);
                    }else{
                        clicklisterer.conppuclick(list_data.get(selected));
                    }
            }

        });


        // Resets every flag from the id, so flags left on the caller's objects by an earlier
        // showing are overwritten. With id "B" over items A, B, C, only B ends up selected.
        for (int i = 0; i < list_data.size(); i++) {
            if(!TextUtils.isEmpty(id)&&id.equals(list_data.get(i).getId())){
                list_data.get(i).setIs_select(true);
            }else{
                list_data.get(i).setIs_select(false);
            }
        }

        adapter=new CouponAdapter(mcontext);
        list.setLayoutManager(new LinearLayoutManager(mcontext));
        list.setAdapter(adapter);

        adapter.setNewData(list_data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Single-choice toggle: tapping the selected item clears it, and tapping another
                // item selects it and clears the rest. With B selected, tapping B leaves none
                // selected and tapping C leaves only C.
                for( int i = 0; i < list_data.size(); i++) {
                    if(i==pos){
                        if(list_data.get(i).isIs_select()){
                            list_data.get(i).setIs_select(false);
                        }else{
                            list_data.get(i).setIs_select(true);
                        }
                    }else{
                        list_data.get(i).setIs_select(false);
                    }
                }
                // The same list goes back to the adapter so the rows redraw with the new flags.
                adapter.setNewData(list_data);
            }

        });




        // Back presses and outside taps no longer dismiss, so only the close icon or the confirm
        // button closes the dialog.
        setCancelable(false);
        Window dialogWindow = CouponPupwindow.this.getWindow();
        if(dialogWindow!=null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.5f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
            lp.gravity = Gravity.BOTTOM;
            // Spans the full screen width in pixels, the height follows the content, and the
            // bottom gravity pins the dialog to the screen's lower edge.
            lp.width = mcontext.getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            // A white decor background with zero padding removes the default dialog inset, so the
            // list sits flush with the screen edges.
            dialogWindow.getDecorView().setBackgroundColor(mcontext.getResources().getColor(R.color.white));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }

    }


    /**
     * Callback for the confirm button; its argument is null when no coupon is selected.
     */
    public interface Click{
        void conppuclick(CouponResp.ListDTO listDTO);
    }


}
