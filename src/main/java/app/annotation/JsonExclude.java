package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that Gson leaves out (see app.json.AnnotationExclusionStrategy): a false flag
 * skips the field in that direction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonExclude {
    boolean serialize() default true;

    boolean deserialize() default true;
}
