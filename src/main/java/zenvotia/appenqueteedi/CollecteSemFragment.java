/*
 * Fetches a JSON array of collection records from a configured server address once the view is
 * built, turns each record into a Teacher holder and shows them in a ListView, with a thumbnail, a
 * photo dialog and a detail dialog for each row. onCreateView stores the view's context in the
 * shared context field and then hands the ListView to DataRetriever, whose network callback parses
 * the records, keeps only the non-rejected ones and installs a ListViewAdapter over them. In
 * DataRetriever, an empty result, a parse error and a network error all end in the same
 * information dialog, built from the context field. BackTask is a second loader: it posts to a URL
 * on a worker thread and binds a SimpleAdapter over string maps into the listView field.
 */
package zenvotia.appenqueteedi;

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
 * Collecte contenu
 */
public class CollecteSemFragment extends Fragment {

/**
 * List that BackTask binds its SimpleAdapter to; DataRetriever instead fills the ListView passed
 * to retrieve.
 */
ListView listView;

    /**
     * Context of the inflated fragment view, set in onCreateView. Every dialog in this class and
     * in the adapter's click handlers is built from it, so it must be set before any network
     * callback can run.
     */
    Context context;



    /**
     * One map per record parsed by BackTask, keyed by the names that the SimpleAdapter binds.
     * onPostExecute only appends to it, so a second run adds its rows after those of the first.
     */
    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();

    /**
     * SimpleAdapter created by BackTask over listItems.
     */
    ListAdapter adapter;


    int pos = 0;


    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Inflates the layout without attaching it to the container, captures its context and starts
     * the asynchronous load into the list before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment


final View view = inflater.inflate(R.layout.fragment_collecte_sem,
                container, false);
// The assignment must come before retrieve, because the response callbacks read this field to
// build their dialogs.
context=view.getContext();
        ListView lv = view.findViewById(R.id.listviewCollecteColl);
        // retrieve only queues the request and returns at once, so the view is returned with an
        // empty list that the callback fills later.
        new DataRetriever(context).retrieve(lv);

        return view;
    }

/**
 * Loader that fetches the body of urls[0] off the main thread in doInBackground and, in
 * onPostExecute on the main thread, parses it into listItems and binds it to listView.
 */
