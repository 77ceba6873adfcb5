/*
 * Captures a full generic type at runtime, including its type arguments, for use with Gson's type
 * utilities. One way is to subclass it anonymously with a type argument, as in new
 * TypeCapture<List<String>>() {}; the other is to pass a Type to the second constructor. Both
 * paths canonicalize the type and cache its raw class and hash code.
 */
package app.util.type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeCapture<T> extends Object {

    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    public TypeCapture() {
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public TypeCapture(Type type) {

        $Gson$Preconditions.checkNotNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();

    }

    public static <T> TypeCapture<T> of(Class<T> type) {
        return new TypeCapture<T>(type);
    }

    public static TypeCapture<?> ofType(Type type) {
        return new TypeCapture<Object>(type);
    }

    public static Type getSuperclassTypeArgument(Class<?> subclass) {

        Type superclass = subclass.getGenericSuperclass();

        // A subclass written without a type argument has a plain Class as its superclass, so there
        // is no type to capture.
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");

        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares the canonical types by structure, so two separately built captures of
        // List<String> are equal.
        return o instanceof TypeCapture && $Gson$Types.equals(type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
