/*
 * Works the price screens as a user does: the public ones opened from the launcher and the
 * logged-in ones opened from the drawer. It fills spinners and date fields, presses the ask button
 * and reads the answer TextView or the toasts shown. Before every test, freshProcess empties
 * maConfig's static lists and resets STATUT, so each test makes the screens download their lists
 * again. The tests cover a found price, the message for a period with no data, the date-order
 * toast, and the reset of the item spinner when the choice above it changes. They also cover lists
 * that fail to load, and a price answer delivered after its screen was left.
 */
package zenvotia.appenqueteedi;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvotia.appenqueteedi.TestSupport.loginAs;
import static zenvotia.appenqueteedi.TestSupport.openDrawerItem;
import static zenvotia.appenqueteedi.TestSupport.select;
import static zenvotia.appenqueteedi.TestSupport.toasted;
import static zenvotia.appenqueteedi.TestSupport.until;

@RunWith(RobolectricTestRunner.class)
public class PricesTest {
    /**
     * Formatted once when the class loads, with the dd/MM/yyyy pattern used for every date field
     * filled below.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.awaitServer();
    }

    @Before
    public void freshStart() throws Exception {
        // maConfig's static lists outlive a test inside the shared JVM, so without this a test
        // would see lists loaded by an earlier one.
        TestSupport.freshProcess();
    }

    private static void dates(View screen, int from, int to, String start, String end) {
        ((EditText) screen.findViewById(from)).setText(start);
        ((EditText) screen.findViewById(to)).setText(end);
    }

    /**
     * Empties the answer and resets the recorded toasts before clicking. Otherwise an earlier
     * answer or toast would end the wait at once.
     */
    private static String ask(View screen, int button, int answer) throws Exception {
        TextView price = screen.findViewById(answer);
        price.setText("");
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Either a filled answer or any toast ends the wait. After a toast the returned string is
        // empty.
        until(() -> price.getText().length() > 0 || ShadowToast.shownToastCount() > 0);
        return price.getText().toString();
    }

    /**
     * After an item was picked, changing the choice above it (nature or type) puts the spinner of
     * items back on its placeholder, an item its adapter holds, while the new list loads.
     */
    private static void changeAfterPick(Spinner above, String choice, Spinner items) {
        // Position 0 holds the placeholder, so this precondition means a real item is currently
        // picked.
        assertTrue(items.getSelectedItemPosition() > 0);
        select(above, choice);
        // Checked straight after the select, before the new list arrives, so the placeholder must
        // be set synchronously by the change.
        assertEquals(items.getContext().getString(R.string.selectionner), items.getSelectedItem());
    }

