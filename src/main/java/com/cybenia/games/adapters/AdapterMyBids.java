/*
 * Lists the user's bid history, one card per ItemBid. Each row gets a title built from the game
 * name, bid type and play type or time, and dates formatted through Util. The shown digits combine
 * the digit with open and close pana values, and an emoji and text follow the bid's status code.
 * getGameName turns the server's game type code into a readable label for the title.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.ItemBid;

import java.util.ArrayList;

public class AdapterMyBids extends RecyclerView.Adapter<AdapterMyBids.MyViewHolder> {

    ArrayList<ItemBid> mList;
    Context ctx;

    public AdapterMyBids(ArrayList<ItemBid> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_history_main, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Title choice: with a name, "name-Type - PLAYTYPE". With no name but a time, "Type -
        // time". Otherwise just the type label.
        if (mList.get(position).getName() != null) {
            holder.tvTitle.setText(mList.get(position).getName() + "-" + getGameName(mList.get(position).getGametype())+" - "+mList.get(position).getPlay_type().toUpperCase());
        }else if (mList.get(position).getTime() != null) {
            holder.tvTitle.setText(getGameName(mList.get(position).getGametype())+" - "+ mList.get(position).getTime());
        }else{
            holder.tvTitle.setText(getGameName(mList.get(position).getGametype()));
        }

        // The insert timestamp and the bid date go through Util helpers. The bid date is passed
        // together with the pattern "yyyy-MM-dd".
        holder.tvPlayOn.setText(Util.getFormattedDate(mList.get(position).getInserted_at()));
        holder.tvPlayFor.setText(Util.convertDateFormat(mList.get(position).getBid_date(),"yyyy-MM-dd"));
        // The row shows the value Util.md5 returns for the bid id, not the raw id.
        holder.tvBidId.setText(Util.md5(mList.get(position).getId()));



        String digit = mList.get(position).getDigit();
        String open_pana = mList.get(position).getOpen_pana();
        String close_pana = mList.get(position).getClose_pana();

        // An empty pana becomes "0", so the branches below treat "missing" and "zero" the same
        // way.
        if(open_pana.equalsIgnoreCase("")){
            open_pana = "0";
        }
        if(close_pana.equalsIgnoreCase("")){
            close_pana = "0";
        }

        // The pana values are combined with the digit. If both are non-zero, the result is "open -
        // close". If only open is non-zero, it is "open - digit", so open "123" with digit "6"
        // gives "123 - 6". If only close is non-zero, it is "digit - close". If both are "0", the
        // plain digit stays.
        if (open_pana.trim().length() !=0 || close_pana.trim().length() !=0){
            if(!open_pana.equalsIgnoreCase("0") && !close_pana.equalsIgnoreCase("0")){
                digit = open_pana+" - "+close_pana;
            }else if(!open_pana.equalsIgnoreCase("0") && close_pana.equalsIgnoreCase("0")){
                digit = open_pana+" - "+digit;
            }else if(open_pana.equalsIgnoreCase("0") && !close_pana.equalsIgnoreCase("0")){
                digit = digit+" - "+close_pana;
            }

        }
        holder.tvDigit.setText(digit);
        holder.tvPoints.setText(mList.get(position).getPoints());
        holder.tvBidTime.setText(Util.getBidTime(mList.get(position).getInserted_at()));

        // Status codes: "0" means waiting, "1" means won and "2" means lost. Any other value hides
        // the whole status block.
        String status = mList.get(position).getStatus();
        if (status.equalsIgnoreCase("0")){
            holder.viewBidStatus.setVisibility(View.VISIBLE);
            holder.imgWonStatus.setImageResource(R.drawable.ic_wait_emoji);
            holder.tvWonStatus.setText("Waiting for result");
        }else if (status.equalsIgnoreCase("1")){
            holder.viewBidStatus.setVisibility(View.VISIBLE);
            holder.imgWonStatus.setImageResource(R.drawable.ic_emoji_won);
            holder.tvWonStatus.setText("You Won");
        }else if (status.equalsIgnoreCase("2")){
            holder.viewBidStatus.setVisibility(View.VISIBLE);
            holder.imgWonStatus.setImageResource(R.drawable.emoji_loose);
            holder.tvWonStatus.setText("Better Luck Next Time");
        }else {
            holder.viewBidStatus.setVisibility(View.GONE);
        }


    }

    /**
     * Maps a known game type code to its display label. A code outside these eight cases returns
     * the initial value of type, and switching on a null String throws a NullPointerException.
     */
    private String getGameName(String gameType) {
        String type="";
        switch (gameType){
            case "single_digit" :
                type = "Single Digit";
                break;
            case "jodi_digit" :
                type = "Jodi Digit";
                break;
            case "single_panna" :
                type = "Single Panna";
                break;
            case "double_panna" :
                type = "Double Panna";
                break;
            case "tripple_panna" :
                type = "Triple Panna";
                break;
            case "half_sangam" :
                type = "Half Sangam";
                break;
            case "full_sangam" :
                type = "Full Sangam";
                break;
            case "group_jodi" :
                type = "Group Jodi";
                break;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{


        /**
         * This container is toggled as a whole, so an unknown status hides both the emoji and the
         * status text.
         */
        public View viewBidStatus;
        public TextView tvTitle, tvPlayOn, tvPlayFor, tvBidId, tvDigit, tvPoints, tvBidTime, tvWonStatus;
        public ImageView imgWonStatus;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            viewBidStatus = itemView.findViewById(R.id.viewBidStatus);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPlayOn = itemView.findViewById(R.id.tvPlayOn);
            tvPlayFor = itemView.findViewById(R.id.tvPlayFor);
            tvBidId = itemView.findViewById(R.id.tvBidId);
            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvBidTime = itemView.findViewById(R.id.tvBidTime);
            tvWonStatus = itemView.findViewById(R.id.tvWonStatus);

            imgWonStatus = itemView.findViewById(R.id.imgWonStatus);
        }
    }

}
