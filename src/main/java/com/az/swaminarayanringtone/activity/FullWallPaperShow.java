/*
 * Shows the wallpapers from ContentData.wallpapers in two linked pagers: cards on top and a
 * background pager that follows the top one. It starts at the wallpaper whose id came in the
 * "IMAGEID" extra. The download, share and set-wallpaper buttons all call handleAction.
 * handleAction downloads the current wallpaper with PRDownloader into the public Pictures folder
 * and acts on the file once the download completes. Interstitials from the shared application
 * object are requested on every fifth page selection and after each button tap. onCreate
 * initializes PRDownloader before any download can start, and initViews must run before
 * setupPagers, which uses the pagers it finds.
 */
package com.az.swaminarayanringtone.activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;

import app.model.ContentData;
import app.adapter.WallpaperPagerAdapter;
import app.data.model.WallpaperItem;
import app.ringtone.common.transformer.PageTransformer;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FullWallPaperShow extends AppCompatActivity {

    /**
     * Cast from getApplicationContext, so the manifest must name this application class, or
     * onCreate throws ClassCastException.
     */
    MyApplication app;

    /**
     * Counts page selections since the last ad request; it resets to 0 when it reaches 5.
     */
    int adCounter;
    /**
     * onCreate replaces this with the shared static list. Both pager adapters and every index
     * lookup read that same list.
     */
    ArrayList<WallpaperItem> wallpapers=new ArrayList<>();
    ProgressDialog progressDialog;
    private ViewPager topPager, bottomPager;
    String storagePath;
    Toolbar toolbar;
    ImageView download, share, wall;
    /**
     * The id from the "IMAGEID" extra, or 0 when the extra is absent.
     */
    int selectedImageId;

    /**
     * Acts only for the linMain view and only when that view carries a tag. The wallpaper it opens
     * is taken from the top pager's current position, not from the tag.
     */
    public void clickEvent(View view){

        if (view.getId() == R.id.linMain){

            if (view.getTag()!=null) {

                WallpaperItem wallpaper = wallpapers.get(topPager.getCurrentItem());
                Intent intent = new Intent(FullWallPaperShow.this, FullScreenActivity.class);
                intent.putExtra("URL", wallpaper.getImage());
                // The imageCover child is the shared element under the name "image", the name
                // FullScreenActivity gives its own image view.
                ContextCompat.startActivity(FullWallPaperShow.this, intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(FullWallPaperShow.this, view.findViewById(R.id.imageCover), "image").toBundle());
            }

        }

    }

    /**
     * Linear search comparing each item's id with the boxed argument. It returns 0 both for a
     * match at index 0 and for an id not in the list, so an unknown id opens the first wallpaper.
     * For example, an id found at index 3 gives 3, and an absent id gives 0.
     */
    private int indexOfWallpaper(int id){
        // Find wallpaper index from id
        for (int i = 0; i < wallpapers.size(); i++) {
            if(wallpapers.get(i).getId().equals(id))
                return i;
        }
        return 0;
    }
    private void initViews(){

        topPager=findViewById(R.id.viewpagerTop);
        bottomPager=findViewById(R.id.viewPagerbackground);
        download=findViewById(R.id.img_download);
        share=findViewById(R.id.img_share);
        wall=findViewById(R.id.img_wallpaper);
        toolbar=findViewById(R.id.toolbar);

        //Add margin between top pages
        topPager.setClipChildren(false);
        // With clipping off, neighbouring cards can draw outside the pager's bounds, and the
        // margin keeps a gap between them.
        topPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pager_margin));
        // Keeps up to 3 pages on each side alive, so neighbours are already laid out while
        // swiping.
        topPager.setOffscreenPageLimit(3);
        topPager.setPageTransformer(false, new PageTransformer(this));

    }


    private void setupPagers(){

        // The two adapters differ only in the third argument, 1 here and 2 below. Both take the
        // same list, so position n in one pager is the same wallpaper as position n in the other.
        WallpaperPagerAdapter topPagerAdapter=new WallpaperPagerAdapter(this, wallpapers, 1);
        topPager.setAdapter(topPagerAdapter);

        WallpaperPagerAdapter backgroundPagerAdapter=new WallpaperPagerAdapter(this, wallpapers, 2);
        bottomPager.setAdapter(backgroundPagerAdapter);

        topPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // On every scroll callback the background jumps to the top pager's current item,
                // and the options menu is rebuilt.
                bottomPager.setCurrentItem(topPager.getCurrentItem());

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
                    invalidateOptionsMenu();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state==ViewPager.SCROLL_STATE_IDLE){
                    // Snap background on top of photo for smooth swiping
                    bottomPager.setCurrentItem(topPager.getCurrentItem());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Pre-increment: the fifth selection brings the counter to 5, asks for an ad
                // (shown only if loaded) and resets the counter to 0; the next five selections
                // count up again.
                if (++adCounter == 5){
                    app.showInterstitialAd();
                    adCounter = 0;
                }
            }
        });
    }

    /**
     * mode is "download", "share" or "setWallpaper"; any other value only downloads and scans the
     * file. The target is Pictures/<app name>/<title>.jpg, so wallpapers with the same title map
     * to the same file.
     */
    public void handleAction(final String mode) {

        // A new dialog is built on each call. It is shown when the download starts or resumes and
        // dismissed on completion or on error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // The wallpaper is captured once here, so swiping during the download does not change
        // which file the callbacks act on.
        final WallpaperItem wallpaper=wallpapers.get(topPager.getCurrentItem());
        storagePath =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        final File directory = new File(storagePath+"/"+getString(R.string.app_name));
        directory.mkdirs();
        // The file name is the title plus ".jpg", and onDownloadComplete builds the same path
        // again. Both must stay identical, and two wallpapers with the same title write to the
        // same file.
        DownloadRequest downloadRequest = PRDownloader.download(wallpaper.getImage(), directory.getAbsolutePath(),wallpaper.getTitle()+".jpg").build();

        downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                //Show progress when it's downloading image
                progressDialog.show();
            }
        });
        downloadRequest.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });
        downloadRequest.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {

            }
        });
        downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {


                progressDialog.dismiss();
                // Must match the directory and name given to PRDownloader.download above.
                File file=new File(directory.getAbsolutePath()+"/"+wallpaper.getTitle()+".jpg");
                Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());

                // Modes are compared with equals, so they must match exactly, including case.
                if (mode.equals("setWallpaper")) {
                    if (file.exists()) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(FullWallPaperShow.this);
                        try {
                            // An IOException here is only printed; the user sees no toast in that
                            // case.
                            wallpaperManager.setBitmap(bitmap);
                            Toast.makeText(FullWallPaperShow.this, "Set Wallpaper", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (mode.equals("download")) {
                    Toast.makeText(FullWallPaperShow.this, "Download Complete", Toast.LENGTH_SHORT).show();
                } else if (mode.equals("share")) {

                    // From API 24 the chooser gets a FileProvider content URI, and below that a
                    // plain file URI. The authority string must match the provider the app
                    // declares.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    // From API 24 a FileProvider content URI is shared; below that, a plain file
                    // URI. The authority string must match the provider this app declares.
                    Uri bmpUri = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?
                            FileProvider.getUriForFile(FullWallPaperShow.this, "com.az.swaminarayanringtone.provider", file):Uri.parse("file://" + file.getAbsolutePath());

                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/png");
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
                // Runs after every mode, so the saved file gets registered with the media store
                // and shows up in galleries.
                MediaScannerConnection.scanFile(FullWallPaperShow.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });


            }

            @Override
            public void onError(com.downloader.Error error) {
                progressDialog.dismiss();
                Toast.makeText(FullWallPaperShow.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_wallpaper_show_activity);

        app = (MyApplication) getApplicationContext();

        // Downloads started from handleAction rely on PRDownloader having been initialized here
        // first.
        PRDownloader.initialize(this);
        PRDownloaderConfig.Builder config1 = PRDownloaderConfig.newBuilder();
        config1.setDatabaseEnabled(true);
        PRDownloaderConfig config =config1.build();
        PRDownloader.initialize(getApplicationContext(), config);

        PRDownloaderConfig.Builder configBuilder = PRDownloaderConfig.newBuilder();

        configBuilder.setDatabaseEnabled(true);
        // Both timeouts are in milliseconds, so 30000 means 30 seconds.
        configBuilder.setReadTimeout(30000);

        configBuilder.setConnectTimeout(30000);

        PRDownloaderConfig config2 = configBuilder.build();
        PRDownloader.initialize(getApplicationContext(), config2);


        Window w = getWindow();
        // From Lollipop on, the window draws its own status bar background and makes it
        // transparent, so the pagers show behind the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color. TRANSPARENT);

        }
        // Reads the static shared list directly rather than receiving items through the intent.
        wallpapers= ContentData.wallpapers;
        selectedImageId = getIntent().getIntExtra("IMAGEID", 0);
        initViews();
        setupPagers();

        // Actually send position to pagers; if missing, set 1st
        topPager.setCurrentItem(indexOfWallpaper(selectedImageId));
        // Both pagers start on the same index, so the background lines up with the selected card.
        bottomPager.setCurrentItem(indexOfWallpaper(selectedImageId));

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            invalidateOptionsMenu();
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs asynchronously, so the ad may appear over the progress dialog
                // while the file is still downloading.
                handleAction("download");

                app.showInterstitialAd();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction("share");

                app.showInterstitialAd();
            }
        });
        wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction("setWallpaper");
                app.showInterstitialAd();
            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // The toolbar's up arrow behaves the same as the Back button.
        if(id ==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
