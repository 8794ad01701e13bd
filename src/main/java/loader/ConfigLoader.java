package loader;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the update JSON off the main thread and hands it, parsed, to the callback on the main
 * thread; a failed fetch or a body that is not JSON hands on null.
 */
public class ConfigLoader {
    private final String url;
    private final ObjectMapper mapper;
    private final Callback callback;

    public ConfigLoader(String url, ObjectMapper mapper, Callback callback) {
        this.url = url;
        this.mapper = mapper;
        this.callback = callback;
    }

    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonNode node;
                try (InputStream in = new URL(url).openStream()) {
                    node = mapper.readTree(in);
                } catch (Exception e) {
                    node = null;
                }
                final JsonNode result = node;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConfigLoaded(result);
                    }
                });
            }
        }).start();
    }

    public interface Callback {
        void onConfigLoaded(JsonNode node);
    }
}
