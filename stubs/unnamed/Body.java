// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The RequestBody sent as the whole body. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {}
