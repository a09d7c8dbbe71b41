/*
 * Shows a list of channels as cards, each with a title and a round thumbnail loaded by Glide, and
 * forwards taps to a listener. setChannels replaces the whole list and redraws every row.
 * onBindViewHolder chooses the image source by the channel's type and wires the card's click to
 * the listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavel.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import listener.ChannelClickListener;
import model.Channel;

/**
 * Lists channels with their name and a circular thumbnail. Taps go to the ChannelClickListener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private final Context context;
    private final ChannelClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before setChannels is first called.
     */
    private List<Channel> channels = new ArrayList<>();

    public ChannelAdapter(Context context, ChannelClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The given list is kept by reference and must not be null, since getItemCount calls size() on
     * it.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        holder.tvTitle.setText(channel.name);
        // YouTube channels take their thumbnail from YouTube's image host by video id
        String thumbnail = "yt".equals(channel.type) ? "https://i.ytimg.com/vi/" + channel.videoId + "/0.jpg" : channel.imageUrl;
        // The launcher icon is shown while the image loads and stays when the load fails.
        Glide.with(context).load(thumbnail).placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round).into(holder.imgThumb);
        // The channel is captured at bind time, but getAdapterPosition is read at tap time, so the
        // reported position follows the row if items moved after binding.
        holder.layItem.setOnClickListener(v -> listener.onChannelSelected(channel, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final CircleImageView imgThumb;
        final CardView layItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            layItem = itemView.findViewById(R.id.layItem);
        }
    }
}
