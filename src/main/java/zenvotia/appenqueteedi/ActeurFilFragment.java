/*
 * Shows a list of actors fetched as a JSON array with a GET to URL_ACTOR_INFO. DataRetriever turns
 * each object into a Teacher and hands the list to ListViewAdapter, which draws name, country and
 * association per row and opens a detail dialog when a row is tapped. The request is asynchronous,
 * so onCreateView returns the empty list view and the adapter is set only when the response
 * arrives; on error the list stays empty.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static zenvotia.appenqueteedi.maConfig.URL_ACTOR_INFO;

public class ActeurFilFragment extends Fragment {



    Context context;
    ListView listView;
    ListAdapter adapter;
    TextView textView;
    int pos=0;

    public ActeurFilFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_acteur_fil, container, false);
        // context is kept in a field because each row's click handler builds its dialog from it.
        context=view.getContext();
        // The ListView is looked up locally and passed to retrieve, which sets the adapter on it
        // once the response arrives.
        ListView listView=(ListView)view.findViewById(R.id.listviewActeur);
        DataRetriever dataRetriever=new DataRetriever(context);
        dataRetriever.retrieve(listView);
        return view;


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    public class DataRetriever {

        private final String PHP_MYSQL_SITE_URL=URL_ACTOR_INFO;

        private final Context c;
        private ListViewAdapter adapter;

        public DataRetriever(Context c) {
            this.c = c;

        }

        /**
         * Each call builds a new list and a new adapter; nothing from a previous call is reused.
         */
        public void retrieve(final ListView listView)
        {
            // final so the listener below can fill it; only the response callback adds to it.
            final ArrayList<Teacher> teachers = new ArrayList<>();
            AndroidNetworking.get(PHP_MYSQL_SITE_URL)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener (){
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                int i;
                                for (i = 0; i < response.length(); i++) {
                                    JSONObject jitem = response.getJSONObject(i);
                                    String id=jitem.getString("ch1");
                                    // The displayed name joins ch2 and ch3 with two spaces: ch2
                                    // "X" and ch3 "Y" give "X  Y". ch3 is also kept alone as
                                    // fonction.
                                    String name=jitem.getString("ch2")+"  "+jitem.getString("ch3");
                                    String fonction=jitem.getString("ch3");
                                    String nat=jitem.getString("ch4");
                                    // The phone number comes from ch6 and the mail from ch5.
                                    String numpers=jitem.getString("ch6");
                                    String mail=jitem.getString("ch5");
                                    String asso=jitem.getString("ch7");

                                    Teacher teacher=new Teacher(name,fonction,nat,numpers,mail,asso,id);
                                    teachers.add(teacher);
                                }

                            } catch (JSONException e) {
                                Log.e("JSON Parser", "Erreur parsing data" + e.toString());
                            }
                            // A row with a missing key stops the parsing; the rows read before
                            // it are still shown.
                            adapter=new ListViewAdapter(c,teachers);
                            listView.setAdapter(adapter);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failed request is only printed; no adapter is set, so the list
                            // stays empty.
                            anError.printStackTrace();
                        }
                    });
        }


    }

    /**
     * Holder for one actor row; its fields are set once in the constructor and read only through
     * getters.
     */
    class Teacher
    {
        private String name;
        private String fonction;
        private String nat;
        private String numpers;
        private String mail;
        private String asso;
        private String id;



        public Teacher(String name,String fonction, String nat, String numpers, String mail, String asso,String id) {
            this.name = name;
            this.fonction = fonction;
            this.nat = nat;
            this.numpers = numpers;
            this.mail = mail;
            this.asso = asso;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getFonction() {
            return fonction;
        }

        public String getNat() {
            return nat;
        }

        public String getNumpers() {
            return numpers;
        }

        public String getMail() {
            return mail;
        }

        public String getAsso() {
            return asso;
        }

        public String getId() {
            return id;
        }

    }
    /**
     * Serves the Teacher list by index; getItemId returns the position, so an id belongs to a
     * place in the list, not to an actor.
     */
    public class ListViewAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView=convertView;
            // A recycled row is reused as is; all its texts and its click listener are overwritten
            // below, so nothing from the previous item remains.
            if(rowView==null)
                rowView= LayoutInflater.from(c).inflate(R.layout.row3_model,parent,false);

            TextView nameTextView=(TextView) rowView.findViewById(R.id.nameTextViewalluser);
            TextView natTextView=(TextView) rowView.findViewById(R.id.descriptionTextViewalluser);
            TextView assoTextView=(TextView) rowView.findViewById(R.id.descriptionTextView1alluser);
            TextView paysLabelTextView=(TextView) rowView.findViewById(R.id.textcollalluser);
            TextView assoLabelTextView=(TextView) rowView.findViewById(R.id.text1collalluser);

            // The labels are set on every bind, since a newly inflated row may not have them yet.
            paysLabelTextView.setText(getString(R.string.pays)+" : ");
            assoLabelTextView.setText(getString(R.string.asso)+" : ");

            final Teacher teacher=(Teacher) getItem(position);
            nameTextView.setText(teacher.getName());
            natTextView.setText(teacher.getNat());
            assoTextView.setText(teacher.getAsso());
            // The listener captures this row's teacher, so a reused view gets a fresh listener for
            // its new item.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // c and context are the same object here, both taken from the view inflated in
                    // onCreateView.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, since the dialog supplies its own container.
                    final View dialogView = layoutInflater.inflate(R.layout.alert_dialog_layout_actor,null);

                    TextView item_name = (TextView) dialogView.findViewById(R.id.item111);
                    item_name.setText(getString(R.string.nom)+" : "+teacher.getName());
                    TextView item_nat = (TextView) dialogView.findViewById(R.id.item222);
                    item_nat.setText(getString(R.string.nat)+" : "+teacher.getNat());
                    TextView item_tel = (TextView) dialogView.findViewById(R.id.item333);
                    item_tel.setText(getString(R.string.telephone)+" : "+teacher.getNumpers());
                    TextView item_mail = (TextView) dialogView.findViewById(R.id.item444);
                    item_mail.setText(getString(R.string.email)+" : "+teacher.getMail());
                    TextView item_asso = (TextView) dialogView.findViewById(R.id.item555);
                    item_asso.setText(getString(R.string.asso)+" : "+teacher.getAsso());

                    builder.setView(dialogView);
                    builder.setTitle(R.string.detail);
                    // OK has an empty handler; the click still closes the dialog.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {}
                    });
                    builder.create().show();

                }
            });

            return rowView;
        }
    }

}