private class BackTask extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    /**
     * Reads the whole response body as text and returns it; on any failure it returns whatever was
     * read before the error, which may be the empty string.
     */
    @Override
    protected String doInBackground(String... urls) {
        URL url;
        HttpURLConnection connection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The URL for making the POST request
            url = new URL(urls[0]);

            // Open the connection
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // The request is sent as a POST with no body, and only the connection attempt is
            // limited to 2000 ms.
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setConnectTimeout(2000);
            connection.connect();
            BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());

            // Read the BufferedInputStream
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            // Reached only when reading succeeds; an exception jumps straight to the catch block.
            connection.disconnect();

        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller cannot tell a failed request from an
            // empty reply except by the text it gets.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        // Parse the returned JSON into list items
        try {
            // An empty or non-array response throws JSONException here; the catch logs it,
            // listItems stays as it was, and on a first run this leads to the dialog below.
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject((i));

                // Each getString throws JSONException when its key is missing, which stops the
                // loop; records added before the bad one stay in listItems.
                String code = jsonObject.getString("ch1");

                String marche = jsonObject.getString("ch4");

                String city = jsonObject.getString("ch2");

                String date = jsonObject.getString("ch3");
                String pays = jsonObject.getString("ch8");
                String prix = jsonObject.getString("ch5");
                String collecteur = jsonObject.getString("ch6");
                String animal="";
                // The language code picks the key for the species text: on a device set to French,
                // ch7 is read, and on any other language, for example English, ch21 is read.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                    animal = jsonObject.getString("ch7");
                }
                else {
                    animal = jsonObject.getString("ch21");
                }

                String poids = jsonObject.getString("ch9");
                String appro = jsonObject.getString("ch15");
                String CodeOper = jsonObject.getString("ch10");
                String collID = jsonObject.getString("ch11");
                String animID = jsonObject.getString("ch12");
                String trancheID = jsonObject.getString("ch13");
                String releveID = jsonObject.getString("ch14");
                String valide = jsonObject.getString("ch19");
                String age = jsonObject.getString("ch20");


                HashMap<String, String> map = new HashMap<>();
                map.put("code", code);
                map.put("marche", marche);
                map.put("city", city);
                map.put("date", date);
                map.put("pays", pays);
                map.put("collecteur", collecteur);
                map.put("prix", prix);
                map.put("animal", animal);
                map.put("poids", poids);
                map.put("CodeOper", CodeOper);
                map.put("appro", appro);
                map.put("collID", collID);
                map.put("animID", animID);
                map.put("trancheID", trancheID);
                map.put("releveID", releveID);
                map.put("valide", valide);
                map.put("age", age);


                // A new map is built for each record, so entries added earlier are not changed by
                // later iterations.
                listItems.add(map);


            }


        } catch (JSONException e) {
            Log.e("JSON Parser", "Erreur parsing data" + e.toString());
        }

        // The list is only bound when at least one map exists; otherwise the user sees the
        // information dialog instead of an empty list.
        if(!listItems.isEmpty()) {
            // Only four keys are shown per row: pays, marche, animal and date go, in that order,
            // to the ref, meanTrans, type and loading_pt views of item_collecte.
            adapter = new SimpleAdapter(
                    context, listItems, R.layout.item_collecte,
                    new String[]{"pays", "marche", "animal", "date"},
                    new int[]{R.id.ref, R.id.meanTrans, R.id.type, R.id.loading_pt});

            listView.setAdapter(adapter);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.info);
            builder.setMessage(R.string.pas_coll_semaine);
            // The OK handler does nothing; the AlertDialog button closes the dialog on its own.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.show();
            // The icon is set on the dialog returned by show, after it is already on screen.
            alertDialog.setIcon(R.drawable.ic_warning_black_24dp);
        }

    }

}

    /**
     * Loads the records with a GET request through AndroidNetworking and fills the given ListView
     * in the response callback, replacing its adapter on each successful parse.
     */
    public class DataRetriever
    {
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_FOR_COLLECTE;

        /**
         * Context used by ListViewAdapter to inflate rows; in this class it is the same view
         * context that onCreateView stores in the fragment's context field.
         */
        private final Context c;
        /**
         * Adapter from the latest successful response; each parse creates a new one.
         */
        private ListViewAdapter adapter;

        public DataRetriever(Context c)
        {
            this.c = c;
        }

        /**
         * Sends the request and returns at once; all list and dialog work happens later in
         * onResponse or onError.
         */
        public void retrieve(final ListView list)
        {
            // Created on each call and filled only inside the callback, so each response builds a
            // fresh list and never adds to an earlier one.
            final ArrayList<Teacher> teachers = new ArrayList<>();

            AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener()
                    {
                        @Override
                        public void onResponse(JSONArray response)
                        {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;
                            try {

                                // Every record must have all the keys read below: one missing key
                                // throws JSONException, which aborts the whole batch and shows the
                                // dialog instead of any rows.
                                for(int a = 0; a < response.length(); a++)
                                {
                                    JSONObject teacher = response.getJSONObject(a);

                                    String code = teacher.getString("ch1");
                                    String marche = teacher.getString("ch4");
                                    String city = teacher.getString("ch2");
                                    String date = teacher.getString("ch3");
                                    String pays = teacher.getString("ch8");
                                    String prix = teacher.getString("ch5");
                                    String collecteur = teacher.getString("ch6");
                                    String poids = teacher.getString("ch9");
                                    // A weight of -1, even with surrounding spaces such as " -1 ",
                                    // is stored as the empty string, so the detail dialog leaves
                                    // its weight line blank.
                                    if (poids.trim().equalsIgnoreCase("-1"))
                                        poids="";

                                    String CodeOper = teacher.getString("ch10");
                                    String animal="";
                                    // Same locale choice as in BackTask: the language code "fr"
                                    // reads ch7, and every other language reads ch21.
                                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                                        animal = teacher.getString("ch7");
                                    }
                                    else {
                                        animal = teacher.getString("ch21");
                                    }
                                    String appro = teacher.getString("ch15");
                                    String collID = teacher.getString("ch11");
                                    String animID = teacher.getString("ch12");
                                    String trancheID = teacher.getString("ch13");
                                    String releveID = teacher.getString("ch14");
                                    String valide = teacher.getString("ch19");
                                    String age = teacher.getString("ch20");
                                    // val1 and val2 are stored on the holder as given.
                                    String latLnx = teacher.getString("val1");
                                    String latLny = teacher.getString("val2");
                                    String photo = teacher.getString("ch27");
                                    String rejet = teacher.getString("ch30");

                                    // Each record gets its own holder; the rejet test below then
                                    // decides whether the holder is kept. A rejet of " " or ""
                                    // keeps it, while any other text, for example "x", drops it.
                                    Teacher t = new Teacher();

                                    t.setCode(code);
                                    t.setMarche(marche);
                                    t.setCity(city);
                                    t.setDate(date);
                                    t.setRejet(rejet);
                                    t.setPays(pays);
                                    t.setPrix(prix);
                                    t.setCollecteur(collecteur);
                                    t.setPoids(poids);
                                    t.setCodeOper(CodeOper);
                                    t.setAnimal(animal);
                                    t.setAppro(appro);
                                    t.setCollID(collID);
                                    t.setAnimID(animID);
                                    t.setTrancheID(trancheID);
                                    t.setReleveID(releveID);
                                    t.setValide(valide);
                                    t.setAge(age);
                                    t.setLatLnx(latLnx);
                                    t.setLatLny(latLny);
                                    t.setPhoto(photo);

                                    // Only collections that were not rejected are listed
                                    if (rejet.equalsIgnoreCase(" ")||rejet.isEmpty())
                                        teachers.add(t);


                                }

                                // An empty list, whether from an empty array or because every
                                // record was rejected, still shows the dialog and then falls
                                // through, so the adapter below is set with no rows and clears any
                                // earlier content.
                                if(teachers.isEmpty())
                                {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(R.string.info);
                                    builder.setMessage(R.string.pas_coll_semaine);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alertDialog = builder.show();
                                    alertDialog.setIcon(R.drawable.ic_warning_black_24dp);


                                }

                                // The adapter keeps a reference to this same list rather than a
                                // copy of it.
                                adapter = new ListViewAdapter(c, teachers);

                                list.setAdapter(adapter);
                            }
                            catch (JSONException ex)
                            {

                                    // When parsing fails, setAdapter is skipped, so the list keeps
                                    // whatever adapter it had before; on the first load it stays
                                    // empty.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(R.string.info);
                                    builder.setMessage(R.string.pas_coll_semaine);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alertDialog = builder.show();
                                    alertDialog.setIcon(R.drawable.ic_warning_black_24dp);


                            }
                        }

                        @Override
                        public void onError(ANError anError)
                        {
                            // The network error is printed, and then the same information dialog
                            // as for an empty result is shown, but only while the fragment is
                            // still added.
                            if (!isAdded()) return;
                            anError.printStackTrace();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.info);
                            builder.setMessage(R.string.pas_coll_semaine);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alertDialog = builder.show();
                            alertDialog.setIcon(R.drawable.ic_warning_black_24dp);
                        }
                    });
        }
    }

    /**
     * Row adapter over the Teacher list: getView fills each row, sets status icons and a
     * thumbnail, and attaches click handlers for the photo and detail dialogs.
     */
    public class ListViewAdapter extends BaseAdapter
    {
        Context c;
        ArrayList<Teacher> teachers;

        public ListViewAdapter( Context c, ArrayList<Teacher> teachers ) {
            this.c = c;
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
            // The row position doubles as the item id, so ids are not stable across data sets.
            return i;
        }

        /**
         * Fills one row for position i, reusing convertView when the list supplies one. Every call
         * sets every view it touches, so a recycled row never shows the previous record's values.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            View view= convertView;
            // Only inflates when no recycled view is given; the parent is passed for layout
            // parameters, with attachToRoot false as the adapter contract requires.
            if(view==null)
            {
                view= LayoutInflater.from(c).inflate(R.layout.row_model,viewGroup,false);
            }
            LinearLayout lnDate = view.findViewById(R.id.lineardate);

            // The date block is forced visible on every call, including recycled rows.
            lnDate.setVisibility(View.VISIBLE);


                TextView name = view.findViewById(R.id.nameTextView);
            // getResources and getString belong to the enclosing fragment, so they need the
            // fragment to be attached when rows are drawn.
            name.setTextColor(getResources().getColor(R.color.IndianRed));
                TextView description = view.findViewById(R.id.descriptionTextView);
                TextView description1 = view.findViewById(R.id.descriptionTextView1);
                TextView description2 = view.findViewById(R.id.descriptionTextView2);
                TextView description3 = view.findViewById(R.id.descriptionTextView3);
                ImageView imageView = view.findViewById(R.id.teacherImageView);
                final ImageView imageView2 = view.findViewById(R.id.teacherImageView2);
                TextView text1 = view.findViewById(R.id.text1coll);
                TextView text2 = view.findViewById(R.id.text2coll);
                TextView text3 = view.findViewById(R.id.text3coll);
                TextView text4 = view.findViewById(R.id.text4coll);
                TextView text5 = view.findViewById(R.id.text5coll);

                // getItem returns Object, so the cast recovers the holder; it is final because
                // both click handlers below capture it.
                final Teacher teacher = (Teacher) this.getItem(i);

            name.setText(teacher.getPays());
            description.setText(teacher.getMarche());
            description1.setText(teacher.getAnimal());
            description2.setText(teacher.getCollecteur());
            description3.setText(teacher.getDate());

            // Each label is the localized string followed by " : ", for example the pays label
            // becomes "<pays text> : ".
            text1.setText(getString(R.string.pays)+" : ");
            text2.setText(getString(R.string.march)+" : ");
            text3.setText(getString(R.string.esp_ce)+" : ");
            text4.setText(getString(R.string.enquetteur)+" : ");
            text5.setText(getString(R.string.date)+" : ");

			// Only a value of exactly one space counts as not validated and shows the empty icon;
			// any other value, including the empty string, shows the done icon.
			if (teacher.getValide().equalsIgnoreCase(" ")){
				imageView.setImageResource(R.drawable.iconempty3);
			}
			else{
				imageView.setImageResource(R.drawable.ic_done_black_24dp);
			}


                // A non-blank rejet replaces the status icon set just above with the cancel icon,
                // so it takes priority over the validation state.
                if (!teacher.getRejet().equalsIgnoreCase(" ") && !teacher.getRejet().isEmpty()){
                    imageView.setImageResource(R.drawable.ic_cancel_black_24dp);
                }


            // A non-empty photo string is read as Base64 image data; an empty one shows the
            // placeholder drawable.
            if(!teacher.getPhoto().isEmpty()&&teacher.getPhoto().length()>0) {

                byte[] imageBytes = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a decodable image, and
                // setImageBitmap(null) then leaves the thumbnail blank.
                Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                imageView2.setImageBitmap(decodedImage);
            }
            else
            {
                imageView2.setImageResource(R.drawable.aucunphoto);
            }
            // Tapping the thumbnail decodes the photo again into a larger dialog view; when the
            // photo string is empty, the tap does nothing.
            imageView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogLayout = inflater.inflate(R.layout.alerte_dialog_images, null);
						ImageView image = dialogLayout.findViewById(R.id.imgdetail);
						if(!teacher.getPhoto().isEmpty()&&teacher.getPhoto().length()>0) {
							byte[] imageBytes2 = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
							Bitmap decodedImage2 = BitmapFactory.decodeByteArray(imageBytes2, 0, imageBytes2.length);
							image.setImageBitmap(decodedImage2);

							builder.setView(dialogLayout);
							builder.setTitle("");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							builder.create().show();
						}
					}
				});


                // Tapping the row opens a dialog that lists the record's fields, each label paired
                // with its localized text.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String item11 = getString(R.string.code_) + teacher.getCode();
                        String item22 = getString(R.string.march) + " : " + teacher.getMarche();
                        String item33 = getString(R.string.localisation_) + teacher.getCity();
                        String item44 = getString(R.string.date_coll_) + teacher.getDate();
                        String item111 = getString(R.string.pays) + " : " + teacher.getPays();
                        String item222 = getString(R.string.enquetteur_) + teacher.getCollecteur();
                        // The price is shown with a fixed ",00 XOF " suffix, so a prix of "1500"
                        // is displayed as "<prix text> : 1500,00 XOF ".
                        String item333 = getString(R.string.prix) + " : " + teacher.getPrix() + ",00 XOF ";
                        String item55d = "";
                        // The weight line is filled only when poids is not "-1", "0" or empty; for
                        // example "12" gives "<poids text>12 kgs", while "0" leaves the line
                        // blank.
                        if (!(teacher.getPoids().equalsIgnoreCase("-1") || teacher.getPoids().equalsIgnoreCase("0") || teacher.getPoids().isEmpty()))
                            item55d = getString(R.string.poids_) + teacher.getPoids() + " kgs";
                        String item444 = getString(R.string.esp_ce) + " : " + teacher.getAnimal();
                        String itemage = getString(R.string.tranche_d_ge) + " : " + teacher.getAge();
                        String item4444 = getString(R.string.etat_appro_) + teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogLayout = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                        TextView dialogItem1 = dialogLayout.findViewById(R.id.itemm11);
                        dialogItem1.setText(item11);
                        TextView dialogItem2 = dialogLayout.findViewById(R.id.itemm22);
                        dialogItem2.setText(item22);
                        TextView dialogItem3 = dialogLayout.findViewById(R.id.itemm33);
                        dialogItem3.setText(item33);
                        TextView dialogItem4 = dialogLayout.findViewById(R.id.itemm44);
                        dialogItem4.setText(item44);
                        TextView dialogItem11 = dialogLayout.findViewById(R.id.itemm111);
                        dialogItem11.setText(item111);
                        TextView dialogItem22 = dialogLayout.findViewById(R.id.itemm222);
                        dialogItem22.setText(item222);
                        TextView dialogItem33 = dialogLayout.findViewById(R.id.itemm333);
                        dialogItem33.setText(item333);
                        TextView dialogItem44 = dialogLayout.findViewById(R.id.itemm444);
                        dialogItem44.setText(item444);
                        TextView dialogItem55 = dialogLayout.findViewById(R.id.itemm55d);
                        dialogItem55.setText(item55d);
                        TextView dialogItem4444 = dialogLayout.findViewById(R.id.itemm4444);
                        dialogItem4444.setText(item4444);
                        TextView dialogage = dialogLayout.findViewById(R.id.itemmage);
                        dialogage.setText(itemage);
                        builder.setView(dialogLayout);
                        builder.setTitle(R.string.detail);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                });



            return view;
        }
    }


    /**
     * Mutable holder for one record: every field is the raw string read from the JSON, stored
     * unchanged except for the weight and species choices made in retrieve.
     */
    class Teacher
    {
        public Teacher()
        {
        }

        /**
         * All fields are package-private and start as null until the setters fill them; retrieve
         * calls every setter for each record.
         */
        String code;
        String marche;
        String city;
        String date;
        String pays;
        String prix;
        String collecteur;
        String poids;
        String CodeOper;
        String animal;
        String appro;
        String collID;
        String animID;
        String trancheID;
        String releveID;
        String valide;
        String age;
        String latLnx;
        String latLny;
        String photo;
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
         * The parameter name differs in case from the field, so the plain assignment writes the
         * CodeOper field without needing this.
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

}
