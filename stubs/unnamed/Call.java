// Stand-in (stubs/): the call type of the small interface-to-HTTP client, see HttpServices.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request, sent by execute() in the caller's thread or by enqueue() with the answer on
 * Android's main thread. The answer is the JSON body parsed into T; no connection or an HTTP error
 * fails with its message.
 */
public class Call<T> {
    private static final Gson GSON = new Gson();

    private final okhttp3.Call call;
    private final Type type;

    Call(okhttp3.Call call, Type type) {
        this.call = call;
        this.type = type;
    }

    public T execute() throws IOException {
        return convert(call.execute());
    }

    public void enqueue(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call c, Response response) {
                try {
                    final T answer = convert(response);
                    main.post(() -> callback.onResponse(answer));
                } catch (Exception e) {
                    fail(e);
                }
            }

            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                fail(e);
            }

            private void fail(Exception e) {
                main.post(() -> callback.onFailure(e.getMessage()));
            }
        });
    }

    T convert(Response response) throws IOException {
        try (ResponseBody body = successful(response).body()) {
            return GSON.fromJson(body.charStream(), type);
        }
    }

    static Response successful(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return response;
    }

    public interface Callback<T> {
        void onResponse(T answer);

        void onFailure(String message);
    }
}
