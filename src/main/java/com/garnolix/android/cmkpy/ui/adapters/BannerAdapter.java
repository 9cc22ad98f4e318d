/*
 * Pager adapter that makes a fresh ImageView for each page, hands the URL at that position to the
 * image loader and attaches the view to the pager. The view itself is the page key, so pages are
 * matched by identity and removing a page just detaches its view.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garnolix.android.cmkpy.lib.base.ImageLoader;

import java.util.List;

/**
 * Banner carousel: one full-size picture per page, loaded from its URL.
 */
public class BannerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context mContext;
    /**
     * Kept as passed, not copied, so the page count follows this list; any change to it needs the
     * pager to be notified.
     */
    private final List<String> mImages;
    private final ImageLoader mImageLoader;

    public BannerAdapter(Context context, List<String> images, ImageLoader imageLoader) {
        mContext = context;
        mImages = images;
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No view is recycled: each call creates a new ImageView, and destroyItem drops it.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLoader.load(imageView, mImages.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
