/*
 * Log-in screen that checks that both fields are filled, posts them as form parameters through the
 * shared Volley queue and reads a JSON array reply. The first object of that array decides the
 * outcome. A "SUCCESS" status copies the account fields into maConfig's static session fields and
 * replaces this screen with AcceuilActivity. Any other status, an unparsable reply or a network
 * error leaves the user here with a toast. The progress dialog is shown before the request and
 * hidden first thing in both callbacks.
 */
package zenvotia.appenqueteedi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import org.json.JSONObject;

/**
 * The log-in screen: posts the e-mail and password to the login URL; a validated account fills the
 * session fields of maConfig and opens AcceuilActivity.
 */
public class login extends BaseActivity {

    private EditText loginInputEmail, loginInputPassword;
    /**
     * Made non-cancelable below, so the user cannot dismiss it and send a second request while one
     * is in flight.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_titre);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        loginInputEmail = (EditText) findViewById(R.id.login_input_email);
        loginInputPassword = (EditText) findViewById(R.id.login_input_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        Button btnLinkSignup = (Button) findViewById(R.id.btn_link_signup);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; input made of spaces passes and is sent as
                // typed.
                if (loginInputEmail.getText().toString().isEmpty() || loginInputPassword.getText().toString().isEmpty()) {
                    Toast.makeText(login.this, R.string.remplir_champ, Toast.LENGTH_LONG).show();
                } else {
                    loginUser(loginInputEmail.getText().toString(), loginInputPassword.getText().toString());
                }
            }
        });
        btnLinkSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(login.this, RegisterActivity.class));
                // Finishing this screen means the login and registration screens are not both left
                // on the back stack.
                finish();
            }
        });
    }

    private void loginUser(final String email, final String password) {
        progressDialog.setMessage("Connexion ....");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                maConfig.URL_FOR_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so neither a JSON error nor a refused status leaves the
                // dialog on screen.
                hideDialog();
                try {
                    // ch1 is the status; a validated account also gives its code, name, function,
                    // country, group and market in ch2 to ch7.
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array throws JSONException here, which is reported as a connection
                    // error rather than as wrong credentials.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // The comparison ignores case, so "success" also passes; any other value, for
                    // example "erreur", is shown as refused credentials.
                    if (jsonObject.getString("ch1").equalsIgnoreCase("SUCCESS")) {
                        // The typed credentials are kept in memory as the session; exitActivity
                        // blanks these same fields on log-out.
                        maConfig.USERNAME = email;
                        maConfig.USERPASS = password;
                        maConfig.CODEENQUE = jsonObject.getString("ch2");
                        maConfig.NOMENQUE = jsonObject.getString("ch3");
                        maConfig.FONCTION = jsonObject.getString("ch4");
                        maConfig.NAT = jsonObject.getString("ch5");
                        maConfig.GROUPE = jsonObject.getString("ch6");
                        maConfig.MARCHE = jsonObject.getString("ch7");
                        // Finishing after the start takes the login screen off the back stack, so
                        // Back from AcceuilActivity does not return to it.
                        startActivity(new Intent(login.this, AcceuilActivity.class));
                        finish();
                    } else {
                        Toast.makeText(login.this, R.string.login_erreur, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(login.this, R.string.errorofconnection, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for timeouts, lost connections and non-2xx HTTP answers alike,
                // so all of them show the same connection-error toast.
                hideDialog();
                Toast.makeText(login.this, R.string.errorofconnection, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", email);
                params.put("password", password);
                return params;
            }
        };

        // The tag "login" marks these requests in the process-wide queue.
        AppSingleton.getInstance(this).addToRequestQueue(strReq, "login");
    }

    private void showDialog() {
        // The isShowing checks make a repeated show or hide do nothing.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
