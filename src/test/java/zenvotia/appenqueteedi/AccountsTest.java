/*
 * Robolectric tests that drive the account screens against a test server. They cover sign-up
 * checks and registration, an administrator validating a pending account with a group, log-in and
 * its session fields, the back button, password change and log-out. Accounts are created either
 * through the screens or by posting straight to the app's URLs, with unique() suffixes keeping
 * e-mails and codes apart between runs. Session state lives in maConfig's static fields, so each
 * test asserts on the values set by its own log-in.
 */
package zenvotia.appenqueteedi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvotia.appenqueteedi.TestSupport.loginAs;
import static zenvotia.appenqueteedi.TestSupport.openDrawerItem;
import static zenvotia.appenqueteedi.TestSupport.toasted;
import static zenvotia.appenqueteedi.TestSupport.tryLogin;
import static zenvotia.appenqueteedi.TestSupport.type;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Called once for the class, before any test sends a request.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.awaitServer();
    }

    private static String unique() {
        // Nanosecond clock modulo 10^9, so at most nine digits (for example 123456789); this makes
        // e-mails and codes unlikely to clash with accounts left on the server by earlier runs.
        return Long.toString(System.nanoTime() % 1000000000L);
    }



    /** Registers and validates an account as the app's screens post them, to set up a test. */
    private static void validatedAccount(String code, String email, String password) throws Exception {
        // Posts the same fields that the sign-up form sends; as
        // logInFillsTheSessionOnlyForAValidatedAccount shows, such an account cannot log in until
        // it is given rights.
        TestSupport.post(maConfig.URL_FOR_REGISTRATION, "email", email, "code", code, "password", password,
                "nom", "Test " + code, "fonction", "Enquêteur", "nationnalite", "BF", "numero", "70000000",
                "sexe", "M", "age", "01/01/1990", "sim", "aucun", "oper_dc", "");
        // Giving the account group COL validates it, so login then accepts it.
        TestSupport.post(maConfig.URL_FOR_DROIT, "codeoper", code, "username", email, "groupe", "COL");
    }



    private static void fillSignUp(RegisterActivity screen, String name, String birth, String email, String password, String confirm) {
        type(screen, R.id.signup_input_name, name);
        type(screen, R.id.signup_input_age, birth);
        // A fresh phone number on each call: "70" followed by the first six digits of unique().
        type(screen, R.id.signup_input_num, "70" + unique().substring(0, 6));
        type(screen, R.id.signup_input_fonction, "Enquêteur");
        type(screen, R.id.signup_input_email, email);
        type(screen, R.id.signup_input_password, password);
        type(screen, R.id.signup_input_password_confirm, confirm);
    }

    @Test
    public void signUpChecksTheFormAndRegistersAPendingAccount() throws Exception {
        // Starting from Main2Activity's sign-up button means RegisterActivity runs with the Intent
        // the app itself builds.
        Main2Activity home = Robolectric.setupActivity(Main2Activity.class);
        home.findViewById(R.id.btn_signup).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        Spinner countries = screen.findViewById(R.id.signup_spinner);
        // Seven country entries with Mali at position 1; selecting it is what later appears as ML
        // in the pending list.
        assertEquals(7, countries.getAdapter().getCount());
        assertEquals("Mali (ML)", ((CountryItem) countries.getAdapter().getItem(1)).getmCountryname());
        countries.setSelection(1);
        ((RadioButton) screen.findViewById(R.id.female_radio_btn)).setChecked(true);

        // Nothing has been typed yet, so the form reports missing fields.
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(toasted(screen, R.string.remplir_champ));

        ((RadioButton) screen.findViewById(R.id.aucun_radio_btn1)).setChecked(true);
        String email = "aminata" + unique() + "@example.org";
        // A password and confirmation that differ are caught, while the birth date here is valid.
        fillSignUp(screen, "Aminata", "05/03/1990", email, "secret1", "secret2");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(toasted(screen, R.string.pass_not_identique));

        // A birth date this far back is refused as a bad date, even with matching passwords.
        fillSignUp(screen, "Aminata", "05/03/1940", email, "secret1", "secret1");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(toasted(screen, R.string.bonnedate));

        fillSignUp(screen, "Aminata", "05/03/1990", email, "secret1", "secret1");
        screen.findViewById(R.id.btn_register).performClick();
        // Registration answers asynchronously, and the screen finishes only after the server's
        // reply.
        TestSupport.until(screen::isFinishing);
        assertTrue(toasted(screen, R.string.enreg_ok) && toasted(screen, R.string.faire_active_cpte));
        // After registering, the app sends the user to the login screen.
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith(".login"));
        String pending = TestSupport.post(maConfig.URL_FOR_INVITE);
        // The pending list must show the new e-mail with country ML as ch4, which proves the
        // spinner's selection is posted.
        assertTrue(pending, pending.contains("\"ch4\":\"ML\",\"ch5\"") && pending.contains(email));

        // A second sign-up with the same e-mail must get erreur_mail and leave the screen open.
        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        ((RadioButton) again.findViewById(R.id.male_radio_btn)).setChecked(true);
        ((RadioButton) again.findViewById(R.id.sima_radio_btn1)).setChecked(true);
        fillSignUp(again, "Bakary", "05/03/1991", email, "autre1", "autre1");
        again.findViewById(R.id.btn_register).performClick();
        TestSupport.until(() -> toasted(again, R.string.erreur_mail));
        assertFalse(again.isFinishing());
    }

    @Test
    public void signUpAsksForTheGenderAndAReadableDateAndTakesShortFields() throws Exception {
        RegisterActivity screen = Robolectric.setupActivity(RegisterActivity.class);
        ((RadioButton) screen.findViewById(R.id.aucun_radio_btn1)).setChecked(true);
        // The one-letter name and two-letter password are accepted later in this test, so the only
        // thing missing here is the gender radio button.
        fillSignUp(screen, "A", "05/03/1990", "a" + unique() + "@example.org", "ab", "ab");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(toasted(screen, R.string.remplir_champ));

        ((RadioButton) screen.findViewById(R.id.male_radio_btn)).setChecked(true);
        // A date without a year fails the date check once the gender is set.
        type(screen, R.id.signup_input_age, "5/3");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(toasted(screen, R.string.bonnedate));

        type(screen, R.id.signup_input_age, "05/03/1990");
        // A four-digit phone number still registers.
        type(screen, R.id.signup_input_num, "7012");
        screen.findViewById(R.id.btn_register).performClick();
        TestSupport.until(screen::isFinishing);
        assertTrue(toasted(screen, R.string.enreg_ok));
    }

    @Test
    public void administratorValidatesAPendingSignUpWithAGroup() throws Exception {
        String email = "ousmane" + unique() + "@example.org";
        String code = "OU" + unique();
        TestSupport.post(maConfig.URL_FOR_REGISTRATION, "email", email, "code", code, "password", "pass123",
                "nom", "Ousmane", "fonction", "Enquêteur", "nationnalite", "NE", "numero", "90000000",
                "sexe", "M", "age", "01/01/1988", "sim", "simb", "oper_dc", "");
        loginAs("admin@example.org", "admin123");
        // A second start, as after a process restart: no public home is open.
        Main2Activity.fa = null;
        AcceuilActivity home = Robolectric.setupActivity(AcceuilActivity.class);
        openDrawerItem(home, R.id.parametre);
        ListView list = home.findViewById(R.id.listviewpar);
        // The pending row and the group list must both be present before a row can be opened and a
        // group chosen.
        TestSupport.until(() -> positionOf(list, email) >= 0 && !maConfig.listItemsGoupe.isEmpty());
        assertFalse(maConfig.LISTITEMSMAPCOLLJR.isEmpty());
        // A set built from the list has the same size only if the list holds no duplicates.
        assertEquals(new HashSet<>(maConfig.LISTITEMSMAPCOLLJR).size(), maConfig.LISTITEMSMAPCOLLJR.size());

        int position = positionOf(list, email);
        // performItemClick with a null view still triggers the list's item listener, which opens
        // the validation dialog.
        list.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.email) + " : " + email,
                ((TextView) dialog.findViewById(R.id.itempar8)).getText().toString());
        Spinner groups = dialog.findViewById(R.id.spinner_groupe);
        // The spinner holds one entry per distinct group, so a duplicated group in listItemsGoupe
        // does not appear twice.
        assertEquals(new HashSet<>(maConfig.listItemsGoupe).size(), groups.getAdapter().getCount());
        groups.setSelection(maConfig.listItemsGoupe.indexOf("PFOC Point focal"));
        // Running the looper lets the spinner's selection callback fire before the positive button
        // reads the chosen group.
        shadowOf(getMainLooper()).idle();
        // The reset makes sure the valider_ok toast awaited below comes from this click.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A validated account leaves the pending list.
        TestSupport.until(() -> toasted(home, R.string.valider_ok) && positionOf(list, email) < 0);
        // With group PFOC the account now appears among the focal points.
        assertTrue(TestSupport.post(maConfig.URL_FOR_FOCALPOINT).contains(email));
    }

    private static int positionOf(ListView list, String email) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are HashMaps with the e-mail under "mail"; -1 is returned while the adapter is
            // still null, so this can be polled.
            if (email.equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("mail"))) return i;
        }
        return -1;
    }

    @Test
    public void logInFillsTheSessionOnlyForAValidatedAccount() throws Exception {
        // The expected values are the admin account's ch2 to ch7 fields, which login copies into
        // maConfig.
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        assertEquals("admin@example.org", maConfig.USERNAME);
        assertEquals("admin123", maConfig.USERPASS);
        assertEquals("ADMAD01", maConfig.CODEENQUE);
        assertEquals("Administrateur Système", maConfig.NOMENQUE);
        assertEquals("Administrateur", maConfig.FONCTION);
        assertEquals("BF", maConfig.NAT);
        assertEquals("SUT", maConfig.GROUPE);
        assertEquals("Ouagadougou Sankaryaré", maConfig.MARCHE);
        assertTrue(Main2Activity.fa.isFinishing());
        assertFalse(home.isFinishing());
        // After log-in the content frame starts on HomeFragment.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

        // A wrong password gets login_erreur, and the screen stays open.
        login wrong = tryLogin("admin@example.org", "wrong");
        assertTrue(toasted(wrong, R.string.login_erreur));
        assertFalse(wrong.isFinishing());

        // Registered but never given rights, so login refuses it as it refuses a bad password.
        String email = "pending" + unique() + "@example.org";
        TestSupport.post(maConfig.URL_FOR_REGISTRATION, "email", email, "code", "PE" + unique(), "password", "pass123",
                "nom", "Pending", "fonction", "Enquêteur", "nationnalite", "SN", "numero", "77000000",
                "sexe", "F", "age", "01/01/1995", "sim", "sima", "oper_dc", "");
        login notYet = tryLogin(email, "pass123");
        assertTrue(toasted(notYet, R.string.login_erreur));
        assertFalse(notYet.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenReturnsHomeThenAsksBeforeQuitting() throws Exception {
        Robolectric.setupActivity(Main2Activity.class);
        AcceuilActivity home = Robolectric.setupActivity(AcceuilActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // The drawer slides shut as frames are drawn.
        android.view.View window = home.getWindow().getDecorView();
        // Up to 100 steps of 16 ms, each drawing the window into an offscreen bitmap, give the
        // drawer's closing slide about 1.6 s to finish.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && drawer.isDrawerVisible(GravityCompat.START); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // Back with the drawer open only closes it, and the current fragment stays HomeFragment.
        assertTrue(home.fragment instanceof HomeFragment);

        openDrawerItem(home, R.id.chpass);
        // From another fragment, Back returns to HomeFragment instead of leaving.
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

        // From HomeFragment, Back asks for confirmation with quit and cancel buttons; confirming
        // finishes the activity.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.quitter), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(home.getString(R.string.annuler), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        String email = "karim" + unique() + "@example.org";
        // The account is created already validated, so the test can log in straight away.
        validatedAccount("KA" + unique(), email, "ancien1");
        AcceuilActivity home = loginAs(email, "ancien1");
        openDrawerItem(home, R.id.chpass);
        // The form's login field is prefilled with the session e-mail.
        assertEquals(email, ((EditText) home.findViewById(R.id.loginch)).getText().toString());

        type(home, R.id.oldpass, "autre");
        type(home, R.id.passChang, "nouveau1");
        type(home, R.id.confirmPassChang, "nouveau1");
        home.findViewById(R.id.btn_changepass).performClick();
        // The toast is asserted without waiting, so a wrong old password is refused before any
        // server answer.
        assertTrue(toasted(home, R.string.incorect_old_pass));

        type(home, R.id.oldpass, "ancien1");
        type(home, R.id.confirmPassChang, "nouveau2");
        home.findViewById(R.id.btn_changepass).performClick();
        // A mismatched confirmation is likewise refused at once.
        assertTrue(toasted(home, R.string.mot_pass_nonidentique));

        type(home, R.id.confirmPassChang, "nouveau1");
        // While every server answer is a failure status, the change must report an error and keep
        // the screen open.
        TestSupport.whileEveryAnswerIs("[{\"ch1\":\"erreur\"}]", () -> {
            home.findViewById(R.id.btn_changepass).performClick();
            TestSupport.until(() -> toasted(home, R.string.errorofconnection));
        });
        assertFalse(toasted(home, R.string.succes_modif_pass_ok) || home.isFinishing());

        // With another account's e-mail in the login field the change fails, and the old password
        // still logs in.
        type(home, R.id.loginch, "admin@example.org");
        ShadowToast.reset();
        home.findViewById(R.id.btn_changepass).performClick();
        TestSupport.until(() -> toasted(home, R.string.errorofconnection));
        assertFalse(toasted(home, R.string.succes_modif_pass_ok) || home.isFinishing());
        assertTrue(tryLogin(email, "ancien1").isFinishing());

        type(home, R.id.loginch, email);
        home.findViewById(R.id.btn_changepass).performClick();
        // A successful change finishes the screen and sends the user to log in again.
        TestSupport.until(home::isFinishing);
        assertTrue(toasted(home, R.string.succes_modif_pass_ok));
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(".login"));

        assertTrue(tryLogin(email, "nouveau1").isFinishing());
        // After the change, the old password is refused.
        login old = tryLogin(email, "ancien1");
        assertFalse(old.isFinishing());
        assertTrue(toasted(old, R.string.login_erreur));
    }

    @Test
    public void logOutClearsTheSessionAndShowsThePublicHomeInAFreshTask() throws Exception {
        AcceuilActivity home = loginAs("admin@example.org", "admin123");
        // The disconnect item starts exitActivity; that captured Intent is then used to run it.
        openDrawerItem(home, R.id.disco);
        Intent exit = shadowOf(home).getNextStartedActivity();
        exitActivity screen = Robolectric.buildActivity(exitActivity.class, exit).setup().get();
        // The concatenation equals "" only if all eight fields are empty.
        assertEquals("", maConfig.USERNAME + maConfig.USERPASS + maConfig.CODEENQUE + maConfig.NOMENQUE
                + maConfig.FONCTION + maConfig.NAT + maConfig.GROUPE + maConfig.MARCHE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".Main2Activity"));
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set, whatever other flags the Intent
        // carries.
        assertEquals(fresh, next.getFlags() & fresh);
        assertTrue(screen.isFinishing());
    }
}
