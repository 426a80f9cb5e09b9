// Stand-in for Google Maps (not served for the support library; a renderer and a device service): a marker's icon, held as its resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
