/*
 * Checks the Downloads menu entry: each dialog button fetches one media file into the download
 * folder and then opens it with a view intent. The helper removes any earlier copy first, so the
 * assertions pass only on a fresh download.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.solteto.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends ServerTestBase {

    /** Taps Downloads, then the dialog's button, and returns the viewer that the finished download opens. */
    private static Intent download(MainActivity main, int button, File file) throws Exception {
        // Creates the folder if it is absent and deletes any old copy, so a leftover file can't
        // satisfy the byte comparison.
        file.getParentFile().mkdirs();
        file.delete();
        ((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, 9, 9);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // The download completes asynchronously, and the started viewer intent is what signals
        // that it is done.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void callerTuneAndTvcAreDownloadedThenOpenedInAViewer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File("/sdcard/Download/CallerTune.mp3");
        // The neutral button fetches the caller tune; the positive button used below fetches the
        // video.
        Intent viewer = download(main, AlertDialog.BUTTON_NEUTRAL, file);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("audio/mp3", viewer.getType());
        // The saved file must match the stub served for the test byte for byte.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/downloads/CallerTune.mp3").toPath()), Files.readAllBytes(file.toPath())));
        file.delete();

        File tvc = new File("/sdcard/Download/TVC.mp4");
        // The viewer points at the saved file through a file URI.
        assertEquals("file:///sdcard/Download/TVC.mp4", download(main, AlertDialog.BUTTON_POSITIVE, tvc).getDataString());
        tvc.delete();
    }
}
