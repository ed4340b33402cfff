/*
 * Checks that the market map shows one marker for each market that the map endpoint returns. It
 * runs on the public map screen reached from the launcher and on the four map items of the
 * logged-in drawer. Class setup posts once to maConfig.URL_FOR_MAP and keeps the parsed array as
 * the reference for every test. Each test waits until maConfig.LISTITEMSMAP is as long as that
 * array, then gets the GoogleMap through its async callback. It then compares markers to markets
 * index by index: position, hue and info-window text.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvotia.appenqueteedi.TestSupport.loginAs;
import static zenvotia.appenqueteedi.TestSupport.openDrawerItem;
import static zenvotia.appenqueteedi.TestSupport.until;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    /**
     * Reference answer, fetched once per class and shared by both tests. assertMarketMarkers pairs
     * entry i with marker i, so it relies on the map holding its markers in the same order as the
     * server lists the markets.
     */
    private static JSONArray markets;

    @BeforeClass
    public static void server() throws Exception {
        // awaitServer retries a socket connection every 200 ms for up to 60 s. Without it, the
        // post below could fail with a connection error while the server is still starting.
        TestSupport.awaitServer();
        // With no form fields the body sent is empty, and the whole answer must parse as a JSON
        // array.
        markets = new JSONArray(TestSupport.post(maConfig.URL_FOR_MAP));
    }

    /** The map that the screen's map fragment hands out, once the points loaded at start are in. */
    private static GoogleMap mapOf(FragmentManager fragments) throws Exception {
        // A one-element array lets the callback store the map, because a lambda can only capture
        // effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragments.findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // until idles the main looper between checks, which runs that callback. It fails the test
        // after 20 s.
        until(() -> map[0] != null);
        return map[0];
    }

    /** One marker per market, at its place, in its nature's colour, with its details in the info window. */
    private static void assertMarketMarkers(Context context, GoogleMap map) throws Exception {
        List<Marker> markers = map.getMarkers();
        // Equal counts come first, so markers.get(i) below cannot go out of range. A duplicated or
        // missing market fails here.
        assertEquals(markets.length(), markers.size());
        for (int i = 0; i < markets.length(); i++) {
            JSONObject market = markets.getJSONObject(i);
            Marker marker = markers.get(i);
            // A tolerance of 1e-9 degrees allows only floating-point rounding between the JSON
            // double and the stored LatLng.
            assertEquals(market.getDouble("val1"), marker.getPosition().latitude, 1e-9);
            assertEquals(market.getDouble("val2"), marker.getPosition().longitude, 1e-9);
            String nature = market.getString("ch5");
            // The expected hue follows "ch5". For example "B" gives HUE_ORANGE, "P" gives
            // HUE_GREEN, and any value other than "A", "B" or "P" gives HUE_VIOLET.
            float hue = nature.equals("A") ? BitmapDescriptorFactory.HUE_BLUE : nature.equals("B")
                    ? BitmapDescriptorFactory.HUE_ORANGE : nature.equals("P") ? BitmapDescriptorFactory.HUE_GREEN
                    : BitmapDescriptorFactory.HUE_VIOLET;
            // A delta of 0 demands exactly the same float hue.
            assertEquals(hue, marker.getIcon().getHue(), 0f);

            // The info contents come from the adapter the app installed on the map. Child 0 is
            // checked as the title and child 1 as the body text.
            LinearLayout window = (LinearLayout) map.getInfoWindowAdapter().getInfoContents(marker);
            assertEquals(context.getString(R.string.detail), ((TextView) window.getChildAt(0)).getText().toString());
            // This mirrors the hue choice, but "B" maps to n_betail and any unknown value maps to
            // n_betail_viv.
            String natureLabel = context.getString(nature.equals("A") ? R.string.n_vivrier
                    : nature.equals("B") ? R.string.n_betail : nature.equals("P") ? R.string.poisson : R.string.n_betail_viv);
            // Five lines are joined by "\n". The periodicite_ and nature_march_ labels are
            // appended with no " : " after them, so the app's text must match this concatenation
            // exactly.
            assertEquals(context.getString(R.string.march) + " : " + market.getString("ch1") + "\n"
                            + context.getString(R.string.periodicite_) + market.getString("ch2") + "\n"
                            + context.getString(R.string.type) + " : " + market.getString("ch3") + "\n"
                            + context.getString(R.string.pays) + " : " + market.getString("ch4") + "\n"
                            + context.getString(R.string.nature_march_) + natureLabel,
                    ((TextView) window.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void publicMapShowsEveryMarketBeforeAnyLogIn() throws Exception {
        Main2Activity home = Robolectric.setupActivity(Main2Activity.class);
        // Waits for the app's own download before opening the map, so every point is there when
        // the markers are drawn.
        until(() -> maConfig.LISTITEMSMAP.size() == markets.length());
        home.findViewById(R.id.btn_map).performClick();
        // Robolectric records the started intent instead of launching it. Building MapsActivity2
        // from that intent keeps whatever extras the launcher set.
        Intent intent = shadowOf(home).getNextStartedActivity();
        MapsActivity2 screen = Robolectric.buildActivity(MapsActivity2.class, intent).setup().get();
        assertMarketMarkers(screen, mapOf(screen.getSupportFragmentManager()));
    }

    @Test
    public void theFourDrawerMapsShowTheSameMarkets() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        until(() -> maConfig.LISTITEMSMAP.size() == markets.length());
        // Each of the four drawer items must show a mapFragment. Its map lives in that fragment's
        // child fragment manager, not the activity's.
        for (int item : new int[]{R.id.marchemap, R.id.dispositifmap, R.id.prixmapv, R.id.prixmapb}) {
            openDrawerItem(home, item);
            assertTrue(home.fragment instanceof mapFragment);
            assertMarketMarkers(home, mapOf(home.fragment.getChildFragmentManager()));
        }
    }
}
