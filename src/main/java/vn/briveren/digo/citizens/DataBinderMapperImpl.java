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

import vn.briveren.digo.citizens.databinding.FragmentCalendarBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentCalendarBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailEnvBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailEnvBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailNotiBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentDetailNotiBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaBillDetailBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaBillDetailBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaBillsBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaBillsBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaLookupBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaLookupBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaLookupInputBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentElecwaLookupInputBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.FragmentInfoUserBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentMyDocumentBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentMyDocumentDetailBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentPetitionDetailBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentPetitionListBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentPubServiceDetailDocumentBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentTabGeneralDetailBindingImpl;
import vn.briveren.digo.citizens.databinding.FragmentUpdateInfoBindingImpl;
import vn.briveren.digo.citizens.databinding.ItemListBillBindingImpl;
import vn.briveren.digo.citizens.databinding.ItemListBillBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.ItemListMyDoucmentBindingImpl;
import vn.briveren.digo.citizens.databinding.ItemListSupplierBindingImpl;
import vn.briveren.digo.citizens.databinding.ItemListSupplierBindingSw600dpImpl;
import vn.briveren.digo.citizens.databinding.LayoutPetitionItemBindingImpl;
import vn.briveren.digo.citizens.databinding.LayoutSearchBindingImpl;
import vn.briveren.digo.citizens.databinding.LayoutSearchBindingSw600dpImpl;

