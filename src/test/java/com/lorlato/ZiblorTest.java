/*
 * Robolectric test of the tile flow: the prepare activity launches consent, tile clicks are
 * expected to send start or stop intents depending on tunnel state, and destroying the service
 * closes the tunnel and returns the tile to inactive.
 */
package com.lorlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.service.quicksettings.Tile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class ZiblorTest {
    @Test
    public void tileAsksStartsShowsAndStopsTheVpn() throws Exception {
        var app = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Novira.class, new Intent().putExtra(Novira.EXTRA_PREPARE, true)).create();
        assertNotNull(app.getNextStartedActivity());

        // A null prepare result means consent is already granted, so the click should start the
        // service instead of asking.
        ShadowVpnService.setPrepareResult(null);
        Ziblor tile = Robolectric.setupService(Ziblor.class);
        tile.onClick();
        assertEquals(Wexbul.ACTION_START, app.getNextStartedService().getAction());

        // Sets the tunnel by hand with one end of a pipe, since the started service is only
        // recorded here and never runs.
        ParcelFileDescriptor tunnel = Wexbul.tunnel = ParcelFileDescriptor.createPipe()[0];
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(Wexbul.ACTION_STOP, app.getNextStartedService().getAction());

        Robolectric.setupService(Wexbul.class).onDestroy();
        assertFalse(tunnel.getFileDescriptor().valid());
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }
}
