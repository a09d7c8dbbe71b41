package cache;

import model.ApiStatus;
import model.Channel;

/**
 * Keeps the loaded API status and the channel chosen in the grid, so the next screen reads the
 * same objects.
 */
public class DataHolder {
    public static ApiStatus apiStatus;
    public static Channel selectedChannel;
}
