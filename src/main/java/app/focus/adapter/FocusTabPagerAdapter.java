/*
 * Backs a tab pager with one FocusListFragment per tab, built from that tab's class id, with the
 * tab name as the page title; the tabs list is held by reference, so its order and size drive
 * positions and count.
 */
package app.focus.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.fragment.app.Fragment;

import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.view.fragment.FocusListFragment;

import java.util.ArrayList;

public class FocusTabPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<FocusTabItemBean> tabs;

    public FocusTabPagerAdapter(FragmentManager fm, ArrayList<FocusTabItemBean> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return FocusListFragment.newInstance(tabs.get(position).getClassid());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so edits to tabs show after that call.
        return POSITION_NONE;
    }
}
