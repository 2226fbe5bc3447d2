// Stand-in for the IDS single sign-on page (no sign-on service here): it reads the sign-on
// address and app id it is started with and finishes at once with RESULT_CANCELED, giving no
// "token" or "userProfile".
package com.solrifen.idsauthsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class IdsAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("IdsAuth", "sign-on service not reachable: " + getIntent().getStringExtra("oauthUrl")
                + " (app " + getIntent().getStringExtra("oauthAppId") + ")");
        setResult(RESULT_CANCELED);
        finish();
    }
}
