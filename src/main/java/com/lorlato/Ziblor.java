/*
 * Drives a Quick Settings tile that shows and toggles a VPN. onStartListening reads the running
 * flag from a ConfigLoader and sets the tile to active or inactive. onClick sends a stop action to
 * Wexbul, opens Novira when VpnService.prepare reports missing consent, or sends a start action.
 * requestUpdate asks the system to call onStartListening again so the tile is refreshed.
 */
package com.lorlato;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public class Ziblor extends TileService {
    static {
        // Runs once when the class is initialised; if the native library cannot be found, class
        // loading fails with UnsatisfiedLinkError.
        System.loadLibrary("anort");
        initStatics();
    }

    private static void initStatics() {}

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        // getQsTile returns null while the tile is not bound, and then nothing is drawn.
        if (tile != null) {
            ConfigLoader config = new ConfigLoader(this);
            boolean isActive = config.isVpnRunning();
            tile.setState(isActive ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.setLabel(getString(R.string.app_name));
            // The setState and setLabel changes only reach the system UI after updateTile.
            tile.updateTile();
        }
    }

    @Override
    public final void onClick() {
        super.onClick();
        ConfigLoader config = new ConfigLoader(this);

        if (config.isVpnRunning()) {
            // Already running: ask the service to stop
            Intent stopIntent = new Intent(this, Wexbul.class).setAction(Wexbul.ACTION_STOP);
            startService(stopIntent);
        } else {
            // VPN permission missing: open Novira to request it
            Intent prepareIntent = VpnService.prepare(this);
            if (prepareIntent != null) {
                Intent dialog = new Intent(this, Novira.class);
                dialog.putExtra(Novira.EXTRA_PREPARE, true);
                dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // From API 34 the PendingIntent overload is used, and FLAG_IMMUTABLE meets the
                // mutability flag required since API 31.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    startActivityAndCollapse(PendingIntent.getActivity(this, 0, dialog, flags));
                } else {
                    startActivityAndCollapse(dialog);
                }
                // Returning here keeps the service from being started before consent is granted.
                return;
            }

            // Start the VPN service (Wexbul)
            Intent serviceIntent = new Intent(this, Wexbul.class);
            serviceIntent.setAction(Wexbul.ACTION_START);
            // From API 26, a plain startService from the background can throw, so that path goes
            // through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    public static void requestUpdate(Context context) {
        ComponentName componentName = new ComponentName(context, Ziblor.class);
        // This prompts the system to bind the tile and call onStartListening.
        TileService.requestListeningState(context, componentName);
    }
}
