/*
 * Lists offers from maConfig.URL_LISTE_OFFRE. Each onStart launches a BackTask, which POSTs to the
 * URL on a worker thread and reads the whole reply as one string. On the UI thread it parses the
 * reply as a JSON array into listItems, one map per offer, then binds a SimpleAdapter to the list.
 * Tapping a row opens a dialog with that row's fields, labelled with localized strings. The task
 * relies on context and listView, which onCreateView sets before onStart runs.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class voiroffreFragment extends Fragment {

    /**
     * Taken from the inflated view; the dialog uses it, and so do the task's toast and adapter.
     */
    Context context;
    ListView listView;
    ListAdapter adapter;
    /**
     * Rows of the current load, each keyed by libelle, type_offre, quantite, prix, produit,
     * dateOffre, dateValide, acteur and coordonne.
     */
    ArrayList<HashMap<String , String >> listItems = new ArrayList<>();
    /**
     * Index of the last tapped row, only read inside the click handler that sets it.
     */
    int pos=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_voiroffre, container, false);
        context=view.getContext();
        listView = (ListView) view.findViewById(R.id.listviewCollecte);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes listItems directly because the adapter is built over that
                // same list.
                pos=position;

                String dateo = getString(R.string.date_offre_) + listItems.get(pos).get("dateOffre");
                String datev = getString(R.string.date_valid_) + listItems.get(pos).get("dateValide");
                String acteur = getString(R.string.enquetteur_) + listItems.get(pos).get("acteur");
                String coordonne = getString(R.string.contact)+" : " + listItems.get(pos).get("coordonne");
                String libelle =getString(R.string.description)+" : " +  listItems.get(pos).get("libelle");
                String produit =getString(R.string.produit)+" : " +  listItems.get(pos).get("produit");
                String quantite =getString(R.string.quantit)+" : " +  listItems.get(pos).get("quantite");
                String prix =getString(R.string.prix)+" : " +  listItems.get(pos).get("prix");

                // A type code of VNT, in any letter case, gives the sale title; any other value
                // gives the purchase title.
                String acte =(listItems.get(pos).get("type_offre").equalsIgnoreCase("VNT")?getString(R.string.offre_vente):getString(R.string.offre_achat));


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.alert_dialog_layout, null);

                ((TextView)dialogLayout.findViewById(R.id.itemm1)).setText(libelle);
                ((TextView)dialogLayout.findViewById(R.id.itemm2)).setText(produit);
                ((TextView)dialogLayout.findViewById(R.id.itemm3)).setText(quantite);
                ((TextView)dialogLayout.findViewById(R.id.itemm4)).setText(prix);
                ((TextView)dialogLayout.findViewById(R.id.itemm5)).setText(dateo);
                ((TextView)dialogLayout.findViewById(R.id.itemm6)).setText(datev);
                ((TextView)dialogLayout.findViewById(R.id.itemm7)).setText(acteur);
                ((TextView)dialogLayout.findViewById(R.id.itemm8)).setText(coordonne);

                builder.setView(dialogLayout);
                builder.setTitle(acte);
                // The listener is empty because an AlertDialog button already dismisses the dialog
                // on click.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

                BackTask bt = new BackTask();
                // onStart runs again each time the fragment returns to view; each load replaces
                // the rows in onPostExecute, so the offers are never appended twice.
                bt.execute(maConfig.URL_LISTE_OFFRE);

    }


    //------------------------------------------------------------------------------------------------------------------
    //Tache de chargement
    private class BackTask extends AsyncTask<String, Void, String > {

        protected void onPreExecute(){
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread; params[0] is the URL to fetch.
         */
        protected String doInBackground(String... params) {

            // Stays empty if the request fails before any line is read, so the caller gets an
            // empty string, never null.
            StringBuilder result=new StringBuilder();

            try{


                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                // No request body is written; only the response is read.
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept-Charset","UTF-8");
                // Only connection setup is limited, to 2000 ms; reading the reply has no timeout
                // set here.
                conn.setConnectTimeout(2000);
                conn.connect();

                //Reponse
                BufferedInputStream inputStream=new BufferedInputStream(conn.getInputStream());
                // No charset is given, so Android's default, UTF-8, decodes the reply, matching
                // the Accept-Charset request.
                BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));
                String ligne;

                // readLine drops the line breaks, which valid JSON tolerates because they can only
                // be whitespace between tokens.
                while ((ligne=bufferedReader.readLine()) != null){

                    result.append(ligne);

                }
                //Deconnexion
                conn.disconnect();
            }
            catch (Exception e){
                // A timeout or network error only prints a trace, and whatever text was read so
                // far is returned.
                e.printStackTrace();
            }


            return result.toString();
        }

        /**
         * Runs on the UI thread, so it may change listItems and the list view directly.
         */
        protected void onPostExecute(String result) {
            // The rows of an earlier load are replaced only now, so they stay usable while this
            // one runs.
            listItems.clear();
            try {
                //Passage en JSON
                JSONArray offres= new JSONArray(result.toString());

                for(int i=0; i<offres.length(); i++){

                    JSONObject article = offres.getJSONObject(i);

                    //Récupération des champs
                    String type_offre=article.getString("ch7");
                    String libelle=article.getString("ch4");
                    String produit=article.getString("ch10");
                    String produit_=article.getString("ch11");
                    String quantite=article.getString("ch6");
                    String prix=article.getString("ch5");
                    String dateo=article.getString("ch2");
                    String datev=article.getString("ch3");
                    String acteur=article.getString("ch1");
                    String coordonne=article.getString("ch9");

                    HashMap<String ,String> item = new HashMap<>();
                    //passage au tableau
                    item.put("libelle",libelle);
                    item.put("type_offre",type_offre);
                    item.put("quantite",quantite);
                    item.put("prix",prix);
                    // The product falls back to ch11 when ch10 is empty: ch10 "" with ch11 "X"
                    // shows X.
                    if(produit.isEmpty()){
                        item.put("produit",produit_);
                    }else {
                        item.put("produit",produit);
                    }
                    item.put("dateOffre",dateo);
                    item.put("dateValide",datev);
                    item.put("acteur",acteur);
                    item.put("coordonne",coordonne);

                    //ajout du tableau ds le table_list
                    listItems.add(item);

                }
            }
            catch (JSONException e){

                Log.e("JSON Parser", "Erreur parsing data"+e.toString());
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

            }

            // The adapter is rebuilt after every load, even a failed one, so the list shows
            // exactly the rows parsed. The four keys fill the four row views in order.
            adapter = new SimpleAdapter(context,listItems,R.layout.item_offers,
                    new String[]{"libelle","produit","quantite","prix"},
                    new int[]{R.id.ref11,R.id.meanTrans11,R.id.type11,R.id.loading_pt11});
            listView.setAdapter(adapter);

        }

    }
}
