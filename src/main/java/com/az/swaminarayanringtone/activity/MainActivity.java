/*
 * Hosts the main screen: a navigation drawer and a tab bar over a two-page ViewPager, with
 * Ringtones at position 0 and WallPaper at position 1. onCreate finds the views and requests any
 * missing storage, settings, audio and wallpaper permissions. It then fills the pager and links
 * the tabs to it. Drawer items either switch pages or open outside links for share, store, rating
 * and the privacy policy; the developer name and the policy URL are read from static fields of
 * Start_Activity. Back closes an open drawer before it leaves the activity.
 */
package com.az.swaminarayanringtone.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.adapter.TabPagerAdapter;
import app.ui.fragment.CategoryFragment;
import app.ui.fragment.RingtonesFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so other classes can reach the pager. initViews assigns it, and onCreate calls
     * initViews before setupViewPager uses it.
     */
    public static ViewPager viewPager;

    TabLayout tabLayout;

    TabPagerAdapter pagerAdapter;

    MyApplication app;

    String[] requiredPermissions = new String[]{

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.SET_WALLPAPER

    };

    /**
     * Collects every permission not yet granted and requests them together with request code 100.
     * Returns true only when none were missing. onCreate ignores the return value, and
     * onRequestPermissionsResult has an empty body, so setup goes ahead whatever the user answers.
     */
    private boolean checkPermissions() {
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
        }

        if(!neededPermissions.isEmpty()){
            ActivityCompat.requestPermissions(this,neededPermissions.toArray(new String[neededPermissions.size()]),100);
            return false;
        }
        return true;
    }

    /**
     * Opens this app's own store page using the market: scheme and the current package name.
     */
    public static void rateApp(Context mContext){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
        mContext.startActivity(intent);
    }

    /**
     * Shares a plain-text message that ends with a web store link built from the current package
     * name.
     */
    public static void shareApp(Context context){
        String packageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey there! I just found amazing Swaminarayan Ringtone & wallpapers of Swaminarayan God with HD quality, Try it now by click here you will loved it if you love God : https://play.google.com/store/apps/details?id="+packageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);

    }

    public void initViews(){

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

    }

    /**
     * Fragments are added in order, so positions 0 and 1 are the indexes that
     * onNavigationItemSelected passes to setCurrentItem.
     */
    public void setupViewPager(ViewPager pager){

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new RingtonesFragment(),"Ringtones");
        pagerAdapter.addFragment(new CategoryFragment(),"WallPaper");
        pager.setAdapter(pagerAdapter);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // Every branch falls through to closing the drawer, and returning true marks the tapped
        // item as selected.
        if (id == R.id.nav_rigntone) {

            viewPager.setCurrentItem(0);

        } else if (id == R.id.nav_wallpaper) {

            viewPager.setCurrentItem(1);

        } else if (id == R.id.nav_share) {

            shareApp(MainActivity.this);

        } else if (id == R.id.nav_more_app) {

            // The "more apps" and "app store" entries open the same store search by publisher,
            // using Start_Activity.developerName.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+ Start_Activity.developerName));
            startActivity(intent);

        } else if (id == R.id.nav_rate_us) {

            rateApp(MainActivity.this);

        } else if (id == R.id.nav_appstore) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+ Start_Activity.developerName));
            startActivity(intent);

        }  else if (id == R.id.nav_privacy_policy) {

            // While Start_Activity.privacyPolicyUrl is still null, only a "Loading..." toast is
            // shown, using the application as its context.
            if (Start_Activity.privacyPolicyUrl == null){

                Toast.makeText(app, "Loading...", Toast.LENGTH_SHORT).show();

            }else {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Start_Activity.privacyPolicyUrl));
                startActivity(intent);

            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        initViews();

        checkPermissions();

        app = (MyApplication) getApplication();

        setupViewPager(viewPager);
        // A limit of 2 covers both pages, so switching tabs does not recreate either fragment.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {

                // Selects the matching tab on every page change, including changes made from the
                // drawer.
                tabLayout.getTabAt(position).select();
            }
        });




    }


}
