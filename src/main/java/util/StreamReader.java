package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream line by line on its own thread and hands each line to the listener, until the
 * stream ends or the thread is interrupted.
 */
public class StreamReader extends Thread {
    private final InputStream stream;
    private final LineListener listener;

    public StreamReader(InputStream stream, LineListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while (!isInterrupted() && (line = reader.readLine()) != null) {
                listener.onLine(line);
            }
        } catch (IOException e) {
            // The stream closed under the reader: the process ended.
        }
    }

    public interface LineListener {
        void onLine(String line);
    }
}
