/*
 * Checks that the Robolectric runtime starts the app class and that its greenDAO session stores a
 * setting parsed by Gson, together with its pictures. The pictures are saved under the setting's
 * row id, the session cache is cleared, and a query by name must load the setting back with both
 * pictures in order and their fields intact.
 */
package com.garnolix.android.cmkpy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.Picture;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CinemarkApplicationTest {

    @Test
    public void startsAndStoresSettingWithPictures() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CinemarkApplication);
        DaoSession session = CinemarkApplication.getInstance().getDaoSession();

        // As the settings job does: a Gson setting, its pictures stored under its row id.
        Configuration setting = new Gson().fromJson("{\"name\":\"Banner-home\",\"image_type\":true,"
                + "\"pictures\":[{\"picture_url\":\"banner-1.png\",\"title\":\"One\"},"
                + "{\"picture_url\":\"banner-2.png\"}]}", Configuration.class);
        // insertOrReplace returns the setting's row id, which each picture needs as its link to
        // the setting.
        long id = session.getConfigurationDao().insertOrReplace(setting);
        for (Picture picture : setting.getPictures()) {
            picture.setConfigurationId(id);
            session.getPictureDao().insertOrReplace(picture);
        }
        // Clearing the session's cached entities makes the query below read back from the database
        // instead of returning the object already in memory.
        session.clear();

        Configuration stored = session.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq("Banner-home")).unique();
        assertTrue(stored.getImage_type());
        assertEquals(2, stored.getPictures().size());
        assertEquals("banner-1.png", stored.getPictures().get(0).getPicture_url());
        assertEquals("One", stored.getPictures().get(0).getTitle());
        // A setting parsed without a pictures array yields an empty list, not null.
        assertTrue(new Gson().fromJson("{\"name\":\"x\"}", Configuration.class).getPictures().isEmpty());
    }
}
