/*
 * Declares a final, memberless subclass of the Google Mobile Ads AbstractAdViewAdapter.
 */
package com.daldelin.highqulityvideodownload;

final public class AdMediationAdapter extends com.google.ads.mediation.AbstractAdViewAdapter {
}
