/*
 * Binds a list of Modle items to a RecyclerView of video cards. Each card shows the item's title
 * and a round thumbnail that Glide loads from the item's video id. Tapping a card passes the
 * item's position, video id and detail text to the ClickMyItem callback given at construction, so
 * the caller decides what happens next.
 */
package com.tallavel.videoplayer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavel.videoplayer.Modle.Modle;
import com.tallavel.videoplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyChannelAdapter extends RecyclerView.Adapter<MyChannelAdapter.MyViewHolder> {


    ArrayList<Modle> modles;
    Context context;
    ClickMyItem clickMyItem;
    /**
     * A copy made once in the constructor, so later changes to modles do not show up in it.
     */
    ArrayList<Modle> Searchdata;

    public MyChannelAdapter(Context context, ArrayList<Modle> modles, ClickMyItem clickMyItem) {
        this.context = context;
        this.modles = modles;
        this.clickMyItem = clickMyItem;
        this.Searchdata=new ArrayList<>(modles);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.video_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the click listener below can capture this item.
        final Modle modle=modles.get(position);
        holder.tvTitle.setText(modle.getTitle());

        // thumbnail taken from YouTube's image host by video id
        String thumbnailUrl="https://i.ytimg.com/vi/"+modle.getVideo_url()+"/0.jpg";

        // The launcher icon is shown while the thumbnail loads and also stays if loading fails.
        Glide.with(context).load(thumbnailUrl).placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round).into(holder.imgThumb);


        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; for example, tapping the third card
                // passes 2 with that card's video id and detail.
                clickMyItem.clickitem(position,modle.getVideo_url(),modle.getDtl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return modles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        CircleImageView imgThumb;
        CardView layItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            layItem = itemView.findViewById(R.id.layItem);
        }
    }
}
