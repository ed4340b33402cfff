/*
 * Collects one market price survey record and posts it to a server. Spinner lists are loaded from
 * the server, each chosen row is reduced to its leading id, each radio choice becomes a rating
 * word, and the typed values are checked before sending. onCreateView binds the widgets and
 * listeners and creates the adapters. onStart must run after it, because it uses those adapters to
 * start a background loader for each list that holds only its placeholder. The four loaders fill
 * list fields from maConfig and share the status value STATUT. Choosing a product calls animalT to
 * fill the sub-product spinner, and the Valider button sends the record through registerCollecteA.
 */
package zenvotia.appenqueteedi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static zenvotia.appenqueteedi.maConfig.*;

public class simaFragment extends Fragment {

    /**
     * Taken from the inflated view; used for every toast, for the progress dialog and to reach the
     * Volley request queue.
     */
    Context context;
    Button buttonNouvo, buttonAnnuler, buttonValider;
    ArrayAdapter<String> adapterMarche, adapterProduit, adapterProduit1, adapterUnite, adapterReleve;

    Spinner spinnerProduit, spinnerUnite, spinnerReleve, spinnerProduit1,spinnerMarche;
    EditText etVariete, etpoid1, etpoid2, etpoid3, etContsac, etPrixSac, etEstim, etVariation, etCause, etSource;
    /**
     * Despite the et prefix, these are Strings, not widgets. Each holds the id token of the row
     * chosen in a spinner, or "" while its placeholder is chosen, and is sent as a request
     * parameter.
     */
    String etMarche, etProduit, etUnit, etReleve, etProduit1;
    RadioGroup animationRadioGroup, approRadioGroup;
    private ArrayList<CountryItem> mCountryList;

