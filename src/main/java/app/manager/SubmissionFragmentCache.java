/*
 * Lazily builds and keeps one fragment per submission page index (0 gives PicSubmissionFragment, 1
 * gives VideoSubmissionFragment) behind a shared instance made on first getInstance call.
 * getFragment reuses a cached fragment when one exists; clear drops the instance and both
 * collections, so the next getInstance starts an empty cache.
 */
package app.manager;

import com.talbevio.news.view.fragment.PicSubmissionFragment;
import com.talbevio.news.view.fragment.VideoSubmissionFragment;

import app.util.Logger;

import app.news.core.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmissionFragmentCache {
    public static SubmissionFragmentCache instance;
    public Map<Integer, BaseFragment> fragments = new HashMap<>();
    public ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    public static SubmissionFragmentCache getInstance() {
        if (instance == null) {
            instance = new SubmissionFragmentCache();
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
                fragment = new PicSubmissionFragment();
                break;
            case 1:
                fragment = new VideoSubmissionFragment();
                break;
            // Any other index stores and returns null; since a null from the map counts as a miss,
            // such an index is rebuilt and logged on every call.
            default:
                fragment = null;
                break;
        }
        Logger.debug(SubmissionFragmentCache.class.getSimpleName(), "---------create-------------" + position);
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
        // After this, a reference kept from before clear has null collections and getFragment on
        // it throws NullPointerException; fetch a new one through getInstance.
        fragments = null;
        fragmentList = null;
    }
}
