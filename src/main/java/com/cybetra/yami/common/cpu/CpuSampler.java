/*
 * Measures this process's CPU use on each sample() call and reports it under cpu_rate, flagging
 * values below 50 as true. On Android 8.0 and above it runs top once and reads this process's row.
 * Below that it compares the cumulative tick counters in /proc/stat and /proc/<pid>/stat with
 * those from the previous call, so the first call reports 0. The listener is called on whatever
 * thread calls sample(), while the FPS and memory samplers post to the main thread.
 */
package com.cybetra.yami.common.cpu;

import android.os.Build;
import android.text.TextUtils;

import com.cybetra.yami.common.logging.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuSampler extends BaseSampler {

    //监控50%以上的
    private static final int CPU_RATE_WARN_PERCENT = 50;
    private static final String TAG = "CPUSampler";
    private static final String CPU_RATE_KEY = "cpu_rate";
    private SampleListener listener;
    private RandomAccessFile cpuTimeFile;
    private RandomAccessFile cpuStatFile;
    private RandomAccessFile systemStatFile;
    private RandomAccessFile processStatFile;
    /**
     * Tick totals from the previous stat read; both null means no baseline exists yet.
     */
    private Long lastTotalTime;
    private Long lastProcessTime;
    private long lastSampleTime;
    private int cpuColumnIndex;
    private float cpuRate;

    public CpuSampler(SampleListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void sample() {
        // If the read throws, the listener is not called for this tick and cpuRate keeps its last
        // value.
        try {
            updateCpuRate();
            if (listener != null) {
                // Example: 12.5 is sent as "12.5%" with true; 50 or more is sent with false.
                listener.onSample(CPU_RATE_KEY, cpuRate + "%", cpuRate < CPU_RATE_WARN_PERCENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android8.0以上 会读取top 更新cpu使用率
     */
    private void updateCpuRate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cpuRate = readCpuRateFromTop();
        } else {
            cpuRate = readCpuRateFromStat();
        }
    }

    private float readCpuRateFromTop() {
        Process process = null;
        try {
            int pid = android.os.Process.myPid();
            process = Runtime.getRuntime().exec("top -n 1");
            String line;
            BufferedReader reader = null;
            int column = -1;

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) continue;
                // Any line containing CPU is taken as the header and sets the column, so it is
                // never parsed as a data row.
                int index = findCpuColumn(line);
                if (index != -1) {
                    column = index;
                    continue;
                }

                // Rows are skipped until a header has been seen, and then until one whose first
                // whitespace token equals this process id.
                if (column == -1 || !line.split("\\s+")[0].equals(String.valueOf(pid))) continue;
                String[] strs = line.split("\\s+");
                if (strs.length <= column) continue;
                String value = strs[column];
                //去掉百分号 cpu占用比:cpu%/核心数
                if (value.endsWith("%")) {
                    value = value.substring(0, value.lastIndexOf("%"));
                }
                // The column value is divided by the core count: "48%" on 4 cores gives 12.0.
                float cpu = Float.parseFloat(value) / Runtime.getRuntime().availableProcessors();
                return cpu;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Reached when no row matches or top cannot be run, so the result is 0.
        return 0;
    }

    private int findCpuColumn(String line) {
        // Returns the index of the first whitespace-separated token containing CPU, such as %CPU,
        // or -1.
        if (!line.contains("CPU")) return -1;
        String[] strs = line.split("\\s+");
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].contains("CPU")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 读取 /proc/stat 与 /proc/[pid]/stat，按两次采样间的时间差计算进程cpu占用
     */
    private float readCpuRateFromStat() {
        float cpu = 0.0f;
        try {
            // The files are opened once and kept open; later calls seek to the start so each read
            // returns current counters.
            if (systemStatFile != null && processStatFile != null) {
                systemStatFile.seek(0L);
                processStatFile.seek(0L);
            } else {
                systemStatFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            String system = systemStatFile.readLine();
            String process = processStatFile.readLine();
            // Splitting on a single space leaves an empty token after the double space following
            // the cpu label, so indexes 2 to 8 are the first seven time counters of the aggregate
            // line.
            String[] systemSplits = system.split(" ");
            String[] processSplits = process.split(" ");
            long totalTime = Long.parseLong(systemSplits[2]) + Long.parseLong(systemSplits[3]) + Long.parseLong(systemSplits[4])
                    + Long.parseLong(systemSplits[5]) + Long.parseLong(systemSplits[6]) + Long.parseLong(systemSplits[7])
                    + Long.parseLong(systemSplits[8]);
            // Indexes 13 and 14 are the process's user and system ticks (utime and stime).
            long processTime = Long.parseLong(processSplits[13]) + Long.parseLong(processSplits[14]);
            // The first call only stores the baseline and returns 0.
            if (lastTotalTime == null && lastProcessTime == null) {
                lastTotalTime = totalTime;
                lastProcessTime = processTime;
                return cpu;
            }
            // Gives this process's share of all CPU ticks between calls, in percent: 30 process
            // ticks over 600 total gives 5.0. Because this is float division, an unchanged total
            // gives Infinity or NaN rather than an exception.
            cpu = ((float) (processTime - lastProcessTime)) / (totalTime - lastTotalTime) * 100;
            lastTotalTime = totalTime;
            lastProcessTime = processTime;

        } catch (Exception e) {
            // Any failure, such as a missing file or a short line, is logged here and the method
            // returns 0.
            AppLogger.debug("getCPUData fail: " + e.toString());
        }
        return cpu;
    }
}
