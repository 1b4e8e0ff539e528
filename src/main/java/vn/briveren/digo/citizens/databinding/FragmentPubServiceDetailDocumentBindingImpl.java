/*
 * Binds a nullable Item to a detail screen. setDetailDoc stores the item and sets flag 0x1,
 * invalidateAll sets flag 0x2, and either call schedules executeBindings through requestRebind.
 * executeBindings takes and clears the flags under the object lock, reads serialNo, firmName,
 * procedureName and subject, and writes them into four text views. Views are looked up once in the
 * constructor from a 14-slot array built by mapBindings.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.briveren.digo.citizens.BR;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item;

public class FragmentPubServiceDetailDocumentBindingImpl extends FragmentPubServiceDetailDocumentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 13 of the bindings array; slots 0 to 4 hold the root and the
        // bound text views, which mapBindings locates by their binding tags rather than through
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fr_pub_service_detail_doc_view_root, 5);
        sViewsWithIds.put(vn.briveren.digo.SmartAppQuangNam.R.id.tvCodeDoc_item_search_document, 6);
        sViewsWithIds.put(R.id.cvLabel_detail_doc, 7);
        sViewsWithIds.put(vn.briveren.digo.SmartAppQuangNam.R.id.tvStatusLabel_item_search_document, 8);
        sViewsWithIds.put(R.id.fr_detail_doc_appliedhour, 9);
        sViewsWithIds.put(R.id.fr_detail_doc_appliedDate, 10);
        sViewsWithIds.put(R.id.detail_doc_hour_handle, 11);
        sViewsWithIds.put(R.id.detail_doc_date_handle, 12);
        sViewsWithIds.put(vn.briveren.digo.SmartAppQuangNam.R.id.fr_progressBar, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentPubServiceDetailDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 must be one more than the highest slot used here, 13, or the ProgressBar
        // lookup would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPubServiceDetailDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot that sViewsWithIds or a binding tag fills, so this argument order
        // and those slot numbers have to change together; the 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views; tttt, a superclass
        // field, is cleared the same way below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tttt.setTag(null);
        setRootTag(root);
        // Setting flag 0x2 makes the first executeBindings run even if setDetailDoc is never
        // called; with no item, all four texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.detailDoc is the id of the detailDoc variable. setDetailDoc passes the same id to
        // notifyPropertyChanged, so the two must change together.
        if (BR.detailDoc == variableId) {
            setDetailDoc((Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailDoc(@Nullable Item DetailDoc) {
        this.mDetailDoc = DetailDoc;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a flag set while a
            // rebind runs is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailDoc);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so no field change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a later setDetailDoc schedules its own
            // rebind instead of being swallowed by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailDocFirmName = null;
        java.lang.String detailDocSerialNo = null;
        java.lang.String detailDocProcedureName = null;
        java.lang.String detailDocSubject = null;
        Item detailDoc = mDetailDoc;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the four strings stay null, and the setText calls below clear
                // the views.
                if (detailDoc != null) {
                    // read detailDoc.serialNo
                    detailDocSerialNo = detailDoc.getSerialNo();
                    // read detailDoc.firmName
                    detailDocFirmName = detailDoc.getFirmName();
                    // read detailDoc.procedureName
                    detailDocProcedureName = detailDoc.getProcedureName();
                    // read detailDoc.subject
                    detailDocSubject = detailDoc.getSubject();
                }
        }
        // Example: after setDetailDoc(item) the flags are 0x1, and 0x1 & 0x3 is nonzero. firmName
        // then goes to mboundView2, serialNo to mboundView3, procedureName to mboundView4 and
        // subject to tttt.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailDocFirmName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, detailDocSerialNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, detailDocProcedureName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tttt, detailDocSubject);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailDoc
        flag 1 (0x2L): null
    flag mapping end*/
}
