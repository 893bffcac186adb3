/*
 * Provides a base row holder that inflates its layout, binds its annotated view fields to that
 * layout with ButterKnife, and then runs an optional setup hook before returning the view.
 */
package com.talbevio.news.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import adapterlib.recycler.view.base.core.BaseItemViewHolder;
import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;

public abstract class BaseRecycleAdapter<T> extends BaseRecyclerAdapter<T> {

    public abstract static class BaseViewHolder<T> extends BaseItemViewHolder<T> {

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(createLayoutXml(), parent, false);
            ButterKnife.bind(BaseViewHolder.this, view);
            // This runs after binding, so a hook that sizes or styles a view can rely on the bound
            // fields being set.
            customInit();
            return view;
        }

        public void customInit(){

        }

        /**
         * Subclasses return the layout resource id that is inflated for each row.
         */
        public abstract int createLayoutXml();

    }

}
