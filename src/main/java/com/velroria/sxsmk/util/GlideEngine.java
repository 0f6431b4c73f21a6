/*
 * Provides the picture selector's single ImageEngine and turns each load into a Glide request tied
 * to the given Context. Album covers and grid cells are decoded at 180 px and centre-cropped,
 * while previews load at their own size or within the given bounds. Each method checks the Context
 * first and does nothing if it fails.
 */
package com.velroria.sxsmk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Image loader for the picture selector, done with Glide. Requests for a Context whose Activity is
 * already finishing or destroyed are dropped, since Glide would refuse them.
 */
public class GlideEngine implements ImageEngine {

    /** Thumbnail edge in pixels for the album cover and the grid cells. */
    private static final int THUMB_SIZE = 180;

    /**
     * One shared instance; the class keeps no state, so every screen can use the same one.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override makes Glide decode at these bounds instead of at the target view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // asBitmap decodes a single still image, so an animated cover shows its first frame.
        Glide.with(context).asBitmap().load(url).override(THUMB_SIZE, THUMB_SIZE)
                .centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(THUMB_SIZE, THUMB_SIZE)
                .centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pausing and resuming act on the requests Glide tracks for that Context's lifecycle.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