    private static <T extends android.app.Activity> T openFromHome(int button, Class<T> type) {
        Main2Activity home = Robolectric.setupActivity(Main2Activity.class);
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void publicLivestockPriceIsShownAndSpokenInTheLanguageTicked() throws Exception {
        DemandeprixActivity screen = openFromHome(R.id.btn_prix_betail, DemandeprixActivity.class);
        Spinner types = screen.findViewById(R.id.spinner_animalT);
        // Waits for both the market autocomplete list and the type spinner to hold more than the
        // placeholder.
        until(() -> maConfig.listItemsMarcheAuto.contains("Fada N'Gourma") && types.getCount() > 1);
        ((TextView) screen.findViewById(R.id.edit)).setText("Fada N'Gourma");
        // select matches by prefix, and the trailing space keeps "T1 " from matching an item such
        // as "T10".
        select(types, "T1 ");
        // Ticking checkbox_en is what makes the answer start with the English "Average price of".
        screen.findViewById(R.id.checkbox_en).performClick();
        View root = screen.getWindow().getDecorView();
        dates(root, R.id.etDateprix, R.id.etDateprix2, TODAY, TODAY);

        String price = ask(root, R.id.btnprix, R.id.leprix);
        assertTrue(price, price.startsWith("Average price of") && price.contains("Fada N'Gourma"));
        // The shadow records the last text passed to the text-to-speech engine. It must equal the
        // shown answer lower-cased.
        assertEquals(price.toLowerCase(), shadowOf(screen.tts).getLastSpokenText());

        // This two-day period is expected to hold no collected prices, so the answer becomes the
        // msg string shown in red.
        dates(root, R.id.etDateprix, R.id.etDateprix2, "01/01/2001", "02/01/2001");
        assertEquals(screen.getString(R.string.msg), ask(root, R.id.btnprix, R.id.leprix));
        assertEquals(screen.getResources().getColor(R.color.Red), ((TextView) screen.findViewById(R.id.leprix)).getCurrentTextColor());

        // The start date is after the end date. The toast is checked right after the click with no
        // wait, so it must be shown by the click itself, not by a server answer.
        dates(root, R.id.etDateprix, R.id.etDateprix2, TODAY, "01/01/2001");
        screen.findViewById(R.id.btnprix).performClick();
        assertTrue(toasted(screen, R.string.date_erreur));
    }

    @Test
    public void publicFoodPriceIsShownInEnglishAndSpoken() throws Exception {
        DemandeprixAActivity screen = openFromHome(R.id.btn_prix_vivrier, DemandeprixAActivity.class);
        Spinner natures = screen.findViewById(R.id.spinner_Produit);
        Spinner products = screen.findViewById(R.id.spinner_Produit1);
        until(() -> maConfig.listItemsMarcheAuto.contains("Bamako Niarela") && natures.getCount() > 1);
        select(natures, "N1 ");
        // The product list depends on the nature picked, so it loads only after that selection.
        until(() -> products.getAdapter().getCount() > 1);
        select(products, "P01 ");
        ((TextView) screen.findViewById(R.id.edit)).setText("Bamako Niarela");
        screen.findViewById(R.id.checkbox_en).performClick();
        View root = screen.getWindow().getDecorView();
        dates(root, R.id.input_date, R.id.input_date2, TODAY, TODAY);

        String price = ask(root, R.id.btnprixP, R.id.leprixP);
        assertTrue(price, price.startsWith("Average price of") && price.contains("Bamako Niarela"));
        assertEquals(price.toLowerCase(), shadowOf(screen.tts).getLastSpokenText());

        dates(root, R.id.input_date, R.id.input_date2, "01/01/2001", "02/01/2001");
        assertEquals(screen.getString(R.string.msg), ask(root, R.id.btnprixP, R.id.leprixP));

        dates(root, R.id.input_date, R.id.input_date2, TODAY, "01/01/2001");
        screen.findViewById(R.id.btnprixP).performClick();
        assertTrue(toasted(screen, R.string.date_erreur));
        changeAfterPick(natures, "N2 ", products);
    }

    private static View openLoggedIn(int item) throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        openDrawerItem(home, item);
        // Drawer screens are placed in content_frame. The view of that fragment is the root every
        // helper searches.
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return screen.getView();
    }

    private static String livestockPrice(View screen, String market, String animal) throws Exception {
        Spinner markets = screen.findViewById(R.id.spinner_marche);
        Spinner types = screen.findViewById(R.id.spinner_animalT);
        Spinner animals = screen.findViewById(R.id.spinner_animal);
        until(() -> markets.getCount() > 1 && types.getCount() > 1);
        select(markets, market);
        select(types, "T1 ");
        until(() -> animals.getAdapter().getCount() > 1);
        select(animals, animal);
        dates(screen, R.id.etDateprix, R.id.etDateprix2, TODAY, TODAY);
        return ask(screen, R.id.btnprix, R.id.leprix);
    }

