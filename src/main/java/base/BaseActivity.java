package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the VideoPlayer screens that keep their own locale and ad handling.
 */
public class BaseActivity extends AppCompatActivity {
}
