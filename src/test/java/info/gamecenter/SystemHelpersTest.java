/*
 * Robolectric tests for ShellCommandRunner and the static helpers of AppSettings. They cover
 * capturing command output together with its errors, building ROM paths under the storage root and
 * creating folders there, and setting thread priority by performance mode and core count.
 */
package info.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCommandsOutputComesBackWithItsErrors() throws Exception {
        ShellCommandRunner runner = new ShellCommandRunner();
        String output = runner.execute(new String[] {"sh", "-c", "pwd; echo failed >&2"}, folder.getRoot().getPath());
        // The canonical path is compared because the temporary folder may be reached through a
        // symlink, and pwd prints the resolved path.
        assertTrue(output, output.startsWith(folder.getRoot().getCanonicalPath() + "\n"));
        assertTrue(output, output.contains("failed"));
        assertEquals("", runner.execute(new String[] {"sh", "-c", "echo out"}, null));
    }

    @Test
    public void romFoldersLieUnderTheStorageRoot() {
        String root = AppSettings.getStorageRoot();
        assertEquals(root + "/.zzcs/roms/mame/", AppSettings.getRomDirectory());
        assertEquals(root + "/.zzcs/roms/nes/", AppSettings.getGameRomDirectory("nes"));
        String dir = root + "/.zzcs/roms/nes";
        assertTrue(AppSettings.ensureDirectory(dir));
        assertTrue(new File(dir).isDirectory());
        // The second call returns false because the directory already exists.
        assertFalse(AppSettings.ensureDirectory(dir));
    }

    /**
     * Sets the static mode, applies it to the calling thread, then reads back that same thread's
     * priority.
     */
    private static int priorityAfter(String mode, int cores) {
        AppSettings.performanceMode = mode;
        AppSettings.applyThreadPriority(cores);
        return Process.getThreadPriority(Process.myTid());
    }

    @Test
    public void onlyTheSecondPerformanceModeRaisesThreadsOneAndThree() {
        // new String gives a distinct instance, so the mode check must compare by content rather
        // than by identity; only this mode with 3 cores gives -19.
        assertEquals(-19, priorityAfter(new String("performance2"), 3));
        assertEquals(-4, priorityAfter("performance2", 2));
        assertEquals(-4, priorityAfter(AppSettings.performanceHigh, 1));
    }
}
