package com.lorlato;

import android.content.Context;

public class ConfigLoader {
    public ConfigLoader(Context context) {
    }

    public boolean SdkCore() {
        return Wexbul.tunnel != null;
    }
}
