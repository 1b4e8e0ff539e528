package vn.briveren.digo.citizens.base;

/**
 * A screen that fills the window: its content starts at the top, under the toolbar if one shows.
 */
public abstract class FullScreenFragment extends BaseFragment {
    @Override
    protected boolean isBelowToolBar() {
        return false;
    }
}
