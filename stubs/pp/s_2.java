package pp;

/**
 * kotlin.Unit (Kotlin stdlib) under its shrunk name, for the code that names it so: a is the one
 * value. Values of it stay among that code; Kotlin code receives kotlin.Unit.
 */
public final class s_2 {
    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
