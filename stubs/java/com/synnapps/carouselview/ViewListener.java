/*
 * STAND-IN for CarouselView's ViewListener (com.synnapps:carouselview, not served here), written from
 * the app's calls.
 */
package com.synnapps.carouselview;

import android.view.View;

/** Builds the page that CarouselView shows at a position. */
public interface ViewListener {
    View setViewForPosition(int position);
}
