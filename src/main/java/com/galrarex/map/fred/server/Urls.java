package com.galrarex.map.fred.server;

public class Urls {
    public static final String url_base = "http://203.0.113.10";
}
