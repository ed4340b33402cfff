/*
 * Drives a home screen that shows five counts read from maConfig in text views and as captions of
 * a five-image slider. It also plays three bundled videos on tap, reads texts aloud with
 * TextToSpeech, switches the interface language, opens other screens and asks a server for a text
 * to speak. The caption strings n1 to n5 are built before the slider so each slide gets its
 * caption. The two server requests share the fields lang, set by the radio handlers before
 * sending, and ivr, filled by the reply handlers and spoken by speakOut2. fa exposes the running
 * instance and is cleared when that instance is destroyed.
 */
package zenvotia.appenqueteedi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderLayout;

import zenvotia.appenqueteedi.langueoutils.LocaleManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Main2Activity extends BaseActivity implements TextToSpeech.OnInitListener {
    ImageView imageView;
    Animation animation1;
    VideoView videoView;
    VideoView videoView2;
    VideoView videoView3;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points at this one.
     */
    public static Activity fa;
    /**
     * Created in onCreate with this activity as its init listener; onInit picks the voice language
     * and onDestroy releases the engine.
     */
    TextToSpeech tts;
    TextView textView1, textView2, textView3, textView4, textView5;
 SliderLayout sliderLayout;
 /**
  * Count captions shared by the text views and the slider; decrireApp2 rebuilds them for the text
  * views only.
  */
 String n1,n2,n3,n4,n5;
 String lang;
 /**
  * Text to speak next, written by the reply handlers of both server requests just before speakOut2
  * reads it.
  */
 String ivr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        fa = this;

        textView1 = (TextView) findViewById(R.id.text);
        textView2 = (TextView) findViewById(R.id.text1);
        textView3 = (TextView) findViewById(R.id.text2);
        textView4 = (TextView) findViewById(R.id.text3);
        textView5 = (TextView) findViewById(R.id.text4);
        imageView = (ImageView) findViewById(R.id.rot);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
        // Each caption is a label plus its count in brackets, e.g. a count of 12 gives the label
        // followed by " (12)".
        n1 = getString(R.string.t_te_de_b_tail_vendue_aujourd_hui)+ " (" + maConfig.NOBRE1 + ")";
        textView1.setText(n1);
        n2 = getString(R.string.t_te_de_b_tail_present_e) + " (" + maConfig.NOBRE2 + ")";
        textView2.setText(n2);
        n3 = getString(R.string.text1main2) + " (" + maConfig.NOBRE3 + ")";
        textView3.setText(n3);
        n4 = getString(R.string.text2main2) + " (" + maConfig.NOBRE4 + ")";
        textView4.setText(n4);
        n5 = getString(R.string.text3main2) + " (" + maConfig.NOBRE5 + ")";
        textView5.setText(n5);

        // The captions are built above because each slide receives the current string when
        // setSliderViews runs, and later reassignments of n1 to n5 do not reach it.
        sliderLayout = findViewById(R.id.imageSlider);


        sliderLayout.setIndicatorAnimation(IndicatorAnimations.FILL);
        sliderLayout.setScrollTimeInSec(2);
        setSliderViews();

        // Engine setup finishes asynchronously; onInit receives the result later and chooses the
        // voice language there.
        tts = new TextToSpeech(this, this);

        videoView = (VideoView)findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // An android.resource URI made of the package name and a raw resource id lets VideoView
        // play a video packaged in the app.
        Uri uri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.visualisation);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // Playback starts only on a tap; the MediaController anchored to the view supplies the
        // on-screen controls.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();

            }
        });



        videoView2 = (VideoView)findViewById(R.id.videoView2);
        MediaController mediaController2 = new MediaController(this);
        mediaController2.setAnchorView(videoView2);
        Uri uri2 = Uri.parse("android.resource://"+getPackageName()+"/"+ R.raw.suivimarche);
        videoView2.setMediaController(mediaController2);
        videoView2.setVideoURI(uri2);
        videoView2.requestFocus();
        videoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView2.start();

            }
        });

        videoView3 = (VideoView)findViewById(R.id.videoView3);
        MediaController mediaController3 = new MediaController(this);
        mediaController3.setAnchorView(videoView3);
        Uri uri3 = Uri.parse("android.resource://"+getPackageName()+"/"+ R.raw.suivimarche);
        videoView3.setMediaController(mediaController3);
        videoView3.setVideoURI(uri3);
        videoView3.requestFocus();
        videoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView3.start();

            }
        });

    }


    /**
     * Opens the login screen and finishes this one, so Back from there does not return here;
     * connecter does the same for RegisterActivity.
     */
    public void inscrip(View v){
        ;
        Intent intent = new Intent(Main2Activity.this, login.class);
        startActivity(intent);
        finish();
    }
    public void connecter(View v){
        ;
        Intent intent = new Intent(Main2Activity.this, RegisterActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Sets the default Locale, pushes it into the base context's resources and stores the code
     * under My_Lang in the Settings preferences; loadlocal reads it back, falling back to the
     * current default language when nothing is stored.
     */
    public void setAppLocal(String language){
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", language);
        editor.apply();
    }
    public void loadlocal(){
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        String language = preferences.getString("My_Lang", Locale.getDefault().getLanguage());
        setAppLocal(language);
    }
    private void setSliderViews() {

        // i runs from 0 to 4 with one case per value, and slides are added in that order, so the
        // first slide shows n1 and the fifth shows n5.
        for (int i = 0; i <= 4; i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);

            switch (i) {

                case 0:
                    sliderView.setImageDrawable(R.drawable.imgbovins);
                    sliderView.setDescription(n1);
                    break;
                case 1:
                    sliderView.setImageDrawable(R.drawable.imgovins);
                    sliderView.setDescription(n2);
                    break;
                case 2:
                    sliderView.setImageDrawable(R.drawable.offre_imgjpg);
                    sliderView.setDescription(n3);
                    break;
                case 3:
                    sliderView.setImageDrawable(R.drawable.imamais);
                    sliderView.setDescription(n4);
                    break;
                case 4:
                    sliderView.setImageDrawable(R.drawable.vivrierlogo);
                    sliderView.setDescription(n5);
                    break;
            }



            // CENTER_CROP fills the slide and trims the image edges that do not fit its
            // proportions.
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            //at last add this view in your layout :
            sliderLayout.addSliderView(sliderView);
        }
    }


    public void showchangeLanguageDialog()
    {

        // The order of this list fixes the codes chosen below: index 0 French, 1 English, 2
        // Portuguese, 3 Arabic.
        final String[] listitems = {getString(R.string.fran_ais),getString(R.string.anglais), getString(R.string.portugais), getString(R.string.arabe)};
        AlertDialog.Builder mbuilder =new AlertDialog.Builder(this);
        mbuilder.setTitle(R.string.choix_langue);
        // -1 leaves no entry preselected, and a tap applies the choice at once without a confirm
        // button.
        mbuilder.setSingleChoiceItems(listitems,-1, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0)
                {
                    setNewLocale("fr", true);


                }
                else if (which==1)
                {
                    setNewLocale("en", true);

                }

                if (which==2)
                {
                    setNewLocale("pt", true);
                }
                if (which==3)
                {
                    setNewLocale("ar", true);
                }

                dialog.dismiss();
            }
        });
        AlertDialog mdialog = mbuilder.create();
        mdialog.show();
    }
    /**
     * Hands the code to LocaleManager, then starts a fresh Main2Activity in a new task that clears
     * the existing one; with restartProcess true the process is ended right after, and every
     * caller here passes true.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {LocaleManager.setNewLocale(this, language);
        Intent intent = new Intent(this, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (restartProcess) {
            System.exit(0);
        }
        return true;
    }
    /**
     * Each of the four language button handlers passes one fixed code to setNewLocale and so
     * restarts in the same way.
     */
    public void changeLangue(View w){
       setNewLocale("en", true);


    }
    public void changeLangueFr(View w){

            setNewLocale("fr", true);


    }
    public void changeLanguePt(View w){

        setNewLocale("pt", true);

    }
    public void changeLangueAr(View w){

        setNewLocale("ar", true);

    }


    public void decrireApp(View w){
        speakOut();
    }
    /**
     * Rebuilds the five captions from the current maConfig counts and refreshes the text views;
     * the slider keeps the captions it received in onCreate.
     */
    public void decrireApp2(View w){
        n1 = getString(R.string.t_te_de_b_tail_vendue_aujourd_hui)+ " (" + maConfig.NOBRE1 + ")";
        textView1.setText(n1);
        n2 = getString(R.string.t_te_de_b_tail_present_e) + " (" + maConfig.NOBRE2 + ")";
        textView2.setText(n2);
        n3 = getString(R.string.text1main2) + " (" + maConfig.NOBRE3 + ")";
        textView3.setText(n3);
        n4 = getString(R.string.text2main2) + " (" + maConfig.NOBRE4 + ")";
        textView4.setText(n4);
        n5 = getString(R.string.text3main2) + " (" + maConfig.NOBRE5 + ")";
        textView5.setText(n5);
    }
    public void demandePrix(View w){
        Intent intent = new Intent(Main2Activity.this, DemandeprixAActivity.class);
        startActivity(intent);

    }
    public void demandePrixb(View w){
        Intent intent = new Intent(Main2Activity.this, DemandeprixActivity.class);
        startActivity(intent);

    }
    public void mapOpen(View w){
        Intent intent = new Intent(Main2Activity.this, MapsActivity2.class);
        startActivity(intent);
    }
