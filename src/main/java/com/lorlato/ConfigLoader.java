/*
 * Reports whether the VPN is up from Wexbul's static tunnel field.
 */
package com.lorlato;

import android.content.Context;

public class ConfigLoader {
    public ConfigLoader(Context context) {
    }

    public boolean isVpnRunning() {
        return Wexbul.tunnel != null;
    }
}
