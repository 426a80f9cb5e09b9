/*
 * Tests CreatePokePlaceActivity with the device geocoder replaced: every reverse lookup returns
 * the static list found. The first test logs a user in, taps a point, presses btng, drags the
 * marker and saves, then checks the toast and the stored place on the server. The second test
 * checks that saving is refused without a point, with no address, or with an address that has no
 * country.
 */
package com.galrarex.map.fred.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Address;
import android.location.Geocoder;

import com.galrarex.map.fred.AppTest;
import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dtos.PokePlaceDto;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers the shadow for this class's tests, so the activity's Geocoder.getFromLocation goes to
 * FixedGeocoder.
 */
@Config(shadows = CreatePokePlaceActivityTest.FixedGeocoder.class)
public class CreatePokePlaceActivityTest extends AppTest {

    /**
     * Static because Robolectric creates the shadow itself; it is shared across tests, so each
     * test sets it before the activity geocodes.
     */
    private static List<Address> found;

    /** The device's geocoder, giving the addresses in found. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the list as set, even when it is
            // empty.
            return found;
        }
    }

    @Test
    public void savesATappedAndDraggedGym() throws Exception {
        // user() stores iduser in preferences, where the activity can read the creator.
        user("gabo");
        Address lima = new Address(Locale.getDefault());
        lima.setLocality("Lima");
        lima.setCountryName("Perú");
        found = Collections.singletonList(lima);
        // setupActivity takes the activity through create, start and resume, so the map callback
        // is posted to the main looper.
        CreatePokePlaceActivity activity = Robolectric.setupActivity(CreatePokePlaceActivity.class);
        activity.onMapClick(new LatLng(-12.04, -77.03));
        activity.findViewById(R.id.btng).performClick();
        // The drag ends at -12.05, and the latitude asserted below shows that the dragged position
        // replaces the tapped -12.04.
        activity.onMarkerDragEnd(new Marker("m9", new MarkerOptions().position(new LatLng(-12.05, -77.04))));
        activity.findViewById(R.id.save_place).performClick();
        // The save is asynchronous; finishing marks that the server replied.
        waitFor(activity::isFinishing);

        assertEquals("Lugar creado exitosamente", ShadowToast.getTextOfLatestToast());
        // Only this test creates a place in Lima, so the first place listed there is this one.
        PokePlaceDto saved = api.listPokePlaceByCity("Perú", "Lima").execute().body().get(0);
        assertEquals("-12.05", saved.getLatitud());
        // Tipo "1" is what btng chose.
        assertEquals("1", saved.getTipo());
    }

    @Test
    public void savingWithNoPointOrNoCountryIsRefused() {
        CreatePokePlaceActivity activity = Robolectric.setupActivity(CreatePokePlaceActivity.class);
        // No map tap yet, so the activity has no point to save.
        activity.findViewById(R.id.save_place).performClick();
        assertEquals("No se selecciono ningun punto", ShadowToast.getTextOfLatestToast());

        // An empty geocoder result gives no locality or country.
        found = Collections.emptyList();
        activity.onMapClick(new LatLng(0, -160));
        activity.findViewById(R.id.save_place).performClick();
        assertEquals("Error al crear punto", ShadowToast.getTextOfLatestToast());

        // A bare Address has no country name, which is also refused.
        found = Collections.singletonList(new Address(Locale.getDefault()));
        // Clears the earlier toast with the same text, so the next assertion proves that a new
        // toast was shown.
        ShadowToast.reset();
        activity.findViewById(R.id.save_place).performClick();
        assertEquals("Error al crear punto", ShadowToast.getTextOfLatestToast());
        // The refusals leave the activity open.
        assertFalse(activity.isFinishing());
    }
}
