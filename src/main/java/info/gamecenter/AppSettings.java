/*
 * Holds process-wide settings as public static fields that other classes read and assign directly,
 * and builds storage paths under the device's external storage. Each path helper resolves the
 * external storage directory to its canonical form. When that throws IOException, it prints the
 * trace and falls back to a path rooted at /sdcard. Mode fields hold tokens taken from the
 * constants declared above them, and the performance mode decides which thread priority
 * applyThreadPriority sets.
 */
package info.gamecenter;

import android.os.Environment;
import android.os.Process;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

public final class AppSettings {
    public static String gameName;
    public static String romName;
    public static String romFileName;
    public static int screenWidth;
    public static int screenHeight;
    public static String deviceModel;
    private static int initialState = 0;
    public static int frameSkip = 0;
    public static boolean initialized = false;
    public static String performanceLow = "performance1";
    private static String performanceMedium = "performance2";
    public static String performanceHigh = "performance3";
    /**
     * Compared with equals in applyThreadPriority, so any string with the same content as a
     * constant selects that mode.
     */
    public static String performanceMode = AppSettings.performanceLow;
    private static String dpadSmall = "dpad1";
    private static String dpadMedium = "dpad2";
    private static String dpadLarge = "dpad3";
    public static String dpadMode = AppSettings.dpadSmall;
    public static boolean debugEnabled = false;
    public static boolean soundMuted = false;
    public static String homepageUrl = "http://games.example";
    public static String engineDataUrl = " http://assets.example/engine/1/";
    private static int modeStandard = 0;
    private static int modeAlternate = 1;
    private static int modeExtended = 2;
    private static int requestCode = 1001;
    private static boolean autoStart = true;
    /**
     * Starts at the high-density value, so the 60 that GuideTouchListener scales by densityDpi /
     * DENSITY_HIGH stays 60 until this is changed.
     */
    public static float densityDpi = DisplayMetrics.DENSITY_HIGH;
    public static int sessionCount = 0;
    public static int currentMode = AppSettings.modeStandard;
    private static String romSystem = "nes";
    public static int maxSaveSlots = 10;
    public static int maxPlayers = 2;
    public static boolean netplayEnabled = false;
    private static boolean firstLaunch = true;


    public static String getRomDirectory() {
        try {
            // For example, a canonical root of /storage/emulated/0 gives
            // /storage/emulated/0/.zzcs/roms/mame/, with a trailing slash.
            return Environment.getExternalStorageDirectory().getCanonicalPath() + "/.zzcs/roms/mame/";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "/sdcard/.zzcs/roms/mame/";
        }
    }

    public static String getGameRomDirectory(String gameRomName) {
        try {
            // gameRomName is placed as-is between roms/ and a trailing slash, so nes gives
            // <root>/.zzcs/roms/nes/.
            return Environment.getExternalStorageDirectory().getCanonicalPath() + "/.zzcs/roms/" + gameRomName + "/";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "/sdcard/.zzcs/roms/" + gameRomName + "/";
        }
    }

    // Only the second performance mode raises the priority of threads 1 and 3
    public static void applyThreadPriority(int availableCores) {
        // Process.setThreadPriority acts on the calling thread, and every mode other than the
        // medium one gets display priority whatever the argument.
        if (!AppSettings.performanceMode.equals(AppSettings.performanceMedium)) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        } else if (availableCores == 1 || availableCores == 3) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        } else {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }
    }

    public static String getStorageRoot() {
        try {
            // Returned without a trailing slash, so callers append paths that begin with a slash,
            // as the adapters do with /.zzcs/suggests/.
            return Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (IOException e2) {
            e2.printStackTrace();
            return "/sdcard";
        }
    }

    public static boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        // Returns true only when mkdirs creates the path now; an existing path, whether file or
        // directory, gives false, as does a failed mkdirs.
        if (file.exists()) {
            return false;
        }
        return file.mkdirs();
    }
}
