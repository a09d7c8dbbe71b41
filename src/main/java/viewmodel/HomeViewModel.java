/*
 * View model that fetches the channel API once per loadApiStatus call and publishes the result
 * through two LiveData fields. On success the parsed ApiStatus goes into apiStatusData; on any
 * failure the exception's message goes into errorData. Each call starts a new thread. Results are
 * delivered with postValue, so observers receive them on the main thread.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tallavel.videoplayer.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import model.ApiStatus;

/**
 * Loads the status from the channel API at the address in R.string.api_url.
 */
public class HomeViewModel extends ViewModel {
    public final MutableLiveData<ApiStatus> apiStatusData = new MutableLiveData<>();
    public final MutableLiveData<String> errorData = new MutableLiveData<>();

    /** Requests the status on a worker thread; the answer or the failure's message is posted. */
    public void loadApiStatus(Context context) {
        // Read on the calling thread, so the worker never uses the context.
        final String address = context.getString(R.string.api_url);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try {
                    // Any code other than 200 becomes an exception reported through errorData; for
                    // example, 404 gives "Server answered 404".
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("Server answered " + connection.getResponseCode());
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        // Gson maps JSON fields to ApiStatus by field name. An empty body yields
                        // null, which ApiStatusObserver checks before using the status.
                        apiStatusData.postValue(new Gson().fromJson(reader, ApiStatus.class));
                    }
                } finally {
                    // Releases the connection whether reading succeeded or threw.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // getMessage can be null, which ErrorObserver then shows as the text "null".
                errorData.postValue(e.getMessage());
            }
        }).start();
    }
}
