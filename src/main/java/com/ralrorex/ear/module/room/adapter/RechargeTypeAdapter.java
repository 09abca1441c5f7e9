/*
 * Binds each recharge type to a label chosen by its payType, and marks the row at selectMoneyIndex
 * as selected. Tapping a row moves the index and redraws only the old row and the new row.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.user.RechargeType;

import java.util.List;

/**
 * 充值方式（支付宝/微信/银联）单选列表，选中项为 selectMoneyIndex，默认第一项
 */
public class RechargeTypeAdapter extends RecyclerView.Adapter<RechargeTypeAdapter.TypeViewHolder> {
    private Context mContext;
    private List<RechargeType> mTypes;
    /**
     * This is a position in the list, not a payType value.
     */
    public int selectMoneyIndex = 0;

    public RechargeTypeAdapter(Context context, List<RechargeType> types) {
        this.mContext = context;
        this.mTypes = types;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recharge_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        int payType = mTypes.get(position).getPayType();
        // payType 1 picks the room_pay_ali string and payType 2 picks room_pay_wx. Any other
        // value, for example 3, falls back to room_pay_union.
        holder.tv_type.setText(payType == 1 ? R.string.room_pay_ali : payType == 2 ? R.string.room_pay_wx : R.string.room_pay_union);
        holder.tv_type.setSelected(selectMoneyIndex == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int old = selectMoneyIndex;
                // The position is read at click time, because the bound position can be stale by
                // then.
                selectMoneyIndex = holder.getAdapterPosition();
                // Redrawing both rows clears the old highlight and draws the new one. Tapping the
                // row that is already selected just redraws it twice.
                notifyItemChanged(old);
                notifyItemChanged(selectMoneyIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mTypes == null ? 0 : mTypes.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;

        TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
