// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The whole URL, for a method whose path is empty. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {}
