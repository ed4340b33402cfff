/*
 * Lets the user pick a market, a product category, an animal and a date range, then posts those
 * choices to a price endpoint and shows the returned price in etPrix. onCreateView binds three
 * spinners to static lists in maConfig. Picking a category cuts the animal list back to its
 * placeholder, and animalT refills it from the server. onStart starts BackTaskMarche and
 * BackTaskAnimal, which fill the market and category lists on worker threads, and their
 * onPostExecute refreshes the adapters. A button click checks the fields and the date order, then
 * calls envoiDemande, whose Volley callbacks write the price or an error text; the loaders also
 * share the static status code maConfig.STATUT.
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

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandeprixFragment extends Fragment {
    EditText etDate, etDate2;
    /**
     * These hold the first space-separated token of the chosen spinner row, or the whole trimmed
     * row when that token matches the placeholder text; envoiDemande posts marche and animal, and
     * animalT posts etAnimalType.
     */
    String animal, etAnimalType, marche;
    TextView  etPrix;
    Context context;
    Button buttonP;
    ProgressDialog progressDialog;
    Spinner spinnerAnimal, spinnerMarche, spinnerAge, spinnerAnimalType;
    /**
     * adapter backs the market spinner, adapter1 the animal spinner and adapter2 the category
     * spinner; each wraps a maConfig list that other code fills, so every change to one of those
     * lists is followed by notifyDataSetChanged on its adapter.
     */
    ArrayAdapter<String> adapter, adapter1, adapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view= inflater.inflate(R.layout.fragment_demandeprix, container, false);

        context = view.getContext();

      // One pattern is used both to prefill the date fields and to parse them on click, so typed
      // dates must follow day/month/four-digit-year with slashes or parsing fails.
      final   SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        buttonP= (Button) view.findViewById(R.id.btnprix);
        spinnerMarche = (Spinner) view.findViewById(R.id.spinner_marche);
        spinnerAnimal = (Spinner) view.findViewById(R.id.spinner_animal);
        spinnerAnimalType = (Spinner) view.findViewById(R.id.spinner_animalT);
        etPrix= (TextView) view.findViewById(R.id.leprix);

        etDate =(EditText) view.findViewById(R.id.etDateprix);
        etDate2 =(EditText) view.findViewById(R.id.etDateprix2);
        // Both fields start on today, which gives a one-day range that passes the check in the
        // click handler.
        String currentDate = df.format(new Date());

        etDate.setText(currentDate);
        etDate2.setText(currentDate);
        //spinner marche
         adapter = new ArrayAdapter<String>(context, R.layout. spinner_marche_layout, R.id.texSpinnerMarche, maConfig.listItemsMarche);
        adapter.setDropDownViewResource(R.layout. spinner_marche_layout);
        spinnerMarche.setAdapter(adapter);

        adapter1 = new ArrayAdapter<String>(context,  R.layout. spinner_animal_layout , R.id.texSpinnerAnimal, maConfig.listItemsAnimal);
     adapter1.setDropDownViewResource(R.layout. spinner_animal_layout);
     spinnerAnimal.setAdapter(adapter1);

        spinnerAnimal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Rows are built as an identifier followed by a label, so the first token is kept
                // as the identifier to post; for example a row "A1  label" gives animal "A1".
                animal = maConfig.listItemsAnimal.get(position).trim();



                String   animaletext = animal.split(" ")[0];
                if(!animaletext.equalsIgnoreCase(getString(R.string.selectionner))) {
                    animal = animaletext;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        //spinner animaltype
        adapter2 = new ArrayAdapter<String>(context,  R.layout.spinner_trancheage_layout , R.id.texSpinnertrancheage, maConfig.listItemsProduitA);
        adapter2.setDropDownViewResource(R.layout.spinner_trancheage_layout );
        spinnerAnimalType.setAdapter(adapter2);

        spinnerAnimalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Choosing a real category resets the animal list to its placeholder and asks
                // animalT for that category's animals; any other choice only resets the list, so
                // no animals from an earlier category remain.
                etAnimalType = maConfig.listItemsProduitA.get(position).trim();

                String animaletext = etAnimalType.split(" ")[0];
                if (!animaletext.trim().equalsIgnoreCase(getString(R.string.select).trim()) ) {
                    // etAnimalType must be set before animalT runs, because animalT's getParams
                    // posts it as the "animal" parameter.
                    etAnimalType = animaletext;
                    maConfig.listItemsAnimal.clear();
                    maConfig.listItemsAnimal.add(getString(R.string.selectionner));
                    // Notifying before the request clears the old animals from the spinner at
                    // once, instead of after the server answers.
                    adapter1.notifyDataSetChanged();
                    animalT();
                }
                else {
                    maConfig.listItemsAnimal.clear();
                    maConfig.listItemsAnimal.add(getString(R.string.selectionner));
                    adapter1.notifyDataSetChanged();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerMarche.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // Same first-token rule as the animal spinner: the market identifier is kept and
                // the label is dropped, unless the token matches the placeholder text.
                marche =maConfig.listItemsMarche.get(position).trim();


                String marchtext = marche.split(" ")[0];
                if (!marchtext.equalsIgnoreCase(getString(R.string.selectionner))) {
                    marche = marchtext.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // A dialog that can't be cancelled keeps the user from interacting with the form while a
        // price request is pending; only hideDialog closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        buttonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the start date is checked for emptiness here; an empty end date fails
                // parsing below and gets the date error message instead.
                if(!marche.isEmpty() && !animal.isEmpty() && !(etDate.getText().toString()).isEmpty()) {

                    Date dateD = null, dateF = null;
                    try {
                        // A parse failure only prints the stack trace and leaves the date null,
                        // which the next check reports to the user.
                        dateD = df.parse(etDate.getText().toString());
                        dateF = df.parse(etDate2.getText().toString());
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    if (dateD == null || dateF == null) {
                        Toast.makeText(context, getString(R.string.date_erreur), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Counts the days in the range, inclusive, as the millisecond difference
                    // divided by 86,400,000 with integer truncation, plus one. Same date in both
                    // fields gives 0 + 1 = 1 and is accepted; an end date one day before the start
                    // gives -1 + 1 = 0 and is rejected.
                    int nbjour = (int) ((Long.valueOf((dateF.getTime() - dateD.getTime())) / (1000 * 60 * 60 * 24)) + 1);


                    // Only ranges whose end date is not before the start date reach the server.
                    if (nbjour >= 1) {
                        envoiDemande();
                    } else {
                        Toast.makeText(context, getString(R.string.date_erreur), Toast.LENGTH_LONG).show();
                    }
                }
                else  {
                    Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

 @Override
    public void onStart() {
        super.onStart();

     // An AsyncTask can be executed only once, so fresh instances are created on every start, even
     // when the checks below leave them unused.
     BackTaskMarche extraireMarche = new BackTaskMarche();
     BackTaskAnimal extraireAnimal = new BackTaskAnimal();
         // Each list is loaded only while it holds no more than its placeholder, so these static
         // lists are fetched once and shared by later fragment instances, and a failed download is
         // tried again on the next visit. The placeholder goes in first so it sits at position 0,
         // ahead of the items the task appends; a task replaces the rows behind the placeholder.
         if (maConfig.listItemsMarche.size() <= 1) {
             maConfig.listItemsMarche.clear();
             maConfig.listItemsMarche.add(getString(R.string.select));
             extraireMarche.execute();

             // This runs right after execute, before the background task has added anything, so it
             // shows only the placeholder. The tasks notify the adapters again once they are done.
             adapter.notifyDataSetChanged();
         }

         // The category and animal lists are reset together because the animal rows depend on
         // which category is chosen.
         if (maConfig.listItemsProduitA.size() <= 1) {
             maConfig.listItemsProduitA.clear();
             maConfig.listItemsProduitA.add(getString(R.string.selectionner));
             maConfig.listItemsAnimal.clear();
             maConfig.listItemsAnimal.add(getString(R.string.selectionner));
             extraireAnimal.execute();

             adapter2.notifyDataSetChanged();
             adapter1.notifyDataSetChanged();
         }

    }

    /**
     * Both helpers check isShowing, so they can be called more than once along the same response
     * path.
     */
    // Toasts can only be shown from the UI thread
    private void showConnectionError() {
        // showConnectionError is also called from the loaders' doInBackground, on a worker thread,
        // so the toast is queued on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDialog(){
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Posts the chosen market, animal and both date strings to URL_DEMANDE_PRIX through the Volley
     * queue held by AppSingleton, keeping the progress dialog up until the response or error
     * callback hides it.
     */
    private void envoiDemande() {



        // The message is set before showDialog so the dialog opens with its text.
        progressDialog.setMessage("Envoi ....");
        showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                maConfig.URL_DEMANDE_PRIX,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The user left the screen while the request was pending.
                        if (!isAdded()) return;
                        hideDialog();
                        try {
                            // The body must be a JSON array whose first object's ch1 holds either
                            // "erreur" or the price; a body that doesn't parse throws
                            // JSONException, which is only printed, and the dialog was already
                            // hidden above.
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array is treated as a connection failure; STATUT holds the
                            // background loaders' status, not this request's.
                            if (jsonArray.length() == 0) {//Connexion  errone

                              Toast.makeText(context,R.string.errorofconnection, Toast.LENGTH_LONG).show();
                                etPrix.setTextColor(getResources().getColor(R.color.Red));
                                etPrix.setText(R.string.msg);
                                hideDialog();
                            }

                            else {


                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Only the first object of the array is read; any further elements
                                // are ignored.
                                String typemessage = jsonObject.getString("ch1");

                                if (typemessage.equalsIgnoreCase("erreur")) {
                                    etPrix.setTextColor(getResources().getColor(R.color.Red));
                                    etPrix.setText(R.string.msg);   hideDialog();
                                }
                                else {
                                    etPrix.setTextColor(getResources().getColor(R.color.BlueDor));
                                    // ch1 is shown as is, followed by literal text; for example
                                    // ch1 "1500" gives the price label, then " :  1500,00 XOF ".
                                    String prix = getString(R.string.prix)+" :  "+ typemessage +",00 XOF ";
                                    hideDialog();
                                    etPrix.setText(prix);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Runs when Volley reports a failed request; the price field falls back to
                        // its default message and the dialog is closed.
                        Toast.makeText(context, R.string.error_connexion, Toast.LENGTH_LONG).show();
                        etPrix.setText(R.string.msg);
                        hideDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so these are the field
                // values at that time rather than when the request object was created.
                params.put("marcheID", marche);
                params.put("animalID", animal);
                params.put("date", etDate.getText().toString());
                params.put("date2", etDate2.getText().toString());
                return params;
            }
        };

        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest, "register");
    }

    /**
     * Posts the chosen category as "animal" to URL_ANIMALTYPE and appends each returned row to
     * listItemsAnimal. The list isn't cleared here, so the caller resets it to its placeholder
     * first, which keeps the placeholder at position 0 ahead of the new rows.
     */
    private void animalT() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                maConfig.URL_ANIMALTYPE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // An empty array clears the category value and leaves the animal list
                            // with its placeholder only.
                            if (jsonArray.length() == 0) {//Connexion  deconnecté ou recuperation erroné
                                etAnimalType = "";
                            } else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // The label column depends on the device language: ch2 for
                                    // French, ch3 otherwise. ch1 always comes first, separated by
                                    // two spaces, so the animal spinner's listener can split the
                                    // identifier off.
                                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                        maConfig.listItemsAnimal.add(jsonObject.getString("ch1") + "  " + jsonObject.get("ch2"));
                                    } else {
                                        maConfig.listItemsAnimal.add(jsonObject.getString("ch1") + "  " + jsonObject.get("ch3"));
                                    }
                                }//fin for

                                adapter1.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast shows only while the list still holds just its placeholder,
                        // that is when no animals were loaded.
                        if(maConfig.listItemsAnimal.size() == 1) {

                            Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                            etAnimalType = "";
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                Map<String, String> params = new HashMap<String, String>();
                params.put("animal", etAnimalType);
                return params;
            }
        };

        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest, "register");
    }

    /**
     * Fetches age-range rows from URL_TRANCHESPINNER and appends them as "ch1 ch2" to
     * listItemsTrancheAge on the worker thread, without clearing the list first and without
     * notifying any adapter.
     */
    private class BackTaskTranche extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String resultat = "";
            HttpPost httpPost = new HttpPost(maConfig.URL_TRANCHESPINNER);
            HttpResponse httpResponse = null;
            HttpEntity httpEntity = null;
            try {
                // The call blocks, which is allowed here because doInBackground runs on a worker
                // thread.
                httpResponse = new DefaultHttpClient().execute(httpPost);
                // STATUT is a shared static field that the other loaders also read and overwrite.
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {
                    httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8")); // Nous utilisons un BufferedReader pour récupérer les données brutes de notre message.

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine drops the line endings, so the body is joined into one string; JSON
                    // parsing below doesn't depend on them.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    resultat = sb.toString();
                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // When the status isn't 200 or an IOException occurred, resultat is still empty
                // and this constructor throws JSONException, which the catch below prints; the
                // length check handles a successful but empty array.
                JSONArray ja = new JSONArray(resultat);
                if (ja.length() == 0 || maConfig.STATUT != 200) {//Connexion  deconnecté ou recuperation erroné
                    showConnectionError();
                } else {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);

                        maConfig.listItemsTrancheAge.add(jo.getString("ch1") + " " + jo.get("ch2"));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread. Server error codes 500, 503 and 504 get a
            // toast; any other value, including a 404 or a code left by another loader, is reset
            // to 200.
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503) {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

            } else {
                maConfig.STATUT = 200;

            }
        }


    }

    /**
     * Loads the product categories from URL_ANIMALSPINNERTYPE into listItemsProduitA, with labels
     * picked by device language as in animalT. No toast is shown here on failure; the list keeps
     * only its placeholder, and onStart tries again on the next start.
     */
    private class BackTaskAnimal extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String resultat = "";
            HttpPost httpPost = new HttpPost(maConfig.URL_ANIMALSPINNERTYPE);
            HttpResponse httpResponse = null;
            HttpEntity httpEntity = null;
            try {
                httpResponse = new DefaultHttpClient().execute(httpPost);
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {
                    httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8")); // Nous utilisons un BufferedReader pour récupérer les données brutes de notre message.

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    resultat = sb.toString();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                JSONArray ja = new JSONArray(resultat);
                // Only a non-empty array from a 200 response changes the list, so a failed reload
                // leaves earlier rows in place.
                if (ja.length() != 0 && maConfig.STATUT == 200) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsProduitA.subList(1, maConfig.listItemsProduitA.size()).clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                            maConfig.listItemsProduitA.add(jo.getString("ch1") + " " + jo.get("ch2"));
                        }
                        else
                        {
                            maConfig.listItemsProduitA.add(jo.getString("ch1") + " " + jo.get("ch3"));
                        }



                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is notified even after a failure, so the spinner always matches whatever
            // the list holds.
            adapter2.notifyDataSetChanged();
            // Same status rule as the other loaders: server error codes are kept, and any other
            // value becomes 200.
            if (maConfig.STATUT != 500 && maConfig.STATUT != 504 && maConfig.STATUT != 503) {
                maConfig.STATUT = 200;
            }
        }


    }

    /**
     * Loads the markets from URL_MARCHESPINNER into listItemsMarche as "ch1 ch2" with a single
     * space, whatever the device language. For 500, 503 and 504 it reports errors both through
     * showConnectionError on the worker thread and with a toast in onPostExecute.
     */
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String resultat = "";
            HttpPost httpPost = new HttpPost(maConfig.URL_MARCHESPINNER);
            HttpResponse httpResponse = null;
            HttpEntity httpEntity = null;
            try {
                httpResponse = new DefaultHttpClient().execute(httpPost);
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {
                    httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8")); // Nous utilisons un BufferedReader pour récupérer les données brutes de notre message.

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    resultat = sb.toString();
                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                JSONArray ja = new JSONArray(resultat);
                if (ja.length() == 0 || maConfig.STATUT != 200) {//Connexion  deconnecté ou recuperation erroné
                    showConnectionError();
                } else {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsMarche.subList(1, maConfig.listItemsMarche.size()).clear();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);

                        maConfig.listItemsMarche.add(jo.getString("ch1") + " " + jo.get("ch2"));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Notifying first refreshes the market spinner before the status is checked, whether
            // or not rows were added.
            adapter.notifyDataSetChanged();
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503) {
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

            } else {
                maConfig.STATUT = 200;
            }
        }


    }

}
