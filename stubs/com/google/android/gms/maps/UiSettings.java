// Stand-in for Google Maps (not served for the support library; a renderer and a device service): the map's settings, kept.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled, myLocationButtonEnabled, mapToolbarEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
