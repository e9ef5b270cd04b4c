package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to map methods to an HTTP method and path of the remote API.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRoute {
    /**
     * Specifies the HTTP Method to use for the request.
     * This field is Required.
     *
     * @return the HTTP Method i.e GET, POST...
     */
    String method();

    /**
     * Specifies the endpoint for the request.
     *
     * @return path for the request
     */
    String path() default "";

    /**
     * Indicates whether the request has a body.
     */
    boolean hasBody() default false;
}