/**
 * Maps layout resource ids and view tags to the binding class for each layout in this module.
 * Adding a layout takes a new LAYOUT_ constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * getDataBinder, and one tag entry per layout folder in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 and must stay positive and unique. SparseIntArray.get returns 0 for a
   * missing key, so 0 has to keep meaning "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTCALENDAR = 1;

  private static final int LAYOUT_FRAGMENTDETAILENV = 2;

  private static final int LAYOUT_FRAGMENTDETAILNEWS = 3;

  private static final int LAYOUT_FRAGMENTDETAILNOTI = 4;

  private static final int LAYOUT_FRAGMENTELECWABILLDETAIL = 5;

  private static final int LAYOUT_FRAGMENTELECWABILLS = 6;

  private static final int LAYOUT_FRAGMENTELECWALOOKUP = 7;

  private static final int LAYOUT_FRAGMENTELECWALOOKUPINPUT = 8;

  private static final int LAYOUT_FRAGMENTINFOUSER = 9;

  private static final int LAYOUT_FRAGMENTMYDOCUMENT = 10;

  private static final int LAYOUT_FRAGMENTMYDOCUMENTDETAIL = 11;

  private static final int LAYOUT_FRAGMENTPETITIONDETAIL = 12;

  private static final int LAYOUT_FRAGMENTPETITIONLIST = 13;

  private static final int LAYOUT_FRAGMENTPUBSERVICEDETAILDOCUMENT = 14;

  private static final int LAYOUT_FRAGMENTTABGENERALDETAIL = 15;

  private static final int LAYOUT_FRAGMENTUPDATEINFO = 16;

  private static final int LAYOUT_ITEMLISTBILL = 17;

  private static final int LAYOUT_ITEMLISTMYDOUCMENT = 18;

  private static final int LAYOUT_ITEMLISTSUPPLIER = 19;

  private static final int LAYOUT_LAYOUTPETITIONITEM = 20;

  private static final int LAYOUT_LAYOUTSEARCH = 21;

  /**
   * Keyed by R.layout id, valued by the LAYOUT_ constants. The capacity of 21 is one slot per
   * layout listed below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Only one R.layout id per layout name is needed here. The layout and layout-sw600dp variants
    // share that id and are told apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_detail_env, LAYOUT_FRAGMENTDETAILENV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_detail_news, LAYOUT_FRAGMENTDETAILNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_detail_noti, LAYOUT_FRAGMENTDETAILNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_elecwa_bill_detail, LAYOUT_FRAGMENTELECWABILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_elecwa_bills, LAYOUT_FRAGMENTELECWABILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup, LAYOUT_FRAGMENTELECWALOOKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup_input, LAYOUT_FRAGMENTELECWALOOKUPINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_info_user, LAYOUT_FRAGMENTINFOUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_my_document, LAYOUT_FRAGMENTMYDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_my_document_detail, LAYOUT_FRAGMENTMYDOCUMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_petition_detail, LAYOUT_FRAGMENTPETITIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_petition_list, LAYOUT_FRAGMENTPETITIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_pub_service_detail_document, LAYOUT_FRAGMENTPUBSERVICEDETAILDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_tab_general_detail, LAYOUT_FRAGMENTTABGENERALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.fragment_update_info, LAYOUT_FRAGMENTUPDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.item_list_bill, LAYOUT_ITEMLISTBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.item_list_my_doucment, LAYOUT_ITEMLISTMYDOUCMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.item_list_supplier, LAYOUT_ITEMLISTSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.layout_petition_item, LAYOUT_LAYOUTPETITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.briveren.digo.citizens.R.layout.layout_search, LAYOUT_LAYOUTSEARCH);
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. Throws when the layout is known but the root view has no tag or an
   * unexpected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which the next check turns into a null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout folder and file the view was inflated from. It picks between the
      // default and sw600dp binding classes that share one R.layout id.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root cannot be matched to either variant, so this fails
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Within each case the variant checks can run in either order. The tags are compared with
      // equals and never match each other.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCALENDAR: {
          // The layout-sw600dp tag is used when Android picked the smallest-width 600dp resource
          // folder. It needs the Sw600dp binding class, because that file's views can differ from
          // the default one.
          if ("layout-sw600dp/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(component, view);
          }
          // A tag from another layout, or a variant missing from this case, ends here. The
          // received tag is included in the message.
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILENV: {
          if ("layout/fragment_detail_env_0".equals(tag)) {
            return new FragmentDetailEnvBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_detail_env_0".equals(tag)) {
            return new FragmentDetailEnvBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_env is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILNEWS: {
          if ("layout/fragment_detail_news_0".equals(tag)) {
            return new FragmentDetailNewsBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_detail_news_0".equals(tag)) {
            return new FragmentDetailNewsBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILNOTI: {
          if ("layout-sw600dp/fragment_detail_noti_0".equals(tag)) {
            return new FragmentDetailNotiBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_detail_noti_0".equals(tag)) {
            return new FragmentDetailNotiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_noti is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECWABILLDETAIL: {
          if ("layout/fragment_elecwa_bill_detail_0".equals(tag)) {
            return new FragmentElecwaBillDetailBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_elecwa_bill_detail_0".equals(tag)) {
            return new FragmentElecwaBillDetailBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elecwa_bill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECWABILLS: {
          if ("layout/fragment_elecwa_bills_0".equals(tag)) {
            return new FragmentElecwaBillsBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_elecwa_bills_0".equals(tag)) {
            return new FragmentElecwaBillsBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elecwa_bills is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECWALOOKUP: {
          if ("layout-sw600dp/fragment_elecwa_lookup_0".equals(tag)) {
            return new FragmentElecwaLookupBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_elecwa_lookup_0".equals(tag)) {
            return new FragmentElecwaLookupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elecwa_lookup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECWALOOKUPINPUT: {
          if ("layout/fragment_elecwa_lookup_input_0".equals(tag)) {
            return new FragmentElecwaLookupInputBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_elecwa_lookup_input_0".equals(tag)) {
            return new FragmentElecwaLookupInputBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elecwa_lookup_input is invalid. Received: " + tag);
        }
        // This layout has only the default layout folder variant, so a layout-sw600dp tag is
        // rejected. A new sw600dp file for it needs a second check here and a tag entry in
        // InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTINFOUSER: {
          if ("layout/fragment_info_user_0".equals(tag)) {
            return new FragmentInfoUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYDOCUMENT: {
          if ("layout/fragment_my_document_0".equals(tag)) {
            return new FragmentMyDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYDOCUMENTDETAIL: {
          if ("layout/fragment_my_document_detail_0".equals(tag)) {
            return new FragmentMyDocumentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_document_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPETITIONDETAIL: {
          if ("layout/fragment_petition_detail_0".equals(tag)) {
            return new FragmentPetitionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_petition_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPETITIONLIST: {
          if ("layout/fragment_petition_list_0".equals(tag)) {
            return new FragmentPetitionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_petition_list is invalid. Received: " + tag);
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
        case  LAYOUT_FRAGMENTUPDATEINFO: {
          if ("layout/fragment_update_info_0".equals(tag)) {
            return new FragmentUpdateInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTBILL: {
          if ("layout/item_list_bill_0".equals(tag)) {
            return new ItemListBillBindingImpl(component, view);
          }
          if ("layout-sw600dp/item_list_bill_0".equals(tag)) {
            return new ItemListBillBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTMYDOUCMENT: {
          if ("layout/item_list_my_doucment_0".equals(tag)) {
            return new ItemListMyDoucmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_my_doucment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSUPPLIER: {
          if ("layout-sw600dp/item_list_supplier_0".equals(tag)) {
            return new ItemListSupplierBindingSw600dpImpl(component, view);
          }
          if ("layout/item_list_supplier_0".equals(tag)) {
            return new ItemListSupplierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_supplier is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPETITIONITEM: {
          if ("layout/layout_petition_item_0".equals(tag)) {
            return new LayoutPetitionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_petition_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCH: {
          if ("layout-sw600dp/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingSw600dpImpl(component, view);
          }
          if ("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this module does not list.
    return null;
  }

  /**
   * Array form for a layout given as several root views. Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first root must still carry a tag. A missing tag throws, just as in
      // the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this table gets a binding from a view array, so this returns null whether or
    // not the layout is known.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example, "layout/layout_search_0" and
   * "layout-sw600dp/layout_search_0" both return R.layout.layout_search.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the value used for "no layout", and never reaches the map.
    if (tag == null) {
      return 0;
    }
    // An unlisted tag is absent from the map, and the null it yields is turned into 0 instead of
    // being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a local id, such as 0 for "_all" or 19 for "viewModel".
   * An id outside 0 to 19 returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Only the base adapters mapper from androidx.databinding.library is added. The list capacity of
   * 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by binding variable id, starting from 0. Each index must keep its own name,
   * because the id to name pairing is what convertBrIdToString returns.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is "_all", kept apart from the named variables in 1 to 19.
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
   * Holds one key per layout file: 21 layouts, 11 of them with both default and sw600dp files, for
   * 32 tags in all. Every tag checked in getDataBinder needs a matching key here, or getLayoutId
   * returns 0 for it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Tags take the form "<folder>/<layout name>_0". Both folder variants of one layout map to
      // the same R.layout id.
      sKeys.put("layout-sw600dp/fragment_calendar_0", vn.briveren.digo.citizens.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_calendar_0", vn.briveren.digo.citizens.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_detail_env_0", vn.briveren.digo.citizens.R.layout.fragment_detail_env);
      sKeys.put("layout-sw600dp/fragment_detail_env_0", vn.briveren.digo.citizens.R.layout.fragment_detail_env);
      sKeys.put("layout/fragment_detail_news_0", vn.briveren.digo.citizens.R.layout.fragment_detail_news);
      sKeys.put("layout-sw600dp/fragment_detail_news_0", vn.briveren.digo.citizens.R.layout.fragment_detail_news);
      sKeys.put("layout-sw600dp/fragment_detail_noti_0", vn.briveren.digo.citizens.R.layout.fragment_detail_noti);
      sKeys.put("layout/fragment_detail_noti_0", vn.briveren.digo.citizens.R.layout.fragment_detail_noti);
      sKeys.put("layout/fragment_elecwa_bill_detail_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_bill_detail);
      sKeys.put("layout-sw600dp/fragment_elecwa_bill_detail_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_bill_detail);
      sKeys.put("layout/fragment_elecwa_bills_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_bills);
      sKeys.put("layout-sw600dp/fragment_elecwa_bills_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_bills);
      sKeys.put("layout-sw600dp/fragment_elecwa_lookup_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup);
      sKeys.put("layout/fragment_elecwa_lookup_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup);
      sKeys.put("layout/fragment_elecwa_lookup_input_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup_input);
      sKeys.put("layout-sw600dp/fragment_elecwa_lookup_input_0", vn.briveren.digo.citizens.R.layout.fragment_elecwa_lookup_input);
      sKeys.put("layout/fragment_info_user_0", vn.briveren.digo.citizens.R.layout.fragment_info_user);
      sKeys.put("layout/fragment_my_document_0", vn.briveren.digo.citizens.R.layout.fragment_my_document);
      sKeys.put("layout/fragment_my_document_detail_0", vn.briveren.digo.citizens.R.layout.fragment_my_document_detail);
      sKeys.put("layout/fragment_petition_detail_0", vn.briveren.digo.citizens.R.layout.fragment_petition_detail);
      sKeys.put("layout/fragment_petition_list_0", vn.briveren.digo.citizens.R.layout.fragment_petition_list);
      sKeys.put("layout/fragment_pub_service_detail_document_0", vn.briveren.digo.citizens.R.layout.fragment_pub_service_detail_document);
      sKeys.put("layout/fragment_tab_general_detail_0", vn.briveren.digo.citizens.R.layout.fragment_tab_general_detail);
      sKeys.put("layout/fragment_update_info_0", vn.briveren.digo.citizens.R.layout.fragment_update_info);
      sKeys.put("layout/item_list_bill_0", vn.briveren.digo.citizens.R.layout.item_list_bill);
      sKeys.put("layout-sw600dp/item_list_bill_0", vn.briveren.digo.citizens.R.layout.item_list_bill);
      sKeys.put("layout/item_list_my_doucment_0", vn.briveren.digo.citizens.R.layout.item_list_my_doucment);
      sKeys.put("layout-sw600dp/item_list_supplier_0", vn.briveren.digo.citizens.R.layout.item_list_supplier);
      sKeys.put("layout/item_list_supplier_0", vn.briveren.digo.citizens.R.layout.item_list_supplier);
      sKeys.put("layout/layout_petition_item_0", vn.briveren.digo.citizens.R.layout.layout_petition_item);
      sKeys.put("layout-sw600dp/layout_search_0", vn.briveren.digo.citizens.R.layout.layout_search);
      sKeys.put("layout/layout_search_0", vn.briveren.digo.citizens.R.layout.layout_search);
    }
  }
}
