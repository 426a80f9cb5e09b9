/*
 * Drives SearchActivity through its country and city spinners, its search button, a marker's info
 * window and the back dialog. The helper search opens the activity, picks a country, waits for
 * that country's cities to load, picks a city, clicks search, then waits for either the private
 * markerList field or a dialog. Places come from the shared test server, so each test searches a
 * country and city set up for it.
 */
package com.galrarex.map.fred.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrarex.map.fred.AppTest;
import com.galrarex.map.fred.R;
import com.galrarex.map.fred.utils.SharedPref;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SearchActivityTest extends AppTest {

    private SearchActivity activity;

    /**
     * Reads the spinner's adapter items as strings, including those not currently shown.
     */
    private List<String> items(int spinner) {
        Spinner s = activity.findViewById(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) {
            items.add((String) s.getItemAtPosition(i));
        }
        return items;
    }

    private void choose(int spinner, String item) throws InterruptedException {
        Spinner s = activity.findViewById(spinner);
        // The item must be in the spinner, since indexOf gives -1 otherwise.
        s.setSelection(items(spinner).indexOf(item));
        // Runs the looper until the selection has taken effect and its listener has run.
        waitFor(() -> item.equals(s.getSelectedItem()));
    }

    private List<Marker> search(String country, String city) throws InterruptedException {
        activity = Robolectric.setupActivity(SearchActivity.class);
        choose(R.id.spinner_country, country);
        // The city list reloads only after the country changes, so the test waits for it to load.
        waitFor(() -> items(R.id.spinner_city).contains(city));
        choose(R.id.spinner_city, city);
        activity.findViewById(R.id.search).performClick();
        // Reads the private markerList by reflection; it stays null until results arrive, and a
        // dialog appears when there are none.
        waitFor(() -> ReflectionHelpers.getField(activity, "markerList") != null || dialogMessage() != null);
        // Returns null when the search showed the no-results dialog.
        return ReflectionHelpers.getField(activity, "markerList");
    }

    @Test
    public void listsCountriesAndTheirCities() throws Exception {
        activity = Robolectric.setupActivity(SearchActivity.class);
        // Waits for the first city list that follows the default country.
        waitFor(() -> items(R.id.spinner_city).size() > 0);

        List<String> countries = items(R.id.spinner_country);
        // The country list has 217 entries, and the default selection is Colombia at index 47.
        assertEquals(217, countries.size());
        assertEquals("Colombia", ((Spinner) activity.findViewById(R.id.spinner_country)).getSelectedItem());
        assertEquals(47, countries.indexOf("Colombia"));
        assertEquals("Ver todos", items(R.id.spinner_city).get(0));
        assertTrue(items(R.id.spinner_city).contains("Armenia"));

        ((Spinner) activity.findViewById(R.id.spinner_country)).setSelection(countries.indexOf("Chile"));
        waitFor(() -> items(R.id.spinner_city).contains("Santiago"));
        // Selecting Chile replaces the cities wholly, in this order.
        assertEquals(List.of("Ver todos", "Santiago", "Valparaíso", "Concepción"), items(R.id.spinner_city));
    }

    @Test
    public void searchesACountryAndOpensAPlace() throws Exception {
        place("Chile", "Santiago", "1");
        String idStop = place("Chile", "Concepción", "2");
        List<Marker> markers = search("Chile", "Ver todos");

        assertEquals(2, markers.size());
        // Markers come in creation order, and the title follows tipo: "1" is a gym and "2" a stop.
        assertEquals("Gym Pokémon", markers.get(0).getTitle());
        assertEquals("Poké Parada", markers.get(1).getTitle());

        // Calls the activity's listener directly, since the map here never dispatches clicks.
        activity.onInfoWindowClick(markers.get(1));
        // The place dialog is a DialogFragment added under the tag "algo", and it is added only
        // after the place loads.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("algo") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("algo")).getView();
        assertEquals("Poké Parada", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_delete).getVisibility());

        dialog.findViewById(R.id.btn_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PokeStation.class.getName(), next.getComponent().getClassName());
        // btn_more passes the place id on to PokeStation as an int extra.
        assertEquals(Integer.parseInt(idStop), next.getIntExtra("idPlace", 0));
    }

    @Test
    public void aCountryWithNoPlacesShowsAMessage() throws Exception {
        // No test creates a place in Zambia, so the search shows the no-results message.
        search("Zambia", "Ver todos");
        assertEquals("No se encontraron resultados comprueba de nuevo.", dialogMessage());
    }

    @Test
    public void searchesACity() throws Exception {
        // Two cities in one country; searching one city must leave out the other.
        place("Colombia", "Armenia", "1");
        place("Colombia", "Pereira", "1");
        List<Marker> markers = search("Colombia", "Armenia");

        assertEquals(1, markers.size());
        assertEquals("Gym Pokémon", markers.get(0).getTitle());
    }

    @Test
    public void backSavesWhetherTheSessionStaysOpen() throws Exception {
        // Runs once per button on a fresh activity: positive stores active "0", closing the
        // session, and negative keeps "1".
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            activity = Robolectric.setupActivity(SearchActivity.class);
            activity.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Either button finishes the activity.
            waitFor(activity::isFinishing);

            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "0" : "1", SharedPref.getData(activity, "active"));
            assertTrue(activity.isFinishing());
        }
    }
}
