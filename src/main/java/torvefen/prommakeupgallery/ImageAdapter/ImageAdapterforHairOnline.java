/*
 * Counts the hair pages by reading MainActivity.hairOnlineImages on each call, so
 * MainActivity.onCreate must have filled that list before getCount runs.
 */
package torvefen.prommakeupgallery.ImageAdapter;

import android.content.Context;

import torvefen.prommakeupgallery.MainActivity;

/**
 * The online hair style images, one a URL of MainActivity.hairOnlineImages.
 */
public class ImageAdapterforHairOnline
{
    public ImageAdapterforHairOnline(Context context)
    {
    }

    public int getCount()
    {
        return MainActivity.hairOnlineImages.size();
    }
}
