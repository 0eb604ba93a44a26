/*
 * Supplies a ViewPager with a fixed list of prebuilt page views and a matching list of titles. The
 * page object for each position is the view itself, so isViewFromObject only has to compare
 * identities.
 */
package com.gt.core.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> mListViews;
    private List<String> listTitle;

    public MyViewPagerAdapter(List<View> mListViews, List<String> listTitle) {
        this.mListViews = mListViews;
        this.listTitle = listTitle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Attaches the page at child index 0 and returns that same view instance, which the pager
        // later hands back to isViewFromObject and destroyItem as the page key.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same position as views, so listTitle needs at least getCount()
        // entries or this throws.
        return listTitle.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
