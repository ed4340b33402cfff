/*
 * Asks the server for the price of a sub-product on a market over a date range and shows it under
 * the button. onStart downloads the market and product lists with two AsyncTasks into shared lists
 * in maConfig, which the spinner adapters wrap directly, so rows appear once a task adds them and
 * notifies its adapter. Picking a product empties the sub-product list back to its placeholder and
 * animalT refills it. The spinner listeners keep the text before the first space of each choice;
 * the button checks these and the dates, then envoiDemande posts them with Volley.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandePrixProdFragment extends Fragment {

    Spinner spinnerMarche, spinnerProd, spinnerProd1;
    ArrayAdapter<String> adapter, adapter1, adapter2;
    Button buttonP;
    EditText etDateP, etDateP2;
    TextView etPrix;
    /**
     * marche and produit1 hold the text before the first space of the chosen rows, or an empty
     * string for a placeholder, and are sent as IDs; date and date2 are copied from the fields on
     * each click and read again by getParams.
     */
    String marche, produit, produit1, date = "", date2 = "";
    Context context;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_demande_prix_prod, container, false);
        context = fragmentView.getContext();

        buttonP = fragmentView.findViewById(R.id.btnprixP);
        spinnerMarche = fragmentView.findViewById(R.id.spinner_marcheP);
        spinnerProd = fragmentView.findViewById(R.id.spinner_Produit);
        spinnerProd1 = fragmentView.findViewById(R.id.spinner_Produit1);
        etDateP = fragmentView.findViewById(R.id.input_date);
        etDateP2 = fragmentView.findViewById(R.id.input_date2);
        etPrix = fragmentView.findViewById(R.id.leprixP);

        // ArrayAdapter keeps the given list itself, not a copy, so the tasks and animalT change a
        // spinner by editing its maConfig list and calling notifyDataSetChanged on the matching
        // adapter.
        adapter = new ArrayAdapter<>(context, R.layout.spinner_marche_layout, R.id.texSpinnerMarche, maConfig.listItemsMarche);
        adapter.setDropDownViewResource(R.layout.spinner_marche_layout);
        spinnerMarche.setAdapter(adapter);

        adapter2 = new ArrayAdapter<>(context, R.layout.spinner_produit_layout1, R.id.texSpinnerProduit1, maConfig.listItemsProduit1);
        adapter2.setDropDownViewResource(R.layout.spinner_produit_layout1);
        spinnerProd1.setAdapter(adapter2);

        adapter1 = new ArrayAdapter<>(context, R.layout.spinner_produit_layout, R.id.texSpinnerProduit, maConfig.listItemsProduit);
        adapter1.setDropDownViewResource(R.layout.spinner_produit_layout);
        spinnerProd.setAdapter(adapter1);

        // Both date fields start at today in dd/MM/yyyy, and the click handler parses them with
        // this same sdf, so a date typed in another pattern is refused.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(new Date());
        etDateP.setText(currentDateandTime);
        etDateP2.setText(currentDateandTime);

        spinnerProd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row is trimmed and cut at its first space; a first word equal to the
                // selectionner string marks the placeholder and changes nothing, leaving produit
                // as the whole row. For a row such as "12 Riz", produit becomes "12", which
                // animalT sends as natProd.
                produit = maConfig.listItemsProduit.get(position).trim();
                String valeurtemp = produit.split(" ")[0];
                if (!valeurtemp.equalsIgnoreCase(getString(R.string.selectionner))) {
                    produit = valeurtemp;
                    // The list goes back to its lone placeholder before animalT appends, so
                    // sub-products of an earlier product never stay mixed in.
                    maConfig.listItemsProduit1.clear();
                    maConfig.listItemsProduit1.add(getString(R.string.select));
                    adapter2.notifyDataSetChanged();
                    animalT();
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
                // If the placeholder is selected, produit1 is left empty so the button's check
                // refuses it.
                produit1 = maConfig.listItemsProduit1.get(position).trim();
                // Sub-product rows are "ch1  ch2" with two spaces, so the first word is ch1.
                String valeurtemp = produit1.split(" ")[0];
                if (!valeurtemp.equalsIgnoreCase(getString(R.string.selectionner))) {
                    produit1 = valeurtemp;

                } else
                    produit1 = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerMarche.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same cut as for products; the placeholder gives an empty marche, which the
                // button refuses.
                marche = maConfig.listItemsMarche.get(position).trim();
                String valeurtemp = marche.split(" ")[0];
                if (!valeurtemp.equalsIgnoreCase(getString(R.string.selectionner))) {
                    marche = valeurtemp.trim();
                } else
                    marche = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Not cancelable, so the user cannot close it with Back or by touching outside; only
        // hideDialog removes it once a request ends.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        buttonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //recuperation des donnees des widget
                date = etDateP.getText().toString();
                date2 = etDateP2.getText().toString();
                // marche and produit1 are set only by the spinner listeners, empty for a placeholder;
                // the button must not be usable before those have run, or this throws a
                // NullPointerException.
                if (!marche.isEmpty() && !produit1.isEmpty() && !date.isEmpty()) {
                    //Calcul DateP
                    Date d1 = null;
                    Date d2 = null;
                    try {
                        // A text that does not fit the pattern throws ParseException, its date
                        // stays null and the check below shows the date error. An empty second
                        // field ends here too, as only the first is checked for emptiness above.
                        d1 = sdf.parse(etDateP.getText().toString());
                        d2 = sdf.parse(etDateP2.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (d1 == null || d2 == null) {
                        Toast.makeText(context, getString(R.string.date_erreur), Toast.LENGTH_LONG).show();
                        return;
                    }
                    long diff = d2.getTime() - d1.getTime();
                    // The millisecond gap becomes whole days by integer division, which drops any
                    // part of a day.
                    long differenceDates = diff / (24 * 60 * 60 * 1000);
                    // Adding one counts both ends: the same day gives 1, dates two days apart give
                    // 3, and a second date one day before the first gives 0, which is refused.
                    int nbjour = (int) (differenceDates + 1);
                    if (nbjour < 1) {
                        Toast.makeText(context, getString(R.string.date_erreur), Toast.LENGTH_LONG).show();
                    } else {
                        // nbjour serves only this check; the request carries the two date texts as
                        // typed.
                        envoiDemande();
                    }
                } else {
                    Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                }
            }
        });
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // New task objects are made on every start because an AsyncTask instance can be executed
        // only once.
        BackTaskMarche extraireMarche = new BackTaskMarche();
        BackTaskProduit extraireProduit = new BackTaskProduit();
        // The shared lists survive the fragment, so the placeholder is put back and the download
        // started only while a list holds no more than its placeholder: a failed download is
        // tried again on the next visit, and a task replaces the rows behind the placeholder, so
        // two downloads never add them twice.
        if (maConfig.listItemsMarche.size() <= 1) {
            maConfig.listItemsMarche.clear();
            maConfig.listItemsMarche.add(getString(R.string.select));
            // Notifying right after execute shows the lone placeholder at once; the rows appear
            // when the task's onPostExecute notifies again.
            extraireMarche.execute();
            adapter.notifyDataSetChanged();
        }
        // The product check mirrors the market one, and both downloads run at the same time.
        if (maConfig.listItemsProduit.size() <= 1) {
            maConfig.listItemsProduit.clear();
            maConfig.listItemsProduit.add(getString(R.string.select));
            // The sub-product list gets its placeholder here only while no product list is
            // loaded; after that the product listener refills it.
            maConfig.listItemsProduit1.clear();
            maConfig.listItemsProduit1.add(getString(R.string.select));
            extraireProduit.execute();
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        }

    }

    // Toasts can only be shown from the UI thread
    private void showConnectionError() {
        // Posting to the main looper lets the tasks call this from doInBackground on their worker
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The check makes repeated calls harmless; the response paths call hideDialog more than once.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Posts marche, produit1 and the two date texts to URL_DEMANDE_PRIXP; the answer is a JSON
     * array whose first object's ch1 is either the word erreur or the price.
     */
    private void envoiDemande() {
        progressDialog.setMessage("Envoi ....");
        showDialog();

        StringRequest strReq = new StringRequest(
                Request.Method.POST, maConfig.URL_DEMANDE_PRIXP,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The user left the screen while the request was pending.
                        if (!isAdded()) return;
                        // The dialog is hidden before parsing, so an answer that is not JSON ends
                        // in the catch below with the dialog gone and etPrix unchanged.
                        hideDialog();
                        String reponse;
                        try {
                            //On doit recuperer les valeurs dans un tableau
                            JSONArray jsonArray = new JSONArray(response.toString());
                            // maConfig.STATUT holds the list loaders' status, not this answer's,
                            // so only an empty answer counts as a failure here.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                                etPrix.setTextColor(getResources().getColor(R.color.Red));
                                etPrix.setText(R.string.msg);
                                hideDialog();
                            } else {
                                // Only the first object is read; any others are ignored.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                reponse = jsonObject.getString("ch1");
                                if (reponse.equalsIgnoreCase("erreur")) {
                                    etPrix.setTextColor(getResources().getColor(R.color.Red));
                                    etPrix.setText(R.string.msg);
                                    hideDialog();
                                } else {
                                    etPrix.setTextColor(getResources().getColor(R.color.BlueDor));
                                    // The price is shown as a whole amount: a ch1 of 1500 displays
                                    // the prix label followed by " :  1500,00 XOF ".
                                    reponse = getString(R.string.prix) + " :  " + reponse + ",00 XOF ";
                                    etPrix.setText(reponse);
                                    hideDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no network, a timeout or an error status, shows the
                // connection toast and the msg text.
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                etPrix.setText(R.string.msg);
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the fields are read then, not
                // when the request object is made.
                Map<String, String> params = new HashMap<>();
                params.put("marcheID", marche);
                params.put("produitID", produit1);
                params.put("dateP", date);
                params.put("dateP2", date2);
                return params;
            }

        };

        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "register");

    }

    /**
     * Fetches the sub-products of the product in produit and appends them after the placeholder;
     * nothing is cleared here, so the caller must reset listItemsProduit1 first.
     */
    private void animalT() {
        StringRequest strReq = new StringRequest(
                Request.Method.POST, maConfig.URL_PRODUITPINNER1,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            //On doit recuperer les valeurs dans un tableau
                            JSONArray jsonArray = new JSONArray(response.toString());
                            // An empty array means no sub-products: the spinner is hidden and
                            // produit1 emptied so the button cannot send an earlier choice.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                                spinnerProd1.setVisibility(View.INVISIBLE);
                                produit1 = "";
                            } else {
                                //On recupere toutes les valeurs du tableau dans une boucle
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Rows are "ch1  ch2" with two spaces; the sub-product
                                    // listener keeps only ch1.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    //On recupere chaque element et on les stocke dans une variable
                                    maConfig.listItemsProduit1.add(jsonObject.getString("ch1") + "  " + jsonObject.get("ch2"));
                                }
                                adapter2.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A size of 1 means only the placeholder is there, so the spinner is hidden only
                // when no sub-product was loaded; a list that already has rows stays usable.
                if (maConfig.listItemsProduit1.size() == 1) {
                    Toast.makeText(context, R.string.choise_produit, Toast.LENGTH_LONG).show();
                    spinnerProd1.setVisibility(View.INVISIBLE);
                    produit1 = "";
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // produit is read here, after the product listener has cut it to its first word.
                Map<String, String> params = new HashMap<>();
                params.put("natProd", produit);
                return params;
            }

        };

        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "register");

    }

    /**
     * Downloads the market list: doInBackground posts to URL_MARCHESPINNER, records the status in
     * maConfig.STATUT and parses the body into rows, and onPostExecute refreshes the spinner and
     * reports server errors.
     */
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpResponse httpResponse;
            BufferedReader reader;
            String resultat = "", line;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_MARCHESPINNER);

                httpResponse = httpClient.execute(httpPost);
                // STATUT is a shared field that BackTaskProduit also writes, and both
                // onPostExecute methods read it.
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                // For any non-200 status the body is not read, so resultat stays empty and the JSON parse
                // below fails.
                if (maConfig.STATUT == 200) {
                    //On recupere les donnees dans un InputStream et on les envoi dans un buffer
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                    //On ajoute chaque ligne recuperee à la chaine
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without their breaks, which JSON parsing does not need.
                        resultat += line;
                    }
                    inputStream.close();
                }
                // les erreurs serveur (500, 503, 504) sont signalees dans onPostExecute
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                //On doit recuperer les valeurs dans un tableau
                JSONArray jsonArray = new JSONArray(resultat);
                // The length check covers a server that answers with []; an empty body never
                // reaches it, as parsing "" throws JSONException first.
                if (jsonArray.length() == 0 || maConfig.STATUT != 200) {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    showConnectionError();
                } else {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsMarche.subList(1, maConfig.listItemsMarche.size()).clear();
                    //On recupere toutes les valeurs du tableau dans une boucle
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row is "ch1 ch2" with one space, so the market listener keeps ch1
                        // as marche.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //On recupere chaque element et on les stocke dans une variable
                        maConfig.listItemsMarche.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, so the rows it added appear now.
            adapter.notifyDataSetChanged();
            // Only 500, 503 and 504 show a toast here; any other failing status, 404 for example,
            // shows none, and STATUT is then reset to 200.
            if (maConfig.STATUT == 500 ||  maConfig.STATUT == 504 ||  maConfig.STATUT == 503)
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            else
                maConfig.STATUT = 200;

        }
    }

    /**
     * Same steps as BackTaskMarche for the product list, using URL_PRODUITPINNER, listItemsProduit
     * and adapter1; the sub-product list is left alone.
     */
    private class BackTaskProduit extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpResponse httpResponse;
            BufferedReader reader;
            String resultat = "", line;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_PRODUITPINNER);

                httpResponse = httpClient.execute(httpPost);
                // Writes the same STATUT field the market task writes.
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {
                    //On recupere les donnees dans un InputStream et on les envoi dans un buffer
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                    //On ajoute chaque ligne recuperee à la chaine
                    while ((line = reader.readLine()) != null) {
                        resultat += line;
                    }
                    inputStream.close();
                }
                // les erreurs serveur (500, 503, 504) sont signalees dans onPostExecute
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                //On doit recuperer les valeurs dans un tableau
                JSONArray jsonArray = new JSONArray(resultat);
                if (jsonArray.length() == 0 || maConfig.STATUT != 200) {
                    showConnectionError();
                } else {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsProduit.subList(1, maConfig.listItemsProduit.size()).clear();
                    //On recupere toutes les valeurs du tableau dans une boucle
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Rows are "ch1 ch2"; the product listener sends ch1 to animalT as
                        // natProd.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //On recupere chaque element et on les stocke dans une variable
                        maConfig.listItemsProduit.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Refreshes the product spinner on the main thread; the status is then handled as for
            // markets.
            adapter1.notifyDataSetChanged();
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503)
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            else
                maConfig.STATUT = 200;

        }
    }

}
