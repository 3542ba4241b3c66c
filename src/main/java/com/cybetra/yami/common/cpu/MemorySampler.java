/*
 * Reports this process's memory: each sample() posts to the main thread and sends total PSS in
 * megabytes under used_memory, always flagged true. getProcessMemory asks ActivityManager, reached
 * through the application instance, for one pid's PSS breakdown. readMemInfo separately formats
 * the first line of /proc/meminfo.
 */
package com.cybetra.yami.common.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.cybetra.yami.ui.app.App;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemorySampler extends BaseSampler {

    private static final String USED_MEMORY_KEY = "used_memory";
    private static final String MAX_MEMORY_KEY = "max_memory";
    private SampleListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MemorySampler(SampleListener listeners) {
        super(listeners);

        this.listener = listeners;
    }

    @Override
    public void sample() {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSample(USED_MEMORY_KEY, usedMemoryMb() + "M", true);
            }
        });
    }

    private long maxMemoryMb() {
        // Shifting by 20 divides bytes by 1,048,576: 268435456 bytes gives 256.
        return Runtime.getRuntime().maxMemory() >> 20;
    }

    private long usedMemoryMb() {
        // totalPss is in KB, so 153600 gives 150 MB; the division truncates.
        return getProcessMemory(getPid()).totalPss / 1024L;
    }

    public static MemoryUsage getProcessMemory(int pid) {
        ActivityManager am = (ActivityManager) App.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only one pid is passed, so the result array holds one entry, read at index 0.
        Debug.MemoryInfo mem = am.getProcessMemoryInfo(new int[] { pid })[0];

        MemoryUsage memoryUsage = new MemoryUsage();
        memoryUsage.totalPss = mem.getTotalPss();
        memoryUsage.dalvikPss = mem.dalvikPss;
        memoryUsage.nativePss = mem.nativePss;
        memoryUsage.otherPss = mem.otherPss;

        return memoryUsage;
    }

    public static int getPid() {
        return android.os.Process.myPid();
    }

    /**
     * Plain holder for the PSS figures copied out of Debug.MemoryInfo.
     */
    public static class MemoryUsage {
        // in KB
        public int totalPss;
        public int dalvikPss;
        public int nativePss;
        public int otherPss;

    }

    public String readMemInfo() {
        RandomAccessFile reader = null;
        String load = "";
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            String meminfo = reader.readLine();
            // Matches each run of digits; the loop keeps the last one, which on the first
            // /proc/meminfo line is the MemTotal figure in kB.
            String regEx = "(\\d+)";

            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(meminfo);
            // 取该行最后一个数字
            String total = "";
            while (m.find()) {
                total = m.group(1);
            }

            reader.close();
            // A line without digits leaves total empty, and parseDouble then throws
            // NumberFormatException, which this method does not catch.
            double totalMemorySize = Double.parseDouble(total);
            double kb = (totalMemorySize);
            // The #.## pattern prints whole numbers without decimals: 3801224 becomes "3801224
            // KB".
            load = twoDecimalForm.format(kb).concat(" KB");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns an empty string when the file cannot be read.
        return load;
    }
}
