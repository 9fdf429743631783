package soltatia.junkcleaner.android.cleaner.Activities.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * FragmentPagerAdapter that keeps a weak reference to each page's fragment, so that the pages
 * are not held alive by the adapter.
 */
public abstract class WeakFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<WeakReference<Fragment>> fragments = new ArrayList<>();

    public WeakFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void saveFragment(Fragment fragment) {
        fragments.add(new WeakReference<>(fragment));
    }
}
