/*
 * Fetches a list of price collections as JSON from a server, shows them in a ListView, and opens a
 * detail dialog when a row is tapped. When the fragment's view is created, DataRetriever sends one
 * asynchronous GET to maConfig.URL_COLL_FICHEA. It turns each JSON object into a Teacher record
 * and filters the records by the user group in maConfig.GROUPE. Only after that does it attach a
 * ListViewAdapter, which draws one row per record and builds the dialog text from the record's
 * country code. The context field set in onCreateView is the shared state: both the adapter's
 * dialogs and the network callbacks build AlertDialogs from it, so onCreateView must run before
 * either of them. A parse error, a network error or an empty result each show the same information
 * dialog.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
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
 * Fragment that hosts the collection list. Its nested classes call its getString, getResources and
 * isAdded. Those calls depend on the fragment being attached to an activity, so the adapter and
 * the callbacks only work while it is attached.
 */
public class FicheAFragment extends Fragment {

    ListAdapter adapter;
    ListView listView;
    /**
     * Context of the inflated view, set in onCreateView. The tap dialogs in ListViewAdapter and
     * every dialog in the DataRetriever callbacks are built from it. It stays null until the view
     * has been created.
     */
    Context context;
    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();

    Spinner spinnerProduit, spinnerProduit1;
    ArrayAdapter<String> adapter1;
    ArrayAdapter<String> adapter11;
    String etProduit;
    String etProduit1;
    int pos = 0;
    Cursor cursor3;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor must stay public and take no arguments.
     */
    public FicheAFragment() {
        etProduit1="";
    }

    /**
     * Returns the view at once, with no adapter on the list yet. The rows appear only when the
     * network answer arrives and DataRetriever sets an adapter on this ListView. Until then, or if
     * the request fails, the list stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fiche_a, container, false);

        // Read from the inflated view before retrieve() starts, because the callbacks read this
        // field later, long after this method has returned.
        context = view.getContext();

        // This local ListView is the one handed to retrieve(), and retrieve() later gives it its
        // adapter.
        ListView listView = (ListView) view.findViewById(R.id.listviewCollecteformu);
        // Queues the request and returns immediately. Each time the fragment's view is created
        // again, for example when it comes back from the back stack, this line runs again with a
        // new DataRetriever and a new request.
        new DataRetriever(context).retrieve(listView);

        return view;
    }

    /**
     * Adapter over the list of Teacher records that DataRetriever built. It keeps a reference to
     * that list rather than a copy. Each row shows one record and opens that record's detail
     * dialog when tapped.
     */
    public class ListViewAdapter extends BaseAdapter {

        ArrayList<Teacher> teachers;
        Context c;

        /**
         * ctx is used only to inflate rows. teachers must not be null, because getCount calls
         * size() on it.
         */
        public ListViewAdapter(Context ctx, ArrayList<Teacher> teachers) {

            this.c = ctx;
            this.teachers = teachers;

        }

        @Override
        public int getCount() {
            // The size of the list handed in. An empty list gives an empty ListView, not an error.
            return teachers.size();
        }

        @Override
        public Object getItem(int position) {
            // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1. getView
            // only asks for positions that the ListView supplies.
            return teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so an id belongs to a slot rather than to a record.
            // BaseAdapter's default hasStableIds of false matches this.
            return position;
        }

