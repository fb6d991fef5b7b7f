/*
 * Starts an external process and gathers its output as a string; the method is synchronized, so
 * one instance runs one command at a time.
 */
package info.gamecenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public final class ShellCommandRunner {
    // Runs the command inside the given directory and returns its combined output
    public final synchronized String execute(String[] command, String workingDir) {
        InputStream inputStream = null;
        String output = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // With a null workingDir nothing is started and the empty string is returned.
            if (workingDir != null) {
                processBuilder.directory(new File(workingDir));
                // Merges stderr into stdout so a single stream carries all output and can be read
                // to its end.
                processBuilder.redirectErrorStream(true);
                inputStream = processBuilder.start().getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                // decoded whole, so a character split between two reads stays one
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((count = inputStream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                // Decoded with the platform default charset.
                output = bytes.toString();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            // A failure before decoding leaves the empty string as the result.
            e.printStackTrace();
        }
        return output;
    }
}
