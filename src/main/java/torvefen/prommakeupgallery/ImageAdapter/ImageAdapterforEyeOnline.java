/*
 * Counts the online eye pages by reading MainActivity.onlineEyestep on each call, so
 * MainActivity.onCreate must have filled that list first.
 */
package torvefen.prommakeupgallery.ImageAdapter;

import android.content.Context;

import torvefen.prommakeupgallery.MainActivity;

/**
 * The online eye images, one a URL of MainActivity.onlineEyestep.
 */
public class ImageAdapterforEyeOnline
{
    public ImageAdapterforEyeOnline(Context context)
    {
    }

    public int getCount()
    {
        return MainActivity.onlineEyestep.size();
    }
}