        /**
         * Fills a row from the Teacher at position, reusing a recycled view when the ListView
         * passes one. Every text, icon and click listener is set again on each call. This is
         * required because a recycled row still carries the values and listener of the record it
         * showed before.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View vi = view;
            // view is null the first time a slot is drawn. Later, the ListView passes a row that
            // scrolled off screen and was already inflated from row_model.
            if (view == null) {
                // Inflated with parent but not attached (false), because ListView attaches rows
                // itself. An AdapterView throws if a child is added to it directly.
                vi = LayoutInflater.from(c).inflate(R.layout.row_model, parent, false);
            }

            // Made visible on every bind, so the date lines appear whatever state the recycled
            // view was in.
            LinearLayout lineardate = (LinearLayout) vi.findViewById(R.id.lineardate);
            lineardate.setVisibility(View.VISIBLE);

            // The blue first line shows the country name from getPays, not the code field.
            final TextView tv_code = (TextView) vi.findViewById(R.id.nameTextView);
            tv_code.setTextColor(getResources().getColor(R.color.Blue));
            TextView tv_marche = (TextView) vi.findViewById(R.id.descriptionTextView);
            TextView tv_collecteur = (TextView) vi.findViewById(R.id.descriptionTextView1);
            TextView tv_date = (TextView) vi.findViewById(R.id.descriptionTextView2);
            TextView tvdatefin = (TextView) vi.findViewById(R.id.descriptionTextView3);
            final ImageView img = (ImageView) vi.findViewById(R.id.teacherImageView);
            final ImageView img1 = (ImageView) vi.findViewById(R.id.teacherImageView2);

            TextView tvpays = (TextView) vi.findViewById(R.id.text1coll);
            TextView tvmarche = (TextView) vi.findViewById(R.id.text2coll);
            TextView tvcollecteur = (TextView) vi.findViewById(R.id.text3coll);
            TextView tvdate = (TextView) vi.findViewById(R.id.text4coll);
            TextView tvdatefin1 = (TextView) vi.findViewById(R.id.text5coll);

            // Read through getItem so the row text and its click listener use the same record. It
            // is final because the listener below captures it.
            final Teacher teacher = (Teacher) this.getItem(position);

            // The five value lines show country, market, collector, start date and end date, all
            // strings copied from the JSON by DataRetriever.
            tv_code.setText(teacher.getPays());
            tv_marche.setText(teacher.getMarche());
            tv_collecteur.setText(teacher.getCollecteur());
            tv_date.setText(teacher.getDate());
            tvdatefin.setText(teacher.getDatefin());

            // The country, collector and date captions get a " : " suffix here, while the market
            // and end-date captions are shown as the resources give them. getString is the
            // fragment's method, so binding a row needs the fragment attached.
            tvpays.setText(getString(R.string.pays)+" : ");
            tvmarche.setText(getString(R.string.march));
            tvcollecteur.setText(getString(R.string.enquetteur)+" : ");
            tvdate.setText(getString(R.string.date_coll_)+" : ");
            tvdatefin1.setText(getString(R.string.datefin));

            // A single space in valide means "not validated". A row in that state shows no status
            // icon, unless it is rejected. valide must not be null here; rows built by
            // DataRetriever always get a string from getString(). A recycled row may come hidden,
            // so the icon is made visible again whenever it is shown.
            if(teacher.getValide().equalsIgnoreCase(" ")){
                img.setImageResource(R.drawable.iconempty3);
                img.setVisibility(View.GONE);
            }else{
                img.setImageResource(R.drawable.ic_done_black_24dp);
                img.setVisibility(View.VISIBLE);
            }
            // This check runs after the valide check, so a rejection wins. Traces: valide "1" with
            // rejet "x" shows the cancel icon; valide " " with rejet " " leaves the icon hidden;
            // valide "1" with rejet " " keeps the done icon. An empty string is not a single
            // space, so valide "" shows the done icon. rejet must not be null either.
            if(!teacher.getRejet().equalsIgnoreCase(" ")){
                img.setImageResource(R.drawable.ic_cancel_black_24dp);
                img.setVisibility(View.VISIBLE);
            }

            // The second image gets the placeholder and is hidden on every bind, whatever the
            // record's photo field holds.
            img1.setImageResource(R.drawable.aucunphoto);
            img1.setVisibility(View.GONE);

            // A new listener is set on every bind and replaces the one the recycled view had, so a
            // tap opens the dialog of the record now shown. The branch depends on getPaysid: ML,
            // SN, NE and MR each have their own branch, and any other value, including an empty
            // one, falls to the last branch. The comparisons ignore case, so "ml" takes the ML
            // branch.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The country branches differ in how each caption is joined to its value. All
                    // of them fill the same alert_dialog_layout_d fields and show that layout in
                    // the dialog.
                    if (teacher.getPaysid().equalsIgnoreCase("ML")) {

                        // ML joins code and date directly to their captions. Market, country,
                        // collector and appro get a " : " separator. For example, market "X" reads
                        // as the march string, then " : ", then X.
                        String codeColl = getString(R.string.code_) + teacher.getCode();
                        String marcheColl = getString(R.string.march) + " : " + teacher.getMarche();
                        String paysColl = getString(R.string.pays)+ ": " + teacher.getPays();
                        String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                        String collectColl = getString(R.string.enquetteur)+ "  : " + teacher.getCollecteur();
                        String etatColl = getString(R.string.appro) + " : " + teacher.getAppro();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                        final View layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);

                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                        final View dialog = inflater1.inflate(R.layout.alert_dialog_commentaireval, null);
                        final EditText addComment = (EditText) dialog.findViewById(R.id.comment);

                        if (maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())||maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                            if (teacher.getValide().equalsIgnoreCase(" ")) {
                                if (maConfig.GROUPE.equalsIgnoreCase("SUT") || maConfig.GROUPE.equalsIgnoreCase("PFOC")){
                                    if(teacher.getRejet().equalsIgnoreCase(" ")){


                                    }
                                }
                            }

                            if(!teacher.getValide().equalsIgnoreCase(" ")){
                                if(!teacher.getValide().isEmpty()){



                                }

                            }

                            if(!teacher.getRejet().equalsIgnoreCase(" ")){
                                if(!teacher.getRejet().isEmpty()){


                                }

                            }
                        }else {
                            if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {
                            }
                        }

                        // itemm11 to itemm44 receive code, market, country and date. itemm111 and
                        // itemm222 receive the collector and appro lines.
                        TextView item1 = (TextView) layout.findViewById(R.id.itemm11);
                        item1.setText(codeColl);
                        TextView item2 = (TextView) layout.findViewById(R.id.itemm22);
                        item2.setText(marcheColl);
                        TextView item3 = (TextView) layout.findViewById(R.id.itemm33);
                        item3.setText(paysColl);
                        TextView item4 = (TextView) layout.findViewById(R.id.itemm44);
                        item4.setText(dateColl);

                        TextView item11 = (TextView) layout.findViewById(R.id.itemm111);
                        item11.setText(collectColl);
                        TextView item22 = (TextView) layout.findViewById(R.id.itemm222);
                        item22.setText(etatColl);

                        TextView item33 = (TextView) layout.findViewById(R.id.itemm333);
                        // getPrix holds the unit label that DataRetriever read from ch11 or ch12,
                        // not a price, so itemm333 shows that unit text.
                        String pr=teacher.getPrix();

                        item33.setText(pr);

                        // itemm444 and itemm555 receive the unit and appro texts again but are set
                        // to GONE, so the dialog shows only the lines above them.
                        TextView item44 = (TextView) layout.findViewById(R.id.itemm444);
                        item44.setText(pr);
                        item44.setVisibility(View.GONE);

                        TextView item55 = (TextView) layout.findViewById(R.id.itemm555);
                        item55.setText(etatColl);
                        item55.setVisibility(View.GONE);

                        AlertDialog.Builder builderInside = new AlertDialog.Builder(context);
                        LayoutInflater inflaterr = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View layoutt = inflaterr.inflate(R.layout.alert_dialog_modif_layoutml, null);

                        TextView prmodif1 = (TextView) layoutt.findViewById(R.id.itemtvmodif1);
                        prmodif1.setText(getString(R.string.march)+" "+teacher.getMarche());
                        TextView prmodif2 = (TextView) layoutt.findViewById(R.id.itemtvmodif2);
                        prmodif2.setText(etatColl);
                        TextView prmodif3 = (TextView) layoutt.findViewById(R.id.itemtvmodif3);
                        prmodif3.setText(getString(R.string.unit_)+" "+teacher.getUnit());

                        EditText e1=(EditText)layoutt.findViewById(R.id.etpoid1modif);
                        e1.setText(teacher.getPrixProducteur());
                        EditText e2=(EditText)layoutt.findViewById(R.id.etPrixmodif);
                        e2.setText(teacher.getPrixConsommateur());
                        EditText e3=(EditText)layoutt.findViewById(R.id.etContenanSacmodif);
                        e3.setText(teacher.getPrixGrosvente());
                        EditText e4=(EditText)layoutt.findViewById(R.id.etPrixSacmodif);
                        e4.setText(teacher.getPrixGrosachat());
                        EditText e5=(EditText)layoutt.findViewById(R.id.etContenanSac1modif);
                        e5.setText(teacher.getPrixRegroupement());
                        EditText e6=(EditText)layoutt.findViewById(R.id.etPrixSac1modif);
                        e6.setText(teacher.getEstima());

                        // The dialog shows layout, the alert_dialog_layout_d view filled above,
                        // with R.string.detail as its title.
                        builder.setView(layout);
                        builder.setTitle(R.string.detail);
                        // The OK listener does nothing. An AlertDialog button dismisses its dialog
                        // by itself after the click.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        });

                        // Each tap builds and shows a fresh dialog on the context captured in
                        // onCreateView. Tapping again opens another dialog rather than reusing
                        // this one.
                        final AlertDialog agl = builder.create();
                        agl.show();
                    }else {
                        // SN uses the enquetteur_ and etat_appro_ captions and appends collector
                        // and appro with no separator of their own. Market and country keep their
                        // " : " separator. Code and date are joined directly, as in ML.
                        if (teacher.getPaysid().equalsIgnoreCase("SN")) {

                            String codeColl = getString(R.string.code_) + teacher.getCode();
                            String marcheColl = getString(R.string.march) + " : " + teacher.getMarche();
                            String paysColl = getString(R.string.pays)+" : " + teacher.getPays();
                            String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                            String collectColl =getString(R.string. enquetteur_) + teacher.getCollecteur();
                            String etatColl = getString(R.string.etat_appro_) + teacher.getAppro();

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                            final View layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                            final View dialog = inflater1.inflate(R.layout.alert_dialog_commentaireval, null);
                            final EditText addComment = (EditText) dialog.findViewById(R.id.comment);

                            if (maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())||maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                if (teacher.getValide().equalsIgnoreCase(" ")) {
                                    if (maConfig.GROUPE.equalsIgnoreCase("SUT") || maConfig.GROUPE.equalsIgnoreCase("PFOC")){
                                        if(teacher.getRejet().equalsIgnoreCase(" ")){


                                        }
                                    }
                                }

                                if(!teacher.getValide().equalsIgnoreCase(" ")){
                                    if(!teacher.getValide().isEmpty()){



                                    }

                                }

                                if(!teacher.getRejet().equalsIgnoreCase(" ")){
                                    if(!teacher.getRejet().isEmpty()){


                                    }

                                }
                            }else {
                                if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {
                                }
                            }

                            TextView item1 = (TextView) layout.findViewById(R.id.itemm11);
                            item1.setText(codeColl);
                            TextView item2 = (TextView) layout.findViewById(R.id.itemm22);
                            item2.setText(marcheColl);
                            TextView item3 = (TextView) layout.findViewById(R.id.itemm33);
                            item3.setText(paysColl);
                            TextView item4 = (TextView) layout.findViewById(R.id.itemm44);
                            item4.setText(dateColl);

                            TextView item11 = (TextView) layout.findViewById(R.id.itemm111);
                            item11.setText(collectColl);
                            TextView item22 = (TextView) layout.findViewById(R.id.itemm222);
                            item22.setText(etatColl);

                            TextView item33 = (TextView) layout.findViewById(R.id.itemm333);
                            String pr=teacher.getPrix();

                            item33.setText(pr);

                            TextView item44 = (TextView) layout.findViewById(R.id.itemm444);
                            item44.setText(pr);
                            item44.setVisibility(View.GONE);

                            TextView item55 = (TextView) layout.findViewById(R.id.itemm555);
                            item55.setText(etatColl);
                            item55.setVisibility(View.GONE);

                            AlertDialog.Builder builderInside = new AlertDialog.Builder(context);
                            LayoutInflater inflaterr = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View layoutt = inflaterr.inflate(R.layout.alert_dialog_modif_layoutsn, null);

                            TextView prmodif1 = (TextView) layoutt.findViewById(R.id.itemtvmodif1);
                            prmodif1.setText(getString(R.string.march)+teacher.getMarche());
                            TextView prmodif2 = (TextView) layoutt.findViewById(R.id.itemtvmodif2);
                            prmodif2.setText(etatColl);
                            TextView prmodif3 = (TextView) layoutt.findViewById(R.id.itemtvmodif3);
                            prmodif3.setText(getString(R.string.unit_) +teacher.getUnit());

                            EditText e1=(EditText)layoutt.findViewById(R.id.etpoid1modif);

                            e1.setText(teacher.getPrixGros());

                            EditText e2=(EditText)layoutt.findViewById(R.id.etPrixmodif);
                            e2.setText(teacher.getPrixDemisgros());
                            EditText e3=(EditText)layoutt.findViewById(R.id.etContenanSacmodif);
                            e3.setText(teacher.getPrixProducteur());
                            EditText e4=(EditText)layoutt.findViewById(R.id.etPrixSacmodif);
                            e4.setText(teacher.getPrixConsommateur());

                            EditText e5=(EditText)layoutt.findViewById(R.id.etPrixSac1modif);
                            e5.setText(teacher.getEstima());

                            builder.setView(layout);
                            // The title comes from getString here, which gives the same text as
                            // passing the resource id as the ML branch does.
                            builder.setTitle(getString(R.string.detail));
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {


                                }
                            });

                            final AlertDialog agl = builder.create();
                            agl.show();
                        } else {
                            // NE builds its lines like SN, except that the market value is
                            // appended to its caption with no separator.
                            if (teacher.getPaysid().equalsIgnoreCase("NE")) {

                                String codeColl = getString(R.string.code_) + teacher.getCode();
                                // For example, market "X" reads as the march string directly
                                // followed by X, with no " : " between them.
                                String marcheColl = getString(R.string.march) + teacher.getMarche();
                                String paysColl = getString(R.string.pays)+" : " + teacher.getPays();
                                String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                                String collectColl =getString(R.string. enquetteur_) + teacher.getCollecteur();
                                String etatColl = getString(R.string.etat_appro_) + teacher.getAppro();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View dialog = inflater1.inflate(R.layout.alert_dialog_commentaireval, null);
                                final EditText addComment = (EditText) dialog.findViewById(R.id.comment);

                                if (maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())||maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    if (teacher.getValide().equalsIgnoreCase(" ")) {
                                        if (maConfig.GROUPE.equalsIgnoreCase("SUT") || maConfig.GROUPE.equalsIgnoreCase("PFOC")){
                                            if(teacher.getRejet().equalsIgnoreCase(" ")){


                                            }
                                        }
                                    }

                                    if(!teacher.getValide().equalsIgnoreCase(" ")){
                                        if(!teacher.getValide().isEmpty()){



                                        }

                                    }

                                    if(!teacher.getRejet().equalsIgnoreCase(" ")){
                                        if(!teacher.getRejet().isEmpty()){


                                        }

                                    }
                                }else {
                                    if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {
                                    }
                                }

                                TextView item1 = (TextView) layout.findViewById(R.id.itemm11);
                                item1.setText(codeColl);
                                TextView item2 = (TextView) layout.findViewById(R.id.itemm22);
                                item2.setText(marcheColl);
                                TextView item3 = (TextView) layout.findViewById(R.id.itemm33);
                                item3.setText(paysColl);
                                TextView item4 = (TextView) layout.findViewById(R.id.itemm44);
                                item4.setText(dateColl);

                                TextView item11 = (TextView) layout.findViewById(R.id.itemm111);
                                item11.setText(collectColl);
                                TextView item22 = (TextView) layout.findViewById(R.id.itemm222);
                                item22.setText(etatColl);

                                TextView item33 = (TextView) layout.findViewById(R.id.itemm333);
                                String pr=teacher.getPrix();

                                item33.setText(pr);

                                TextView item44 = (TextView) layout.findViewById(R.id.itemm444);
                                item44.setText(pr);
                                item44.setVisibility(View.GONE);

                                TextView item55 = (TextView) layout.findViewById(R.id.itemm555);
                                item55.setText(etatColl);
                                item55.setVisibility(View.GONE);

                                builder.setView(layout);
                                builder.setTitle(getString(R.string.detail));
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                final AlertDialog agl = builder.create();
                                agl.show();
                            } else {
                                 // MR also drops the separator between the country caption and its
                                 // value, so every line in this branch is its caption followed
                                 // directly by the value.
                                 if (teacher.getPaysid().equalsIgnoreCase("MR")) {

                                String codeColl = getString(R.string.code_) + teacher.getCode();
                                String marcheColl = getString(R.string.march) + teacher.getMarche();
                                String paysColl = getString(R.string.pays) + teacher.getPays();
                                String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                                String collectColl =getString(R.string. enquetteur_) + teacher.getCollecteur();
                                String etatColl = getString(R.string.etat_appro_) + teacher.getAppro();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View dialog = inflater1.inflate(R.layout.alert_dialog_commentaireval, null);
                                final EditText addComment = (EditText) dialog.findViewById(R.id.comment);

                                if (maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())||maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    if (maConfig.GROUPE.equalsIgnoreCase("SUT")||maConfig.GROUPE.equalsIgnoreCase("PFOC")){

                                        if(teacher.getRejet().equalsIgnoreCase(" ")){

                                        }

                                    }

                                    if(!teacher.getValide().equalsIgnoreCase(" ")){
                                        if(!teacher.getValide().isEmpty()){
                                        }
                                    }

                                    if(!teacher.getRejet().equalsIgnoreCase(" ")){
                                        if(!teacher.getRejet().isEmpty()){
                                        }
                                    }
                                }else {
                                    if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    }
                                }

                                TextView item1 = (TextView) layout.findViewById(R.id.itemm11);
                                item1.setText(codeColl);
                                TextView item2 = (TextView) layout.findViewById(R.id.itemm22);
                                item2.setText(marcheColl);
                                TextView item3 = (TextView) layout.findViewById(R.id.itemm33);
                                item3.setText(paysColl);
                                TextView item4 = (TextView) layout.findViewById(R.id.itemm44);
                                item4.setText(dateColl);

                                TextView item11 = (TextView) layout.findViewById(R.id.itemm111);
                                item11.setText(collectColl);
                                TextView item22 = (TextView) layout.findViewById(R.id.itemm222);
                                item22.setText(etatColl);

                                TextView item33 = (TextView) layout.findViewById(R.id.itemm333);
                                String pr=teacher.getPrix();

                                item33.setText(pr);

                                TextView item44 = (TextView) layout.findViewById(R.id.itemm444);
                                item44.setText(pr);
                                item44.setVisibility(View.GONE);

                                TextView item55 = (TextView) layout.findViewById(R.id.itemm555);
                                item55.setText(etatColl);
                                item55.setVisibility(View.GONE);

                                builder.setView(layout);
                                builder.setTitle(getString(R.string.detail));
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                final AlertDialog agl = builder.create();
                                agl.show();
                            } else {

                                // Any other country code, including an empty one, lands here.
                                // Every caption is followed directly by its value, as in MR.
                                String codeColl = getString(R.string.code_) + teacher.getCode();
                                String marcheColl = getString(R.string.march) + teacher.getMarche();
                                String paysColl = getString(R.string.pays)+ teacher.getPays();
                                String dateColl = getString(R.string.date_coll_) + teacher.getDate();
                                String collectColl =getString(R.string. enquetteur_) + teacher.getCollecteur();
                                String etatColl = getString(R.string.etat_appro_) + teacher.getAppro();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View layout = inflater.inflate(R.layout.alert_dialog_layout_d, null);
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                final View dialog = inflater1.inflate(R.layout.alert_dialog_commentaireval, null);
                                final EditText addComment = (EditText) dialog.findViewById(R.id.comment);

                                if (maConfig.CODEENQUE.equalsIgnoreCase(teacher.getCodeOper())||maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    if (teacher.getValide().equalsIgnoreCase(" ")) {
                                        if (maConfig.GROUPE.equalsIgnoreCase("SUT") || maConfig.GROUPE.equalsIgnoreCase("PFOC")){
                                            if(teacher.getRejet().equalsIgnoreCase(" ")){


                                            }
                                        }
                                    }

                                    if(!teacher.getValide().equalsIgnoreCase(" ")){
                                        if(!teacher.getValide().isEmpty()){



                                        }

                                    }

                                    if(!teacher.getRejet().equalsIgnoreCase(" ")){
                                        if(!teacher.getRejet().isEmpty()){


                                        }

                                    }
                                }else {
                                    if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {
                                    }
                                }

                                TextView item1 = (TextView) layout.findViewById(R.id.itemm11);
                                item1.setText(codeColl);
                                TextView item2 = (TextView) layout.findViewById(R.id.itemm22);
                                item2.setText(marcheColl);
                                TextView item3 = (TextView) layout.findViewById(R.id.itemm33);
                                item3.setText(paysColl);
                                TextView item4 = (TextView) layout.findViewById(R.id.itemm44);
                                item4.setText(dateColl);

                                TextView item11 = (TextView) layout.findViewById(R.id.itemm111);
                                item11.setText(collectColl);
                                TextView item22 = (TextView) layout.findViewById(R.id.itemm222);
                                item22.setText(etatColl);

                                TextView item33 = (TextView) layout.findViewById(R.id.itemm333);
                                String pr=teacher.getPrix();

                                item33.setText(pr);

                                TextView item44 = (TextView) layout.findViewById(R.id.itemm444);
                                item44.setText(pr);
                                item44.setVisibility(View.GONE);

                                TextView item55 = (TextView) layout.findViewById(R.id.itemm555);
                                item55.setText(etatColl);
                                item55.setVisibility(View.GONE);

                                AlertDialog.Builder builderInside = new AlertDialog.Builder(context);
                                LayoutInflater inflaterr = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View layoutt = inflaterr.inflate(R.layout.alert_dialog_modif_layout, null);

                                TextView prmodif1 = (TextView) layoutt.findViewById(R.id.itemtvmodif1);
                                prmodif1.setText(getString(R.string.march)+teacher.getMarche());
                                TextView prmodif2 = (TextView) layoutt.findViewById(R.id.itemtvmodif2);
                                prmodif2.setText("");
                                TextView prmodif3 = (TextView) layoutt.findViewById(R.id.itemtvmodif3);
                                prmodif3.setText(getString(R.string.unit_) + teacher.getUnit());

                                EditText e1=(EditText)layoutt.findViewById(R.id.etpoid1modif);
                                e1.setText(teacher.getPoids());

                                EditText e2=(EditText)layoutt.findViewById(R.id.etPrixmodif);
                                e2.setText(teacher.getPrix());
                                EditText e3=(EditText)layoutt.findViewById(R.id.etContenanSacmodif);
                                e3.setText(teacher.getContenance());
                                EditText e4=(EditText)layoutt.findViewById(R.id.etPrixSacmodif);
                                e4.setText(teacher.getPrixsac());

                                builder.setView(layout);
                                builder.setTitle(getString(R.string.detail));
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });


                                final AlertDialog agl = builder.create();
                                agl.show();

                            }
                        }
                    }
                }
            }
            });
            return vi;
        }
    }

    /**
     * Loads the collection list once per retrieve() call and fills the given ListView. It keeps
     * the last adapter it built in its adapter field.
     */
    public class DataRetriever {
        /**
         * Read from maConfig when this DataRetriever is built, so a later change to
         * maConfig.URL_COLL_FICHEA only reaches instances created after the change.
         */
        private final String PHP_MYSQL_SITE_URL = maConfig.URL_COLL_FICHEA;
        /**
         * Passed on to ListViewAdapter to inflate rows. The dialogs in the callbacks use the
         * fragment's context field instead.
         */
        private final Context c;
        private ListViewAdapter adapter;

