/*
 * Stand-in for Google Play Services' banner view, which is not on Maven Central: an empty view
 * that remembers its settings and whether an ad was requested. It shows no ad and uses no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String ad_unit_id;
    private AdSize ad_size;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String ad_unit_id) {
        this.ad_unit_id = ad_unit_id;
    }

    public void setAdSize(AdSize ad_size) {
        this.ad_size = ad_size;
    }

    /** True once an ad was requested, until the view is destroyed. */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Only sets a flag; the real view requests an ad.
     */
    public void loadAd(AdRequest request) {
        loading = true;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loading = false;
    }
}
