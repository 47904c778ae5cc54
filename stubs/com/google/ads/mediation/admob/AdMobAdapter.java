/*
 * Stand-in for Google Mobile Ads' AdMob mediation adapter: only its class is named, as the key of
 * the network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
