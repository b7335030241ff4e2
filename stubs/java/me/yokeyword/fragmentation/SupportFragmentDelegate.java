// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), which no registry serves:
// the fragment transactions a SupportFragment makes, on the support FragmentManagers. Each fragment is added
// under its class name as tag, as Fragmentation does, so it can be found again by class.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragmentDelegate {

    private final Fragment mFragment;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        mFragment = (Fragment) support;
    }

    /** Puts {@code toFragment} into the container {@code containerId} of this fragment's own view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        mFragment.getChildFragmentManager().beginTransaction()
                .replace(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Puts {@code toFragment} in this fragment's place (same container), optionally on the back stack. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(mFragment.getId(), to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Leaves this fragment: pops its manager's back stack, or removes the fragment when nothing is stacked. */
    public void pop() {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(mFragment).commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("unchecked")
    <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        FragmentManager fm = mFragment.getChildFragmentManager();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // inside another transaction: look at what is committed so far
        }
        Fragment found = fm.findFragmentByTag(fragmentClass.getName());
        if (found != null && found.getClass() == fragmentClass && !found.isRemoving()) {
            return (T) found;
        }
        return null;
    }
}
