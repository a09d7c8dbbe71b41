package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens: a lifecycle and view-model owner for their observers.
 */
public class BaseActivity extends AppCompatActivity {
}
