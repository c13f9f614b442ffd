/*
 * Lists selectable bid dates. Each row shows the raw date string, the weekday derived from it and
 * an open or closed label coloured green or red. getRelativeDay parses the date as yyyy-MM-dd and
 * turns it into a full weekday name, returning an empty string when it can't.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.models.GameDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterSelectDate extends RecyclerView.Adapter<AdapterSelectDate.MyViewHolder> {

    ArrayList<GameDate> mList;
    Context ctx;

    public AdapterSelectDate(ArrayList<GameDate> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_date, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        GameDate gameDate = mList.get(position);

        String date = gameDate.getDate();
        holder.tvDate.setText(date);
        // The weekday comes from the same date string shown above it, so a badly formatted date
        // leaves the day line blank.
        holder.tvDay.setText(getRelativeDay(date));

        // The status flag only changes the label text and colour. This adapter sets no click
        // handling.
        if (gameDate.getStatus()){
            holder.tvBetStatus.setText("Bet Open");
            holder.tvBetStatus.setTextColor(ctx.getResources().getColor(R.color.greenDark));
        }else {
            holder.tvBetStatus.setText("Bet Closed");
            holder.tvBetStatus.setTextColor(ctx.getResources().getColor(R.color.red));
        }
    }

    /**
     * Formats a Date as its full weekday name with the same "EEEE" pattern that getRelativeDay
     * uses.
     */
    private String getDay(Date date) {
        return (String) DateFormat.format("EEEE", date);
    }

    private String getRelativeDay(String date) {
        // A null date, the placeholder "0" or a blank string return an empty label before any
        // parsing is tried.
        if(date==null || date.equalsIgnoreCase("0") || date.trim().length()<=0){
            return "";
        }
        // A new SimpleDateFormat is made on each call, using the default locale, to read the
        // yyyy-MM-dd input.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String dayOfTheWeek = (String) DateFormat.format("EEEE", inputFormat.parse(date));
            Log.d("relativeDay",dayOfTheWeek+" for "+date);
            return dayOfTheWeek;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvDay, tvDate, tvBetStatus;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDay = itemView.findViewById(R.id.tvDay);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvBetStatus = itemView.findViewById(R.id.tvBetStatus);

        }
    }

}
