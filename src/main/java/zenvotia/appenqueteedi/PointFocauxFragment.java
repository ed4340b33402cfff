/*
 * Loads a list of records from maConfig.URL_FOR_FOCALPOINT every time the fragment starts and
 * shows them in a ListView, with a detail dialog for the tapped row. onStart runs after
 * onCreateView has set listView and context. It launches BackTask, which reads the whole HTTP
 * response off the main thread. onPostExecute then parses it as a JSON array into listItems and
 * attaches a new SimpleAdapter. The click listener reads listItems by list position. That lookup
 * works only because the adapter shows listItems in the same order. The row maps are refilled on
 * the main thread only.
 */
package zenvotia.appenqueteedi;

import android.annotation.SuppressLint;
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

public class PointFocauxFragment extends Fragment {
    ListView listView;
    Context context;
    /**
     * One map per record, with keys nom, fonction, nationnalite, mail, tel, dateN and sexe. The
     * adapter shows three of these keys and the tap dialog shows six.
     */
    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
    ListAdapter adapter;
    /**
     * Position of the last tapped row. It is set before the dialog fields are read.
     */
    int pos=0;

    public PointFocauxFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_point_focaux, container, false);
        // Kept because the toast, the adapter and the dialog builder run later, outside this
        // method.
        context= view.getContext();
        listView= (ListView) view.findViewById(R.id.listviewFpoint);
        // A tap reads the row at the same index in listItems. With the list empty no row exists to
        // tap, so get(pos) is not reached.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos=position;
                String item1 =getString(R.string.nom)+" : "+ listItems.get(pos).get("nom");
                String item2 =getString(R.string.nat)+" : "+ listItems.get(pos).get("nationnalite");
                String item3 =getString(R.string.telephone)+" : "+ listItems.get(pos).get("tel");
                String item4 =getString(R.string.email)+" : "+ listItems.get(pos).get("mail");
                String item5 =getString(R.string.sexe_)+listItems.get(pos).get("sexe");
                String item6 =getString(R.string.fonction)+" : "+ listItems.get(pos).get("fonction");
                // The dialog is built from the view's context, which is stored when the view is
                // created.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater baseLayoutInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with no parent because the dialog, not a view group, will
                // host it.
                @SuppressLint("InflateParams") View dialogLayout = baseLayoutInflater.inflate(R.layout.alert_dialog_layout_focal,null);
                TextView textView1 =(TextView)dialogLayout.findViewById(R.id.item11);
                textView1.setText(item1);
                TextView textView2 =(TextView)dialogLayout.findViewById(R.id.item22);
                textView2.setText(item2);
                TextView textView3 =(TextView)dialogLayout.findViewById(R.id.item33);
                textView3.setText(item3);
                TextView textView4 =(TextView)dialogLayout.findViewById(R.id.item44);
                textView4.setText(item4);
                TextView textView5 =(TextView)dialogLayout.findViewById(R.id.item22f);
                textView5.setText(item5);
                TextView textView6 =(TextView)dialogLayout.findViewById(R.id.item33f);
                textView6.setText(item6);
                builder.setView(dialogLayout);
                builder.setTitle(R.string.detail_sup);
                // The listener is empty because an AlertDialog button already dismisses the dialog
                // when clicked.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();


            }
        });
        return  view;
    }

    private class BackTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // On any failure the text read so far is returned, possibly empty, and the JSON parse
            // below then fails, is logged and shows the connection error.
            StringBuilder result = new StringBuilder();
            try {
                // params[0] is the URL that onStart passes to execute.
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                BufferedInputStream in;
                connection.setDoInput(true);
                // Nothing is written to the request body; only the response is read.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                // Connecting fails after 2000 ms. No read timeout is set here.
                connection.setConnectTimeout(2000);
                connection.connect();
                in = new BufferedInputStream(connection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line;
                // readLine drops the line breaks, so a multi-line JSON reply becomes one string.
                // JSONArray still parses it, since newlines in JSON are only whitespace.
                while ((line = r.readLine()) != null) {
                    result.append(line);
                }
                connection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        protected void onPostExecute(String result) {
            // The rows of an earlier load are replaced, so returning to this fragment shows each
            // record once.
            listItems.clear();
            try {
                // Text that is not a JSON array throws here, and the list stays empty.
                JSONArray jArray = new JSONArray(result.toString());
                // looping through all focal points
                for (int i = 0; i < jArray.length(); i++) {
                    // getString throws if a key such as ch1 is missing. Rows added before the bad
                    // object stay in the list, and the rest are skipped.
                    JSONObject c = jArray.getJSONObject(i);
                    String nom = c.getString("ch1");
                    String fonction = c.getString("ch5");
                    String nationnalite = c.getString("ch3");
                    String mail = c.getString("ch4");
                    String tel = c.getString("ch2");
                    String datenais = c.getString("ch6");
                    String sexe= c.getString("ch7");
                    HashMap<String, String> items;
                    items = new HashMap<>();
                    items.put("nom", nom);
                    items.put("fonction", fonction);
                    items.put("nationnalite",nationnalite);
                    items.put("mail", mail);
                    items.put("tel", tel);
                    items.put("dateN", datenais);
                    items.put("sexe", sexe);
                    listItems.add(items);
                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
            // The adapter is set even after a parse error, so the list shows whatever rows were
            // read, or nothing. The three keys bind in order to the three view ids.
            adapter=new SimpleAdapter(context, listItems, R.layout.item_focal,
                    new String[]{"nom","fonction","tel"},new int[]{R.id.nom_focal,R.id.fonction_focal,R.id.mail_focal});
            listView.setAdapter(adapter);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // A new task is created on each start because an AsyncTask instance can be executed only
        // once.
        new BackTask().execute(maConfig.URL_FOR_FOCALPOINT);
    }

    private void parametre() {

        // Queues a Volley POST to the same URL with grp_oper set to PFOC, under the tag envoi.
        // Both listeners are empty, so the reply and any error are dropped.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_FOCALPOINT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to focal point url
                Map<String, String> parametres = new HashMap<>();
                parametres.put("grp_oper", "PFOC");
                return parametres;
            }

        };
        // Adding request to request queue
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "envoi");
    }

}
