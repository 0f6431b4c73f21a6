/*
 * RecyclerView adapter that shows a list of strings as selectable options, with at most one shown
 * as selected. The caller picks the selected row with setDefItem, which redraws every row. A tap
 * reports the view, its position and its string to the listener registered through
 * setOnItemClickListener.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.R;

import java.util.List;

public class CitizenChargeAdapter extends RecyclerView.Adapter<CitizenChargeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Position of the selected row; -1 means no row is selected.
     */
    private int defItem=-1;
    private List<String> defList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position, String text);
    }

    public void setDefItem(int defItem) {
        this.defItem=defItem;
        // Rebinds every row, so the row selected before loses its highlight.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CitizenChargeAdapter(Context context, List<String> defList) {
        this.context = context;
        this.defList = defList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citizen_charge, parent, false));
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //设置内容
        holder.textView.setText(defList.get(position));
        // Every branch sets both the selected state and the text colour, because a recycled row
        // may still carry the look of another position. Example: with defItem 2, row 2 is selected
        // and white and every other row is unselected and blue; with -1, all rows are blue.
        if (defItem!=-1){
            if (defItem==position){
                holder.textView.setSelected(true);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.textView.setSelected(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_338AFB));
            }
        }else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_338AFB));
        }

    }

    @Override
    public int getItemCount() {
        return defList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_charge);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, so the reported text
                        // matches the row under the finger even after rows have moved.
                        onItemClickListener.onClick(view, getLayoutPosition(),defList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
