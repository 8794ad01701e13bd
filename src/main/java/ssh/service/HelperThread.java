package ssh.service;

import java.io.IOException;

import app.vpn.ui.AppLogger;
import util.StreamReader;

/**
 * Runs one command as a process on its own thread and logs its output lines. Interrupting the
 * thread ends the process.
 */
public class HelperThread extends Thread {
    private final String command;

    public HelperThread(String command) {
        this.command = command;
    }

    public void launch() {
        start();
    }

    @Override
    public void run() {
        Process process = null;
        try {
            process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            StreamReader reader = new StreamReader(process.getInputStream(), new StreamReader.LineListener() {
                @Override
                public void onLine(String line) {
                    AppLogger.log(line);
                }
            });
            reader.start();
            process.waitFor();
            reader.join();
        } catch (IOException e) {
            AppLogger.log("Helper not started: " + e.getMessage());
        } catch (InterruptedException e) {
            // Interrupted: the process ends below.
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
