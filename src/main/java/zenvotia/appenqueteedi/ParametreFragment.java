/*
 * Lists invited people fetched from the server and lets the user validate one of them with a
 * chosen group. Each start runs BackTask, which posts to the invite address, parses the JSON array
 * into string maps in listItems and shows them through a SimpleAdapter. Tapping a row stores its
 * code and email in fields and opens a detail dialog. The dialog's group spinner stores the choice
 * in groupe, and its confirm button calls valider. valider posts those three values with Volley
 * and, when the server echoes the same code, reloads the list through a new BackTask.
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
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParametreFragment extends Fragment {
    ListView listView1;
    ListAdapter adapter;

    /**
     * Taken from the inflated view and used by dialogs, adapters and toasts. onCreateView runs
     * before onStart, so it is set before the first BackTask result needs it.
     */
    Context context;
    /**
     * Backing rows for the list. BackTask clears and refills it, the SimpleAdapter displays it,
     * and the click handler reads it by position, so a ListView position is an index into this
     * list.
     */
    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
    int pos = 0;
    /**
     * Set by the last row tap and the last spinner pick, then read as valider's request
     * parameters. They keep the values from an earlier dialog until replaced.
     */
    String codeoper = "";
    String mail = "";
    String groupe = "";


    /**
     * The list is reloaded each time the fragment starts; onPostExecute replaces its rows.
     */
    @Override
    public void onStart() {
        super.onStart();
        BackTask bt = new BackTask();
        bt.execute(maConfig.URL_FOR_INVITE); //appel de la fonction pour rappatrier les donnees
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_parametre, container, false);


        context = rootView.getContext();
        listView1 = rootView.findViewById(R.id.listviewpar);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                pos = position;
                // The nine labelled lines fill itempar1 to itempar9 in order, while codeoper and
                // mail are kept for valider.
                String hc1 = getString(R.string.code_) + listItems.get(pos).get("code");
                codeoper = listItems.get(pos).get("code");
                String hc2 = getString(R.string.nom) + " : " + listItems.get(pos).get("nom");
                String hc3 = getString(R.string.fonction) + " : " + listItems.get(pos).get("fonction");
                String hc4 = getString(R.string.nat) + " : " + listItems.get(pos).get("nat");
                String hc5 = getString(R.string.telephone) + " : " + listItems.get(pos).get("num");
                String hc6 = getString(R.string.sexe_) + listItems.get(pos).get("sexe");
                String hc7 = getString(R.string.date_de_naissance) + " : " + listItems.get(pos).get("naiss");
                String hc8 = getString(R.string.email) + " : " + listItems.get(pos).get("mail");
                mail = listItems.get(pos).get("mail");
                // The creation date, under the plain date label.
                String hc9 = getString(R.string.date) + " : " + listItems.get(pos).get("datecre");


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View alertLayout = inflater.inflate(R.layout.alert_dialog_param, null);


                Spinner spinner = alertLayout.findViewById(R.id.spinner_groupe);
                // The spinner lists the shared maConfig.listItemsGoupe entries and uses the same
                // layout for the closed view and the drop-down.
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_groupe_layout, R.id.texSpinnerGroupe, maConfig.listItemsGoupe);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_groupe_layout);
                spinner.setAdapter(arrayAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first space-separated word of an entry is taken as the group, so "G2
                        // Finance" gives "G2". When that word is the select prompt, the full
                        // trimmed entry is kept instead.
                        groupe = maConfig.listItemsGoupe.get(i).trim();
                        String[] splitter = groupe.split(" ");
                        if (!splitter[0].equalsIgnoreCase(getString(R.string.selectionner)))
                            groupe = splitter[0];

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                TextView tv = alertLayout.findViewById(R.id.itempar1);
                tv.setText(hc1);
                tv = alertLayout.findViewById(R.id.itempar2);
                tv.setText(hc2);
                tv = alertLayout.findViewById(R.id.itempar3);
                tv.setText(hc3);
                tv = alertLayout.findViewById(R.id.itempar4);
                tv.setText(hc4);
                tv = alertLayout.findViewById(R.id.itempar5);
                tv.setText(hc5);
                tv = alertLayout.findViewById(R.id.itempar6);
                tv.setText(hc6);
                tv = alertLayout.findViewById(R.id.itempar7);
                tv.setText(hc7);
                tv = alertLayout.findViewById(R.id.itempar8);
                tv.setText(hc8);
                tv = alertLayout.findViewById(R.id.itempar9);
                tv.setText(hc9);


                builder.setView(alertLayout);
                builder.setTitle(R.string.detail_validation);

                // Confirming sends the request with the current codeoper, mail and groupe;
                // cancelling only closes the dialog.
                builder.setPositiveButton(R.string.valider_inscrip, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        valider();
                    }
                });


                builder.setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        return rootView;
    }

    private void valider() {

        // The server answers with a JSON array. A network failure, an unparsable body and an empty
        // array all end in the same connection-error toast.
        StringRequest validate = new StringRequest(Request.Method.POST, maConfig.URL_FOR_DROIT,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONArray array = new JSONArray(response);

                        if (array.length() == 0) {
                            Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                        } else {


                            JSONObject heros = array.getJSONObject(0);

                            String nche = heros.getString("ch3");

                            String nit = heros.getString("ch1");

                            // Success means the first object's ch3 equals the code that was sent,
                            // ignoring case. Any other value shows nothing and does not reload the
                            // list.
                            if (nche.equalsIgnoreCase(codeoper)) {
                                Toast.makeText(context, R.string.valider_ok, Toast.LENGTH_LONG).show();
                                BackTask bt = new BackTask();
                                // After a successful validation the list is reloaded so the
                                // change appears; the reload replaces the rows.
                                bt.execute(maConfig.URL_FOR_INVITE); //appel de la fonction pour rappatrier les donnees

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                }
            }
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<>();
                // Volley calls getParams when it builds the POST body, so the values the fields
                // hold at send time are used.
                params.put("codeoper", codeoper);
                params.put("username", mail);
                params.put("groupe", groupe);
                return params;
            }
        };
        // Handed to AppSingleton's queue with the tag register; Volley delivers both listeners on
        // the main thread.
        AppSingleton.getInstance(context).addToRequestQueue(validate, "register");

    }

    /**
     * Fetches the list off the main thread and rebuilds it on the main thread. An AsyncTask runs
     * only once, so every reload creates a new instance.
     */
    private class BackTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {

            StringBuilder builder = new StringBuilder();

            BufferedReader in;
                // Sends a POST with no body and a two-second connect timeout, then reads the whole
                // response. Lines are joined with no separator, which JSON parsing tolerates.
                try {
                    URL url = new URL(arg[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    urlConnection.setConnectTimeout(2000);
                    urlConnection.connect();
                    in =
                            new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
                    String line;
                    while ((line=in.readLine())!=null)
                        builder.append(line);

                    urlConnection.disconnect();
                }
                catch (Exception ex) {
                    // Any failure returns what was read so far, often an empty string. Parsing
                    // that string fails in onPostExecute, which leads to the empty-list dialog.
                    ex.printStackTrace();
                }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String json) {
            // The user may have left the screen before the answer: no dialog then.
            if (!isAdded()) return;

            // The rows are replaced here, and the adapter still attached is told at once, since
            // it is kept when the answer holds no rows.
            listItems.clear();
            if (adapter != null) ((SimpleAdapter) adapter).notifyDataSetChanged();
            try {
                // Rows are appended in array order. If an object lacks a key, getString throws and
                // only the rows before it are kept.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject heros = array.getJSONObject(i);
                    String code = heros.getString("ch1");
                    String name = heros.getString("ch2");
                    String job = heros.getString("ch3");
                    String nat = heros.getString("ch4");
                    String tel = heros.getString("ch5");
                    String genr = heros.getString("ch6");
                    String nais = heros.getString("ch7");
                    // Keys ch1 to ch11 fill the row fields, except ch8, which is not read. This
                    // local mail shadows the field, so the stored email of the selected row is not
                    // changed here.
                    String mail = heros.getString("ch9");
                    String datec = heros.getString("ch10");
                    String grp = heros.getString("ch11");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", code);
                    map.put("nom", name);
                    map.put("fonction", job);
                    map.put("nat", nat);
                    map.put("num", tel);
                    map.put("sexe", genr);
                    map.put("naiss", nais);
                    map.put("mail", mail);
                    map.put("datecre", datec);
                    map.put("groupe", grp);
                    listItems.add(map);
                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
            }


            // The adapter is only replaced when rows exist. On an empty result the previous
            // adapter stays attached to the ListView and shows the emptied list.
            if (!listItems.isEmpty()) {
                // Each row shows name, function, nat and phone in the four views of item_param.
                adapter = new SimpleAdapter(context, listItems, R.layout.item_param,
                        new String[]{"nom", "fonction", "nat", "num"},
                        new int[]{R.id.refpar, R.id.meanTranspar, R.id.typepar, R.id.loading_ptpar});
                listView1.setAdapter(adapter);
            }
            else {

                // With no rows, for instance after a failed or empty response, an information
                // dialog says that no invitation is available.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle(R.string.info);
                builder1.setMessage(R.string.pas_invite_dispo);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }
                );

                AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.setIcon(R.drawable.ic_warning_black_24dp);

            }

        }
    }
}
