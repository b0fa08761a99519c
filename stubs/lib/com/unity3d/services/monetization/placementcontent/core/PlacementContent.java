/* Stand-in for Unity monetization's placement content (see UnityMonetization). */
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {

    protected final String placementId;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }
}
