package vp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** kotlin.coroutines.jvm.internal.DebugMetadata (Kotlin stdlib) under its shrunk name: where a coroutine class came from. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e_2 {
    int v() default 1;

    String f() default "";

    int[] l() default {};

    int[] i() default {};

    String[] s() default {};

    String[] n() default {};

    String m() default "";

    String c() default "";
}
