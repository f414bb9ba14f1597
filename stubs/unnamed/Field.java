// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A form field of this name; the argument is sent as its text. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    String value();
}
