/*
 * Runs once at launch. It starts loading the interstitial and copies the two URL arrays from
 * resources into static fields, which the viewers and image adapters read later. Each button then
 * starts one viewer with "id" set to 0.
 */
package torvefen.prommakeupgallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;

import torvefen.prommakeupgallery.ViewPagerforFullActivity.ImageViewPagerforSingleye;
import torvefen.prommakeupgallery.ViewPagerforFullActivity.ImageViewpagerforEyeOnline;
import torvefen.prommakeupgallery.ViewPagerforFullActivity.ImageViewpagerforhairOnline;

/**
 * The launcher: it loads the interstitial that the viewers share, reads the online image URLs and
 * opens each viewer on its first page.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * These are null until onCreate runs, and each new MainActivity replaces them.
     */
    public static InterstitialAd mInterstitialAd;
    public static List<String> onlineEyestep;
    public static List<String> hairOnlineImages;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The resource array's order becomes the page order. Arrays.asList gives a fixed-size
        // list, so these lists cannot be added to.
        onlineEyestep = Arrays.asList(getResources().getStringArray(R.array.online_eye_images));
        hairOnlineImages = Arrays.asList(getResources().getStringArray(R.array.hair_online_images));
    }

    /**
     * The View parameter is unused; it is the signature that android:onClick requires.
     */
    public void openEye(View v)
    {
        open(ImageViewPagerforSingleye.class);
    }

    public void openEyeOnline(View v)
    {
        open(ImageViewpagerforEyeOnline.class);
    }

    public void openHairOnline(View v)
    {
        open(ImageViewpagerforhairOnline.class);
    }

    private void open(Class<?> viewer)
    {
        // The "id" extra is the starting page index. The tests confirm that id 1 opens the eye
        // viewer on its second page.
        startActivity(new Intent(this, viewer).putExtra("id", 0));
    }
}
