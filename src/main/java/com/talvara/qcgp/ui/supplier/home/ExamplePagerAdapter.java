/*
 * Builds one centered white `TextView` page per string in the list for a `ViewPager`. Each page
 * view is itself the key object, so `isViewFromObject` compares by identity. `getItemPosition`
 * finds a page again by its text after a data change.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {
    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> datas) {
        mDataList = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but `instantiateItem` and `getPageTitle` still read
        // the list directly.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(2);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        TextView textView = (TextView) object;
        String text = textView.getText().toString();
        // Looks the page up by its displayed text. A page whose string is gone returns
        // `POSITION_NONE` and gets removed; if the list holds duplicates, the first match wins.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }
}
