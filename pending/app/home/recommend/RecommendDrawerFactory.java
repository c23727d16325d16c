package app.home.recommend;

public final class RecommendDrawerFactory extends zq.a_2 {
    @Override
    public wq.j_2 a() {
        // Creates the drawer used by recommend danmaku views, passing 0 and false as its
        // arguments.
        return new xq.f_2(0, false);
    }
}
