// Stand-in for the Toasty library (es.dmoral.toasty), written for this project.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    /** Returns a plain Toast; the error icon and colours of the library are not reproduced. */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
