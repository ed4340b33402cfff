/*
 * Collects one survey record: the marche, produit, tranche and releve spinners each pick a server
 * row, two radio groups each give Bon, Moyen or Faible, and three text fields take the etat, price
 * and weight values. On each start, background tasks fetch the spinner rows from the server into
 * lists held in maConfig. The selection listeners cut each chosen row down to its leading id and
 * keep it in a field. The validate button checks that every field is filled, then
 * registerCollecteB posts the ids, the typed values and maConfig.CODEENQUE with Volley and reports
 * the server's status in a toast. The loading tasks also share maConfig.STATUT, which holds the
 * HTTP status of the latest request.
 */
package zenvotia.appenqueteedi;

import android.annotation.SuppressLint;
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

public class simbFragment extends Fragment {
    /*Creation des objets */
    Context context;
    RadioGroup animationRadioGroup, approRadioGroup;
    Spinner spinnerTrancheB, spinnerReleve, spinnerMarche, spinnerProduit;
    /**
     * These three hold the ids picked in the produit, tranche and releve spinners. Each is empty
     * while the placeholder is selected and null until that spinner's first selection callback.
     */
    String etProduit, etPaysori, etTranceB, etReleve;
    /**
     * Holds the marche id and follows the same rule as the other ids: empty on the placeholder.
     */
    String etMarche;
    /**
     * Shown only while a registration request is in flight.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the ch1 status read from the last registration response; it is reset to empty after a
     * success.
     */
    String result ="";
    /**
     * Set only by the two radio listeners, so each stays null until one of its buttons is checked.
     */
    String animation,appro;
    EditText etEtat,etPrix,etPoid1;
    Button buttonNouvo, buttonValider, buttonAnnuler;
    /**
     * Each adapter wraps one maConfig list directly, so rows added to that list show only after
     * notifyDataSetChanged on the same adapter: adapter serves marche, adapter1 produit, adapter2
     * tranche and adapter3 releve.
     */
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter1;
    ArrayAdapter<String> adapter2;
    ArrayAdapter<String> adapter3;
    private ArrayList<CountryItem> mCountryList;

