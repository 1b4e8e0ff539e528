/*
 * STAND-IN for CarouselView's ImageClickListener (com.synnapps:carouselview, not served here), written
 * from the app's calls.
 */
package com.synnapps.carouselview;

/** Told the position of the page that was tapped. */
public interface ImageClickListener {
    void onClick(int position);
}
