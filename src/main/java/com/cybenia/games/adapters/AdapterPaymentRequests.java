/*
 * Shows payment requests as cards with serial id, date, amount, status and both sets of remarks.
 * The fields are copied straight from each PaymentRequest with small text prefixes. filterList and
 * updateData both swap in a new list and force a full rebind, so the caller owns filtering and
 * reloading.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.models.PaymentRequest;

import java.util.ArrayList;

public class AdapterPaymentRequests extends RecyclerView.Adapter<AdapterPaymentRequests.MyViewHolder> {

    ArrayList<PaymentRequest> mList;
    Context ctx;

    public AdapterPaymentRequests(ArrayList<PaymentRequest> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_request, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // "Sr No. " is put before the id and "₹ " before the amount. An amount of "500" shows as
        // "₹ 500".
        holder.tvId.setText("Sr No. "+mList.get(position).getId());
        holder.tvDate.setText(mList.get(position).getInserted_at());
        holder.tvAmount.setText("₹ "+mList.get(position).getAmount());
        holder.tvStatus.setText(mList.get(position).getStatus());
        // Remarks from the admin log and the user's own remarks go to separate views.
        holder.tvAdminRemarks.setText(mList.get(position).getAdmin_log());
        holder.tvRemarks.setText(mList.get(position).getRemarks());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the shown list with the caller's filtered list, without copying it, and redraws
     * every row.
     */
    public void filterList(ArrayList<PaymentRequest> filteredDataList) {
        mList = filteredDataList;
        notifyDataSetChanged();
    }

    /**
     * Same effect as filterList. It points the adapter at the new list and calls
     * notifyDataSetChanged, because no finer-grained change events are computed.
     */
    public void updateData(ArrayList<PaymentRequest> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvAmount, tvAdminRemarks, tvStatus, tvRemarks, tvDate, tvId;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvAdminRemarks = itemView.findViewById(R.id.tvAdminRemarks);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvId = itemView.findViewById(R.id.tvId);
        }
    }

}
