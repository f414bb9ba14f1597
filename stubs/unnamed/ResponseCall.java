// Stand-in (stubs/): the raw-body call type of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** A call whose answer is the ResponseBody itself: as it arrives under @Streaming, else read whole first. */
public class ResponseCall<T> extends Call<T> {
    private final boolean streaming;

    ResponseCall(okhttp3.Call call, boolean streaming) {
        super(call, ResponseBody.class);
        this.streaming = streaming;
    }

    @Override
    @SuppressWarnings("unchecked")
    T convert(Response response) throws IOException {
        ResponseBody body = successful(response).body();
        return (T) (streaming ? body : ResponseBody.create(body.contentType(), body.bytes()));
    }
}
