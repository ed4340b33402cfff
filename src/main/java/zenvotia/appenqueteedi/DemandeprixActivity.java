/*
 * Shows a price lookup screen: the user types a market (with autocomplete), picks an animal type
 * and a date range, and the answer from a price request endpoint is shown and read aloud. onStart
 * fills the market and type lists held in maConfig through two AsyncTasks while those lists are
 * empty, and onCreate binds the same lists to the autocomplete field and the spinners. The button
 * turns the typed market name into its id, checks the dates and calls envoiDemande. Its Volley
 * response picks the text to show and the text to speak from the language code in langue. The
 * language checkboxes form a one-of-twelve group that sets langue and the speech engine's locale.
 */
package zenvotia.appenqueteedi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TextWatcher methods are empty, so registering as a watcher on the market field has no
 * effect. OnInitListener is used only to choose the voice once the speech engine is ready.
 */
public class DemandeprixActivity extends BaseActivity implements TextWatcher, TextToSpeech.OnInitListener{

    Spinner spinnerMarche, spinnerAnimal,spinnerAnimalType;
    /**
     * One checkbox per language code handled in onCheckboxClicked; checking one unchecks the other
     * eleven.
     */
    CheckBox ckeckBoxfr, ckeckBoxen, ckeckBoxha,ckeckBoxmo,ckeckBoxdi,ckeckBoxwo, ckeckBoxma,ckeckBoxga
    ,ckeckBoxgo,ckeckBoxpu,ckeckBoxar,ckeckBoxje;

    /**
     * adapter1 backs the animal spinner from maConfig.listItemsAnimal, and adapter2 backs the type
     * spinner from maConfig.listItemsProduitA.
     */
    ArrayAdapter<String> adapter, adapter1,adapter2;
    AutoCompleteTextView edit;
    /**
     * Start and end of the requested period, as dd/MM/yyyy text. Both are prefilled with today and
     * sent as typed.
     */
    EditText etDate,etDate2;
    Button buttonP;
    /**
     * Shows either the price text from the server or the red R.string.msg message.
     */
    TextView etPrix;

    ProgressDialog progressDialog;
    Context context;
    String animal;
    TextToSpeech tts;
    String marche;
    /**
     * Id of the selected type, taken from the first space-separated token of the spinner entry,
     * and sent as animalID. It is an empty string when the placeholder is chosen.
     */
    String etAnimalType;

    /**
     * Static reference to the latest created instance, assigned in onCreate.
     */
    public static Activity fa2;
    /**
     * Text handed to the speech engine by speakOut. For most languages it differs from what etPrix
     * shows.
     */
    String lePrix = "";
    /**
     * Language code chosen with the checkboxes. It starts as "fr", so French text is shown and
     * spoken until another box is checked.
     */
    String langue = "fr";

    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demandeprix);

        context = this;
        buttonP = (Button) findViewById(R.id.btnprix);
