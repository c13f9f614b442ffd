package com.cybenia.games.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.ItemBid;

import java.util.ArrayList;

/**
 * The bids shown in the confirmation dialog before they are submitted.
 */
public class AdapterBidConfirmation extends RecyclerView.Adapter<AdapterBidConfirmation.MyViewHolder> {

    ArrayList<ItemBid> mList;
    Context ctx;

    public AdapterBidConfirmation(ArrayList<ItemBid> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_confirmation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvDigit.setText(mList.get(position).getShow_digit());
        holder.tvPoints.setText(mList.get(position).getPoints());
        holder.tvGameType.setText(mList.get(position).getGametype());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<ItemBid> getmList() {
        return mList;
    }

    public int getTotalBidAmount() {
        int total = 0;
        for (int i = 0; i < mList.size(); i++) {
            total += Util.parseIntegerValue(mList.get(i).getPoints());
        }
        return total;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvDigit, tvPoints, tvGameType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvGameType = itemView.findViewById(R.id.tvGameType);
        }
    }

}
