/*
 * Gson exclusion strategy driven by the JsonExclude annotation. The serialize flag picks which
 * direction this instance serves. A field is skipped only when it carries the annotation and that
 * annotation's flag for the current direction is false. Classes are never skipped.
 */
package app.json;

import app.annotation.JsonExclude;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotationExclusionStrategy implements ExclusionStrategy {
    public final boolean serialize;

    public AnnotationExclusionStrategy(boolean serialize2) {
        serialize = serialize2;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes attributes) {
        JsonExclude jsonExclude = attributes.getAnnotation(JsonExclude.class);
        // Example: a serializing instance, given @JsonExclude(serialize = false), skips the field,
        // yet a deserializing instance still reads it. Fields without the annotation are always
        // kept.
        return jsonExclude != null && ((serialize && !jsonExclude.serialize()) || (!serialize && !jsonExclude.deserialize()));
    }
}
