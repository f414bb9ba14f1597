// Stand-in (stubs/), see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A map of RequestBody, each entry sent as a part of that name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface PartMap {}