@Override
   public void onActivityResult(int requestcode, int resultcode, Intent data){
        super.onActivityResult(requestcode,resultcode,data);
}

    @Override
    public void onInit(int status) {
        // A language is set only after a successful init: French when the default locale's
        // language is fr, English for any other, including pt and ar.
        if (status == TextToSpeech.SUCCESS) {

            if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
            {tts.setLanguage(Locale.FRENCH);}
            else{
                tts.setLanguage(Locale.ENGLISH);
            }

        }
    }

    /**
     * Speaks the about text in lower case; QUEUE_FLUSH drops whatever is still being spoken.
     */
    private void speakOut() {

        String text = getString(R.string.aproposdev);
        tts.speak(text.toLowerCase(), TextToSpeech.QUEUE_FLUSH, null);
    }
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Cleared only while it still points here, because a newer instance, such as the one
        // setNewLocale starts, may already have replaced it.
        if (fa == this)
            fa = null;
        super.onDestroy();
    }

    public void pregec(View v) {
    }
    /**
     * Each radio handler stores the language before sending, because getParams reads lang when
     * Volley builds the request body; the A handlers call the FS request and the B handlers the LS
     * one.
     */
    public void radiofrA(View v) {
        lang="fr";
        envoiDemandeFS();
    }
    public void radioenA(View v) {
        lang="en";
        envoiDemandeFS();
    }
    public void radiofrB(View v) {
        lang="fr";
        envoiDemandeLS();
    }
    public void radioenB(View v) {
        lang="en";
        envoiDemandeLS();
    }


    /**
     * Posts lang and speaks the first entry's ch1 value; an empty array, the value "erreur", an
     * unreadable reply or a network error all speak the generic error text.
     */
    private void envoiDemandeLS() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_IVRLS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                        if(jsonArray.length() == 0){
                            ivr = getString(R.string.uneerreursurvenue);
                            speakOut2();
                        }else{
                        String reponse = jsonArray.getJSONObject(0).getString("ch1");


                        // Example: a reply of [{"ch1":"Bonjour"}] sets ivr to Bonjour and speaks
                        // "bonjour", while [{"ch1":"ERREUR"}] matches regardless of case and
                        // speaks the error text.
                        if (reponse.equalsIgnoreCase("erreur")) {
                            ivr = getString(R.string.uneerreursurvenue);
                            speakOut2();
                        } else {

                            ivr= reponse;
                            speakOut2();
                        }
                    }
                } catch (JSONException e) {
                    // A response that is not a JSON array, or lacks ch1, speaks the error text too.
                    e.printStackTrace();
                    ivr = getString(R.string.uneerreursurvenue);
                    speakOut2();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures and timeouts also speak the error text, so every outcome of the
                // request is spoken to the user.
                ivr = getString(R.string.uneerreursurvenue);
                speakOut2();
            }

        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lang", lang);
                return params;
            }
        };



        // A timeout of MY_SOCKET_TIMEOUT_MS with 0 retries and a backoff multiplier of 1.0 makes a
        // single attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                1.0f));

        // Queued on the AppSingleton request queue under the tag register.
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, "register");


    }
    /**
     * Same handling as envoiDemandeLS, but posting lang to URL_FOR_IVRFS.
     */
    private void envoiDemandeFS() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_IVRFS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length() == 0){
                        ivr = getString(R.string.uneerreursurvenue);
                        speakOut2();
                    }else{
                    String reponse = jsonArray.getJSONObject(0).getString("ch1");

                    if (reponse.equalsIgnoreCase("erreur")) {
                        ivr = getString(R.string.uneerreursurvenue);
                        speakOut2();
                    } else {

                        ivr= reponse;
                        speakOut2();
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ivr = getString(R.string.uneerreursurvenue);
                    speakOut2();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                ivr = getString(R.string.uneerreursurvenue);
                speakOut2();
            }

        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lang", lang);
                return params;
            }
        };



        strReq.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                1.0f));

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, "register");


    }

    /**
     * Every caller sets ivr just before calling this, and the lower-cased text replaces anything
     * still being spoken.
     */
    private void speakOut2() {
        String text = ivr;
        tts.speak(text.toLowerCase(), TextToSpeech.QUEUE_FLUSH, null);

    }

}
