/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): plain views with a visible
 * placeholder look, no Facebook code and no network. Loads report later on the main looper:
 * loaded with a placement id while online, else an error.
 */
package com.facebook.ads;

public interface Ad {
}
