package zenvotia.appenqueteedi;

import android.app.Dialog;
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

/**
 * Lists operators loaded from the server on every start into the shared maConfig.listItemsOper
 * and shows each one's details in a dialog when tapped.
 */
public class CollecteurFragment extends Fragment {
    int pos = 0;
    ListView listView;
    ListAdapter adapter;
    Context context;

    public CollecteurFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_collecteur, container, false);
        context = fragmentView.getContext();
        listView = fragmentView.findViewById(R.id.listviewOper);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position indexes maConfig.listItemsOper directly, so the adapter must
                // be built on that same list, in the same order.
                pos = position;
                String nom = getString(R.string.nom) + " : " + maConfig.listItemsOper.get(pos).get("nom");
                String nat = getString(R.string.nat) + " : " + maConfig.listItemsOper.get(pos).get("nationnalite");
                String tel = getString(R.string.telephone) + " : " + maConfig.listItemsOper.get(pos).get("tel");
                String mail = getString(R.string.email) + " : " + maConfig.listItemsOper.get(pos).get("mail");

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                // The dialog layout is inflated with a null parent because AlertDialog supplies
                // its own container once setView is called.
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View layout = inflater.inflate(R.layout.alert_dialog_layout_oper,
                        null);
                ((TextView)layout.findViewById(R.id.item1)).setText(nom);
                ((TextView)layout.findViewById(R.id.item2)).setText(nat);
                ((TextView)layout.findViewById(R.id.item3)).setText(tel);
                ((TextView)layout.findViewById(R.id.item4)).setText(mail);
                builder.setView(layout);
                builder.setTitle(R.string.detail);
                // The OK listener does nothing; the button only closes the dialog.
                builder.setPositiveButton("OK", new
                        DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface
                                                        dialogInterface, int i) {
                            }
                        });
                Dialog dialog = builder.create();
                dialog.show();
            }
        });
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task is created on every start because an AsyncTask can be executed only once.
        BackTask extraire = new BackTask();

        // The list lives in maConfig and outlives this fragment, so it is fetched again on every
        // start and replaced when the answer arrives: the rows show on each visit, newly
        // validated accounts included.
        extraire.execute(maConfig.URL_FOR_OPERATOR);
    }

    /**
     * Downloads the operator JSON off the main thread, then parses it and fills the list on the
     * main thread.
     */
    private class BackTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            StringBuilder chaine = new StringBuilder();
            try {
                // Any failure, including a bad URL, timeout or HTTP error, is caught below and
                // leaves an empty string as the result.
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                // Only the connect step is bounded at 2000 ms; reading the body has no timeout
                // set.
                connection.setConnectTimeout(2000);
                connection.connect();

                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());

                // The reader uses the platform default charset; the Accept-Charset header does not
                // change how the body is decoded.
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));

                String ligne = "";
                while ((ligne = buffer.readLine()) != null) {
                    // readLine drops line breaks, so the lines are joined with no separator, which
                    // is harmless for JSON.
                    chaine.append(ligne);
                }
                connection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return chaine.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or non-array result throws JSONException here and adds no rows, but the
            // adapter below is still set. The rows of an earlier load are replaced only now, so
            // they stay usable while this one runs.
            maConfig.listItemsOper.clear();
            try {
                //On doit recuperer les valeurs dans un tableau
                JSONArray jsonArray = new JSONArray(result.toString());
                //On recupere toutes les valeurs du tableau dans une boucle
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //On recupere chaque element et on les stocke dans une variable
                    String nom = jsonObject.getString("ch1");
                    String fonction = jsonObject.getString("ch5");
                    String nat = jsonObject.getString("ch3");
                    String mail = jsonObject.getString("ch4");
                    String tel = jsonObject.getString("ch2");
                    String age = jsonObject.getString("ch6");

                    //On stocke les variables dans un tableau Map
                    HashMap<String, String> items = new HashMap<String, String>();
                    items.put("nom", nom);
                    items.put("fonction", fonction);
                    items.put("nationnalite", nat);
                    items.put("mail", mail);
                    items.put("tel", tel);
                    items.put("dateN", age);
                    //On affecte le tableau Map a la liste
                    maConfig.listItemsOper.add(items);

                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
            // The third row field shows tel, even though it is bound to the view R.id.mail_oper.
            adapter = new SimpleAdapter(context, maConfig.listItemsOper,
                    R.layout.item_oper,
                    new String[]{"nom", "fonction", "tel"},
                    new int[]{R.id.nom_oper, R.id.fonction_oper, R.id.mail_oper});
            listView.setAdapter(adapter);
        }
    }

}
