package vn.briveren.digo.citizens.module.news

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synnapps.carouselview.CarouselView
import org.robolectric.Shadows.shadowOf
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.R

// Steps on the news screens, shared by the news tests.

/** The screen's list [id], once it holds [count] rows. */
internal fun Fragment.rows(count: Int, id: Int = R.id.fr_main_news_rev_list_news): RecyclerView {
    val list = requireView().findViewById<RecyclerView>(id)
    AppHost.waitUntil("$count rows") { list.adapter?.itemCount == count }
    return list
}

/** The row at [position], scrolled into view. */
internal fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    AppHost.waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The title of a news row (items_list_news). */
internal fun RecyclerView.title(position: Int) = row(position).text(R.id.fr_main_news_items_title_list_news)

/** The screen's carousel, once it shows its pages. */
internal fun Fragment.carousel(): CarouselView {
    val carousel = requireView().findViewById<CarouselView>(R.id.carouselView)
    AppHost.waitUntil("the carousel") { carousel.pageCount > 0 }
    return carousel
}

/** The HTML that the web view [id] was given. */
internal fun Fragment.html(id: Int): String = shadowOf(requireView().findViewById<WebView>(id)).lastLoadDataWithBaseURL.data

/** An article's screen (fragment_detail_news), once its article has come. */
internal fun Fragment.article(): Fragment {
    AppHost.waitUntil("the article") { requireView().findViewById<View>(R.id.fr_progressBar).visibility == View.GONE }
    return this
}
