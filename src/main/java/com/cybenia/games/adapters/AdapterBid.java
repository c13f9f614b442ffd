/*
 * Shows bids as rows of digit, points and type, and reports row taps and deletes through
 * ItemClickListener. The adapter edits the list it was given directly: a delete removes the bid,
 * redraws the rows, then tells the listener the removed index. getTotalBidAmount sums the points
 * of whatever the list holds when it is called.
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
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.ItemBid;

import java.util.ArrayList;

/**
 * The bids being built on a PlaceBid screen. mList is the screen's own list, so a delete here
 * removes the bid there too.
 */
public class AdapterBid extends RecyclerView.Adapter<AdapterBid.MyViewHolder> {

    ArrayList<ItemBid> mList;
    Context ctx;
    /**
     * Optional. It stays null until setClickListener is called, and every use checks for null.
     */
    ItemClickListener clickListener;

    public AdapterBid(ArrayList<ItemBid> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // show_digit is the text shown, which can differ from the digit that is sent.
        holder.tvDigit.setText(mList.get(position).getShow_digit());
        holder.tvPoints.setText(mList.get(position).getPoints());
        holder.tvGameType.setText(mList.get(position).getGametype());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION, during a removal or rebind, makes the tap do nothing rather than
                // read a stale index.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && clickListener != null)
                    clickListener.onItemClick(v, pos, mList.get(pos));
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since earlier deletes shift the rows.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                // Removing before notifying keeps getItemCount in step with the drawn rows. The
                // listener then gets the old index, which now holds the next bid or lies past the
                // end.
                mList.remove(pos);
                notifyDataSetChanged();
                if (clickListener != null)
                    clickListener.onItemDelete(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the same list the adapter draws, so changes made through it show on the next notify.
     */
    public ArrayList<ItemBid> getmList() {
        return mList;
    }

    /**
     * Adds each bid's points as parsed by Util.parseIntegerValue; e.g. points "10" and "25" give
     * 35, and an empty list gives 0.
     */
    public int getTotalBidAmount() {
        int total = 0;
        for (int i = 0; i < mList.size(); i++) {
            total += Util.parseIntegerValue(mList.get(i).getPoints());
        }
        return total;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, ItemBid obj);

        /**
         * position is where the bid sat before removal; the list no longer holds it.
         */
        void onItemDelete(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvDigit, tvPoints, tvGameType;
        public View btnDelete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvGameType = itemView.findViewById(R.id.tvGameType);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }

}
