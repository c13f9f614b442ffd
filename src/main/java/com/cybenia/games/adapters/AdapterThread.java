/*
 * Binds chat messages to rows of text, date, a status line and an optional image loaded with
 * Glide. The status line shows "Admin" for admin messages, otherwise the MessageStatus set on the
 * item, or nothing. The image source is chosen in order: the local Uri, then a non-blank server
 * image string; otherwise the view is cleared and hidden.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cybenia.games.R;
import com.cybenia.games.models.ItemReply;

import java.util.ArrayList;

/**
 * The chat thread. A user row shows how its sending went, an admin row "Admin"; an attached
 * image is the picked file while sending, else the server's image URL.
 */
public class AdapterThread extends RecyclerView.Adapter<AdapterThread.MyViewHolder> {

    ArrayList<ItemReply> mList;
    Context ctx;

    public AdapterThread(ArrayList<ItemReply> mList, Context ctx, RecyclerView recyclerView) {
        this.mList = mList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ItemReply item = mList.get(position);
        holder.tvMessage.setText(item.getMessage());
        holder.tvDate.setText(item.getDate());

        // The constant comes first, so a null sender falls through to the other branches instead
        // of throwing. The match is case-sensitive.
        if ("admin".equals(item.getSender())) {
            holder.tvStatus.setText("Admin");
        } else if (item.getMessageStatus() != null) {
            // Shows the enum name, e.g. Sending, Sent or Error.
            holder.tvStatus.setText(item.getMessageStatus().toString());
        } else {
            // Messages loaded from the server carry no local status.
            holder.tvStatus.setText("");
        }

        // Built on each bind. The same placeholder is used while loading and on error, and images
        // are center-cropped.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.profile_image_dummy_nw);
        requestOptions.error(R.drawable.profile_image_dummy_nw);
        requestOptions.centerCrop();
        // The local Uri is checked first, so while both are present the picked file is shown
        // rather than the server image.
        if (item.getImageUri() != null) {
            holder.imgAttachment.setVisibility(View.VISIBLE);
            Glide.with(ctx).setDefaultRequestOptions(requestOptions).load(item.getImageUri()).into(holder.imgAttachment);
        } else if (item.getImage() != null && item.getImage().trim().length() > 0) {
            holder.imgAttachment.setVisibility(View.VISIBLE);
            Glide.with(ctx).setDefaultRequestOptions(requestOptions).load(item.getImage()).into(holder.imgAttachment);
        } else {
            // A recycled row may still hold an earlier image.
            Glide.with(ctx).clear(holder.imgAttachment);
            holder.imgAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tvMessage, tvDate, tvStatus;
        public ImageView imgAttachment;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
        }
    }

}
