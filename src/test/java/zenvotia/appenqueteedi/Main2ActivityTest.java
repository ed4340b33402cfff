/*
 * Robolectric tests of the Main2Activity home screen: its count labels and slides, the refresh
 * button, speech through the activity's text-to-speech object, and switching language. The counts
 * come from the static maConfig.NOBRE1, so tests set it before or after setup, and tearDown
 * restores it and the French default locale for the next test. The language switch ends the
 * process, which the test blocks with a security manager so it can then check the stored
 * preference and the restart.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.awaitServer();
    }

    @After
    public void tearDown() {
        // NOBRE1 and the default locale are static, so leaving them changed would alter the labels
        // and speech of later tests.
        maConfig.NOBRE1 = "0";
        Locale.setDefault(Locale.FRENCH);
    }

    @Test
    public void homeShowsTheFiveCountsAndSlides() {
        maConfig.NOBRE1 = "12";
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // Each label is its string resource followed by the count in brackets, e.g. " (12)".
        String label = activity.getString(R.string.t_te_de_b_tail_vendue_aujourd_hui) + " (12)";
        assertEquals(label, ((TextView) activity.findViewById(R.id.text)).getText().toString());
        // text4 still shows 0, since it does not take its count from NOBRE1.
        assertEquals(activity.getString(R.string.text3main2) + " (0)",
                ((TextView) activity.findViewById(R.id.text4)).getText().toString());
        List<SliderView> slides = ((SliderLayout) activity.findViewById(R.id.imageSlider)).getSliderViews();
        assertEquals(5, slides.size());
        // The first slide's description is the same text as the first label.
        assertEquals(label, slides.get(0).getDescription());
    }

    @Test
    public void refreshRebuildsTheLabelsFromTheCurrentCounts() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // Set after the activity was built, so only a refresh that rereads the count can show 7.
        maConfig.NOBRE1 = "7";
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(activity.getString(R.string.t_te_de_b_tail_vendue_aujourd_hui) + " (7)",
                ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void describeSpeaksTheAppDescription() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        activity.findViewById(R.id.btn_describe).performClick();
        // The description is spoken in lower case.
        assertEquals(activity.getString(R.string.aproposdev).toLowerCase(),
                shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void changingTheLanguageStoresItAndReopensHomeInIt() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so the process exit in the language change becomes an exception
        // instead of stopping the test JVM; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit refused");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.findViewById(R.id.btn_en).performClick();
            fail("setNewLocale ends the process");
        } catch (RuntimeException expected) {
            // The SecurityException may arrive directly or as the cause of a cause, depending on
            // how the click handler's call wraps it.
            assertTrue(expected instanceof SecurityException || expected.getCause().getCause() instanceof SecurityException);
        } finally {
            // Restored in finally so later tests run without the blocking security manager.
            System.setSecurityManager(previous);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The chosen language is stored under "My_Lang" in the private "Settings" preferences.
        assertEquals("en", app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", ""));
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("Main2Activity"));

        Main2Activity again = Robolectric.setupActivity(Main2Activity.class);
        // A freshly built home reads the stored language, so its login button shows the English
        // text.
        assertEquals("Log in", ((Button) again.findViewById(R.id.btn_login)).getText().toString());
    }

    private static String spokenAfterClicking(Main2Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        // Speech happens only after the bulletin is downloaded, so the spoken text is awaited.
        TestSupport.until(() -> shadowOf(activity.tts).getLastSpokenText() != null);
        return shadowOf(activity.tts).getLastSpokenText();
    }

    @Test
    public void foodBulletinIsSpokenInTheLanguageAsked() throws Exception {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        String french = spokenAfterClicking(activity, R.id.btn_radio_fr_a);
        // The spoken text is the assertion message, so a failure shows what was actually said.
        assertTrue(french, french.startsWith("bulletin des prix des produits vivriers") && french.contains("mil"));
        Main2Activity again = Robolectric.setupActivity(Main2Activity.class);
        String english = spokenAfterClicking(again, R.id.btn_radio_en_a);
        assertTrue(english, english.startsWith("food crop price bulletin") && english.contains("millet"));
    }

    @Test
    public void livestockBulletinIsSpokenInTheLanguageAsked() throws Exception {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        String french = spokenAfterClicking(activity, R.id.btn_radio_fr_b);
        assertTrue(french, french.startsWith("bulletin des prix du bétail"));
        Main2Activity again = Robolectric.setupActivity(Main2Activity.class);
        String english = spokenAfterClicking(again, R.id.btn_radio_en_b);
        assertTrue(english, english.startsWith("livestock price bulletin"));
    }

    @Test
    public void bulletinWithNothingToTellSpeaksTheErrorText() throws Exception {
        // A server with no collections answers "erreur".
        TestSupport.whileEveryAnswerIs("[{\"ch1\":\"erreur\"}]", () -> {
            Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
            // With every answer reporting "erreur", the livestock bulletin speaks the lower-cased
            // error string instead.
            assertEquals(activity.getString(R.string.uneerreursurvenue).toLowerCase(),
                    spokenAfterClicking(activity, R.id.btn_radio_fr_b));
        });
    }
}
