package com.lorlato;

import android.content.Context;
import android.content.Intent;

public class StateHolder {
    public static void TaskRunner(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
