/*
 * A pager adapter with one page per entry of the interest array, where getItem gives each page a
 * new empty Fragment. instantiateItem and destroyItem keep fragments in step with the pages the
 * FragmentPagerAdapter has attached, keyed by position.
 */
package com.ralrorex.ear.module.room.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MemberPagerAdapter extends FragmentPagerAdapter {
    /**
     * This initializer runs before the constructor body, so getCount() sees a null array and the
     * initial capacity is 0. The SparseArray grows as pages are put into it.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(getCount());
    private String[] mInterestList;

    public MemberPagerAdapter(FragmentManager fm, String[] interestList) {
        super(fm);
        this.mInterestList = interestList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return mInterestList == null ? 0 : mInterestList.length;
    }
}
