/*
 * Abstract data binding for the fragment_detail_news layout. It keeps the layout's views as final
 * fields and the bound AgriPolicy in mModel. Its static inflate and bind create the concrete
 * binding through DataBindingUtil's default component. setModel is abstract, and getModel returns
 * mModel as it stands.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy;

/**
 * Base binding for fragment_detail_news: the article's views that the detail screens use, and the
 * bindable article; the implementing class writes the bound text.
 */
public abstract class FragmentDetailNewsBinding extends ViewDataBinding {

    /**
     * Each view field is set once by the constructor and cannot be reassigned.
     */
    @NonNull
    public final ImageView frDetailNewsBtnImgLike;

    @NonNull
    public final ImageView frDetailNewsBtnImgLike2;

    @NonNull
    public final TextView frDetailNewsBtnTvLikes;

    @NonNull
    public final ImageView frDetailNewsImgHeader;

    @NonNull
    public final TextView frDetailNewsTvLikes;

    @NonNull
    public final ScrollView frDetailNewsViewContent;

    @NonNull
    public final TextView frTvNoData;

    @NonNull
    public final LinearLayout pressLikeBottom;

    @NonNull
    public final LinearLayout pressLikeTop;

    @Bindable
    protected AgriPolicy mModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding, and each view argument is stored in the
     * field of the same name.
     */
    protected FragmentDetailNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView frDetailNewsBtnImgLike, ImageView frDetailNewsBtnImgLike2, TextView frDetailNewsBtnTvLikes,
        ImageView frDetailNewsImgHeader, TextView frDetailNewsTvLikes, ScrollView frDetailNewsViewContent,
        TextView frTvNoData, LinearLayout pressLikeBottom, LinearLayout pressLikeTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frDetailNewsBtnImgLike = frDetailNewsBtnImgLike;
        this.frDetailNewsBtnImgLike2 = frDetailNewsBtnImgLike2;
        this.frDetailNewsBtnTvLikes = frDetailNewsBtnTvLikes;
        this.frDetailNewsImgHeader = frDetailNewsImgHeader;
        this.frDetailNewsTvLikes = frDetailNewsTvLikes;
        this.frDetailNewsViewContent = frDetailNewsViewContent;
        this.frTvNoData = frTvNoData;
        this.pressLikeBottom = pressLikeBottom;
        this.pressLikeTop = pressLikeTop;
    }

    public abstract void setModel(@Nullable AgriPolicy model);

    @Nullable
    public AgriPolicy getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentDetailNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.fragment_detail_news and returns its binding. With
        // attachToRoot false, root only supplies layout parameters and the view is not added to
        // it.
        return ViewDataBinding.<FragmentDetailNewsBinding>inflateInternal(inflater, R.layout.fragment_detail_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDetailNewsBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_detail_news view, using the same default component as
        // inflate.
        return (FragmentDetailNewsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_detail_news);
    }
}
