/*
 * Shows the collection entries returned by a configured web address as a scrollable list and lets
 * the user open details for each one. onCreateView starts a DataRetriever. It fetches a JSON
 * array, turns each object into a Teacher, keeps the entries whose rejet field is blank and hands
 * them to ListViewAdapter, which draws each row and opens dialogs on tap. A second path, BackTask,
 * posts to a URL, stores rows as string maps in listItems and binds a SimpleAdapter. The Modifier
 * methods and Envoyer post form data through the AppSingleton request queue and react to a status
 * word in the reply. Every dialog, toast and request uses the context field, which is set only in
 * onCreateView.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment support class that holds the list state shared by DataRetriever, ListViewAdapter,
 * BackTask and the request callbacks.
 */
public class TableauPrixVFragment extends Fragment {
    /**
     * This is the list that BackTask.onPostExecute binds its SimpleAdapter to. DataRetriever
     * instead receives the ListView it fills as an argument.
     */
    ListView listView;
    /**
     * Holds the SimpleAdapter built by BackTask. DataRetriever keeps a separate adapter of its
     * own, so the two paths never share an adapter.
     */
    ListAdapter adapter;
    /**
     * One HashMap per JSON object read by BackTask, keyed by names such as "pays" and "marche".
     * Nothing here removes old rows, so each success callback of the Modifier methods clears it
     * before starting a new BackTask, otherwise the reload would append a second copy of every
     * row.
     */
    ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
    /**
     * Taken from the inflated root view in onCreateView, so it is null until that method has run.
     * All dialogs, toasts, inflaters and the AppSingleton queue lookup read it.
     */
    Context context;
    int pos = 0;

