/*
 * Holds three bundled drawable ids in a public static array in page order, eye1 first. getCount
 * returns the array's length, and the constructor ignores its context.
 */
package torvefen.prommakeupgallery.ImageAdapter;

import android.content.Context;

import torvefen.prommakeupgallery.R;

/**
 * The bundled eye images that the eye viewer pages through.
 */
public class ImageAdapterforSingleye
{
    public static Integer[] singleyeimages = {R.drawable.eye1, R.drawable.eye2, R.drawable.eye3};

    public ImageAdapterforSingleye(Context context)
    {
    }

    public int getCount()
    {
        return singleyeimages.length;
    }
}
