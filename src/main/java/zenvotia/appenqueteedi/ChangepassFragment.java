/*
 * Lets a signed-in user change their login and password. The form is pre-filled with the stored
 * username. The click handler checks that every field is filled, that the old password matches
 * maConfig.USERPASS and that both new entries agree, and only then posts the new credentials. A
 * reply whose first object has ch1 equal to SUCCESS, in any case, opens the login screen. Anything
 * else, including bad JSON or a network error, shows the connection-error toast.
 */
package zenvotia.appenqueteedi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangepassFragment extends Fragment {

    Context context;
    EditText etlogin, etoldpass,  etpass, etcpass;
    Button valide;
    /**
     * These are overwritten from the input fields on every click, so they always hold the last
     * submitted values.
     */
    String newlogin, newPass, oldPass, confnewPass;
    ProgressDialog progressDialog;

    public ChangepassFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_changepass, container, false);
        context = v.getContext();
        etlogin = (EditText) v.findViewById(R.id.loginch);
        etoldpass = (EditText) v.findViewById(R.id.oldpass);
        etpass = (EditText) v.findViewById(R.id.passChang);
        etcpass = (EditText) v.findViewById(R.id.confirmPassChang);

        valide = (Button) v.findViewById(R.id.btn_changepass);
        etlogin.setText(maConfig.USERNAME);
        progressDialog = new ProgressDialog(context);
        // The back key cannot dismiss the dialog, so it closes only through hideDialog when a
        // reply or an error arrives.
        progressDialog.setCancelable(false);

        valide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newlogin = etlogin.getText().toString();
                newPass = etpass.getText().toString();
                oldPass = etoldpass.getText().toString();
                confnewPass = etcpass.getText().toString();
                // The checks run in this order, so an empty field is reported before a wrong old
                // password. The old password is compared locally and is not among the posted
                // parameters.
                if (newlogin.isEmpty() || newPass.isEmpty() ||  oldPass.isEmpty() || confnewPass.isEmpty()) {
                    Toast.makeText(context, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                } else if (!(oldPass.equals(maConfig.USERPASS))) {
                    Toast.makeText(context, R.string.incorect_old_pass, Toast.LENGTH_LONG).show();
                }else if (!(newPass.equals(confnewPass))) {
                    Toast.makeText(context, R.string.mot_pass_nonidentique, Toast.LENGTH_LONG).show();
                } else {
                    ChangeLogin(newlogin, newPass);

                }



            }
        });

        return v;
    }
    /**
     * The parameter named Email receives the new login text and is posted as username.
     */
    private void ChangeLogin(final String Email, final String Password) {
        progressDialog.setMessage("Logging you in...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_LOGIN_CH, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The user may have left the screen before the answer.
                if (!isAdded()) return;
                hideDialog();
                try {
                    JSONArray responseArray = new JSONArray(response);
                    // A JSON array is expected whose first element carries a ch1 string. An empty
                    // array or a missing key throws JSONException and falls into the catch below.
                    if (responseArray.getJSONObject(0).getString("ch1").equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, R.string.succes_modif_pass_ok, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context,login.class);
                        startActivity(intent);
                        // The host activity is finished so that pressing back from the login
                        // screen does not return to this form.
                        getActivity().finish();
                    } else {
                        Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();


                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // This runs for timeouts and HTTP error statuses as well as for a lost connection.
                Toast.makeText(context, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // These are sent as form fields of the POST body, with codeoper carrying
                // maConfig.CODEENQUE next to the new credentials.
                Map<String, String> params = new HashMap<>();
                params.put("username", Email);
                params.put("password", Password);
                params.put("codeoper", maConfig.CODEENQUE);
                return params;
            }


        };

        // The call returns at once, and the outcome arrives later through the two listeners above.
        AppSingleton.getInstance(context).addToRequestQueue(strReq, "login");
    }

    private void showDialog() {
        // The isShowing checks let both helpers be called when the dialog is already shown or
        // hidden, with no effect.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


}
