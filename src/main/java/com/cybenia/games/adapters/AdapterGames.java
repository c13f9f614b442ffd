/*
 * Binds each Game to a row showing its name, time, a status line and its result, and sends taps to
 * the bid chooser. A game counts as open when status or close_status is true. That one test
 * decides both how the row looks and what a tap does. Open games show a masked result and a play
 * button. Closed games hide the button and show the answer when it has text.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.activities.SelectGameActivity;
import com.cybenia.games.models.Game;

import java.util.ArrayList;

/**
 * The main-market games on the home screen. A tap on an open game's row or play button opens
 * SelectGameActivity with the game under the "game" extra.
 */
public class AdapterGames extends RecyclerView.Adapter<AdapterGames.MyViewHolder> {

    ArrayList<Game> mList;
    Context ctx;

    public AdapterGames(ArrayList<Game> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Concatenation turns a null name into the text "null" instead of passing null to setText.
        holder.tvTitle.setText(""+mList.get(position).getName());
        holder.tvOpenTime.setText(mList.get(position).getTime());
        holder.tvResult.setText(mList.get(position).getAnswer());

        // The play button is a Button and takes its own taps, so it gets the row's listener too.
        View.OnClickListener playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the game at tap time, so the open test uses the game at the captured
                // position.
                Game game = mList.get(position);
                // The same test as the display below. The row itself keeps this listener even when
                // the play button is hidden, so tapping a closed row shows the toast.
                if (game.isStatus() || game.isClose_status()) {
                    Intent intent = new Intent(ctx, SelectGameActivity.class);
                    intent.putExtra("game", game);
                    ctx.startActivity(intent);
                } else {
                    Toast.makeText(ctx, "Betting is closed for this Game", Toast.LENGTH_LONG).show();
                }
            }
        };
        holder.itemView.setOnClickListener(playListener);
        holder.btnPlay.setOnClickListener(playListener);

        // A game stays playable while its close session runs, after the open one has ended.
        if (mList.get(position).isStatus() || mList.get(position).isClose_status()) {
            holder.tvBettingStatus.setText("Betting is Running Now");
            holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.blueDark));
            holder.btnPlay.setVisibility(View.VISIBLE);
            // While betting runs, the result is masked as "**" even when an answer exists.
            holder.tvResult.setText("**");
        } else {
            holder.tvBettingStatus.setText("Betting is Closed For Today");
            holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            // INVISIBLE keeps the button's space, so closed rows keep the same layout as open
            // ones.
            holder.btnPlay.setVisibility(View.INVISIBLE);
            String answer = mList.get(position).getAnswer();
            // A null, empty or blank answer, e.g. "  ", shows "**" instead.
            if (answer != null && answer.trim().length() > 0) {
                holder.tvResult.setText(answer);
            } else {
                holder.tvResult.setText("**");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle, tvOpenTime, tvBettingStatus, tvResult;
        public View btnPlay;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvBettingStatus = itemView.findViewById(R.id.tvBettingStatus);
            tvResult = itemView.findViewById(R.id.tvResult);
            btnPlay = itemView.findViewById(R.id.btnPlay);
        }
    }

}
