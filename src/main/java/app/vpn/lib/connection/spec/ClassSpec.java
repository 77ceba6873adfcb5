/*
 * Refers to a class by its name string, so Gson writes a spec as a single "type" field holding
 * that name; the type parameter exists only at compile time.
 */
package app.vpn.lib.connection.spec;

import com.google.gson.annotations.SerializedName;

/**
 * Names a class. The name is kept as a string, so Gson can write and read a spec.
 */
public class ClassSpec<T> {

    @SerializedName("type")
    private final String type;

    /**
     * Private so that instances come only from of(); getName gives the binary name, so a nested
     * class appears as Outer$Inner.
     */
    private ClassSpec(Class<T> clazz) {
        this.type = clazz.getName();
    }

    public static <T> ClassSpec<T> of(Class<T> clazz) {
        return new ClassSpec<>(clazz);
    }

    @Override
    public String toString() {
        return "ClassSpec{type='" + type + "'}";
    }
}
