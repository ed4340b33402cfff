/*
 * Downloads collection records as a JSON array from a configured address, turns each object into a
 * Teacher record and lists the ones not rejected in a ListView, with detail dialogs on tap.
 * onCreateView hands the layout's ListView to a DataRetriever, whose request callback fills a list
 * of Teacher objects and installs a ListViewAdapter over it. The adapter binds each row, picks the
 * status and photo images, and on a row tap builds a detail dialog whose price lines depend on the
 * country code. The context field, set in onCreateView, is shared by the request callbacks and by
 * all the adapter's dialogs.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class CollecteSemvFragment extends Fragment {

    /**
     * Set from the inflated view in onCreateView; every AlertDialog here, including those built
     * inside the adapter, is created with this field rather than with the adapter's own context.
     */
    Context context;


    ListView listView;

    ArrayList<HashMap<String , String>> listItems = new ArrayList<>() ;

    int pos = 0;


    ListAdapter adapter;


    @Override
    public void onStart() {
        super.onStart();


    }

    public CollecteSemvFragment() {
        // Required empty public constructor
    }



    /**
     * Inflates the layout, stores its context in the shared field and starts the download; the
     * view is returned at once, and the list stays empty until the request callback attaches an
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collecte_semv, container, false);

        // Must be assigned before retrieve runs, because the response and error callbacks build
        // their dialogs from this field.
        context = view.getContext();
        ListView gv = (ListView) view.findViewById(R.id.listviewCollecteColl);

        DataRetriever retriever = new DataRetriever(context);

        retriever.retrieve(gv);


        return view;
    }

    /**
     * Wraps one GET request for the collection list; its Context c is used only to build the
     * adapter, while dialogs come from the fragment's context field.
     */
    public class DataRetriever {

        /**
         * The address comes from maConfig, and the request adds no parameters, so whatever this
         * URL returns is what gets parsed and listed.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_FOR_COLLECTEV;

        private final Context c;
        /**
         * Replaced by a new adapter each time a response parses fully; the ListView receives that
         * same instance.
         */
        private ListViewAdapter adapter;


        public DataRetriever(Context context){
            this.c = context;
        }

        /**
         * Sends the request asynchronously and returns at once; parsing, filtering and the
         * ListView update all happen later in onResponse, and a network failure or a parse error
         * ends in the same information dialog as an empty result.
         */
        public void retrieve(final ListView gv){

            // Declared outside the callback so the anonymous listener can fill it; each retrieve
            // call makes a new list, so results from earlier calls never accumulate.
            final ArrayList<Teacher> teachers1 = new ArrayList<>();

                AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONArray(new JSONArrayRequestListener() {
                            @Override
                            public void onResponse(JSONArray response) {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;

                            // The whole parse sits in one try, so an adapter is attached only when
                            // every element was read without a JSONException.
                            try {



                                // Each array element must be an object holding every key read
                                // below; one missing key makes getString throw, which abandons the
                                // loop and the adapter update and jumps to the catch block.
                                for (int i = 0; i < response.length() ; ++i) {

                                    JSONObject d = response.getJSONObject(i);

                                    // ch1 becomes the code shown on the first line of the detail
                                    // dialog.
                                    String code = d.getString("ch1");

                                    String produit = "";

                                    // The product name depends on the device language at parse
                                    // time: a language code of fr, in any letter case, reads ch2,
                                    // and every other language reads ch26; a device set to English
                                    // therefore shows the ch26 text.
                                    String langue = Locale.getDefault().getLanguage();
                                    if (langue.equalsIgnoreCase("fr")) {
                                        produit = d.getString("ch2");
                                    }else {
                                        produit = d.getString("ch26");
                                    }

                                    // Kept as the received text with no numeric parsing, so the
                                    // detail dialog shows exactly what the server sent, followed
                                    // by its appended suffix.
                                    String prix = d.getString("ch3");

                                    String poids = d.getString("ch4");

                                    // A weight of -1, even with spaces around it, becomes an empty
                                    // string, so the detail dialog then shows only the weight
                                    // label followed by Kgs.
                                    if (poids.trim().equalsIgnoreCase("-1")){
                                        poids = "";
                                    }

                                    String estima = d.getString("ch5");

                                    String collecteur = d.getString("ch6");

                                    String marche = d.getString("ch7");

                                    String pays = d.getString("ch8");

                                    String date = d.getString("ch9");

                                    String codeOper = d.getString("ch10");

                                    String collecteID = d.getString("ch11");

                                    String commidyID = d.getString("ch12");

                                    String appro = d.getString("ch13");

                                    String unit = d.getString("ch14");

                                    String contenance = d.getString("ch15");

                                    String prixsac = d.getString("ch16");

                                    String prixConsommateur = d.getString("ch17");

                                    String prixGros = d.getString("ch18");

                                    String prixGrosvente = d.getString("ch19");

                                    String prixProducteur = d.getString("ch20");

                                    String prixRegroupement = d.getString("ch21");

                                    String prixDemisgros = d.getString("ch22");

                                    String prixGrosachat = d.getString("ch23");

                                    String paysid = d.getString("ch24");

                                    String valide = d.getString("ch25");

                                    // Kept as text; the adapter Base64-decodes it for both the
                                    // thumbnail and the enlarged image.
                                    String photo = d.getString("ch27");

                                    // Read from ch30; it decides below whether the record is
                                    // listed at all and later which status icon a row shows.
                                    String rejet = d.getString("ch30");


                                    // Every record is fully populated before the rejet test, so
                                    // rejected ones are built and then dropped.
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

                                    teacher.setCodeOper(codeOper);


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


                                    // only collections that were not rejected are listed
                                    if (rejet.equalsIgnoreCase(" ") || rejet.isEmpty()){

                                        // Reached only when rejet is exactly one space or empty;
                                        // equalsIgnoreCase compares the whole string, so a rejet
                                        // of two spaces or any text leaves the record out.
                                        teachers1.add(teacher);


                                    }


                                }



                                // An empty result, whether the array was empty or every record was
                                // rejected, shows this information dialog; execution still
                                // continues and installs an adapter over the empty list.
                                if (teachers1.isEmpty()){

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    alertDialog.setTitle(R.string.info);
                                    alertDialog.setMessage(R.string.pas_coll_semaine);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {}
                                    });
                                    // show returns the dialog already on screen, so the icon is
                                    // set on that live dialog rather than on the builder.
                                    final AlertDialog alert = alertDialog.show();
                                    alert.setIcon(R.drawable.ic_warning_black_24dp);


                                }

                                // The adapter keeps a reference to teachers1 itself and is built
                                // with the retriever's context c.
                                adapter = new ListViewAdapter(c, teachers1);
                                gv.setAdapter(adapter);



                            } catch (JSONException e) {

                                // A JSONException leaves the ListView without a new adapter and
                                // reuses the empty-result message, so malformed data and no data
                                // look the same to the user.
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle(R.string.info);
                                alertDialog.setMessage(R.string.pas_coll_semaine);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                final AlertDialog alert = alertDialog.show();
                                alert.setIcon(R.drawable.ic_warning_black_24dp);


                            }


                            }

                            // Network and server failures get the same guard against a detached
                            // fragment and the same message as an empty list; the error details go
                            // only to the stack trace output.
                            @Override
                            public void onError(ANError anError) {
                                if (!isAdded()) return;
                                anError.printStackTrace();

                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle(R.string.info);
                                alertDialog.setMessage(R.string.pas_coll_semaine);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                final AlertDialog alert = alertDialog.show();
                                alert.setIcon(R.drawable.ic_warning_black_24dp);



                            }
                        });

        }

    }

    /**
     * Binds Teacher records to rows of row_model; it calls the outer fragment's getResources and
     * getString, so the fragment must be attached while rows are drawn.
     */
    public class ListViewAdapter extends BaseAdapter {

        Context c;
        /**
         * The list handed over from onResponse; positions index it directly.
         */
        ArrayList<Teacher> teachers;


        public ListViewAdapter(Context c, ArrayList<Teacher> teachers) {
            this.c = c;
            this.teachers = teachers;
        }

        @Override
        public int getCount() {
            // Counts only records that passed the rejet filter, since no others are ever put in
            // this list.
            return teachers.size();
        }

        @Override
        public Object getItem(int pos) {
            return teachers.get(pos);
        }

        /**
         * The row position doubles as the id, since no numeric key of Teacher is used here.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Reuses convertView when one is passed and rebinds every text, image and listener on each
         * call, because a recycled row still carries the content and click handlers of the item it
         * showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;

            if(row == null){
                row  = LayoutInflater.from(c).inflate(R.layout.row_model, parent, false);
            }

            LinearLayout linearLayout = (LinearLayout) row.findViewById(R.id.lineardate);
            linearLayout.setVisibility(View.VISIBLE);

            TextView nameTxt = (TextView) row.findViewById(R.id.nameTextView);
            nameTxt.setTextColor( getResources().getColor(R.color.IndianRed) );
            TextView descTxt = (TextView) row.findViewById(R.id.descriptionTextView);
            TextView desc1Txt = (TextView) row.findViewById(R.id.descriptionTextView1);
            TextView desc2Txt = (TextView) row.findViewById(R.id.descriptionTextView2);
            TextView desc3Txt = (TextView) row.findViewById(R.id.descriptionTextView3);
            ImageView imageView = (ImageView) row.findViewById(R.id.teacherImageView);
            ImageView imageView2 = (ImageView) row.findViewById(R.id.teacherImageView2);


            TextView text1T = (TextView) row.findViewById(R.id.text1coll);
            TextView text2T = (TextView) row.findViewById(R.id.text2coll);
            TextView text3T = (TextView) row.findViewById(R.id.text3coll);
            TextView text4T = (TextView) row.findViewById(R.id.text4coll);
            TextView text5T = (TextView) row.findViewById(R.id.text5coll);

            // Captured as final so the click listeners created below refer to this position's
            // record, whichever row later recycles this view.
            final Teacher teacher = (Teacher) this.getItem(position);
            nameTxt.setText(teacher.getPays());
            descTxt.setText(teacher.getMarche());
            desc1Txt.setText(teacher.getProduit());
            desc2Txt.setText(teacher.getCollecteur());
            desc3Txt.setText(teacher.getDate());

            text1T.setText(getString(R.string.pays)+" : ");
            text2T.setText(getString(R.string.march)+" : ");
            text3T.setText(getString(R.string.produit)+ " : ");
            text4T.setText(getString(R.string.enquetteur)+" : ");
            text5T.setText(getString(R.string.date)+" : ");

            // Only a valide of exactly one space selects the empty icon; any other value, an empty
            // string included, shows the done icon.
            if (teacher.getValide().equalsIgnoreCase(" ")){
                imageView.setImageResource(R.drawable.iconempty3);
            }else imageView.setImageResource(R.drawable.ic_done_black_24dp);

            // This runs after the valide check, so a rejet value other than a single space or an
            // empty string always overrides the status icon with the cancel icon.
            if (!teacher.getRejet().equalsIgnoreCase(" ") && !teacher.getRejet().isEmpty()){
                imageView.setImageResource(R.drawable.ic_cancel_black_24dp);
            }


            // An empty photo string selects the placeholder image; any other string is treated as
            // Base64 text and decoded with the default flags.
            if (teacher.getPhoto().isEmpty()||teacher.getPhoto().length()<=0){
                imageView2.setImageResource(R.drawable.aucunphoto);
            }else {
                byte[] decodedBytes = Base64.decode(teacher.getPhoto(),Base64.DEFAULT);

                // decodeByteArray returns null when the bytes are not a decodable image, which
                // leaves this ImageView without a picture.
                imageView2.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
            }


            // Set again on every bind so a recycled row opens the photo of the record it now
            // shows.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Built from the fragment's context field, not from the adapter's c.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view1 = inflater.inflate(R.layout.alerte_dialog_images, null);

                    ImageView imgdet = (ImageView) view1.findViewById(R.id.imgdetail);


                    // the enlarged photo is only shown when one exists
                    if (!teacher.getPhoto().isEmpty() && teacher.getPhoto().length() > 0){
                        // Decoded again from the string rather than reusing the thumbnail bitmap,
                        // so each tap repeats the Base64 and bitmap decoding.
                        byte[] decodedBytes = Base64.decode(teacher.getPhoto(),Base64.DEFAULT);

                        imgdet.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));


                        // The dialog is created only inside this check, so tapping the placeholder
                        // image of a record with no photo does nothing.
                        builder.setView(view1);
                        builder.setTitle("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        });
                        builder.create().show();



                    }




                }
            });

            // Tapping the row opens a detail dialog in alert_dialog_layout_d; its nine slots
            // always hold code, market, country, date, collector, product and supply state, and
            // only slots seven and eight change with the country code.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // the detail fields depend on the country of the collection
                    String paysid = teacher.getPaysid();

                    // paysid is compared ignoring case, so ml and ML both take this branch, which
                    // shows the wholesale sale and wholesale purchase prices.
                    if(paysid.equalsIgnoreCase("ML") ){

                        String codeColl = getString(R.string.code_) + teacher.getCode();
                        String marcheColl = getString(R.string.march) + " : " + teacher.getMarche();
                        String paysColl = getString(R.string.pays) + " : " + teacher.getPays();
                        String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                        // This branch labels the collector with enquetteur plus a colon after two
                        // spaces, while the other two branches use the enquetteur_ string
                        // directly.
                        String enqueteurColl = getString(R.string.enquetteur) + "  : " + teacher.getCollecteur();
                        String produitColl = getString(R.string.produit) + " : " + teacher.getProduit();
                        // Prices are the raw server text with ,00 XOF appended; a value of 1500
                        // reads as 1500,00 XOF after the label.
                        String prixGrosventeColl = getString(R.string.prix_gros_vente) + teacher.getPrixGrosvente() +  ",00 XOF ";
                        String prixGrosachatColl = getString(R.string.prix_gros_achat) + teacher.getPrixGrosachat() + ",00 XOF";
                        String approColl = getString(R.string.etat_appro_) + teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view1 = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                        TextView item1 = (TextView) view1.findViewById(R.id.itemm11);
                        item1.setText(codeColl);

                        TextView item2 = (TextView) view1.findViewById(R.id.itemm22);
                        item2.setText(marcheColl);

                        TextView item3 = (TextView) view1.findViewById(R.id.itemm33);
                        item3.setText(paysColl);

                        TextView item4 = (TextView) view1.findViewById(R.id.itemm44);
                        item4.setText(dateColl);

                        TextView item5 = (TextView) view1.findViewById(R.id.itemm111);
                        item5.setText(enqueteurColl);

                        TextView item6 = (TextView) view1.findViewById(R.id.itemm222);
                        item6.setText(produitColl);

                        TextView item7 = (TextView) view1.findViewById(R.id.itemm333);
                        item7.setText(prixGrosventeColl);

                        TextView item8 = (TextView) view1.findViewById(R.id.itemm444);
                        item8.setText(prixGrosachatColl);

                        TextView item9 = (TextView) view1.findViewById(R.id.itemm555);
                        item9.setText(approColl);


                        builder.setView(view1);
                        builder.setTitle(R.string.detail);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        });


                        builder.create().show();

                    }else if(paysid.equalsIgnoreCase("SN")){

                        // The SN branch fills slots seven and eight with the wholesale and
                        // half-wholesale prices instead.
                        String codeColl = getString(R.string.code_) + teacher.getCode();
                        String marcheColl = getString(R.string.march) + " : " + teacher.getMarche();
                        String paysColl = getString(R.string.pays) + " : " + teacher.getPays();
                        String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                        String enqueteurColl = getString(R.string.enquetteur_) + teacher.getCollecteur();
                        String produitColl = getString(R.string.produit) + " : " + teacher.getProduit();
                        String prixGrosColl = getString(R.string.prix_gros_) + teacher.getPrixGros() + ",00 XOF ";
                        String prixDemisgrosColl = getString(R.string.prix_demi_gros_) + teacher.getPrixDemisgros() + ",00 XOF";
                        String approColl = getString(R.string.etat_appro_) + teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view1 = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                        TextView item1 = (TextView) view1.findViewById(R.id.itemm11);
                        item1.setText(codeColl);

                        TextView item2 = (TextView) view1.findViewById(R.id.itemm22);
                        item2.setText(marcheColl);

                        TextView item3 = (TextView) view1.findViewById(R.id.itemm33);
                        item3.setText(paysColl);

                        TextView item4 = (TextView) view1.findViewById(R.id.itemm44);
                        item4.setText(dateColl);

                        TextView item5 = (TextView) view1.findViewById(R.id.itemm111);
                        item5.setText(enqueteurColl);

                        TextView item6 = (TextView) view1.findViewById(R.id.itemm222);
                        item6.setText(produitColl);

                        TextView item7 = (TextView) view1.findViewById(R.id.itemm333);
                        item7.setText(prixGrosColl);

                        TextView item8 = (TextView) view1.findViewById(R.id.itemm444);
                        item8.setText(prixDemisgrosColl);

                        TextView item9 = (TextView) view1.findViewById(R.id.itemm555);
                        item9.setText(approColl);


                        builder.setView(view1);
                        builder.setTitle(getString(R.string.detail));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        });


                        builder.create().show();

                    }else {

                        // Every other country code, an empty one included, falls here and shows
                        // the single price together with the weight.
                        String codeColl = getString(R.string.code_) + teacher.getCode();
                        String marcheColl = getString(R.string.march) + " : " + teacher.getMarche();
                        String paysColl = getString(R.string.pays) + " : " + teacher.getPays();
                        String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                        String enqueteurColl = getString(R.string.enquetteur_) + teacher.getCollecteur();
                        String produitColl = getString(R.string.produit) + " : " + teacher.getProduit();
                        String prixColl = getString(R.string.prix) + " : " + teacher.getPrix() + ",00 XOF ";
                        // Unlike the price lines this adds no decimal part; a poids of 25 reads as
                        // 25 Kgs after the label.
                        String poidsColl = getString(R.string.poids_) + teacher.getPoids()+" Kgs";
                        String approColl = getString(R.string.etat_appro_) + teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view1 = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                        TextView item1 = (TextView) view1.findViewById(R.id.itemm11);
                        item1.setText(codeColl);

                        TextView item2 = (TextView) view1.findViewById(R.id.itemm22);
                        item2.setText(marcheColl);

                        TextView item3 = (TextView) view1.findViewById(R.id.itemm33);
                        item3.setText(paysColl);

                        TextView item4 = (TextView) view1.findViewById(R.id.itemm44);
                        item4.setText(dateColl);

                        TextView item5 = (TextView) view1.findViewById(R.id.itemm111);
                        item5.setText(enqueteurColl);

                        TextView item6 = (TextView) view1.findViewById(R.id.itemm222);
                        item6.setText(produitColl);

                        TextView item7 = (TextView) view1.findViewById(R.id.itemm333);
                        item7.setText(prixColl);

                        TextView item8 = (TextView) view1.findViewById(R.id.itemm444);
                        item8.setText(poidsColl);

                        TextView item9 = (TextView) view1.findViewById(R.id.itemm555);
                        item9.setText(approColl);


                        builder.setView(view1);
                        builder.setTitle(getString(R.string.detail));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        });


                        builder.create().show();

                    }



                }
            });



            return row;
        }

    }

    /**
     * Holds one collection record as Strings copied from the JSON, except produit, chosen by
     * device language, and poids, emptied when it is -1. Fields start as null, but retrieve sets
     * every one of them before the adapter reads any, so the string calls on valide, rejet, photo
     * and paysid in getView and the row click meet no null for records built there.
     */
    class Teacher {

        String code;
        String produit;
        String prix;
        String estima;
        String collecteur;
        String marche;
        String pays;
        String date;
        String poids;
        String CodeOper;
        String commidyID;
        String collecteID;
        String appro;
        String unit;
        String contenance;
        String valide;
        String prixsac;
        String prixConsommateur;
        String prixGros;
        String prixGrosvente;
        String prixProducteur;
        String prixRegroupement;
        String prixDemisgros;
        String prixGrosachat;
        String paysid;
        String photo;
        String rejet;




        public  String getCode(){
            return code;
        }

        public void setCode(String art){
            this.code = art;
        }

        public String getMarche(){
            return marche;
        }

        public void setMarche(String nom){
            this.marche = nom;
        }

        public String getProduit(){
            return produit;
        }
        public void setProduit(String produit){
            this.produit = produit;
        }


        public String getDate(){
            return date;
        }
        public void setDate(String date){
            this.date = date;
        }


        public String getPays(){
            return pays;
        }
        public void setPays(String pays){
            this.pays = pays;
        }

        public String getCollecteur(){
            return collecteur;
        }
        public void setCollecteur(String collecteur){
            this.collecteur = collecteur;
        }
        public String getPrix(){
            return prix;
        }
        public void setPrix(String prix){
            this.prix = prix;
        }
        public String getEstima(){
            return estima;
        }
        public void setEstima(String estima){
            this.estima = estima;
        }

        public String getPoids(){
            return poids;
        }
        public void setPoids(String poids){
            this.poids = poids;
        }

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

        /**
         * The parameter is codeOper and the field CodeOper, so this bare assignment writes the
         * field without needing this.
         */
        public void setCodeOper(String codeOper) {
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

        /**
         * getView compares this against a single space to choose between the empty and done icons.
         */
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

        /**
         * Selects the detail dialog branch: ML and SN each get their own pair of price lines, and
         * every other value gets price and weight.
         */
        public String getPaysid() {
            return paysid;
        }

        public void setPaysid(String paysid) {
            this.paysid = paysid;
        }

        /**
         * Holds Base64 text or an empty string; both the row thumbnail and the enlarged photo
         * dialog decode it.
         */
        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Read in two places: retrieve filters records on it, and getView uses it to put the
         * cancel icon over the status icon.
         */
        public String getRejet() {
            return rejet;
        }

        public void setRejet(String rejet) {
            this.rejet = rejet;
        }
    }

}
