package info.gamecenter;

import java.io.File;
import java.io.InputStream;

/**
 * Runs an external command and gathers its output as text.
 */
public final class ShellCommandRunner {
    // Runs the command inside the given directory and returns its combined output
    public final synchronized String execute(String[] command, String workingDir) {
        InputStream inputStream = null;
        String output = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // Nothing runs without a working directory; a null directory returns an empty string.
            if (workingDir != null) {
                processBuilder.directory(new File(workingDir));
                // Standard error is merged into standard output, so the returned text holds both.
                processBuilder.redirectErrorStream(true);
                inputStream = processBuilder.start().getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, count);
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
