/*
 * Shows a swipeable full-screen gallery of bundled eye make-up drawables. It opens at the page
 * index the caller passes in. onCreate builds one ImageView per entry counted by
 * ImageAdapterforSingleye, fills each through the Universal Image Loader and wraps the list in
 * PagerAdapterforAll. The three button handlers read the bitmap back from the page the ViewPager
 * currently shows and write it as a JPEG file on external storage. share1 and setWallPaper then
 * hand a file URI to another app through a chooser; save1 only stores the file.
 */
package torvefen.prommakeupgallery.ViewPagerforFullActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import torvefen.prommakeupgallery.ImageAdapter.ImageAdapterforSingleye;
import torvefen.prommakeupgallery.ImagePagerdapter.PagerAdapterforAll;
import torvefen.prommakeupgallery.MainActivity;
import torvefen.prommakeupgallery.R;

public class ImageViewPagerforSingleye extends AppCompatActivity
{
    ViewPager viewpager;
    int position;
    Bitmap mBitmap;
    public DisplayImageOptions options;
    ImageAdapterforSingleye imageAdapter;
    private ImageLoader imageLoader;
    private int mCurrentTransitionEffect = 9;
    /**
     * Pages in index order: the pager adapter is built from this list, so entry j here is page j
     * of the ViewPager and image j of singleyeimages.
     */
    List<ImageView> images = new ArrayList<>();
    ImageView image;
    PagerAdapterforAll pageradapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Empty VM policy so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setTitle("Eye MakeUp");
        setContentView(R.layout.view_pager);
        // The launching intent must carry extras; getInt returns 0 when "id" is absent, so the
        // pager then opens on the first image.
        Bundle bundle=getIntent().getExtras();

        position=bundle.getInt("id");

        // The interstitial is a static field of MainActivity shared with the other gallery
        // screens, so each of them may show it on entry.
        if (MainActivity.mInterstitialAd.isLoaded()) {

                MainActivity.mInterstitialAd.show();
        }
        else
        {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // setAdListener replaces any listener an earlier screen installed on the same shared ad
        // object.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Load the next interstitial once this one is dismissed.
                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });





        // The adapter is used here only for getCount, which bounds the loop below; singleyeimages
        // must hold at least that many entries.
        imageAdapter = new ImageAdapterforSingleye(this);
        // ImageLoader is a process-wide singleton and must be initialised before displayImage is
        // called.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // One drawable shows while loading, another for an empty URI and a third after a failed
        // decode. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory
        // for every page kept in the list.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.place_holder).showImageForEmptyUri(R.drawable.hand).showImageOnFail(R.drawable.big_problem).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            for (int j = 0; j < imageAdapter.getCount(); j++)
            {
                ImageView image = new ImageView(this);
                imageLoader.displayImage("drawable://" + ImageAdapterforSingleye.singleyeimages[j], image, options);
                images.add(image);
            }


        pageradapter = new PagerAdapterforAll(images );
        viewpager=findViewById(R.id.pager);
        viewpager.setAdapter(pageradapter);
        // ViewPager clamps an out-of-range index, so a position past the last image opens the last
        // page.
        viewpager.setCurrentItem(position);


    }

    /**
     * Takes the bitmap from the visible page, compresses it to JPEG at quality 60 under
     * Pictures/MakeUp and opens a share chooser; the cast requires that page to hold a
     * BitmapDrawable.
     */
    public void share1(View v1)
    {
        int id=viewpager.getCurrentItem();
        ImageView iv = pageradapter.getImageView(id);
        mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The millisecond timestamp keeps names distinct between calls; two calls in the same
        // millisecond would reuse the name and the second write would overwrite the first file.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/MakeUp"),"share_image_"+System.currentTimeMillis()+".jpg");
        f.getParentFile().mkdirs();
        try {
            FileOutputStream fo = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fo);
            fo.close();
        }

        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            // Returning here keeps the chooser from being offered a file that was not fully
            // written.
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share via"));

    }

    /**
     * Writes the visible page as a JPEG under Downloads/MakeUp; the toast appears only after
     * compress and close both return without an exception.
     */
    public void save1(View v) {

        int id=viewpager.getCurrentItem();
        ImageView iv = pageradapter.getImageView(id);
        mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        File f=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/MakeUp"),"share_image_"+System.currentTimeMillis()+".jpg");
        f.getParentFile().mkdirs();
        try {
            FileOutputStream fo=new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fo);
            fo.close();
            Toast.makeText(getApplicationContext(), "Image Saved",Toast.LENGTH_LONG).show();

        }
        catch (Exception e)
        {

        }
    }


    /**
     * Saves the visible page as save1 does, then offers the file through ACTION_ATTACH_DATA so the
     * user can pick an app to set the image with, using request code 200.
     */
    public void setWallPaper(View v)
    {
        int id=viewpager.getCurrentItem();
        ImageView iv = pageradapter.getImageView(id);
        mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        File f=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MakeUp"),"share_image_"+System.currentTimeMillis()+".jpg");
        f.getParentFile().mkdirs();
        try {
            FileOutputStream fo=new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG,60,fo);
            fo.close();

        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            // Only a completely written file is passed on to the "Set As" chooser.
            return;
        }

        Uri path=Uri.fromFile(f);
        Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(path,"image/jpg");
        intent.putExtra("mimeType","image/jpg");
        startActivityForResult(Intent.createChooser(intent,"Set As"),200);


    }






}
