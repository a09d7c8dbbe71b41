package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved state of the switch that shows the app's player controls.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isSwitchOn() {
        return preferences.getBoolean("switch", true);
    }

    public void setSwitchOn(boolean on) {
        preferences.edit().putBoolean("switch", on).apply();
    }
}
