/**
 * STAND-IN for a Facebook Audience Network ad, as its listeners see it.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
