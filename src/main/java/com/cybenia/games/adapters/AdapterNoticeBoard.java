/*
 * Lists notice board entries. Each row shows a title in a TextView and the entry's description as
 * HTML in an AdvancedWebView. The caller's list is kept by reference and drives the item count.
 */
package com.cybenia.games.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.models.ItemNoticeBoard;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;

public class AdapterNoticeBoard extends RecyclerView.Adapter<AdapterNoticeBoard.MyViewHolder> {

    ArrayList<ItemNoticeBoard> mList;
    Context ctx;

    public AdapterNoticeBoard(ArrayList<ItemNoticeBoard> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticebord, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tvTitle.setText(mList.get(position).getName());
        // A transparent background lets the item layout show behind the rendered HTML, instead of
        // the web view's own background.
        holder.wvDesc.setBackgroundColor(Color.TRANSPARENT);
        // The description is treated as HTML markup rather than plain text, so tags in it are
        // rendered and not shown literally.
        holder.wvDesc.loadHtml(mList.get(position).getDescription(),"");

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{


        public TextView tvTitle;
        public AdvancedWebView wvDesc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            wvDesc = itemView.findViewById(R.id.wvDesc);

        }
    }

}
