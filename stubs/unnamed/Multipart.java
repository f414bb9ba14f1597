// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The body is multipart, of the @Part and @PartMap arguments. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Multipart {}
