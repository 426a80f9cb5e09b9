/*
 * Shows a map of places fetched from a server, filtered by a country and a city picked from two
 * spinners that are filled from bundled JSON assets. Choosing a country rebuilds the city spinner,
 * and the search button sends either a country-wide query or a country-and-city query through
 * Retrofit. The asynchronous result replaces all markers on the map. Markers and the server ids of
 * their places are kept in two parallel lists, so a tap on an info window can find the id by
 * position and open a comment dialog for it. Pressing back asks which value to store in the
 * "active" preference before finishing.
 */
package com.galrarex.map.fred.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dialogs.GoCommentDialogCustom;
import com.galrarex.map.fred.dtos.PokePlaceDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.Extra;
import com.galrarex.map.fred.utils.SharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    /**
     * Set in onMapReady; loadMarkersInMap draws on this map.
     */
    private GoogleMap mMap;
    private AppCompatSpinner pais, ciudad;
    private ArrayList<String> listPaises;
    private Button buscar;
    private List<PokePlaceDto> listPlaces;
    private FloatingActionButton crearLugar;
    /**
     * Parallel to idsList: the marker at index i belongs to the place whose id sits at index i of
     * idsList. Both lists are replaced together on each search and stay null until the first
     * result arrives.
     */
    private List<Marker> markerList;
    private List<Integer> idsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws. Together
        // with the fullscreen flag, this hides the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, and onMapReady is called on this activity once it is
        // usable.
        mapFragment.getMapAsync(this);

        listPlaces = new ArrayList<>();
        buscar = findViewById(R.id.search);
        crearLugar = findViewById(R.id.create_place);


        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ciudad.getSelectedItem().toString().equals("Ver todos")) {
                    findCountry();
                } else
                    find();
            }
        });

        pais = findViewById(R.id.spinner_country);
        ciudad = findViewById(R.id.spinner_city);
        listPaises = new ArrayList<>();

        try {
            // Keeps each object's "name" in file order, so positions in listPaises match positions
            // in the country spinner, which the country listener relies on.
            JSONArray paises = new JSONArray(loadJSONFromAsset("paises.json"));

            for (int i = 0; i < paises.length(); i++) {
                listPaises.add(paises.getJSONObject(i).getString("name"));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, listPaises);
            pais.setAdapter(adapter);
            // Starts on a fixed list position.
            pais.setSelection(47);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed asset is only logged, and the country spinner is left without an
            // adapter.
            Log.e("Failed", "" + e.toString());
        }

        pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The city file is read again on every selection. It is an object keyed by
                    // country name, and each key holds an array of city names.
                    JSONObject ciudades = new JSONObject(loadJSONFromAsset("ciudades paises.json"));
                    ArrayList<String> listCityes = new ArrayList<String>();
                    // If the selected country has no key in the city file, this throws a
                    // JSONException that is caught below, and the previous city list stays in
                    // place.
                    JSONArray listCiudades = ciudades.getJSONArray(listPaises.get(position));
                    // The first entry lets the user search the whole country
                    for (int i = -1; i < listCiudades.length(); i++) {
                        if (!(i == -1)) {
                            listCityes.add(listCiudades.getString(i));
                        } else {
                            listCityes.add("Ver todos");
                            continue;
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchActivity.this,
                            android.R.layout.simple_spinner_item, listCityes);
                    ciudad.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error", "" + e.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        crearLugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for adding a new place; this activity stays on the back stack.
                startActivity(new Intent(SearchActivity.this, CreatePokePlaceActivity.class));
            }
        });

    }

    /**
     * Queries all places of the selected country. A new Retrofit client is built on every call,
     * and the request runs asynchronously. Retrofit delivers the callback on the main thread,
     * where the markers are drawn.
     */
    public void findCountry() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create()).build();
        InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);

        Call<List<PokePlaceDto>> listPoke = interfaceApi.listPokePlace(pais.getSelectedItem().toString());

        listPoke.enqueue(new Callback<List<PokePlaceDto>>() {
            @Override
            public void onResponse(Call<List<PokePlaceDto>> call, Response<List<PokePlaceDto>> response) {
                // A null body, as with a non-2xx response, is ignored with no message to the user.
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        loadMarkersInMap(response.body());
                    } else {
                        Extra.showMessage(SearchActivity.this, "Error", "No se encontraron resultados comprueba de nuevo.");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PokePlaceDto>> call, Throwable t) {
                Log.e("Error", "" + t.toString());
                // Network and conversion failures end up here; the error is logged and the user is
                // asked to check the connection.
                Extra.showMessage(SearchActivity.this, "Error", "compruebe su conexion a internet e intentelo de nuevo.");
            }
        });
    }

    /**
     * Same flow as findCountry, but the query filters by both the selected country and the
     * selected city. An empty result shows a message inviting the user to add the first place.
     */
    public void find() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create()).build();
        InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);

        Call<List<PokePlaceDto>> listPoke = interfaceApi.listPokePlaceByCity(pais.getSelectedItem().toString(),
                ciudad.getSelectedItem().toString());

        listPoke.enqueue(new Callback<List<PokePlaceDto>>() {
            @Override
            public void onResponse(Call<List<PokePlaceDto>> call, Response<List<PokePlaceDto>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().size() > 0) {
                        loadMarkersInMap(response.body());
                    } else {
                        Extra.showMessage(SearchActivity.this, "Error",
                                "No se encontraron resultados se el primero en agregar un sitio.");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PokePlaceDto>> call, Throwable t) {
                Log.e("Error", "" + t.toString());
                Extra.showMessage(SearchActivity.this, "Error", "compruebe su conexion a internet e intentelo de nuevo.");
            }
        });
    }

    /**
     * Reads a whole asset into memory and decodes it as UTF-8. Returns null if the asset cannot be
     * opened or read.
     */
    public String loadJSONFromAsset(String find) {
        String json = null;
        try {
            InputStream is = getAssets().open(find);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Starts at a fixed coordinate and zoom 15. Later searches add markers but never move the
        // camera.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(4.5206823, -75.7154940))
                .zoom(15)
                .build();
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Clicks go to onMarkerClick, which returns false so the map keeps its default handling.
        mMap.setOnMarkerClickListener(this);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setOnInfoWindowClickListener(this);

        // The my-location layer is enabled when either fine or coarse location is granted, and
        // skipped only when both are denied. Nothing here requests the permission.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            Log.e("Permisos", "denegados");
        } else {
            Log.e("Permisos", "permitidos");
            mMap.setMyLocationEnabled(true);
        }


    }

    private void loadMarkersInMap(List<PokePlaceDto> response) {
        // Removes every earlier marker and replaces both lists, so indexes from a previous search
        // never mix with the new ones.
        mMap.clear();
        markerList = new ArrayList<>();
        idsList = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {

            // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
            // NumberFormatException.
            double latitud = Double.parseDouble(response.get(i).getLatitud());
            double longitud = Double.parseDouble(response.get(i).getLongitud());
            LatLng latLng = new LatLng(latitud, longitud);

            // Type "1" gets the gym title and icon; any other parsed value, for example "2", gets
            // the stop title and icon.
            if (Integer.parseInt(response.get(i).getTipo()) == 1) {
                markerList.add(mMap.addMarker(new MarkerOptions().title("Gym Pokémon").position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_gym))));
                // The id is added right after its marker so the two lists keep the same index.
                idsList.add(Integer.valueOf(response.get(i).getId()));
            } else {
                markerList.add(mMap.addMarker(new MarkerOptions().position(latLng).title("Poké Parada")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poke_stop))));
                idsList.add(Integer.valueOf(response.get(i).getId()));

            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default click handling, which shows the marker's
        // info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Finds the tapped marker among those from the last search by comparing marker ids. It
        // then opens the comment dialog with that place's server id and the marker's title.
        GoCommentDialogCustom dialogo = new GoCommentDialogCustom();
        Bundle args = new Bundle();

        // Before any search markerList is null, and a marker with no match opens nothing.
        if (markerList != null) {
            for (int i = 0; i < markerList.size(); i++) {
                if (marker.getId().equals(markerList.get(i).getId())) {
                    args.putInt("id", idsList.get(i));
                    args.putString("title", marker.getTitle());
                    dialogo.setArguments(args);
                    dialogo.show(getSupportFragmentManager(), "algo");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both buttons store the "active" preference and finish: "Salir y cerrar" writes "0" and
        // "Salir" writes "1". Dismissing the dialog leaves the activity open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Confirmar");
        builder.setMessage("Deseas salir de la aplicacion o salir y cerrar session ?");
        builder.setPositiveButton("Salir y cerrar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPref.saveData(SearchActivity.this, "active", "0");
                finish();
            }
        });
        builder.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPref.saveData(SearchActivity.this, "active", "1");
                finish();
            }
        });

        builder.show();
    }
}
