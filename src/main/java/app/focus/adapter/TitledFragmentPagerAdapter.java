/*
 * Backs a fixed set of titled pages whose fragments come from the SubmissionFragmentCache
 * singleton by position. count is taken from the titles array once in the constructor, so
 * replacing titles later does not change the page count.
 */
package app.focus.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import app.manager.SubmissionFragmentCache;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public int count;

    public TitledFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.count = titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return SubmissionFragmentCache.getInstance().getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
