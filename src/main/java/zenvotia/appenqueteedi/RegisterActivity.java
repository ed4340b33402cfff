/*
 * Runs a sign-up form, checks it, and posts it to maConfig.URL_FOR_REGISTRATION with Volley. The
 * listeners set up in onCreate write the spinner and radio choices into the fields nationnalite,
 * sexe and sim. register() reads those fields when the button is pressed. It validates the text
 * fields and builds Code from pieces of the name, password, date and number. It calls registerUser
 * only for birth years in range. The server reply is a JSON array whose first object's ch1 value
 * selects success, one of two known errors, or a generic failure. On success the activity switches
 * to login and finishes.
 */
package zenvotia.appenqueteedi;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText signupInputEmail, signupInputPassword,signupInputNum,signupInputAge,signupInputFonction,signupInputPasswordConfirm,signupInputName;
    private Spinner signupPays;
    private RadioGroup genderRadioGroup,simRadioGroup;
    private CountryAdapter mAdapter;
    private ArrayList<CountryItem> mCountryList;
    /**
     * sexe, nationnalite and sim stay null until their listener fires. Code is rebuilt on each
     * accepted register() call.
     */
    String sexe,nationnalite,sim,Code;
    ProgressDialog progressDialog;

    /**
     * Used only to open the date picker at today's date.
     */
    Calendar calendar;
    DatePickerDialog datePickerDialog ;
    int year, month, dayOfMonth ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Not cancelable, so it stays up until a Volley listener hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        signupInputName = (EditText) findViewById(R.id.signup_input_name);
        signupInputAge= (EditText) findViewById(R.id.signup_input_age);
        signupInputNum =(EditText)findViewById(R.id.signup_input_num) ;
        signupInputFonction=(EditText)findViewById(R.id.signup_input_fonction);
        signupInputEmail = (EditText)findViewById(R.id.signup_input_email);
        signupInputPassword = (EditText) findViewById(R.id.signup_input_password);
        signupInputPasswordConfirm=(EditText)findViewById(R.id.signup_input_password_confirm);
        signupPays = (Spinner)findViewById(R.id.signup_spinner);
        genderRadioGroup=(RadioGroup)findViewById(R.id.gender_radio_group);
        simRadioGroup=(RadioGroup)findViewById(R.id.sim_radio_group1);
        // mCountryList must exist before the adapter is built from it.
        initList();
        mAdapter=new CountryAdapter(this,mCountryList);
        signupPays.setAdapter(mAdapter);
        signupPays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code is the two letters inside the last word's parentheses. "Burkina Faso
                // (BF)" splits to last word "(BF)", and substring(1,3) gives "BF".
                CountryItem clickedItem=(CountryItem)parent.getItemAtPosition(position);
                String clickedcountryname=clickedItem.getmCountryname();
                String[] tab=clickedcountryname.split(" ");
                String dernierMot=tab[tab.length-1];
                nationnalite=dernierMot.substring(1,3);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The picker opens each time the field gains focus. The chosen date replaces the field's
        // text, and nothing else writes to it.
        signupInputAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
             if (hasfocus){
                 calendar = Calendar.getInstance();
                 year = calendar.get(Calendar.YEAR);
                 month = calendar.get(Calendar.MONTH);
                 dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                 // A one-element array, so the inner listener can assign the text even though the
                 // local variable is final.
                 final String[] date = {""};
                 datePickerDialog = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                     @Override
                     public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                         // DatePicker months start at 0, so i1 = 2 is March. The branches pad the
                         // day and month to two digits: i = 1990, i1 = 2, i2 = 5 gives
                         // "05/03/1990".
                         int month = i1+1;

                         if (month > 9){
                             if(i2>9) {
                                 date[0] = i2 + "/" + month + "/" + i;
                                 signupInputAge.setText(date[0]);
                             }
                             else{
                                 date[0]="0"+i2 + "/" + month + "/" + i;
                                 signupInputAge.setText(date[0]);
                             }
                         }
                         else{
                             if(i2>9) {
                                 date[0] = i2 + "/0" + month + "/" + i;
                                 signupInputAge.setText(date[0]);
                             }
                             else {
                                 date[0] ="0"+ i2 + "/0" + month + "/" + i;
                                 signupInputAge.setText(date[0]);
                             }
                         }

                     }
                 }, year, month, dayOfMonth);
                 datePickerDialog.show();
             }
            }
        });

        // Ids other than the two buttons leave sexe unchanged, so it stays null until one is
        // checked.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                {
                    switch (checkedId) {

                        case R.id.male_radio_btn:
                            sexe = "M";
                            break;

                        case R.id.female_radio_btn:
                            sexe = "F";
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Each of the three buttons stores its own value. register() rejects the form while sim is
        // still null.
        simRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                {
                    switch (checkedId) {

                        case R.id.aucun_radio_btn1:
                            sim = "aucun";
                            break;

                        case R.id.sima_radio_btn1:
                            sim = "sima";
                            break;
                        case R.id.simb_radio_btn1:
                            sim = "simb";
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    public void register(View view) {
        // The field labelled age holds the date of birth from the picker; it must end with a
        // four-digit year. Nationnalite is not checked here.
        if (signupInputPasswordConfirm.getText().toString().isEmpty() || signupInputPassword.getText().toString().isEmpty() ||
                signupInputNum.getText().toString().isEmpty() || signupInputAge.getText().toString().isEmpty() ||
                signupInputFonction.getText().toString().isEmpty() || signupInputEmail.getText().toString().isEmpty()||
                signupInputName.getText().toString().isEmpty() || sim == null || sim.isEmpty() || sexe == null)
        {
            Toast.makeText(this,R.string.remplir_champ,Toast.LENGTH_LONG).show();
        }
        else if (!signupInputPassword.getText().toString().equals(signupInputPasswordConfirm.getText().toString())) {
            Toast.makeText(this,R.string.pass_not_identique,Toast.LENGTH_LONG).show();
        }
        else if (!signupInputAge.getText().toString().matches(".*\\d{4}")) {
            Toast.makeText(this,R.string.bonnedate,Toast.LENGTH_LONG).show();
        }
        else {
            // Code is the first two letters of the name, the first three of the password (both
            // upper-cased), the first two characters of the date, and characters 3 to 5 of the
            // number. For example, "test", "abc123", "05/03/1990" and "70123456" give
            // "TEABC05123". A number shorter than three characters adds nothing.
            String nom =signupInputName.getText().toString();
            String pwd =signupInputPassword.getText().toString();
            String date =signupInputAge.getText().toString();
            String num =signupInputNum.getText().toString();
            //nom 2 premieres lettres // mot de passe 3 premieres lettres // date 2 premiers caracteres // num du 3e au 5e caractere
            Code=nom.substring(0,Math.min(2,nom.length())).toUpperCase()+pwd.substring(0,Math.min(3,pwd.length())).toUpperCase()
                    +date.substring(0,2)+num.substring(Math.min(2,num.length()),Math.min(5,num.length()));
            String datetest ="";
            // The last four characters are digits, as checked above, so parseInt cannot fail.
            // "05/03/1990" gives 1990.
            datetest+=""+date.charAt(date.length()-4)+date.charAt(date.length()-3)+date.charAt(date.length()-2)+date.charAt(date.length()-1);
            // Only birth years from 1949 to 2001 inclusive are accepted.
            if (Integer.parseInt(datetest)>=1949 && Integer.parseInt(datetest)<=2001 ){
                // The request is sent only here, after every check has passed.
                registerUser();
            }else{
                Toast.makeText(this,R.string.bonnedate,Toast.LENGTH_LONG).show();
            }

        }
    }

    public void login(View view) {
        // finish removes this screen, so back does not return to the form.
        startActivity(new Intent(this, login.class));
        finish();
    }
    private void registerUser() {//prepare l'envoi des données au serveur et les envoie
        // The dialog stays up until either Volley listener runs.
        progressDialog.setMessage("Envoi ....");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_REGISTRATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes even when the reply is
                // unreadable.
                hideDialog();
                try {
                    JSONArray jsonArray = new JSONArray(response.toString());
                    // An empty array or a missing ch1 throws JSONException. That is caught below
                    // and shown as a connection error.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String verifiresponse = jsonObject.getString("ch1");
                    // The match ignores case, so "success" also counts.
                    if (verifiresponse.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(RegisterActivity.this,R.string.enreg_ok,Toast.LENGTH_LONG).show();
                        Toast.makeText(RegisterActivity.this,R.string.faire_active_cpte,Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(RegisterActivity.this,login.class);
                        startActivity(intent);
                        finish();
                        // The fields are cleared after finish, while the views still exist.
                        signupInputPassword.setText("");signupInputEmail.setText("");
                        signupInputFonction.setText("");signupInputAge.setText("");signupInputNum.setText("");
                        signupInputPasswordConfirm.setText(""); signupInputName.setText("");
                    } else if (verifiresponse.equalsIgnoreCase("erreurcode")){
                        Toast.makeText(RegisterActivity.this,R.string.erreur_code,Toast.LENGTH_LONG).show();
                    }else if (verifiresponse.equalsIgnoreCase("erreurmail")){
                        Toast.makeText(RegisterActivity.this,R.string.erreur_mail,Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(RegisterActivity.this,R.string.erreur_envoi,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this,R.string.errorofconnection,Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors end up here and also hide the dialog.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RegisterActivity.this, " Erreur verifier votre connexion !", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // POST parametres a la page d'inscription
                Map<String, String> params = new HashMap<>();
                // register() has checked that a sexe was chosen; nationnalite follows the spinner.
                params.put("sexe", sexe);
                params.put("nationnalite",nationnalite);
                params.put("age",signupInputAge.getText().toString());
                params.put("code",Code);
                params.put("fonction",signupInputFonction.getText().toString());
                params.put("email", signupInputEmail.getText().toString());
                params.put("password", signupInputPassword.getText().toString());
                params.put("nom",signupInputName.getText().toString());
                params.put("numero",signupInputNum.getText().toString());
                params.put("sim",sim);
                // The value comes from maConfig and is the same for every user.
                params.put("oper_dc", maConfig.CODEENQUE);
                return params;
            }

        };

        // ajout  de request a la file d'attente
        AppSingleton.getInstance(this).addToRequestQueue(strReq, "register");
    }
    /**
     * Guarded so that a second show is skipped while the dialog is already visible.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismiss runs only when the dialog is showing.
     */
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Each label must end with a two-letter code in parentheses. The spinner listener takes the
     * nationality from that last word.
     */
    private void initList(){
        mCountryList= new ArrayList<>();
        mCountryList.add(new CountryItem("Burkina Faso (BF)",R.drawable.bf));
        mCountryList.add(new CountryItem("Mali (ML)",R.drawable.ml));
        mCountryList.add(new CountryItem("Niger (NE)",R.drawable.ne));
        mCountryList.add(new CountryItem("Senegal (SN)",R.drawable.sn));
        mCountryList.add(new CountryItem("Tchad (TD)",R.drawable.td));
        mCountryList.add(new CountryItem("Gambie (GM)",R.drawable.gm));
        mCountryList.add(new CountryItem("Mauritanie (MR)",R.drawable.mr));
    }
}
