/*
 * Declares the base binding for the notification detail layout, holding the two views its subclass
 * constructor passes in and the bindable DetailNews in mModel. inflate and bind both go through
 * DataBindingUtil's default component with R.layout.fragment_detail_noti. getModel returns
 * whatever setModel last stored.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.news.DetailNews;

/**
 * Base binding for fragment_detail_noti: the agency logo, the tag row and the bindable notification;
 * the implementing class writes the bound text.
 */
public abstract class FragmentDetailNotiBinding extends ViewDataBinding {

    @NonNull
    public final ImageView frDetailNotiImgAvatar;

    @NonNull
    public final LinearLayout frDetailNotifyLilTag;

    @Bindable
    protected DetailNews mModel;

    protected FragmentDetailNotiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView frDetailNotiImgAvatar, LinearLayout frDetailNotifyLilTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frDetailNotiImgAvatar = frDetailNotiImgAvatar;
        this.frDetailNotifyLilTag = frDetailNotifyLilTag;
    }

    /**
     * Implementations must store the value in mModel, because getModel reads only that field.
     */
    public abstract void setModel(@Nullable DetailNews model);

    @Nullable
    public DetailNews getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentDetailNotiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDetailNotiBinding>inflateInternal(inflater, R.layout.fragment_detail_noti, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDetailNotiBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_detail_noti layout, since the result is cast to
        // this type.
        return (FragmentDetailNotiBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_detail_noti);
    }
}
