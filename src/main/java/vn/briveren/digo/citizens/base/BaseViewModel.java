package vn.briveren.digo.citizens.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import vn.briveren.digo.citizens.data.Constant;
import vn.briveren.digo.citizens.network.RetrofitConfig;
import vn.briveren.digo.citizens.network.Service;
import vn.briveren.digo.citizens.network.base.AppApi;

/**
 * What every view model shares: its subscriptions (disposed with it), a loading flag and the
 * error and toast messages its screen shows. Java, because callers use both the fields and their
 * getters.
 */
public class BaseViewModel extends ViewModel {
    public final CompositeDisposable disposable = new CompositeDisposable();
    /** The same subscriptions, under the name the paged data sources are given. */
    public final CompositeDisposable compositeDisposable = disposable;
    public final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessages = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public MutableLiveData<Boolean> getDataLoading() {
        return dataLoading;
    }

    public MutableLiveData<String> getErrorMessages() {
        return errorMessages;
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    /** Work on the io scheduler, results on the main thread. */
    public <T> SingleTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The platform API at baseUrl (the petition service). */
    public AppApi getApiService(String baseUrl) {
        return RetrofitConfig.INSTANCE.getRetrofit(baseUrl, Service.INSTANCE.getDOMAIN_PETITION()).create(AppApi.class);
    }

    public Integer getStatusCode(Throwable throwable) {
        return Constant.INSTANCE.getStatusCode(throwable);
    }

    @Override
    protected void onCleared() {
        disposable.clear();
        super.onCleared();
    }
}
