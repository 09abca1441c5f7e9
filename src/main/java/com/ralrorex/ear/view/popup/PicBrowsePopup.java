/*
 * Full-screen image viewer that pages through a list of image resources, starting at a given
 * index, with an "n/total" counter and a save button. One PhotoView per resource is made up front.
 * The inner PagerAdapter adds and removes those same views as pages come and go, and loads each
 * image through the ImageLoader when its page is added. Page changes update the shared position
 * field, which both the counter and the save action read. Tapping an image closes the popup, and
 * dismiss stops playing GIFs or clears the other images.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.GlideUtils;
import com.ralrorex.ear.network.bean.PicBrowseResource;
import com.ralrorex.ear.tool.ImageLoader;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.HackyViewPager;
import com.lxj.xpopup.widget.PhotoViewContainer;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 查看大图
 */
public class PicBrowsePopup extends BasePopupWindow implements View.OnClickListener {
    protected HackyViewPager pager;
    protected PhotoViewContainer photoViewContainer;
    protected TextView tv_pager_indicator, tv_save;
    protected ImageView iv_loading;
    /**
     * Replaced by the constructor's list; the pager, the counter and the save action all index
     * into it.
     */
    protected List<PicBrowseResource> urls = new ArrayList<>();
    protected int position;
    protected XPopupImageLoader imageLoader;
    private List<View> imageViews = new ArrayList<>();

    public PicBrowsePopup(@NonNull Context context, List<PicBrowseResource> uris, int position) {
        super(context);
        // Both fields are set before onCreate, because it sizes the pager from urls and opens the
        // page at position.
        urls = uris;
        this.position = position;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pic_browse);
    }

    protected void onCreate() {
        imageLoader = new ImageLoader();
        tv_pager_indicator = findViewById(R.id.tv_pager_indicator);
        tv_save = findViewById(R.id.tv_save);
        photoViewContainer = findViewById(R.id.photoViewContainer);
        pager = findViewById(R.id.pager);
        iv_loading = findViewById(R.id.iv_loading);

        // The views are made once and reused, so a page gets the same view object each time it is
        // instantiated.
        for (int i = 0; i < urls.size(); i++) {
            PhotoView view = new PhotoView(getContext());
            imageViews.add(view);
        }
        pager.setAdapter(new PhotoViewAdapter());
        // Set before the page listener is added, so the counter for the first page comes from the
        // explicit call below.
        pager.setCurrentItem(position);
        // Keeps one page on each side of the current one attached.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PicBrowsePopup.this.position = position;
                showPagerIndicator();
            }
        });
        showPagerIndicator();
        tv_save.setOnClickListener(this);
    }

    private void showPagerIndicator() {
        // A single image shows no counter. Example: position 2 of 5 images shows "3/5".
        if (urls.size() > 1) {
            int position = this.position;
            tv_pager_indicator.setText((position + 1) + "/" + urls.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            try {
                // Saves the image now on screen. Any failure is printed and shown as a short
                // toast.
                XPopupUtils.saveBmpToAlbum(getContext(), imageLoader, urls.get(position).getUrl());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onShowing() {

    }

    public class PhotoViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the pre-made view for this page and returns that same view, which is why
            // isViewFromObject can compare by identity.
            container.addView(imageViews.get(position));
            imageLoader.loadImage(position, urls.get(position), (ImageView) imageViews.get(position));
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicBrowsePopup.this.dismiss();
                }
            });
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object == view;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            for (int i = 0; i < imageViews.size(); i++) {
                // GIF drawables are stopped so they stop animating, and every other image is
                // passed to GlideUtils.clearMemoryImage. An exception from any view ends the loop
                // and is only printed.
                if ((imageViews.get(i) instanceof ImageView) && (((ImageView) imageViews.get(i)).getDrawable() instanceof GifDrawable)) {
                    ((GifDrawable) ((ImageView) imageViews.get(i)).getDrawable()).stop();
                } else {
                    GlideUtils.clearMemoryImage(getContext(), (ImageView) imageViews.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
