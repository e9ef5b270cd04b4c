/*
 * AutoValue wrapper around a set of strings; the generated class supplies equality, hashing and
 * toString from that set.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.Set;

@AutoValue
public abstract class StringSetValue {
    @NonNull
    public static StringSetValue of(@NonNull Set<String> values) {
        return new AutoValue_StringSetValue(values);
    }

    @NonNull
    public abstract Set<String> getValues();
}
