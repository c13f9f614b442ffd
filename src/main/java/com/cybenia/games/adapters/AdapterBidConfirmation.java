/*
 * Reuses AdapterBid's binding and then hides the delete button, so the confirmation list cannot be
 * edited.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cybenia.games.models.ItemBid;

import java.util.ArrayList;

/**
 * The bids shown in the confirmation dialog: AdapterBid's rows without the delete button.
 */
public class AdapterBidConfirmation extends AdapterBid {

    public AdapterBidConfirmation(ArrayList<ItemBid> mList, Context ctx) {
        super(mList, ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super on every bind. The delete listener is still attached, but a GONE view
        // receives no taps.
        holder.btnDelete.setVisibility(View.GONE);
    }
}
