/*
 * Inflates every file under src/main/res/layout with the AppTheme wrapper, and fails with the name
 * of any layout that throws.
 */
package com.garnolix.android.cmkpy.resources;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.garnolix.android.cmkpy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app's theme, custom and library views included. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ViewGroup parent = new FrameLayout(context);
        // The path is relative to the working directory; listFiles gives null when the folder is
        // missing, which assertNotNull reports.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertNotNull(layouts);
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            // Finds the id through the R.layout field named after the file; a file with no such
            // field throws NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // With a parent but attachToRoot false, the root's layout params are resolved
                // against a FrameLayout and nothing is attached.
                LayoutInflater.from(context).inflate(id, parent, false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
        }
    }
}
