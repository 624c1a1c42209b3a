/*
 * Shows a swipeable full-screen gallery of eye make-up images fetched from URLs held in
 * MainActivity.onlineEyestep. It starts at the index given by the caller. onCreate makes one
 * ImageView per item counted by ImageAdapterforEyeOnline and lets Picasso fill each
 * asynchronously. It then hands the list to PagerAdapterforAll and the ViewPager. The share, save
 * and "Set As" handlers all read the bitmap of the page on screen and write it to a timestamped
 * JPEG on external storage. share1 and setWallPaper then pass that file to another app.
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import torvefen.prommakeupgallery.ImageAdapter.ImageAdapterforEyeOnline;
import torvefen.prommakeupgallery.ImagePagerdapter.PagerAdapterforAll;
import torvefen.prommakeupgallery.MainActivity;
import torvefen.prommakeupgallery.R;

public class ImageViewpagerforEyeOnline extends AppCompatActivity
{
     ViewPager viewpager;
     int position;
     Bitmap mBitmap;
    public DisplayImageOptions options;
    ImageAdapterforEyeOnline imageAdapter;
    private int mCurrentTransitionEffect = 9;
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

        setContentView(R.layout.onlineviewpager);
        // Extras must be present; a missing "id" gives 0 and the first image is shown.
        Bundle bundle=getIntent().getExtras();

        position=bundle.getInt("id");



        // mInterstitialAd is shared through a static field, so showing it here consumes the ad for
        // every screen until the listener below reloads it.
        if (MainActivity.mInterstitialAd.isLoaded()) {

            MainActivity.mInterstitialAd.show();
        }
        else
        {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // Each screen that sets this listener replaces the previous one on the shared ad.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Load the next interstitial once this one is dismissed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });


        // Only getCount of this adapter is used; it sets how many pages are built.
        imageAdapter = new ImageAdapterforEyeOnline(this);


        for (int j = 0; j < imageAdapter.getCount(); j++)
        {
            ImageView image = new ImageView(this);
            // Picasso loads each URL off the main thread and shows place_holder2 until the image
            // arrives. fit() waits until the ImageView is laid out, then scales the image to its
            // size. onlineEyestep must hold at least getCount entries or get(j) throws.
            Picasso.with(this).load(MainActivity.onlineEyestep.get(j)).fit().placeholder(R.drawable.place_holder2).into(image);
            images.add(image);
        }



        pageradapter = new PagerAdapterforAll(images );
       viewpager=findViewById(R.id.pager);
        viewpager.setAdapter(pageradapter);
        // An index beyond the last page is clamped by ViewPager to the last one.
        viewpager.setCurrentItem(position);
       

    }
    

     /**
      * Uses the page currently on screen; if its download has not finished, the view may still
      * show the placeholder, and the cast needs whatever drawable is shown to be a BitmapDrawable.
      */
     public void share1(View v1)
     {

        int id=viewpager.getCurrentItem();

       ImageView iv = pageradapter.getImageView(id);


       mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

         Intent share = new Intent(Intent.ACTION_SEND);
         share.setType("image/jpeg");
         // Files go to Pictures/MakeUp with a millisecond timestamp in the name; mkdirs creates
         // the folder on first use.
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
                // Stops before building the share intent, so no chooser opens for a file that
                // failed to write.
                return;
            }
         share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
         startActivity(Intent.createChooser(share, "Share via"));

     }

     /**
      * Same JPEG encoding at quality 60, but into Downloads/MakeUp and with no chooser; the
      * success toast is reached only when no exception occurred.
      */
     public void save1(View v) {

         int id=viewpager.getCurrentItem();
         ImageView iv = pageradapter.getImageView(id);
         mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

         File f=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MakeUp"),"share_image_"+System.currentTimeMillis()+".jpg");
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
      * Writes the current page like save1, then sends it with ACTION_ATTACH_DATA and request code
      * 200 so the user can choose where to set the image.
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
             return;
         }

         Uri path=Uri.fromFile(f);
         Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);
         intent.setDataAndType(path,"image/jpg");
         intent.putExtra("mimeType","image/jpg");
         // The type and the "mimeType" extra both declare image/jpg for the receiving app.
         startActivityForResult(Intent.createChooser(intent,"Set As"),200);


     }






}
