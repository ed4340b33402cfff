/*
 * Robolectric tests that drive the food and livestock collection forms of AcceuilActivity against
 * a live test server, then read the sent collections back from the lists of today and of this
 * week. Each test logs in, opens a form from the drawer and waits until the static spinner lists
 * in maConfig hold more than a placeholder. It then picks items by their id prefix, types the
 * fields and clicks send, and waits for a toast. A sent collection is found again by its unique
 * price, by opening each row's detail dialog, and ShadowDialog's latest dialog is the shared state
 * that later checks read. The lists are cleared before every test and ShadowToast before every
 * send, so each wait sees only what the current step produced.
 */
package zenvotia.appenqueteedi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvotia.appenqueteedi.TestSupport.loginAs;
import static zenvotia.appenqueteedi.TestSupport.openDrawerItem;
import static zenvotia.appenqueteedi.TestSupport.type;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * Compared exactly with the toasts the app shows, so spelling, accents and the trailing space
     * of FILL_ALL must stay as they are.
     */
    private static final String SENT = "Requête executé avec succes";
    private static final String FILL_ALL = "Veuiller remplir tous les champs ! ";
    private static final String REFUSED = "Erreur produite lors de l'envoi !";

    @BeforeClass
    public static void server() throws Exception {
        // Every test here sends or downloads data, so the class blocks until TestSupport reports
        // the server ready, before any test runs.
        TestSupport.awaitServer();
    }

    /** The spinner lists live as long as the app's process; each test starts as a fresh one. */
    @Before
    public void freshProcess() {
        // Without this clearing, waitForItems would pass at once on rows a previous test left in
        // these static lists, and choose could pick stale entries.
        for (List<String> list : Arrays.asList(maConfig.listItemsMarche, maConfig.listItemsProduit, maConfig.listItemsProduit1,
                maConfig.listItemsUnite, maConfig.listItemsReleve, maConfig.listItemsAnimal, maConfig.listItemsTrancheAge,
                maConfig.listItemsProduitA)) {
            list.clear();
        }
    }

    private static String uniquePrice() {
        // For a non-negative nanoTime this gives 100000 to 999999, e.g. 1234567890 % 900000 =
        // 667890, giving "767890"; a six-digit value lets rowWithPrice tell this run's row from
        // older ones.
        return Long.toString(100000 + System.nanoTime() % 900000);
    }

    private static String inLanguage(String french, String other) {
        // Only a default language of "fr" selects the French text; any other locale expects the
        // second argument.
        return Locale.getDefault().getLanguage().equals("fr") ? french : other;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(AcceuilActivity home, int id) {
        // Looks up from the content root so the same TextView helper serves both activities and
        // dialog or row views.
        return text(home.findViewById(android.R.id.content), id);
    }

    /** Chooses the spinner item of this id, as a user picks it from the opened spinner. */
    private static void choose(AcceuilActivity home, int spinner, String id) {
        Spinner view = home.findViewById(spinner);
        Adapter items = view.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items read like "P02  Maïs", so matching on the id plus a space keeps "A1" from
            // matching an item such as "A10 ...".
            if (items.getItem(i).toString().startsWith(id + " ")) {
                view.setSelection(i);
                return;
            }
        }
        // Also reached when the list loaded without that id, so a missing server row fails here
        // rather than at send.
        throw new AssertionError("no " + id + " to choose");
    }

    /** Each spinner knows every row its list holds, the rows loaded in the background included. */
    private static void assertSpinnersShowAllRows(AcceuilActivity home, int... spinners) {
        for (int id : spinners) {
            Spinner spinner = home.findViewById(id);
            // The spinner's own count only changes when its adapter reports a data change, so
            // equality shows the background loads notified the adapter.
            assertEquals(spinner.getAdapter().getCount(), spinner.getCount());
        }
    }

    private static void waitForItems(List<?>... lists) throws Exception {
        TestSupport.until(() -> {
            // A size under 2 means the list holds at most its placeholder (the "Selectionner"
            // entry first in the product list), so it is not loaded yet.
            for (List<?> list : lists) if (list.size() < 2) return false;
            return true;
        });
    }

    /** Opens the food form and fills it all, with this market and price; the product is maize, its unit a 100 kg bag. */
    private static AcceuilActivity foodForm(String market, String price) throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        openDrawerItem(home, R.id.sima);
        waitForItems(maConfig.listItemsMarche, maConfig.listItemsProduit, maConfig.listItemsUnite, maConfig.listItemsReleve);
        // A null market leaves the spinner on its placeholder, which the placeholder test relies
        // on to fail the form check.
        if (market != null) choose(home, R.id.etMarche, market);
        choose(home, R.id.etIdProduit, "N1");
        // This second product list is filled only after a nature is chosen, so it is awaited
        // separately, before P02 can be picked.
        waitForItems(maConfig.listItemsProduit1);
        choose(home, R.id.spinner_Produit11, "P02");
        choose(home, R.id.etUnite, "U1");
        choose(home, R.id.etreleve, "R2");
        // The fields are typed only after this click, so whatever the click does to the form
        // happens before the values go in.
        home.findViewById(R.id.btnNouvo).performClick();
        type(home, R.id.etSource, "Koudougou");
        type(home, R.id.etVariete, "Jaune");
        // Weights 98, 100 and 102 average to 100, the same as the bag content below, so the weight
        // line checked later cannot tell which of the two it shows.
        type(home, R.id.etpoid1, "98");
        type(home, R.id.etpoid2, "100");
        type(home, R.id.etpoid3, "102");
        type(home, R.id.etContenanSac, "100");
        type(home, R.id.etPrixSac, price);
        type(home, R.id.etEstimStock, "40");
        type(home, R.id.etVariationPrix, "Hausse");
        type(home, R.id.etCauseVariation, "Soudure");
        home.findViewById(R.id.bon_radio_btna).performClick();
        // This second choice is the one the list detail later reports as "Moyen" under
        // etat_appro_.
        home.findViewById(R.id.moyen_radio_btnap).performClick();
        return home;
    }

    /** Opens the livestock form and fills it all, with this animal, price and weight, in Fada N'Gourma (Burkina Faso). */
    private static AcceuilActivity livestockForm(String animal, String price, String weight) throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        openDrawerItem(home, R.id.simb);
        waitForItems(maConfig.listItemsMarche, maConfig.listItemsAnimal, maConfig.listItemsTrancheAge, maConfig.listItemsReleve);
        choose(home, R.id.etMarcheB, "M02");
        // A null animal leaves that spinner on its placeholder for the check-failure test.
        if (animal != null) choose(home, R.id.etIdAnimalB, animal);
        choose(home, R.id.etTrancheB, "TR3");
        choose(home, R.id.etreleveB, "R2");
        home.findViewById(R.id.btnNouvoB).performClick();
        type(home, R.id.etEtat, "2");
        type(home, R.id.etpoid1B, weight);
        type(home, R.id.etPrixB, price);
        home.findViewById(R.id.moyen_radio_btnb).performClick();
        home.findViewById(R.id.bon_radio_btnapb).performClick();
        return home;
    }

    private static void send(AcceuilActivity home, int button) throws Exception {
        // Without this reset, a toast from an earlier step would end the wait below before this
        // click had any answer.
        ShadowToast.reset();
        home.findViewById(button).performClick();
        // Any toast ends the wait, whether it comes from the local field check or from the
        // server's answer.
        TestSupport.until(() -> ShadowToast.shownToastCount() > 0);
    }

    /** Opens a collection list from the drawer and waits for its rows. */
    private static ListView openList(AcceuilActivity home, int item) throws Exception {
        openDrawerItem(home, item);
        // The two "today" drawer items show their rows in listviewCollecteday; the week items use
        // listviewCollecteColl.
        ListView list = home.findViewById(item == R.id.tableauprix || item == R.id.tableauprix2
                ? R.id.listviewCollecteday : R.id.listviewCollecteColl);
        // The adapter is set only once the download has answered, so rows can be read after this.
        TestSupport.until(() -> list.getAdapter() != null);
        return list;
    }

    /** Opens a collection list and finds the row whose detail shows this price; that detail is left open. */
    private static View rowWithPrice(AcceuilActivity home, int item, String price) throws Exception {
        ListView list = openList(home, item);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.performClick();
            // For price 767890 the detail line must end with " : 767890,00 XOF ", trailing space
            // included.
            if (text(detail(), R.id.itemm333).endsWith(" : " + price + ",00 XOF ")) return row;
            // Non-matching details are closed so the next row's click makes its own dialog the
            // latest one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        throw new AssertionError("no row with the price " + price);
    }

    /** The forms show their "Envoi ...." progress dialog until the server has answered a send. */
    private static boolean sending() {
        // False when the local check refused the send, because no request was started and no
        // progress dialog appeared.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private static View detail() {
        // Valid only right after a dialog was shown; it reads whichever dialog Robolectric saw
        // last.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void foodCollectionIsSentAndListedForTodayAndThisWeek() throws Exception {
        String price = uniquePrice();
        AcceuilActivity home = foodForm("M01", price);
        // The product entry uses two spaces between id and name.
        assertTrue(maConfig.listItemsProduit1.contains("P02  Maïs"));
        send(home, R.id.btnValider);
        assertTrue(ShadowToast.showedToast(SENT));
        assertSpinnersShowAllRows(home, R.id.etMarche, R.id.etIdProduit, R.id.etUnite, R.id.etreleve);
        // After a successful send the text fields are emptied, while the price is reset to "0"
        // rather than emptied.
        assertEquals("", text(home, R.id.etSource) + text(home, R.id.etVariete) + text(home, R.id.etCauseVariation));
        assertEquals("0", text(home, R.id.etPrixSac));

        // The food collection must appear both in today's food list and in this week's food list.
        for (int list : new int[]{R.id.tableauprix2, R.id.collecteSemv}) {
            View row = rowWithPrice(home, list, price);
            assertEquals("Burkina Faso", text(row, R.id.nameTextView));
            assertEquals("Ouagadougou Sankaryaré", text(row, R.id.descriptionTextView));
            assertEquals(inLanguage("Maïs", "Maize"), text(row, R.id.descriptionTextView1));
            assertEquals("Administrateur Système", text(row, R.id.descriptionTextView2));
            assertEquals(home.getString(R.string.poids_) + "100 Kgs", text(detail(), R.id.itemm444));
            assertEquals(home.getString(R.string.etat_appro_) + "Moyen", text(detail(), R.id.itemm555));
        }
    }

    @Test
    public void livestockCollectionIsSentAndListedForTodayAndThisWeek() throws Exception {
        String price = uniquePrice();
        // The logged-in price screen, where the animals of another type were listed, leaves the
        // form's animals alone.
        AcceuilActivity pricing = loginAs("admin@example.org", "admin123");
        openDrawerItem(pricing, R.id.demandeprix);
        Spinner typesIn = pricing.findViewById(R.id.spinner_animalT);
        // The type spinner is awaited past its placeholder before a type can be selected.
        TestSupport.until(() -> typesIn.getCount() > 1);
        TestSupport.select(typesIn, "T2 ");
        // Waits until that type's animals fill the shared static list, so the form below starts
        // from a changed list.
        TestSupport.until(() -> maConfig.listItemsAnimal.size() > 1);
        AcceuilActivity home = livestockForm("A1", price, "310");
        send(home, R.id.btnValiderB);
        assertTrue(ShadowToast.showedToast(SENT));
        assertSpinnersShowAllRows(home, R.id.etMarcheB, R.id.etIdAnimalB, R.id.etTrancheB, R.id.etreleveB);
        // Price, weight and state are each reset to "0", so the joined text is "000".
        assertEquals("000", text(home, R.id.etPrixB) + text(home, R.id.etpoid1B) + text(home, R.id.etEtat));

        for (int list : new int[]{R.id.tableauprix, R.id.collecteSem}) {
            View row = rowWithPrice(home, list, price);
            assertEquals("Burkina Faso", text(row, R.id.nameTextView));
            assertEquals("Fada N'Gourma", text(row, R.id.descriptionTextView));
            assertEquals(inLanguage("Taureau", "Bull"), text(row, R.id.descriptionTextView1));
            assertEquals("Administrateur Système", text(row, R.id.descriptionTextView2));
            assertEquals(home.getString(R.string.poids_) + "310 kgs", text(detail(), R.id.itemm55d));
            // Tranche TR3, chosen in livestockForm, is shown as "2 à 4 ans".
            assertEquals(home.getString(R.string.tranche_d_ge) + " : 2 à 4 ans", text(detail(), R.id.itemmage));
            assertEquals(home.getString(R.string.etat_appro_) + "Bon", text(detail(), R.id.itemm4444));
        }
        // The public price screen still offers the animal types, not the form's animals.
        Spinner types = Robolectric.setupActivity(DemandeprixActivity.class).findViewById(R.id.spinner_animalT);
        TestSupport.until(() -> types.getCount() > 1);
        TestSupport.select(types, "T1 ");
    }

    @Test
    public void anotherProductNatureReloadsTheProductsBehindThePlaceholder() throws Exception {
        AcceuilActivity home = foodForm("M01", uniquePrice());
        // A list download of another screen that failed spoils no answer of this one.
        TestSupport.whileEveryAnswerIs(503, "[]", () -> {
            openDrawerItem(home, R.id.demandeprix);
            // STATUT is shared, so the 503 is still there when the form's product download runs
            // next.
            TestSupport.until(() -> maConfig.STATUT == 503);
        });
        openDrawerItem(home, R.id.sima);
        choose(home, R.id.etIdProduit, "N2");
        TestSupport.until(() -> maConfig.listItemsProduit1.contains("P06  Niébé"));
        // Exactly the placeholder plus N2's two products: nothing of N1's list may survive the
        // reload.
        assertEquals(Arrays.asList("Selectionner", "P06  Niébé", "P07  Arachide"), maConfig.listItemsProduit1);
        // The product spinner falls back to its placeholder at position 0 after the reload.
        assertEquals(0, ((Spinner) home.findViewById(R.id.spinner_Produit11)).getSelectedItemPosition());
    }

    @Test
    public void aLivestockCollectionWithoutWeightShowsNoWeightLine() throws Exception {
        String price = uniquePrice();
        AcceuilActivity home = livestockForm("A4", price, "0");
        send(home, R.id.btnValiderB);
        assertTrue(ShadowToast.showedToast(SENT));
        for (int list : new int[]{R.id.tableauprix, R.id.collecteSem}) {
            rowWithPrice(home, list, price);
            // Trimmed because the line may still hold whitespace when no weight is shown.
            assertEquals("", text(detail(), R.id.itemm55d).trim());
        }
    }

    @Test
    public void aPhotoOpensEnlargedFromEachListAndNoPhotoOpensNothing() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        for (int item : new int[]{R.id.tableauprix, R.id.tableauprix2, R.id.collecteSem, R.id.collecteSemv}) {
            ListView list = openList(home, item);
            List<Boolean> opened = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Dialog before = ShadowDialog.getLatestDialog();
                // A click opens a dialog only for a row with a photo; a changed latest dialog is
                // how the opening is detected.
                list.getAdapter().getView(i, null, list).findViewById(R.id.teacherImageView2).performClick();
                Dialog shown = ShadowDialog.getLatestDialog();
                opened.add(shown != before);
                if (shown != before) {
                    ImageView photo = shown.findViewById(R.id.imgdetail);
                    assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
                    shown.dismiss();
                }
            }
            // Each of the four lists must hold at least one row with a photo and one without.
            assertTrue(opened.contains(true) && opened.contains(false));
        }
    }

    @Test
    public void emptyListsSayThereIsNoCollectionTodayOrThisWeek() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        int[][] cases = {{R.id.tableauprix, R.string.pas_de_coll}, {R.id.tableauprix2, R.string.pas_de_coll},
                {R.id.collecteSem, R.string.pas_coll_semaine}, {R.id.collecteSemv, R.string.pas_coll_semaine}};
        // Every download answers an empty array while the four lists are opened.
        TestSupport.whileEveryAnswerIs("[]", () -> {
            for (int[] c : cases) {
                Dialog before = ShadowDialog.getLatestDialog();
                openDrawerItem(home, c[0]);
                // Waits for a dialog other than the one shown before this drawer item was opened.
                TestSupport.until(() -> ShadowDialog.getLatestDialog() != before);
                // The empty-list message is read from the dialog's standard message view.
                assertEquals(home.getString(c[1]), text(detail(), android.R.id.message));
            }
        });
    }

    @Test
    public void aFormWithAnEmptyFieldSaysSoAndSendsNothing() throws Exception {
        String foodPrice = uniquePrice();
        AcceuilActivity food = foodForm("M01", foodPrice);
        type(food, R.id.etCauseVariation, "");
        send(food, R.id.btnValider);
        assertTrue(ShadowToast.showedToast(FILL_ALL));
        // No progress dialog means no request was made for the incomplete form.
        assertFalse(sending());

        String livestockPrice = uniquePrice();
        AcceuilActivity livestock = livestockForm("A1", livestockPrice, "300");
        type(livestock, R.id.etEtat, "");
        send(livestock, R.id.btnValiderB);
        assertTrue(ShadowToast.showedToast(FILL_ALL));
        assertFalse(sending());
        // Today's lists are fetched directly; the refused prices must appear in neither, proving
        // nothing was stored.
        assertFalse(TestSupport.post(maConfig.URL_FOR_COLLECTE_DAYV).contains("\"" + foodPrice + "\""));
        assertFalse(TestSupport.post(maConfig.URL_FOR_COLLECTE_DAY).contains("\"" + livestockPrice + "\""));
    }

    @Test
    public void aPlaceholderFailsTheCheckAndARefusedCollectionKeepsTheForm() throws Exception {
        // A spinner left on its placeholder fails the forms' check; once it is chosen, the server refuses the collection.
        String foodPrice = uniquePrice();
        AcceuilActivity food = foodForm(null, foodPrice);
        send(food, R.id.btnValider);
        assertTrue(ShadowToast.showedToast(FILL_ALL));
        assertFalse(sending());
        TestSupport.select(food.findViewById(R.id.etMarche), "M01 ");
        // With ch1 set to "ERREUR" in the answer, the server's refusal reaches the form while its
        // fields are all valid.
        TestSupport.whileEveryAnswerIs("[{\"ch1\":\"ERREUR\"}]", () -> send(food, R.id.btnValider));
        assertTrue(ShadowToast.showedToast(REFUSED));
        // A refused collection keeps the typed price and source instead of resetting them.
        assertEquals(foodPrice + "Koudougou", text(food, R.id.etPrixSac) + text(food, R.id.etSource));

        String livestockPrice = uniquePrice();
        AcceuilActivity livestock = livestockForm(null, livestockPrice, "300");
        send(livestock, R.id.btnValiderB);
        assertTrue(ShadowToast.showedToast(FILL_ALL));
        assertFalse(sending());
        TestSupport.select(livestock.findViewById(R.id.etIdAnimalB), "A1 ");
        TestSupport.whileEveryAnswerIs("[{\"ch1\":\"ERREUR\"}]", () -> send(livestock, R.id.btnValiderB));
        assertTrue(ShadowToast.showedToast(REFUSED));
        assertEquals(livestockPrice + "300", text(livestock, R.id.etPrixB) + text(livestock, R.id.etpoid1B));
    }

    @Test
    public void aListThatCannotBeLoadedOrComesEmptySaysSoAndLoadsOnTheNextVisit() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        for (int status : new int[]{503, 200}) {
            for (int form : new int[]{R.id.sima, R.id.simb}) {
                // Called directly so each pass starts with empty lists, and the forms download
                // them again.
                freshProcess();
                ShadowToast.reset();
                // Each of the four lists says so once from its loader, and once more after a 503.
                TestSupport.whileEveryAnswerIs(status, "[]", () -> {
                    openDrawerItem(home, form);
                    // With status 503 the four lists give eight toasts; an empty 200 answer gives
                    // four.
                    TestSupport.until(() -> ShadowToast.shownToastCount() >= (status == 503 ? 8 : 4));
                });
                assertTrue(ShadowToast.showedToast(status == 503 ? "Erreur connection" : "Erreur de connection"));
            }
        }
        openDrawerItem(home, R.id.sima);
        openDrawerItem(home, R.id.simb);
        // With normal answers back, reopening both forms fills the lists, so failed or empty loads
        // were not kept as loaded.
        waitForItems(maConfig.listItemsMarche, maConfig.listItemsReleve, maConfig.listItemsAnimal, maConfig.listItemsTrancheAge);
    }

    @Test
    public void aCollectionWhoseRejectionIsEmptyShowsNoCancelIcon() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        StringBuilder row = new StringBuilder("[{");
        // Builds one row whose fields ch1 to ch30 are all "1" except ch27 and ch30, which are
        // empty.
        for (int i = 1; i <= 30; i++) row.append("\"ch").append(i).append("\":\"").append(i == 27 || i == 30 ? "" : "1").append("\",");
        // The val1 and val2 pair follows the comma after ch30, so the row stays valid JSON.
        TestSupport.whileEveryAnswerIs(row.append("\"val1\":\"0\",\"val2\":\"0\"}]").toString(), () -> {
            ListView list = openList(home, R.id.collecteSemv);
            ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.teacherImageView);
            // The icon's resource id must be the done drawable, since an empty ch27 or ch30 must
            // not show a cancel icon.
            assertEquals(R.drawable.ic_done_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        });
    }
}