    /**
     * animation and appro stay null until a radio button in their group is checked. result holds
     * ch1 of the first object in the last send reply, and the send listeners read it.
     */
    String animation, appro, result = "";
    /**
     * Created once in onCreateView and reused for every send.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sima, container, false);

        context = view.getContext();
        buttonNouvo = view.findViewById(R.id.btnNouvo);
        buttonAnnuler = view.findViewById(R.id.btnAnnuler);
        buttonValider = view.findViewById(R.id.btnValider);

        animationRadioGroup = view.findViewById(R.id.animation_radio_group);
        approRadioGroup = view.findViewById(R.id.appro_radio_group);

        spinnerMarche = view.findViewById(R.id.etMarche);
        spinnerProduit = view.findViewById(R.id.etIdProduit);
        spinnerProduit1 = view.findViewById(R.id.spinner_Produit11);
        spinnerUnite = view.findViewById(R.id.etUnite);
        spinnerReleve = view.findViewById(R.id.etreleve);
        etSource = view.findViewById(R.id.etSource);
        etVariete = view.findViewById(R.id.etVariete);
        etpoid1 = view.findViewById(R.id.etpoid1);
        etpoid2 = view.findViewById(R.id.etpoid2);
        etpoid3 = view.findViewById(R.id.etpoid3);
        etContsac = view.findViewById(R.id.etContenanSac);
        etPrixSac = view.findViewById(R.id.etPrixSac);
        etEstim = view.findViewById(R.id.etEstimStock);
        etVariation = view.findViewById(R.id.etVariationPrix);
        etCause = view.findViewById(R.id.etCauseVariation);

        // The adapter is backed directly by the shared list, so rows a loader adds appear only
        // after notifyDataSetChanged. The same row layout serves both the closed spinner and its
        // dropdown.
        adapterMarche = new ArrayAdapter<>(context, R.layout.spinner_marche_layout, R.id.texSpinnerMarche, listItemsMarche);
        adapterMarche.setDropDownViewResource(R.layout.spinner_marche_layout);
        spinnerMarche.setAdapter(adapterMarche);
        spinnerMarche.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries have the form "ch1 ch2", and the first token is kept as the id: "12
                // Marche central" gives "12". The placeholder row, "Selectionner", leaves the
                // field empty, so the send check rejects it.
                etMarche = listItemsMarche.get(position).trim();
                String marcheId = etMarche.split(" ")[0];
                if (!marcheId.equalsIgnoreCase("Selectionner")) {
                    etMarche = marcheId.trim();
                } else
                    etMarche = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Built like the market spinner, over listItemsProduit, which the product loader fills.
        adapterProduit = new ArrayAdapter<>(context, R.layout.spinner_produit_layout, R.id.texSpinnerProduit, listItemsProduit);
        adapterProduit.setDropDownViewResource(R.layout.spinner_produit_layout);
        spinnerProduit.setAdapter(adapterProduit);

        // The sub-product list is filled only by animalT, never by the onStart loaders, and its
        // rows depend on the product chosen.
        adapterProduit1 = new ArrayAdapter<>(context, R.layout.spinner_produit_layout1, R.id.texSpinnerProduit1, listItemsProduit1);
        adapterProduit1.setDropDownViewResource(R.layout.spinner_produit_layout1);
        spinnerProduit1.setAdapter(adapterProduit1);

        spinnerProduit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a real product resets the sub-product spinner to its placeholder,
                // reloads it through animalT() and shows it. Picking the placeholder leaves it as
                // it is and empties etProduit.
                etProduit = listItemsProduit.get(position).trim();
                String produitId = etProduit.split(" ")[0];
                if (!produitId.equalsIgnoreCase("Selectionner")) {
                    // etProduit must hold the new id before animalT runs, because the request body
                    // reads it as natProd.
                    etProduit = produitId;
                    listItemsProduit1.clear();
                    listItemsProduit1.add("Selectionner");
                    adapterProduit1.notifyDataSetChanged();
                    animalT();
                    spinnerProduit1.setVisibility(View.VISIBLE);
                } else
                    etProduit = "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProduit1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // animalT joins ch1 and ch2 with two spaces. Splitting "7  Riz" on one space gives
                // ["7", "", "Riz"], so element 0 is still the id "7".
                etProduit1 = listItemsProduit1.get(position).trim();
                String produit1Id = etProduit1.split(" ")[0];
                if (!produit1Id.equalsIgnoreCase("Selectionner")) {
                    etProduit1 = produit1Id;
                } else
                    etProduit1 = "";


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });



        adapterUnite = new ArrayAdapter<>(context, R.layout.spinner_unite_layout, R.id.texSpinnerUnite, listItemsUnite);
        adapterUnite.setDropDownViewResource(R.layout.spinner_unite_layout);
        spinnerUnite.setAdapter(adapterUnite);
        spinnerUnite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same id extraction as the market spinner: "2 Kg" gives "2", and the placeholder
                // gives "".
                etUnit = listItemsUnite.get(position).trim();
                String uniteId = etUnit.split(" ")[0];
                if (!uniteId.equalsIgnoreCase("Selectionner")) {
                    etUnit = uniteId.trim();
                } else
                    etUnit = "";


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        adapterReleve = new ArrayAdapter<>(context, R.layout.spinner_releve_layout, R.id.texSpinnerreleve, listItemsReleve);
        adapterReleve.setDropDownViewResource(R.layout.spinner_releve_layout);
        spinnerReleve.setAdapter(adapterReleve);
        spinnerReleve.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule for the survey list: the first token of the row is kept, and the
                // placeholder yields "".
                etReleve = listItemsReleve.get(position).trim();
                String releveId = etReleve.split(" ")[0];
                if (!releveId.equalsIgnoreCase("Selectionner")) {
                    etReleve = releveId.trim();
                } else
                    etReleve = "";


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        animationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the three buttons map to a word. Any other id, such as -1 when the group is
                // cleared, reaches default and keeps the previous value.
                switch (checkedId) {
                    case R.id.bon_radio_btna:
                        animation = "Bon";
                        break;
                    case R.id.faible_radio_btna:
                        animation = "Faible";
                        break;
                    case R.id.moyen_radio_btna:
                        animation = "Moyen";
                        break;
                    default:
                        break;
                }
            }
        });
        approRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping as the animation group, written to appro instead.
                switch (checkedId) {
                    case R.id.bon_radio_btnap:
                        appro = "Bon";
                        break;
                    case R.id.faible_radio_btnap:
                        appro = "Faible";
                        break;
                    case R.id.moyen_radio_btnap:
                        appro = "Moyen";
                        break;
                    default:
                        break;
                }

            }
        });
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a send is in flight; only hideDialog
        // closes it.
        progressDialog.setCancelable(false);
        // Nouveau enables the send and cancel buttons and all ten text fields; Annuler disables
        // the same set. Neither button touches the spinners, the radio groups or the stored ids.
        buttonNouvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonValider.setEnabled(true);
                buttonAnnuler.setEnabled(true);
                etVariete.setEnabled(true);
                etpoid1.setEnabled(true);
                etpoid2.setEnabled(true);
                etpoid3.setEnabled(true);
                etContsac.setEnabled(true);
                etPrixSac.setEnabled(true);
                etEstim.setEnabled(true);
                etVariation.setEnabled(true);
                etCause.setEnabled(true);
                etSource.setEnabled(true);
            }
        });

        buttonAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonValider.setEnabled(false);
                buttonAnnuler.setEnabled(false);
                etVariete.setEnabled(false);
                etpoid1.setEnabled(false);
                etpoid2.setEnabled(false);
                etpoid3.setEnabled(false);
                etContsac.setEnabled(false);
                etPrixSac.setEnabled(false);
                etEstim.setEnabled(false);
                etVariation.setEnabled(false);
                etCause.setEnabled(false);
                etSource.setEnabled(false);
            }
        });
        buttonValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is checked here. A spinner still on its placeholder holds
                // "", which fails this test.
                if (!etSource.getText().toString().isEmpty() && !etVariete.getText().toString().isEmpty() && !etpoid1.getText().toString().isEmpty() && !etpoid2.getText().toString().isEmpty() && !etpoid3.getText().toString().isEmpty() && !etContsac.getText().toString().isEmpty() && !etPrixSac.getText().toString().isEmpty() && !etEstim.getText().toString().isEmpty() && !etMarche.isEmpty() && !etProduit.isEmpty() && !etProduit1.isEmpty() && !etUnit.isEmpty() && !etReleve.isEmpty() && !etVariation.getText().toString().isEmpty() && !etCause.getText().toString().isEmpty() && animation != null && !animation.isEmpty() && appro != null && !appro.isEmpty()) {
                    // Field values are not copied here. getParams reads them when Volley builds
                    // the request body.
                    registerCollecteA();

                } else
                    Toast.makeText(context, "Veuiller remplir tous les champs ! ", Toast.LENGTH_LONG).show();

            }
        });

        return view;
    }

    /**
     * The item lists live in maConfig and outlive this fragment. They are filled only while they
     * hold no more than their placeholder, so returning to the screen reuses the rows already
     * loaded, and a failed load is tried again; a task replaces the rows behind the placeholder.
     * The placeholder is added before the task starts, so it always sits at position 0 and fetched
     * rows follow it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // An AsyncTask instance can be executed only once, so fresh instances are made on every
        // start. Any whose list is already filled are simply never run.
        BackTaskMarche taskMarche = new BackTaskMarche();
        BackTaskProduit btProduit = new BackTaskProduit();
        BackTaskUnite btUnite = new BackTaskUnite();
        BackTaskReleve btReleve = new BackTaskReleve();

        // size() <= 1 also covers an empty list on the very first start, before any placeholder
        // exists.
        if (listItemsMarche.size() <= 1) {
            listItemsMarche.clear();
            listItemsMarche.add("Selectionner");
            taskMarche.execute();
            adapterMarche.notifyDataSetChanged();
        }
        if (listItemsProduit.size() <= 1) {
            listItemsProduit.clear();
            listItemsProduit.add("Selectionner");
            // The sub-product list is reset with the product list, since its rows belong to a
            // product choice that a reload makes void.
            listItemsProduit1.clear();
            listItemsProduit1.add("Selectionner");
            adapterProduit1.notifyDataSetChanged();
            // This notify shows only the placeholder; the fetched rows are shown by the task's
            // onPostExecute.
            btProduit.execute();
            adapterProduit.notifyDataSetChanged();
        }
        if (listItemsUnite.size() <= 1) {
            listItemsUnite.clear();
            listItemsUnite.add("Selectionner");
            btUnite.execute();
            adapterUnite.notifyDataSetChanged();
        }
        if (listItemsReleve.size() <= 1) {
            listItemsReleve.clear();
            listItemsReleve.add("Selectionner");
            btReleve.execute();
            adapterReleve.notifyDataSetChanged();
        }
    }
    /**
     * Fetches the survey list with a POST that has no body, joins the reply into one JSON string
     * and adds one "ch1 ch2" row per object. The Unite, Produit and Marche tasks below repeat
     * these steps with their own URL, list and adapter.
     */
    private class BackTaskReleve extends AsyncTask<Void, Void, Void> {

