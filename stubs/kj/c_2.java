package kj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * com.google.gson.annotations.SerializedName (Gson) under its shrunk name: the JSON name of a
 * field. Gson itself reads only its own annotation, so a Gson that must honour this one needs a
 * FieldNamingStrategy that reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
    String value();

    String[] alternate() default {};
}