    @Test
    public void loggedInLivestockPriceFollowsTheStoredCollections() throws Exception {
        View screen = openLoggedIn(R.id.demandeprix);
        String before = livestockPrice(screen, "M02 ", "A1 ");
        // The answer must end with a space, digits, ",00 XOF" and optional whitespace. For example
        // "... 4500,00 XOF" matches, while "... 4500 XOF" does not.
        assertTrue(before, before.matches(".* \\d+,00 XOF\\s*"));
        changeAfterPick(screen.findViewById(R.id.spinner_animalT), "T2 ", screen.findViewById(R.id.spinner_animal));

        // Posting one more collection for animal A1 at market M02 changes the stored data. The
        // price is then asked again on a freshly opened screen, which must differ.
        TestSupport.post(maConfig.URL_FOR_COLLB, "id_animal", "A1", "id_tranche", "TR3", "id_market", "M02",
                "id_releves", "R2", "etat", "2", "pri", "990000", "pd", "300", "anim", "Bon", "appro", "Bon", "oper_dc", "ADMAD01");
        String after = livestockPrice(openLoggedIn(R.id.demandeprix), "M02 ", "A1 ");
        assertTrue(after, after.matches(".* \\d+,00 XOF\\s*"));
        // Only a difference is checked, not the new amount.
        assertNotEquals(before, after);
    }

    private static String productPrice(View screen, String market, String nature, String product) throws Exception {
        Spinner markets = screen.findViewById(R.id.spinner_marcheP);
        Spinner natures = screen.findViewById(R.id.spinner_Produit);
        Spinner products = screen.findViewById(R.id.spinner_Produit1);
        until(() -> markets.getCount() > 1 && natures.getCount() > 1);
        select(markets, market);
        select(natures, nature);
        until(() -> products.getAdapter().getCount() > 1);
        select(products, product);
        dates(screen, R.id.input_date, R.id.input_date2, TODAY, TODAY);
        return ask(screen, R.id.btnprixP, R.id.leprixP);
    }

    @Test
    public void loggedInProductPriceOrTheMessageWhenNoneWasCollected() throws Exception {
        View screen = openLoggedIn(R.id.demandeprixprod);
        String price = productPrice(screen, "M03 ", "N1 ", "P01 ");
        assertTrue(price, price.matches(".* \\d+,00 XOF\\s*"));

        dates(screen, R.id.input_date, R.id.input_date2, "01/01/2001", "02/01/2001");
        assertEquals(screen.getContext().getString(R.string.msg), ask(screen, R.id.btnprixP, R.id.leprixP));
        changeAfterPick(screen.findViewById(R.id.spinner_Produit), "N2 ", screen.findViewById(R.id.spinner_Produit1));
    }

    /** Waits until the list downloads started so far have ended and their results are shown. */
    private static void loadersDone() throws Exception {
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in the order queued. This latch
        // task therefore runs only after every task queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("loaders still running", done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // The loaders deliver their results to the main looper, so idling it runs those results
        // before the caller reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    private static View open(AcceuilActivity home, int item) throws Exception {
        openDrawerItem(home, item);
        loadersDone();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    @Test
    public void publicListsThatFailToLoadSayConnectionErrorAndLoadOnTheNextVisit() throws Exception {
        // Every request gets status 500 with body "[]" while both public screens open.
        // whileEveryAnswerIs restores normal answers in a finally block, even if an assertion
        // fails.
        TestSupport.whileEveryAnswerIs(500, "[]", () -> {
            DemandeprixAActivity food = openFromHome(R.id.btn_prix_vivrier, DemandeprixAActivity.class);
            loadersDone();
            assertTrue(toasted(food, R.string.errorofconnection));
            openFromHome(R.id.btn_prix_betail, DemandeprixActivity.class);
            loadersDone();
        });
        // Opening the screens again with normal answers must fill the lists. A failure must not be
        // kept as an empty list that stops later loads.
        Spinner natures = openFromHome(R.id.btn_prix_vivrier, DemandeprixAActivity.class).findViewById(R.id.spinner_Produit);
        Spinner types = openFromHome(R.id.btn_prix_betail, DemandeprixActivity.class).findViewById(R.id.spinner_animalT);
        until(() -> natures.getCount() > 1 && types.getCount() > 1);
    }

    @Test
    public void loggedInListsThatAnswerNothingSayConnectionErrorAndLoadOnTheNextVisit() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // Here the status is 200 but the body is an empty array, which must also count as a
        // connection error.
        TestSupport.whileEveryAnswerIs("[]", () -> {
            for (int item : new int[] {R.id.demandeprixprod, R.id.demandeprix}) {
                // Reset for each screen, so a toast from the first screen cannot pass the check
                // for the second.
                ShadowToast.reset();
                open(home, item);
                assertTrue(toasted(home, R.string.errorofconnection));
            }
        });
        Spinner types = open(home, R.id.demandeprix).findViewById(R.id.spinner_animalT);
        Spinner natures = open(home, R.id.demandeprixprod).findViewById(R.id.spinner_Produit);
        until(() -> types.getCount() > 1 && natures.getCount() > 1);
    }

