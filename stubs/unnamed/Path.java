// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Fills {value} in the path. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
    String value();
}
