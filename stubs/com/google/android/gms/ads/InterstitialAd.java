// Stand-in for the ad service's InterstitialAd: no ad service is rebuilt here (see README). It serves
// no ad: loadAd marks the ad loaded; show on a loaded ad clears that and tells the listener that the
// ad was closed, as if the user closed it at once (posted, so the showing screen sets its listener first).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private boolean loaded;
    private AdListener listener;

    /**
     * The stub ignores the context, unlike the real class, which needs it to load and show ads.
     */
    public InterstitialAd(Context context)
    {
    }

    public void loadAd(AdRequest request)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void show()
    {
        if (loaded)
        {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
        }
    }
}
