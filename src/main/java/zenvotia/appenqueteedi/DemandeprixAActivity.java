/*
 * Lets the user ask for the price of a product on a market between two dates, then shows the
 * answer and reads it aloud with text-to-speech. onStart fills shared maConfig lists of markets
 * and products through two AsyncTask HTTP posts. Picking a product in the first spinner sends its
 * code through Volley, and the reply fills the second spinner with finer products. The button
 * turns the typed market name into its id through listItemsMarche2, checks the two dates and sends
 * market, product and dates to the price service. The reply holds one text per language, and the
 * ticked language box, kept in langue, chooses which one is spoken.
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

import cz.msebera.android.httpclient.HttpEntity;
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
 * Implements TextWatcher only to register itself on the market field, and OnInitListener so the
 * engine created in onCreate reports back here.
 */
public class DemandeprixAActivity extends BaseActivity implements TextWatcher, TextToSpeech.OnInitListener {

    /**
     * spinnerProd lists main products from listItemsProduit; spinnerProd1 lists the finer products
     * loaded for the chosen one into listItemsProduit1.
     */
    Spinner spinnerMarche, spinnerProd, spinnerProd1;
    /**
     * etDateP is the start date and etDateP2 the end date, both in dd/MM/yyyy; the click check
     * requires the end to be on or after the start.
     */
    EditText etDateP, etDateP2;
    /**
     * Only etPrix receives the answer; the network error path hides the other four.
     */
    TextView etPrix, etPrix1, etPrix2, etPrix3, etPrix4;
    /**
     * Codes taken from the first word of the selected spinner rows: produit goes to the
     * finer-product request as natProd, produit1 to the price request as produitID.
     */
    String produit, produit1;
    ProgressDialog progressDialog;
    Button buttonP;
    /**
     * date and date2 copy the two date fields at click time; marche is the market id found for the
     * typed name; langue is the code of the ticked language box, "fr" until another is ticked;
     * lePrix is the text speakOut reads.
     */
    String date="", date2="",  marche, langue = "fr", lePrix="";
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static Activity fa22;
    TextToSpeech tts;
    Context context;
    /**
     * adapter1 and adapter2 wrap the shared product lists themselves, so code that changes those
     * lists calls notifyDataSetChanged on them to refresh the spinners.
     */
    ArrayAdapter<String> adapter, adapter1, adapter2;
    /**
     * Market name typed by the user, suggested from listItemsMarcheAuto and matched without regard
     * to case against listItemsMarche2 when the button is pressed.
     */
    AutoCompleteTextView edit;
    /**
     * Twelve language boxes that act as a single choice: onCheckboxClicked unchecks the other
     * eleven whenever one is ticked.
     */
    CheckBox ckeckBoxfr, ckeckBoxen, ckeckBoxha, ckeckBoxmo, ckeckBoxdi, ckeckBoxwo, ckeckBoxma, ckeckBoxga, ckeckBoxgo,
            ckeckBoxar, ckeckBoxpu, ckeckBoxje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demandeprixa);
        context = this;
        maConfig.MODE5 = true;

        fa22 = this;
        // The engine starts asynchronously and calls onInit on this activity once it is ready,
        // which is where the first voice is chosen.
        tts = new TextToSpeech(this, this);

        buttonP = (Button) findViewById(R.id.btnprixP);
        spinnerMarche = (Spinner) findViewById(R.id.spinner_marcheP);
        spinnerProd = (Spinner) findViewById(R.id.spinner_Produit);
        spinnerProd1 = (Spinner) findViewById(R.id.spinner_Produit1);
        etDateP = (EditText) findViewById(R.id.input_date);
        etDateP2 = (EditText) findViewById(R.id.input_date2);
        etPrix = (TextView) findViewById(R.id.leprixP);
        etPrix1 = (TextView) findViewById(R.id.leprixP1);
        etPrix2 = (TextView) findViewById(R.id.leprixP2);
        etPrix3 = (TextView) findViewById(R.id.leprixP3);
        etPrix4 = (TextView) findViewById(R.id.leprixP4);

        edit = (AutoCompleteTextView) findViewById(R.id.edit);
        edit.addTextChangedListener(this);

        ckeckBoxfr = (CheckBox) findViewById(R.id.checkbox_fr);
        ckeckBoxen = (CheckBox) findViewById(R.id.checkbox_en);
        ckeckBoxha = (CheckBox) findViewById(R.id.checkbox_ha);
        ckeckBoxmo = (CheckBox) findViewById(R.id.checkbox_mo);
        ckeckBoxdi = (CheckBox) findViewById(R.id.checkbox_di);
        ckeckBoxwo = (CheckBox) findViewById(R.id.checkbox_wo);
        ckeckBoxma = (CheckBox) findViewById(R.id.checkbox_ma);
        ckeckBoxga = (CheckBox) findViewById(R.id.checkbox_ga);
        ckeckBoxgo = (CheckBox) findViewById(R.id.checkbox_go);
        ckeckBoxar = (CheckBox) findViewById(R.id.checkbox_ar);
        ckeckBoxpu = (CheckBox) findViewById(R.id.checkbox_pu);
        ckeckBoxje = (CheckBox) findViewById(R.id.checkbox_je);

        // ArrayAdapter keeps the list it is given rather than a copy, so later add and clear calls
        // on maConfig's lists change what the spinners show after notifyDataSetChanged.
        adapter2 = new ArrayAdapter<>(context, R.layout.spinner_produit_layout1, R.id.texSpinnerProduit1, maConfig.listItemsProduit1);
        adapter2.setDropDownViewResource(R.layout.spinner_produit_layout1);
        spinnerProd1.setAdapter(adapter2);

        adapter1 = new ArrayAdapter<>(context, R.layout.spinner_produit_layout, R.id.texSpinnerProduit, maConfig.listItemsProduit);
        adapter1.setDropDownViewResource(R.layout.spinner_produit_layout);
        spinnerProd.setAdapter(adapter1);

        // One formatter serves both the default dates and the parsing in the click listener, so
        // both use dd/MM/yyyy. It keeps SimpleDateFormat's default lenient parsing, so a day such
        // as 32/01 rolls over into the next month instead of failing.
        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateTimeString =  df.format(new Date());
        // Both fields start at today, which gives a one-day range that passes the date check.
        etDateP.setText(currentDateTimeString);
        etDateP2.setText(currentDateTimeString);

        // Suggestions are the market names alone (ch2 of each market row); the matching id is
        // looked up separately when the button is pressed.
        ArrayAdapter<String> stringArrayAdapter2 = new ArrayAdapter<>(context,
                android.R.layout.simple_dropdown_item_1line, maConfig.listItemsMarcheAuto);
        edit.setAdapter(stringArrayAdapter2);

        spinnerProd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BackTaskProduit builds rows as code, space, name, so the first word is the
                // product code; for a row "12 Maize", produit becomes "12".
                produit = maConfig.listItemsProduit.get(position).trim();

                String splitter[];
                splitter = produit.split(" ");
                String selectproduit = splitter[0];
                // A row whose first word equals R.string.select leaves produit holding the full
                // trimmed row text and changes nothing else.
                if (!selectproduit.trim().equalsIgnoreCase(getString(R.string.select).trim())) {
                    produit = selectproduit;
                    // The finer list is reset to its placeholder before the new request, so the
                    // rows of an earlier product are dropped and position 0 stays the placeholder.
                    maConfig.listItemsProduit1.clear();
                    maConfig.listItemsProduit1.add(getString(R.string.selectionner));

                    maConfig.listItemsProduit1.clear();
                    maConfig.listItemsProduit1.add(getString(R.string.selectionner));
                    adapter2.notifyDataSetChanged();

                    // animalT sends produit, which has just been set to the code above.
                    animalT();
                    // The second spinner appears at once with only its placeholder; animalT's
                    // reply either fills it or hides it again.
                    spinnerProd1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProd1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rows from animalT have two spaces between code and name; splitting on one space
                // still yields the code first, so "45  Rice" gives produit1 "45".
                produit1 = maConfig.listItemsProduit1.get(position).trim();

                String splitter[];
                splitter = produit1.split(" ");
                String selectproduit = splitter[0];
                // When the first word equals R.string.select, produit1 keeps the whole trimmed row
                // text, and that is what the price request would then send.
                if (!selectproduit.trim().equalsIgnoreCase(getString(R.string.select).trim())) {
                    produit1 = selectproduit;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        buttonP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The raw field texts are what the request sends; the parsing further down only
                // validates them.
                date = etDateP.getText().toString();
                date2 = etDateP2.getText().toString();

                // Only produit and the start date are checked here; the market and the end date
                // are checked further down.
                if (produit.isEmpty() || date.isEmpty()){
                    Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                }
                else {
                    String selecteePos ="";
                    String marchePos;
                    marche = "";
                    String selectMarche = edit.getText().toString();
                    // Each entry of listItemsMarche2 is "id:name"; the first entry whose name
                    // matches the typed text, ignoring case and surrounding spaces, gives the id.
                    // For "7:Central" and typed "central ", marche becomes "7". If the market list
                    // has not loaded, the loop does nothing and marche stays empty, which the
                    // check below reports.
                    for (int i = 0; i < maConfig.listItemsMarche2.size(); i++) {
                        selecteePos = maConfig.listItemsMarche2.get(i);
                        String[] splitter = selecteePos.split(":");
                        marchePos = splitter[0];
                        if (splitter[1].trim().equalsIgnoreCase(selectMarche.trim())) {
                            marche = marchePos;
                            break;
                        }
                    }

                    // mydate2 is parsed from the first field, the start, and mydate from the
                    // second, the end. If the first parse fails the second is skipped, so both
                    // stay null and the check below stops the click.
                    Date mydate = null;
                    Date mydate2 = null;
                    try {
                        mydate2 = df.parse(etDateP.getText().toString());
                        mydate = df.parse(etDateP2.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (mydate == null || mydate2 == null) {
                        Toasty.error(context, getString(R.string.date_erreur), Toast.LENGTH_LONG, true).show();
                        return;
                    }
                    // The span in days is the millisecond gap divided by one day, cut toward zero,
                    // plus one for the inclusive end. A start on the 1st and an end on the 5th of
                    // the same month give 4, so jourdif is 5; equal dates give 1; an end one day
                    // before the start gives -1 + 1 = 0 and is refused.
                    long mdif = (mydate.getTime() - mydate2.getTime()) / (24 * 60 * 60 * 1000);
                    long jourdif = mdif + 1;
                    if (jourdif >= 1) {
                        // The market check comes after the date check, so a bad range is reported
                        // before a missing market.
                        if (marche.isEmpty()) {
                            Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                        } else {
                            // The previous answer is cleared so it is not on screen while the new
                            // request runs.
                            etPrix.setText("");
                            envoiDemande();
                        }
                    } else {
                        Toasty.error(context, getString(R.string.date_erreur), Toast.LENGTH_LONG, true).show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInit(int status) {
        // On failure the engine keeps its default voice; the language boxes can still change it
        // later through setLanguage.
        if (status == TextToSpeech.SUCCESS) {

            // This local langue shadows the field, so only the voice follows the device language;
            // the field, which picks the reply text, stays "fr" until a box is ticked.
            String langue = Locale.getDefault().getLanguage();
            if (langue.equalsIgnoreCase("fr")) {
                tts.setLanguage(Locale.FRENCH);
            } else {
                tts.setLanguage(Locale.ENGLISH);
            }
        }
    }

    /**
     * Lower-cases the text before speaking; QUEUE_FLUSH drops anything still being spoken, so a
     * new answer interrupts the previous one.
     */
    private void speakOut() {
        String textout = lePrix;
        String text = textout.toLowerCase();
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // Close the Text to Speech Library
        if(tts != null) {
            // stop ends any current speech, then shutdown releases the engine; both run before
            // super.onDestroy.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Loads the finer products of produit into listItemsProduit1, which the spinner listener has
     * just reset to its placeholder; rows are appended behind it as code, two spaces, name.
     */
    private void animalT (){

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                maConfig.URL_PRODUITPINNER1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Each element must carry ch1 and ch2; a missing key or a reply that
                            // is not a JSON array raises JSONException, which is only printed and
                            // leaves the spinner with its placeholder.
                            JSONArray jsonArray = new JSONArray(response);
                            // The server answer is accepted when it is a non-empty array; STATUT
                            // holds the background loaders' status, not this request's.
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i <jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String val1 = jsonObject.getString("ch1");
                                    Object val2 = jsonObject.get("ch2");
                                    // ch2 is read with get, so any JSON value is accepted and
                                    // joined through its string form.
                                    maConfig.listItemsProduit1.add(val1+"  "+val2);
                                }
                                adapter2.notifyDataSetChanged();
                            } else {
                                // An empty array means no finer products: the spinner is hidden
                                // again and produit1 is cleared, so no earlier code is sent with
                                // the next price request.
                                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                                spinnerProd1.setVisibility(View.INVISIBLE);
                                produit1 = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is reported only while the list holds nothing but its placeholder; if
                // rows were already loaded, the failure passes without a message.
                if (maConfig.listItemsProduit1.size() == 1) {
                    Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                    spinnerProd1.setVisibility(View.INVISIBLE);
                    produit1 = "";
                }
            }

        }) {
            // Volley calls getParams when it builds the POST body, so the value produit has at
            // that moment is the one sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("natProd", produit);
                return params;
            }
        };
        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(jsonObjReq, "register");
    }

    @Override
    public void onStart() {
        super.onStart();
        // An AsyncTask object can be executed only once, so fresh ones are created on each start
        // even when neither ends up running.
        BackTaskMarche backgroundTask = new  BackTaskMarche();
        BackTaskProduit backgroundTaskP = new  BackTaskProduit();

        // The lists live in maConfig and persist beyond this screen. They are downloaded only
        // while empty (the product list: while it holds no more than its placeholder, so a failed
        // download is tried again), so returning to the activity does not fetch or duplicate
        // them again.
        if (maConfig.listItemsMarche2.isEmpty()) {
            // Besides the id list, this task fills listItemsMarcheAuto, the suggestion list of the
            // market field.
            backgroundTask.execute();
        }
        if (maConfig.listItemsProduit.size() <= 1) {
            // The placeholder is added first so that position 0 of each spinner is always the
            // "select" entry; the task replaces the rows behind the placeholder.
            maConfig.listItemsProduit.clear();
            maConfig.listItemsProduit.add(getString(R.string.selectionner));
            maConfig.listItemsProduit1.clear();
            maConfig.listItemsProduit1.add(getString(R.string.selectionner));
            backgroundTaskP.execute();
            // The spinners are refreshed now so they show the placeholder while the download runs;
            // BackTaskProduit refreshes adapter1 again when it ends.
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * Makes the twelve boxes behave as one choice. Ticking a box stores its two-letter code in
     * langue, unchecks the other eleven and sets the voice: English for "en", French for every
     * other code. Unticking a box changes nothing, so langue keeps the last ticked code even when
     * no box is checked.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkbox_fr:
                if (checked) {
                    // envoiDemande's reply handler reads langue to choose which answer field to
                    // speak; "fr" selects ch1.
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
                    tts.setLanguage(Locale.FRENCH);
                }
                break;
            case R.id.checkbox_en:
                if (checked) {
                    // English is the only code that changes the displayed text too: the reply's
                    // ch2 replaces ch1 on screen as well as in speech.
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
                    tts.setLanguage(Locale.ENGLISH);
                }
                break;
            case R.id.checkbox_ha:
                if (checked) {
                    // The remaining codes keep the French display text and French voice, and only
                    // the spoken text comes from their own field; for "ha" that is ch3.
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
     * Downloads the main product list on a worker thread and fills listItemsProduit behind its
     * placeholder. The outcome is passed on through the shared list and STATUT, not through the
     * AsyncTask result, which is always null.
     */
    private class BackTaskProduit extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            InputStream inputStream;
            String sb = "";
            JSONArray jsonArray = null;

            try {
                HttpClient httpClient = new DefaultHttpClient();
                // The POST carries no body; the whole product list comes back in one reply.
                HttpPost httpPost = new HttpPost(maConfig.URL_PRODUITPINNER);
                HttpResponse httpResponse;
                httpResponse = httpClient.execute(httpPost);
                // The status is stored in the shared STATUT from this worker thread. onPostExecute
                // on the main thread reads it later.
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                // Only a 200 reply is read; its lines are joined without separators, which JSON
                // parsing does not need.
                if (maConfig.STATUT == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    inputStream = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            inputStream, "UTF-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb += line;
                    }
                    inputStream.close();
                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    // The statuses 500, 503 and 504 trigger an immediate message; other non-200
                    // codes pass silently here.
                    showConnectionError();
                }

            } catch (IOException e) {
                // After an I/O failure sb is still empty, and the parse below handles that case.
                e.printStackTrace();
            }

            try {
                // An empty sb, left by a failed or non-200 request, makes the JSONArray
                // constructor throw, so that case ends in the catch and leaves the list unchanged;
                // a 200 reply holding an empty array reaches the else branch instead.
                jsonArray = new JSONArray(sb);
                if (jsonArray.length() != 0 && maConfig.STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsProduit.subList(1, maConfig.listItemsProduit.size()).clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsobj = jsonArray.getJSONObject(i);
                        String val1 = jsobj.getString("ch1");
                        Object val2 = jsobj.get("ch2");
                        // Rows are code, one space, name, and the spinner listener takes the first
                        // word back out; ch1 "12" and ch2 "Maize" give "12 Maize".
                        maConfig.listItemsProduit.add(val1+" "+val2);
                    }
                } else {
                    showConnectionError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // The list was changed on the worker thread; the spinner is told here, on the main
            // thread.
            adapter1.notifyDataSetChanged();
            // Any status other than 500, 503 or 504 is reset to 200, so after this task STATUT
            // reads 200 even when the request failed with another code or an exception.
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503) {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            } else {
                maConfig.STATUT = 200;
            }
        }
    }

    /**
     * Downloads the markets into two shared lists: listItemsMarche2 gets "id:name" for the id
     * lookup on click, and listItemsMarcheAuto gets the names only for the suggestions. Nothing is
     * cleared first, so it relies on onStart running it only while listItemsMarche2 is empty.
     */
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            InputStream inputStream;
            String sb = "";
            JSONArray jsonArray = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(maConfig.URL_MARCHESPINNER);
                HttpResponse response;
                response = httpclient.execute(httppost);
                // This writes the same shared STATUT as BackTaskProduit, so whichever task writes
                // last decides what the other's later checks see.
                maConfig.STATUT = response.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {
                    HttpEntity entity = response.getEntity();
                    inputStream = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            inputStream, "UTF-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb += line;
                    }
                    inputStream.close();
                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                jsonArray = new JSONArray(sb);
                // As in BackTaskProduit, an empty body ends in the catch, while a 200 reply
                // holding an empty array reaches the message below.
                if (jsonArray.length() != 0 && maConfig.STATUT == 200) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsobj = jsonArray.getJSONObject(i);
                        String val1 = jsobj.getString("ch1");
                        Object val2 = jsobj.get("ch2");

                        // The id comes before the colon, so the click handler takes splitter[0] as
                        // the id and splitter[1] as the name; ch1 7 and ch2 "Central" give
                        // "7:Central".
                        maConfig.listItemsMarche2.add(val1+":"+val2);
                        // getString turns a numeric or other JSON value into its text, so the
                        // suggestion matches the name part stored just above.
                        maConfig.listItemsMarcheAuto.add(jsobj.getString("ch2"));
                    }
                } else {
                    showConnectionError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // Same status rule as BackTaskProduit: 500, 503 and 504 show a message, and any other
            // value resets STATUT to 200.
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503) {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            } else {
                maConfig.STATUT = 200;
            }
        }
    }

    // Toasts can only be shown from the UI thread
    private void showConnectionError() {
        // Called from doInBackground, so the toast is posted to the main thread instead of being
        // shown directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The isShowing checks make repeated show or hide calls harmless; the dialog was made
     * non-cancelable in onCreate, so only hideDialog closes it.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void envoiDemande() {
        progressDialog.setMessage("Envoi ....");
        showDialog();
        // Posts the market id, finer-product code and both raw dates to the price service, with
        // the timeout MY_SOCKET_TIMEOUT_MS2 and no retry, so a timeout goes straight to the error
        // listener. Both the response and the error listener close the progress dialog.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                maConfig.URL_DEMANDE_PRIXP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is closed first so it goes away even when the reply cannot be
                        // parsed.
                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() != 0) {
                                // Only the first element of the array is used; any further
                                // elements are ignored.
                                for (int i = 0; i <1; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // All twelve keys are read before anything is shown, so a
                                    // single missing key throws JSONException and ends in the
                                    // connection message instead of a price.
                                    String val1 = jsonObject.getString("ch1");
                                    String val2 = jsonObject.getString("ch2");
                                    String val3 = jsonObject.getString("ch3");
                                    String val4 = jsonObject.getString("ch4");
                                    String val5 = jsonObject.getString("ch5");
                                    String val6 = jsonObject.getString("ch6");
                                    String val7 = jsonObject.getString("ch7");
                                    String val8 = jsonObject.getString("ch8");
                                    String val9 = jsonObject.getString("ch9");
                                    String val12 = jsonObject.getString("ch12");
                                    String val10 = jsonObject.getString("ch10");
                                    String val11 = jsonObject.getString("ch11");

                                    // A ch1 of "erreur", in any case, marks a refused request: the
                                    // local R.string.msg text is shown in red and spoken instead
                                    // of any reply field.
                                    if (val1.equalsIgnoreCase("erreur")) {
                                        etPrix.setTextColor(getResources().getColor(R.color.Red));
                                        etPrix.setText(R.string.msg);
                                        lePrix = etPrix.getText().toString();
                                        speakOut();
                                    } else {
                                        etPrix.setTextColor(getResources().getColor(R.color.BlueDor));
                                        // val1 is the displayed price, val11 the spoken one
                                        if (langue.equalsIgnoreCase("fr")) {
                                            // Spoken field by langue: fr ch1, en ch2, ha ch3, mo
                                            // ch4, di ch5, wo ch6, ma ch7, ga ch8, go ch9, ar
                                            // ch12, pu ch10, and je keeps ch11 as read. The screen
                                            // shows ch1 except for en, which shows ch2; with
                                            // langue "wo" the screen shows ch1 and the voice reads
                                            // ch6.
                                            val11 = val1;
                                        } else if (langue.equalsIgnoreCase("en")) {
                                            val11 = val2;
                                            val1 = val2;
                                        } else if (langue.equalsIgnoreCase("ha")) {
                                            val11 = val3;
                                        } else if (langue.equalsIgnoreCase("mo")) {
                                            val11 = val4;
                                        } else if (langue.equalsIgnoreCase("di")) {
                                            val11 = val5;
                                        } else if (langue.equalsIgnoreCase("wo")) {
                                            val11 = val6;
                                        } else if (langue.equalsIgnoreCase("ma")) {
                                            val11 = val7;
                                        } else if (langue.equalsIgnoreCase("ga")) {
                                            val11 = val8;
                                        } else if (langue.equalsIgnoreCase("go")) {
                                            val11 = val9;
                                        } else if (langue.equalsIgnoreCase("ar")) {
                                            val11 = val12;
                                        } else if (langue.equalsIgnoreCase("pu")) {
                                            val11 = val10;
                                        } else if (!langue.equalsIgnoreCase("je")) {
                                            val1 = "";
                                            val11 = "";
                                        }
                                        etPrix.setText(val1);

                                        // speakOut reads lePrix, so it is set before the call.
                                        lePrix = val11;
                                        speakOut();
                                    }
                                }
                            } else {
                                // An empty array counts as no price found: the same red message as
                                // the "erreur" case is made visible and spoken.
                                etPrix.setVisibility(View.VISIBLE);
                                etPrix.setTextColor(getResources().getColor(R.color.Red));
                                etPrix.setText(R.string.msg);
                                lePrix = etPrix.getText().toString();
                                speakOut();
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array, or lacks one of the keys, is
                            // reported to the user as a connection error.
                            e.printStackTrace();
                            Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network failure or timeout the message is both shown and spoken, and the
                // four extra price views are hidden so only etPrix stays.
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                etPrix.setVisibility(View.VISIBLE);
                etPrix1.setVisibility(View.GONE);
                etPrix2.setVisibility(View.GONE);
                etPrix3.setVisibility(View.GONE);
                etPrix4.setVisibility(View.GONE);
                etPrix.setText(R.string.msg);
                lePrix = getString(R.string.msg);
                speakOut();
                hideDialog();
            }

        }) {
            // Volley builds the body when it sends, so these are the field values at that time;
            // dateP is the start field and dateP2 the end field, as typed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("marcheID", marche);
                // produit1 is not checked by the click handler, so an empty code, left after an
                // empty finer-product reply, is sent as it is.
                params.put("produitID", produit1);
                params.put("dateP", date);
                params.put("dateP2", date2);
                return params;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS2, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppSingleton.getInstance(context).addToRequestQueue(jsonObjReq, "register");
    }

    /**
     * The activity was registered on the market field in onCreate; these three callbacks are
     * empty, so typing triggers nothing and the text is read only when the button is pressed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
