/*
 * Fetches a list of collection records as a JSON array, turns each element into a Teacher holder
 * and shows them in a ListView through ListViewAdapter, with status icons, an optional Base64
 * photo and a detail dialog on tap. onCreateView stores the context and starts DataRetriever; its
 * callback filters rows by maConfig.GROUPE and maConfig.NAT, then binds a new adapter or shows a
 * "no collections" dialog. Three Volley POST helpers send form fields and, when the first answer
 * object's "ch1" matches a success word, open AcceuilActivity and finish the host activity. Two
 * loaders append locale-dependent labels to lists held in maConfig.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FicheBFragment extends Fragment {
     Cursor cursor3;

    /**
     * Set in onCreateView from the inflated view and read by every request callback, toast and
     * dialog below, so none of them may run before onCreateView.
     */
    Context context;

    ArrayList<HashMap<String,String>> listItems=new ArrayList<>();
    ListView listView;
    ListAdapter adapter;
    /**
     * animalT calls notifyDataSetChanged on this after appending to maConfig.listItemsAnimal, so
     * it must already be bound to that list when such an answer arrives.
     */
    ArrayAdapter<String> adapter1;
    ArrayAdapter<String> adapter4;
    String etProduit = "";
    /**
     * Sent as the "animal" form field by animalT, and reset to "" when that request gets an empty
     * answer or fails with exactly one list entry present.
     */
    String etAnimalType = "";

    Spinner spinnerProduit,spinnerAnimalType;
    int pos = 0;

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Returns the inflated view at once; the list is filled later by the asynchronous fetch that
     * DataRetriever starts here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fiche_b, container, false);
        // The inflater's context; the AlertDialog builders later need an activity-backed context
        // like this one.
        context = view.getContext();

        ListView listViewFicheB = (ListView) view.findViewById(R.id.listviewFicheB);
        // The fetch is asynchronous, so the ListView stays without an adapter until the response
        // callback sets one.
        DataRetriever dr = new DataRetriever(context);
        dr.retrieve(listViewFicheB);

        return view;
    }


    /**
     * Posts seven form fields to maConfig.URL_FOR_MOTIFCOLL and reads the reply as a JSON array.
     * When the first object's "ch1" equals, ignoring case, the literal in the test, the home
     * activity is opened and the host activity finished. An empty array, an unparsable body or a
     * network error shows an error toast; a non-empty array with any other "ch1" does nothing.
     */
    private void Modifier(final String collecteID, final String animalID, final String tranId, final String releID, final String poids,final String prix,final String produit){

        // Volley form-encodes the map returned by getParams into the POST body; the response
        // listener runs with the raw body string.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                maConfig.URL_FOR_MOTIFCOLL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body that is not a JSON array throws here and goes to the catch,
                            // which shows the same toast as an empty answer.
                            JSONArray array = new JSONArray(response);

                            if (array.length() == 0){

                                Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();


                            }else {
                                // If the first object has no "ch1" key, getString throws
                                // JSONException and the catch shows the error toast.
                                if (array.getJSONObject(0).getString("ch1").equalsIgnoreCase("SUCESS") ){

                                    Intent intent = new Intent(context, AcceuilActivity.class);
                                    // Starting the home activity before finishing the host keeps
                                    // the app from briefly having no visible activity.
                                    getActivity().startActivity(intent);
                                    getActivity().finish();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();

                    }
                }
        ){
            // Volley calls this when it builds the body, reading the final arguments captured at
            // call time; note the produit argument is sent under the key "id_animal".
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("collID",collecteID);
                params.put("animalID",animalID);
                params.put("trancheID",tranId);
                params.put("releveID",releID);
                params.put("poids",poids);
                params.put("prix",prix);
                params.put("id_animal",produit);



                return params;
            }
        };

        // Timeout from maConfig, zero retries and backoff multiplier 1, so a POST that times out
        // is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(
                maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                1f));

        // Queued under the tag "modifier", the same tag Envoyer uses.
        AppSingleton.getInstance(context).addToRequestQueue(request,"modifier");
    }



    /**
     * Posts operation code, collection id, type and comment to maConfig.URL_FOR_VALIDE. A first
     * object whose "ch1" equals "SUCCESS" ignoring case opens the home activity and finishes the
     * host. An empty array or a network error shows a toast; unlike Modifier, an unparsable body
     * only prints the stack trace, so the user sees nothing.
     */
    private void Envoyer(final String codeoper,final String idColl,final String type,final String comment){

        StringRequest request = new StringRequest(
                Request.Method.POST,
                maConfig.URL_FOR_VALIDE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray array = new JSONArray(response);

                            if (array.length() == 0){

                                Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();


                            }else {
                                // Any "ch1" value other than SUCCESS, compared case-insensitively,
                                // leaves the screen as it is with no message.
                                if (array.getJSONObject(0).getString("ch1").equalsIgnoreCase("SUCCESS") ){


                                    Intent intent = new Intent(context, AcceuilActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();

                                }

                            }

                        } catch (JSONException e) {
                            // No toast here: a malformed reply is silent for the user.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();

                    }
                }
        ){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("codeoper",codeoper);
                params.put("idcoll",idColl);
                params.put("type",type);
                params.put("commentaire",comment);



                return params;
            }
        };

        // Same single-attempt policy as Modifier: zero retries, so a timed-out request is not
        // resent.
        request.setRetryPolicy(new DefaultRetryPolicy(
                maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                1f));

        // Tagged "modifier", shared with the Modifier request.
        AppSingleton.getInstance(context).addToRequestQueue(request,"modifier");
    }

    /**
     * Posts the collection id with a fixed type to maConfig.URL_FOR_CALCUL2 and handles the reply
     * exactly as Envoyer does: SUCCESS in the first object's "ch1" navigates home, an empty array
     * or network error shows a toast, and a parse error is only printed.
     */
    private void Supprimer(final String idColl){

        StringRequest request = new StringRequest(
                Request.Method.POST,
                maConfig.URL_FOR_CALCUL2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray array = new JSONArray(response);

                            if (array.length() == 0){

                                Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();


                            }else {
                                if (array.getJSONObject(0).getString("ch1").equalsIgnoreCase("SUCCESS") ){


                                    Intent intent = new Intent(context, AcceuilActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();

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

                        Toasty.error(context, getString(R.string.errorofconnection), Toast.LENGTH_LONG, true).show();

                    }
                }
        ){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("collId",idColl);
                // The type is always "B" here whatever the caller wants; another type would need a
                // different parameter.
                params.put("type","B");



                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                1f));

        // Tagged "supprimer", distinct from the tag of the two other POST helpers.
        AppSingleton.getInstance(context).addToRequestQueue(request,"supprimer");
    }

    /**
     * Loads product-type labels on a worker thread with a blocking HTTP POST that has no body. The
     * status code goes into maConfig.STATUT, the body is read into one string, parsed as a JSON
     * array, and each element becomes a "ch1 ch2" or "ch1 ch3" label appended to
     * maConfig.listItemsProduit. onPostExecute then folds the status into either 200 or one of
     * three server-error codes.
     */
    private class BackTaskAnimal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Void doInBackground(Void... params) {
            // Stays "" when the request throws or the status is not 200; new JSONArray("") then
            // throws, the catch prints it and nothing is appended.
            String result = "";

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(maConfig.URL_ANIMALSPINNERTYPE);
                // execute blocks until the reply arrives, which is why this runs in doInBackground
                // rather than on the main thread.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Written before the check so the parse step further down can test the same
                // status; if execute throws, STATUT keeps whatever value it held before.
                maConfig.STATUT = httpResponse.getStatusLine().getStatusCode();

                if (maConfig.STATUT == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();

                    InputStream inputStream = httpEntity.getContent();
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;

                    // readLine drops line terminators, so a body spread over several lines is
                    // joined without newlines, which JSON parsing tolerates.
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                JSONArray jsonFichier = new JSONArray(result);


                // The empty branch means no labels are added for an empty array or a non-200
                // status.
                if (jsonFichier.length() == 0 || maConfig.STATUT != 200) {

                } else {


                    // Labels are appended, never cleared first, so running the task twice adds
                    // every label twice.
                    for (int i = 0; i < jsonFichier.length(); i++) {

                        JSONObject jsonObject = jsonFichier.getJSONObject(i);

                        // A device language of "fr" picks "ch2", any other picks "ch3"; e.g. ch1
                        // "A", ch2 "x", ch3 "y" gives "A x" on a French device and "A y"
                        // elsewhere.
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                            // One space between the parts here, while animalT joins its labels
                            // with two spaces.
                            maConfig.listItemsProduit.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch2"));

                        } else {

                            maConfig.listItemsProduit.add(jsonObject.getString("ch1") + " " + jsonObject.get("ch3"));
                        }


                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Any status other than 500, 503 or 504 becomes 200; e.g. 404 is stored as 200, while
            // 503 stays 503 for later readers of STATUT.
            if (maConfig.STATUT != 500 && maConfig.STATUT != 504 && maConfig.STATUT != 503) {
                maConfig.STATUT = 200;
            }
        }
    }

    /**
     * Posts etAnimalType as "animal" to maConfig.URL_ANIMALTYPE and, for a non-empty JSON array,
     * appends one "ch1  ch2" or "ch1  ch3" label per element to maConfig.listItemsAnimal, picked
     * by device language, then refreshes adapter1. Labels are appended, so repeated calls add
     * duplicates.
     */
    private void animalT(){

        StringRequest stringRequest = new StringRequest(

                Request.Method.POST,
                maConfig.URL_ANIMALTYPE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // A body that is not a JSON array throws here; the catch only prints
                            // it, with no toast and no change to etAnimalType.
                            JSONArray jsonFichier = new JSONArray(response);



                            // The success path depends on a non-empty array; STATUT holds the
                            // list loaders' status, not this answer's.
                            if (jsonFichier.length() == 0){

                                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                                etAnimalType = "";

                            }else{


                                // The loop adds to the list without touching the adapter; a single
                                // notify after it refreshes the view once for the whole batch.
                                for (int i =0; i<jsonFichier.length(); i++){

                                    JSONObject jsonObject = jsonFichier.getJSONObject(i);

                                    // Same locale rule as BackTaskAnimal: "fr" takes ch2, any
                                    // other language ch3.
                                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                        // Two spaces separate code and label in this list.
                                        maConfig.listItemsAnimal.add(jsonObject.getString("ch1") +"  "+  jsonObject.get("ch2") );

                                    } else {

                                        maConfig.listItemsAnimal.add(jsonObject.getString("ch1") +"  "+  jsonObject.get("ch3") );
                                    }


                                }


                                // Called on adapter1, which must be attached to
                                // maConfig.listItemsAnimal for the new entries to show.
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


                        // The error toast shows only when the list holds exactly one entry; e.g.
                        // with one entry the user sees the toast and etAnimalType is cleared, with
                        // five entries the failure is silent and the field is kept.
                        if(maConfig.listItemsAnimal.size()==1){
                            Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                            etAnimalType = "";
                        }

                    }
                }) {
            // etAnimalType is a field read here when Volley builds the body, not a value captured
            // when animalT was called, so a later change before sending is what gets posted.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("animal", etAnimalType);
                return params;
            }

        };
        // No retry policy is set, unlike the three POST helpers, so Volley's default policy
        // applies to this request.
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest, "register");

    }

    /**
     * Downloads the collection list with a GET through AndroidNetworking, builds one Teacher per
     * array element, filters by maConfig.GROUPE, and either binds a fresh ListViewAdapter or shows
     * an info dialog. Each call to retrieve builds its own list, so calling it again replaces the
     * shown rows once its answer arrives.
     */
    public class DataRetriever {
        /**
         * Context handed to the adapter; the dialogs here use the fragment's context field
         * instead.
         */
        private final Context c;
        /**
         * Read once when DataRetriever is built, so a later change to maConfig.URL_COLL_FICHEB
         * affects only new instances.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_COLL_FICHEB;

        /**
         * Replaced by a new adapter on every successful response.
         */
        private ListViewAdapter adapter;

        public DataRetriever(Context context) {
            c = context;
        }

        /**
         * The list is filled only inside the response callback; it is final so the anonymous
         * listener can reach it.
         */
        public void retrieve(final ListView gv) {
            final ArrayList<Teacher> teachers = new ArrayList<>();

            // json format
          AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                    .setPriority(Priority.MEDIUM).build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;

                            try {


                                // "SUT" keeps every row, "ADM" keeps rows whose ch9 matches
                                // maConfig.NAT, and any other group keeps every row, so SUT and
                                // unknown groups give the same result.
                                if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject jsonObject = response.getJSONObject(i);
                                        // Key layout of each element: ch1 code, ch2 city, ch3
                                        // collection date, ch4 market, ch5 collector, ch6 country,
                                        // ch7 operation code, ch8 appro, ch9 country id, ch10
                                        // Base64 photo, ch11 validation, ch12 rejection. A missing
                                        // key throws JSONException, which aborts the whole loop
                                        // and leaves earlier rows unused.
                                        String Code = jsonObject.getString("ch1");
                                        String Marche = jsonObject.getString("ch4");
                                        String Ville = jsonObject.getString("ch2");
                                        String Date_coll = jsonObject.getString("ch3");
                                        String collecteurID = jsonObject.getString("ch5");
                                        String Pays = jsonObject.getString("ch6");
                                        String codeoper = jsonObject.getString("ch7");
                                        String appro = jsonObject.getString("ch8");
                                        String idPays = jsonObject.getString("ch9");
                                        String photo = jsonObject.getString("ch10");
                                        String valid = jsonObject.getString("ch11");
                                        String rejet = jsonObject.getString("ch12");
                                        String q3;

                                        String q2;

                                        // Paired keys by language: French reads ch13 into q3 and
                                        // ch15 into q2; any other language reads ch14 and ch16.
                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q3 = jsonObject.getString("ch13");
                                            q2 = jsonObject.getString("ch15");

                                        } else {

                                            q3 = jsonObject.getString("ch14");
                                            q2 = jsonObject.getString("ch16");

                                        }

                                        String q4;
                                        String q7;
                                        String q10;
                                        String q11;
                                        String q12;
                                        String q13;
                                        String q15;
                                        String q16;
                                        String q17;

                                        // French reads the even keys ch18 to ch34, other languages
                                        // the odd key right after each; e.g. q10 is ch22 in French
                                        // and ch23 otherwise.
                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q4 = jsonObject.getString("ch18");
                                            q7 = jsonObject.getString("ch20");
                                            q10 = jsonObject.getString("ch22");
                                            q11 = jsonObject.getString("ch24");
                                            q12 = jsonObject.getString("ch26");
                                            q13 = jsonObject.getString("ch28");
                                            q15 = jsonObject.getString("ch30");
                                            q16 = jsonObject.getString("ch32");
                                            q17 = jsonObject.getString("ch34");

                                        }else {
                                            q4 = jsonObject.getString("ch19");
                                            q7 = jsonObject.getString("ch21");
                                            q10 = jsonObject.getString("ch23");
                                            q11 = jsonObject.getString("ch25");
                                            q12 = jsonObject.getString("ch27");
                                            q13 = jsonObject.getString("ch29");
                                            q15 = jsonObject.getString("ch31");
                                            q16 = jsonObject.getString("ch33");
                                            q17 = jsonObject.getString("ch35");
                                        }
                                        // The collection id comes from the same key as the code,
                                        // so both setters receive the same value.
                                        String id_coll = jsonObject.getString("ch1");
                                        // Shown as the end date in each row.
                                        String dateFin = jsonObject.getString("ch17");

                                        {
                                            Teacher teacher = new Teacher();
                                            teacher.setCode(Code);
                                            teacher.setMarche(Marche);
                                            teacher.setCity(Ville);
                                            teacher.setDate(Date_coll);
                                            teacher.setPays(Pays);
                                            teacher.setCollecteur(collecteurID);
                                            teacher.setQ2(q2);
                                            teacher.setQ3(q3);
                                            teacher.setCodeOper(codeoper);
                                            teacher.setAppro(appro);
                                            teacher.setCollID(id_coll);
                                            teacher.setValide(valid);
                                            teacher.setPhoto(photo);
                                            teacher.setIdPays(idPays);
                                            teacher.setRejet(rejet);
                                            teacher.setDate2(dateFin);
                                            teacher.setQ4(q4);
                                            teacher.setQ7(q7);
                                            teacher.setQ10(q10);
                                            teacher.setQ11(q11);
                                            teacher.setQ12(q12);
                                            teacher.setQ13(q13);
                                            teacher.setQ15(q15);
                                            teacher.setQ16(q16);
                                            teacher.setQ17(q17);



                                            // Under SUT every parsed row is kept, with no country
                                            // filter.
                                            teachers.add(teacher);
                                        }

                                    }

                                } else if (maConfig.GROUPE.equalsIgnoreCase("ADM")) {

                                    // Same parsing as the SUT branch; only the add step differs.
                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject jsonObject = response.getJSONObject(i);
                                        String Code = jsonObject.getString("ch1");
                                        String Marche = jsonObject.getString("ch4");
                                        String Ville = jsonObject.getString("ch2");
                                        String Date_coll = jsonObject.getString("ch3");
                                        String collecteurID = jsonObject.getString("ch5");
                                        String Pays = jsonObject.getString("ch6");
                                        String codeoper = jsonObject.getString("ch7");
                                        String appro = jsonObject.getString("ch8");
                                        String idPays = jsonObject.getString("ch9");
                                        String photo = jsonObject.getString("ch10");
                                        String valid = jsonObject.getString("ch11");
                                        String rejet = jsonObject.getString("ch12");

                                        String q2;
                                        String q3;

                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q3 = jsonObject.getString("ch13");
                                            q2 = jsonObject.getString("ch15");

                                        } else {

                                            q3 = jsonObject.getString("ch14");
                                            q2 = jsonObject.getString("ch16");

                                        }

                                        String q4;
                                        String q7;
                                        String q10;
                                        String q11;
                                        String q12;
                                        String q13;
                                        String q15;
                                        String q16;
                                        String q17;

                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q4 = jsonObject.getString("ch18");
                                            q7 = jsonObject.getString("ch20");
                                            q10 = jsonObject.getString("ch22");
                                            q11 = jsonObject.getString("ch24");
                                            q12 = jsonObject.getString("ch26");
                                            q13 = jsonObject.getString("ch28");
                                            q15 = jsonObject.getString("ch30");
                                            q16 = jsonObject.getString("ch32");
                                            q17 = jsonObject.getString("ch34");

                                        }else {
                                            q4 = jsonObject.getString("ch19");
                                            q7 = jsonObject.getString("ch21");
                                            q10 = jsonObject.getString("ch23");
                                            q11 = jsonObject.getString("ch25");
                                            q12 = jsonObject.getString("ch27");
                                            q13 = jsonObject.getString("ch29");
                                            q15 = jsonObject.getString("ch31");
                                            q16 = jsonObject.getString("ch33");
                                            q17 = jsonObject.getString("ch35");
                                        }
                                        String id_coll = jsonObject.getString("ch1");
                                        String dateFin = jsonObject.getString("ch17");

                                        Teacher teacher = new Teacher();
                                        teacher.setCode(Code);
                                        teacher.setMarche(Marche);
                                        teacher.setCity(Ville);
                                        teacher.setDate(Date_coll);
                                        teacher.setPays(Pays);
                                        teacher.setCollecteur(collecteurID);
                                        teacher.setQ2(q2);
                                        teacher.setQ3(q3);
                                        teacher.setCodeOper(codeoper);
                                        teacher.setAppro(appro);
                                        teacher.setCollID(id_coll);
                                        teacher.setValide(valid);
                                        teacher.setPhoto(photo);
                                        teacher.setIdPays(idPays);
                                        teacher.setRejet(rejet);
                                        teacher.setDate2(dateFin);
                                        teacher.setQ4(q4);
                                        teacher.setQ7(q7);
                                        teacher.setQ10(q10);
                                        teacher.setQ11(q11);
                                        teacher.setQ12(q12);
                                        teacher.setQ13(q13);
                                        teacher.setQ15(q15);
                                        teacher.setQ16(q16);
                                        teacher.setQ17(q17);
                                        // Case-insensitive match against the user's country; e.g.
                                        // NAT "12" keeps a row with ch9 "12" and drops one with
                                        // "13". A group where nothing matches yields an empty list
                                        // and the info dialog.
                                        if (maConfig.NAT.equalsIgnoreCase(idPays)) {
                                            teachers.add(teacher);
                                        }

                                    }
                                } else {

                                    // Fallback for any group other than SUT or ADM: same parsing,
                                    // every row kept.
                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject jsonObject = response.getJSONObject(i);
                                        String Code = jsonObject.getString("ch1");
                                        String Marche = jsonObject.getString("ch4");
                                        String Ville = jsonObject.getString("ch2");
                                        String Date_coll = jsonObject.getString("ch3");
                                        String collecteurID = jsonObject.getString("ch5");
                                        String Pays = jsonObject.getString("ch6");
                                        String codeoper = jsonObject.getString("ch7");
                                        String appro = jsonObject.getString("ch8");
                                        String idPays = jsonObject.getString("ch9");
                                        String photo = jsonObject.getString("ch10");
                                        String valid = jsonObject.getString("ch11");
                                        String rejet = jsonObject.getString("ch12");

                                        String q2;
                                        String q3;

                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q3 = jsonObject.getString("ch13");
                                            q2 = jsonObject.getString("ch15");

                                        } else {

                                            q3 = jsonObject.getString("ch14");
                                            q2 = jsonObject.getString("ch16");

                                        }

                                        String q4;
                                        String q7;
                                        String q10;
                                        String q11;
                                        String q12;
                                        String q13;
                                        String q15;
                                        String q16;
                                        String q17;

                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {

                                            q4 = jsonObject.getString("ch18");
                                            q7 = jsonObject.getString("ch20");
                                            q10 = jsonObject.getString("ch22");
                                            q11 = jsonObject.getString("ch24");
                                            q12 = jsonObject.getString("ch26");
                                            q13 = jsonObject.getString("ch28");
                                            q15 = jsonObject.getString("ch30");
                                            q16 = jsonObject.getString("ch32");
                                            q17 = jsonObject.getString("ch34");

                                        }else {
                                            q4 = jsonObject.getString("ch19");
                                            q7 = jsonObject.getString("ch21");
                                            q10 = jsonObject.getString("ch23");
                                            q11 = jsonObject.getString("ch25");
                                            q12 = jsonObject.getString("ch27");
                                            q13 = jsonObject.getString("ch29");
                                            q15 = jsonObject.getString("ch31");
                                            q16 = jsonObject.getString("ch33");
                                            q17 = jsonObject.getString("ch35");
                                        }
                                        String id_coll = jsonObject.getString("ch1");
                                        String dateFin = jsonObject.getString("ch17");

                                        Teacher teacher = new Teacher();
                                        teacher.setCode(Code);
                                        teacher.setMarche(Marche);
                                        teacher.setCity(Ville);
                                        teacher.setDate(Date_coll);
                                        teacher.setPays(Pays);
                                        teacher.setCollecteur(collecteurID);
                                        teacher.setQ2(q2);
                                        teacher.setQ3(q3);
                                        teacher.setCodeOper(codeoper);
                                        teacher.setAppro(appro);
                                        teacher.setCollID(id_coll);
                                        teacher.setValide(valid);
                                        teacher.setPhoto(photo);
                                        teacher.setIdPays(idPays);
                                        teacher.setRejet(rejet);
                                        teacher.setDate2(dateFin);
                                        teacher.setQ4(q4);
                                        teacher.setQ7(q7);
                                        teacher.setQ10(q10);
                                        teacher.setQ11(q11);
                                        teacher.setQ12(q12);
                                        teacher.setQ13(q13);
                                        teacher.setQ15(q15);
                                        teacher.setQ16(q16);
                                        teacher.setQ17(q17);
                                        { teachers.add(teacher);}

                                    }
                                }

                                // Also true when the ADM filter drops every row, not only when the
                                // server sends an empty array.
                                if(teachers.isEmpty()){

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    alertDialog.setTitle(R.string.info);
                                    alertDialog.setMessage(R.string.pas_de_coll);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });

                                    // show() returns the dialog, and the icon is set on it after
                                    // it is already visible.
                                    final AlertDialog alert = alertDialog.show();
                                    alert.setIcon(R.drawable.ic_warning_black_24dp);
                                }

                                // Set even for an empty list, so rows from an earlier load are
                                // cleared when no data comes back.
                                adapter = new ListViewAdapter(c, teachers);
                                gv.setAdapter(adapter);

                            } catch (JSONException e1) {
                                // A parse failure shows the same dialog as an empty list and
                                // leaves the ListView's earlier adapter, if any, in place.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle(R.string.info);
                                alertDialog.setMessage(R.string.pas_de_coll);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });

                                final AlertDialog alert = alertDialog.show();
                                alert.setIcon(R.drawable.ic_warning_black_24dp);
                            }
                        }

                        // Guarded like onResponse, since building a dialog after the fragment is
                        // detached needs a live context.
                        @Override
                        public void onError(ANError anError) {
                            if (!isAdded()) return;

                            anError.printStackTrace();


                            // A network failure shows the same "no collections" message as an
                            // empty answer, so the user cannot tell them apart.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle(R.string.info);
                            alertDialog.setMessage(R.string.pas_de_coll);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });

                            final AlertDialog alert = alertDialog.show();
                            alert.setIcon(R.drawable.ic_warning_black_24dp);



                        }
                    });


        }
    }

    /**
     * Adapts the Teacher list to rows built from row_model. Each bind fills labels and values,
     * picks status icons from the validation and rejection strings, decodes an optional photo, and
     * installs click listeners that open a photo dialog and a detail dialog.
     */
    public class ListViewAdapter extends BaseAdapter {
        Context c;
        ArrayList<Teacher> teachers;

        public ListViewAdapter(Context c, ArrayList<Teacher> teachers) {
            this.c = c;
            // The list reference is kept as given; changes made to it later would need
            // notifyDataSetChanged to show.
            this.teachers = teachers;
        }

        @Override
        public int getCount() {
            return teachers.size();
        }

        @Override
        public Object getItem(int i) {
            return teachers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids, so ids are not stable across a new list.
            return i;
        }

        /**
         * Reuses the recycled row when given, then resets every view it touches, so no state from
         * a previous item is left behind.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = view;

            if (row == null) {
                // If it is the first time for this row to appear and there is no row nearby to use
                // inflate the layout using LayoutInflater
                LayoutInflater inflater = LayoutInflater.from(c);
                row = inflater.inflate(R.layout.row_model, viewGroup, false);
            }

            LinearLayout lineardate = (LinearLayout) row.findViewById(R.id.lineardate);
            // Forced visible on every bind, whatever the layout's default.
            lineardate.setVisibility(View.VISIBLE);
            TextView nameTextView = (TextView) row.findViewById(R.id.nameTextView);
            // Uses the fragment's resources, so binding needs the fragment to be attached.
            nameTextView.setTextColor(getResources().getColor(R.color.Blue));

            TextView marcheTextView = (TextView) row.findViewById(R.id.descriptionTextView);
            TextView enqueteurTextView = (TextView) row.findViewById(R.id.descriptionTextView1);
            TextView dateTextView = (TextView) row.findViewById(R.id.descriptionTextView2);
            TextView dateTextView2 = (TextView) row.findViewById(R.id.descriptionTextView3);
            ImageView teacherImageView = (ImageView) row.findViewById(R.id.teacherImageView);
            ImageView teacherImageView2 = (ImageView) row.findViewById(R.id.teacherImageView2);

            TextView paysTextView1coll = (TextView) row.findViewById(R.id.text1coll);
            TextView marcheTextView2coll = (TextView) row.findViewById(R.id.text2coll);
            TextView enqueteurTextView3coll = (TextView) row.findViewById(R.id.text3coll);
            TextView dateTextView4coll = (TextView) row.findViewById(R.id.text4coll);
            TextView datefinTextView5coll = (TextView) row.findViewById(R.id.text5coll);

            {
                // Teacher
                final Teacher teacher = (Teacher) this.getItem(i);


                // Bind data for particular row

                nameTextView.setText(teacher.getPays());
                marcheTextView.setText(teacher.getMarche());
                enqueteurTextView.setText(teacher.getCollecteur());
                dateTextView.setText(teacher.getDate());
                dateTextView2.setText(teacher.getDate2());

                // Labels are rebuilt from string resources on each bind; only the collection-date
                // label gets no " : " suffix here.
                paysTextView1coll.setText(getString(R.string.pays)+" : ");
                marcheTextView2coll.setText(getString(R.string.march)+" : ");
                enqueteurTextView3coll.setText(getString(R.string.enquetteur) +" : ");
                dateTextView4coll.setText(getString(R.string.date_coll_));
                datefinTextView5coll.setText(getString(R.string.datefin) + " : ");

                // A validation value of a single space means "not validated", and the status icon
                // is hidden. Any other value shows the done icon, made visible again in case the
                // row was recycled from a hidden one.
                if (teacher.getValide().equalsIgnoreCase(" ")){
                    teacherImageView.setImageResource(R.drawable.iconempty3);
                    teacherImageView.setVisibility(View.GONE);
                }else {
                    teacherImageView.setImageResource(R.drawable.ic_done_black_24dp);
                    teacherImageView.setVisibility(View.VISIBLE);}

                // This check runs after the validation check, so a non-space rejection value
                // overrides the done icon with the cancel icon, shown even on a not validated row.
                if (!teacher.getRejet().equalsIgnoreCase(" ")){ teacherImageView.setImageResource(R.drawable.ic_cancel_black_24dp); teacherImageView.setVisibility(View.VISIBLE); }


                // A non-empty photo string is Base64-decoded and turned into a bitmap.
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view blank but visible.
                if(!teacher.getPhoto().isEmpty()  && teacher.getPhoto().length() > 0){

                    byte[] decodedString = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);

                    teacherImageView2.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                    teacherImageView2.setVisibility(View.VISIBLE);


                }else {
                    // No photo hides the thumbnail entirely, with GONE so it takes no space in the
                    // row.
                    teacherImageView2.setImageResource(R.drawable.aucunphoto);
                    teacherImageView2.setVisibility(View.GONE);
                }

                // Installed on every bind; while the thumbnail is GONE it cannot be tapped.
                teacherImageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dialogView = inflater.inflate(R.layout.alerte_dialog_images, null);

                        ImageView imgdetail = (ImageView) dialogView.findViewById(R.id.imgdetail);

                        // The photo is decoded again on each tap rather than reusing the row's
                        // bitmap; with an empty photo the tap shows nothing.
                        if(!teacher.getPhoto().isEmpty()  && teacher.getPhoto().length() > 0){

                            byte[] decodedString = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);

                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            imgdetail.setImageBitmap(decodedByte);

                            // Title set to "" so the dialog shows just the image and the OK
                            // button.
                            builder.setView(dialogView);
                            builder.setTitle("");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }



                    }
                });







                // Replaced on every bind, so a recycled row always opens the dialog for its
                // current item.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The first four lines use the fixed fields; the question sections below
                        // are each built only from non-empty text.
                        String itemm1 = getString(R.string.code_) + teacher.getCode();
                        String itemm2 = getString(R.string.march) + " : " + teacher.getMarche();
                        String itemm3 = getString(R.string.localication) + teacher.getCity() + "/" + teacher.getPays();
                        String itemm4 = getString(R.string.date_coll_) + teacher.getDate();
                        String itemm22 = getString(R.string.enquetteur_) + teacher.getCollecteur();
                        String itemm44;
                        // An empty q3 yields "", leaving its dialog line blank; otherwise it is a
                        // newline, the label, a blank gap and the text, e.g. "x" becomes "\n" +
                        // label + "\n \nx". Only this section starts with a newline.
                        if (!teacher.getQ3().isEmpty()) {itemm44 = "\n" +getString(R.string.lesprix) +"\n \n"+teacher.getQ3();}else {itemm44="";}
                        
                        String itemm33;
                        // Same pattern without a leading newline: label, "\n \n", then the text,
                        // or "" when the text is empty.
                        if (!teacher.getQ2().isEmpty()) {itemm33 = getString(R.string.lespres) + "\n \n"+teacher.getQ2();}else {itemm33="";}

                        String itemage;
                        if (!teacher.getQ4().isEmpty()) {itemage = getString(R.string.lesprixx) + "\n \n"+teacher.getQ4();}else {itemage="";}

                        String itemm4444;
                        if (!teacher.getQ7().isEmpty()) {itemm4444 = getString(R.string.lelait) + "\n \n"+teacher.getQ7();}else {itemm4444="";}


                        String q10m4444;
                        // The q10 to q17 sections follow the same empty-means-blank rule; each has
                        // its own label resource.
                        if (!teacher.getQ10().isEmpty()) {q10m4444 = getString(R.string.q10) + "\n \n"+teacher.getQ10();}else {q10m4444="";}
                        String q11m4444;
                        if (!teacher.getQ11().isEmpty()) {q11m4444 = getString(R.string.q11) + "\n \n"+teacher.getQ11();}else {q11m4444="";}
                        String q12m4444;
                        if (!teacher.getQ12().isEmpty()) {q12m4444 = getString(R.string.q12) + "\n \n"+teacher.getQ12();}else {q12m4444="";}

                        String q13m4444;
                        if (!teacher.getQ13().isEmpty()) {q13m4444 = getString(R.string.q13) + "\n \n"+teacher.getQ13();}else {q13m4444="";}
                        String q15m4444;
                        if (!teacher.getQ15().isEmpty()) {q15m4444 = getString(R.string.q15) + "\n \n"+teacher.getQ15();}else {q15m4444="";}
                        String q16m4444;
                        if (!teacher.getQ16().isEmpty()) {q16m4444 = getString(R.string.q16) + "\n \n"+teacher.getQ16();}else {q16m4444="";}

                        String q17m4444;
                        if (!teacher.getQ17().isEmpty()) {q17m4444 = getString(R.string.q17) + "\n \n"+teacher.getQ17();}else {q17m4444="";}

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with a null root because the view is handed to the dialog
                        // builder, which attaches it.
                        final View dialogView = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                        ((TextView)dialogView.findViewById(R.id.itemm11)).setText(itemm1);
                        ((TextView)dialogView.findViewById(R.id.itemm22)).setText(itemm2);
                        ((TextView)dialogView.findViewById(R.id.itemm33)).setText(itemm3);
                        ((TextView)dialogView.findViewById(R.id.itemm44)).setText(itemm4);

                        ((TextView)dialogView.findViewById(R.id.itemm111)).setText("");
                        ((TextView)dialogView.findViewById(R.id.itemm111)).setVisibility(View.GONE);

                        ((TextView)dialogView.findViewById(R.id.itemm222)).setText(itemm22);
                        ((TextView)dialogView.findViewById(R.id.itemm333)).setText(itemm33);
                        ((TextView)dialogView.findViewById(R.id.itemm444)).setText(itemm44);
                        ((TextView)dialogView.findViewById(R.id.itemmage)).setText(itemage);
                        ((TextView)dialogView.findViewById(R.id.itemm4444)).setText(itemm4444);

                        ((TextView)dialogView.findViewById(R.id.itemmq10)).setText(q10m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq10)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq11)).setText(q11m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq11)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq12)).setText(q12m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq12)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq13)).setText(q13m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq13)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq15)).setText(q15m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq15)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq16)).setText(q16m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq16)).setVisibility(View.VISIBLE);

                        ((TextView)dialogView.findViewById(R.id.itemmq17)).setText(q17m4444);;
                        ((TextView)dialogView.findViewById(R.id.itemmq17)).setVisibility(View.VISIBLE);



                        // The view already holds every section text, so the dialog only needs a
                        // title and an OK button that just closes it.
                        builder.setView(dialogView);
                        builder.setTitle(R.string.detail);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    }
                });


            }
            return row;
        }
    }

    /**
     * Holds the strings of one parsed array element, one field per server key, with the q fields
     * carrying the language-chosen text. DataRetriever sets every field before the adapter reads
     * them; a field never set stays null, and the adapter's isEmpty and equalsIgnoreCase calls
     * need non-null values.
     */
    class Teacher {

        String code;
        String marche;
        String city;
        String date;
        String pays;
        String collecteur;
        String collID;

        String appro;
        String CodeOper,photo;
        /**
         * For valide and rejet a single space means unset: the adapter hides the status icon or
         * skips the cancel icon on that exact value.
         */
        String valide,idPays,rejet;
        /**
         * End date from key ch17, shown on each row.
         */
        private String date2;
        private String q2;
        private String q3;
        private String q4;
        private String q7;
        private String q10;
        private String q11;
        private String q12;
        private String q13;

        public String getIdPays() {
            return idPays;
        }

        public void setIdPays(String idPays) {
            this.idPays = idPays;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMarche() {
            return marche;
        }

        public void setMarche(String marche) {
            this.marche = marche;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPays() {
            return pays;
        }

        public void setPays(String pays) {
            this.pays = pays;
        }

        public String getCollecteur() {
            return collecteur;
        }

        public void setCollecteur(String collecteur) {
            this.collecteur = collecteur;
        }

        public String getAppro() {
            return appro;
        }

        public void setAppro(String appro) {
            this.appro = appro;
        }

        public String getCollID() {
            return collID;
        }

        public void setCollID(String collID) {
            this.collID = collID;
        }

        public String getCodeOper() {
            return CodeOper;
        }

        public void setCodeOper(String codeOper) {
            CodeOper = codeOper;
        }

        public String getValide() {
            return valide;
        }

        public void setValide(String valide) {
            this.valide = valide;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }



        public Teacher() {
        }

        public String getRejet() {
            return rejet;
        }

        public void setRejet(String rejet) {
            this.rejet = rejet;
        }

        public String getDate2() {
            return date2;
        }

        public void setDate2(String date2) {
            this.date2 = date2;
        }

        public String getQ3() {
            return q3;
        }

        public void setQ3(String q3) {
            this.q3 = q3;
        }

        public String getQ2() {
            return q2;
        }

        public void setQ2(String q2) {
            this.q2 = q2;
        }

        public String getQ4() {
            return q4;
        }

        public void setQ4(String q4) {
            this.q4 = q4;
        }

        public String getQ7() {
            return q7;
        }

        public void setQ7(String q7) {
            this.q7 = q7;
        }

        public String getQ10() {
            return q10;
        }

        public void setQ10(String q10) {
            this.q10 = q10;
        }

        public String getQ11() {
            return q11;
        }

        public void setQ11(String q11) {
            this.q11 = q11;
        }

        public String getQ12() {
            return q12;
        }

        public void setQ12(String q12) {
            this.q12 = q12;
        }

        public String getQ13() {
            return q13;
        }

        public void setQ13(String q13) {
            this.q13 = q13;
        }

        public String getQ15() {
            return q15;
        }

        public void setQ15(String q15) {
            this.q15 = q15;
        }

        public String getQ16() {
            return q16;
        }

        public void setQ16(String q16) {
            this.q16 = q16;
        }

        public String getQ17() {
            return q17;
        }

        public void setQ17(String q17) {
            this.q17 = q17;
        }

        /**
         * Declared below the accessors; Java allows field declarations anywhere in the class body,
         * so they behave like the q fields above.
         */
        private String q15;
        private String q16;
        private String q17;


    }


}
