/*
 * Adds a child fragment with no view to a host activity or fragment, so that each time it starts
 * it sends a Google Analytics screen hit under the host's screen name. Hosts call attach with
 * themselves, and the generic bounds force the host to implement the callbacks interface. The
 * private overload reuses a fragment already registered under the class tag instead of adding
 * another. On start the fragment finds its host, preferring a parent fragment over the activity,
 * and asks it for the name to log.
 */
package br.com.mitario.tracking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class GoogleAnalyticsHelperFragment extends Fragment {

    public interface GoogleAnalyticsHelperCallbacks {
        String getScreenName();
    }

    /**
     * Lookup key that lets attach find an existing helper in the host's fragment manager.
     */
    private static final String FRAGMENT_TAG = GoogleAnalyticsHelperFragment.class.getCanonicalName();

    public static <ParentFragment extends Fragment & GoogleAnalyticsHelperCallbacks> GoogleAnalyticsHelperFragment attach(final ParentFragment parent) {
        return attach(parent.getChildFragmentManager());
    }

    public static <ParentActivity extends FragmentActivity & GoogleAnalyticsHelperCallbacks> GoogleAnalyticsHelperFragment attach(final ParentActivity parent) {
        return attach(parent.getSupportFragmentManager());
    }

    private static GoogleAnalyticsHelperFragment attach(final FragmentManager fm) {
        GoogleAnalyticsHelperFragment fragment = (GoogleAnalyticsHelperFragment) fm.findFragmentByTag(FRAGMENT_TAG);

        if (fragment == null) {
            fragment = new GoogleAnalyticsHelperFragment();
            // Added with a tag and no container, so the fragment has no layout and only takes part
            // in lifecycle callbacks.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        }

        return fragment;
    }

    private GoogleAnalyticsHelperCallbacks getParent() {
        final GoogleAnalyticsHelperCallbacks parent;

        final Fragment parentFragment = getParentFragment();
        // A parent fragment that implements the callbacks wins over the activity, so a fragment
        // host reports its own screen name even inside an activity that also implements them.
        if (parentFragment instanceof GoogleAnalyticsHelperCallbacks) {
            parent = (GoogleAnalyticsHelperCallbacks) parentFragment;
        } else {
            final FragmentActivity parentActivity = getActivity();
            if (parentActivity instanceof GoogleAnalyticsHelperCallbacks) {
                parent = (GoogleAnalyticsHelperCallbacks) parentActivity;
            } else {
                // Reached only when neither the parent fragment nor the activity implements the
                // callbacks.
                throw new IllegalStateException();
            }
        }

        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the hit repeats whenever the host becomes visible again, not
        // only on first attach.
        GoogleAnalyticsTracking.getInstance().logScreenHit(getParent().getScreenName());
    }
}
