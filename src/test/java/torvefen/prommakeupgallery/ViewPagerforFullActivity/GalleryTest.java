/*
 * Drives the app under Robolectric against a local HTTP server that serves the online images,
 * checking each viewer, its share, save and wallpaper actions, and the interstitial. The server
 * starts once for the whole class. Each test gets a fresh MainActivity, whose onCreate refills the
 * static ad and URL lists. Tests reach viewers by clicking MainActivity's buttons and building the
 * captured intent, then poll until the page's image arrives, because share, save and wallpaper
 * write whatever the page shows. Images are told apart by the solid colour of their top-left
 * pixel.
 */
package torvefen.prommakeupgallery.ViewPagerforFullActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.InterstitialAd;

import torvefen.prommakeupgallery.MainActivity;
import torvefen.prommakeupgallery.R;

/** What the app does, started from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    // The colours of the images in src/main/res/drawable and stubs/images
    static final int EYE1 = 0xFF0000FF, EYE2 = 0xFF00FF00, EYE_ONLINE1 = 0xFFFF9800, HAIR_ONLINE1 = 0xFF795548;

    /**
     * This is shared by all tests and lives from the first test to the last.
     */
    static Process imageHost;
    /**
     * This is rebuilt before every test, so no test inherits another's activity.
     */
    MainActivity main;

    // The stand-in image host that the README starts, on the port of res/values/arrays.xml
    @BeforeClass
    public static void startImageHost() throws Exception
    {
        // The server is bound to loopback only, and its stderr is merged into its stdout.
        imageHost = new ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1",
                "--directory", "stubs/images").redirectErrorStream(true).start();
        // The loop polls until the server accepts a connection. It tries 101 times, sleeping 100
        // ms after each of the first 100 failures, so it waits about 10 seconds before rethrowing
        // the last connect error.
        for (int i = 0; ; i++)
        {
            try (Socket up = new Socket("127.0.0.1", 8765))
            {
                // A successful connect proves the server is listening; the probe socket closes on
                // leaving the try.
                return;
            }
            catch (Exception e)
            {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopImageHost()
    {
        // Stopping the server frees port 8765 for the next run.
        imageHost.destroy();
    }

    @Before
    public void startMain()
    {
        // setup runs onCreate, so the ad and both URL lists are ready before the test body starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Intent click(int button)
    {
        // The first child of the content view is the button container. The child index is the
        // button, as the viewers array in the first test shows: 0 is the eye viewer, 1 the online
        // eye viewer and 2 the hair viewer.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(button).performClick();
        // Robolectric records the started intent instead of launching it. getNextStartedActivity
        // consumes that record and returns the intent.
        return shadowOf(main).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> viewer, Intent intent)
    {
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    // Runs the main thread and the clock (Picasso delivers in delayed batches) until the view shows
    // an image of the given colour, or gives up
    static int colourOnceLoaded(ImageView view, int colour) throws InterruptedException
    {
        int shown = 0;
        // The loop allows at most 200 rounds, about 5 seconds of real sleep. It returns the last
        // colour seen rather than failing, so the caller's assertEquals reports what was actually
        // showing.
        for (int i = 0; i < 200 && shown != colour; i++)
        {
            Thread.sleep(25);
            // The real sleep gives background loading threads time to run. Idling the main looper
            // 50 ms of clock time runs whatever they have posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
        }
        return shown;
    }

    static void assertJpegOf(File file, int colour) throws IOException
    {
        // Decoding fills options.outMimeType, so the file's actual encoding is checked, not its
        // name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] data = Files.readAllBytes(file.toPath());
        int written = BitmapFactory.decodeByteArray(data, 0, data.length, options).getPixel(0, 0);
        assertEquals("image/jpeg", options.outMimeType);
        // JPEG is lossy, so each channel may be off by up to 7; for example, EYE1 read back as
        // blue 250 and red 3 still passes. Alpha is not compared.
        assertTrue(Math.abs(Color.red(written) - Color.red(colour)) < 8
                && Math.abs(Color.green(written) - Color.green(colour)) < 8
                && Math.abs(Color.blue(written) - Color.blue(colour)) < 8);
    }

    @Test
    public void mainLoadsTheAdFillsTheListsAndOpensEachViewerOnItsFirstPage()
    {
        // True straight after onCreate, because the stub's loadAd marks the ad loaded at once.
        assertTrue(MainActivity.mInterstitialAd.isLoaded());
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.online_eye_images)), MainActivity.onlineEyestep);
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.hair_online_images)), MainActivity.hairOnlineImages);
        Class<?>[] viewers = {ImageViewPagerforSingleye.class, ImageViewpagerforEyeOnline.class, ImageViewpagerforhairOnline.class};
        for (int button = 0; button < viewers.length; button++)
        {
            Intent intent = click(button);
            assertEquals(viewers[button].getName(), intent.getComponent().getClassName());
            // A default of -1 tells a missing extra apart from page 0.
            assertEquals(0, intent.getIntExtra("id", -1));
        }
    }

    @Test
    public void eyeViewerOpensOnTheGivenPageOfAllBundledImages() throws Exception
    {
        // id 1 selects the second bundled image, eye2, which is EYE2.
        ImageViewPagerforSingleye viewer = open(ImageViewPagerforSingleye.class,
                new Intent(main, ImageViewPagerforSingleye.class).putExtra("id", 1));
        assertEquals("Eye MakeUp", viewer.getTitle());
        // 3 is the length of ImageAdapterforSingleye.singleyeimages.
        assertEquals(3, viewer.viewpager.getAdapter().getCount());
        assertEquals(1, viewer.viewpager.getCurrentItem());
        assertEquals(EYE2, colourOnceLoaded(viewer.pageradapter.getImageView(1), EYE2));
    }

    @Test
    public void onlineEyeViewerShowsOnePageAUrlFromTheImageHost() throws Exception
    {
        // Passing the clicked intent through keeps its id of 0, so page 0 shows the first URL.
        ImageViewpagerforEyeOnline viewer = open(ImageViewpagerforEyeOnline.class, click(1));
        assertEquals(MainActivity.onlineEyestep.size(), viewer.viewpager.getAdapter().getCount());
        assertEquals(EYE_ONLINE1, colourOnceLoaded(viewer.pageradapter.getImageView(0), EYE_ONLINE1));
    }

    @Test
    public void hairViewerShowsOnePageAUrlFromTheImageHost() throws Exception
    {
        ImageViewpagerforhairOnline viewer = open(ImageViewpagerforhairOnline.class, click(2));
        assertEquals("Hair Style", viewer.getTitle());
        assertEquals(MainActivity.hairOnlineImages.size(), viewer.viewpager.getAdapter().getCount());
        assertEquals(HAIR_ONLINE1, colourOnceLoaded(viewer.pageradapter.getImageView(0), HAIR_ONLINE1));
    }

    @Test
    public void shareWritesTheShowingPageAndOffersIt() throws Exception
    {
        ImageViewPagerforSingleye viewer = open(ImageViewPagerforSingleye.class, click(0));
        // The test waits for the image first, because share writes whatever the page currently
        // shows.
        colourOnceLoaded(viewer.pageradapter.getImageView(0), EYE1);
        // The action is called directly with a null view instead of through its button.
        viewer.share1(null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared stream's URI path is a file path, and its folder must be Pictures/MakeUp in
        // public storage.
        File written = new File(share.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/MakeUp"), written.getParentFile());
        assertJpegOf(written, EYE1);
    }

    @Test
    public void saveWritesTheShowingPageUnderDownloads() throws Exception
    {
        ImageViewpagerforhairOnline viewer = open(ImageViewpagerforhairOnline.class, click(2));
        colourOnceLoaded(viewer.pageradapter.getImageView(0), HAIR_ONLINE1);
        viewer.save1(null);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MakeUp").listFiles();
        // Exactly one file means a single save wrote a single image.
        assertEquals(1, saved.length);
        assertJpegOf(saved[0], HAIR_ONLINE1);
    }

    @Test
    public void setWallPaperOffersTheSavedPageToSetAs() throws Exception
    {
        ImageViewpagerforEyeOnline viewer = open(ImageViewpagerforEyeOnline.class, click(1));
        colourOnceLoaded(viewer.pageradapter.getImageView(0), EYE_ONLINE1);
        viewer.setWallPaper(null);
        IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
        // 200 is the request code the viewer uses for the "Set As" chooser.
        assertEquals(200, started.requestCode);
        assertEquals("Set As", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The wallpaper offer points at a JPEG saved under Downloads/MakeUp, the same folder that
        // save uses.
        File written = new File(attach.getData().getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MakeUp"), written.getParentFile());
        assertJpegOf(written, EYE_ONLINE1);
    }

    @Test
    public void aViewerShowsTheLoadedAdAndLoadsTheNextWhenItCloses()
    {
        // Only create runs here. During it the viewer shows the loaded ad, and the stub clears the
        // loaded flag and posts onAdClosed without running it yet.
        Robolectric.buildActivity(ImageViewPagerforSingleye.class, click(0)).create();
        assertFalse(MainActivity.mInterstitialAd.isLoaded());
        // Running the posted onAdClosed is what must load the next ad, turning isLoaded back to
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void aViewerOpensWhenNoAdIsLoaded()
    {
        // A fresh, never-loaded ad replaces the shared one. The viewer must still open on page 0
        // and log a "wasn't loaded" message under the tag "TAG".
        MainActivity.mInterstitialAd = new InterstitialAd(main);
        ImageViewpagerforhairOnline viewer = open(ImageViewpagerforhairOnline.class, click(2));
        assertEquals(0, viewer.viewpager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.contains("wasn't loaded"));
    }
}