        public DataRetriever(Context c) {
            this.c = c;
        }

        /**
         * Asynchronous: it returns right after the GET is queued. listView must still be usable
         * when the answer comes, because it receives its adapter only in onResponse, and only when
         * every object in the array parsed.
         */
        public void retrieve(final ListView listView) {

            // Filled only by this call's callback. A new list is made per call, so two calls do
            // not share rows.
            final ArrayList<Teacher> teachers = new ArrayList<>();
            // A GET at MEDIUM priority with no headers or parameters. The answer is read as a JSON
            // array with one object per collection.
            AndroidNetworking.get(PHP_MYSQL_SITE_URL)

                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        // Receives the whole array at once. In this one call, the rows are built,
                        // filtered by group and handed to a new adapter.
                        @Override
                        public void onResponse(JSONArray response) {
                            // The user may have left the screen before the answer: no dialog then.
                            if (!isAdded()) return;

                            // A JSONException from any object ends the whole loop. No adapter is
                            // set, even for rows already parsed, and the info dialog appears
                            // instead.
                            try {
                                // There are three group modes. SUT keeps every row. ADM keeps only
                                // rows whose ch2 country code matches maConfig.NAT. Every other
                                // group keeps every row. The parsing inside each loop is the same.
                                if (maConfig.GROUPE.equalsIgnoreCase("SUT")) {

                                    for (int i = 0; i < response.length(); i++) {

                                        String code, codepays, collect, marche, pays, date, enqueteur, approx, datef, valide, rejet, libenquet = null, photo, unit;
                                        JSONObject jsonObject = response.getJSONObject(i);
                                        // Field mapping: ch1 code, ch2 country code (paysid), ch3
                                        // collector, ch4 market, ch5 country name, ch6 date, ch7
                                        // operator code, ch8 appro, ch9 valide, ch10 rejet, ch11
                                        // or ch12 unit, ch13 end date, ch14 photo. getString
                                        // throws when a key is missing, which ends in the catch
                                        // block below.
                                        code = jsonObject.getString("ch1");
                                        codepays = jsonObject.getString("ch2");
                                        collect = jsonObject.getString("ch3");
                                        marche = jsonObject.getString("ch4");
                                        pays = jsonObject.getString("ch5");
                                        date = jsonObject.getString("ch6");
                                        enqueteur = jsonObject.getString("ch7");


                                        // collecteID is also read from ch1, so it always equals
                                        // code.
                                        libenquet = jsonObject.getString("ch1");

                                        approx = jsonObject.getString("ch8");
                                        // valide and rejet keep the server text unchanged. The row
                                        // icons treat only a single space as "not set", so an
                                        // empty string counts as set.
                                        valide = jsonObject.getString("ch9");
                                        rejet = jsonObject.getString("ch10");
                                        // The unit label depends on the device language. A French
                                        // locale such as fr_FR or fr_CA reads ch12; any other
                                        // language, such as en_US, reads ch11.
                                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
                                            unit = jsonObject.getString("ch12");
                                        else unit = jsonObject.getString("ch11");

                                        datef = jsonObject.getString("ch13");

                                        photo = jsonObject.getString("ch14");


                                        Teacher teacher = new Teacher();

                                        teacher.setCode(code);
                                        // The unit label is stored in prix, and the adapter shows
                                        // it through getPrix in the detail dialog.
                                        teacher.setPrix(unit);
                                        teacher.setCollecteur(collect);
                                        teacher.setMarche(marche);
                                        teacher.setPays(pays);
                                        teacher.setDate(date);
                                        // ch7 goes to CodeOper, the only field that stores the
                                        // operator code.
                                        teacher.setCodeOper(enqueteur);
                                        teacher.setCollecteID(libenquet);
                                        teacher.setAppro(approx);
                                        teacher.setPaysid(codepays);
                                        teacher.setValide(valide);
                                        teacher.setDatefin(datef);
                                        teacher.setRejet(rejet);

                                        teacher.setPhoto(photo);


                                        // Rows keep the order of the JSON array, with no sorting
                                        // or de-duplication, so a collection sent twice appears
                                        // twice.
                                        teachers.add(teacher);
                                    }

                                } else {
                                    // For ADM, each row is fully parsed before the country filter
                                    // runs. A malformed row from another country therefore still
                                    // aborts the whole load.
                                    if (maConfig.GROUPE.equalsIgnoreCase("ADM")) {

                                        for (int i = 0; i < response.length(); i++) {

                                            String code, codepays, collect, marche, pays, date, enqueteur, approx, datef, valide, rejet, libenquet = null, photo, unit;
                                            JSONObject jsonObject = response.getJSONObject(i);
                                            code = jsonObject.getString("ch1");
                                            codepays = jsonObject.getString("ch2");
                                            collect = jsonObject.getString("ch3");
                                            marche = jsonObject.getString("ch4");
                                            pays = jsonObject.getString("ch5");
                                            date = jsonObject.getString("ch6");
                                            enqueteur = jsonObject.getString("ch7");


                                            libenquet = jsonObject.getString("ch1");

                                            approx = jsonObject.getString("ch8");
                                            valide = jsonObject.getString("ch9");
                                            rejet = jsonObject.getString("ch10");
                                            if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
                                                unit = jsonObject.getString("ch12");
                                            else unit = jsonObject.getString("ch11");

                                            datef = jsonObject.getString("ch13");

                                            photo = jsonObject.getString("ch14");


                                            Teacher teacher = new Teacher();

                                            teacher.setCode(code);
                                            teacher.setPrix(unit);
                                            teacher.setCollecteur(collect);
                                            teacher.setMarche(marche);
                                            teacher.setPays(pays);
                                            teacher.setDate(date);
                                            teacher.setCodeOper(enqueteur);
                                            teacher.setCollecteID(libenquet);
                                            teacher.setAppro(approx);
                                            teacher.setPaysid(codepays);
                                            teacher.setValide(valide);
                                            teacher.setDatefin(datef);
                                            teacher.setRejet(rejet);

                                            teacher.setPhoto(photo);

                                            // administrators only see collections of their own country
                                            if (maConfig.NAT.equalsIgnoreCase(codepays))
                                                teachers.add(teacher);

                                        }
                                    } else {

                                        // Groups other than SUT and ADM, PFOC for example, keep
                                        // every row, just as SUT does.
                                        for (int i = 0; i < response.length(); i++) {

                                            String code, codepays, collect, marche, pays, date, enqueteur, approx, datef, valide, rejet, libenquet = null, photo, unit;
                                            JSONObject jsonObject = response.getJSONObject(i);
                                            code = jsonObject.getString("ch1");
                                            codepays = jsonObject.getString("ch2");
                                            collect = jsonObject.getString("ch3");
                                            marche = jsonObject.getString("ch4");
                                            pays = jsonObject.getString("ch5");
                                            date = jsonObject.getString("ch6");
                                            enqueteur = jsonObject.getString("ch7");


                                            libenquet = jsonObject.getString("ch1");

                                            approx = jsonObject.getString("ch8");
                                            valide = jsonObject.getString("ch9");
                                            rejet = jsonObject.getString("ch10");
                                            if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
                                                unit = jsonObject.getString("ch12");
                                            else unit = jsonObject.getString("ch11");

                                            datef = jsonObject.getString("ch13");

                                            photo = jsonObject.getString("ch14");


                                            Teacher teacher = new Teacher();

                                            teacher.setCode(code);
                                            teacher.setPrix(unit);
                                            teacher.setCollecteur(collect);
                                            teacher.setMarche(marche);
                                            teacher.setPays(pays);
                                            teacher.setDate(date);
                                            teacher.setCodeOper(enqueteur);
                                            teacher.setCollecteID(libenquet);
                                            teacher.setAppro(approx);
                                            teacher.setPaysid(codepays);
                                            teacher.setValide(valide);
                                            teacher.setDatefin(datef);
                                            teacher.setRejet(rejet);

                                            teacher.setPhoto(photo);

                                            teachers.add(teacher);

                                        }

                                    }
                                }

                            } catch (JSONException e) {

                                // Built from the fragment's context field. The message is
                                // pas_de_coll, the same text used for an empty list and for a
                                // network error, so the user cannot tell the three cases apart.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(R.string.info);

                                builder.setMessage(R.string.pas_de_coll);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });

                                // show() creates the dialog and shows it. The icon is then set on
                                // the dialog it returns.
                                final AlertDialog agl = builder.show();
                                agl.setIcon(R.drawable.ic_warning_black_24dp);
                                // This return skips both the empty check and setAdapter. The
                                // ListView keeps whatever adapter it already had, which is none on
                                // the first load.
                                return;

                            }
                            // An empty list shows the info dialog but does not return. For
                            // example, this happens when an ADM user's country matches no row or
                            // the server sends []. Execution falls through, so an empty adapter is
                            // still set on the ListView.
                            if (teachers.isEmpty()){

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(R.string.info);

                                builder.setMessage(R.string.pas_de_coll);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });

