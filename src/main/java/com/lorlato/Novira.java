package com.lorlato;

import android.app.Activity;
import android.net.VpnService;
import android.os.Bundle;

public class Novira extends Activity {
    public static final String EventBus = "prepare";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EventBus, false)) {
            startActivity(VpnService.prepare(this));
        }
        finish();
    }
}
