// Stand-in for the ad SDK's Ad type, which no registry serves: only what the app calls.
package com.google.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which loads ads.
 */
public interface Ad {
}
