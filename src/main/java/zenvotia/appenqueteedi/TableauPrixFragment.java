/*
 * Fetches a JSON array of price-collection records from a configured URL and shows them in a list,
 * with a detail dialog and a photo dialog for each row. onCreateView inflates the layout, stores
 * the view's context in the shared context field, and hands the ListView to a DataRetriever. The
 * DataRetriever's asynchronous callback reads each JSON object's "chN"/"valN" keys into a Teacher,
 * keeps rows whose "ch30" value is empty or a single space, and binds them through
 * ListViewAdapter. Empty results, parse failures and network errors all show the same information
 * dialog. BackTask is a second path: it reads a POST response into a string and builds a
 * SimpleAdapter from HashMaps keyed by column names.
 */
package zenvotia.appenqueteedi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TableauPrixFragment extends Fragment {
    /**
     * Target of the SimpleAdapter that BackTask.onPostExecute builds; the DataRetriever path is
     * given its ListView as a parameter instead.
     */
    ListView listView;
    /**
     * Holds the SimpleAdapter built by BackTask; DataRetriever keeps its own separate adapter
     * field for the Teacher rows.
     */
    ListAdapter adapter;
    /**
     * Rows gathered by BackTask, one HashMap per JSON object. Nothing in this file clears it, so
     * each run of BackTask appends to the rows already held.
     */
    ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
    /**
     * Set in onCreateView from the inflated view. Every dialog in this file is built on it,
     * including those in network callbacks and row click handlers, so onCreateView must run before
     * any of them.
     */
    Context context;
    int pos = 0;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so any setup
     * has to happen in lifecycle methods rather than here.
     */
    public TableauPrixFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Returns the inflated view at once; the list stays empty until the network callback in
     * DataRetriever.retrieve fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collecte_jr, container, false);

        ListView listView;
        DataRetriever dataRetriever;

        // Must be assigned before retrieve is called, because the response callbacks use this
        // field to build their dialogs.
        context = view.getContext();

        listView = (ListView) view.findViewById(R.id.listviewCollecteday);
        // The retriever receives the same context and uses it only to inflate rows through
        // ListViewAdapter; its dialogs use the fragment's context field.
        dataRetriever = new DataRetriever(context);

        // Starts an asynchronous GET and returns immediately; the rows appear later when the
        // request completes.
        dataRetriever.retrieve(listView);

        return view;
    }


    /**
     * Reads the body of the URL passed as params[0] on a background thread, then parses it on the
     * main thread into one map per record for a SimpleAdapter.
     */
    private class BackTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Sends a POST with a 2000 ms connect timeout and concatenates every line of the body. Any
         * exception is printed and whatever was read so far is returned; if the failure happens
         * before any reading, the result is the empty string.
         */
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                URL httpUrl = new URL(params[0]);
                    /* Création de la requête */
                HttpURLConnection urlConnection = (HttpURLConnection) httpUrl.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept-Charset","UTF-8");
                // Bounds only the connection phase to 2000 ms; reading relies on the connection's
                // default read timeout.
                urlConnection.setConnectTimeout(2000);
                urlConnection.connect();
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                String line;
                // readLine drops line terminators, so a body split over several lines is joined
                // into one string. JSON allows this because newlines between tokens are only
                // whitespace.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns "" when nothing was read. onPostExecute then fails to parse it, catches the
            // JSONException and shows the no-collection dialog.
            return sb.toString();
        }


        /**
         * Runs on the main thread. A JSONException from any object ends the loop, but rows already
         * added stay in listItems and are still shown below.
         */
        protected void onPostExecute(String result) {
            try {
                JSONArray jArray = new JSONArray(result );
                // Extract data from json and store into ArrayList as class objects
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    String code =  json_data.getString("ch1");
                    String marche =  json_data.getString("ch4");
                    String city =  json_data.getString("ch2");
                    String date =  json_data.getString("ch3");
                    String pays =  json_data.getString("ch8");
                    String prix =  json_data.getString("ch5");
                    String collecteur =  json_data.getString("ch6");
                    String poids = json_data.getString("ch9");
                    String codeOper = json_data.getString("ch10");

                    String animal;
                    // Récupération de la langue actuelle
                    String lang = Locale.getDefault().getLanguage();
                    if(lang.equalsIgnoreCase("fr")) {
                        animal = json_data.getString("ch7");
                    }else {
                        animal = json_data.getString("ch21");
                    }
                    String appro = json_data.getString("ch15");
                    String collId = json_data.getString("ch11");
                    String animId = json_data.getString("ch12");
                    String trancheId = json_data.getString("ch13");
                    String releveId = json_data.getString("ch14");
                    String valide = json_data.getString("ch19");
                    String age = json_data.getString("ch20");
                    String latLnx = json_data.getString("val1");
                    String latLny = json_data.getString("val2");

                    // Create a HashMap to store column names and their corresponding values
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("code", code);
                    map.put("marche", marche);
                    map.put("city", city);
                    map.put("date", date);
                    map.put("pays", pays);
                    map.put("collecteur", collecteur);
                    map.put("prix", prix);
                    map.put("animal", animal);
                    map.put("poids", poids);
                    map.put("appro", appro);
                    map.put("collID", collId);
                    map.put("animID", animId);
                    map.put("CodeOper", codeOper);
                    map.put("trancheID", trancheId);
                    map.put("releveID", releveId);
                    map.put("valide", valide);
                    map.put("age", age);
                    map.put("latLnx", latLnx);
                    map.put("latLny", latLny);
                    // Add the HashMap to the ArrayList
                    listItems.add(map);
                }

            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
            }


            // Checked after the catch block, so a partial parse still shows the rows gathered
            // before the failing object.
            if (!listItems.isEmpty()) {
                // The from keys and to view ids pair by index: pays goes to refD, marche to
                // meanTransD, animal to typeD and collecteur to loading_ptD.
                adapter = new SimpleAdapter(context,
                        listItems, R.layout.item_collecte_day,
                        new String[] {"pays", "marche", "animal", "collecteur"},
                        new int[] {R.id.refD, R.id.meanTransD, R.id.typeD, R.id.loading_ptD });
                listView.setAdapter(adapter);
            }  else {
                // Shown when no row was parsed at all, whether the body was empty, was not JSON,
                // or its first object lacked a key.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.info);
                builder.setMessage(R.string.pas_de_coll);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog

                    }

                });

                // show() both displays the dialog and returns it; the icon is set on the returned
                // dialog after it is on screen.
                AlertDialog alert = builder.show();
                alert.setIcon(R.drawable.ic_warning_black_24dp);
            }
        }
    }


    /**
     * Loads the records with AndroidNetworking and turns them into Teacher rows for a
     * ListViewAdapter. Each call to retrieve sends a new request and replaces the list's adapter
     * on success.
     */
    public class DataRetriever {
        /**
         * Passed to each new ListViewAdapter, which uses it to inflate row_model.
         */
        private final Context c;
        /**
         * Replaced with a fresh ListViewAdapter on every successful response.
         */
        private ListViewAdapter adapter;
        /**
         * URL taken from the maConfig constant when the retriever is built; the request below
         * sends no parameters.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_FOR_COLLECTE_DAY;

        public DataRetriever(Context c) {
            this.c = c;
        }

        /**
         * The rows list is created for each call and filled inside onResponse. Both callbacks
         * check isAdded before building any UI, because the fragment's context and resources are
         * needed.
         */
        public void retrieve(final ListView listView) {

            // Declared final so the anonymous listener can capture it; it is filled only inside
            // onResponse.
            final ArrayList<Teacher> teachers = new ArrayList<>();

            AndroidNetworking.get(PHP_MYSQL_SITE_URL)

                    .setPriority(Priority.MEDIUM)
                    .build()



                        .getAsJSONArray(new JSONArrayRequestListener() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // The user may have left the screen before the answer: no dialog then.
                                if (!isAdded()) return;
                                try {

                                    //loop through the server response


                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject jsonObject = response.getJSONObject(i);
                                        //Create teacher
                                        String code =  jsonObject.getString("ch1");
                                        String marche =  jsonObject.getString("ch4");
                                        String city =  jsonObject.getString("ch2");
                                        String date =  jsonObject.getString("ch3");
                                        String pays =  jsonObject.getString("ch8");
                                        String prix =  jsonObject.getString("ch5");
                                        String collecteur =  jsonObject.getString("ch6");
                                        String poids = jsonObject.getString("ch9");
                                        // A weight of "-1", with or without surrounding spaces
                                        // such as " -1 ", becomes the empty string. The detail
                                        // dialog then shows a blank weight line for it.
                                        if (poids.trim().equalsIgnoreCase("-1")) {
                                            poids = "";
                                        }
                                        String codeOper = jsonObject.getString("ch10");

                                        String animal;
                                        // Récupération de la langue actuelle
                                        String lang = Locale.getDefault().getLanguage();
                                        if(lang.equalsIgnoreCase("fr")) {
                                            animal = jsonObject.getString("ch7");
                                        }else {
                                            animal = jsonObject.getString("ch21");
                                        }
                                        String appro = jsonObject.getString("ch15");
                                        String collId = jsonObject.getString("ch11");
                                        String animId = jsonObject.getString("ch12");
                                        String trancheId = jsonObject.getString("ch13");
                                        String releveId = jsonObject.getString("ch14");
                                        String valide = jsonObject.getString("ch19");
                                        String age = jsonObject.getString("ch20");
                                        String latLnx = jsonObject.getString("val1");
                                        String latLny = jsonObject.getString("val2");
                                        // A Base64 image string that ListViewAdapter decodes for
                                        // the row thumbnail and the enlarged dialog; an empty
                                        // value means no photo.
                                        String photo = jsonObject.getString("ch27");
                                        // Read before the filter below, which decides from this
                                        // value whether the row is kept.
                                        String rejet = jsonObject.getString("ch30");



                                        Teacher teacher = new Teacher();
                                        teacher.setCode(code);
                                        teacher.setMarche(marche);
                                        teacher.setCity(city);
                                        teacher.setDate(date);
                                        teacher.setRejet(rejet);
                                        teacher.setPays(pays);
                                        teacher.setPrix(prix);
                                        teacher.setCollecteur(collecteur);
                                        teacher.setPoids(poids);
                                        teacher.setCodeOper(codeOper);
                                        teacher.setAnimal(animal);
                                        teacher.setAppro(appro);
                                        teacher.setCollID(collId);
                                        teacher.setAnimID(animId);
                                        teacher.setTrancheID(trancheId);
                                        teacher.setReleveID(releveId);
                                        teacher.setValide(valide);
                                        teacher.setAge(age);
                                        teacher.setLatLnx(latLnx);
                                        teacher.setLatLny(latLny);
                                        teacher.setPhoto(photo);

                                        // keep only the entries that were not rejected
                                        if((rejet.equalsIgnoreCase(" ") || rejet.isEmpty()))
                                        {
                                            teachers.add(teacher);
                                        }

                                    }




                                    // Runs when the response was empty or every row was filtered
                                    // out. The adapter is still replaced below with the empty
                                    // list, so any earlier rows disappear from the view.
                                    if (teachers.isEmpty()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle(R.string.info);
                                        builder.setMessage(R.string.pas_de_coll);

                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing but close the dialog

                                            }

                                        });

                                        AlertDialog alert = builder.show();
                                        alert.setIcon(R.drawable.ic_warning_black_24dp);
                                    }
                                    //add to the adapter
                                    adapter = new ListViewAdapter(c, teachers);

                                    //set the adapter
                                    listView.setAdapter(adapter);
                                } catch (JSONException je) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(R.string.info);
                                    builder.setMessage(R.string.pas_de_coll);

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Do nothing but close the dialog

                                        }

                                    });

                                    AlertDialog alert = builder.show();
                                    alert.setIcon(R.drawable.ic_warning_black_24dp);
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // Same guard as in onResponse: no dialog is built once the
                                // fragment is detached.
                                if (!isAdded()) return;
                                anError.printStackTrace();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(R.string.info);
                                builder.setMessage(R.string.pas_de_coll);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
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



    //class to for the model
    class Teacher{
        /**
         * Every field keeps the raw string from the server. Prices, weights, coordinates and flags
         * are never parsed here, so comparisons elsewhere are text comparisons.
         */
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
         * A single space means not validated, and getView draws the empty icon for it; any other
         * value, including "", draws the check icon.
         */
        String valide;
        String age;
        String latLnx;
        String latLny;
        /**
         * A Base64-encoded image, or "" when the record has no photo.
         */
        String photo;
        /**
         * For rows that reach the adapter this is always "" or a single space, because retrieve
         * drops every other value.
         */
        String rejet;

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
         * The field name starts with a capital letter and differs from the parameter, so the
         * assignment needs no "this".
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

        public String getRejet() {
            return rejet;
        }

        public void setRejet(String rejet) {
            this.rejet = rejet;
        }
    }

    /**
     * Binds Teacher rows to row_model views. It keeps the list reference it is given, so the list
     * must not be changed without refreshing the ListView.
     */
    public class ListViewAdapter extends BaseAdapter{

        Context c;
        ArrayList<Teacher> teachers;

        public ListViewAdapter(Context c, ArrayList<Teacher> teachers) {
            this.c = c;
            this.teachers = teachers;
        }

        @Override
        public int getCount() {
            return teachers.size();
        }

        @Override
        public Object getItem(int position) {
            return teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position is used as its id, so ids are only stable while the list is
            // unchanged.
            return position;
        }

        /**
         * Rows are recycled, so every text, image and listener is set again on each call. The
         * listeners capture the Teacher for this position, which keeps clicks tied to the row as
         * currently bound.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A recycled view arrives non-null and skips inflation, which is why nothing below may
            // rely on being run only once per view.
            if(view == null)
            {
                //if there is no view inflate the layout
                view = LayoutInflater.from(c).inflate(R.layout.row_model, viewGroup, false);

            }

            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lineardate);
            // Forced visible on every bind, so a recycled row always shows this section.
            linearLayout.setVisibility(View.VISIBLE);

            //initialize the views of the row
            TextView tv_name = (TextView) view.findViewById(R.id.nameTextView);
            // getResources and getString belong to the enclosing fragment, so binding needs the
            // fragment to be attached.
            tv_name.setTextColor(getResources().getColor(R.color.Blue));
            TextView tv_description = (TextView) view.findViewById(R.id.descriptionTextView);
            TextView tv_description1 = (TextView) view.findViewById(R.id.descriptionTextView1);
            TextView tv_description2 = (TextView) view.findViewById(R.id.descriptionTextView2);
            TextView tv_description3 = (TextView) view.findViewById(R.id.descriptionTextView3);
            final ImageView iv_validate_teacher = (ImageView) view.findViewById(R.id.teacherImageView);

            final ImageView iv_teacher_Image2 = (ImageView) view.findViewById(R.id.teacherImageView2);

            final TextView text1= (TextView) view.findViewById(R.id.text1coll);
            final TextView text2= (TextView) view.findViewById(R.id.text2coll);
            final TextView text3= (TextView) view.findViewById(R.id.text3coll);
            final TextView text4= (TextView) view.findViewById(R.id.text4coll);
            TextView text5= (TextView) view.findViewById(R.id.text5coll);


            //get the proper order teacher
            final Teacher me = (Teacher) this.getItem(i);

            //bind the data with view
            tv_name.setText(me.getPays());
            tv_description.setText(me.getMarche());
            tv_description1.setText(me.getAnimal());
            tv_description2.setText(me.getCollecteur());

            // Labels come from string resources with " : " appended, so they follow the device
            // language the same way as the animal name.
            text1.setText(getString(R.string.pays)+" : ");
            text2.setText(getString(R.string.march)+" : ");
            text3.setText(getString(R.string.esp_ce)+" : ");
            text4.setText(getString(R.string.enquetteur)+" : ");

            // The comparison is exact, apart from letter case. For example, " " shows iconempty3,
            // while "", "1" or "  " show the check icon.
            if (me.getValide().equalsIgnoreCase(" ")){

                iv_validate_teacher.setImageResource(R.drawable.iconempty3);

            } else {
                iv_validate_teacher.setImageResource(R.drawable.ic_done_black_24dp);


            }



            // An empty photo shows the aucunphoto placeholder. Otherwise the Base64 string is
            // decoded on the UI thread each time the row is bound.
            if(me.getPhoto().isEmpty() || me.getPhoto().length() <= 0){
                iv_teacher_Image2.setImageResource(R.drawable.aucunphoto);
            } else{

                // Base64.decode throws IllegalArgumentException on malformed input.
                // decodeByteArray returns null when the bytes are not a decodable image, and
                // setImageBitmap(null) leaves the view blank.
                byte[] decodedString = Base64.decode(me.getPhoto(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


                iv_teacher_Image2.setImageBitmap(decodedByte);
            }

            // Tapping the thumbnail opens the image in a dialog. When the photo is empty the click
            // does nothing, because the check below skips building the dialog.
            iv_teacher_Image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder   builder = new  AlertDialog.Builder(context);

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE);

                    // Inflated with a null parent because the dialog supplies the container when
                    // setView is called; the annotation silences the lint warning about the null
                    // root.
                    @SuppressLint("InflateParams") View alert_layout = inflater.inflate(R.layout.alerte_dialog_images, null);

                    final ImageView image= (ImageView) alert_layout.findViewById(R.id.imgdetail);

                    if(!me.getPhoto().isEmpty() && me.getPhoto().length() > 0){

                        // The image is decoded again from the string, so the dialog gets its own
                        // bitmap instead of the thumbnail's.
                        byte[] decodedString = Base64.decode(me.getPhoto(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                        image.setImageBitmap(decodedByte);

                        builder.setView(alert_layout);
                        builder.setTitle("");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing but close the dialog

                            }

                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            // Clicking anywhere on the row opens a detail dialog built from the Teacher captured
            // in this bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // code, marche, city, date, pays, prix, collecteur, animal, appro, poids

                    String code_= getString(R.string.code_) + me.getCode();
                    String marche_= getString(R.string.march) + " : " + me.getMarche();
                    String city_= getString(R.string.localisation_) + me.getCity();
                    String date_= getString(R.string.date_coll_) + me.getDate();
                    String pays_= getString(R.string.pays) + " : " + me.getPays();
                    String collecteur_= getString(R.string.enquetteur_) + me.getCollecteur();
                    // The price is shown as text with ",00 XOF " appended. For example, "1500"
                    // becomes the price label, " : ", then "1500,00 XOF ".
                    String prix_= getString(R.string.prix) + " : " + me.getPrix() + ",00 XOF ";
                    String poids_;
                    // "-1", "0" or "" (a "-1" blanked by retrieve) shows a single space, so the
                    // weight line looks empty. Any other value gets the label and " kgs".
                    if(me.getPoids().equalsIgnoreCase("-1") || (me.getPoids().equalsIgnoreCase("0")) || me.getPoids().isEmpty()) {
                        poids_ = " ";
                    }else {
                        // For example, "35" becomes the weight label followed by "35 kgs"; no
                        // number parsing happens, so "35.5" shows as "35.5 kgs".
                        poids_ = getString(R.string.poids_) + me.getPoids()+" " +"kgs";
                    }
                    String animal_= getString(R.string.esp_ce) + " : " + me.getAnimal();
                    String age_= getString(R.string.tranche_d_ge) + " : " + me.getAge();
                    String approv_= getString(R.string.etat_appro_) + me.getAppro();
                    // build the detail dialog

                    AlertDialog.Builder  buider = new  AlertDialog.Builder(context);

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE);

                    // Same null-parent inflation as the photo dialog; the dialog becomes the
                    // parent when setView is called.
                    @SuppressLint("InflateParams") View alert_layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                    // Each text built above goes into the matching view of alert_dialog_layout_d;
                    // the view ids decide where each line appears, not the order of these calls.
                    TextView fcode = (TextView) alert_layout.findViewById(R.id.itemm11);
                    fcode.setText(code_);
                    TextView fmarche = (TextView) alert_layout.findViewById(R.id.itemm22);
                    fmarche.setText(marche_);
                    TextView fcity = (TextView) alert_layout.findViewById(R.id.itemm33);
                    fcity.setText(city_);
                    TextView fdate = (TextView) alert_layout.findViewById(R.id.itemm44);
                    fdate.setText(date_);
                    TextView fpays = (TextView) alert_layout.findViewById(R.id.itemm111);
                    fpays.setText(pays_);
                    TextView fcollecteur = (TextView) alert_layout.findViewById(R.id.itemm222);
                    fcollecteur.setText(collecteur_);
                    TextView fprix = (TextView) alert_layout.findViewById(R.id.itemm333);
                    fprix.setText(prix_);
                    TextView fanimal = (TextView) alert_layout.findViewById(R.id.itemm444);
                    fanimal.setText(animal_);
                    TextView fpoids = (TextView) alert_layout.findViewById(R.id.itemm55d);
                    fpoids.setText(poids_);
                    TextView fappro = (TextView) alert_layout.findViewById(R.id.itemm4444);
                    fappro.setText(approv_);
                    TextView fage = (TextView) alert_layout.findViewById(R.id.itemmage);
                    fage.setText(age_);

                    buider.setView(alert_layout);
                    buider.setTitle(R.string.detail);
                    buider.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing but close the dialog

                        }

                    });

                    // The OK button has an empty listener; AlertDialog dismisses itself when a
                    // button is pressed, so nothing else is needed to close it.
                    AlertDialog dialog = buider.create();
                    dialog.show();
                }
            });

            //   return the view
            return view;
        }
    }

}
