/*
 * A short-lived service whose context is wrapped by LocaleManager, as the application's is. On
 * creation it shows a toast with the current locale's language and a hash tag of its resources,
 * then stops itself at once.
 */
package zenvotia.appenqueteedi.langueoutils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class TestService extends Service {

    private final String TAG = TestService.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));

        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        Toast.makeText(
                this,
                LocaleManager.getLocale(getResources()).getLanguage() + " " + Utility.hexString(getResources()),
                Toast.LENGTH_LONG
        ).show();

        // Stopping right after the toast ends the service with this one message.
        stopSelf();
    }
}
