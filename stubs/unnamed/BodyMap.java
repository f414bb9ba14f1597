// Stand-in (stubs/), see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A map whose entries are sent as form fields, values as their text. */
@Retention(RetentionPolicy.RUNTIME)
public @interface BodyMap {}
