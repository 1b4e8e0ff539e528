/*
 * Shows the first entry of five lists and three strings of a DetailProcQNM in eight text views.
 * setDetail and invalidateAll set bits 0x1 and 0x2 and request a rebind. executeBindings then
 * reads the model, tests each value for null, and records each outcome as one of two branch bits,
 * from 0x4 to 0x20000, in its local copy of the flags. Only the strings for the branches taken are
 * built, mostly by passing the value through Html.fromHtml and turning the result into plain text.
 * Each view then gets that text, an empty string or a fixed placeholder.
 */
package vn.briveren.digo.citizens.databinding;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.briveren.digo.citizens.BR;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.CAPTHUCHIEN;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.COQUANCOTHAMQUYEN;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.COQUANTHUCHIEN;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.KETQUATHUCHIEN;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.LINHVUCTHUCHIEN;

public class FragmentTabGeneralDetailBindingImpl extends FragmentTabGeneralDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 12 are the id-carrying views handed to the superclass; slots 0 to 8 are the
        // root scroll view and the eight bound text views, which mapBindings finds through their
        // binding tags.
        sViewsWithIds.put(R.id.decide_number, 9);
        sViewsWithIds.put(R.id.tv_subject_done, 10);
        sViewsWithIds.put(R.id.tv_agency_combination, 11);
        sViewsWithIds.put(R.id.tv_legal_grounds, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentTabGeneralDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12, the highest slot listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTabGeneralDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters: decideNumber (9),
        // tvAgencyCombination (11), tvLegalGrounds (12), tvSubjectDone (10). Swapping slots would
        // put the wrong view in each field. These four views get no text from this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Flag 0x2 makes the first rebind fill all eight views even if setDetail is never called,
        // using the null-model texts traced in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags only ever holds 0x1 or 0x2 after the first pass, because branch bits
                // go into the local copy in executeBindings; both bits pass the 0x3 mask alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with every bit set, so this is true until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.detail is the id of the detail variable and must match the id sent by notifyPropertyChanged
        // in setDetail.
        if (BR.detail == variableId) {
            setDetail((DetailProcQNM) variable);
        }
        else {
            // Unknown ids return false so the caller can tell that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable DetailProcQNM Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            // The lock matches the read-and-clear in executeBindings, so a call that lands during
            // a rebind keeps its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so no field change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed together; every branch bit below is ORed into this local
            // copy only, never into mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailProcQNM detail = mDetail;
        java.util.List<KETQUATHUCHIEN> detailKETQUATHUCHIEN = null;
        java.util.List<LINHVUCTHUCHIEN> detailLINHVUCTHUCHIEN = null;
        java.util.List<COQUANCOTHAMQUYEN> detailCOQUANCOTHAMQUYEN = null;
        java.util.List<CAPTHUCHIEN> detailCAPTHUCHIEN = null;
        java.util.List<COQUANTHUCHIEN> detailCOQUANTHUCHIEN = null;
        java.lang.String detailMOTA1 = null;
        java.lang.String detailDIACHITIEPNHAN1 = null;
        java.lang.String detailTUKHOA1 = null;
        KETQUATHUCHIEN detailKETQUATHUCHIENIndex0 = null;
        LINHVUCTHUCHIEN detailLINHVUCTHUCHIENIndex0 = null;
        COQUANCOTHAMQUYEN detailCOQUANCOTHAMQUYENIndex0 = null;
        CAPTHUCHIEN detailCAPTHUCHIENIndex0 = null;
        COQUANTHUCHIEN detailCOQUANTHUCHIENIndex0 = null;
        boolean detailMOTA = false;
        boolean detailDIACHITIEPNHAN = false;
        boolean detailTUKHOA = false;
        boolean detailKETQUATHUCHIENIndex0JavaLangObjectNull = false;
        boolean detailLINHVUCTHUCHIENIndex0JavaLangObjectNull = false;
        boolean detailCOQUANCOTHAMQUYENIndex0JavaLangObjectNull = false;
        boolean detailCAPTHUCHIENIndex0JavaLangObjectNull = false;
        boolean detailCOQUANTHUCHIENIndex0JavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every list and string stays null, so every test below takes
                // its false branch: views 1 to 6 get an empty string and views 7 and 8 get the
                // placeholder text.
                if (detail != null) {
                    // read detail.KETQUATHUCHIEN
                    detailKETQUATHUCHIEN = detail.getKETQUATHUCHIEN();
                    // read detail.LINHVUCTHUCHIEN
                    detailLINHVUCTHUCHIEN = detail.getLINHVUCTHUCHIEN();
                    // read detail.COQUANCOTHAMQUYEN
                    detailCOQUANCOTHAMQUYEN = detail.getCOQUANCOTHAMQUYEN();
                    // read detail.CAPTHUCHIEN
                    detailCAPTHUCHIEN = detail.getCAPTHUCHIEN();
                    // read detail.MOTA
                    detailMOTA1 = detail.getMOTA();
                    // read detail.DIACHITIEPNHAN
                    detailDIACHITIEPNHAN1 = detail.getDIACHITIEPNHAN();
                    // read detail.COQUANTHUCHIEN
                    detailCOQUANTHUCHIEN = detail.getCOQUANTHUCHIEN();
                    // read detail.TUKHOA
                    detailTUKHOA1 = detail.getTUKHOA();
                }

                // Only the first entry of each list is displayed; later entries are never read.
                if (detailKETQUATHUCHIEN != null) {
                    // read detail.KETQUATHUCHIEN[0]
                    detailKETQUATHUCHIENIndex0 = getFromList(detailKETQUATHUCHIEN, 0);
                }
                if (detailLINHVUCTHUCHIEN != null) {
                    // read detail.LINHVUCTHUCHIEN[0]
                    detailLINHVUCTHUCHIENIndex0 = getFromList(detailLINHVUCTHUCHIEN, 0);
                }
                if (detailCOQUANCOTHAMQUYEN != null) {
                    // read detail.COQUANCOTHAMQUYEN[0]
                    detailCOQUANCOTHAMQUYENIndex0 = getFromList(detailCOQUANCOTHAMQUYEN, 0);
                }
                if (detailCAPTHUCHIEN != null) {
                    // read detail.CAPTHUCHIEN[0]
                    detailCAPTHUCHIENIndex0 = getFromList(detailCAPTHUCHIEN, 0);
                }
                // read detail.MOTA != null
                detailMOTA = detailMOTA1 != null;
                // read detail.DIACHITIEPNHAN != null
                detailDIACHITIEPNHAN = detailDIACHITIEPNHAN1 != null;
                // read detail.TUKHOA != null
                detailTUKHOA = detailTUKHOA1 != null;

            // Each test sets exactly one of its two bits, the higher one for non-null: MOTA picks
            // 0x800 or 0x400, DIACHITIEPNHAN 0x20000 or 0x10000, TUKHOA 0x2000 or 0x1000. The
            // inner 0x3 check always passes because it repeats the enclosing test and dirtyFlags
            // only gains bits.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailMOTA) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailDIACHITIEPNHAN) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailTUKHOA) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // COQUANTHUCHIEN is indexed after the string tests; the order does not matter,
                // since each read depends only on the model.
                if (detailCOQUANTHUCHIEN != null) {
                    // read detail.COQUANTHUCHIEN[0]
                    detailCOQUANTHUCHIENIndex0 = getFromList(detailCOQUANTHUCHIEN, 0);
                }
                // read detail.KETQUATHUCHIEN[0] != null
                detailKETQUATHUCHIENIndex0JavaLangObjectNull = detailKETQUATHUCHIENIndex0 != null;
                // read detail.LINHVUCTHUCHIEN[0] != null
                detailLINHVUCTHUCHIENIndex0JavaLangObjectNull = detailLINHVUCTHUCHIENIndex0 != null;
                // read detail.COQUANCOTHAMQUYEN[0] != null
                detailCOQUANCOTHAMQUYENIndex0JavaLangObjectNull = detailCOQUANCOTHAMQUYENIndex0 != null;
                // read detail.CAPTHUCHIEN[0] != null
                detailCAPTHUCHIENIndex0JavaLangObjectNull = detailCAPTHUCHIENIndex0 != null;
                // read detail.COQUANTHUCHIEN[0] != null
                detailCOQUANTHUCHIENIndex0JavaLangObjectNull = detailCOQUANTHUCHIENIndex0 != null;

            // The first list entries use the same pairing: KETQUATHUCHIEN 0x80/0x40,
            // LINHVUCTHUCHIEN 0x20/0x10, COQUANCOTHAMQUYEN 0x200/0x100, CAPTHUCHIEN 0x8/0x4 and
            // COQUANTHUCHIEN 0x8000/0x4000.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailKETQUATHUCHIENIndex0JavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailLINHVUCTHUCHIENIndex0JavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailCOQUANCOTHAMQUYENIndex0JavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailCAPTHUCHIENIndex0JavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailCOQUANTHUCHIENIndex0JavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        // the texts below are only built for the branches picked above
        java.lang.String htmlDetailTUKHOA = ((dirtyFlags & 0x2000L) != 0) ? ("" + Html.fromHtml(detailTUKHOA1)) : null;
        // Each text is built only when its non-null bit is set, so Html.fromHtml never receives a
        // null MOTA, DIACHITIEPNHAN or TUKHOA. Concatenating with "" calls toString on the parsed
        // result, which keeps the text and drops the styling spans.
        java.lang.String detailKETQUATHUCHIENIndex0TENKETQUA = ((dirtyFlags & 0x80L) != 0) ? ("" + Html.fromHtml(detailKETQUATHUCHIENIndex0 != null ? detailKETQUATHUCHIENIndex0.getTENKETQUA() : null)) : null;
        java.lang.String detailCOQUANTHUCHIENIndex0TENDONVI = ((dirtyFlags & 0x8000L) != 0) ? ("" + Html.fromHtml(detailCOQUANTHUCHIENIndex0 != null ? detailCOQUANTHUCHIENIndex0.getTENDONVI() : null)) : null;
        // TENCAP is concatenated directly, without Html.fromHtml, so any markup in it is shown as
        // written.
        java.lang.String detailCAPTHUCHIENIndex0TENCAP = ((dirtyFlags & 0x8L) != 0) ? ("" + (detailCAPTHUCHIENIndex0 != null ? detailCAPTHUCHIENIndex0.getTENCAP() : null)) : null;
        java.lang.String detailCOQUANCOTHAMQUYENIndex0TENDONVI = ((dirtyFlags & 0x200L) != 0) ? ("" + Html.fromHtml(detailCOQUANCOTHAMQUYENIndex0 != null ? detailCOQUANCOTHAMQUYENIndex0.getTENDONVI() : null)) : null;
        java.lang.String htmlDetailDIACHITIEPNHAN = ((dirtyFlags & 0x20000L) != 0) ? ("" + Html.fromHtml(detailDIACHITIEPNHAN1)) : null;
        java.lang.String detailLINHVUCTHUCHIENIndex0TENLINHVUC = ((dirtyFlags & 0x20L) != 0) ? ("" + Html.fromHtml(detailLINHVUCTHUCHIENIndex0 != null ? detailLINHVUCTHUCHIENIndex0.getTENLINHVUC() : null)) : null;
        java.lang.String htmlDetailMOTA = ((dirtyFlags & 0x800L) != 0) ? ("" + Html.fromHtml(detailMOTA1)) : null;

        // These final texts default to null and are assigned only under the 0x3 mask, the same
        // mask that guards the setText calls.
        java.lang.String detailCOQUANCOTHAMQUYENIndex0TENDONVILjavaLangStringEmptyPROLESS = null;
        java.lang.String detailCOQUANTHUCHIENIndex0TENDONVIJavaLangStringEmptyPROLESS = null;
        java.lang.String detailKETQUATHUCHIENIndex0TENKETQUAJavaLangStringEmptyPROLESS = null;
        java.lang.String detailCAPTHUCHIENIndex0TENCAPJavaLangStringEmptyPROLESS = null;
        java.lang.String detailMOTAJavaLangStringEmptyDetailMOTAJavaLangStringEmptyPROLESS = null;
        java.lang.String detailDIACHITIEPNHANJavaLangStringEmptyDetailDIACHITIEPNHANJavaLangS = null;
        java.lang.String detailTUKHOAJavaLangStringEmptyDetailTUKHOAJavaLangStringEmptyPROLES = null;
        java.lang.String detailLINHVUCTHUCHIENIndex0TENLINHVUCJavaLangStringEmptyPROLESS = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: a CAPTHUCHIEN list with one entry gives a non-null first entry and bit
                // 0x8, and the view shows its TENCAP. An empty list gives null from getFromList
                // and bit 0x4, and the view shows "".
                detailCAPTHUCHIENIndex0TENCAPJavaLangStringEmptyPROLESS = ((detailCAPTHUCHIENIndex0JavaLangObjectNull) ? (detailCAPTHUCHIENIndex0TENCAP) : (""));
                detailLINHVUCTHUCHIENIndex0TENLINHVUCJavaLangStringEmptyPROLESS = ((detailLINHVUCTHUCHIENIndex0JavaLangObjectNull) ? (detailLINHVUCTHUCHIENIndex0TENLINHVUC) : (""));
                detailKETQUATHUCHIENIndex0TENKETQUAJavaLangStringEmptyPROLESS = ((detailKETQUATHUCHIENIndex0JavaLangObjectNull) ? (detailKETQUATHUCHIENIndex0TENKETQUA) : (""));
                detailCOQUANCOTHAMQUYENIndex0TENDONVILjavaLangStringEmptyPROLESS = ((detailCOQUANCOTHAMQUYENIndex0JavaLangObjectNull) ? (detailCOQUANCOTHAMQUYENIndex0TENDONVI) : (""));
                // MOTA and TUKHOA fall back to a fixed placeholder text when null, while
                // DIACHITIEPNHAN and the list entries fall back to an empty string.
                detailMOTAJavaLangStringEmptyDetailMOTAJavaLangStringEmptyPROLESS = ((detailMOTA) ? (htmlDetailMOTA) : ("Không có thông tin"));
                detailTUKHOAJavaLangStringEmptyDetailTUKHOAJavaLangStringEmptyPROLES = ((detailTUKHOA) ? (htmlDetailTUKHOA) : ("Không có thông tin"));
                detailCOQUANTHUCHIENIndex0TENDONVIJavaLangStringEmptyPROLESS = ((detailCOQUANTHUCHIENIndex0JavaLangObjectNull) ? (detailCOQUANTHUCHIENIndex0TENDONVI) : (""));
                detailDIACHITIEPNHANJavaLangStringEmptyDetailDIACHITIEPNHANJavaLangS = ((detailDIACHITIEPNHAN) ? (htmlDetailDIACHITIEPNHAN) : (""));
        }

        // Views 1 to 8 receive, in order, CAPTHUCHIEN[0].TENCAP, LINHVUCTHUCHIEN[0].TENLINHVUC,
        // COQUANTHUCHIEN[0].TENDONVI, COQUANCOTHAMQUYEN[0].TENDONVI, DIACHITIEPNHAN,
        // KETQUATHUCHIEN[0].TENKETQUA, TUKHOA and MOTA.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example with MOTA set and TUKHOA and DIACHITIEPNHAN null: the local flags gain
            // 0x800, 0x1000 and 0x10000. mboundView8 then shows MOTA parsed as HTML, mboundView7
            // the placeholder and mboundView5 an empty string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detailCAPTHUCHIENIndex0TENCAPJavaLangStringEmptyPROLESS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailLINHVUCTHUCHIENIndex0TENLINHVUCJavaLangStringEmptyPROLESS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, detailCOQUANTHUCHIENIndex0TENDONVIJavaLangStringEmptyPROLESS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, detailCOQUANCOTHAMQUYENIndex0TENDONVILjavaLangStringEmptyPROLESS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, detailDIACHITIEPNHANJavaLangStringEmptyDetailDIACHITIEPNHANJavaLangS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, detailKETQUATHUCHIENIndex0TENKETQUAJavaLangStringEmptyPROLESS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, detailTUKHOAJavaLangStringEmptyDetailTUKHOAJavaLangStringEmptyPROLES);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, detailMOTAJavaLangStringEmptyDetailMOTAJavaLangStringEmptyPROLESS);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
        flag 2 (0x4L): detail.CAPTHUCHIEN[0] != null ? ... : ""
        flag 3 (0x8L): detail.CAPTHUCHIEN[0] != null ? ... : ""
        flag 4 (0x10L): detail.LINHVUCTHUCHIEN[0] != null ? ... : ""
        flag 5 (0x20L): detail.LINHVUCTHUCHIEN[0] != null ? ... : ""
        flag 6 (0x40L): detail.KETQUATHUCHIEN[0] != null ? ... : ""
        flag 7 (0x80L): detail.KETQUATHUCHIEN[0] != null ? ... : ""
        flag 8 (0x100L): detail.COQUANCOTHAMQUYEN[0] != null ? ... : ""
        flag 9 (0x200L): detail.COQUANCOTHAMQUYEN[0] != null ? ... : ""
        flag 10 (0x400L): detail.MOTA != null ? ... : "Không có thông tin"
        flag 11 (0x800L): detail.MOTA != null ? ... : "Không có thông tin"
        flag 12 (0x1000L): detail.TUKHOA != null ? ... : "Không có thông tin"
        flag 13 (0x2000L): detail.TUKHOA != null ? ... : "Không có thông tin"
        flag 14 (0x4000L): detail.COQUANTHUCHIEN[0] != null ? ... : ""
        flag 15 (0x8000L): detail.COQUANTHUCHIEN[0] != null ? ... : ""
        flag 16 (0x10000L): detail.DIACHITIEPNHAN != null ? ... : ""
        flag 17 (0x20000L): detail.DIACHITIEPNHAN != null ? ... : ""
    flag mapping end*/
}
