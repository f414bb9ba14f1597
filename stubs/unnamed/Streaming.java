// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The ResponseBody is handed on as it arrives, not read into memory first. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Streaming {}
