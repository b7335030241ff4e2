package com.zaltedex.paymax.stat;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Hardware, display and locale facts of the device. CPU, memory and battery figures come from
 * /proc and /sys; a value that cannot be read is the empty string or 0, never null.
 */
public class DeviceProfile {

    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    private DeviceProfile() {
    }

    /**
     * Screen size in pixels as "width*height", e.g. "1080*1920".
     */
    public static String getPixel(Context context) {
        return getDisplayWidth(context) + "*" + getDisplayHeight(context);
    }

    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static float getDisplayDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Current offset from UTC in whole hours, daylight saving included; 8 for China.
     */
    public static int getTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Five entries from /proc/cpuinfo and cpufreq: 0 processor name, 1 hardware, 2 architecture,
     * 3 implementer, 4 maximum frequency in kHz. Entries that cannot be read are "".
     */
    public static String[] getCpuInfo() {
        String[] info = {"", "", "", "", ""};
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (("Processor".equals(key) || "model name".equals(key)) && info[0].length() == 0) {
                    info[0] = value;
                } else if ("Hardware".equals(key) && info[1].length() == 0) {
                    info[1] = value;
                } else if ("CPU architecture".equals(key) && info[2].length() == 0) {
                    info[2] = value;
                } else if (("CPU implementer".equals(key) || "vendor_id".equals(key)) && info[3].length() == 0) {
                    info[3] = value;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            close(reader);
        }
        String freq = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (freq != null) {
            info[4] = freq.trim();
        }
        return info;
    }

    /**
     * Number of CPU cores present, counted from /sys/devices/system/cpu; falls back to the
     * processors available to the VM.
     */
    public static int getCpuCoreNum() {
        try {
            File[] files = new File("/sys/devices/system/cpu/").listFiles();
            if (files != null) {
                int count = 0;
                for (File file : files) {
                    if (CPU_DIR.matcher(file.getName()).matches()) {
                        count++;
                    }
                }
                if (count > 0) {
                    return count;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Two entries in KiB from /proc/meminfo: 0 total memory, 1 available memory (MemAvailable, or
     * MemFree on kernels without it). 0 when unreadable.
     */
    public static int[] getMemoryInfo() {
        int[] memory = {0, 0};
        int free = -1;
        int available = -1;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    memory[0] = parseKb(line);
                } else if (line.startsWith("MemFree:")) {
                    free = parseKb(line);
                } else if (line.startsWith("MemAvailable:")) {
                    available = parseKb(line);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            close(reader);
        }
        memory[1] = available >= 0 ? available : Math.max(free, 0);
        return memory;
    }

    /**
     * Four entries in KiB: 0 data total, 1 data available, 2 external total, 3 external
     * available; all 0 when the file systems cannot be read.
     */
    public static long[] getStorageInfo() {
        StorageInfoApi api = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new StorageInfoApi18() : new StorageInfoApi();
        long[] sizes = api.getStorageSizes();
        return sizes != null ? sizes : new long[4];
    }

    /**
     * Design capacity of the battery in mAh as the kernel reports it; 0 when unknown.
     */
    public static int getBatteryCapacity() {
        String value = readFirstLine("/sys/class/power_supply/battery/charge_full_design");
        if (value != null) {
            try {
                // The kernel reports µAh.
                return (int) (Long.parseLong(value.trim()) / 1000);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int parseKb(String line) {
        String[] parts = line.trim().split("\\s+");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (Throwable t) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
