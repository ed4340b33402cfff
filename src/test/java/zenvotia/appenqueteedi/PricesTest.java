package zenvotia.appenqueteedi;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.Date;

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
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.awaitServer();
    }

    @Before
    public void freshStart() throws Exception {
        TestSupport.freshProcess();
    }

    private static void dates(View screen, int from, int to, String start, String end) {
        ((EditText) screen.findViewById(from)).setText(start);
        ((EditText) screen.findViewById(to)).setText(end);
    }

    private static String ask(View screen, int button, int answer) throws Exception {
        TextView price = screen.findViewById(answer);
        price.setText("");
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        until(() -> price.getText().length() > 0 || ShadowToast.shownToastCount() > 0);
        return price.getText().toString();
    }

    /**
     * After an item was picked, changing the choice above it (nature or type) puts the spinner of
     * items back on its placeholder, an item its adapter holds, while the new list loads.
     */
    private static void changeAfterPick(Spinner above, String choice, Spinner items) {
        assertTrue(items.getSelectedItemPosition() > 0);
        select(above, choice);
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
        until(() -> maConfig.listItemsMarcheAuto.contains("Fada N'Gourma") && types.getAdapter().getCount() > 1);
        ((TextView) screen.findViewById(R.id.edit)).setText("Fada N'Gourma");
        select(types, "T1 ");
        screen.findViewById(R.id.checkbox_en).performClick();
        View root = screen.getWindow().getDecorView();
        dates(root, R.id.etDateprix, R.id.etDateprix2, TODAY, TODAY);

        String price = ask(root, R.id.btnprix, R.id.leprix);
        assertTrue(price, price.startsWith("Average price of") && price.contains("Fada N'Gourma"));
        assertEquals(price.toLowerCase(), shadowOf(screen.tts).getLastSpokenText());

        dates(root, R.id.etDateprix, R.id.etDateprix2, "01/01/2001", "02/01/2001");
        assertEquals(screen.getString(R.string.msg), ask(root, R.id.btnprix, R.id.leprix));
        assertEquals(screen.getResources().getColor(R.color.Red), ((TextView) screen.findViewById(R.id.leprix)).getCurrentTextColor());

        dates(root, R.id.etDateprix, R.id.etDateprix2, TODAY, "01/01/2001");
        screen.findViewById(R.id.btnprix).performClick();
        assertTrue(toasted(screen, R.string.date_erreur));
    }

    @Test
    public void publicFoodPriceIsShownInEnglishAndSpoken() throws Exception {
        DemandeprixAActivity screen = openFromHome(R.id.btn_prix_vivrier, DemandeprixAActivity.class);
        Spinner natures = screen.findViewById(R.id.spinner_Produit);
        Spinner products = screen.findViewById(R.id.spinner_Produit1);
        until(() -> maConfig.listItemsMarcheAuto.contains("Bamako Niarela") && natures.getAdapter().getCount() > 1);
        select(natures, "N1 ");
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
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return screen.getView();
    }

    private static String livestockPrice(View screen, String market, String animal) throws Exception {
        Spinner markets = screen.findViewById(R.id.spinner_marche);
        Spinner types = screen.findViewById(R.id.spinner_animalT);
        Spinner animals = screen.findViewById(R.id.spinner_animal);
        until(() -> markets.getAdapter().getCount() > 1 && types.getAdapter().getCount() > 1);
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
        assertTrue(before, before.matches(".* \\d+,00 XOF\\s*"));
        changeAfterPick(screen.findViewById(R.id.spinner_animalT), "T2 ", screen.findViewById(R.id.spinner_animal));

        TestSupport.post(maConfig.URL_FOR_COLLB, "id_animal", "A1", "id_tranche", "TR3", "id_market", "M02",
                "id_releves", "R2", "etat", "2", "pri", "990000", "pd", "300", "anim", "Bon", "appro", "Bon", "oper_dc", "ADMAD01");
        String after = livestockPrice(openLoggedIn(R.id.demandeprix), "M02 ", "A1 ");
        assertTrue(after, after.matches(".* \\d+,00 XOF\\s*"));
        assertNotEquals(before, after);
    }

    @Test
    public void loggedInProductPriceOrTheMessageWhenNoneWasCollected() throws Exception {
        View screen = openLoggedIn(R.id.demandeprixprod);
        Spinner markets = screen.findViewById(R.id.spinner_marcheP);
        Spinner natures = screen.findViewById(R.id.spinner_Produit);
        Spinner products = screen.findViewById(R.id.spinner_Produit1);
        until(() -> markets.getAdapter().getCount() > 1 && natures.getAdapter().getCount() > 1);
        select(markets, "M03 ");
        select(natures, "N1 ");
        until(() -> products.getAdapter().getCount() > 1);
        select(products, "P01 ");
        dates(screen, R.id.input_date, R.id.input_date2, TODAY, TODAY);
        String price = ask(screen, R.id.btnprixP, R.id.leprixP);
        assertTrue(price, price.matches(".* \\d+,00 XOF\\s*"));

        dates(screen, R.id.input_date, R.id.input_date2, "01/01/2001", "02/01/2001");
        assertEquals(screen.getContext().getString(R.string.msg), ask(screen, R.id.btnprixP, R.id.leprixP));
        changeAfterPick(natures, "N2 ", products);
    }
}
