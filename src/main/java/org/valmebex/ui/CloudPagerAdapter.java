/*
 * Gives a pager exactly one page, built as a new CloudFragment on each request, with its "local"
 * argument taken from the requested position.
 */
package org.valmebex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CloudPagerAdapter extends FragmentPagerAdapter {
    final BaseCloudActivity activity;

    public CloudPagerAdapter(BaseCloudActivity activity,  FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        CloudFragment fragment = new CloudFragment();
        Bundle args = new Bundle();

        // Since getCount returns 1, the pager asks only for position 0, so "local" is set to true.
        args.putBoolean("local", position==0);

        fragment.setArguments(args);
        return fragment;
    }
}
