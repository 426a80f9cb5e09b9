package com.galrarex.map.fred.utils;

import com.squareup.otto.Bus;

public class BussStation {

    private static Bus bus = new Bus();

    // allow access to our event bus
    public static Bus getBus() {
        return bus;
    }

}
