// Stand-in (stubs/): a small interface-to-HTTP client, in place of one that no registry serves
// under these names. OkHttp sends the requests, Gson reads the answers.
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpServices {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Implements service on baseUrl: each method call sends the request that its annotations declare. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service, String baseUrl) {
        HttpUrl base = HttpUrl.get(baseUrl);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> call(base, method, args == null ? new Object[0] : args));
    }

    @SuppressWarnings("unchecked")
    private static Call<?> call(HttpUrl base, Method method, Object[] args) {
        HttpRequest post = method.getAnnotation(HttpRequest.class);
        String path = post == null ? "" : post.value();
        String url = null;
        Request.Builder request = new Request.Builder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            if (annotations[i].length == 0) {
                throw new IllegalArgumentException(method.getName() + ": parameter " + (i + 1) + " has no annotation");
            }
            Annotation annotation = annotations[i][0];
            Object arg = args[i];
            if (annotation instanceof Path) {
                String name = "{" + ((Path) annotation).value() + "}";
                if (!path.contains(name)) {
                    throw new IllegalArgumentException(method.getName() + ": the path " + path + " has no " + name);
                }
                path = path.replace(name, URLEncoder.encode(String.valueOf(arg), StandardCharsets.UTF_8).replace("+", "%20"));
            } else if (annotation instanceof Url) {
                url = (String) arg;
            } else if (annotation instanceof Header) {
                request.header(((Header) annotation).value(), (String) arg);
            } else if (annotation instanceof Field) {
                form.add(((Field) annotation).value(), String.valueOf(arg));
            } else if (annotation instanceof BodyMap) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            } else if (annotation instanceof Part) {
                multipart.addPart((MultipartBody.Part) arg);
            } else if (annotation instanceof PartMap) {
                for (Map.Entry<String, RequestBody> entry : ((Map<String, RequestBody>) arg).entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), null, entry.getValue());
                }
            } else if (annotation instanceof Body) {
                body = (RequestBody) arg;
            }
        }
        if (method.isAnnotationPresent(FormUrlEncoded.class)) {
            body = form.build();
        } else if (method.isAnnotationPresent(Multipart.class)) {
            body = multipart.build();
        }
        request.url(path.isEmpty() ? HttpUrl.get(url) : base.resolve(path));
        if (method.isAnnotationPresent(Get.class)) {
            request.get();
        } else {
            request.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        okhttp3.Call call = CLIENT.newCall(request.build());
        if (method.getReturnType() == ResponseCall.class) {
            return new ResponseCall<>(call, method.isAnnotationPresent(Streaming.class));
        }
        return new Call<>(call, ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
    }
}
