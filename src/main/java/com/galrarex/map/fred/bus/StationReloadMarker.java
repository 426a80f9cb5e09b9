/*
 * Holds an integer success code, set once in the constructor and only read afterwards.
 */
package com.galrarex.map.fred.bus;

public class StationReloadMarker {

    private int success;

    public StationReloadMarker(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

}
