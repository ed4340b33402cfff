/*
 * Shows a list of collection records fetched from the server and lets the user open each record's
 * details and photo in dialogs. onCreateView creates a DataRetriever, whose retrieve call fetches
 * a JSON array, turns each element into a Teacher record, filters the records by maConfig.GROUPE
 * and hands them to a ListViewAdapter set on the list view. The adapter binds each row, decodes
 * the Base64 photo and opens the dialogs on click. Three Volley POST helpers send form fields to
 * server endpoints and, when the reply's status matches, start MainActivity and finish the current
 * activity. The fragment's context field, set when the view is created, is read by all of these
 * callbacks and dialogs.
 */
package zenvotia.appenqueteedi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosting the collection list. DataRetriever, ListViewAdapter and Teacher are inner,
 * non-static classes, so they read the fragment's context field, resources, getString and isAdded
 * state directly.
 */
public  class  FichePFragment extends Fragment {


    ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
    int pos=0;
    ListAdapter adapter;

    ListView listView;
    /**
     * Set in onCreateView from the inflated view. The network callbacks, Volley listeners and
     * dialog builders all read this field, so none of them can run correctly before onCreateView
     * has set it.
     */
    Context context;


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inflates the list layout and starts a new fetch each time the view is created, so a
     * recreated view always reloads the list from the server. The fetch is asynchronous: the view
     * is returned with an empty list, and the adapter is attached later from the response
     * callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_fiche, container, false);
        // Stored before the fetch starts because the response callback and the dialogs it opens
        // build on this field.
        context = view.getContext();

       ListView listView1 = (ListView) view.findViewById(R.id.listviewCollecteP);

       new DataRetriever(context).retrieve(listView1);

     return view;
    }



 /**
  * Posts an edit of one collection record: the six arguments become form fields in getParams and
  * go to the modification endpoint. The reply must be a JSON array whose first object holds a
  * status under ch1. An empty array, an unparsable reply or a network error each end in the
  * connection-error toast. A matching status starts MainActivity and finishes the current
  * activity, and any other status leaves the screen as it is with no message.
  */
 private  void Modifier(final String collId,final String animalId,final String trancheId,final String montant,final String prixunit,final String prixkg){
    StringRequest req = new StringRequest(Request.Method.POST, maConfig.URL_FOR_MOTIFCOLL,
             new Response.Listener<String>() {

                 @Override
                 public void onResponse(String response) {
                     try {
                         JSONArray jr = new JSONArray(response);
                         // An empty array carries no status to read, so it is reported the same
                         // way as a failed connection.
                         if (jr.length() == 0){
                             Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                         }else{
                             JSONObject jb = jr.getJSONObject(0);
                             String statut = jb.getString("ch1");
                             // The test ignores case and compares against the status string
                             // written here; every other value is ignored without a message.
                             if (statut.equalsIgnoreCase("SUCESS")){
                                 // Starting MainActivity before finishing replaces the host
                                 // activity with a new main screen, so Back does not return to
                                 // this one.
                                 Intent intent = new Intent(FichePFragment.this.context, MainActivity.class);
                                 getActivity().startActivity(intent);
                                 getActivity().finish();
                             }

                         }

                     } catch (JSONException e) {
                         // A response that is not a JSON array, or a first element without "ch1",
                         // is logged and reported with the connection-error toast.
                         e.printStackTrace();
                         Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                     }
                 }
             },
             new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                     // Volley routes timeouts, network failures and non-2xx HTTP responses here,
                     // and all of them share the connection-error toast.
                     Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

                 }
             }
     ) {
         // Volley calls this while building the POST body and sends the map as URL-encoded form
         // fields. The values are the final method arguments captured by this anonymous subclass,
         // and the keys must match what the endpoint reads.
         @Override
         protected Map<String, String> getParams() {
             Map<String, String>  params = new HashMap<String, String>();
             params.put("collID", collId);
             params.put("animalID", animalId);
             params.put("trancheID", trancheId);
             params.put("montant", montant);
             params.put("prixunit", prixunit);
             params.put("prixkg", prixkg);

             return params;
         }
     };
     // The maximum retry count is 0, so Volley does not resend the POST after the timeout in
     // maConfig.MY_SOCKET_TIMEOUT_MS. The timeout goes straight to the error listener instead.
     req.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS,
             0,
             DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
     // Nothing is sent until the request is added to the shared queue here under its tag.
     AppSingleton.getInstance(context).addToRequestQueue(req, "modifier");

 }

    /**
     * Posts a validation for one collection: the operator code, collection id, a type and a
     * comment go as form fields to the validation endpoint. A SUCCESS status in ch1 of the first
     * array element, compared without regard to case, starts MainActivity and finishes the current
     * activity. An empty array or a network error shows the connection-error toast. A reply that
     * is not valid JSON is only logged, with no message to the user.
     */
    private  void Envoyer(final String codoper,final String idColl,final String type,final String comment){
        StringRequest req = new StringRequest(Request.Method.POST, maConfig.URL_FOR_VALIDE,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jr = new JSONArray(response);
                            if (jr.length() == 0){
                                Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                            }else{
                                JSONObject jb = jr.getJSONObject(0);
                                String statut = jb.getString("ch1");
                                if (statut.equalsIgnoreCase("SUCCESS")){
                                    Intent intent = new Intent(FichePFragment.this.context, MainActivity.class);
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
                        Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("codeoper", codoper);
                params.put("idcoll", idColl);
                params.put("type", type);
                params.put("commentaire", comment);

                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the same tag string as Modifier's requests.
        AppSingleton.getInstance(context).addToRequestQueue(req, "modifier");

    }

    /**
     * Posts one collection id with the fixed type B to the collection endpoint. The reply is
     * handled as in Envoyer: SUCCESS starts MainActivity, an empty array or a network error shows
     * the toast, and malformed JSON is only logged.
     */
    private  void Supprimer(final String idColl){


        StringRequest req = new StringRequest(Request.Method.POST, maConfig.URL_FOR_COLLECTE,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jr = new JSONArray(response);
                            if (jr.length() == 0){
                                Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                            }else{
                                JSONObject jb = jr.getJSONObject(0);
                                String statut = jb.getString("ch1");
                                if (statut.equalsIgnoreCase("SUCCESS")){
                                    Intent intent = new Intent(FichePFragment.this.context, MainActivity.class);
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
                        Toast.makeText(FichePFragment.this.context, R.string.errorofconnection, Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("collId", idColl);
                params.put("type", "B");

                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(maConfig.MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppSingleton.getInstance(context).addToRequestQueue(req, "supprimer");

    }




    /**
     * Fetches the collection list and fills a ListView with it. It keeps the Context it was built
     * with for the adapter. Each retrieve call builds its own record list and replaces the adapter
     * on the target, so the class can be reused for a reload.
     */
    public class DataRetriever {

        /**
         * Read once when the retriever is built; retrieve sends a GET to this URL with no
         * parameters.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_FOR_COLLECTEP;
        private final Context c;
        /**
         * Replaced by each successful parse, so it holds the adapter last attached to a target
         * list.
         */
        private ListViewAdapter adapter;

        public DataRetriever(Context c){
            this.c=c;
        }



        /**
         * Starts an asynchronous GET and returns at once, and all the work happens in the
         * callbacks. On a parsed reply the records are built, filtered by maConfig.GROUPE and
         * attached to target through a new ListViewAdapter. On a parse error or a network error, a
         * dialog reports that there are no collections and the list keeps its current adapter.
         */
        public void retrieve(final ListView target ){

            // Created for each call and captured by the callback, so two overlapping calls never
            // fill the same list.
            final ArrayList<Teacher> teachers = new ArrayList<>();
            AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;

                            // These locals are reused for every element and overwritten before
                            // each record is built, so their empty starting values never reach a
                            // record.
                            String code="";
                            String marche="";
                            String city="";
                            String date="";
                            String pays="";
                            String  collecteur="";
                            String  animal="";
                            String  prix="";
                            String  poids="";
                            String  appro="";
                            String  collID="";
                            String  animID="";
                            String  CodeOper="";
                            String  trancheID="";
                            String  valide="";
                            String  age="";
                            String photo="";
                            String rejet="";
                            String idPays="";
                            // Every key is read with getString, which throws JSONException when a
                            // key is missing. A single incomplete element therefore stops the
                            // whole parse: the records built so far are dropped, and the catch
                            // block shows its dialog without setting an adapter.
                            try{

                                // All three branches parse the elements the same way and differ
                                // only in filtering. SUT, and any group other than ADM, keep every
                                // element in reply order, while ADM keeps only elements whose ch24
                                // matches maConfig.NAT.
                                if (maConfig.GROUPE.equalsIgnoreCase("SUT") ) {
                                    for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject_i = response.getJSONObject(i);

                                            // Key-to-field map used by every branch: ch1 code, ch2
                                            // city, ch3 date, ch4 marche, ch5 prix, ch6
                                            // collecteur, ch7 animal, ch8 pays, ch9 poids, ch10
                                            // CodeOper, ch11 collID, ch12 animID, ch15 appro, ch19
                                            // valide, ch20 age, ch21 trancheID, ch24 idPays, ch27
                                            // photo, ch30 rejet.
                                            code = jsonObject_i.getString("ch1");
                                            marche = jsonObject_i.getString("ch4");
                                            city = jsonObject_i.getString("ch2");
                                            date = jsonObject_i.getString("ch3");
                                            pays = jsonObject_i.getString("ch8");
                                            prix = jsonObject_i.getString("ch5");
                                            collecteur = jsonObject_i.getString("ch6");
                                            poids = jsonObject_i.getString("ch9");
                                            CodeOper = jsonObject_i.getString("ch10");
                                            animal = jsonObject_i.getString("ch7");
                                            appro = jsonObject_i.getString("ch15");
                                            collID = jsonObject_i.getString("ch11");
                                            animID = jsonObject_i.getString("ch12");
                                            trancheID = jsonObject_i.getString("ch21");
                                            valide = jsonObject_i.getString("ch19");
                                            age = jsonObject_i.getString("ch20");
                                            // Kept as received; the adapter treats a non-empty
                                            // value as Base64 image data.
                                            photo = jsonObject_i.getString("ch27");
                                            idPays = jsonObject_i.getString("ch24");
                                            rejet = jsonObject_i.getString("ch30");

                                            // A new record for each element, because the list
                                            // holds references and one shared object would make
                                            // every row show the last element.
                                            Teacher teacher = new Teacher();

                                        teacher.setCode(code);
                                        teacher.setMarche(marche);
                                        teacher.setCity(city);
                                        teacher.setDate(date);
                                        teacher.setPays(pays);
                                        teacher.setPrix(prix);
                                        teacher.setCollecteur(collecteur);
                                        teacher.setPoids(poids);
                                        teacher.setCodeOper(CodeOper);
                                        teacher.setAnimal(animal);
                                        teacher.setAppro(appro);
                                        teacher.setCollID(collID);
                                        teacher.setAnimID(animID);
                                        teacher.setTrancheID(trancheID);
                                        // Fields with no key in the reply get fixed values: an
                                        // empty releve id and 0 for both coordinates.
                                        teacher.setReleveID("");
                                        teacher.setValide(valide);
                                        teacher.setAge(age);
                                        teacher.setLatLnx("0");
                                        teacher.setLatLny("0");
                                        teacher.setPhoto(photo);
                                        teacher.setIdPays(idPays);
                                        teacher.setRejet(rejet);


                                        teachers.add(teacher);
                                    }
                                }else
                                if (maConfig.GROUPE.equalsIgnoreCase("ADM") ) {
                                    // Parses every element but adds only the matching ones. For
                                    // example, with NAT set to x and ch24 values X, y and x across
                                    // three elements, the case-insensitive test keeps the first
                                    // and third, so the list shows two rows.
                                    for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject_i = response.getJSONObject(i);

                                            code = jsonObject_i.getString("ch1");
                                            marche = jsonObject_i.getString("ch4");
                                            city = jsonObject_i.getString("ch2");
                                            date = jsonObject_i.getString("ch3");
                                            pays = jsonObject_i.getString("ch8");
                                            prix = jsonObject_i.getString("ch5");
                                            collecteur = jsonObject_i.getString("ch6");
                                            poids = jsonObject_i.getString("ch9");
                                            CodeOper = jsonObject_i.getString("ch10");
                                            animal = jsonObject_i.getString("ch7");
                                            appro = jsonObject_i.getString("ch15");
                                            collID = jsonObject_i.getString("ch11");
                                            animID = jsonObject_i.getString("ch12");
                                            trancheID = jsonObject_i.getString("ch21");
                                            valide = jsonObject_i.getString("ch19");
                                            age = jsonObject_i.getString("ch20");
                                            photo = jsonObject_i.getString("ch27");
                                            idPays = jsonObject_i.getString("ch24");
                                            rejet = jsonObject_i.getString("ch30");

                                            Teacher teacher = new Teacher();

                                            teacher.setCode(code);
                                            teacher.setMarche(marche);
                                            teacher.setCity(city);
                                            teacher.setDate(date);
                                            teacher.setPays(pays);
                                            teacher.setPrix(prix);
                                            teacher.setCollecteur(collecteur);
                                            teacher.setPoids(poids);
                                            teacher.setCodeOper(CodeOper);
                                            teacher.setAnimal(animal);
                                            teacher.setAppro(appro);
                                            teacher.setCollID(collID);
                                            teacher.setAnimID(animID);
                                            teacher.setTrancheID(trancheID);
                                            teacher.setReleveID("");
                                            teacher.setValide(valide);
                                            teacher.setAge(age);
                                            teacher.setLatLnx("0");
                                            teacher.setLatLny("0");
                                            teacher.setPhoto(photo);
                                            teacher.setIdPays(idPays);
                                            teacher.setRejet(rejet);

                                            // only the collections of the configured country
                                            if (maConfig.NAT.equalsIgnoreCase(idPays)){
                                                teachers.add(teacher);
                                            }
                                    }
                                }else{
                                    // Any other group value, including one not listed here, ends
                                    // up in this branch and keeps every element, like SUT.
                                    for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject_i = response.getJSONObject(i);

                                            code = jsonObject_i.getString("ch1");
                                            marche = jsonObject_i.getString("ch4");
                                            city = jsonObject_i.getString("ch2");
                                            date = jsonObject_i.getString("ch3");
                                            pays = jsonObject_i.getString("ch8");
                                            prix = jsonObject_i.getString("ch5");
                                            collecteur = jsonObject_i.getString("ch6");
                                            poids = jsonObject_i.getString("ch9");
                                            CodeOper = jsonObject_i.getString("ch10");
                                            animal = jsonObject_i.getString("ch7");
                                            appro = jsonObject_i.getString("ch15");
                                            collID = jsonObject_i.getString("ch11");
                                            animID = jsonObject_i.getString("ch12");
                                            trancheID = jsonObject_i.getString("ch21");
                                            valide = jsonObject_i.getString("ch19");
                                            age = jsonObject_i.getString("ch20");
                                            photo = jsonObject_i.getString("ch27");
                                            idPays = jsonObject_i.getString("ch24");
                                            rejet = jsonObject_i.getString("ch30");

                                            Teacher teacher = new Teacher();

                                            teacher.setCode(code);
                                            teacher.setMarche(marche);
                                            teacher.setCity(city);
                                            teacher.setDate(date);
                                            teacher.setPays(pays);
                                            teacher.setPrix(prix);
                                            teacher.setCollecteur(collecteur);
                                            teacher.setPoids(poids);
                                            teacher.setCodeOper(CodeOper);
                                            teacher.setAnimal(animal);
                                            teacher.setAppro(appro);
                                            teacher.setCollID(collID);
                                            teacher.setAnimID(animID);
                                            teacher.setTrancheID(trancheID);
                                            teacher.setReleveID("");
                                            teacher.setValide(valide);
                                            teacher.setAge(age);
                                            teacher.setLatLnx("0");
                                            teacher.setLatLny("0");
                                            teacher.setPhoto(photo);
                                            teacher.setIdPays(idPays);
                                            teacher.setRejet(rejet);
                                            teachers.add(teacher);
                                    }

                                }

                            // An empty result shows the notice but still attaches an adapter
                            // below. An empty reply, or an ADM filter that matches nothing,
                            // therefore clears any rows shown before.
                            if (teachers.isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(R.string.info);
                                builder.setMessage(R.string.pas_de_coll);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Do nothing but close the dialog
                                    }
                                });

                                AlertDialog alert = builder.show();
                                alert.setIcon(R.drawable.ic_warning_black_24dp);
                            }

                            // Built on the list from this call; the adapter stores a reference to
                            // that same list object rather than a copy.
                            adapter = new ListViewAdapter(c, teachers);
                            target.setAdapter(adapter);

                            }catch (JSONException e){

                                // Same notice as the empty case, but no adapter is set here, so
                                // rows from an earlier retrieve stay on screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(R.string.info);
                                builder.setMessage(R.string.pas_de_coll);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Do nothing but close the dialog
                                    }
                                });

                                AlertDialog alert = builder.show();
                                alert.setIcon(R.drawable.ic_warning_black_24dp);


                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            if (!isAdded()) return;
                            error.printStackTrace();

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            builder.setTitle(R.string.info);
                            builder.setMessage(R.string.pas_de_coll);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing but close the dialog
                                }
                            });

                            AlertDialog alert = builder.show();
                            alert.setIcon(R.drawable.ic_warning_black_24dp);

                        }
                    });
        }

    }



    /**
     * Adapter over the parsed records. The position serves as the id, getItem returns the record,
     * and getView binds one row. The ListView recycles rows, so getView sets each view state it
     * touches on every call, including both the visible and gone paths, so that a reused row does
     * not show the previous record's icon or photo.
     */
    public class ListViewAdapter extends BaseAdapter{

        Context c;
        ArrayList<Teacher> teachers;

        public  ListViewAdapter(Context c, ArrayList<Teacher> teachers){
            this.c=c;
            this.teachers=teachers;
        }

        @Override
        public int getCount(){
            return teachers.size();
        }

        @Override
        public  Object getItem(int i){
            return teachers.get(i);
        }

        @Override
        public long getItemId(int i){
            // The position doubles as the id, so ids are not stable once a new adapter replaces
            // this one.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup){


            View row= view;

            // Inflates only when the ListView offers no recycled row; otherwise the old row is
            // rebound in place.
            if(row==null){

                LayoutInflater inflater= (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row= inflater.inflate(R.layout.row_model, viewGroup,false);
            }

            final LinearLayout ldate = (LinearLayout) row.findViewById(R.id.lineardate);
            ldate.setVisibility(View.VISIBLE);


            TextView nameTextView=(TextView) row.findViewById(R.id.nameTextView);
            // getResources and getString come from the fragment, so binding a row needs the
            // fragment attached to its activity.
            nameTextView.setTextColor(getResources().getColor(R.color.IndianRed));


            TextView descriptionTextView=(TextView) row.findViewById(R.id.descriptionTextView);
            TextView descriptionTextView1=(TextView) row.findViewById(R.id.descriptionTextView1);
            TextView descriptionTextView2=(TextView) row.findViewById(R.id.descriptionTextView2);
            TextView descriptionTextView3=(TextView) row.findViewById(R.id.descriptionTextView3);

            ImageView imageView= (ImageView) row.findViewById(R.id.teacherImageView);
            ImageView imageView2= (ImageView) row.findViewById(R.id.teacherImageView2);

            TextView tv1= (TextView) row.findViewById(R.id.text1coll);
            TextView tv2= (TextView) row.findViewById(R.id.text2coll);
            TextView tv3= (TextView) row.findViewById(R.id.text3coll);
            TextView tv4= (TextView) row.findViewById(R.id.text4coll);
            TextView tv5= (TextView) row.findViewById(R.id.text5coll);

            // The cast is needed because getItem returns Object. The variable is final so that
            // both click listeners below read the record bound in this call.
            final Teacher teacher = (Teacher) this.getItem(i);

            nameTextView.setText(teacher.getPays());
            descriptionTextView.setText(teacher.getMarche());
            descriptionTextView1.setText(teacher.getAnimal());
            descriptionTextView2.setText(teacher.getCollecteur());
            descriptionTextView3.setText(teacher.getDate());

            // Labels are read from string resources on each bind: pays, poisson and enquetteur get
            // " : " appended here, while march and date_coll_ are used as they are.
            tv1.setText(getString(R.string.pays)+" : ");
            tv2.setText(getString(R.string.march));
            tv3.setText(getString(R.string.poisson)+" : ");
            tv4.setText(getString(R.string.enquetteur)+" : ");
            tv5.setText(getString(R.string.date_coll_));

            // Status icon: a single space in valide means not validated and gets the empty icon,
            // and any other value, even an empty string, gets the done icon. A rejet other than a
            // single space then replaces either icon with the cancel icon. For example, valide X
            // with rejet set to a space shows done, and valide X with rejet Y shows cancel.
            if (teacher.getValide().equalsIgnoreCase(" ")){
                imageView.setImageResource(R.drawable.iconempty3);
            }else{
                imageView.setImageResource(R.drawable.ic_done_black_24dp);
            }

            if (!teacher.getRejet().equalsIgnoreCase(" ")){
                imageView.setImageResource(R.drawable.ic_cancel_black_24dp);
            }

            // A non-empty photo is decoded from Base64 on every bind. If the bytes are not an
            // image, decodeByteArray returns null and the view stays visible but blank. An empty
            // photo hides the view so that it takes no space in the row.
            if(!teacher.getPhoto().isEmpty() && teacher.getPhoto().length()>0){
                byte[] decodedString = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imageView2.setImageBitmap(decodedByte);
                imageView2.setVisibility(View.VISIBLE);

            }else{
                imageView2.setVisibility(View.GONE);
            }
            // Set on every bind, replacing the listener left from the row's previous record. A
            // view that is gone receives no clicks, so this only fires for records with a photo.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the photo again into a separate dialog, which is built and shown
                    // only when the photo is non-empty.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent because the dialog provides the container once
                    // setView is called.
                    View view = inflater.inflate(R.layout.alerte_dialog_images, null);


                    ImageView imgdetail= (ImageView) view.findViewById(R.id.imgdetail);

                    if(!teacher.getPhoto().isEmpty() && teacher.getPhoto().length()>0){
                        byte[] decodedString = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imgdetail.setImageBitmap(decodedByte);


                        builder.setView(view);
                        builder.setTitle("");


                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing but close the dialog
                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            });

            // A row click opens the record's details. Each text is a label from resources followed
            // by the raw server value, built at click time from the record captured at bind time.
            // The three amounts get a fixed ",00 GMD " suffix, so prix 1500 is shown as the
            // montant label, " : " and "1500,00 GMD ".
            row.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    String strcode=getString(R.string.code_)+teacher.getCode();
                    String strmarche=getString(R.string.march)+teacher.getMarche();
                    String strcity=getString(R.string.localisation_)+teacher.getCity();
                    String strdate=getString(R.string.date_coll_)+teacher.getDate();
                    String strpays=getString(R.string.pays)+" : "+teacher.getPays();
                    String strcollecteur=getString(R.string.enquetteur_)+teacher.getCollecteur();
                    String strprix=getString(R.string.montant)+" : "+teacher.getPrix()+",00 GMD ";
                    // As parsed in retrieve, the prx_unt label is filled from poids (ch9) and the
                    // prixkg label from trancheID (ch21).
                    String strpoids=getString(R.string.prx_unt)+" : "+teacher.getPoids()+",00 GMD ";
                    String stranimal=getString(R.string.poisson)+" : "+teacher.getAnimal();
                    String strprixKg=getString(R.string.prixkg)+" : "+teacher.getTrancheID()+",00 GMD ";




                    // Detail dialog: the ten text views of its layout are filled further down from
                    // the strings built above.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                     LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   View view = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                    final TextView itemm11=(TextView) view.findViewById(R.id.itemm11);
                    final TextView itemm22=(TextView) view.findViewById(R.id.itemm22);
                    final TextView itemm33=(TextView) view.findViewById(R.id.itemm33);
                    final TextView itemm44=(TextView) view.findViewById(R.id.itemm44);

                    final TextView itemm111=(TextView) view.findViewById(R.id.itemm111);
                    final TextView itemm222=(TextView) view.findViewById(R.id.itemm222);
                    final TextView itemm333=(TextView) view.findViewById(R.id.itemm333);
                    final TextView itemm444=(TextView) view.findViewById(R.id.itemm444);
                    final TextView itemm555=(TextView) view.findViewById(R.id.itemm555);

                    final TextView itemm55d=(TextView) view.findViewById(R.id.itemm55d);

                       AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

                        View viewtv = inflater.inflate(R.layout.alert_dialog_commentaireval, null);
                        final EditText tvcomment = (EditText) viewtv.findViewById(R.id.comment);



                    if(!maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())) {
                        maConfig.GROUPE.equalsIgnoreCase("SUT");
                    }

                    if((teacher.getValide().equalsIgnoreCase(" ")) && ( maConfig.GROUPE.equalsIgnoreCase("SUT") || maConfig.GROUPE.equalsIgnoreCase("PFOC") )){
                        teacher.getRejet().equalsIgnoreCase(" ");
                    }

                    if (!teacher.getValide().equalsIgnoreCase(" ")) {
                        teacher.getValide().isEmpty();
                    }

                    if (!teacher.getRejet().equalsIgnoreCase(" ")) {
                        teacher.getRejet().isEmpty();
                    }



                    itemm11.setText(strcode);
                    itemm22.setText(strmarche);
                    itemm33.setText(strcity);
                    itemm44.setText(strdate);

                    itemm111.setText(strpays);
                    itemm222.setText(strcollecteur);
                    itemm333.setText(strprix);
                    itemm444.setText(stranimal);
                    itemm555.setText(strpoids);

                    itemm55d.setText(strprixKg);

                    // Second dialog, built from its own layout, which repeats the market and fish
                    // of the same record.
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view2 = inflater2.inflate(R.layout.alert_dialog_modif_layout, null);

                    final TextView itemtvmodif1=(TextView)view2.findViewById(R.id.itemtvmodif1);
                    final TextView itemtvmodif2=(TextView)view2.findViewById(R.id.itemtvmodif2);



                    itemtvmodif1.setText(getString(R.string.march)+teacher.getMarche());
                    itemtvmodif2.setText(getString(R.string.poisson)+" : "+teacher.getAnimal());
                    builder2.setView(view2);


                        builder.setView(view);
                        builder.setTitle(R.string.detail);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing but close the dialog
                            }
                        });


                    // Both dialogs open from the same click, first the detail dialog and then the
                    // modification dialog, and each one is dismissed separately.
                    AlertDialog alert = builder.create();
                    alert.show();

                    AlertDialog alerteditcoll = builder2.create();
                    alerteditcoll.show();

                }

            });


         // The same row object is returned whether it was inflated or recycled, now bound to
         // position i.
         return row;
        }
    }

    /**
     * Mutable holder for one collection record as parsed from the server. Every field is a String
     * kept as received, and retrieve sets each field through its setter before deciding whether to
     * add the record.
     */
    class Teacher{
        String code;
        String marche;
        String city;
        String date;
        String pays;
        String collecteur;
        String prix;
        String animal;
        String poids;
        String appro;
        String collID;
        String animID;
        String CodeOper;
        String trancheID;
        String releveID;
        /**
         * A single space here means not validated for the adapter's icon logic.
         */
        String valide;
        String age;
        String latLnx;
        String latLny;
        /**
         * Base64 image text, decoded by the adapter only when non-empty.
         */
        String photo;
        /**
         * Uses the same single-space convention as valide: any other value makes the adapter show
         * the cancel icon.
         */
        String rejet;

        public String getIdPays() {
            return idPays;
        }

        public void setIdPays(String idPays) {
            this.idPays = idPays;
        }

        /**
         * Compared with maConfig.NAT, ignoring case, when the group is ADM.
         */
        String idPays;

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

        public String getPrix() {
            return prix;
        }

        public void setPrix(String prix) {
            this.prix = prix;
        }

        public String getAnimal() {
            return animal;
        }

        public void setAnimal(String animal) {
            this.animal = animal;
        }

        public String getPoids() {
            return poids;
        }

        public void setPoids(String poids) {
            this.poids = poids;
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

        public String getAnimID() {
            return animID;
        }

        public void setAnimID(String animID) {
            this.animID = animID;
        }

        public String getCodeOper() {
            return CodeOper;
        }

        /**
         * The field name is capitalised and the parameter is not, so the assignment needs no this.
         */
        public void setCodeOper(String codeOper) {
            CodeOper = codeOper;
        }

        public String getTrancheID() {
            return trancheID;
        }

        public void setTrancheID(String trancheID) {
            this.trancheID = trancheID;
        }

        public String getReleveID() {
            return releveID;
        }

        public void setReleveID(String releveID) {
            this.releveID = releveID;
        }

        public String getValide() {
            return valide;
        }

        public void setValide(String valide) {
            this.valide = valide;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getLatLnx() {
            return latLnx;
        }

        public void setLatLnx(String latLnx) {
            this.latLnx = latLnx;
        }

        public String getLatLny() {
            return latLny;
        }

        public void setLatLny(String latLny) {
            this.latLny = latLny;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Fields start as null. getView calls methods on valide, rejet and photo, so a record must
         * have those set, as retrieve does, before an adapter shows it.
         */
        public Teacher() {

        }

        public String getRejet() {
            return rejet;
        }

        public void setRejet(String rejet) {
            this.rejet = rejet;
        }

    }
}