                                final AlertDialog agl = builder.show();
                                agl.setIcon(R.drawable.ic_warning_black_24dp);
                            }


                            // The adapter is created here, after parsing. It is stored in the
                            // adapter field and replaces any earlier adapter on the ListView.
                            adapter = new ListViewAdapter(c, teachers);
                            // After setAdapter, the ListView draws its visible rows through
                            // getCount and getView of the new adapter.
                            listView.setAdapter(adapter);

                        }
                        @Override
                        public void onError(ANError anError) {
                            if (!isAdded()) return;
                            // printStackTrace only writes to the log. The user sees the generic
                            // no-collection dialog, with nothing to say whether the connection,
                            // the status code or the body failed.
                            anError.printStackTrace();

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            builder.setTitle(R.string.info);

                            builder.setMessage(R.string.pas_de_coll);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });

                            // Same dialog as for a parse error. No adapter is set here, so a
                            // failed request leaves the list as it was.
                            final AlertDialog agl = builder.show();
                            agl.setIcon(R.drawable.ic_warning_black_24dp);

                        }
                    });
        }
    }

    /**
     * Plain holder for one collection; every field is a String that starts as null. DataRetriever
     * in this file sets code, prix, collecteur, marche, pays, date, CodeOper, collecteID, appro,
     * paysid, valide, datefin, rejet and photo. The other fields stay null unless something else
     * sets them.
     */
    class Teacher {

        String code;
        String collecteur;
        String marche;
        String pays;
        String date;
        String produit;
        /**
         * Holds the unit label read from ch11 or ch12, not a price, as DataRetriever fills it.
         */
        String prix;
        String estima;
        String poids;
        String appro;
        String CodeOper;
        String unit;
        String contenance;
        String commidyID;
        String prixsac;
        String collecteID;
        /**
         * Country code from ch2. It selects the branch of the detail dialog and, for ADM users,
         * decides whether the row is kept.
         */
        String paysid;
        /**
         * Validation text from ch9. A single space means "not validated" for the row icon.
         */
        String valide;

        String prixGros;
        String prixGrosvente;
        String prixProducteur;
        String prixConsommateur;
        String prixRegroupement;
        String prixDemisgros;
        String prixGrosachat;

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
         * Assigns the capitalised field CodeOper, which is what getCodeOper returns.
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
         * Photo text from ch14, stored as received.
         */
        String photo;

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

        /**
         * getView calls equalsIgnoreCase on this value, so a Teacher bound to a row needs a
         * non-null rejet. A new Teacher holds null until setRejet runs.
         */
        public String getRejet() {
            return rejet;
        }

        public void setRejet(String rejet) {
            this.rejet = rejet;
        }

        String rejet;

        /**
         * Builds an empty record. Each field is filled through its setter.
         */
        public Teacher() {
        }

        String datefin;

        /**
         * End date from ch13. The row shows it on its last line, under the datefin caption.
         */
        public String getDatefin() {
            return datefin;
        }

        public void setDatefin(String datefin) {
            this.datefin = datefin;
        }
    }
}
