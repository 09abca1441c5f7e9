/*
 * Lays out up to nine images of a post as a grid of square ImageViews. setViewData chooses the
 * list, falling back to the root post's list, and keeps the child count equal to the image count
 * by removing or adding views at the end. It then loads the thumbnails and asks for a new layout.
 * onMeasure and onLayout share columns() and cellSize(), so the grid is measured and placed with
 * the same numbers. A click opens PicBrowsePopup at that image, using full-size URLs.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.module.tools.util.PXUtil;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicResource;
import com.ralrorex.ear.network.bean.PicBrowseResource;
import com.ralrorex.ear.view.popup.PicBrowsePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的九宫格图片：1 张占三分之二宽，4 张排成两列，其余每行 3 张，格子为正方形。
 * 点击某张打开大图浏览。
 */
public class DynamicMoreImageView extends ViewGroup {

    /**
     * Items beyond the ninth are dropped, so the grid has at most three rows.
     */
    private static final int MAX_COUNT = 9;
    private final int mSpacing = PXUtil.dip2px(5);
    private final List<DynamicResource> mResources = new ArrayList<>();

    public DynamicMoreImageView(Context context) {
        super(context);
    }

    public DynamicMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicMoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示动态的图片；动态本身没有图片时（转发）显示原动态的图片
     */
    public void setViewData(DynamicBean bean) {
        List<DynamicResource> list = bean.getResourceList();
        // The fallback applies only when the post's own list is null or empty and a root post
        // exists; otherwise the grid ends up empty.
        if ((list == null || list.isEmpty()) && bean.getRootPost() != null) {
            list = bean.getRootPost().getResourceList();
        }
        mResources.clear();
        if (list != null) {
            for (DynamicResource resource : list) {
                if (mResources.size() < MAX_COUNT) {
                    mResources.add(resource);
                }
            }
        }
        // Views are removed from the end and added at the end only, so each existing child keeps
        // its position and the index captured by its click listener stays right.
        while (getChildCount() > mResources.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mResources.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captured when the view is created; it equals the child's position, because the view
            // is added as the last child right after.
            final int index = getChildCount();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigPicture(index);
                }
            });
            addView(imageView);
        }
        for (int i = 0; i < mResources.size(); i++) {
            DynamicResource resource = mResources.get(i);
            // The thumbnail is used when present, otherwise the full URL; the big picture browser
            // always uses the full URL.
            String url = TextUtils.isEmpty(resource.getThumbUrl()) ? resource.getUrl() : resource.getThumbUrl();
            ImageLoad.loadImage(getContext(), url, (ImageView) getChildAt(i));
        }
        // Needed because a change in count changes the columns, the cell size and the height.
        requestLayout();
    }

    public void startGif() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because this view only ever adds ImageViews as children.
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }
    }

    public void stopGif() {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        }
    }

    private void showBigPicture(int position) {
        List<PicBrowseResource> list = new ArrayList<>();
        for (DynamicResource resource : mResources) {
            list.add(new PicBrowseResource(resource.getWidth(), resource.getHeight(), resource.getUrl()));
        }
        new PicBrowsePopup(getContext(), list, position).showPopupWindow();
    }

    private int columns() {
        int count = getChildCount();
        // 1 image gives one column, 4 images give a 2×2 block, and any other count gives three
        // columns.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int contentWidth) {
        int count = getChildCount();
        if (count == 1) {
            // A single image is two thirds of the content width. All other counts, including 4,
            // use a third of the width minus two spacings, so a 4-image block is narrower than the
            // row.
            return contentWidth * 2 / 3;
        }
        return (contentWidth - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        // With no children, or zero width (for example an UNSPECIFIED spec of size 0), only the
        // padding height is reported.
        if (count > 0 && contentWidth > 0) {
            int cell = cellSize(contentWidth);
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            // Rounds the rows up. Example: 5 images, 3 columns: rows = (5 + 2) / 3 = 2. With
            // content width 300 and a spacing of 10, cell = (300 − 20) / 3 = 93 and height = 2·93
            // + 10 = 196 plus padding.
            int rows = (count + columns() - 1) / columns();
            height += rows * cell + (rows - 1) * mSpacing;
        }
        // The width is always the size given by the spec; the height is the grid height clamped by
        // the parent's spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The cell size is worked out again from the final bounds, so it matches measuring as long
        // as the width given at layout equals the measured width.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            // Children fill row by row: with 3 columns, child 4 is at column 4 % 3 = 1 and row 4 /
            // 3 = 1.
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
