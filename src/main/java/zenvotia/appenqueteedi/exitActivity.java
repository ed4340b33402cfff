package zenvotia.appenqueteedi;

import android.content.Intent;
import android.os.Bundle;

/**
 * Logs out: clears the session fields set by login and shows the public home screen in a fresh
 * task, so that Back cannot return to AcceuilActivity.
 */
public class exitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets exactly the fields that login sets, each to an empty string.
        maConfig.USERNAME = "";
        maConfig.USERPASS = "";
        maConfig.CODEENQUE = "";
        maConfig.NOMENQUE = "";
        maConfig.FONCTION = "";
        maConfig.NAT = "";
        maConfig.GROUPE = "";
        maConfig.MARCHE = "";
        // CLEAR_TASK takes effect only together with NEW_TASK; the two flags drop every activity
        // of the current task.
        startActivity(new Intent(this, Main2Activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
