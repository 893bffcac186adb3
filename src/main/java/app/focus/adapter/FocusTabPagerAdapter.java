package app.focus.adapter;

import a.k.a.j_2;
import a.k.a.o;

import androidx.fragment.app.Fragment;

import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.view.fragment.FocusListFragment;

import java.util.ArrayList;

public class FocusTabPagerAdapter extends o {

    public ArrayList<FocusTabItemBean> tabs;

    public FocusTabPagerAdapter(j_2 fm, ArrayList<FocusTabItemBean> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment a(int position) {
        // Each page is a new list fragment for its tab's class id.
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
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // changed tab list takes effect.
        return POSITION_NONE;
    }
}
