// Stand-in for the Yixia camera SDK's native FFmpeg bridge, which no registry serves: each command goes to
// Debian's /usr/bin/ffmpeg (rotation is read with ffprobe). The SDK's own ffmpeg build knows "-d <arg>" and
// libfdk_aac and does not turn frames by their rotation tag; Debian's lacks the first two, so they are dropped
// and run as aac, and "-noautorotate" goes before every input. A cleared rotate tag (rotate="") cannot clear a
// copied display matrix on this ffmpeg, so a stream copy with rotate=0 follows a successful run.
package com.yixia.videoeditor.adapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilityAdapter {

    // Output time (ms) the running command has reached.
    private static volatile int sTransTime;

    /**
     * Runs cmd and returns ffmpeg's exit code (-1 when it could not run). The tag names the run; "" runs it
     * on the calling thread until done, as every caller does.
     */
    public static int FFmpegRun(String tag, String cmd) {
        List<String> args = new ArrayList<String>();
        List<String> words = split(cmd);
        boolean clearRotate = false;
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            if (i == 0 && w.equals("ffmpeg")) {
                continue;
            } else if (w.equals("-d")) {
                i++;
            } else if (w.equals("libfdk_aac")) {
                args.add("aac");
            } else {
                if (w.equals("-i")) {
                    args.add("-noautorotate");
                } else if (w.equals("rotate=") && i > 0 && words.get(i - 1).startsWith("-metadata:s:v")) {
                    clearRotate = true;
                }
                args.add(w);
            }
        }
        sTransTime = 0;
        int code = run(args, true);
        if (code == 0 && clearRotate) {
            File out = new File(args.get(args.size() - 1));
            File tmp = new File(out.getParentFile(), "rotate_" + out.getName());
            code = run(Arrays.asList("-i", out.getPath(), "-map", "0", "-c", "copy", "-metadata:s:v", "rotate=0",
                    "-f", "mp4", tmp.getPath()), false);
            if (code == 0 && !tmp.renameTo(out)) {
                code = -1;
            }
        }
        return code;
    }

    /** How far (ms of output) the running command has got; flag 0 asks for the current run. */
    public static int FFmpegVideoGetTransTime(int flag) {
        return sTransTime;
    }

    /** Clockwise rotation of the first video stream: its rotate tag, else its display matrix; 0 when none. */
    public static int VideoGetMetadataRotate(String file) {
        int rotate = 0;
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream_tags=rotate:stream_side_data=rotation", "-of", "default=nw=1", file)
                    .redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            boolean tagged = false;
            String line;
            while ((line = in.readLine()) != null) {
                String[] kv = line.trim().split("=", 2);
                if (kv.length < 2) {
                    continue;
                }
                try {
                    if (kv[0].equals("TAG:rotate")) {
                        rotate = (int) Math.round(Double.parseDouble(kv[1]));
                        tagged = true;
                    } else if (kv[0].equals("rotation") && !tagged) {
                        // The display matrix turns counter-clockwise.
                        rotate = -(int) Math.round(Double.parseDouble(kv[1]));
                    }
                } catch (NumberFormatException e) {
                    // not a number: no rotation
                }
            }
            p.waitFor();
        } catch (IOException e) {
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
        return (rotate % 360 + 360) % 360;
    }

    private static int run(List<String> args, boolean progress) {
        List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        if (progress) {
            command.addAll(Arrays.asList("-progress", "pipe:1"));
        }
        command.addAll(args);
        Process p = null;
        try {
            p = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    try {
                        sTransTime = (int) (Long.parseLong(line.substring(12).trim()) / 1000);
                    } catch (NumberFormatException e) {
                        // N/A before the first frame
                    }
                }
            }
            return p.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            p.destroy();
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    // Splits on spaces outside double quotes; the quotes themselves are dropped.
    private static List<String> split(String cmd) {
        List<String> words = new ArrayList<String>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean started = false;
        for (char c : cmd.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                started = true;
            } else if (c == ' ' && !quoted) {
                if (started) {
                    words.add(word.toString());
                    word.setLength(0);
                    started = false;
                }
            } else {
                word.append(c);
                started = true;
            }
        }
        if (started) {
            words.add(word.toString());
        }
        return words;
    }
}
