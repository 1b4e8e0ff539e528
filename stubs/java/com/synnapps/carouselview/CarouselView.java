/*
 * STAND-IN for CarouselView (com.synnapps:carouselview, not served here), written from the app's calls:
 * a frame that shows one page at a time, built by its ViewListener. A horizontal swipe moves to the
 * next or the previous page; a tap reports the shown page to its ImageClickListener.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    private ViewListener viewListener;
    private ImageClickListener imageClickListener;
    private int pageCount;
    private int currentItem;
    private final GestureDetector swipes;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
        setOnClickListener(v -> {
            if (imageClickListener != null && pageCount > 0) imageClickListener.onClick(currentItem);
        });
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        setCurrentItem(currentItem);
    }

    /** The number of pages; the first one is shown. */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        setCurrentItem(0);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public ImageClickListener getImageClickListener() {
        return imageClickListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at position (kept within the pages), built anew by the view listener. */
    public void setCurrentItem(int position) {
        removeAllViews();
        if (pageCount <= 0 || viewListener == null) return;
        currentItem = Math.max(0, Math.min(position, pageCount - 1));
        View page = viewListener.setViewForPosition(currentItem);
        if (page != null) addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a swipe ends as a cancel, so that it is not also taken for a tap
        if (swipes.onTouchEvent(event)) event.setAction(MotionEvent.ACTION_CANCEL);
        return super.onTouchEvent(event);
    }
}
