// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A map of RequestBody, each entry sent as a part of that name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface PartMap {}
