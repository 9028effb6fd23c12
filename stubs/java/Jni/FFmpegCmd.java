// Stand-in for the app's FFmpeg JNI wrapper: runs Debian's ffmpeg program instead of a bundled library.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.ExecListener;

public class FFmpegCmd {
    public static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    // cmd[0] is "ffmpeg"; the rest are its arguments. Progress is reported against durationUs.
    public static void exec(final String[] cmd, final long durationUs, final ExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                for (int i = 1; i < cmd.length; i++) {
                    if (!cmd[i].isEmpty()) {
                        command.add(cmd[i]);
                    }
                }
                int exitCode;
                try {
                    ProcessBuilder builder = new ProcessBuilder(command);
                    builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                    Process process = builder.start();
                    // No answers on stdin: ffmpeg must not wait for one.
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Matcher matcher = TIME.matcher(line);
                        if (matcher.find() && durationUs > 0) {
                            double seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Double.parseDouble(matcher.group(3));
                            listener.onProgress((float) Math.min(100, seconds * 1000000 * 100 / durationUs));
                        }
                    }
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    // ffmpeg could not be started or read.
                    exitCode = -1;
                }
                if (exitCode == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }).start();
    }
}
