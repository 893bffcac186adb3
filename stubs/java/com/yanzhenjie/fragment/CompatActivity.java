/* Stand-in for CompatActivity of com.yanzhenjie:fragment (not served by any registry), the base class of
   Album's AlbumActivity: a stack of NoFragments in the container that fragmentLayoutId() names. Only the
   members Album calls. */
package com.yanzhenjie.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class CompatActivity extends AppCompatActivity {

    /** The id of the view that holds the fragments. */
    protected abstract int fragmentLayoutId();

    /** A new fragment of that class with those arguments. */
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle arguments) {
        try {
            T fragment = fragmentClass.newInstance();
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Shows the fragment over the one shown now, which comes back when it is popped. */
    public void startFragment(NoFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = manager.findFragmentById(fragmentLayoutId());
        if (top == null) {
            manager.beginTransaction().add(fragmentLayoutId(), fragment).commitNow();
        } else {
            manager.beginTransaction().hide(top).add(fragmentLayoutId(), fragment).addToBackStack(null).commit();
            manager.executePendingTransactions();
        }
    }

    /** Pops the top fragment, handing its result to the one that started it; false if none was over another. */
    public boolean onBackStackFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            return false;
        }
        NoFragment top = (NoFragment) manager.findFragmentById(fragmentLayoutId());
        manager.popBackStackImmediate();
        Fragment starter = top.getTargetFragment();
        if (starter instanceof NoFragment) {
            ((NoFragment) starter).onFragmentResult(top.getTargetRequestCode(), top.resultCode, top.result);
        }
        return true;
    }
}
