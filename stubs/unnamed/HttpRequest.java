// Stand-in (stubs/), see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A POST to this path, resolved on the base URL; with no path the @Url argument is the whole URL. */
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    String value() default "";
}
