package androidx.fragment.app;

/**
 * FragmentPagerAdapter under the shrunk names its subclasses implement: s(position) is getItem,
 * h() getCount, j(position) getPageTitle (subclasses override either names).
 */
public abstract class d0_2 extends FragmentPagerAdapter {
    public d0_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public Fragment s(int position) {
        throw new IllegalStateException("no page at " + position);
    }

    public int h() {
        return 0;
    }

    public CharSequence j(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return s(position);
    }

    @Override
    public int getCount() {
        return h();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return j(position);
    }
}
