package org.valmebex.ui;

import android.os.Bundle;

class CloudPagerAdapter extends BaseFragmentPagerAdapter {
    final CloudActivity2 activity;

    public CloudPagerAdapter(CloudActivity2 activity,  BaseFragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With one page, getItem only gets position 0, so its fragment always has local set to
        // true.
        return 1;
    }

    @Override
    public BaseFragment getItem(int position) {
        CloudFragment fragment = new CloudFragment();
        Bundle args = new Bundle();

        args.putBoolean("local", position==0);

        fragment.setArguments(args);
        return fragment;
    }
}
