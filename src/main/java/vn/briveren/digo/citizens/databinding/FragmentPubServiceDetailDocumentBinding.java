/*
 * Declares the base binding for the dossier detail layout. It keeps final references to ten views
 * passed in through the constructor and a bindable Item in mDetailDoc. The references are set only
 * in the constructor, so each stays fixed for the binding's life. No inflate or bind method is
 * declared here, so an instance comes from a subclass constructor. getDetailDoc reports whatever
 * that subclass stores through setDetailDoc.
 */
package vn.briveren.digo.citizens.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item;

/**
 * Base binding for fragment_pub_service_detail_document. It holds the views the screen sets by
 * hand and the bindable dossier; the implementing class writes the bound text.
 */
public abstract class FragmentPubServiceDetailDocumentBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvLabelDetailDoc;

    @NonNull
    public final TextView detailDocDateHandle;

    @NonNull
    public final TextView detailDocHourHandle;

    @NonNull
    public final TextView frDetailDocAppliedDate;

    @NonNull
    public final TextView frDetailDocAppliedhour;

    @NonNull
    public final ProgressBar frProgressBar;

    @NonNull
    public final ScrollView frPubServiceDetailDocViewRoot;

    @NonNull
    public final TextView tttt;

    @NonNull
    public final TextView tvCodeDocItemSearchDocument;

    @NonNull
    public final TextView tvStatusLabelItemSearchDocument;

    /**
     * The field starts null, and only a subclass writes it.
     */
    @Bindable
    protected Item mDetailDoc;

    protected FragmentPubServiceDetailDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvLabelDetailDoc, TextView detailDocDateHandle, TextView detailDocHourHandle,
        TextView frDetailDocAppliedDate, TextView frDetailDocAppliedhour, ProgressBar frProgressBar,
        ScrollView frPubServiceDetailDocViewRoot, TextView tttt, TextView tvCodeDocItemSearchDocument,
        TextView tvStatusLabelItemSearchDocument) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvLabelDetailDoc = cvLabelDetailDoc;
        this.detailDocDateHandle = detailDocDateHandle;
        this.detailDocHourHandle = detailDocHourHandle;
        this.frDetailDocAppliedDate = frDetailDocAppliedDate;
        this.frDetailDocAppliedhour = frDetailDocAppliedhour;
        this.frProgressBar = frProgressBar;
        this.frPubServiceDetailDocViewRoot = frPubServiceDetailDocViewRoot;
        this.tttt = tttt;
        this.tvCodeDocItemSearchDocument = tvCodeDocItemSearchDocument;
        this.tvStatusLabelItemSearchDocument = tvStatusLabelItemSearchDocument;
    }

    /**
     * Implementations must store the value in mDetailDoc, because getDetailDoc returns that field.
     */
    public abstract void setDetailDoc(@Nullable Item detailDoc);

    @Nullable
    public Item getDetailDoc() {
        // Returns null until a subclass has stored an Item.
        return mDetailDoc;
    }
}
