/*
 * Shows a full-screen, swipeable pager of images that Glide loads from the strings passed in the
 * "images" extra, opening at the "currentPosition" extra, and closes when the cancel icon is
 * tapped. The inner adapter reads the activity's images list directly, so initUI fills that list
 * before it attaches the adapter.
 */
package com.eltatec.fourwork.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltatec.fourwork.R;

import java.util.ArrayList;

public class ShowImagesActivity extends Activity implements View.OnClickListener {

    private ImageView cancel_imageview;
    private ArrayList<String> images;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_images_activity);
        initUI();
    }

    private void initUI() {
        // A missing extra gives an empty list, so getCount returns 0 and the pager shows no pages.
        if (getIntent().hasExtra("images"))
            images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        else images = new ArrayList<>();

        if (getIntent().hasExtra("currentPosition"))
            currentPosition = getIntent().getIntExtra("currentPosition",0);
        else
            currentPosition =0;

        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter();
        ViewPager mViewPager = findViewById(R.id.show_image_viewpager);
        cancel_imageview = findViewById(R.id.cancel_imageview);

        mViewPager.setAdapter(customPagerAdapter);
        mViewPager.setCurrentItem(currentPosition);

        cancel_imageview.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The cancel icon is the only view given this listener.
        switch (v.getId()) {
            case R.id.cancel_imageview:
                finish();
                break;
        }
    }

    private class CustomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // check is enough; the cast expects the page layout's root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without being attached, so that it is added exactly once, a few
            // lines below.
            View itemView = getLayoutInflater().inflate(R.layout.show_images_pager_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.show_image_item_imageview);
            String pathURL = images.get(position);
            Glide.with(ShowImagesActivity.this).load(pathURL).into(imageView);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((LinearLayout) object);
        }
    }
}