        /**
         * Stays "" when the status is not 200 or reading fails. new JSONArray("") then throws
         * JSONException, which is caught, and the list is left unchanged.
         */
        String json = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_RELEVESPINNER);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // STATUT is a static from maConfig shared with the other three loaders, and it is
                // written here on a background thread.
                STATUT = httpResponse.getStatusLine().getStatusCode();
                if (STATUT == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line = null;
                    // readLine drops line breaks, so a reply spread over several lines is joined
                    // without separators; JSON parsing does not need them.
                    while ((line = bufferedReader.readLine()) != null) {
                        json += line;
                    }
                    inputStream.close();

                } else if (STATUT == 500 || STATUT == 503 || STATUT == 504) {
                    showConnectionError("Erreur connection");
                }

            } catch (IOException e) {

                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }
            try {
                JSONArray array = new JSONArray(json);
                // An empty array or a non-200 status leaves only the placeholder in the list. The
                // next onStart sees size 1 and loads the list again.
                if (array.length() != 0 && STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    listItemsReleve.subList(1, listItemsReleve.size()).clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // {"ch1":"3","ch2":"Hebdo"} becomes "3 Hebdo", which the spinner listener
                        // splits back to "3". get is used for ch2, so a numeric value is turned
                        // into text as well.
                        listItemsReleve.add(object.getString("ch1") + " " + object.get("ch2"));
                    }

                } else {
                    showConnectionError("Erreur de connection");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // The rows were added in the background: the spinner is told here, on the UI thread.
            adapterReleve.notifyDataSetChanged();
            // This runs on the UI thread, so the toast is shown directly, without
            // showConnectionError.
            if (STATUT == 500 || STATUT == 504 || STATUT == 503) {
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else {
                // Any code other than the three 5xx values, such as 404, is stored back as 200.
                STATUT = 200;
            }
        }
    }

    /**
     * Same steps as BackTaskReleve, using URL_UNITESPINNER and listItemsUnite.
     */
    private class BackTaskUnite extends AsyncTask<Void, Void, Void> {

        String json = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_UNITESPINNER);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                STATUT = httpResponse.getStatusLine().getStatusCode();
                if (STATUT == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        json += line;
                    }
                    inputStream.close();

                } else if (STATUT == 500 || STATUT == 503 || STATUT == 504) {
                    showConnectionError("Erreur connection");
                }

            } catch (IOException e) {

                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }
            try {
                // Parse step as in BackTaskReleve: an empty json string throws JSONException and
                // leaves the unit list unchanged.
                JSONArray array = new JSONArray(json);
                if (array.length() != 0 && STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    listItemsUnite.subList(1, listItemsUnite.size()).clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Rows take the form "ch1 ch2", which the unit listener reduces to ch1.
                        listItemsUnite.add(object.getString("ch1") + " " + object.get("ch2"));
                    }

                } else {
                    showConnectionError("Erreur de connection");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // Updates the unit spinner on the UI thread once the background step has filled the
            // list.
            adapterUnite.notifyDataSetChanged();
            if (STATUT == 500 || STATUT == 504 || STATUT == 503) {
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else {
                STATUT = 200;
            }
        }
    }

    /**
     * Same steps as BackTaskReleve, using URL_PRODUITPINNER and listItemsProduit. The sub-product
     * list is handled by animalT instead.
     */
    private class BackTaskProduit extends AsyncTask<Void, Void, Void> {

        String json = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_PRODUITPINNER);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                STATUT = httpResponse.getStatusLine().getStatusCode();
                if (STATUT == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        json += line;
                    }
                    inputStream.close();

                } else if (STATUT == 500 || STATUT == 503 || STATUT == 504) {
                    showConnectionError("Erreur connection");
                }

            } catch (IOException e) {

                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() != 0 && STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    listItemsProduit.subList(1, listItemsProduit.size()).clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each product row's leading token becomes etProduit, which animalT later
                        // sends as natProd.
                        listItemsProduit.add(object.getString("ch1") + " " + object.get("ch2"));
                    }

                } else {
                    showConnectionError("Erreur de connection");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // Shows the fetched products; the sub-product spinner stays at its placeholder until a
            // product is chosen.
            adapterProduit.notifyDataSetChanged();
            if (STATUT == 500 || STATUT == 504 || STATUT == 503) {
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else {
                STATUT = 200;
            }
        }
    }

    /**
     * Same steps as BackTaskReleve, using URL_MARCHESPINNER and listItemsMarche.
     */
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {

        String json = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_MARCHESPINNER);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                STATUT = httpResponse.getStatusLine().getStatusCode();
                if (STATUT == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        json += line;
                    }
                    inputStream.close();

                } else if (STATUT == 500 || STATUT == 503 || STATUT == 504) {
                    showConnectionError("Erreur connection");
                }

            } catch (IOException e) {

                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() != 0 && STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    listItemsMarche.subList(1, listItemsMarche.size()).clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Rows take the form "ch1 ch2", which the market listener reduces to ch1
                        // for id_market.
                        listItemsMarche.add(object.getString("ch1") + " " + object.get("ch2"));
                    }

                } else {
                    showConnectionError("Erreur de connection");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // Updates the market spinner on the UI thread once the background step has filled the
            // list.
            adapterMarche.notifyDataSetChanged();
            if (STATUT == 500 || STATUT == 504 || STATUT == 503) {
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else {
                STATUT = 200;
            }
        }
    }

    /**
     * The isShowing check keeps a second show call from acting while the dialog is already up.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismisses only when the dialog is showing, so calling it again once it is hidden does
     * nothing.
     */
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // The loading tasks run off the UI thread, so their toasts are posted to it.
    private void showConnectionError(final String message) {
        // A Handler on the main Looper runs the Toast on the UI thread, because the doInBackground
        // threads that call this method have no Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Loads the sub-products of the selected product into the second spinner
    private void animalT() {
        // Volley delivers onResponse and onErrorResponse on the main thread, so the adapter and
        // the spinner are updated directly here.
        StringRequest request = new StringRequest(Request.Method.POST, URL_PRODUITPINNER1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // STATUT holds the list loaders' status, not this answer's.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Rows are added after the placeholder, which the product listener has
                            // just put back alone in the list.
                            listItemsProduit1.add(object.getString("ch1") + "  " + object.get("ch2"));
                        }
                        adapterProduit1.notifyDataSetChanged();

                    } else {
                        // An empty array hides the sub-product spinner and empties etProduit1. The
                        // send check then rejects the form until another product returns
                        // sub-products.
                        Toast.makeText(context, "mistake of connection", Toast.LENGTH_LONG).show();
                        spinnerProduit1.setVisibility(View.INVISIBLE);
                        etProduit1 = "";
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Size 1 means only the placeholder is present, so an error after rows have
                // already been added leaves the spinner visible and usable.
                if (listItemsProduit1.size() == 1) {
                    Toast.makeText(context, "A mistake it please occurred, choose the nature of the product !", Toast.LENGTH_LONG).show();
                    spinnerProduit1.setVisibility(View.INVISIBLE);
                    etProduit1 = "";
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                // etProduit is read when Volley builds the body, so it holds the id set just
                // before animalT was called.
                param.put("natProd", etProduit);
                return param;
            }
        };
        // Shares the application-wide queue with registerCollecteA, under the same "register" tag.
        AppSingleton.getInstance(context).addToRequestQueue(request, "register");

    }

    /**
     * Shows the dialog and POSTs the whole record. The reply is expected as a JSON array whose
     * first object's ch1 is "SUCCESS". On success, the text fields are cleared, with the numeric
     * ones set to "0"; the spinner ids and radio choices are kept for the next record.
     */
    private void registerCollecteA() {
        progressDialog.setMessage("Envoi ....");
        showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, URL_FOR_COLLA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // A reply of [{"ch1":"SUCCESS"}] sets result to "SUCCESS", shows the success
                    // toast, resets the fields and empties result. Any other ch1 value shows the
                    // error toast and keeps what was typed.
                    JSONArray array = new JSONArray(response.toString());
                    JSONObject object = array.getJSONObject(0);
                    result = object.getString("ch1");

                    if (result.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, "Requête executé avec succes", Toast.LENGTH_LONG).show();
                        etSource.setText("");
                        etVariete.setText("");
                        etpoid1.setText("0");
                        etpoid2.setText("0");
                        etpoid3.setText("0");
                        etContsac.setText("0");
                        etVariation.setText("");
                        etCause.setText("");
                        etPrixSac.setText("0");
                        etEstim.setText("0");
                        result = "";
                    } else {
                        Toast.makeText(context, "Erreur produite lors de l'envoi !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // This is reached when the reply is not an array or has no ch1 in its first
                    // object. result then still holds the value left by an earlier send.
                    e.printStackTrace();
                    if (result.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, "Requête executé avec succes", Toast.LENGTH_LONG).show();

                        etSource.setText("");
                        etVariete.setText("");
                        etpoid1.setText("0");
                        etpoid2.setText("0");
                        etpoid3.setText("0");
                        etContsac.setText("0");
                        etVariation.setText("");
                        etCause.setText("");
                        etPrixSac.setText("0");
                        etEstim.setText("0");
                        result = "";
                    } else {
                        Toast.makeText(context, "Erreur produite lors de l'envoi !", Toast.LENGTH_LONG).show();
                        // Emptied so the next send does not act on this reply's leftover status.
                        result = "";
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports network failures and error status codes here. Both branches close
                // the dialog.
                if (result.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(context, "Requête executé avec success", Toast.LENGTH_LONG).show();
                    etSource.setText("");
                    etVariete.setText("");
                    etpoid1.setText("0");
                    etpoid2.setText("0");
                    etpoid3.setText("0");
                    etContsac.setText("0");
                    etVariation.setText("");
                    etCause.setText("");
                    etPrixSac.setText("0");
                    etEstim.setText("0");
                    result = "";
                    hideDialog();
                } else {
                    Toast.makeText(context, "Erreur de connexion !", Toast.LENGTH_LONG).show();
                    hideDialog();
                    hideDialog();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The ids come from the spinners, the text fields are sent as typed, anim and
                // appro are the rating words, and oper_dc comes from CODEENQUE in maConfig.
                Map<String, String> param = new HashMap<String, String>();
                // The sub-product id is sent as id_produit; the top-level product id in etProduit
                // is not sent with the record.
                param.put("id_produit", etProduit1);
                param.put("id_umls", etUnit);
                param.put("id_market", etMarche);
                param.put("id_releves", etReleve);
                param.put("variete", etVariete.getText().toString());
                param.put("prix", etPrixSac.getText().toString());
                param.put("poid1", etpoid1.getText().toString());
                param.put("poid2", etpoid2.getText().toString());
                param.put("poid3", etpoid3.getText().toString());
                param.put("contsac", etContsac.getText().toString());
                param.put("estimstock", etEstim.getText().toString());
                param.put("varprix", etVariation.getText().toString());
                param.put("causvar", etCause.getText().toString());
                param.put("prov", etSource.getText().toString());
                param.put("anim", animation);
                param.put("appro", appro);
                param.put("oper_dc", CODEENQUE);
                return param;
            }
        };
        AppSingleton.getInstance(context).addToRequestQueue(request, "register");
    }

}
