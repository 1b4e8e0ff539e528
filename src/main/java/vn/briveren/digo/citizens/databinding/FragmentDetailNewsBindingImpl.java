/*
 * Fills the detail screen's date, like and view text views from an AgriPolicy held in mModel. The
 * constructor maps the inflated layout into twelve slots, hands the slotted views to the base
 * class and ends with invalidateAll, so the first pass writes text even before any model is set.
 * setModel and setVariable raise dirty flag 0x1 and request a rebind. executeBindings takes and
 * clears mDirtyFlags under the lock, then rewrites all three views whenever either flag bit is
 * set.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.briveren.digo.citizens.BR;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy;

/**
 * Binds an article to the detail screen: its date (binding_1, formatted by the screens beforehand)
 * its like count (binding_2, a plain integer that the like buttons parse) and its view count
 * (binding_3).
 */
public class FragmentDetailNewsBindingImpl extends FragmentDetailNewsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 11 are the id-only views; 0 to 3 the root and the three bound text views.
        sViewsWithIds.put(R.id.fr_detail_news_btn_img_like, 4);
        sViewsWithIds.put(R.id.fr_detail_news_btn_img_like2, 5);
        sViewsWithIds.put(R.id.fr_detail_news_btn_tv_likes, 6);
        sViewsWithIds.put(R.id.fr_detail_news_img_header, 7);
        sViewsWithIds.put(R.id.fr_detail_news_view_content, 8);
        sViewsWithIds.put(R.id.fr_tv_no_data, 9);
        sViewsWithIds.put(R.id.press_like_bottom, 10);
        sViewsWithIds.put(R.id.press_like_top, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentDetailNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11. sIncludes is null because the
        // layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDetailNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Slot 2, the like-count text, goes to the
        // base class as frDetailNewsTvLikes, while slots 0, 1 and 3 stay in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.frDetailNewsTvLikes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed. That is enough, because 0x2 alone passes the
                // 0x3 check in executeBindings and rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is handled. The cast throws unless the value is an AgriPolicy or null.
        if (BR.model == variableId) {
            setModel((AgriPolicy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AgriPolicy Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a changed AgriPolicy shows only after setModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setModel arriving during the
            // pass then sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNgayDang = null;
        int modelLuotThich = 0;
        int modelLuotXem = 0;
        AgriPolicy model = mModel;

        // Either a new model (0x1) or a full invalidation (0x2) rereads all three values.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the defaults stand: a null date text, a like count of "0", and
                // news_views formatted with 0.
                if (model != null) {
                    // read model.ngayDang
                    modelNgayDang = model.getNgayDang();
                    // read model.LuotThich
                    modelLuotThich = model.getLuotThich();
                    // read model.LuotXem
                    modelLuotXem = model.getLuotXem();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelNgayDang);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frDetailNewsTvLikes, java.lang.String.valueOf(modelLuotThich));
            // The count fills the argument of the news_views string resource.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.news_views, modelLuotXem));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
