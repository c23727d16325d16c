package app.audio3;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.functions.Function1;

public final class PageChangeListener extends ViewPager2.e_2 {
    public final Function1 callback;

    public PageChangeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void c(int position) {
        callback.invoke(position);
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int position, float positionOffset, int positionOffsetPixels) {
    }
}
