// Stand-in (stubs/), see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The ResponseBody is handed on as it arrives, not read into memory first. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Streaming {}
