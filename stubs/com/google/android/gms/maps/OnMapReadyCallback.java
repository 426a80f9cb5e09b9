// Stand-in for Google Maps (not served for the support library; a renderer and a device service): the callback of MapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
