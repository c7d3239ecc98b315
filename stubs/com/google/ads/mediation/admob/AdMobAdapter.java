// Stand-in for Google Mobile Ads' AdMobAdapter; the app names its class as the key of request
// extras.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMobAdapter extends AbstractAdViewAdapter {
}
