/*
 * Pages over a fixed list of pre-built views. Each page attaches the view at its index and returns
 * that same view as its key, destroyItem detaches it, and isViewFromObject matches a view to its
 * key by identity.
 */
package com.talvara.qcgp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdvertisingPagerAdapter extends PagerAdapter {
    /**
     * The list is held by reference. Its size is read live by getCount, and its views are looked
     * up by position when pages are created and destroyed.
     */
    private List<View> mViewList ;

    public AdvertisingPagerAdapter(List<View> views) {
        mViewList = views;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