    @Override
    public void onStart() {
        super.onStart();


    }
   /**
    * Inflates the layout, records the context, then starts the fetch and returns at once. The list
    * stays empty until the network answer arrives and retrieve's listener sets an adapter on the
    * ListView found here.
    */
   public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       final View rootView = inflater.inflate(R.layout.fragment_collecte_jrv, container, false);
       // This must come before the DataRetriever is built, because the retriever and every later
       // dialog read this context.
       context = rootView.getContext();
       ListView listView = (ListView) rootView.findViewById(R.id.listviewCollecteday);
       // The retriever receives the same context that the fragment stores, so the adapter it
       // builds and the fragment's dialogs inflate with the same context.
       DataRetriever dataRetriever = new DataRetriever(context);
       dataRetriever.retrieve(listView);
       return rootView;
   }

    /**
     * Wraps one GET request to the collection address and turns the JSON array reply into Teacher
     * objects for ListViewAdapter. Each call to retrieve issues a new request, and the listener
     * replaces the adapter on the given ListView whenever a parse succeeds.
     */
    public class DataRetriever {
        /**
         * The address is read from maConfig when each DataRetriever is created, not at each call
         * to retrieve.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_FOR_COLLECTE_DAYV;
        private final Context c;
        /**
         * Replaced by a new ListViewAdapter on every successful response, so the list always shows
         * the latest parse and never a merge with an earlier one.
         */
        private ListViewAdapter adapter;

        public DataRetriever(Context c) {
            this.c = c;
        }
        /**
         * Builds a fresh teachers list for this call. The anonymous listener fills it only when
         * the reply comes back, so nothing is in the list when retrieve returns. Errors and empty
         * results both end in the same "pas_de_coll" information dialog.
         */
        public void retrieve(final ListView lv)
        {
            final ArrayList<Teacher> teachers = new ArrayList<Teacher>();

            // The request uses medium priority and asks the library to deliver the body as a
            // JSONArray, so onResponse receives an already parsed array.
            AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;
                            // Every field is read with getString, which throws JSONException when
                            // a key is missing. One bad object therefore drops the whole reply,
                            // including the entries already built, and control jumps to the catch
                            // block without setting any adapter.
                            try{
                                // Objects are handled in reply order, and that order is kept in
                                // the list. An empty array skips the loop and leads straight to
                                // the empty-list dialog below.
                                for(int i=0; i < jsonArray.length(); i++){
                                    // données basique
                                    String code, produit, prix,poids,date,marche,collecteur,pays,estima,CodeOper;
                                    String collecteID,commidyID, appro,unit,contenance,prixsac,prixConsommateur,prixGros,prixGrosvente,prixProducteur,prixRegroupement,prixDemisgros,
                                          prixGrosachat,paysid,valide,photo, rejet;
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // The ch keys map to Teacher fields by fixed position. A new
                                    // field on the server side needs a new key read here and a
                                    // setter call below.
                                    code = object.getString("ch1");
                                    // en fonction de la langue
                                    String lang = Locale.getDefault().getLanguage();
                                    // The product name depends on the device language. For
                                    // example, a locale fr_SN gives "fr" and uses ch2, while en_US
                                    // gives "en" and uses ch26. Any language other than French
                                    // falls back to ch26.
                                    if (lang.equalsIgnoreCase("fr")) {
                                        produit = object.getString("ch2");
                                    } else  {
                                        produit = object.getString("ch26");
                                    }

                                    prix = object.getString("ch3");
                                    poids = object.getString("ch4");

                                    // A weight of -1, even with spaces around it such as " -1 ",
                                    // is turned into an empty string, so the row and the detail
                                    // dialog show no number instead of -1.
                                    if (poids.trim().equalsIgnoreCase("-1")){
                                        poids = "";
                                    }
                                    estima = object.getString("ch5");
                                    collecteur = object.getString("ch6");
                                    marche= object.getString("ch7");
                                    pays = object.getString("ch8");
                                    date= object.getString("ch9");
                                    CodeOper = object.getString("ch10");
                                    collecteID = object.getString("ch11");
                                    commidyID = object.getString("ch12");
                                    appro= object.getString("ch13");
                                    unit = object.getString("ch14");
                                    contenance = object.getString("ch15");
                                    prixsac = object.getString("ch16");
                                    prixConsommateur = object.getString("ch17");
                                    prixGros = object.getString("ch18");
                                    prixGrosvente = object.getString("ch19");
                                    prixProducteur = object.getString("ch20");
                                    prixRegroupement = object.getString("ch21");
                                    prixDemisgros = object.getString("ch22");
                                    prixGrosachat = object.getString("ch23");
                                    paysid = object.getString("ch24");
                                    valide = object.getString("ch25");
                                    // ch27 carries the photo as Base64 text. ListViewAdapter
                                    // decodes it into a bitmap each time it needs it.
                                    photo = object.getString("ch27");
                                    rejet = object.getString("ch30");

                                    // Every entry gets a full Teacher with all setters called,
                                    // even one that the filter below drops. Because of this, the
                                    // adapter's getters return strings and not null for the
                                    // objects it receives.
                                    Teacher teacher = new Teacher();
                                    teacher.setCode(code);
                                    teacher.setProduit(produit);
                                    teacher.setPrix(prix);
                                    teacher.setPoids(poids);
                                    teacher.setRejet(rejet);
                                    teacher.setEstima(estima);
                                    teacher.setCollecteur(collecteur);
                                    teacher.setMarche(marche);
                                    teacher.setPays(pays);
                                    teacher.setDate(date);
                                    teacher.setCodeOper(CodeOper);
                                    teacher.setCollecteID(collecteID);
                                    teacher.setCommidyID(commidyID);
                                    teacher.setAppro(appro);
                                    teacher.setUnit(unit);
                                    teacher.setContenance(contenance);
                                    teacher.setPrixsac(prixsac);
                                    teacher.setPrixConsommateur(prixConsommateur);
                                    teacher.setPrixGros(prixGros);
                                    teacher.setPrixGrosvente(prixGrosvente);
                                    teacher.setPrixProducteur(prixProducteur);
                                    teacher.setPrixRegroupement(prixRegroupement);
                                    teacher.setPrixDemisgros(prixDemisgros);
                                    teacher.setPrixGrosachat(prixGrosachat);
                                    teacher.setPaysid(paysid);
                                    teacher.setValide(valide);
                                    teacher.setPhoto(photo);
                                    // seules les collectes non rejetées sont affichées
                                    if(rejet.equalsIgnoreCase(" ") || rejet.isEmpty()){
                                    // The test is exact. A rejet of one space or of nothing keeps
                                    // the entry, while two spaces or any text such as a reason
                                    // drops it, because equalsIgnoreCase(" ") matches only a
                                    // single space.
                                    teachers.add(teacher); }

                                }
                                // With no entries left, the user sees an information dialog. The
                                // code then still falls through to set an adapter on the empty
                                // list, so an earlier list on the same ListView is cleared.
                                if(teachers.isEmpty()) {
                                    // The builder uses the fragment's context field, which is the
                                    // same object as c because onCreateView passes that context to
                                    // the retriever.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(R.string.info);
                                    builder
                                            .setMessage(R.string.pas_de_coll)
                                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                // The empty listener leaves the click to the
                                                // dialog's standard behaviour, which closes the
                                                // dialog when a button is pressed.
                                                public void onClick(DialogInterface dialog,int id) {

                                                }
                                            });
                                    // create alert dialog
                                    AlertDialog alertDialog = builder.show();
                                    // The icon is set on the dialog object that show() returns,
                                    // after the dialog is already on screen.
                                    alertDialog.setIcon(R.drawable.ic_warning_black_24dp);
                                }
                                // The adapter keeps a reference to this teachers list, so the list
                                // must not be changed after this point without notifying the
                                // adapter.
                                adapter = new ListViewAdapter(c, teachers);
                                lv.setAdapter(adapter);

                            }catch(JSONException e){
                                // On a parse failure the same "pas_de_coll" message is shown as
                                // for an empty result, and no adapter is set. Whatever the
                                // ListView showed before stays visible.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(R.string.info);
                                builder
                                        .setMessage(R.string.pas_de_coll)
                                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {

                                            }
                                        });
                                // create alert dialog
                                AlertDialog alertDialog = builder.show();
                                alertDialog.setIcon(R.drawable.ic_warning_black_24dp);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The same isAdded guard as in onResponse. The error's details go only
                            // to the stack trace log, so for the user a network failure looks
                            // exactly like a day with no collections.
                            if (!isAdded()) return;
                            anError.printStackTrace();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.info);
                            builder
                                    .setMessage(R.string.pas_de_coll)
                                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {

                                        }
                                    });
                            // create alert dialog
                            AlertDialog alertDialog = builder.show();
                            alertDialog.setIcon(R.drawable.ic_warning_black_24dp);
                        }
                    });
        }


    }

    /**
     * A plain mutable holder for one collection entry, with every value kept as a String exactly
     * as read from the JSON, including prices and weight. Its fields are package-private and start
     * as null, so only objects built by retrieve, which calls every setter, can be used safely by
     * ListViewAdapter.
     */
    class  Teacher{
        /**
         * The fields are declared in three groups, here and further down. Their position in the
         * class has no effect on behaviour.
         */
        String code, produit, prix, poids, rejet;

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

        public String getProduit() {
            return produit;
        }

        public void setProduit(String produit) {
            this.produit = produit;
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

        public String getEstima() {
            return estima;
        }

        public void setEstima(String estima) {
            this.estima = estima;
        }

        public String getPoids() {
            return poids;
        }

        public void setPoids(String poids) {
            this.poids = poids;
        }

        String marche,date;
        /**
         * Amounts such as prixGros and prixDemisgros stay as text. The detail dialog adds a ",00
         * XOF" suffix to them when it shows them.
         */
        String pays, collecteur, estima, appro,collecteID,commidyID,CodeOper,unit,contenance,
                valide,prixsac,prixConsommateur,prixGros,prixGrosvente,prixProducteur,prixRegroupement,
                prixDemisgros,prixGrosachat,paysid,photo;

        public String getAppro() {
            return appro;
        }

        public void setAppro(String appro) {
            this.appro = appro;
        }

        public String getCollecteID() {
            return collecteID;
        }

        public void setCollecteID(String collecteID) {
            this.collecteID = collecteID;
        }

        public String getCommidyID() {
            return commidyID;
        }

        public void setCommidyID(String commidyID) {
            this.commidyID = commidyID;
        }

        public String getCodeOper() {
            return CodeOper;
        }

        public void setCodeOper(String codeOper) {
            // The field is named CodeOper, with a capital C, while the parameter is codeOper. The
            // names differ in case, so no "this." qualifier is needed.
            CodeOper = codeOper;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getContenance() {
            return contenance;
        }

        public void setContenance(String contenance) {
            this.contenance = contenance;
        }

        public String getValide() {
            return valide;
        }

        public void setValide(String valide) {
            this.valide = valide;
        }

        public String getPrixsac() {
            return prixsac;
        }

        public void setPrixsac(String prixsac) {
            this.prixsac = prixsac;
        }

        public String getPrixConsommateur() {
            return prixConsommateur;
        }

        public void setPrixConsommateur(String prixConsommateur) {
            this.prixConsommateur = prixConsommateur;
        }

        public String getPrixGros() {
            return prixGros;
        }

        public void setPrixGros(String prixGros) {
            this.prixGros = prixGros;
        }

        public String getPrixGrosvente() {
            return prixGrosvente;
        }

        public void setPrixGrosvente(String prixGrosvente) {
            this.prixGrosvente = prixGrosvente;
        }

        public String getPrixProducteur() {
            return prixProducteur;
        }

        public void setPrixProducteur(String prixProducteur) {
            this.prixProducteur = prixProducteur;
        }

        public String getPrixRegroupement() {
            return prixRegroupement;
        }

        public void setPrixRegroupement(String prixRegroupement) {
            this.prixRegroupement = prixRegroupement;
        }

        public String getPrixDemisgros() {
            return prixDemisgros;
        }

        public void setPrixDemisgros(String prixDemisgros) {
            this.prixDemisgros = prixDemisgros;
        }

        public String getPrixGrosachat() {
            return prixGrosachat;
        }

        public void setPrixGrosachat(String prixGrosachat) {
            this.prixGrosachat = prixGrosachat;
        }

        public String getPaysid() {
            return paysid;
        }

        public void setPaysid(String paysid) {
            this.paysid = paysid;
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

        /**
         * The constructor takes no arguments. Every value arrives through the setters, in the
         * order retrieve calls them.
         */
        public Teacher(){}
    }
    // teacher class ends

    public class ListViewAdapter extends BaseAdapter{
        /**
         * This is the same list object that retrieve built, not a copy, and its order is the row
         * order on screen.
         */
        ArrayList<Teacher> teachers;
        Context c;

        public ListViewAdapter(Context c, ArrayList<Teacher> teachers )
        {
            this.c = c;
            this.teachers=teachers;
        }
        @Override
        public int getCount() {
            // The row count follows the list size. An empty list gives a blank ListView with no
            // placeholder row.
            return teachers.size();
        }

        @Override
        public Object getItem(int position) {
            return teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change whenever the list is rebuilt and do
            // not identify an entry across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null)
            {
                // A new row is inflated only when no recycled view is offered. Passing false
                // attaches it to the parent later, while still letting the parent's layout
                // parameters apply.
                convertView = LayoutInflater.from(c).inflate(R.layout.row_model, parent,false);
            }
            LinearLayout lineardate = (LinearLayout) convertView.findViewById(R.id.lineardate);
            // The date block is forced visible on every bind, so a reused view never keeps a
            // hidden state.
            lineardate.setVisibility(View.VISIBLE);
            final TextView nameTxt = (TextView) convertView.findViewById(R.id.nameTextView);
            // The colour comes from the fragment's resources, so the fragment must be attached
            // when rows are bound.
            nameTxt.setTextColor(getResources().getColor(R.color.Blue));
            final TextView descriptionTxtMarche = (TextView) convertView.findViewById(R.id.descriptionTextView);
            final TextView descriptionTxtPdt = (TextView) convertView.findViewById(R.id.descriptionTextView1);
            final TextView descriptionTxtColl = (TextView) convertView.findViewById(R.id.descriptionTextView2);
            final TextView descriptionTxt3 = (TextView) convertView.findViewById(R.id.descriptionTextView3);

            final ImageView teacherImg = (ImageView) convertView.findViewById(R.id.teacherImageView);
            final ImageView teacherImg1 = (ImageView) convertView.findViewById(R.id.teacherImageView2);
            final TextView text1 = (TextView) convertView.findViewById(R.id.text1coll);
            final TextView text2 = (TextView) convertView.findViewById(R.id.text2coll);
            final TextView text3 = (TextView) convertView.findViewById(R.id.text3coll);
            final TextView text4 = (TextView) convertView.findViewById(R.id.text4coll);
            final TextView text5 = (TextView) convertView.findViewById(R.id.text5coll);
            // The entry is captured as final because both click listeners below read it later,
            // long after this call has returned.
            final Teacher teacher = (Teacher) this.getItem(position);

            nameTxt.setText(teacher.getPays());
            descriptionTxtMarche.setText(teacher.getMarche());
            descriptionTxtPdt.setText(teacher.getProduit());
            descriptionTxtColl.setText(teacher.getCollecteur());
            // The labels come from string resources with " : " appended, so the text follows the
            // device language while the values stay as received.
            text1.setText(getString(R.string.pays) + " : ");
            text2.setText(getString(R.string.march) + " : ");
            text3.setText(getString(R.string.produit) + " : ");
            text4.setText(getString(R.string.enquetteur) + " : ");

            // Only a valide of exactly one space gets the empty icon. Any other value, including
            // an empty string, gets the done icon. For example, "" gives ic_done_black_24dp.
            if(teacher.getValide().equalsIgnoreCase(" ")) {
                teacherImg.setImageResource(R.drawable.iconempty3);
            } else {
                teacherImg.setImageResource(R.drawable.ic_done_black_24dp);
            }
            // This check runs after the validation icon is set, so a rejected entry always shows
            // the cancel icon, whatever its "valide" value. Any rejet other than one space or an
            // empty string counts as rejected here, as in the filter of retrieve.
            if(!teacher.getRejet().equalsIgnoreCase(" ") && !teacher.getRejet().isEmpty()) {
                teacherImg.setImageResource(R.drawable.ic_cancel_black_24dp);
            }

            // An empty photo string shows the placeholder image, so the decoding step below runs
            // only on text that has at least one character.
            if(teacher.getPhoto().isEmpty() || teacher.getPhoto().length() <=0){
                teacherImg1.setImageResource(R.drawable.aucunphoto);

            }
            else {
                // The Base64 text is decoded on every bind of this row, and the bitmap is not
                // cached, so scrolling back to a row decodes it again. If the bytes are not an
                // image, decodeByteArray returns null and the view ends up with no bitmap.
                byte[] encodeByte = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
                Bitmap photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                teacherImg1.setImageBitmap(photo);
            }

            // Tapping the photo opens a dialog with the full image. For an entry with no photo the
            // handler does nothing, because of the check inside onClick.
            teacherImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater =
                            (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                    // The dialog layout is inflated with a null parent because the AlertDialog
                    // provides the container when setView is called.
                    View image = inflater.inflate(R.layout.alerte_dialog_images,null);

                    ImageView img = (ImageView) image.findViewById(R.id.imgdetail);

                    if(!(teacher.getPhoto().isEmpty() || teacher.getPhoto().length() <=0)){
                        // The photo is decoded again here, separately from the thumbnail, so the
                        // dialog does not depend on the bitmap shown in the row.
                        byte[] encodeByte = Base64.decode(teacher.getPhoto(), Base64.DEFAULT);
                        Bitmap photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                        img.setImageBitmap(photo);


                        builder.setView(image);
                        // An empty title keeps the dialog limited to the image and the OK button.
                        builder.setTitle("");
                        builder
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                    }
                                });
                        // create alert dialog
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

            // Tapping a row opens a detail dialog whose price lines depend on paysid, compared
            // without regard to case. "ML" shows wholesale selling and buying prices, "SN" shows
            // wholesale and half-wholesale prices, and any other value shows the single price and
            // the weight. All three branches fill the same nine views of alert_dialog_layout_d, in
            // the same order.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The comparison ignores case, so "ml" also takes this branch. A null paysid
                    // would fail here, but entries built by retrieve always have a string.
                    if(teacher.getPaysid().equalsIgnoreCase("ML")){
                        String item1 =getString(R.string.code_)+teacher.getCode();
                        String item2 =getString(R.string.march)+ " : " +teacher.getMarche();
                        String item3 =getString(R.string.pays) + " : " + teacher.getPays();
                        String item4 =getString(R.string.date_coll_)+teacher.getDate();
                        String item11 =getString(R.string.enquetteur)+"  : "+ teacher.getCollecteur();
                        String item22 =getString(R.string.produit)+ " : " +teacher.getProduit();
                        // ",00 XOF" is appended to the text as received. For example, a
                        // prixGrosvente of "1500" is shown as "1500,00 XOF ".
                        String item33 =getString(R.string.prix_gros_vente)+teacher.getPrixGrosvente()+",00 XOF ";
                        String item44 =getString(R.string.prix_gros_achat)+teacher.getPrixGrosachat()+",00 XOF";
                        String item55 =getString(R.string.etat_appro_)+teacher.getAppro();

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater =
                    (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                    View image = inflater.inflate(R.layout.alert_dialog_layout_d,null);
                    // The pairing is item1→itemm11, item2→itemm22, item3→itemm33, item4→itemm44,
                    // then item11→itemm111, item22→itemm222 and so on. Adding a line means adding
                    // both a string here and a matching view in the layout.
                    TextView item11View =  (TextView) image.findViewById(R.id.itemm11);
                    item11View.setText(item1);
                    TextView item22View =  (TextView) image.findViewById(R.id.itemm22);
                    item22View.setText(item2);
                    TextView item33View =  (TextView) image.findViewById(R.id.itemm33);
                    item33View.setText(item3);
                    TextView item44View =  (TextView) image.findViewById(R.id.itemm44);
                    item44View.setText(item4);
                    TextView item111View =  (TextView) image.findViewById(R.id.itemm111);
                    item111View.setText(item11);
                    TextView item222View =  (TextView) image.findViewById(R.id.itemm222);
                    item222View.setText(item22);
                    TextView item333View =  (TextView) image.findViewById(R.id.itemm333);
                    item333View.setText(item33);
                    TextView item444View =  (TextView) image.findViewById(R.id.itemm444);
                    item444View.setText(item44);
                    TextView item555View =  (TextView) image.findViewById(R.id.itemm555);
                    item555View.setText(item55);
                    // -- initiation des composants de l'allerte
                    builder.setView(image);
                    builder.setTitle(R.string.detail);
                    builder
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });


                    // create alert dialog
                    final AlertDialog alertDialog = builder.create();
                     alertDialog.show();
                      } else
                            if(teacher.getPaysid().equalsIgnoreCase("SN")){
                                String item1 =getString(R.string.code_)+teacher.getCode();
                                String item2 =getString(R.string.march)+ " : " +teacher.getMarche();
                                String item3 =getString(R.string.pays) + " : " + teacher.getPays();
                                String item4 =getString(R.string.date_coll_)+teacher.getDate();
                                String item11 =getString(R.string.enquetteur_)+teacher.getCollecteur();
                                String item22 =getString(R.string.produit)+ " : " +teacher.getProduit();
                                // For example, a prixGros of "1500" is shown after the prix_gros_
                                // label as "1500,00 XOF ".
                                String item33 =getString(R.string.prix_gros_)+teacher.getPrixGros()+",00 XOF ";
                                String item44 =getString(R.string.prix_demi_gros_)+teacher.getPrixDemisgros()+",00 XOF";
                                String item55 =getString(R.string.etat_appro_)+teacher.getAppro();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater =
                                 (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                  View image = inflater.inflate(R.layout.alert_dialog_layout_d,null);

                                 TextView item11View =  (TextView) image.findViewById(R.id.itemm11);
                                 item11View.setText(item1);
                                 TextView item22View =  (TextView) image.findViewById(R.id.itemm22);
                                 item22View.setText(item2);
                                 TextView item33View =  (TextView) image.findViewById(R.id.itemm33);
                                 item33View.setText(item3);
                                 TextView item44View =  (TextView) image.findViewById(R.id.itemm44);
                                 item44View.setText(item4);
                                 TextView item111View =  (TextView) image.findViewById(R.id.itemm111);
                                 item111View.setText(item11);
                                 TextView item222View =  (TextView) image.findViewById(R.id.itemm222);
                                 item222View.setText(item22);
                                 TextView item333View =  (TextView) image.findViewById(R.id.itemm333);
                                 item333View.setText(item33);
                                 TextView item444View =  (TextView) image.findViewById(R.id.itemm444);
                                 item444View.setText(item44);
                                 TextView item555View =  (TextView) image.findViewById(R.id.itemm555);
                                 item555View.setText(item55);
                                 builder.setView(image);
                                 builder.setTitle(R.string.detail);
                                 builder
                                     .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog,int id) {

                                         }
                                     });
                                 // This creates and shows the dialog in one step, which has the
                                 // same effect as the create-then-show of the other two branches.
                                 builder.create().show();
                                 } else{

                        // The default branch covers every paysid other than ML and SN, including
                        // an empty one. It shows the single price and the weight instead of the
                        // wholesale prices.
                        String item1 =getString(R.string.code_)+teacher.getCode();
                        String item2 =getString(R.string.march)+teacher.getMarche();
                        String item3 =getString(R.string.pays) + " : " + teacher.getPays();
                        
                        String item4 =getString(R.string.date_coll_)+teacher.getDate();
                        String item11 =getString(R.string.enquetteur_)+teacher.getCollecteur();
                        String item22 =getString(R.string.produit)+ " : " +teacher.getProduit();
                        String item33 =getString(R.string.prix)+" : "+teacher.getPrix()+",00 XOF ";
                        // When the weight was -1, retrieve turned it into an empty string, so this
                        // line reads as the label followed directly by " Kgs".
                        String item44 =getString(R.string.poids_)+teacher.getPoids()+" Kgs";
                        String item55 =getString(R.string.etat_appro_)+teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater =
                            (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                              View image = inflater.inflate(R.layout.alert_dialog_layout_d,null);

                        TextView item11View =  (TextView) image.findViewById(R.id.itemm11);
                        item11View.setText(item1);
                        TextView item22View =  (TextView) image.findViewById(R.id.itemm22);
                        item22View.setText(item2);
                        TextView item33View =  (TextView) image.findViewById(R.id.itemm33);
                        item33View.setText(item3);
                        TextView item44View =  (TextView) image.findViewById(R.id.itemm44);
                        item44View.setText(item4);
                        TextView item111View =  (TextView) image.findViewById(R.id.itemm111);
                        item111View.setText(item11);
                        TextView item222View =  (TextView) image.findViewById(R.id.itemm222);
                        item222View.setText(item22);
                        TextView item333View =  (TextView) image.findViewById(R.id.itemm333);
                        item333View.setText(item33);
                        TextView item444View =  (TextView) image.findViewById(R.id.itemm444);
                        item444View.setText(item44);
                        TextView item555View =  (TextView) image.findViewById(R.id.itemm555);
                        item555View.setText(item55);
                        // -- initiation des composants de l'allerte
                          builder.setView(image);
                          builder.setTitle(getString(R.string.detail));
                          builder
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog,int id) {

                                    }
                            });


                        // create alert dialog
                        final AlertDialog alertDialog = builder.create();
                         alertDialog.show();
                    }
                }
            });

            // The same view is returned whether it was recycled or newly inflated, now bound to
            // this position's entry.
            return convertView;
        }
    }
    //background process
    private class BackTask extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            // No preparation is done before the background work starts.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The text read so far is returned even after a failure. A connection error therefore
            // returns an empty string, the JSONArray parse in onPostExecute throws, and the user
            // sees the empty-result dialog.
            StringBuilder stb = new StringBuilder();
            try{

                URL url;
                HttpURLConnection urlConnection = null;
                // params[0] must be present. A call to execute with no URL throws here, and the
                // exception is caught below like any other failure.
                url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                // The request is sent as a POST with no body written. Accept-Charset only tells
                // the server which encoding is wanted.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                // Connecting may take at most 2000 ms. No read timeout is set, so a server that
                // accepts the connection but answers slowly keeps this task waiting.
                urlConnection.setConnectTimeout(2000);
                urlConnection.connect();

                BufferedInputStream inpst = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bfreader = new BufferedReader(new InputStreamReader(inpst));
                // ecriture dans stringbuilder
                String line;
                // readLine removes line endings, so the lines are joined with nothing between
                // them. This does not matter for a JSON array, because line breaks outside strings
                // are not significant.
                while((line= bfreader.readLine()) != null){
                    stb.append(line);
                }

                urlConnection.disconnect();

            }catch (Exception ex){
                ex.printStackTrace();
            }
            return stb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            try{
                // This runs on the UI thread. An empty or non-JSON body throws immediately and
                // adds no rows.
                JSONArray jsonArray = new JSONArray(s);

                for(int i=0;i<jsonArray.length();i++){

                    JSONObject jobject = jsonArray.getJSONObject(i);
                    String code,produit,prix,poids,marche,pays,collecteur,date,estima,CodeOper;
                    String collecteID,commidyID, appro,unit,contenance,prixsac,prixConsommateur,prixGros,prixGrosvente,prixProducteur,prixRegroupement,prixDemisgros,
                            prixGrosachat,paysid,valide;
                    code = jobject.getString("ch1");
                    // The same language rule as in retrieve applies: French uses ch2, any other
                    // language uses ch26.
                    String lang = Locale.getDefault().getLanguage();
                    if (lang.equalsIgnoreCase("fr")) {
                        produit = jobject.getString("ch2");
                    } else  {
                        produit = jobject.getString("ch26");
                    }
                    prix = jobject.getString("ch3");
                    // Unlike retrieve, this path keeps a -1 weight as received, reads neither the
                    // photo nor rejet, and does not filter out rejected entries.
                    poids = jobject.getString("ch4");
                    estima = jobject.getString("ch5");
                    collecteur = jobject.getString("ch6");
                    marche= jobject.getString("ch7");
                    pays = jobject.getString("ch8");
                    date= jobject.getString("ch9");
                    CodeOper = jobject.getString("ch10");
                    collecteID = jobject.getString("ch11");
                    commidyID = jobject.getString("ch12");
                    appro= jobject.getString("ch13");
                    unit = jobject.getString("ch14");
                    contenance = jobject.getString("ch15");
                    prixsac = jobject.getString("ch16");
                    prixConsommateur = jobject.getString("ch17");
                    prixGros = jobject.getString("ch18");
                    prixGrosvente = jobject.getString("ch19");
                    prixProducteur = jobject.getString("ch20");
                    prixRegroupement = jobject.getString("ch21");
                    prixDemisgros = jobject.getString("ch22");
                    prixGrosachat = jobject.getString("ch23");
                    paysid = jobject.getString("ch24");
                    valide = jobject.getString("ch25");


                    // The map keys are the names SimpleAdapter looks up. The weight is stored
                    // under "poid". Only "pays", "marche", "produit" and "collecteur" are shown on
                    // screen.
                    HashMap<String,String> hashmap = new HashMap<>();
                    hashmap.put("code",code);
                    hashmap.put("marche",marche);
                    hashmap.put("produit",produit);
                    hashmap.put("prix",prix);
                    hashmap.put("poid",poids);
                    hashmap.put("collecteur",collecteur);
                    hashmap.put("pays",pays);
                    hashmap.put("date",date);
                    hashmap.put("estima",estima);
                    hashmap.put("CodeOper",CodeOper);
                    hashmap.put("collecteID",collecteID);
                    hashmap.put("commidyID",commidyID);
                    hashmap.put("appro",appro);
                    hashmap.put("unit",unit);
                    hashmap.put("contenance",contenance);
                    hashmap.put("prixsac",prixsac);
                    hashmap.put("prixConsommateur",prixConsommateur);
                    hashmap.put("prixGros",prixGros);
                    hashmap.put("prixGrosvente",prixGrosvente);
                    hashmap.put("prixProducteur",prixProducteur);
                    hashmap.put("prixRegroupement",prixRegroupement);
                    hashmap.put("prixDemisgros",prixDemisgros);
                    hashmap.put("prixGrosachat",prixGrosachat);
                    hashmap.put("paysid",paysid);
                    hashmap.put("valide",valide);

                    // Rows are appended to the shared list and never replaced. Running BackTask
                    // twice without clearing listItems shows every entry twice.
                    listItems.add(hashmap);
                }

            }catch (JSONException ex){
                // A parse error in the middle of the array only logs the problem. Rows added
                // before the bad object stay in listItems and are still shown by the check below.
                Log.e("JSON Parser", "Erreur parsing data" + ex.toString());
            }
            if(!listItems.isEmpty()){
                // The SimpleAdapter maps keys to views by position: pays→refD, marche→meanTransD,
                // produit→typeD and collecteur→loading_ptD. The two arrays must stay the same
                // length and in the same order.
                adapter = new SimpleAdapter(context,listItems,R.layout.item_collecte_day,
                        new String[]{"pays","marche","produit","collecteur"},
                        new int[]{R.id.refD,R.id.meanTransD,R.id.typeD, R.id.loading_ptD});

                // The adapter is set on the listView field, the list this fragment keeps for the
                // BackTask path.
                listView.setAdapter(adapter);
            } else {

                // This branch is reached when the body yielded no rows at all, whether because it
                // was empty, failed to parse at the first object or failed to load.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.info));
                builder
                        .setMessage(R.string.pas_de_coll)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });
                // create alert dialog
                AlertDialog alertDialog = builder.show();
                alertDialog.setIcon(R.drawable.ic_warning_black_24dp);

            }

        }
    }

    private void Modifier(final String collID, final String commodID, final String poids,final String prix,final String contenance,final String prixsac){
        // Posts an edit of weight, price, capacity and sack price as form fields to
        // URL_FOR_MOTIFCOLL through the shared Volley queue, under the tag "modifier" that all
        // four senders here share. The reply must be a JSON array whose first object's ch1 equals
        // "SUCESS", ignoring case. In that case listItems is cleared and BackTask reloads from
        // URL_FOR_COLLECTE_DAYV. An empty array gives a connection toast, and any other ch1 gives
        // no feedback.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, maConfig.URL_FOR_MOTIFCOLL
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array is treated as a connection failure. A reply that is not a
                    // JSON array at all only prints a stack trace and shows the user nothing.
                    if(jsonArray.length() == 0){
                        Toast.makeText(context,"Erreur de connexion",Toast.LENGTH_LONG).show();
                    }
                    else {
                        JSONObject jsonO = jsonArray.getJSONObject(0);
                        String ch1 = jsonO.getString("ch1");
                        if(ch1.equalsIgnoreCase("SUCESS")) {

                            Toast.makeText(context, "Motification effectuée", Toast.LENGTH_LONG).show();
                            BackTask backTask = new BackTask();
                            // The list is cleared before the new task starts because BackTask only
                            // appends. The order matters, since the task would otherwise add rows
                            // to the old ones.
                            listItems.clear();
                            backTask.execute(maConfig.URL_FOR_COLLECTE_DAYV);

                        }
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports network errors and error HTTP status codes here, and both show
                // the same generic toast.
                Toast.makeText(context,"Une erreur c'est produit !!",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the form body. The values are the final
                // arguments captured when Modifier was called.
                Map<String,String> map = new HashMap<String, String>();
                map.put("collID",collID);
                map.put("commodID",commodID);
                map.put("prix",prix);
                map.put("poids",poids);
                map.put("contenance",contenance);
                map.put("prixsac",prixsac);
                return map;
            }
        };
        //requete
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"modifier");
    }
    // modifier pour sn
    private void Modifiersn(final String collID, final String commodID, final String prixdemigros,final String prixgros,final String prixprod,final String prixconso,final String estima){
        // Sends the Senegal price fields (gros, demi-gros, producteur, consommateur, estima) to
        // URL_FOR_MOTIFCOLLSN. The status check is the same as in Modifier, but the reload uses
        // URL_FOR_COLLECTE_DAY. The parameter list puts prixdemigros before prixgros, so callers
        // must pass the half-wholesale price first even though the map fills prixgros first.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, maConfig.URL_FOR_MOTIFCOLLSN
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length() == 0){
                        Toast.makeText(context,"Erreur de connexion",Toast.LENGTH_LONG).show();
                    }
                    else {
                        JSONObject jsonO = jsonArray.getJSONObject(0);
                        String ch1 = jsonO.getString("ch1");
                        if(ch1.equalsIgnoreCase("SUCESS")) {

                            Toast.makeText(context, "Motification effectuée", Toast.LENGTH_LONG).show();

                            BackTask backTask = new BackTask();
                            // As in Modifier, the list is cleared before the reload so that
                            // BackTask's appended rows replace the old ones instead of doubling
                            // them.
                            listItems.clear();
                            backTask.execute(maConfig.URL_FOR_COLLECTE_DAY);


                        }
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Une erreur c'est produit !!",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // The form field names are fixed strings expected by the server script, and they
                // are independent of the order of the Java parameters.
                Map<String,String> map = new HashMap<String, String>();
                map.put("collID",collID);
                map.put("commodID",commodID);
                map.put("prixgros",prixgros);
                map.put("prixdemigros",prixdemigros);
                map.put("prixprod",prixprod);
                map.put("prixconso",prixconso);
                map.put("estima",estima);
                return map;
            }
        };
        //requete
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"modifier");
    }


    private void Modifierml(final String collID, final String commodID, final String prixconso,final String prixprod,final String prixgrosvente,final String prixgrosachat,final String prixregroup,final String estima){
        // Sends the Mali price fields to URL_FOR_MOTIFCOLLML and, on "SUCESS", reloads from
        // URL_FOR_COLLECTE_DAY. The argument order is consommateur, producteur, grosvente,
        // grosachat, regroupement, estima, and callers must follow it because all six are plain
        // Strings and a swap would still compile.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, maConfig.URL_FOR_MOTIFCOLLML
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length()==0){
                        Toast.makeText(context,"Erreur de connexion",Toast.LENGTH_LONG).show();
                    }
                    else {
                        JSONObject jsonO = jsonArray.getJSONObject(0);
                        String ch1 = jsonO.getString("ch1");
                        if(ch1.equalsIgnoreCase("SUCESS")) {

                            Toast.makeText(context, "Motification effectuée", Toast.LENGTH_LONG).show();
                            BackTask backTask = new BackTask();
                            // The list is cleared before the new BackTask for the same reason as
                            // in the other two edit senders.
                            listItems.clear();
                            backTask.execute(maConfig.URL_FOR_COLLECTE_DAY);
                        }
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Une erreur c'est produit !!",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // The keys follow the server's names. For example, prixconso carries the consumer
                // price, even though its position among the arguments differs from the map order.
                Map<String,String> map = new HashMap<String, String>();
                map.put("collID",collID);
                map.put("commodID",commodID);
                map.put("prixprod",prixprod);
                map.put("prixconso",prixconso);
                map.put("prixgrosvente",prixgrosvente);
                map.put("prixgrosachat",prixgrosachat);
                map.put("prixregroup",prixregroup);
                map.put("estima",estima);
                return map;
            }
        };
        //requete
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"modifier");
    }
   // code d'envoi de validation
    private void Envoyer(final String codeoper, final String idcoll, final String type,final String comment){
        // Posts a validation decision to URL_FOR_VALIDE, carrying the operation code, the
        // collection id, a type and a comment sent as "commentaire". Here the success word
        // compared is "SUCCESS". On a match it shows a toast, opens AcceuilActivity and finishes
        // the hosting activity, so this fragment is closed with it.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, maConfig.URL_FOR_VALIDE
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);

                    // An empty array shows a bare "Error" toast. A non-matching ch1 leaves the
                    // screen as it is, with no message.
                    if(jsonArray.length() == 0){
                        Toast.makeText(context,"Error",Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonO = jsonArray.getJSONObject(0);
                        String ch1 = jsonO.getString("ch1");
                        if(ch1.equalsIgnoreCase("SUCCESS")) {
                            Toast.makeText(context, "validation effectuer avec succes" , Toast.LENGTH_LONG).show();

                            // The new screen is started before finish(), so the user moves to
                            // AcceuilActivity instead of returning to the previous screen.
                            Intent intent = new Intent(context,AcceuilActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }

                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Une error!!",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // The comment goes out under the key "commentaire", which differs from the Java
                // parameter name.
                Map<String,String> map = new HashMap<String, String>();
                map.put("codeoper",codeoper);
                map.put("idcoll",idcoll);
                map.put("type",type);
                map.put("commentaire",comment);
                return map;
            }
        };
        //requete
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"modifier");    }



}
