/* Stand-in for Audience Network's settings (see Ad): test devices make no difference here. */
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
