/*
 * Configures Glide for the whole app through an annotated AppGlideModule. applyOptions makes
 * requests prefer RGB_565 decoding unless a request overrides it, registerComponents sends URL
 * loads through the shared OkHttp client, and parsing of manifest-declared modules is turned off.
 */
package com.talbevio.news.common.GlideConfig;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import app.network.client.OkHttpClientManager;

import java.io.InputStream;

@GlideModule
public class GlideModuleConfig extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000×1000 image takes about
        // 2 MB instead of 4 MB, at the cost of alpha and some color depth.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Image loads keyed by GlideUrl go through OkHttpUrlLoader's factory, on the app's shared
        // OkHttpClient, instead of Glide's default HTTP loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientManager.getInstance().getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
