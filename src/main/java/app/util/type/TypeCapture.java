package app.util.type;

import e.e.e.y.a;
import e.e.e.y.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeCapture<T> extends Object {

    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    public TypeCapture() {
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) b.k(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public TypeCapture(Type type) {

        a.b(type);
        this.type = b.b(type);
        this.rawType = (Class<? super T>) b.k(this.type);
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

        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");

        return b.b(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeCapture && b.f(type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return b.u(type);
    }
}
