// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A MultipartBody.Part sent as one part. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {}