// Raises the shared flag maConfig.MODE4; nothing in this class clears it.
maConfig.MODE4 = true;
        fa2 = this;
        // The engine initialises asynchronously and onInit sets its voice later.
        tts = new TextToSpeech(this, this);

        spinnerMarche = (Spinner) findViewById(R.id.spinner_marche);
        spinnerAnimal = (Spinner) findViewById(R.id.spinner_animal);
        spinnerAnimalType = (Spinner) findViewById(R.id.spinner_animalT);
        etPrix = (TextView) findViewById(R.id.leprix);

        etDate = (EditText) findViewById(R.id.etDateprix);
        etDate2 = (EditText) findViewById(R.id.etDateprix2);

        edit = (AutoCompleteTextView) findViewById(R.id.edit);
        edit.addTextChangedListener(this);

        ckeckBoxfr = (CheckBox) findViewById(R.id.checkbox_fr);
        ckeckBoxen = (CheckBox) findViewById(R.id.checkbox_en);
        ckeckBoxha = (CheckBox) findViewById(R.id.checkbox_ha);
        ckeckBoxmo = (CheckBox)findViewById(R.id.checkbox_mo);
        ckeckBoxdi = (CheckBox)findViewById(R.id.checkbox_di);
        ckeckBoxwo = (CheckBox)findViewById(R.id.checkbox_wo);
        ckeckBoxma = (CheckBox)findViewById(R.id.checkbox_ma);
        ckeckBoxga = (CheckBox)findViewById(R.id.checkbox_ga);
        ckeckBoxgo = (CheckBox)findViewById(R.id.checkbox_go);
        ckeckBoxar = (CheckBox)findViewById(R.id.checkbox_ar);
        ckeckBoxpu = (CheckBox)findViewById(R.id.checkbox_pu);
        ckeckBoxje = (CheckBox)findViewById(R.id.checkbox_je);


        // Uses the default locale and lenient parsing, so an out-of-range day rolls over, for
        // example "32/01/2024" parses as 01/02/2024. It is final because the click listener below
        // reuses it.
        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date today = new Date();
        final String formattedDate = df.format(today);
        etDate.setText(formattedDate);
        etDate2.setText(formattedDate);

        // Suggests market names from listItemsMarcheAuto. The chosen text is matched later against
        // the names in listItemsMarche2.
        edit.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, maConfig.listItemsMarcheAuto));

        adapter1 = new ArrayAdapter<String>(context, R.layout.spinner_animal_layout, R.id.texSpinnerAnimal, maConfig.listItemsAnimal);
        adapter1.setDropDownViewResource(R.layout.spinner_animal_layout);
        spinnerAnimal.setAdapter(adapter1);
        // The type spinner uses the animal types list, which the logged-in price screen shares.
        adapter2 = new ArrayAdapter<String>(context, R.layout.spinner_trancheage_layout, R.id.texSpinnertrancheage, maConfig.listItemsProduitA);
        adapter2.setDropDownViewResource(R.layout.spinner_trancheage_layout);
        spinnerAnimalType.setAdapter(adapter2);

        spinnerAnimalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                 // The position indexes listItemsProduitA directly, so the spinner order must
                 // match the list order. For an entry "7 X", the split keeps "7".
                 etAnimalType = maConfig.listItemsProduitA.get(position).trim();
                 String animalId = etAnimalType.split(" ")[0];
                 // Picking a real entry keeps only its id; the placeholder leaves etAnimalType empty,
                 // so the button refuses it.
                 if(!animalId.trim().equalsIgnoreCase(getString(R.string.select).trim())){
                        etAnimalType = animalId;
                 }else{
                        etAnimalType = "";
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The dialog is not cancelable, so only hideDialog in the Volley listeners closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        buttonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on onItemSelected having already set etAnimalType.
                if(!etAnimalType.isEmpty()){

                    String unNomM = edit.getText().toString();
                    marche = "";
                    // Linear search over the "id:name" entries; the first entry whose name matches
                    // wins. Typing " kano" matches "12:Kano", because both sides are trimmed and
                    // compared without case, and gives marche "12". When nothing matches, marche
                    // stays "" and the fill-in toast is shown.
                    for(int i=0; i < maConfig.listItemsMarche2.size(); i++){
                        String m = maConfig.listItemsMarche2.get(i);
                        String marche2[] = m.split(":");
                        String id = marche2[0];
                        String nom  = marche2[1];
                        if(nom.trim().equalsIgnoreCase(unNomM.trim())){
                            marche = id;
                            break;
                        }
                    }

                    // These defaults are always replaced by the parse or abandoned by the return
                    // in the catch.
                    Date date1 = new Date();
                    Date date2= new Date();

                    try {
                        date1 = df.parse(etDate.getText().toString());
                        date2 = df.parse(etDate2.getText().toString());

                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toasty.error(context, getString(R.string.date_erreur), Toast.LENGTH_LONG, true).show();
                        return;
                    }
                    // Days between the two dates, counting both ends. The same date gives 0 ms, so
                    // 0 + 1 = 1. From 01/03/2024 to 03/03/2024 is 172800000 ms, which is 2 days,
                    // so the result is 3. An end date before the start date gives 0 or less and
                    // leads to the date error toast, as a date that does not parse does.
                    long duree = date2.getTime() - date1.getTime();
                    // Integer division truncates toward zero, so a gap of under a day still counts
                    // as that day only.
                    long difference = (duree/(1000 * 60 * 60 * 24))+1;

                    if(difference >= 1){

                        if(marche.isEmpty()){
                            Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                        }else{
                            // Clears the previous answer so a stale price is not left on screen
                            // while the new request runs.
                            etPrix.setText("");
                            envoiDemande();

                        }

                    }else{
                        Toasty.error(context, getString(R.string.date_erreur), Toast.LENGTH_LONG, true).show();
                    }

                }else{
                    Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // An AsyncTask instance can run only once, so fresh instances are made on each start even
        // when they are not executed.
        BackTaskMarche backTaskMarche = new BackTaskMarche();
        BackTaskAnimal backTaskAnimal = new BackTaskAnimal();
        // The lists live in maConfig and are shared across instances, so they are fetched only
        // while empty (the animal types: while they hold no more than their placeholder, so a
        // failed fetch is tried again). Coming back to this screen reuses the items already loaded.
        if(maConfig.listItemsMarche2.isEmpty()) {
            backTaskMarche.execute();
        }

        if(maConfig.listItemsProduitA.size() <= 1){
            // The placeholder is added before the fetch so that position 0 is always the
            // placeholder and downloaded items follow it; the task replaces the rows behind the
            // placeholder, so two fetches never add them twice.
            maConfig.listItemsProduitA.clear();
            maConfig.listItemsProduitA.add(getString(R.string.selectionner));
            backTaskAnimal.execute();
            // Notifying right away lets the spinner show the placeholder before the download ends;
            // onPostExecute notifies again once the rows are in.
            adapter2.notifyDataSetChanged();
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Loads the animal types into maConfig.listItemsProduitA on a background thread, after the
     * placeholder.
     */
    private class BackTaskAnimal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sends a POST with no parameters and reads the body only for status 200.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(maConfig.URL_ANIMALSPINNERTYPE);
            String chaine = "";
            HttpResponse reponse = null;

            try {
                reponse = httpclient.execute(httppost);
                // The status goes into the shared maConfig.STATUT, which onPostExecute and the
                // market task also read and overwrite.
                maConfig.STATUT = reponse.getStatusLine().getStatusCode();
                if(maConfig.STATUT == 200) {
                    InputStream is = reponse.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String ligne = null;
                    while ((ligne = reader.readLine()) != null) {
                        // Lines are joined with no separator, which is enough for a JSON body.
                        chaine += ligne;
                    }
                    is.close();
                }else if( (maConfig.STATUT == 500 || maConfig.STATUT == 503)){

                }else if (maConfig.STATUT == maConfig.STATUT){

                }
            } catch (IOException e) {
                // On a network error chaine stays "", so the JSONArray constructor below throws
                // and the list keeps only what it already held.
                e.printStackTrace();
            }

            try {
                JSONArray jsonArray = new JSONArray(chaine);
                // Rows are replaced only for a non-empty array received with status 200; an empty
                // answer leaves the earlier rows in place.
                if (jsonArray.length() != 0 && maConfig.STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsProduitA.subList(1, maConfig.listItemsProduitA.size()).clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The label depends on the device language: ch2 in French, ch3
                            // otherwise. It is joined to the id ch1 by a single space, which the
                            // spinner listener splits on.
                            if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                                maConfig.listItemsProduitA.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));
                            } else {
                                maConfig.listItemsProduitA.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch3"));
                            }
                        }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unResultat) {
                // Runs on the UI thread, so both spinners can safely redraw from the updated
                // shared lists here.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                // 500, 503 and 504 stay in STATUT; every other code is overwritten with 200.
                if(maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){

                }else{
                    maConfig.STATUT = 200;
                }
        }
    }


    /**
     * Downloads the markets and appends "ch1:ch2" to listItemsMarche2 and ch2 to
     * listItemsMarcheAuto. The two lists stay in step index by index, and the click handler splits
     * the first one back on ":".
     */
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        // Toasts can only be shown from the UI thread
        private void showConnectionError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpclient = new DefaultHttpClient();
            // Same request pattern as the type task: a parameterless POST, with the body read only
            // on 200.
            HttpPost httppost = new HttpPost(maConfig.URL_MARCHESPINNER);
            String chaine = "";
            HttpResponse reponse = null;

            try {
                reponse = httpclient.execute(httppost);
                maConfig.STATUT = reponse.getStatusLine().getStatusCode();
                if(maConfig.STATUT == 200) {
                    InputStream is = reponse.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String ligne = null;
                    while ((ligne = reader.readLine()) != null) {
                        chaine += ligne;
                    }
                    is.close();
                }else if( (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504)){
                    // For these codes one toast is posted here and onPostExecute shows a second
                    // one.
                    showConnectionError();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                JSONArray jsonArray = new JSONArray(chaine);
                if (jsonArray.length() != 0 && maConfig.STATUT == 200) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Appends without clearing, so repeated fetches would duplicate
                            // entries; onStart runs this task only while listItemsMarche2 is
                            // empty.
                            maConfig.listItemsMarche2.add(jsonObject.getString("ch1")+":"+jsonObject.get("ch2"));
                            maConfig.listItemsMarcheAuto.add(jsonObject.getString("ch2"));
                        }
                }else{
                    // Reached when the body parses as an empty array. A non-200 answer leaves
                    // chaine "", which throws before this point.
                    showConnectionError();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unResultat) {

            // Like the type task, this keeps the 5xx codes and resets any other status to 200.
            if(maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }else{
                maConfig.STATUT = 200;
            }

        }
    }


    /**
     * The isShowing guards make repeated show or hide calls harmless.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }




    /**
     * Shows the progress dialog, posts the market id, type id and both dates, and hands the JSON
     * answer to the UI. Both the response and the error listeners hide the dialog and end with
     * speakOut, except when parsing throws.
     */
    private void envoiDemande(){
        progressDialog.setMessage("Envoi ....");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, maConfig.URL_DEMANDE_PRIXP2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // All twelve fields are read before any is used, so one missing key throws
                    // JSONException. The dialog is then already hidden, etPrix stays empty from
                    // the click handler and nothing is spoken.
                    if (jsonArray.length() != 0) {

                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String ch1 = jsonObject.getString("ch1");
                        String ch2 = jsonObject.getString("ch2");
                        String ch3 = jsonObject.getString("ch3");
                        String ch4 = jsonObject.getString("ch4");
                        String ch5 = jsonObject.getString("ch5");
                        String ch6 = jsonObject.getString("ch6");
                        String ch7 = jsonObject.getString("ch7");
                        String ch8 = jsonObject.getString("ch8");
                        String ch9 = jsonObject.getString("ch9");
                        String ch12 = jsonObject.getString("ch12");
                        String ch10 = jsonObject.getString("ch10");
                        String ch11 = jsonObject.getString("ch11");

                        // An "erreur" value in ch1, compared without case, means no price; the
                        // generic message is shown in red and spoken.
                        if (ch1.equalsIgnoreCase("erreur")) {
                            etPrix.setTextColor(getResources().getColor(R.color.Red));
                            etPrix.setText(R.string.msg);
                            lePrix = etPrix.getText().toString();
                            speakOut();
                        }else {
                            etPrix.setTextColor(getResources().getColor(R.color.BlueDor));

                            // Only English is displayed in its own language; the others show the French text
                            if (langue.equalsIgnoreCase("fr")) {
                                etPrix.setText(ch1);
                                lePrix = ch1;
                            } else if (langue.equalsIgnoreCase("en")) {
                                etPrix.setText(ch2);
                                lePrix = ch2;
                            } else if (langue.equalsIgnoreCase("ha")) {
                                // For "ha" the screen shows the French ch1 while ch3 is spoken.
                                // The same split between screen and voice applies to all ten codes
                                // other than fr and en.
                                etPrix.setText(ch1);
                                lePrix = ch3;
                            }else if (langue.equalsIgnoreCase("mo")) {
                                etPrix.setText(ch1);
                                lePrix = ch4;
                            }else if (langue.equalsIgnoreCase("di")) {
                                etPrix.setText(ch1);
                                lePrix = ch5;
                            }else if (langue.equalsIgnoreCase("wo")) {
                                etPrix.setText(ch1);
                                lePrix = ch6;
                            }else if (langue.equalsIgnoreCase("ma")) {
                                etPrix.setText(ch1);
                                lePrix = ch7;
                            }else if (langue.equalsIgnoreCase("ga")) {
                                etPrix.setText(ch1);
                                lePrix = ch8;
                            }else if (langue.equalsIgnoreCase("go")) {
                                etPrix.setText(ch1);
                                lePrix = ch9;
                            }else if (langue.equalsIgnoreCase("ar")) {
                                etPrix.setText(ch1);
                                // The spoken fields are not in checkbox order: ar uses ch12, pu
                                // ch10 and je ch11.
                                lePrix = ch12;
                            }else if (langue.equalsIgnoreCase("pu")) {
                                etPrix.setText(ch1);
                                lePrix = ch10;
                            }else if (langue.equalsIgnoreCase("je")) {
                                etPrix.setText(ch1);
                                lePrix = ch11;
                            }else {
                                // For an unknown code nothing is shown, and speakOut receives an
                                // empty string.
                                etPrix.setText("");
                                lePrix = "";
                            }
                            speakOut();

                        }

                    } else {
                        // An empty array is treated like a connection failure: a toast plus the
                        // spoken red message.
                        Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                        etPrix.setTextColor(getResources().getColor(R.color.Red));
                        etPrix.setText(R.string.msg);
                        lePrix = etPrix.getText().toString();
                        speakOut();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts also end here, so the same message is both shown and
                // spoken.
                etPrix.setTextColor(getResources().getColor(R.color.Red));
                etPrix.setText(R.string.msg);
                lePrix = etPrix.getText().toString();
                hideDialog();
                speakOut();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the fields are read at
                // sending time, not when envoiDemande runs.
                Map<String, String> params = new HashMap<String, String>();
                params.put("marcheID", marche);
                params.put("animalID", etAnimalType);
                params.put("date", etDate.getText().toString());
                params.put("date2", etDate2.getText().toString());

                return params;
            }
        };
        // Zero retries, so a timed-out request is not sent again; the backoff multiplier has no
        // effect without retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the app-wide queue held by AppSingleton under the tag "register".
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "register");

    }


    /**
     * Only a box that has just been checked changes anything. Unchecking the current box keeps
     * langue and the voice as they were, and setChecked(false) on the others does not call back
     * into this method.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        // Check which checkbox was clicked
        switch(view.getId()) {

            case R.id.checkbox_fr:
                if (checked) {
                    langue = "fr";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    // French code, French voice.
                    tts.setLanguage(Locale.FRENCH);
                }

                break;
            case R.id.checkbox_en:
                if (checked) {
                    langue = "en";
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    // English is the only code that switches the voice to English.
                    tts.setLanguage(Locale.ENGLISH);
                }
                break;
            case R.id.checkbox_ha:
                if (checked) {
                    langue = "ha";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    // This code and the other nine non-English codes keep a French voice, even
                    // though lePrix for them comes from ch3 to ch12.
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_mo:
                if (checked) {
                    langue = "mo";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_di:
                if (checked) {
                    langue = "di";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_wo:
                if (checked) {
                    langue = "wo";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_ma:
                if (checked) {
                    langue = "ma";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_ga:
                if (checked) {
                    langue = "ga";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_go:
                if (checked) {
                    langue = "go";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_ar:
                if (checked) {
                    langue = "ar";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_pu:
                if (checked) {
                    langue = "pu";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxje.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_je:
                if (checked) {
                    langue = "je";
                    ckeckBoxen.setChecked(false);
                    ckeckBoxfr.setChecked(false);
                    ckeckBoxmo.setChecked(false);
                    ckeckBoxdi.setChecked(false);
                    ckeckBoxwo.setChecked(false);
                    ckeckBoxga.setChecked(false);
                    ckeckBoxgo.setChecked(false);
                    ckeckBoxar.setChecked(false);
                    ckeckBoxpu.setChecked(false);
                    ckeckBoxma.setChecked(false);
                    ckeckBoxha.setChecked(false);
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
        }
    }



    /**
     * Posts etAnimalType as "animal" and appends "ch1" plus two spaces plus ch2 (French device) or
     * ch3 to listItemsAnimal without clearing it first. It then notifies the animal spinner.
     */
    private void animalT(){

        StringRequest strReq = new StringRequest(Request.Method.POST, maConfig.URL_ANIMALTYPE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                                    maConfig.listItemsAnimal.add(jsonObject.getString("ch1") + "  " + jsonObject.get("ch2"));
                                } else {
                                    maConfig.listItemsAnimal.add(jsonObject.getString("ch1") + "  " + jsonObject.get("ch3"));
                                }

                            }
                            adapter1.notifyDataSetChanged();
                    }else{
                        // An empty answer clears the selected type, so the button asks for the
                        // fields again.
                        etAnimalType = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast appears only when listItemsAnimal holds exactly one entry; with more
                // entries a failure is silent.
                if(maConfig.listItemsAnimal.size() == 1){
                    Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                    etAnimalType = "";
                }

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("animal", etAnimalType);
                return params;
            }
        };
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "register");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the parent; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onInit(int status) {

        // Picks the voice from the device language. The checkboxes override it later, so on a
        // non-French device the default langue "fr" is spoken with an English voice until a box is
        // checked.
        if (status == TextToSpeech.SUCCESS) {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")){
                tts.setLanguage(Locale.FRENCH);
            }else{
                tts.setLanguage(Locale.ENGLISH);
            }
        }
    }


    private void speakOut() {
        String text = lePrix;
        // Lowercases the text before speaking it. QUEUE_FLUSH drops anything still being spoken,
        // so a new answer interrupts the previous one.
        tts.speak(text.toLowerCase(), TextToSpeech.QUEUE_FLUSH, null);
    }


    @Override
    public void onDestroy() {
        // Stops and shuts down the engine before the parent teardown to release the speech service
        // bound in onCreate.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }


}
