// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Sets this request header. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String value();
}
