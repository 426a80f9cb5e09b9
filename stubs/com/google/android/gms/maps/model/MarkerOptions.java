// Stand-in for Google Maps (not served for the support library; a renderer and a device service): the values a new marker is given.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    String title;
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
