/*
 * Shows starline games as cards with name, bid time, answer and a betting status, using each
 * game's status flag to choose the open or closed look. The play button is the only way into
 * SelectGameStarline, which receives the tapped Game as the "game" extra. Because the status
 * branch runs after the raw answer is written, it decides the final result text.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.activities.SelectGameStarline;
import com.cybenia.games.models.Game;

import java.util.ArrayList;

public class AdapterGamesStarline extends RecyclerView.Adapter<AdapterGamesStarline.MyViewHolder> {

    ArrayList<Game> mList;
    Context ctx;

    public AdapterGamesStarline(ArrayList<Game> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_starline, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tvTitle.setText(mList.get(position).getName());
        // The time gets a "BIDS-TIME " prefix, so a time of "10:00 AM" shows as "BIDS-TIME 10:00
        // AM".
        holder.tvOpenTime.setText("BIDS-TIME " + mList.get(position).getTime());
        holder.tvResult.setText(mList.get(position).getAnswer());

        // Only the play button gets a listener, and it makes no status check. Closed games are
        // kept out because the button is set GONE in the status branch below.
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the Game at click time through the position captured at bind. The Game
                // must be Serializable or Parcelable for this putExtra overload.
                Game game = mList.get(position);
                Intent intent = new Intent(ctx, SelectGameStarline.class);
                intent.putExtra("game" , game);
                ctx.startActivity(intent);
            }
        });

        // An open game masks the result as "***-*". A closed game shows its answer when it has
        // non-whitespace text and falls back to the mask otherwise. GONE removes the button's
        // space entirely, unlike the jackpot card, which keeps it.
        if (mList.get(position).isStatus()){
            holder.tvBettingStatus.setText("Betting is Running Now");
            holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.blueDark));
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.tvResult.setText("***-*");
        }else {
            holder.tvBettingStatus.setText("Betting is Closed For Today");
            holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            holder.btnPlay.setVisibility(View.GONE);
            if(mList.get(position).getAnswer().trim().length()>0){
                holder.tvResult.setText(mList.get(position).getAnswer());
            }else{
                holder.tvResult.setText("***-*");
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle, tvOpenTime, tvCloseTime, tvBettingStatus, tvResult;
        public ImageView btnPlay;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvCloseTime = itemView.findViewById(R.id.tvCloseTime);
            tvBettingStatus = itemView.findViewById(R.id.tvBettingStatus);
            tvResult = itemView.findViewById(R.id.tvResult);
            btnPlay = itemView.findViewById(R.id.btnPlay);
        }
    }

}
