/*
 * Replacement for the Fast Android Networking library (not served by any registry): the members
 * the app calls, doing real HTTP with HttpURLConnection. Not the library's code.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
