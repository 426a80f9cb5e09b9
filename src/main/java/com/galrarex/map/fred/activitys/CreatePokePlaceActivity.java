/*
 * Lets the user pick one point on a Google map, mark it as a gym or a poke place, and send it to
 * the server as a new place. Tapping the map or dragging the marker stores the position both as a
 * LatLng and as latitude and longitude strings. The two type buttons set tipoColor and redraw the
 * marker. Saving reverse-geocodes the stored strings, and only when a country name comes back does
 * it build a PokePlaceDto and post it through Retrofit, closing the screen on a successful reply.
 */
package com.galrarex.map.fred.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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
import com.galrarex.map.fred.dtos.PokePlaceDto;
import com.galrarex.map.fred.dtos.RespServerDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.Extra;
import com.galrarex.map.fred.utils.SharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreatePokePlaceActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener {

    Button guardar,btnGym,btnPP;

    /**
     * Set in onMapReady; the map listeners and changeColor all use it, so they depend on the map
     * having loaded first.
     */
    GoogleMap mMap;
    /**
     * Last chosen marker position, read by changeColor to redraw the marker with a new icon.
     */
    LatLng posicion;
    /**
     * Place type: 1 draws and sends a gym, 2 a poke place; it is sent to the server as the string
     * "1" or "2".
     */
    int tipoColor;

    /**
     * Chosen point as strings; an empty latF means no point has been picked, which the save button
     * checks.
     */
    String latF, lonF;
    /**
     * Set to 1 once a marker is on the map; it guards changeColor and the server call.
     */
    int marker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poke_place);

        //Obtener mapa
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously and arrives in onMapReady.
        mapFragment.getMapAsync(this);

        this.guardar = findViewById(R.id.save_place);
        this.btnGym = findViewById(R.id.btng);
        this.btnPP = findViewById(R.id.btnp);


        // Start as a poke place with no point chosen.
        tipoColor = 2;
        marker = 0;
        latF = "";
        lonF = "";

        //listener BTN_GYM
        btnGym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGym.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                btnPP.setBackgroundColor(getResources().getColor(R.color.colorGris));
                tipoColor = 1;
                // Redraw only if a marker exists, since changeColor needs posicion to be set.
                if (marker == 1){
                    changeColor();
                }
            }
        });

        //listener BTN_POKE Place
        btnPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGym.setBackgroundColor(getResources().getColor(R.color.colorGris));
                btnPP.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tipoColor = 2;
                if (marker == 1){
                    changeColor();
                }
            }
        });

        //Evento de click guardar punto
        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!latF.equals("")) {
                    List<Address> addresses = null;
                    // city1, country1 and postalCode1 start empty because they are read after the
                    // try block, even when geocoding throws or finds nothing.
                    String knownName,address1,city1 = "",state1,country1 = "",postalCode1 = "";
                    Geocoder geocoder = new Geocoder(CreatePokePlaceActivity.this, Locale.getDefault());
                    try {
                        // Parses the stored strings back to doubles and asks for at most one
                        // address.
                        addresses = geocoder.getFromLocation(Double.parseDouble(latF), Double.parseDouble(lonF), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            address1 = addresses.get(0).getAddressLine(0);
                            city1 = addresses.get(0).getLocality();
                            state1 = addresses.get(0).getAdminArea();
                            country1 = addresses.get(0).getCountryName();
                            postalCode1 = addresses.get(0).getPostalCode();
                            knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL

                            Log.e("llega","1-"+address1+"-"+city1+"-"+state1+"-"+country1+"-"+postalCode1+"-"+knownName);
                        }

                    } catch (IOException e) {
                        Extra.showMessage(CreatePokePlaceActivity.this,"Error","Ha ocurrido un problema al obtener la location " +
                                "si el error persiste porfavor reinicia el movil");
                        Log.e("Error",""+e.toString());
                        e.printStackTrace();
                    }

                    // A missing or empty country, including the case where geocoding threw, ends
                    // in the error toast instead of a request.
                    if (country1 != null && !country1.equals("")){
                        if (marker == 1){
                            //Consul api server || CREATE PLACE
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(Urls.url_base)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                            InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);
                            PokePlaceDto placeDto = new PokePlaceDto();

                            // Every place is sent with the fixed title "nuevo", and the country
                            // name goes into the estado field.
                            placeDto.setTitulo("nuevo");
                            placeDto.setCiudad(city1);
                            placeDto.setEstado(country1);
                            placeDto.setLatitud(latF);
                            placeDto.setLongitud(lonF);
                            placeDto.setTipo(tipoColor + "");
                            // The saved user id must be a decimal integer string, or parseInt
                            // throws; it is sent both inside the DTO and as the first call
                            // argument.
                            int idUser = Integer.parseInt(SharedPref.getData(CreatePokePlaceActivity.this,"iduser"));
                            placeDto.setUsuario_id(idUser);
                            Call<RespServerDto> createPlaces = interfaceApi.createPlace(idUser+"",placeDto);
                            createPlaces.enqueue(new Callback<RespServerDto>() {
                                @Override
                                public void onResponse(Call<RespServerDto> call, Response<RespServerDto> response) {
                                    // With a null body, as Retrofit gives for an error status,
                                    // nothing is shown.
                                    if (response.body() != null){
                                        // parseBoolean is true only for the text "true" in any
                                        // letter case; any other value, null included, leads to
                                        // the error dialog with the server's message.
                                        if (Boolean.parseBoolean(response.body().getSuccess())){
                                            Toast.makeText(CreatePokePlaceActivity.this,"Lugar creado exitosamente",Toast.LENGTH_LONG).show();
                                            // Closes this screen after the success toast.
                                            finish();
                                        } else {
                                            Extra.showMessage(CreatePokePlaceActivity.this,"Error",""+response.body().getDialog());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<RespServerDto> call, Throwable t) {
                                    Log.e("Error",""+t.toString());
                                    Extra.showMessage(CreatePokePlaceActivity.this,"Error","compruebe su conexion a internet e intentelo de nuevo.");

                                }
                            });
                        }
                    } else {
                        Toast.makeText(CreatePokePlaceActivity.this,"Error al crear punto",Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(CreatePokePlaceActivity.this,"No se selecciono ningun punto",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads a whole asset file into a buffer sized by available(), decodes it as UTF-8 and returns
     * the text, or null if opening or reading throws.
     */
    public String loadJSONFromAsset(String find) {
        String json = null;
        try {

            InputStream is = getAssets().open(find);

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
        // Centres the camera on a fixed starting point at zoom 15.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(4.5206823, -75.7154940)).zoom(15).build();
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerDragListener(this);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // setMyLocationEnabled needs one of the two location permissions, so the my-location layer
        // is turned on only when either is already granted; nothing here asks for them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permisos", "permitidos");
            mMap.setMyLocationEnabled(true);
        } else {
            Log.e("Permisos", "denegados");
        }
        mMap.getUiSettings().setMapToolbarEnabled(false);
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Clearing first keeps at most one marker on the map, so each tap replaces the previous
        // point.
        mMap.clear();
        // Concatenation stores the double's text form, e.g. 4.52 becomes "4.52".
        latF = latLng.latitude + "";
        lonF = latLng.longitude + "";

        // Any other tipoColor value adds no marker, though the point is still stored.
        if (tipoColor == 1){
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_gym)));
        } else if (tipoColor == 2) {
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poke_stop)));
        }
        posicion = latLng;
        marker = 1;
    }




    //DragMarker
    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The parameter shadows the int field marker. Storing the dropped position keeps the save
        // button and changeColor in step with where the marker now sits.
        latF = "" + marker.getPosition().latitude;
        lonF = "" + marker.getPosition().longitude;
        posicion = new LatLng(marker.getPosition().latitude,marker.getPosition().longitude);
    }



    /**
     * Redraws the single marker at posicion with the icon for the current tipoColor; callers check
     * marker == 1 first, so posicion is set by then.
     */
    private void changeColor(){
        mMap.clear();
        if (tipoColor == 1){
            mMap.addMarker(new MarkerOptions()
                    .position(posicion)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_gym)));
        } else if (tipoColor == 2) {
            mMap.addMarker(new MarkerOptions()
                    .position(posicion)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poke_stop)));
        }
    }

}