    /** Logs in, opens one price screen so its lists load, then the other while every answer is a 500. */
    private static AcceuilActivity afterAFailedDownload(int loaded, int failing) throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // The first screen loads its lists with normal answers. Only the second screen's downloads
        // meet the 500 answers.
        open(home, loaded);
        TestSupport.whileEveryAnswerIs(500, "[]", () -> open(home, failing));
        return home;
    }

    @Test
    public void aFailedListDownloadSpoilsNoLaterLivestockPrice() throws Exception {
        AcceuilActivity home = afterAFailedDownload(R.id.demandeprix, R.id.demandeprixprod);
        // After the other screen failed, a price on the screen loaded earlier must still come back
        // well formed.
        String price = livestockPrice(open(home, R.id.demandeprix), "M02 ", "A1 ");
        assertTrue(price, price.matches(".* \\d+,00 XOF\\s*"));
    }

    @Test
    public void aFailedListDownloadSpoilsNoLaterProductPrice() throws Exception {
        AcceuilActivity home = afterAFailedDownload(R.id.demandeprixprod, R.id.demandeprix);
        String price = productPrice(open(home, R.id.demandeprixprod), "M03 ", "N1 ", "P01 ");
        assertTrue(price, price.matches(".* \\d+,00 XOF\\s*"));
    }

    /** Asks again on the screen and leaves it for another one before the answer arrives. */
    private static void askAndLeave(AcceuilActivity home, View screen, int button, int next) throws Exception {
        // Reads AppSingleton's private mRequestQueue by reflection so a finish listener can be
        // attached. A rename of that field breaks this helper.
        Field field = AppSingleton.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(AppSingleton.getInstance(home));
        boolean[] answered = {false};
        // Set when any request in this queue finishes, which tells the test that the price request
        // has been settled.
        RequestQueue.RequestFinishedListener<Object> listener = request -> answered[0] = true;
        queue.addRequestFinishedListener(listener);
        screen.findViewById(button).performClick();
        // Navigates away right after the click, before the looper can deliver an answer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(next));
        // Running the pending transaction removes the price screen now, so its answer can only
        // arrive after it has left.
        home.getSupportFragmentManager().executePendingTransactions();
        // Idling here delivers the answer to the screen already left. Any exception thrown during
        // that delivery fails the test.
        until(() -> answered[0]);
        queue.removeRequestFinishedListener(listener);
    }

    @Test
    public void aPriceAnswerArrivingAfterTheUserLeftIsDropped() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        View screen = open(home, R.id.demandeprix);
        livestockPrice(screen, "M02 ", "A1 ");
        askAndLeave(home, screen, R.id.btnprix, R.id.demandeprixprod);
        screen = open(home, R.id.demandeprixprod);
        productPrice(screen, "M03 ", "N1 ", "P01 ");
        askAndLeave(home, screen, R.id.btnprixP, R.id.demandeprix);
    }
}
