/*
 * Serves a fixed list of ImageViews to a ViewPager, one view per page in list order. The same list
 * lets callers reach the view that a page shows.
 */
package torvefen.prommakeupgallery.ImagePagerdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter for the full-screen viewers: one page a view of the given list.
 */
public class PagerAdapterforAll extends PagerAdapter
{
    List<ImageView> images;

    public PagerAdapterforAll(List<ImageView> images)
    {
        this.images = images;
    }

    // The view of the given page, which the share, save and wallpaper actions read.
    public ImageView getImageView(int position)
    {
        return images.get(position);
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page's key is its view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The list keeps every view, so a page that is destroyed and later rebuilt gets back the
        // same ImageView and whatever image it already holds.
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The key is the view, so it can be removed with no lookup by position.
        container.removeView((View) object);
    }
}
