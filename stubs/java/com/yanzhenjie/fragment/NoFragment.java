/* Stand-in for NoFragment of com.yanzhenjie:fragment (not served by any registry), the base class of
   Album's fragments: starting another fragment for a result on its CompatActivity's stack, and a
   fragment's own Toolbar as the bar whose menu it fills. Only the members Album calls. */
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public abstract class NoFragment extends Fragment {
    int resultCode = Activity.RESULT_CANCELED;
    Bundle result;
    private Toolbar toolbar;

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle arguments) {
        return compatActivity().fragment(fragmentClass, arguments);
    }

    /** Shows the fragment; its result reaches onFragmentResult with this request code when it closes. */
    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        fragment.setTargetFragment(this, requestCode);
        compatActivity().startFragment(fragment);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Closes this fragment; with none under it, the activity closes. */
    public void finish() {
        if (!compatActivity().onBackStackFragment()) {
            getActivity().finish();
        }
    }

    /** The toolbar shows this fragment's menu, its items reaching onOptionsItemSelected. */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    /** The up arrow, which goes back. */
    public void displayHomeAsUpEnabled(int icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
