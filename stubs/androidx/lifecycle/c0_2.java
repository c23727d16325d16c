package androidx.lifecycle;

/** The MediatorLiveData the code casts to before it sets the value through e0_2. */
public class c0_2<T> extends e0_2<T> {
}
