/*
 * Starts each activity listed in the test and opens each of the 24 items in the logged-in drawer
 * under Robolectric. It checks that a screen appears each time: a window for every activity, and
 * for each drawer item either the resumed fragment in content_frame or, for R.id.disco, a started
 * exitActivity. Class setup waits for the local server, because several screens request data as
 * they start.
 */
package zenvotia.appenqueteedi;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.awaitServer();
    }

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        // The list is written by hand, so an activity added to the manifest is not covered until
        // it is added here.
        Class<?>[] activities = {Main2Activity.class, AcceuilActivity.class, MainActivity.class,
                RegisterActivity.class, DemandeprixActivity.class, DemandeprixAActivity.class,
                MapsActivity2.class, login.class, exitActivity.class};
        for (Class<?> type : activities) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.setupActivity((Class<? extends Activity>) type);
            assertNotNull(type.getSimpleName(), activity.getWindow().getDecorView());
            // The pause lets background work started by the activity run. until with a condition
            // that is always true then idles the main looper once, so results posted by that work
            // run within this iteration.
            Thread.sleep(300);
            TestSupport.until(() -> true);
        }
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        Robolectric.setupActivity(Main2Activity.class);
        AcceuilActivity home = Robolectric.setupActivity(AcceuilActivity.class);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // The item count is fixed, so adding or removing a drawer item fails this test until the
        // number is updated.
        assertEquals(24, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            home.onNavigationItemSelected(item);
            Thread.sleep(300);
            TestSupport.until(() -> true);
            // R.id.disco starts an activity instead of placing a fragment, so its check reads the
            // next started intent.
            if (item.getItemId() == R.id.disco) {
                assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("exitActivity"));
            } else {
                Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                // The fragment found in content_frame must be the very object stored in
                // home.fragment and must have reached the resumed state. The item title names the
                // failing entry.
                assertTrue(item.getTitle().toString(), shown != null && shown == home.fragment && shown.isResumed());
            }
        }
    }
}
