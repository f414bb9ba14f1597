// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A GET of the @Url argument. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Get {}
