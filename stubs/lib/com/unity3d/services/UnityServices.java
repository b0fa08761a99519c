/* Stand-in for Unity services' errors (see UnityMonetization). */
package com.unity3d.services;

public class UnityServices {

    public enum UnityServicesError {
        INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT
    }
}
