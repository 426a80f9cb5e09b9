/*
 * Holds the app's custom cloud-to-device message permission name as a string constant.
 */
package com.galrarex.map.fred;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.galrarex.map.fred.permission.C2D_MESSAGE";
    }
}
