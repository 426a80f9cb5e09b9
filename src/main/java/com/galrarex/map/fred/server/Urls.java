package com.galrarex.map.fred.server;

public class Urls {
    // The server's address; the system property url_base points it elsewhere (at a test server, say)
    public static final String url_base = System.getProperty("url_base", "http://203.0.113.10");
}
