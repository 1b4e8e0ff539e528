/*
 * Writes a DetailNews's title, published date and content into three text views inside a
 * ScrollView. The constructor maps six slots, hands the avatar image and tag row to the base
 * class, and calls invalidateAll so the first pass runs before any model is set. setModel, or
 * setVariable with BR.model, raises dirty flag 0x1 and requests a rebind. executeBindings then
 * swaps mDirtyFlags to zero under the lock and rewrites all three views if either flag bit is set.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.briveren.digo.citizens.BR;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.news.DetailNews;

/**
 * Binds a notification to its detail screen: title (binding_1), published date (binding_2, formatted
 * by DetailNotiFragment beforehand) and content (binding_3).
 */
public class FragmentDetailNotiBindingImpl extends FragmentDetailNotiBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 are the id-only views; 0 to 3 the root and the three bound text views.
        sViewsWithIds.put(R.id.fr_detail_noti_img_avatar, 4);
        sViewsWithIds.put(R.id.fr_detail_notify_lil_tag, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentDetailNotiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: 0 to 3 for the root and the bound texts, 4 and 5 for the
        // id-only views. No layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDetailNotiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields means nothing inside the DetailNews is watched. Later edits
        // to it show only after setModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x2 alone passes the 0x3 check
                // and rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting value of all ones also counts as pending, so a fresh binding reports
            // work before its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // the model variable, also sent by setModel
        if (BR.model == variableId) {
            // The cast throws unless the value is a DetailNews or null.
            setModel((DetailNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DetailNews Model) {
        // Only the flag update is locked. The field itself is written outside it.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so a setModel made during the pass sets a
            // new bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelPublishedDate = null;
        java.lang.String modelContent = null;
        DetailNews model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model gives all three views null text, which clears what they showed.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.publishedDate
                    modelPublishedDate = model.getPublishedDate();
                    // read model.content
                    modelContent = model.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPublishedDate);
            // The content is set as a plain String, so any markup in it appears as literal
            // characters.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelContent);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
