/*
 * Shows game results, one row per Game, with a title, the date and the answer. The title joins the
 * game name and its play type, and every field comes straight from the caller's list.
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
import com.cybenia.games.models.Game;

import java.util.ArrayList;

public class AdapterResult extends RecyclerView.Adapter<AdapterResult.MyViewHolder> {

    ArrayList<Game> mList;
    Context ctx;

    public AdapterResult(ArrayList<Game> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The play type is upper-cased and joined after the name. A game "Kalyan" with play type
        // "open" shows as "Kalyan - OPEN". getPlay_type must not return null here.
        holder.tvTitle.setText(mList.get(position).getName() + " - " + mList.get(position).getPlay_type().toUpperCase());
        holder.tvDate.setText(mList.get(position).getDate());
        holder.tvResult.setText(mList.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle, tvDate, tvResult;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvResult = itemView.findViewById(R.id.tvResult);
        }
    }

}
