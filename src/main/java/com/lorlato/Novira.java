/*
 * Shows no UI: when launched with the prepare extra set, it opens the system VPN consent screen,
 * then finishes immediately.
 */
package com.lorlato;

import android.app.Activity;
import android.net.VpnService;
import android.os.Bundle;

public class Novira extends Activity {
    public static final String EXTRA_PREPARE = "prepare";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_PREPARE, false)) {
            startActivity(VpnService.prepare(this));
        }
        finish();
    }
}
