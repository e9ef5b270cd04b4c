/*
 * Cache key wrapping any non-null object: equality and hash code delegate to that object, and the
 * digest is fed the bytes of its toString in CacheKey.CHARSET. Two keys whose objects are unequal
 * but print the same text therefore give the same digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = ObjectChecks.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey key = (ObjectKey) obj;
            return this.object.equals(key.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        String str = "ObjectKey{object=" + this.object + '}';
        return str;
    }
}
