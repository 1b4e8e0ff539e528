package vn.briveren.digo.citizens.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import es.dmoral.toasty.Toasty;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.data.Constant;
import vn.briveren.digo.citizens.module.ShareDataViewModel;
import vn.briveren.digo.citizens.module.main.OnMainListener;

/**
 * A screen of the app. Its view comes from {@link #getRootLayoutId()}; once the view exists,
 * setUpViewModel, setUpUI and setUpEvent run in that order. A tab fragment of MainActivity hosts
 * its screens as child fragments in R.id.child_fragment_container: the first one is the tab's
 * root, each later one is added on top (the one below is hidden) and joins the child back stack.
 * Java, because callers use both the fields and their getters.
 */
public abstract class BaseFragment extends Fragment {
    protected OnMainListener mMainListener;
    protected ShareDataViewModel shareDataViewModel;

    @LayoutRes
    public abstract int getRootLayoutId();

    public abstract void setUpViewModel();

    public abstract void setUpUI(@NonNull View view);

    public abstract void setUpEvent();

    @ColorRes
    public int getBackgroundColorId() {
        return R.color.white;
    }

    /** Space kept above the content: the toolbar's height for a screen below the toolbar. */
    public int getMarginTop() {
        return isBelowToolBar() && needShowToolBar() && mMainListener != null ? mMainListener.getToolBarHeight() : 0;
    }

    protected boolean needShowToolBar() {
        return true;
    }

    protected boolean needShowBackButton() {
        return true;
    }

    protected boolean needShowAvatar() {
        return false;
    }

    protected boolean isBelowToolBar() {
        return true;
    }

    public OnMainListener getMMainListener() {
        return mMainListener;
    }

    public ShareDataViewModel getShareDataViewModel() {
        return shareDataViewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnMainListener) mMainListener = (OnMainListener) context;
        shareDataViewModel = new ViewModelProvider(requireActivity()).get(ShareDataViewModel.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMainListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(getBackgroundColorId());
        // the toolbar's height is known once it has been laid out
        view.post(() -> view.setPadding(view.getPaddingLeft(), getMarginTop(), view.getPaddingRight(), view.getPaddingBottom()));
        setUpViewModel();
        setUpUI(view);
        setUpEvent();
        resetToolbarState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) resetToolbarState();
    }

    /** Puts the toolbar in this screen's state, unless the screen (or its tab) is hidden. */
    public void resetToolbarState() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return;
        }
        if (mMainListener == null) return;
        mMainListener.showToolbar(needShowToolBar());
        if (needShowToolBar()) {
            mMainListener.showBackButton(needShowBackButton());
            mMainListener.showAvatar(needShowAvatar());
        }
    }

    /** True while only the tab's root screen is there. */
    public boolean isRootFragment() {
        return isAdded() && getChildFragmentManager().getBackStackEntryCount() == 0;
    }

    /** Back within the tab: the top screen goes and the one below shows again. */
    public void onBackPressed() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
    }

    /** The screen on top of parent's child stack, or null. */
    @Nullable
    public Fragment findLastChildFragment(@NonNull Fragment parent) {
        if (!parent.isAdded()) return null;
        List<Fragment> fragments = parent.getChildFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public boolean isExistedFragByTag(@NonNull BaseFragment parent, @NonNull String tag) {
        return parent.isAdded() && parent.getChildFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Puts frag on top of parent's screens. With clearAll, parent's screens and their back stack go
     * first, and frag becomes the tab's root.
     */
    public void addChildFragment(@NonNull BaseFragment parent, @NonNull BaseFragment frag, @NonNull String tag, boolean clearAll) {
        FragmentManager fm = parent.getChildFragmentManager();
        if (clearAll) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) transaction.remove(f);
            transaction.add(R.id.child_fragment_container, frag, tag).commit();
            return;
        }
        Fragment last = findLastChildFragment(parent);
        FragmentTransaction transaction = fm.beginTransaction();
        if (last != null) {
            transaction.hide(last);
            transaction.addToBackStack(tag);
        }
        transaction.add(R.id.child_fragment_container, frag, tag).commit();
    }

    public void addChildFragmentFromParent(@NonNull BaseFragment parent, @NonNull BaseFragment frag) {
        addChildFragment(parent, frag, frag.getClass().getSimpleName(), false);
    }

    public void replaceChildFragment(@NonNull BaseFragment parent, @NonNull BaseFragment frag, @NonNull String tag, boolean addToBackStack) {
        FragmentTransaction transaction = parent.getChildFragmentManager().beginTransaction()
                .replace(R.id.child_fragment_container, frag, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commit();
    }

    /** Shows this screen again and gives the toolbar its state. */
    public void show() {
        if (isHidden() && isAdded()) getParentFragmentManager().beginTransaction().show(this).commit();
        resetToolbarState();
    }

    public void setBackgroundColor(@ColorRes int colorId) {
        if (getView() != null) getView().setBackgroundResource(colorId);
    }

    public void hideKeyboard() {
        Context context = getContext();
        View view = getView();
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showMessageFeatureDev() {
        Toasty.normal(requireContext(), "Chức năng đang phát triển", Toast.LENGTH_LONG).show();
    }

    public void showErrorMessage(@NonNull String message) {
        Toasty.error(requireContext(), message, Toast.LENGTH_SHORT, true).show();
    }

    public void showWarningMessage(@NonNull String message) {
        Toasty.warning(requireContext(), message, Toast.LENGTH_SHORT, true).show();
    }

    public void openBrowser(@NonNull String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), url, Toast.LENGTH_LONG).show();
        }
    }

    public void showPopupError(@Nullable String message) {
        showPopupError(message, false);
    }

    /** The warning popup; with goBack, closing it also leaves this screen. */
    public void showPopupError(@Nullable String message, boolean goBack) {
        if (!isAdded()) return;
        Dialog dialog = Constant.INSTANCE.createDialog(requireContext(), R.layout.popup_warning, true, true);
        ((TextView) dialog.findViewById(R.id.tv_warning_header)).setText(message == null ? "" : message);
        dialog.findViewById(R.id.tv_body_warning).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            if (goBack && mMainListener != null) mMainListener.onBackPress(true);
        });
        dialog.show();
    }
}
