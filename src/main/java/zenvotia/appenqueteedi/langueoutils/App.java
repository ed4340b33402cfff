package zenvotia.appenqueteedi.langueoutils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class App extends Application {

    private final String TAG = App.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied before the base context is attached, so every resource lookup in
        // the application uses the stored language.
        super.attachBaseContext(LocaleManager.setLocale(base));

        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The locale is applied again because a system configuration change would otherwise bring
        // back the device language.
        LocaleManager.setLocale(this);

        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }
}