    public simbFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, gives each spinner its adapter and listener, and wires the buttons; this
     * runs before onStart, so the adapters exist when onStart notifies them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_simb, container, false);
        /*Appel des objets */
        context= rootView.getContext();
        buttonNouvo= rootView.findViewById(R.id.btnNouvoB);
        buttonAnnuler= rootView.findViewById(R.id.btnAnnulerB);
        buttonValider= rootView.findViewById(R.id.btnValiderB);
        animationRadioGroup = rootView.findViewById(R.id.animation_radio_groupB);
        approRadioGroup = rootView.findViewById(R.id.appro_radio_groupB);

        spinnerMarche= rootView.findViewById(R.id.etMarcheB);
        spinnerProduit = rootView.findViewById(R.id.etIdAnimalB);
        spinnerTrancheB = rootView.findViewById(R.id.etTrancheB);
        spinnerReleve = rootView.findViewById(R.id.etreleveB);

        etEtat = rootView.findViewById(R.id.etEtat);
        etPoid1 = rootView.findViewById(R.id.etpoid1B);
        etPrix = rootView.findViewById(R.id.etPrixB);

        /*Marche */
        adapter = new ArrayAdapter<>(context, R.layout.spinner_marche_layout, R.id.texSpinnerMarche, maConfig.listItemsMarche);
        adapter.setDropDownViewResource(R.layout.spinner_marche_layout);
        spinnerMarche.setAdapter(adapter);
        spinnerMarche.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                String value = maConfig.listItemsMarche.get(i);
                value = value.trim();
                etMarche = "";
                // BackTaskMarche builds each row as ch1, a space, then ch2, so the first
                // space-separated token is the id: a row "7 Nord" gives "7".
                String[] tParties = value.split(" ");
                String id = tParties[0];
                // The placeholder has no id, so etMarche stays empty when it is selected and the
                // validation rejects it. Any other entry is cut down to its leading id.
                if (!id.equalsIgnoreCase("Selectionner"))
                   etMarche = id.trim();// envoi l'id
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Au cas où rien n'est sélectionné
            }
        });
        
         /*******Produit **********/
        adapter1 = new ArrayAdapter<>(context, R.layout.spinner_animal_layout, R.id.texSpinnerAnimal, maConfig.listItemsAnimal);
        adapter1.setDropDownViewResource(R.layout.spinner_animal_layout);
        spinnerProduit.setAdapter(adapter1);
        spinnerProduit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Reduced the same way as the marche row; this id is posted as id_animal.
                String value = maConfig.listItemsAnimal.get(i);
                value = value.trim();
                etProduit = "";
                String[] tParties = value.split(" ");
                String id = tParties[0];
                if (!id.equalsIgnoreCase("Selectionner"))
                   etProduit = id.trim(); // Envoie l'id
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });


        adapter2 = new ArrayAdapter<>(context, R.layout.spinner_trancheage_layout, R.id.texSpinnertrancheage, maConfig.listItemsTrancheAge);
        adapter2.setDropDownViewResource(R.layout.spinner_trancheage_layout);
        spinnerTrancheB.setAdapter(adapter2);
        spinnerTrancheB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Same reduction; this id is posted as id_tranche.
                String value = maConfig.listItemsTrancheAge.get(i);
                value = value.trim();
                etTranceB = "";
                String[] tParties = value.split(" ");
                String id = tParties[0];
                if (!id.equalsIgnoreCase("Selectionner"))
                    etTranceB = id.trim(); //Envoie id_tranche

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
                         /*Releve */
        adapter3  = new ArrayAdapter<>(context, R.layout.spinner_releve_layout, R.id.texSpinnerreleve, maConfig.listItemsReleve);
        adapter3.setDropDownViewResource(R.layout.spinner_releve_layout);
        spinnerReleve.setAdapter(adapter3);
        spinnerReleve.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Same reduction; this id is posted as id_releves.
                String value = maConfig.listItemsReleve.get(i);
                value = value.trim();
                etReleve = "";
                String[] tParties = value.split(" ");
                String id = tParties[0];
                if (!id.equalsIgnoreCase("Selectionner"))
                    etReleve= id.trim(); // envoi id_releve ;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });



                                     /*--- Animation ----- */
        animationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other id leaves animation at its earlier value.
                switch (checkedId) {
                    case R.id.bon_radio_btnb:
                        animation = "Bon";
                        break;

                    case R.id.faible_radio_btnb:
                        animation = "Faible";
                        break;

                    case R.id.moyen_radio_btnb:
                        animation = "Moyen";
                        break;
                }
            }
        });
                                /*Approvisionnement */
        approRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other id leaves appro at its earlier value.
                switch (checkedId) {
                    case R.id.bon_radio_btnapb:
                        appro = "Bon";
                        break;

                    case R.id.faible_radio_btnapb:
                        appro = "Faible";
                        break;

                    case R.id.moyen_radio_btnapb:
                        appro = "Moyen";
                        break;
                }
            }
        });

        //la fenetre de progression
        progressDialog = new ProgressDialog(context);
        // The user cannot close the dialog, so every registration callback path has to reach
        // hideDialog.
        progressDialog.setCancelable(false);

        //////button nouveau//////
        buttonNouvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns on the three entry fields and the two action buttons; the spinners and
                // radio groups are left as they are.
                buttonValider.setEnabled(true);
                buttonAnnuler.setEnabled(true);
                etPoid1.setEnabled(true);
                etEtat.setEnabled(true);
                etPrix.setEnabled(true);
            }
        });

        //////// Button Annuler///////////
        buttonAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the new button: the entry fields and both action buttons are turned
                // off, and typed text is kept.
                buttonValider.setEnabled(false);
                buttonAnnuler.setEnabled(false);
                etPoid1.setEnabled(false);
                etEtat.setEnabled(false);
                etPrix.setEnabled(false);
            }
        });

