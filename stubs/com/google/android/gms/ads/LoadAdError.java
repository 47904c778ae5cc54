/*
 * Stand-in for Google Mobile Ads' LoadAdError: the failed load that the AdView stand-in reports.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
