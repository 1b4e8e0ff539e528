/*
 * Turns Android layout resource ids and view tags into data binding objects for four fragment
 * layouts, and turns binding variable ids into names. getDataBinder maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, checks the root view's tag, then builds the
 * matching binding class. getLayoutId goes the other way, from tag to R.layout id, through
 * InnerLayoutIdLookup, while convertBrIdToString reads InnerBrLookup. The lookup tables are filled
 * in static initializers and are only read after that. collectDependencies returns the androidx
 * base-adapters mapper as the one dependency.
 */
package vn.briveren.digo.citizens;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailNotiBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentPubServiceDetailDocumentBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentTabGeneralDetailBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local ids serve only as switch cases and must stay above zero, because getDataBinder
   * treats 0 as an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTDETAILNEWS = 3;

  private static final int LAYOUT_FRAGMENTDETAILNOTI = 4;

  private static final int LAYOUT_FRAGMENTPUBSERVICEDETAILDOCUMENT = 14;

  private static final int LAYOUT_FRAGMENTTABGENERALDETAIL = 15;

  /**
   * Keyed by R.layout id, valued by the LAYOUT_ constants. The capacity of 4 is one slot per
   * layout listed below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Adding a layout takes four matching edits: an entry here, a new LAYOUT_ constant, a switch
    // case in getDataBinder and a tag key in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_detail_news, LAYOUT_FRAGMENTDETAILNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_detail_noti, LAYOUT_FRAGMENTDETAILNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_pub_service_detail_document, LAYOUT_FRAGMENTPUBSERVICEDETAILDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_tab_general_detail, LAYOUT_FRAGMENTTABGENERALDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id not listed here gives 0 and
    // falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout folder and file the view was inflated from.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root cannot be matched to its binding class, so this
        // fails instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the default-folder tag. For example, R.layout.fragment_detail_news
      // maps to 3, and the tag must then equal "layout/fragment_detail_news_0", or an
      // IllegalArgumentException is thrown.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDETAILNEWS: {
          if ("layout/fragment_detail_news_0".equals(tag)) {
            return new FragmentDetailNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILNOTI: {
          if ("layout/fragment_detail_noti_0".equals(tag)) {
            return new FragmentDetailNotiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_noti is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBSERVICEDETAILDOCUMENT: {
          if ("layout/fragment_pub_service_detail_document_0".equals(tag)) {
            return new FragmentPubServiceDetailDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pub_service_detail_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABGENERALDETAIL: {
          if ("layout/fragment_tab_general_detail_0".equals(tag)) {
            return new FragmentTabGeneralDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_general_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0. Every nonzero value in the lookup has a case above
    // that either returns or throws.
    return null;
  }

  /**
   * Only views[0] is inspected. For a known layout this throws when that view has no tag, and in
   * every other case it returns null, as no multi-root binding is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example, "layout/fragment_detail_news_0"
   * returns R.layout.fragment_detail_news.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Looking up the HashMap and checking for null before unboxing keeps an unknown tag from
    // throwing, so it yields 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 19, so callers get null rather than an
    // exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The ids run densely from 0 to 19, with 0 mapped to "_all". As a nested holder, this table is
   * built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bill");
      sKeys.put(2, "billInteract");
      sKeys.put(3, "clearIcon");
      sKeys.put(4, "detail");
      sKeys.put(5, "detailDoc");
      sKeys.put(6, "dtoUser");
      sKeys.put(7, "isWaterMode");
      sKeys.put(8, "model");
      sKeys.put(9, "myDocument");
      sKeys.put(10, "myDocumentDetail");
      sKeys.put(11, "myDocumentViewModel");
      sKeys.put(12, "petDetailViewModel");
      sKeys.put(13, "petition");
      sKeys.put(14, "petitionViewModel");
      sKeys.put(15, "position");
      sKeys.put(16, "searchHint");
      sKeys.put(17, "searchIcon");
      sKeys.put(18, "supplier");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * Holds one key per layout file: 4 layouts, each in the default layout folder only, for 4 tags
   * in all. Every tag checked in getDataBinder needs a matching key here, or getLayoutId returns 0
   * for it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default 0.75 load factor, a capacity of 4 gives a threshold of 3, so the
     * fourth put below triggers one resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Tags take the form "<folder>/<layout name>_0".
      sKeys.put("layout/fragment_detail_news_0", vn.briveren.digo.citizens.R.layout.fragment_detail_news);
      sKeys.put("layout/fragment_detail_noti_0", vn.briveren.digo.citizens.R.layout.fragment_detail_noti);
      sKeys.put("layout/fragment_pub_service_detail_document_0", vn.briveren.digo.citizens.R.layout.fragment_pub_service_detail_document);
      sKeys.put("layout/fragment_tab_general_detail_0", vn.briveren.digo.citizens.R.layout.fragment_tab_general_detail);
    }
  }
}
