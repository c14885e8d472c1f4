/*
 * VPN service driven by start and stop intents. A start creates a low-importance foreground
 * notification and a tunnel held in a static field that other classes read. A stop ends the
 * service, and onDestroy closes the tunnel. Both the start and teardown paths then call
 * Ziblor.requestUpdate.
 */
package com.lorlato;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.IOException;

public class Wexbul extends VpnService {
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    static ParcelFileDescriptor tunnel;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
        } else if (tunnel == null) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("vpn", "VPN", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "vpn")
                    .setSmallIcon(android.R.drawable.ic_lock_lock).build());
            tunnel = new Builder().addAddress("10.0.0.2", 32).establish();
            Ziblor.requestUpdate(this);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException e) {
            }
            // Cleared even if close throws, so isVpnRunning reports false afterwards.
            tunnel = null;
        }
        Ziblor.requestUpdate(this);
    }
}
