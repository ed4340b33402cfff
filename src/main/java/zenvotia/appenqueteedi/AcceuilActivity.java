/*
 * Hosts the main screen: a drawer whose items swap fragments into one content frame, with
 * HomeFragment as the resting screen that Back returns to. On creation it closes earlier screens
 * through their static activity references. On each start it launches three background loads that
 * refill shared static lists from maConfig with parsed JSON rows. The two collection loads read
 * their responses on a worker thread, then parse and store the rows in onPostExecute on the UI
 * thread; the group load parses in the background too. The field fragment holds the fragment last
 * chosen, and onBackPressed reads it to choose between the exit dialog and going home.
 */
package zenvotia.appenqueteedi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static zenvotia.appenqueteedi.maConfig.*;

public class AcceuilActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * Last fragment put in the content frame, or null after a drawer item that shows no fragment;
     * onBackPressed reads it to decide between the exit dialog and showHome.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceuil);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener makes the toolbar icon follow the drawer as
        // it opens and closes; syncState then sets the icon to match the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Closes the screens that led here so that Back from this activity cannot return to them.
        // The static reference is null when no public home is open, as after a process restart.
        if (Main2Activity.fa != null)
            Main2Activity.fa.finish();
        // The MODE4 and MODE5 flags from maConfig decide which price-request screens are also
        // closed.
        if(MODE4)
            DemandeprixActivity.fa2.finish();
        if(MODE5)
            DemandeprixAActivity.fa22.finish();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // showHome runs last, so the first screen is HomeFragment and Back on it asks before
        // leaving.
        showHome();
    }

    @Override
    public void onBackPressed() {
        // Back works in three steps: an open drawer is closed first, the home fragment asks for
        // confirmation before finishing, and any other fragment falls back to home instead of
        // leaving.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (fragment instanceof HomeFragment){


            AlertDialog.Builder alert = new AlertDialog.Builder(AcceuilActivity.this);

            alert.setTitle(R.string.quitter);
            alert.setMessage(R.string.sur_);
            alert.setPositiveButton(R.string.quitter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // finish closes only this activity.
                    finish();
                }
            });

            alert.setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Nothing more happens here; the dialog closes itself after a button click.
                    return;
                }
            });

            AlertDialog alertDialog = alert.show();
            // The icon is set on the dialog returned by show, after it is already visible.
            alertDialog.setIcon(R.drawable.ic_warning_black_24dp);

        } else {
            // Also reached when fragment is null, for example after the disconnect item, which
            // starts exitActivity without replacing the fragment.
            showHome();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.acceuil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here with no action, so the superclass does not receive
        // it.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
            super.onStart();
        // All three loads run again on every onStart. The two collection loads replace the rows of
        // their shared static lists; the group list is filled only while it is empty.
        BackTaskb bt = new BackTaskb();
        BackTask bt1= new BackTask();
        BackTaskGroupe bt2= new BackTaskGroupe ();
        // execute uses AsyncTask's default serial executor, so the three requests run one after
        // another in this order, not in parallel.
        bt.execute(URL_FOR_COLLECTE_DAY);
        bt1.execute(URL_FOR_COLLECTE_DAYV);
        bt2.execute();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Cleared first so that an item that only starts an activity, or an id matched by no
        // branch, leaves fragment null and the transaction below is skipped.
        fragment = null;

        if (id == R.id.colljr) {
           fragment = new FicheBFragment();
            toolbar.setTitle(R.string.formulaire_b_tail);




        } else if (id == R.id.collsem) {

            fragment = new FicheAFragment();
            toolbar.setTitle(R.string.formulaire_agricole);



        } else if (id == R.id.colljrv) {
            fragment = new FichePFragment();
            toolbar.setTitle(R.string.form);



        } else if (id == R.id.marchemap) {

            // The four map items share mapFragment; only the title and the static MAP_AFF value
            // set with it differ, and MAP_AFF is set before the transaction below is committed.
            fragment = new mapFragment();
            toolbar.setTitle(R.string.les_march_s);

            MAP_AFF="marche";
        } else if (id == R.id.dispositifmap) {


            fragment = new mapFragment();
            toolbar.setTitle(R.string.le_dispositif);

            MAP_AFF="dispositif";

        }else if (id == R.id.prixmapv) {

            fragment = new mapFragment();
            toolbar.setTitle(R.string.prix_jr_map);

            MAP_AFF="prixjrv";

        }else if (id == R.id.prixmapb) {

            fragment = new mapFragment();
            toolbar.setTitle(R.string.prix_jr_map_bet);

            MAP_AFF="prixjrb";

        }else if (id == R.id.voiroffre) {

            fragment = new voiroffreFragment();
            toolbar.setTitle(R.string.offre_vente_achat);

        }else if (id == R.id.graphiq) {

            fragment = new GraphiqueFragment();
            toolbar.setTitle(R.string.graphique);

        }else if (id == R.id.demandeprix) {

            fragment = new DemandeprixFragment();
            toolbar.setTitle(R.string.demande_prix_);

        }else if (id == R.id.tableauprix) {

            fragment = new TableauPrixFragment();
            toolbar.setTitle(R.string.t_prix);

        }else if (id == R.id.tableauprix2) {

            fragment = new TableauPrixVFragment();
            toolbar.setTitle(R.string.t_prix_v);

        }else if (id == R.id.listemarche) {

            fragment = new ListemarcheFragment();
            toolbar.setTitle(R.string.list_march);

        }else if (id == R.id.disco) {

            // Starts exitActivity and sets no fragment, so the drawer is not closed and fragment
            // stays null.
            startActivity(new Intent(getApplicationContext(),exitActivity.class));


        } else if (id == R.id.chpass) {
            fragment = new ChangepassFragment();
            toolbar.setTitle(R.string.chg_pass);

        } else if (id == R.id.demandeprixprod) {


            fragment = new DemandePrixProdFragment();
            toolbar.setTitle(R.string.dmand_prix_v);

        } else if (id == R.id.sima) {
            fragment = new simaFragment();
            toolbar.setTitle(R.string.titre_sima);

        } else if (id == R.id.simb) {
            fragment = new simbFragment();
            toolbar.setTitle(R.string.titre_simb);

        } else if (id == R.id.collecteSem) {
            fragment = new CollecteSemFragment();
            toolbar.setTitle(R.string.titre_collecte_sem);

        } else if (id == R.id.collecteSemv) {
            fragment = new CollecteSemvFragment();
            toolbar.setTitle(R.string.titre_collecte_semv);

        } else if (id == R.id.collecteur) {
            fragment = new CollecteurFragment();
            toolbar.setTitle(R.string.titre_collecteurs);

        } else if (id == R.id.pointfocaux) {
            fragment = new PointFocauxFragment();
            toolbar.setTitle(R.string.titre_points_focaux);

        } else if (id == R.id.acteurfil) {
            fragment = new ActeurFilFragment();
            toolbar.setTitle(R.string.titre_acteurs);

        } else if (id == R.id.parametre) {
            fragment = new ParametreFragment();
            toolbar.setTitle(R.string.titre_parametre);

        }

        if (fragment!=null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes whatever fragment is in content_frame before adding the new one. A
            // newly created fragment has no tag yet, so getTag returns null here. commit is not
            // immediate; the change is applied on a later pass of the main thread.
            ft.replace(R.id.content_frame, fragment, fragment.getTag()).commit();

            // The drawer is closed only when a fragment was shown.
            drawer.closeDrawer(GravityCompat.START);

        }

        return true;
    }
    /**
     * Puts a new HomeFragment in content_frame and sets the home title. Setting the fragment field
     * is what makes the next Back press open the exit dialog. Each call creates a fresh
     * HomeFragment, even when one is already showing.
     */
    private void showHome(){
        fragment = new HomeFragment();
        if (fragment!=null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, fragment, fragment.getTag()).commit();
            // getSupportActionBar returns the toolbar installed in onCreate, so
            // setSupportActionBar must have run before this.
            getSupportActionBar().setTitle(R.string.sim2g_edition_et_analyse);


        }
    }


    /**
     * Fetches the first data set with a POST. Each row is mapped to a HashMap, and the rows replace
     * those of the shared static list LISTITEMSMAPCOLLJR.
     */
    private class BackTaskb extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();}
        @Override
        protected String doInBackground(String... params) {
            // Any failure, from a bad URL to a connect timeout, is caught and printed, and
            // whatever was read so far is returned, often an empty string.
            HttpURLConnection urlConnection;
            StringBuilder result= new StringBuilder();
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                // 2*1000 = 2000 ms limits only the connect step; no read timeout is set here.
                urlConnection.setConnectTimeout(2*1000);
                urlConnection.connect();

                // Lire les données en format Json
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                // The reader decodes with the platform default charset; the Accept-Charset header
                // only tells the server what the client accepts.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine drops line breaks, so the lines are joined with none between them; JSON
                // does not need them.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                // Reached only when the whole body was read; on an exception the connection is not
                // disconnected here.
                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            try {
                // The array is parsed before the list is cleared, so an empty or malformed body
                // throws here and the previous rows stay in LISTITEMSMAPCOLLJR.
                JSONArray data= new JSONArray(jsonString);
                LISTITEMSMAPCOLLJR.clear();

                // getString throws on a missing key, which ends the loop after the clear: with
                // rows 0 and 1 complete and row 2 lacking ch19, the list holds two rows after the
                // log.
                for (int i=0; i<data.length();i++){
                    JSONObject jsonobject= data.getJSONObject(i);

                    // The JSON keys are positional, so ch4 is the market and ch2 the city; the map
                    // keys below name each value.
                    String code= jsonobject.getString("ch1");
                    String marche= jsonobject.getString("ch4");
                    String city= jsonobject.getString("ch2");
                    String date= jsonobject.getString("ch3");
                    String pays= jsonobject.getString("ch8");
                    String prix= jsonobject.getString("ch5");
                    String collecteur= jsonobject.getString("ch6");
                    String animal= jsonobject.getString("ch7");
                    String poids= jsonobject.getString("ch9");
                    String CodeOper= jsonobject.getString("ch10");
                    String appro= jsonobject.getString("ch15");
                    String collID = jsonobject.getString("ch11");
                    String animID = jsonobject.getString("ch12");
                    String trancheID = jsonobject.getString("ch13");
                    String releveID = jsonobject.getString("ch14");
                    String valide= jsonobject.getString("ch19");
                    String age= jsonobject.getString("ch20");
                    String latLnx= jsonobject.getString("val1");
                    String latLny= jsonobject.getString("val2");

                    HashMap<String,String> map= new HashMap<String, String>();

                    map.put("code",code );
                    map.put("marche",marche );
                    map.put("city",city );
                    map.put("date",date );
                    map.put("pays",pays );
                    map.put("collecteur",collecteur );
                    map.put("prix",prix );
                    map.put("animal",animal );
                    map.put("poids",poids );
                    map.put("appro",appro );
                    map.put("collID",collID );
                    map.put("animID",animID );
                    map.put("CodeOper",CodeOper );
                    map.put("trancheID",trancheID );
                    map.put("releveID",releveID );
                    map.put("valide",valide );
                    map.put("age",age );
                    map.put("latLnx",latLnx );
                    map.put("latLny",latLny );


                    LISTITEMSMAPCOLLJR.add(map);

                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
            }

            if (LISTITEMSMAPCOLLJR.isEmpty()){


            }else {


            }


        }

    }

    /**
     * Same fetch pattern as BackTaskb, but with the second data set's column layout. The rows
     * replace those of LISTITEMSMAPCOLLJR2.
     */
    private class BackTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();}
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            StringBuilder result= new StringBuilder();
            try {
                // Same request as BackTaskb: a POST with a 2000 ms connect timeout, returning an
                // empty or partial string on failure.
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                urlConnection.setConnectTimeout(2*1000);
                urlConnection.connect();

                // Lire les données en format Json
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            try {
                // As in BackTaskb, clearing waits for the whole array to parse, so a failed
                // request keeps the old rows.
                JSONArray data= new JSONArray(jsonString);
                LISTITEMSMAPCOLLJR2.clear();

                // Each object must carry ch1 to ch25, val1 and val2; the first missing key stops
                // the loop and leaves the rows added so far.
                for (int i=0; i<data.length();i++){
                    JSONObject jsonobject= data.getJSONObject(i);

                    String code= jsonobject.getString("ch1");
                    String produit= jsonobject.getString("ch2");
                    String prix= jsonobject.getString("ch3");
                    String poid= jsonobject.getString("ch4");
                    String estima= jsonobject.getString("ch5");
                    String collecteur= jsonobject.getString("ch6");
                    String marche= jsonobject.getString("ch7");
                    String pays= jsonobject.getString("ch8");
                    String date= jsonobject.getString("ch9");
                    String CodeOper= jsonobject.getString("ch10");
                    String collecteID= jsonobject.getString("ch11");
                    String commidyID= jsonobject.getString("ch12");
                    String appro= jsonobject.getString("ch13");
                    String unit= jsonobject.getString("ch14");
                    String contenance= jsonobject.getString("ch15");
                    String prixsac = jsonobject.getString("ch16");
                    String prixConsommateur = jsonobject.getString("ch17");
                    String prixGros = jsonobject.getString("ch18");
                    String prixGrosvente = jsonobject.getString("ch19");
                    String prixProducteur = jsonobject.getString("ch20");
                    String prixRegroupement = jsonobject.getString("ch21");
                    String prixDemisgros = jsonobject.getString("ch22");
                    String prixGrosachat = jsonobject.getString("ch23");
                    String paysid = jsonobject.getString("ch24");
                    String valide= jsonobject.getString("ch25");
                    String latLnx= jsonobject.getString("val1");
                    String latLny= jsonobject.getString("val2");

                    HashMap<String,String> map= new HashMap<String, String>();

                    map.put("code",code );
                    map.put("marche",marche );
                    map.put("produit",produit );
                    map.put("prix",prix );
                    map.put("poid",poid );
                    map.put("collecteur",collecteur );
                    map.put("pays",pays );
                    map.put("date",date );
                    map.put("estima",estima );
                    map.put("CodeOper",CodeOper );
                    map.put("collecteID",collecteID );
                    map.put("commidyID",commidyID );
                    map.put("appro",appro );
                    map.put("unit",unit );
                    map.put("contenance",contenance );
                    map.put("prixsac",prixsac );
                    map.put("prixConsommateur",prixConsommateur );
                    map.put("prixGros",prixGros );
                    map.put("prixGrosvente",prixGrosvente );
                    map.put("prixProducteur",prixProducteur );
                    map.put("prixRegroupement",prixRegroupement );
                    map.put("prixDemisgros",prixDemisgros );
                    map.put("prixGrosachat",prixGrosachat );
                    map.put("paysid",paysid );
                    map.put("valide",valide );
                    map.put("latLnx",latLnx );
                    map.put("latLny",latLny );

                    LISTITEMSMAPCOLLJR2.add(map);
                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
            }

            if (LISTITEMSMAPCOLLJR2.isEmpty())
            {

            }else {

            }


        }

    }


    /**
     * Loads the groups with HttpClient. It records the HTTP status in the static STATUT and
     * fills listItemsGoupe with "ch1 ch2" strings while it is empty.
     */
    private class BackTaskGroupe extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Stays empty unless the status is 200, so the parse below then throws and the error
            // is only printed.
            String jsonString="";
            try {
                // Execution de la requete

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL_GROUPE);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                // STATUT is written here on the worker thread and may be rewritten in
                // onPostExecute on the UI thread.
                STATUT = httpResponse.getStatusLine().getStatusCode();
                if (STATUT == 200) {
                    HttpEntity responseHttpEntity = httpResponse.getEntity();

                    InputStream inputStream = responseHttpEntity.getContent();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));

                    String line = "";


                    while ((line = bufferedReader.readLine()) != null)
                        jsonString += line;
                    inputStream.close();

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            JSONArray jsonarray = null;
            JSONObject jsonobject = null;
            try {
                jsonarray = new JSONArray(jsonString);

                if (jsonarray.length()!=0){
                    // Rows are added only when the request returned 200 and the list is still empty.
                    // Otherwise the list stays as it was.
                    if (STATUT == 200 && listItemsGoupe.isEmpty()) {

                        for (int i = 0; i < jsonarray.length(); i++) {

                            jsonobject = jsonarray.getJSONObject(i);

                            // Each entry is ch1 and ch2 joined by one space: ch1 "7" and ch2
                            // "North" give "7 North". get is used for ch2, so a number there
                            // becomes text through the concatenation.
                            listItemsGoupe.add(jsonobject.getString("ch1")+" " + jsonobject.get("ch2"));

                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // After the run, any status other than 500, 503 or 504 is stored as 200: a 404 becomes
            // 200, while a 503 stays 503.
            if (!(STATUT == 500 || STATUT == 504 || STATUT ==503) ) {
                STATUT = 200;

            }

        }
    }



    /**
     * Loads map points into LISTITEMSMAP, with a 1 s connect timeout; App runs it once at start.
     */
    public static class BackTaskMap extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();}
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            StringBuilder result= new StringBuilder();
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                // The connect timeout is 1*1000 = 1000 ms, half that of the collection loads.
                urlConnection.setConnectTimeout(1 * 1000);
                urlConnection.connect();

                // Lire les données en format Json
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            try {
                // Nothing is cleared: each run appends its points to those already in
                // LISTITEMSMAP.
                JSONArray data= new JSONArray(jsonString);

                for (int i=0; i<data.length();i++){
                    JSONObject jsonobject= data.getJSONObject(i);

                    String libelle= jsonobject.getString("ch1");
                    String nomOper= jsonobject.getString("ch2");
                    String latLnx= jsonobject.getString("val1");
                    String latLny= jsonobject.getString("val2");

                    String  tel= jsonobject.getString("ch3");
                    String  email= jsonobject.getString("ch4");


                    HashMap<String,String> map= new HashMap<String, String>();

                    map.put("libelle",libelle );
                    map.put("nomOper",nomOper );
                    map.put("latLnx",latLnx );
                    map.put("latLny",latLny );
                    map.put("tel",tel );
                    map.put("email",email );
                    // type is read from ch5 only when the map is filled, so a row lacking ch5
                    // stops the loop and that row is not added.
                    map.put("type", jsonobject.getString("ch5"));

                    LISTITEMSMAP.add(map);

                }
            } catch (JSONException e) {
                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
            }

        }

    }
}
