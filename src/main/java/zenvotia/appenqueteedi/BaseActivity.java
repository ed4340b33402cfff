package zenvotia.appenqueteedi;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import zenvotia.appenqueteedi.langueoutils.LocaleManager;

/**
 * Base of the app's activities: each one is wrapped in the stored app language, as App and
 * TestService are.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * attachBaseContext runs before onCreate, so every resource this activity loads comes from the
     * wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
