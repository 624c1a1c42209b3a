/*
 * Shows a swipeable full-screen gallery of hair style images downloaded from URLs in
 * MainActivity.hairOnlineImages. It opens at the position passed by the caller. onCreate takes the
 * page count from ImageAdapterforHairOnline and creates an ImageView for each index, which Picasso
 * fills in the background. The views go to PagerAdapterforAll for the ViewPager. Each of the three
 * button handlers looks up the ImageView for the current page, extracts its bitmap and writes a
 * JPEG to external storage. share1 and setWallPaper then send a file URI to another app.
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

import torvefen.prommakeupgallery.ImageAdapter.ImageAdapterforHairOnline;
import torvefen.prommakeupgallery.ImagePagerdapter.PagerAdapterforAll;
import torvefen.prommakeupgallery.MainActivity;
import torvefen.prommakeupgallery.R;

public class ImageViewpagerforhairOnline extends AppCompatActivity
{
    ViewPager viewpager;
    int position;
    Bitmap mBitmap;
    public DisplayImageOptions options;
    ImageAdapterforHairOnline imageAdapter;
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
        setTitle("Hair Style");
        setContentView(R.layout.onlineviewpager);
        // getExtras must not be null here; when "id" is missing getInt falls back to 0, the first
        // page.
        Bundle bundle=getIntent().getExtras();

        position=bundle.getInt("id");

        // Creating the adapter before the ad code has no effect on the ad; it is used below only
        // to count pages.
        imageAdapter = new ImageAdapterforHairOnline(this);

        // The interstitial is a static object owned by MainActivity and shared across screens, so
        // it is shown only if another screen has not already used it since the last load.
        if (MainActivity.mInterstitialAd .isLoaded()) {

            MainActivity.mInterstitialAd.show();
        }
        else
        {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // Replaces any earlier listener on the shared ad, so the reload after dismissal is set up
        // from this screen.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Load the next interstitial once this one is dismissed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });




        for (int j = 0; j < imageAdapter.getCount(); j++)
        {
            ImageView image = new ImageView(this);
            // Each view first shows place_holder2 while Picasso downloads the URL; fit() resizes
            // to the view once it is measured. hairOnlineImages must have at least getCount
            // entries.
            Picasso.with(this).load(MainActivity.hairOnlineImages.get(j)).fit().placeholder(R.drawable.place_holder2).into(image);
            images.add(image);
        }


        pageradapter = new PagerAdapterforAll(images );
        viewpager=findViewById(R.id.pager);
        viewpager.setAdapter(pageradapter);
        // ViewPager limits the index to the valid page range.
        viewpager.setCurrentItem(position);



    }


    /**
     * Shares the visible page: its drawable must be a BitmapDrawable for the cast to succeed, then
     * it is saved as a quality-60 JPEG in Pictures/MakeUp and sent through ACTION_SEND.
     */
    public void share1(View v1)
    {
        int id=viewpager.getCurrentItem();
        ImageView iv = pageradapter.getImageView(id);
        mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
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
            // No share intent is sent if writing the file threw.
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share via"));

    }

    /**
     * Saves the visible page into Downloads/MakeUp; the toast only appears once the stream is
     * closed without error.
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
     * Writes the visible page to Downloads/MakeUp, then launches a "Set As" chooser with
     * ACTION_ATTACH_DATA and request code 200.
     */
    public void setWallPaper(View v)
    {
        int id=viewpager.getCurrentItem();
        ImageView iv = pageradapter.getImageView(id);
        mBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        // The name uses System.currentTimeMillis, so each call normally gets a new file; two calls
        // in the same millisecond write to the same name.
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
            // Returning here means the chooser only ever receives a file that was fully written.
            return;
        }

        Uri path=Uri.fromFile(f);
        Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(path,"image/jpg");
        intent.putExtra("mimeType","image/jpg");
        startActivityForResult(Intent.createChooser(intent,"Set As"),200);


    }










}