////// validation /////
        buttonValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four spinner ids are read with isEmpty and no null check, so each must have
                // been set by its listener beforehand. A Spinner reports its initial selection
                // once it has an adapter, which sets these fields; a placeholder leaves its field
                // empty. The radio values are checked for null because they stay null until the
                // user picks one.
                if (etMarche.isEmpty() || etProduit.isEmpty() || etTranceB.isEmpty()
                        || etReleve.isEmpty() || etEtat.getText().toString().isEmpty() || etPrix.getText().toString().isEmpty()
                        || animation == null || animation.isEmpty() || appro == null || appro.isEmpty()
                        || etPoid1.getText().toString().isEmpty()){


                    Toast.makeText(context, "Veuiller remplir tous les champs ! ", Toast.LENGTH_LONG).show();
                } else {
                  // Only reached once every id, typed value and radio choice is non-empty, so
                  // getParams puts no null value in the body.
                  registerCollecteB();
                }
            }
        });

        return rootView;
    }



    //////Fonction onStart///////////
    @Override
    public void onStart() {
        // The four lists live in maConfig and are shared beyond this fragment, so they are filled
        // only while they hold no more than their placeholder (the animals: see below). Returning
        // to the fragment reuses the lists already loaded, and a failed load is tried again.
        super.onStart();
      // Initialiser les AsyncTask qui chargent les listes depuis le serveur
        BackTaskMarche backTaskMarche = new BackTaskMarche();
        // An AsyncTask instance can be executed only once, so fresh tasks are built on every
        // start, even when only some of them run.
        BackTaskAnimal backTaskAnimal = new BackTaskAnimal();
        BackTaskTrancheB backTaskTrancheB = new BackTaskTrancheB();
        BackTaskReleve backTaskReleve = new BackTaskReleve();
        // Size 0 or 1 means nothing beyond the placeholder was loaded. Clearing first leaves
        // exactly one placeholder at index 0, which the task's subList(1, size) depends on.
        if (maConfig.listItemsMarche.size() <= 1) {
            maConfig.listItemsMarche.clear();
            maConfig.listItemsMarche.add("Selectionner");
            backTaskMarche.execute();
            // Shows the bare placeholder at once; the fetched rows appear when the task's
            // onPostExecute notifies the adapter again.
            adapter.notifyDataSetChanged();

        }
        // The logged-in price screen keeps one type's animals in this list, so the animals are
        // fetched again on every start.
        maConfig.listItemsAnimal.clear();
          if (maConfig.listItemsAnimal.size() <= 1) {
            maConfig.listItemsAnimal.add("Selectionner");
            backTaskAnimal.execute();
              adapter1.notifyDataSetChanged();

        }
        // Same rule as for the marche list, applied to the tranche list.
        if (maConfig.listItemsTrancheAge.size() <= 1) {
            maConfig.listItemsTrancheAge.clear();
            maConfig.listItemsTrancheAge.add("Selectionner");
            backTaskTrancheB.execute();
              adapter2.notifyDataSetChanged();

        }
               
        // Same rule again, applied to the releve list.
        if (maConfig.listItemsReleve.size() <= 1) {
            maConfig.listItemsReleve.clear();
            maConfig.listItemsReleve.add("Selectionner");
            backTaskReleve.execute();
              adapter3.notifyDataSetChanged();
        }
    }

    /////fenetre de progression /////////
    private void showDialog() {
        // The check keeps a second call from showing the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    private void hideDialog() {
        // The check makes this call harmless when the dialog is already closed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // The loading tasks run off the UI thread, so their toasts are posted to it.
    private void showConnectionError(final String message) {
        // A Toast must be created on a thread with a Looper, so the message is handed to the main
        // looper instead of being shown from the worker.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Posts the record as form fields to maConfig.URL_FOR_COLLB through the shared Volley queue,
     * under the tag register. Volley delivers both callbacks on the main thread, so they can touch
     * views and toasts directly.
     */
    private void registerCollecteB() {
        progressDialog.setMessage("Envoi ....");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST
                , maConfig.URL_FOR_COLLB, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The body is expected to be a JSON array whose first object carries the
                    // status in ch1, such as [{"ch1":"SUCCESS"}]. Any other status, compared
                    // without case, is reported as a send error.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    result = jsonObject.getString("ch1");
                    if (result.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, "Requête executé avec succes", Toast.LENGTH_LONG).show();
                        // After a success the three typed fields go back to 0, while the spinner
                        // and radio choices stay as they were, ready for the next record.
                        etPoid1.setText("0");
                        etPrix.setText("0");
                        etEtat.setText("0");
                        result = "";
                    } else {
                        Toast.makeText(context, "Erreur produite lors de l'envoi !", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    // Reached when the body is not an array or has no ch1. The branch then rests
                    // on what result already held, because the failed parse did not overwrite it.
                    e.printStackTrace();
                    if (result.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, "Requête executé avec succes", Toast.LENGTH_LONG).show();
                        etPoid1.setText("0");
                        etPrix.setText("0");
                        etEtat.setText("0");
                        result = "";
                    } else {
                        Toast.makeText(context, "Erreur produite lors de l'envoi !", Toast.LENGTH_LONG).show();
                        result = "";

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here. The error itself is not inspected; the
                // branch depends only on the value result kept from earlier responses.
                if (result.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(context, "Requête executé avec success", Toast.LENGTH_LONG).show();
                    etPoid1.setText("0");
                    etPrix.setText("0");
                    etEtat.setText("0");
                    result = "";
                    hideDialog();
                } else {
                    Toast.makeText(context, "Erreur de connexion !", Toast.LENGTH_LONG).show();
                    hideDialog();
                    hideDialog();

                }
            }
        })
        {
            //Parametres envoyes avec la requete POST
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the texts and fields are read
                // at send time, not when the button was pressed.
                Map<String, String> details = new HashMap<>();
                details.put("id_animal", etProduit);
                details.put("id_tranche",etTranceB);
                details.put("id_market",etMarche);
                details.put("id_releves",etReleve);
                details.put("etat",etEtat.getText().toString());
                details.put("pri",etPrix.getText().toString());
                details.put("pd",etPoid1.getText().toString());
                details.put("anim",animation);
                details.put("appro",appro);
                // The operator code comes from the shared config as it stands at send time.
                details.put("oper_dc", maConfig.CODEENQUE);

                return details;
            }
        };
        AppSingleton.getInstance(context).addToRequestQueue(strReq,"register");
    }

    /**
     * Fetches the releve rows on a worker thread into maConfig.listItemsReleve, then refreshes
     * adapter3 in onPostExecute on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class BackTaskReleve extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            // The string stays empty unless the status is 200. An empty string makes the JSONArray
            // constructor throw, so a failed request leaves the list as it was, holding only its
            // placeholder.
            String jsonStr = "";
            try {
                DefaultHttpClient client =new DefaultHttpClient();
                HttpPost httpPostRequest = new HttpPost(maConfig.URL_RELEVESPINNER);
                HttpResponse httpResponse = client.execute(httpPostRequest);
                // The status is kept in the shared maConfig.STATUT, which onPostExecute reads back
                // to decide whether to show a toast.
                maConfig.STATUT= httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader
                            (new InputStreamReader(is, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        // The lines are joined with no separator, since the JSON parser does not
                        // need the line breaks.
                        jsonStr += line ;
                    }

                    is.close();

                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError("Erreur connection");
                }
            } catch (IOException e) {
                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }

            //Recuperation des valeurs dans la liste des releves

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonStr);

                // An empty array is reported as a connection error as well, and the list is left
                // untouched.
                if ((jsonArray.length() != 0) && (maConfig.STATUT == 200)) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsReleve.subList(1, maConfig.listItemsReleve.size()).clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // ch2 is appended through its string form, whatever its JSON type. The
                        // spinner listener keeps only the text before the first space, so a space
                        // inside ch1 would cut the id short.
                        maConfig.listItemsReleve.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));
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
        protected void onPostExecute(Void aVoid) {
            // The rows were added in the background: the spinner is told here, on the UI thread.
            adapter3.notifyDataSetChanged();
            // Only the server-error statuses are toasted here; any other value is set back to 200
            // for the next reader of maConfig.STATUT.
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else
                maConfig.STATUT = 200;
        }
    }

    /**
     * Loads the tranche rows into maConfig.listItemsTrancheAge the same way, then refreshes
     * adapter2.
     */
    @SuppressLint("StaticFieldLeak")
    private class BackTaskTrancheB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            // An empty string here means a failed request; parsing it throws, and the tranche list
            // is left as it was.
            String jsonStr = "";
            try {
                DefaultHttpClient client =new DefaultHttpClient();
                HttpPost httpPostRequest = new HttpPost(maConfig.URL_TRANCHESPINNER);
                HttpResponse httpResponse = client.execute(httpPostRequest);
                maConfig.STATUT= httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader
                            (new InputStreamReader(is, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonStr += line ;
                    }

                    is.close();

                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError("Erreur connection");
                }
            } catch (IOException e) {
                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }

            //Recuperation des valeurs dans la liste des tranches d'age

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonStr);

                // Rows are replaced only when the request returned 200 and a non-empty array.
                if ((jsonArray.length() != 0) && (maConfig.STATUT == 200)) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsTrancheAge.subList(1, maConfig.listItemsTrancheAge.size()).clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        maConfig.listItemsTrancheAge.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));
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
        protected void onPostExecute(Void aVoid) {
            // The tranche spinner sees the new rows only after this UI-thread notify.
            adapter2.notifyDataSetChanged();
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else
                maConfig.STATUT = 200;
        }
    }

    /**
     * Loads the produit rows into maConfig.listItemsAnimal. onStart clears that list every time,
     * so this task runs on each start.
     */
    @SuppressLint("StaticFieldLeak")
    private class BackTaskAnimal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            String jsonStr = "";
            try {
                DefaultHttpClient client =new DefaultHttpClient();
                HttpPost httpPostRequest = new HttpPost(maConfig.URL_ANIMALSPINNER);
                HttpResponse httpResponse = client.execute(httpPostRequest);
                maConfig.STATUT= httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader
                            (new InputStreamReader(is, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonStr += line ;
                    }

                    is.close();

                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError("Erreur connection");
                }
            } catch (IOException e) {
                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }


            //Recuperation des valeurs dans la liste des animaux
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonStr);

                // An empty array or a non-200 status leaves only the placeholder, and the
                // validation then rejects the form.
                if ((jsonArray.length() != 0) && (maConfig.STATUT == 200)) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsAnimal.subList(1, maConfig.listItemsAnimal.size()).clear();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        maConfig.listItemsAnimal.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));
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
        protected void onPostExecute(Void aVoid) {
            // The adapter is notified even when nothing was loaded; the status check below decides
            // the toast.
            adapter1.notifyDataSetChanged();
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else
                maConfig.STATUT = 200;
        }
    }

    /**
     * Loads the marche rows into maConfig.listItemsMarche. onStart runs it only while that list
     * holds no more than its placeholder.
     */
    @SuppressLint("StaticFieldLeak")
    private class BackTaskMarche extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            String jsonStr = "";
            try {
                DefaultHttpClient client =new DefaultHttpClient();
                HttpPost httpPostRequest = new HttpPost(maConfig.URL_MARCHESPINNER);
                HttpResponse httpResponse = client.execute(httpPostRequest);
                maConfig.STATUT= httpResponse.getStatusLine().getStatusCode();
                if (maConfig.STATUT == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader
                            (new InputStreamReader(is, "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonStr += line ;
                    }

                    is.close();

                } else if (maConfig.STATUT == 500 || maConfig.STATUT == 503 || maConfig.STATUT == 504) {
                    showConnectionError("Erreur connection");
                }
            } catch (IOException e) {
                e.printStackTrace();
                showConnectionError("Erreur de connection");
            }

            //Recuperation des valeurs dans la liste des marches

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonStr);

                // Rows are written only on a 200 status with at least one element, so a partial
                // failure never mixes in stale rows.
                if ((jsonArray.length() != 0) && (maConfig.STATUT == 200)) {
                    // A reload replaces the rows of an earlier one, behind the placeholder.
                    maConfig.listItemsMarche.subList(1, maConfig.listItemsMarche.size()).clear();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        maConfig.listItemsMarche.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));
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
        protected void onPostExecute(Void aVoid) {
            // The same status check as the other tasks follows, and it also resets
            // maConfig.STATUT.
            adapter.notifyDataSetChanged();
            if (maConfig.STATUT == 500 || maConfig.STATUT == 504 || maConfig.STATUT == 503){
                Toast.makeText(context, "Erreur de connection", Toast.LENGTH_LONG).show();
            } else
                maConfig.STATUT = 200;
        }
    }
}
