/*
 * Creates fragments by reflection and attaches an argument Bundle. This is done either in one call
 * or through a builder that holds the class and a fresh Bundle to fill before build.
 */
package app.audio3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentFactory {
    public static class FragmentBuilder<T extends Fragment> {
        public Bundle arguments;
        public Class<T> fragmentClass;

        public FragmentBuilder(Class<T> fragmentClass) {
            this.fragmentClass = fragmentClass;
            arguments = new Bundle();
        }

        /**
         * Needs a public no-argument constructor. An instantiation failure is printed and yields
         * null; otherwise the builder's own Bundle is attached.
         */
        public T build() {
            T fragment;
            try {
                fragment = fragmentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Same contract as build, but with a caller-supplied bundle; a failure returns null.
     */
    public static <T extends Fragment> T newFragment(Class<? extends T> cls, Bundle bundle) {
        T fragment = null;
        try {
            fragment = cls.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return fragment;
        }
    }
}
