// Stand-in (stubs/): an annotation of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The body is a form of the @Field and @BodyMap arguments. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {}
