/*
 * Seeds the app's database through its DaoSession with a stale Configuration row keyed "old" and
 * one Picture linked to it, then runs the scheduled "Start Job". It checks that the server's
 * settings and pictures take the place of the stored ones.
 */
package com.garnolix.android.cmkpy.job;

import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.ScheduledJobs;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConfigurationsJobTest extends AppTest {

    /** The job the app schedules at start replaces the stored settings and their pictures with the server's. */
    @Test
    public void replacesStoredSettingsWithTheServers() {
        DaoSession session = CinemarkApplication.getInstance().getDaoSession();
        // insert returns the new row's id, which links the picture to this configuration.
        long stale = session.getConfigurationDao().insert(new Configuration(null, "old", "1", "int", false));
        Picture picture = new Picture();
        picture.setConfigurationId(stale);
        session.getPictureDao().insert(picture);

        ScheduledJobs.run("Start Job");
        // The job runs asynchronously, so the assertions wait until a key the server sends holds
        // "500".
        waitUntil("settings", () -> Util.getKeyFromDatabase("mts_discount_distance_theater").equals("500"));

        // An empty string is what getKeyFromDatabase gives for the stale key once the job has
        // removed it.
        assertEquals("", Util.getKeyFromDatabase("old"));
        assertEquals(2, Util.getBannerImages("Products").size());
        // Nine pictures remain in all, two of them Products banners; the seeded picture is gone
        // along with its configuration.
        assertEquals(9, session.getPictureDao().count());
    }
}
