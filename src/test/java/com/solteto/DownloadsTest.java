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

    @Test
    public void callerTuneIsDownloadedThenOpenedInAViewer() throws Exception {
        File file = new File("/sdcard/Download/CallerTune.mp3");
        file.getParentFile().mkdirs();
        file.delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        grid.performItemClick(null, 9, 9);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("audio/mp3", viewer.getType());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/downloads/CallerTune.mp3").toPath()), Files.readAllBytes(file.toPath())));
        file.delete();
    }
}
