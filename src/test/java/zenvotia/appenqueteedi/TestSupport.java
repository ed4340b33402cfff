package zenvotia.appenqueteedi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: waits for the server replacement, posts to it as the app does (to set up a test),
 * runs the main looper until an answer has arrived, and works the screens as a user does.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void awaitServer() throws Exception {
        // Probes for up to 60 seconds, then rethrows the last connection failure.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Opening and closing a socket at once only checks that the port accepts connections.
            try (Socket ignored = new Socket("127.0.0.1", 8080)) {
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /**
     * Idles the main looper before each check, so callbacks posted by background threads run;
     * after 20 seconds without success it fails the test.
     */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("no answer in time");
            // Gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    /** Posts the form key1, value1, key2, value2... to an endpoint of the app's server; returns the answer. */
    static String post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds key and value pairs: ("a", "x y") gives "a=x+y". Only values are encoded; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sending a body makes this a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so a failed setup call ends the test with an
        // exception.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
        }
        return answer.toString("UTF-8");
    }

    /**
     * The app keeps its loaded lists in maConfig's static fields for the life of its process; the
     * tests share one JVM, so a test that needs a fresh start empties them (the market points
     * excepted: the app loads those once).
     */
    static void freshProcess() throws Exception {
        // Only public fields whose declared type is exactly ArrayList are emptied; a field typed
        // List or LinkedList is left as it is.
        for (java.lang.reflect.Field field : maConfig.class.getFields()) {
            if (field.getType() == java.util.ArrayList.class && !field.getName().equals("LISTITEMSMAP")) {
                ((java.util.ArrayList<?>) field.get(null)).clear();
            }
        }
        maConfig.STATUT = 0;
    }

    /** Chooses the spinner's first item that starts with the given text, as a user does. */
    static void select(android.widget.Spinner spinner, String start) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().startsWith(start)) {
                spinner.setSelection(i);
                // Advances the looper clock so callbacks the selection posts have run before
                // returning.
                shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return;
            }
        }
        fail("no item " + start + " in the spinner");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static boolean toasted(Context context, int message) {
        return ShadowToast.showedToast(context.getString(message));
    }

    /** Logs in through the log-in screen; it finishes on success, or shows a toast. */
    static login tryLogin(String email, String password) throws Exception {
        login screen = Robolectric.setupActivity(login.class);
        type(screen, R.id.login_input_email, email);
        type(screen, R.id.login_input_password, password);
        // Clears earlier toasts, so a toast from a previous test does not end the wait below at
        // once.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_login).performClick();
        // Waits for either outcome; neither within 20 seconds fails the test.
        until(() -> screen.isFinishing() || ShadowToast.shownToastCount() > 0);
        return screen;
    }

    /** From the public home screen, logs in and opens the logged-in home it leads to. */
    static AcceuilActivity loginAs(String email, String password) throws Exception {
        Robolectric.setupActivity(Main2Activity.class);
        login screen = tryLogin(email, password);
        assertTrue(screen.isFinishing());
        // The home screen is built from the intent the log-in screen started, so it gets the same
        // extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(AcceuilActivity.class, next).setup().get();
    }

    /** Chooses a drawer item, as the navigation view does, and lets the screen it opens start. */
    static void openDrawerItem(AcceuilActivity home, int item) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // One idle only: answers the screen requests from the server are not awaited here.
        shadowOf(getMainLooper()).idle();
    }

    interface Job {
        void run() throws Exception;
    }

    /** Runs a job while the app's server answers every request with this body. */
    static void whileEveryAnswerIs(String body, Job job) throws Exception {
        whileEveryAnswerIs(200, body, job);
    }

    /** The same, with the given HTTP status. */
    static void whileEveryAnswerIs(int status, String body, Job job) throws Exception {
        // The test endpoint comes from the login URL; if that URL lacks this servlet path, replace
        // leaves it unchanged and the post goes to the login servlet.
        post(maConfig.URL_FOR_LOGIN.replace("ANDR_SIM2G/LoginServlet", "test/everyAnswer"), "status", String.valueOf(status), "body", body);
        try {
            job.run();
        } finally {
            // In finally so the reset is posted even when the job throws; an exception from this
            // post replaces the job's own.
            post(maConfig.URL_FOR_LOGIN.replace("ANDR_SIM2G/LoginServlet", "test/everyAnswer"), "status", "0", "body", "");
        }
    }
}
