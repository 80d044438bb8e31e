// Stand-in for com.lzy.okhttputils (not served): the shared User-Agent.
package com.lzy.okhttputils.model;

public class HttpHeaders {

    private static String userAgent;

    public static String getUserAgent() {
        if (userAgent != null) return userAgent;
        // With no agent set, this stub falls back to the http.agent system property or "okhttp/3",
        // unlike the library, which builds a browser-style agent from the device.
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "okhttp/3";
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }
}
