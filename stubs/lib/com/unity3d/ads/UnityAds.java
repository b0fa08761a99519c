/* Stand-in for Unity Ads' finish states (see UnityMonetization). */
package com.unity3d.ads;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
