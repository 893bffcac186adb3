/*
 * Caches the four main tab fragments by position behind a shared instance created on first
 * getInstance call. getFragment returns the cached fragment for a position or creates it: 0 gives
 * FocusFragment, 1 VideoFragment, 2 JournalFragment and 3 MineFragment. clear resets the instance
 * and empties then nulls both collections, so later callers must go through getInstance again.
 */
package app.manager;

import com.talbevio.news.view.fragment.FocusFragment;
import com.talbevio.news.view.fragment.JournalFragment;
import com.talbevio.news.view.fragment.MineFragment;
import com.talbevio.news.view.fragment.VideoFragment;

import app.util.Logger;

import app.news.core.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主Tab页面的缓存
 */
public class TabFragmentCache {
    public static TabFragmentCache instance;
    public Map<Integer, BaseFragment> fragments = new HashMap<>();
    public ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    public static TabFragmentCache getInstance() {
        if (instance == null) {
            instance = new TabFragmentCache();
        }
        return instance;
    }

    public BaseFragment getFragment(int position) {
        BaseFragment fragment;
        fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;

        }
        switch (position) {
            case 0:
                fragment = new FocusFragment();
                break;
            case 1:
                fragment = new VideoFragment();
                break;
            case 2:
                fragment = new JournalFragment();
                break;
            case 3:
                fragment = new MineFragment();
                break;
            // Positions outside 0 to 3 map to null, which is stored but never counts as a hit, so
            // each such call logs a create line and returns null.
            default:
                fragment = null;
                break;
        }
        Logger.debug(TabFragmentCache.class.getSimpleName(), "---------create-------------" + position);
        fragments.put(position, fragment);
        return fragment;
    }

    public void clear() {
        instance = null;
        if (fragments != null) {
            fragments.clear();
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
        // Any caller still holding the old instance gets a NullPointerException from getFragment,
        // because fragments is null from here on.
        fragments = null;
        fragmentList = null;
    }
}
