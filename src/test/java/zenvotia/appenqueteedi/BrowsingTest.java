/*
 * Robolectric tests that log in, open drawer screens of AcceuilActivity and check what their lists
 * and detail dialogs show against the test server's data. The screens covered are forms A, B and
 * P, offers, markets, directories, pending accounts and charts. The helpers read the screens
 * through their texts: listShowing opens an item and waits for a row, row finds that row by
 * rendering each position, click taps it and returns the newest dialog's texts, and texts collects
 * visible TextView strings. serverRow and TestSupport.post fetch the raw JSON, so the expected
 * values come from the server.
 */
package zenvotia.appenqueteedi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ColorTemplate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvotia.appenqueteedi.TestSupport.loginAs;
import static zenvotia.appenqueteedi.TestSupport.openDrawerItem;

/** Survey forms, offers, markets, directories and charts, worked through the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    @BeforeClass
    public static void server() throws Exception {
        // Called once for the class, before any test sends a request.
        TestSupport.awaitServer();
    }

    @Test
    public void formBListsTheFormsAndOpensADetailAndAnEnlargedPhoto() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // Form B's list counts as shown once some row mentions this market.
        ListView list = listShowing(home, R.id.colljr, R.id.listviewFicheB, "Fada N'Gourma");
        JSONObject form = serverRow(maConfig.URL_COLL_FICHEB, "FB001");
        int fb1 = row(list, "Fada N'Gourma");
        // The row must show the country, the collector and the ch3 and ch17 fields taken from the
        // server's raw row for FB001.
        assertTrue(texts(rowView(list, fb1)).containsAll(Arrays.asList("Burkina Faso", "Issa Sawadogo", form.getString("ch3"), form.getString("ch17"))));

        List<String> detail = click(list, fb1);
        // The detail shows ch15 under a French default locale and ch16 otherwise, so the expected
        // field follows the locale the test runs in.
        String presented = Locale.getDefault().getLanguage().equals("fr") ? "ch15" : "ch16";
        assertTrue(detail.containsAll(Arrays.asList(home.getString(R.string.code_) + "FB001",
                home.getString(R.string.enquetteur_) + "Issa Sawadogo", home.getString(R.string.lespres) + "\n \n" + form.getString(presented))));
        assertEnlargesThePhoto(rowView(list, fb1));
        View bare = rowView(list, row(list, "Niono"));   // neither validated nor with a photo: both icons hidden
        assertEquals(View.GONE, bare.findViewById(R.id.teacherImageView2).getVisibility());
        // Rendering a row with a photo into the bare row's view must turn the photo icon back on.
        assertEquals(View.VISIBLE, list.getAdapter().getView(fb1, bare, list).findViewById(R.id.teacherImageView2).getVisibility());
        // The status icon must likewise come back when the Tahoua row reuses the bare view.
        assertEquals(View.VISIBLE, list.getAdapter().getView(row(list, "Tahoua"), bare, list).findViewById(R.id.teacherImageView).getVisibility());
    }

    @Test
    public void formAOpensTheDetailOfTheFormsCountry() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        ListView list = listShowing(home, R.id.collsem, R.id.listviewCollecteformu, "Bamako Niarela");
        JSONObject form = serverRow(maConfig.URL_COLL_FICHEA, "FA001");
        assertTrue(texts(rowView(list, row(list, "Bamako Niarela"))).containsAll(Arrays.asList("Mali", "Awa Traoré", form.getString("ch6"), form.getString("ch13"))));
        String country = home.getString(R.string.pays), market = home.getString(R.string.march);
        // The detail labels differ in spacing by country (": ", " : " or none), so each expected
        // string copies exactly what the app shows for that country.
        assertTrue(click(list, row(list, "Bamako Niarela")).contains(country + ": Mali"));
        assertTrue(click(list, row(list, "Dakar Tilène")).containsAll(Arrays.asList(market + " : Dakar Tilène", country + " : Sénégal")));
        assertTrue(click(list, row(list, "Niamey Katako")).containsAll(Arrays.asList(market + "Niamey Katako", country + " : Niger")));
        assertTrue(click(list, row(list, "Nouakchott Port de pêche")).contains(country + "Mauritanie"));
        List<String> other = click(list, row(list, "Ouagadougou Sankaryaré"));
        assertTrue(other.containsAll(Arrays.asList(country + "Burkina Faso", home.getString(R.string.code_) + "FA005")));
        View unvalidated = rowView(list, row(list, "Bamako Niarela"));
        // Rendering the Dakar row into the unvalidated row's view checks that the status icon is
        // switched on again.
        View validated = list.getAdapter().getView(row(list, "Dakar Tilène"), unvalidated, list);
        assertEquals(View.VISIBLE, validated.findViewById(R.id.teacherImageView).getVisibility());
    }

    @Test
    public void formPShowsTheDetailAndTheFishDialogOnTopAndEnlargesThePhoto() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        ListView list = listShowing(home, R.id.colljrv, R.id.listviewCollecteP, "Bonga");
        int fp1 = row(list, "Bonga");
        assertTrue(texts(rowView(list, fp1)).containsAll(Arrays.asList("Gambie", "Banjul Albert Market", "Awa Traoré")));

        // A form P tap opens two dialogs: click returns the top one, and the detail is read from
        // the one shown just before it.
        List<String> edit = click(list, fp1);
        assertTrue(edit.containsAll(Arrays.asList(home.getString(R.string.march) + "Banjul Albert Market", home.getString(R.string.poisson) + " : Bonga")));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        List<String> detail = texts(shown.get(shown.size() - 2).getWindow().getDecorView());
        // The expected amount uses a decimal comma and a trailing space after the currency,
        // exactly as shown.
        assertTrue(detail.containsAll(Arrays.asList(home.getString(R.string.code_) + "FP001", home.getString(R.string.montant) + " : 1500,00 GMD ")));
        assertEnlargesThePhoto(rowView(list, fp1));
        View recycled = list.getAdapter().getView(fp1, rowView(list, row(list, "Courbine")), list);   // from a row without a photo
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.teacherImageView2).getVisibility());
    }

    @Test
    public void aRejectedFormShowsItsStatusIcon() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // ch10 holds form A's status and ch12 holds form B's; setting "R" on the first row marks
        // it rejected.
        String[][] forms = {{maConfig.URL_COLL_FICHEA, "ch10"}, {maConfig.URL_COLL_FICHEB, "ch12"}};
        int[][] screens = {{R.id.collsem, R.id.listviewCollecteformu}, {R.id.colljr, R.id.listviewFicheB}};
        for (int f = 0; f < forms.length; f++) {
            JSONArray rows = new JSONArray(TestSupport.post(forms[f][0]));
            // put returns the same object, which is still inside rows, so rows.toString() carries
            // the change.
            JSONObject rejected = rows.getJSONObject(0).put(forms[f][1], "R");
            final int[] screen = screens[f];
            // A one-element array lets the lambda hand the list out, since captured locals must be
            // effectively final.
            ListView[] list = new ListView[1];
            // While every answer is the altered array, the screen loads it in place of the
            // server's real data.
            TestSupport.whileEveryAnswerIs(rows.toString(), () -> list[0] = listShowing(home, screen[0], screen[1], rejected.getString("ch4")));
            View row = rowView(list[0], row(list[0], rejected.getString("ch4")));
            assertEquals(View.VISIBLE, row.findViewById(R.id.teacherImageView).getVisibility());
        }
    }

    @Test
    public void anAdministratorSeesOnlyTheFormsOfHisCountryAndIsToldWhenThereAreNone() throws Exception {
        AcceuilActivity home = loginAs("moussa.diallo@example.org", "moussa123");
        int[][] screens = {{R.id.colljr, R.id.listviewFicheB}, {R.id.collsem, R.id.listviewCollecteformu}, {R.id.colljrv, R.id.listviewCollecteP}};
        for (int[] screen : screens) {
            // For this country's administrator, every row of each of the three form lists must
            // mention Sénégal.
            ListView list = listShowing(home, screen[0], screen[1], "Sénégal");
            for (int i = 0; i < list.getAdapter().getCount(); i++) assertTrue(texts(rowView(list, i)).contains("Sénégal"));
        }

        String code = "TD" + unique(), email = "chad" + code + "@example.org";
        TestSupport.post(maConfig.URL_FOR_REGISTRATION, "email", email, "code", code, "password", "pass123", "nom", "Mahamat",
                "fonction", "Superviseur", "nationnalite", "TD", "numero", "66000000", "sexe", "M", "age", "01/01/1985", "sim", "aucun", "oper_dc", "");
        // With group ADM and country TD, the test expects this administrator to see no forms.
        TestSupport.post(maConfig.URL_FOR_DROIT, "codeoper", code, "username", email, "groupe", "ADM");
        AcceuilActivity chad = loginAs(email, "pass123");
        openDrawerItem(chad, R.id.colljr);
        ListView list = chad.findViewById(R.id.listviewFicheB);
        // The test waits for an adapter rather than a row, since the list is expected to stay
        // empty.
        TestSupport.until(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(dialogTexts().contains(chad.getString(R.string.pas_de_coll)));
    }

    @Test
    public void offersListAndOpenAsASaleOrAPurchase() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        ListView list = listShowing(home, R.id.voiroffre, R.id.listviewCollecte, "Mil local bien séché");
        assertTrue(texts(rowView(list, row(list, "Mil local bien séché"))).containsAll(Arrays.asList("Mil", "40 sacs", "22000")));
        assertTrue(texts(rowView(list, row(list, "Lot de béliers pour la Tabaski"))).contains("Bélier"));
        List<String> sale = click(list, row(list, "Mil local bien séché"));
        // A sale offer shows offre_vente and the contact number, and the maize search opens as a
        // purchase.
        assertTrue(sale.containsAll(Arrays.asList(home.getString(R.string.offre_vente), home.getString(R.string.contact) + " : 70000014")));
        assertTrue(click(list, row(list, "Recherche maïs jaune")).contains(home.getString(R.string.offre_achat)));
    }

    @Test
    public void marketListShowsTypeAndCountryAndOpensTheDetails() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        ListView list = listShowing(home, R.id.listemarche, R.id.listviewMarche, "Niono");
        assertTrue(texts(rowView(list, row(list, "Niono"))).containsAll(Arrays.asList("Collecte", "Mali")));
        assertTrue(click(list, row(list, "Niono")).containsAll(Arrays.asList(home.getString(R.string.nom) + " : Niono",
                home.getString(R.string.type) + " : Collecte", home.getString(R.string.localisation_) + "Mali( Ségou )")));
    }

    @Test
    public void directoriesListCollectorsFocalPointsAndActorsWithTheirDetails() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        ListView collectors = listShowing(home, R.id.collecteur, R.id.listviewOper, "Moussa Diallo");
        assertTrue(click(collectors, row(collectors, "Moussa Diallo")).containsAll(Arrays.asList(
                home.getString(R.string.nat) + " : SN", home.getString(R.string.email) + " : moussa.diallo@example.org")));

        ListView focal = listShowing(home, R.id.pointfocaux, R.id.listviewFpoint, "Awa Traoré");
        // Focal points do not include collectors.
        assertEquals(-1, row(focal, "Moussa Diallo"));
        List<String> awa = click(focal, row(focal, "Awa Traoré"));
        assertTrue(awa.containsAll(Arrays.asList(home.getString(R.string.detail_sup), home.getString(R.string.sexe_) + "F")));

        ListView actors = listShowing(home, R.id.acteurfil, R.id.listviewActeur, "Coopérative Benkadi");
        List<String> actor = click(actors, row(actors, "Coopérative Benkadi"));
        assertTrue(actor.containsAll(Arrays.asList(home.getString(R.string.telephone) + " : 76000012",
                home.getString(R.string.email) + " : a.coulibaly@example.org", home.getString(R.string.nat) + " : Mali")));
    }

    @Test
    public void listsKeepTheirRowsUsableAndShowEachOnceWhenTheAppIsLeftAndResumed() throws Exception {
        // A controller is kept so that the same activity can be paused, stopped and resumed;
        // loginAs runs first so the session exists.
        ActivityController<AcceuilActivity> app = Robolectric.buildActivity(AcceuilActivity.class, loginAs("admin@example.org", "admin123").getIntent()).setup();
        int[][] screens = {{R.id.voiroffre, R.id.listviewCollecte}, {R.id.collecteur, R.id.listviewOper}, {R.id.pointfocaux, R.id.listviewFpoint}, {R.id.parametre, R.id.listviewpar}};
        String[] shown = {"Mil local bien séché", "Moussa Diallo", "Awa Traoré", "Fatou Ndiaye"};
        for (int i = 0; i < screens.length; i++) {
            ListView list = listShowing(app.get(), screens[i][0], screens[i][1], shown[i]);
            // The old adapter is kept so the test can tell when the reload replaces it.
            ListAdapter before = list.getAdapter();
            int rows = before.getCount();
            // Leaving and resuming makes the open list reload.
            app.pause().stop().restart().resume();
            // A row tapped before the reload arrives still opens, and the reload shows each row once.
            assertTrue(click(list, row(list, shown[i])).toString().contains(shown[i]));
            TestSupport.until(() -> list.getAdapter() != before);
            // An equal count after the reload means no row was added twice.
            assertEquals(rows, list.getAdapter().getCount());
        }
    }

    @Test
    public void anAccountValidatedInTheSettingsJoinsTheCollectors() throws Exception {
        String code = "BA" + unique(), name = "Bakary " + code;
        TestSupport.post(maConfig.URL_FOR_REGISTRATION, "email", code + "@example.org", "code", code, "password", "pass123", "nom", name,
                "fonction", "Enquêteur", "nationnalite", "ML", "numero", "76000000", "sexe", "M", "age", "01/01/1990", "sim", "sima", "oper_dc", "");
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // Before validation, the new account is not among the collectors.
        assertEquals(-1, row(listShowing(home, R.id.collecteur, R.id.listviewOper, "Moussa Diallo"), name));

        ListView pending = listShowing(home, R.id.parametre, R.id.listviewpar, name);
        TestSupport.until(() -> !maConfig.listItemsGoupe.isEmpty());
        click(pending, row(pending, name));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_groupe)).setSelection(maConfig.listItemsGoupe.indexOf("COL Collecteur"));
        shadowOf(getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the pending list once the server confirms the validation.
        TestSupport.until(() -> row(pending, name) < 0);

        // Finding the name in the collectors' list is itself the assertion.
        listShowing(home, R.id.collecteur, R.id.listviewOper, name);
    }

    @Test
    public void chartsGetTheDataBuiltFromTheConfiguration() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        openDrawerItem(home, R.id.graphiq);
        // Each chart's x labels and values must be the arrays prepared in maConfig.
        assertChart(home.findViewById(R.id.lineChart), maConfig.xValuespie, maConfig.yValuespie);
        assertChart(home.findViewById(R.id.barChart), maConfig.xValuespieFS, maConfig.yValuespieFS);
        assertChart(home.findViewById(R.id.scatterChart), maConfig.xValues, maConfig.yValues);
        Chart<?> bubbles = home.findViewById(R.id.bubbleChart);
        assertChart(bubbles, maConfig.xValuesFS, maConfig.yValuesFS);
        // Each bubble's size must equal its value.
        for (Entry e : bubbles.getData().getDataSet().getEntries()) assertEquals(e.getVal(), ((BubbleEntry) e).getSize(), 0f);
    }

    /**
     * Checks the single data set: labels in order, one entry per value, the COLORFUL_COLORS
     * palette, value text size 11 and black value text.
     */
    private static void assertChart(Chart<?> chart, String[] labels, float[] values) {
        ChartData<?> data = chart.getData();
        assertEquals(Arrays.asList(labels), data.getXVals());
        List<? extends Entry> entries = data.getDataSet().getEntries();
        assertEquals(values.length, entries.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], entries.get(i).getVal(), 0f);
            // Value i must sit at x index i, so the entries stay in label order.
            assertEquals(i, entries.get(i).getXIndex());
        }
        assertArrayEquals(ColorTemplate.COLORFUL_COLORS, data.getDataSet().getColors());
        assertEquals(11f, data.getValueTextSize(), 0f);
        assertEquals(chart.getResources().getColor(R.color.Black), data.getValueTextColor());
    }

    /**
     * Taps the photo icon and requires the enlarged dialog's image to hold a bitmap.
     */
    private static void assertEnlargesThePhoto(View row) {
        row.findViewById(R.id.teacherImageView2).performClick();
        shadowOf(getMainLooper()).idle();
        ImageView photo = ShadowDialog.getLatestDialog().findViewById(R.id.imgdetail);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    private static String unique() {
        return Long.toString(System.nanoTime() % 1000000000L);
    }

    /** The row of the server's answer whose ch1 is code. */
    private static JSONObject serverRow(String url, String code) throws Exception {
        JSONArray rows = new JSONArray(TestSupport.post(url));
        // ch1 is compared exactly; if no row matches, the test fails with the missing code.
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).getString("ch1").equals(code)) return rows.getJSONObject(i);
        throw new AssertionError(code + " not served");
    }

    /** Opens a drawer item and waits until its list shows a row with the text. */
    private static ListView listShowing(AcceuilActivity home, int item, int id, String text) throws Exception {
        openDrawerItem(home, item);
        ListView list = home.findViewById(id);
        // Polling on row covers the asynchronous load; the adapter can be null until then, which
        // row treats as having no rows.
        TestSupport.until(() -> row(list, text) >= 0);
        return list;
    }

    /** The position of the first row that shows the text, or -1. */
    private static int row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // Each position is rendered into a fresh view, so a match depends on what getView puts in
        // the row, not on what is on screen; the first match wins.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (texts(rowView(list, i)).contains(text)) return i;
        return -1;
    }

    private static View rowView(ListView list, int position) {
        // A null convertView forces a new row view, so views reused by the list do not affect the
        // result.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row (its own listener, else the list's) and answers the texts of the dialog it opens. */
    private static List<String> click(ListView list, int position) {
        View row = rowView(list, position);
        // A row with its own click listener handles performClick; otherwise the list's item
        // listener is used.
        if (!row.performClick()) list.performItemClick(row, position, position);
        // Running the looper lets posted work show the dialog before its texts are read.
        shadowOf(getMainLooper()).idle();
        return dialogTexts();
    }

    private static List<String> dialogTexts() {
        // Only the newest dialog is read, so a tap that opens nothing may return the texts of an
        // earlier dialog.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts of the visible text views of a view tree. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible drops its whole subtree, so GONE icons and hidden labels
        // never count.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Buttons are TextViews too, so their labels are collected as well.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
