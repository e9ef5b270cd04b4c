/*
 * Field annotation with serialize and deserialize flags, both true by default. It is kept at
 * runtime so reflection can read the flags.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SerializedField {
    public boolean deserialize() default true;

    public boolean serialize() default true;
}
