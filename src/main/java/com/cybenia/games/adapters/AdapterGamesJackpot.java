/*
 * Shows jackpot games as cards, taking name, time and answer from the caller's list and using each
 * game's status flag to choose an open or closed look. onBindViewHolder writes the raw answer
 * first, and the status branch then overwrites the result text, so the branch decides what is
 * shown. Tapping a card opens SelectGameJackpot with the Game as the "game" extra when betting is
 * open. Otherwise it only shows a toast.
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
import com.cybenia.games.activities.SelectGameJackpot;
import com.cybenia.games.models.Game;

import java.util.ArrayList;

public class AdapterGamesJackpot extends RecyclerView.Adapter<AdapterGamesJackpot.MyViewHolder> {

    /**
     * Kept by reference rather than copied, so the caller must notify the adapter after changing
     * this list.
     */
    ArrayList<Game> mList;
    /**
     * Used to start the next screen, to show toasts and to resolve colour resources while binding.
     */
    Context ctx;

    public AdapterGamesJackpot(ArrayList<Game> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item take its layout params from the
        // RecyclerView while the RecyclerView still adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_jackpot, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvTitle.setText(""+mList.get(position).getName());
        holder.tvOpenTime.setText(mList.get(position).getTime());
        holder.tvResult.setText(mList.get(position).getAnswer());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Game is read at click time through the position captured when the row was
                // bound. This putExtra overload needs Game to be Serializable or Parcelable.
                Game game = mList.get(position);



                    // Only an open game leads on to SelectGameJackpot. A closed card stays
                    // tappable but only explains why nothing opens.
                    if (game.isStatus()){
                        Intent intent = new Intent(ctx, SelectGameJackpot.class);
                        intent.putExtra("game", game);
                        ctx.startActivity(intent);
                    }else {
                        Toast.makeText(ctx, "Betting is closed for this Game", Toast.LENGTH_LONG).show();
                    }


            }
        });

       // An open game hides its answer behind "**" even if one is set. A closed game shows the
       // answer only when it has non-whitespace text, so an answer of "  " still falls back to
       // "**". INVISIBLE keeps the button's space, so open and closed cards share one layout.
       if (mList.get(position).isStatus()){
           holder.tvBettingStatus.setText("Betting is Running Now");
           holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.blueDark));
           holder.btnPlay.setVisibility(View.VISIBLE);
           holder.tvResult.setText("**");
       }else {
           holder.tvBettingStatus.setText("Betting is Closed For Today");
           holder.tvBettingStatus.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
           holder.btnPlay.setVisibility(View.INVISIBLE);
           if(mList.get(position).getAnswer().trim().length()>0){
               holder.tvResult.setText(mList.get(position).getAnswer());
           }else{
               holder.tvResult.setText("**");
           }
            }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle, tvOpenTime, tvCloseTime, tvBettingStatus, tvResult;
        public View btnPlay;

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
