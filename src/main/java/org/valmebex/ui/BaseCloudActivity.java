/*
 * Fullscreen AppCompat activity whose whole content is a ViewPager fed by CloudPagerAdapter; all
 * setup happens once in onCreate.
 */
package org.valmebex.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class BaseCloudActivity extends AppCompatActivity {
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    /**
     * Full screen and the theme are applied before setContentView, so the inflated layout gets
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //make it fullscreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //setup theme
        setTheme(StyleIds.Theme_AppCompat_Light_DarkActionBar);

        //inflate content main XML
        setContentView(LayoutIds.cloud_main);

        // The adapter has a single page, whose fragment is created with local set to true.
        pager = (ViewPager) findViewById(ViewIds.cloudPager);
        // getSupportFragmentManager is used because this is a support-library AppCompatActivity,
        // which matches the support ViewPager.
        pagerAdapter = new CloudPagerAdapter(this, getSupportFragmentManager());
        // Setting the adapter makes the pager build and show its page.
        pager.setAdapter(pagerAdapter);
    }
}
