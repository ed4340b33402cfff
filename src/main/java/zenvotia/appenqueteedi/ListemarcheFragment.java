/*
 * Shows a list of markets held in maConfig.listItemsMarcheall, downloading it over HTTP only when
 * that shared list is empty and reusing it on later starts. onStart either runs BackTask or binds
 * the stored list at once. BackTask fetches the raw text off the main thread, then parses it into
 * one map per market, refills the shared list and binds it with a SimpleAdapter. Tapping a row
 * reads the same list at the tapped position and shows that market's details in a dialog, so the
 * adapter and the dialog must keep using the same list.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class
ListemarcheFragment  extends Fragment {
    ListView listView;

    ListAdapter adapter ;
    /**
     * Context of the inflated view, captured in onCreateView and reused by the click dialog, the
     * adapters and the error toast, so onStart and BackTask rely on onCreateView having run first.
     */
    Context context;



    public ListemarcheFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_listemarche, container, false);

        listView=(ListView) rootView.findViewById(R.id.listviewMarche);

        context = rootView.getContext();
        // Row positions match the list entries because every adapter here is built over
        // maConfig.listItemsMarcheall, the same list read in this listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View v, int position,long arg3) {
                pos = position;
                AlertDialog.Builder builder;
                String nom=   getString(R.string.nom)+" : "+ maConfig.listItemsMarcheall.get(pos).get("nom");
                String type= getString(R.string.type)+" : "+maConfig.listItemsMarcheall.get(pos).get("type");
                // Example: pays Mali and region Kayes give the localisation_ text followed by
                // "Mali( Kayes )".
                String localisation= getString(R.string.localisation_)+maConfig.listItemsMarcheall.get(pos).get("pays")+"( "+ maConfig.listItemsMarcheall.get(pos).get("region")+" )";
                String date= getString(R.string.date_marche_passe)+maConfig.listItemsMarcheall.get(pos).get("date");
                builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vue = inflater.inflate(R.layout.alert_dialog_layout_marche, null);

                TextView item1v = (TextView) vue.findViewById(R.id.item1Marche);
                item1v.setText(nom);
                TextView item2v = (TextView) vue.findViewById(R.id.item2Marche);
                item2v.setText(type);
                TextView item3v = (TextView) vue.findViewById(R.id.item3Marche);
                item3v.setText(localisation);
                TextView item4v = (TextView) vue.findViewById(R.id.item4Marche);
                item4v.setText(date);

                builder.setView(vue);
                builder.setTitle(R.string.detail);
                // The empty listener is enough, since an AlertDialog button closes the dialog
                // after its listener runs.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();



            }
        });
        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
      BackTask bt = new BackTask();
        // The shared list works as a cache across fragment instances: only an empty list starts a
        // download, so after one successful load later starts show the stored entries without
        // contacting the server.
        if(maConfig.listItemsMarcheall.isEmpty()) {
            bt.execute(maConfig.URL_MARCHESPINNER);
        }
        else {
            adapter =   new SimpleAdapter((context), maConfig.listItemsMarcheall,
                    R.layout.item_marche,
                    new String[] { "nom", "type","pays"}, new int[] {
                    R.id.nom_marche, R.id.type_marche,R.id.pays_marche});
            listView.setAdapter(adapter);
        }
    }

    /**
     * Index of the last tapped row, set by the click listener just before it reads the list.
     */
    int pos=0;


    /**
     * doInBackground runs on a worker thread, and onPostExecute runs on the main thread, so the
     * views and the shared list are only touched from the main thread.
     */
    private class BackTask extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();

            try {
                URL url = new URL(params[0]);
                HttpURLConnection connexion = (HttpURLConnection) url.openConnection();
                connexion.setDoInput(true);

                // Sends a POST with no body; only the connect timeout is set, at 2000 ms, and no
                // read timeout is set here.
                connexion.setRequestMethod("POST");
                connexion.setRequestProperty("Accept-Charset", "UTF-8");
                connexion.setConnectTimeout(2000);

                connexion.connect();
                BufferedInputStream inputs = new BufferedInputStream(connexion.getInputStream());
                BufferedReader reader_data = new BufferedReader(new InputStreamReader(inputs));

                String line;

                while ((line = reader_data.readLine()) != null) {
                    builder.append(line);
                }

                connexion.disconnect();

            }
            catch (Exception e) {
                // Any failure, such as a bad URL, a timeout or an HTTP error status making
                // getInputStream throw, lands here; whatever was read so far, often nothing, is
                // still returned and then fails to parse in onPostExecute.
                e.printStackTrace();
            }

            return builder.toString();

        }



        @Override
        protected void onPostExecute(String result) {

            String nom, type,pays,region, date;
            JSONArray client_result;
            try {

                // An empty or partial download throws here, logs and shows the connection error,
                // leaving the list as it was; the adapter below is still set, so the view shows
                // whatever the list held.
                client_result = new JSONArray(result.toString());
                // A second load started before the first one ended replaces its entries.
                maConfig.listItemsMarcheall.clear();

                // Each array element becomes one map whose ch keys are renamed to the names the
                // adapter and dialog read, e.g. {"ch2":"A","ch3":"B","ch4":"C",...} gives nom A,
                // pays B and type C.
                for (int i = 0; i < client_result.length(); i++) {

                    JSONObject client_line = client_result.getJSONObject(i);

                    // getString throws when a key is absent, which ends the loop; entries already
                    // added stay in the cleared list, the error toast shows, and that partial list
                    // is still bound below.
                    nom = client_line.getString("ch2");
                    type = client_line.getString("ch4");
                    pays = client_line.getString("ch3");
                  region = client_line.getString("ch5");
                    date = client_line.getString("ch6");

                    /////Affichage dans une listeview
                    HashMap<String, String> map;
                    map = new HashMap<String, String>();
                    map.put("nom", nom);
                    map.put("type", type);
                    map.put("pays", pays);
                    map.put("region", region);
                    map.put("date", date);

                    maConfig.listItemsMarcheall.add(map);


                }
            }
            catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
            // Each row shows only nom, type and pays; region and date stay in the map for the
            // details dialog.
            adapter =   new SimpleAdapter(context, maConfig.listItemsMarcheall,
                    R.layout.item_marche, new String[] { "nom", "type","pays"},  new int[] {
                    R.id.nom_marche, R.id.type_marche,R.id.pays_marche});
            listView.setAdapter(adapter);


        }
    }



}
