package listener;

import model.Channel;

/**
 * Told which channel of the grid was tapped, and at which position of the shown list.
 */
public interface ChannelClickListener {
    void onChannelSelected(Channel channel, int postion);
}
