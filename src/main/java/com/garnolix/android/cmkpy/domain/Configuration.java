package com.garnolix.android.cmkpy.domain;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * One remote setting: a named value, or (image_type) a set of pictures. Gson fills it from the
 * "settings" list, pictures included; stored, the pictures live in PICTURE under configurationId.
 */
@Entity
public class Configuration {

    @Id
    private Long id;
    private String name;
    private String value;
    private String data_type;
    private boolean image_type;

    @ToMany(referencedJoinProperty = "configurationId")
    private List<Picture> pictures;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public Configuration(Long id, String name, String value, String data_type,
            boolean image_type) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.data_type = data_type;
        this.image_type = image_type;
    }

    @Generated
    public Configuration() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getData_type() {
        return this.data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public boolean getImage_type() {
        return this.image_type;
    }

    public void setImage_type(boolean image_type) {
        this.image_type = image_type;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). A detached setting parsed
     * without "pictures" has none.
     */
    @Keep
    public List<Picture> getPictures() {
        if (pictures == null) {
            final DaoSession daoSession = this.daoSession;
            List<Picture> picturesNew = daoSession == null ? new ArrayList<Picture>()
                    : daoSession.getPictureDao()._queryConfiguration_Pictures(id);
            synchronized (this) {
                if (pictures == null) {
                    pictures = picturesNew;
                }
            }
        }
        return pictures;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
