/*
 * Supplies a list of fragments to a view pager. setPages replaces the whole list, and getItem
 * falls back to the first page for an index past the end.
 */
package app.step.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * adapt view pager
 */
public class StepPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseBindingFragment> pages = new ArrayList<>();
    public StepPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(ArrayList<BaseBindingFragment> pages) {
        // Earlier pages are dropped, then the given list's entries are appended.
        if (this.pages.size() != 0) {
            this.pages.clear();
        }
        this.pages.addAll(pages);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        if (i < pages.size()) {
            return pages.get(i);
        }
        return pages.get(0);
    }
}
