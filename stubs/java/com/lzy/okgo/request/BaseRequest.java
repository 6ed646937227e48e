/*
 * Small working replacement for the OkGo 2.x request API, written from this app's callers;
 * sends real HTTP through okhttp3. The request runs on okhttp's threads; onBefore runs at once
 * on the calling thread, every later callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    /**
     * Starts empty: unlike OkGo 2.x, no common headers or params set on OkGo are copied into a new
     * request, and there is no cache mode or retry count.
     */
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** 请求体：表单或multipart */
    protected abstract RequestBody generateRequestBody();

    /** 异步执行：onBefore -> (upProgress) -> onSuccess / onError -> onAfter */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        callback.onBefore(this);
        Request request;
        try {
            request = new Request.Builder().url(url)
                    .post(new ProgressBody(generateRequestBody(), callback, delivery)).build();
        } catch (final Exception e) {
            sendError(delivery, callback, null, null, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(delivery, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendError(delivery, callback, call, response,
                            new IllegalStateException("服务器数据异常：" + response.code() + " " + response.message()));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (final Exception e) {
                    response.close();
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.parseError(call, e);
                        }
                    });
                    sendError(delivery, callback, call, response, e);
                    return;
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private static <T> void sendError(Handler delivery, final AbsCallback<T> callback,
                                      final Call call, final Response response, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** 包装请求体，写出时在主线程回调上传进度（最多每200ms一次，写完时一次） */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;
        private final Handler delivery;

        ProgressBody(RequestBody body, AbsCallback<?> callback, Handler delivery) {
            this.body = body;
            this.callback = callback;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = SystemClock.elapsedRealtime();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastTime;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime < 200 && written != total) return;
                    lastTime = now;
                    final long current = written;
                    final long speed = current * 1000 / Math.max(1, now - start);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(current, total, total > 0 ? current * 1f / total : 0f, speed);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
