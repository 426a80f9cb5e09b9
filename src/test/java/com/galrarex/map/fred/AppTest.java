package com.galrarex.map.fred;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galrarex.map.fred.dtos.PokePlaceDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.SharedPref;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import serverpoke.ApiServer;

/** Runs the app against the server stand-in, started once on the port of url_base. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static InterfaceApi api;

    @Before
    public void startServer() throws IOException {
        try {
            ApiServer.main(new String[]{"" + URI.create(Urls.url_base).getPort()});
        } catch (BindException e) {
            // an earlier test started it
        }
        api = new Retrofit.Builder().baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create()).build().create(InterfaceApi.class);
    }

    /** Creates and logs in a user on the server, and stores its id as the login screen does. */
    protected static String user(String name) throws IOException {
        api.createUser(name, "clave", name + "@correo.co").execute();
        String id = api.login(name, "clave").execute().body().getIduser();
        SharedPref.saveData(RuntimeEnvironment.getApplication(), "iduser", id);
        return id;
    }

    /** Creates a place on the server and returns its id. */
    protected static String place(String country, String city, String tipo) throws IOException {
        PokePlaceDto place = new PokePlaceDto();
        place.setEstado(country);
        place.setCiudad(city);
        place.setLatitud("4.53");
        place.setLongitud("-75.68");
        place.setTipo(tipo);
        api.createPlace("1", place).execute();
        List<PokePlaceDto> places = api.listPokePlaceByCity(country, city).execute().body();
        return places.get(places.size() - 1).getId();
    }

    /** Runs the main looper until the app's server callback has done its work, for a few seconds at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
