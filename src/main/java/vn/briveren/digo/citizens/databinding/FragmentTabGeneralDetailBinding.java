/*
 * Declares the four id-carrying text views and the bound DetailProcQNM for the
 * fragment_tab_general_detail layout, and leaves setDetail to a subclass that also schedules the
 * rebind. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind
 * with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package vn.briveren.digo.citizens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM;

@SuppressWarnings("unchecked")
public abstract class FragmentTabGeneralDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView decideNumber;

    @NonNull
    public final TextView tvAgencyCombination;

    @NonNull
    public final TextView tvLegalGrounds;

    @NonNull
    public final TextView tvSubjectDone;

    @Bindable
    protected DetailProcQNM mDetail;

    /**
     * The subclass supplies the four text views in this parameter order; _localFieldCount is the
     * number of observable fields the subclass tracks.
     */
    protected FragmentTabGeneralDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView decideNumber, TextView tvAgencyCombination, TextView tvLegalGrounds,
        TextView tvSubjectDone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decideNumber = decideNumber;
        this.tvAgencyCombination = tvAgencyCombination;
        this.tvLegalGrounds = tvLegalGrounds;
        this.tvSubjectDone = tvSubjectDone;
    }

    public abstract void setDetail(@Nullable DetailProcQNM detail);

    @Nullable
    public DetailProcQNM getDetail() {
        return mDetail;
    }

    @NonNull
    public static FragmentTabGeneralDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated hierarchy is added to root; when it is false,
        // root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTabGeneralDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTabGeneralDetailBinding>inflateInternal(inflater, R.layout.fragment_tab_general_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTabGeneralDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTabGeneralDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FragmentTabGeneralDetailBinding>inflateInternal(inflater, R.layout.fragment_tab_general_detail, null, false, component);
    }

    public static FragmentTabGeneralDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabGeneralDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the binding made for this layout id being a
        // FragmentTabGeneralDetailBinding.
        return (FragmentTabGeneralDetailBinding)bind(component, view, R.layout.fragment_tab_general_detail);
    }
}
