/*
 * Lists the game types available for one game. Each row label joins the game's name with one type
 * string from the list. The single Game passed to the constructor is shared by every row.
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

public class AdapterSelectGameType extends RecyclerView.Adapter<AdapterSelectGameType.MyViewHolder> {

    ArrayList<String> mList;
    Context ctx;
    /**
     * One Game for the whole list. Only its name is read, as the prefix for every row label.
     */
    Game game;

    public AdapterSelectGameType(ArrayList<String> mList, Game game, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
        this.game=game;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Builds the label from the game name, a space and the type. A game "Main" with type
        // "Jodi" shows as "Main Jodi".
        holder.tvGameType.setText(game.getName()+" "+mList.get(position).toString());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvGameType;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvGameType = itemView.findViewById(R.id.tvGameType);

        }
    }

}
