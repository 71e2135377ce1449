/*
 * Feeds a classic ViewPager with one page per onboarding drawable. instantiateItem inflates
 * item_onboarding, sets that position's image, adds the page to the container and returns the page
 * itself as the key object. isViewFromObject then matches pages by identity, and destroyItem
 * removes the same object.
 */
package com.sellelia.focusapp.login.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sellelia.focusapp.R;

public class OnboardingAdapter extends PagerAdapter {
    Context context;
    /**
     * The pages' count and order follow this array, so adding a drawable here adds a page.
     */
    int[] images = {
            R.drawable.onboarding1,
            R.drawable.onboarding2,
            R.drawable.onboarding3
    };

    public OnboardingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast assumes the root of item_onboarding is a LinearLayout; any other root type
        // would throw ClassCastException here and in destroyItem.
        return view == ((LinearLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container by hand two lines
        // below.
        View view = layoutInflater.inflate(R.layout.item_onboarding, container, false);
        ImageView imageView = view.findViewById(R.id.welcomeImage);
        imageView.setImageResource(images[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout)object);
    }
}
