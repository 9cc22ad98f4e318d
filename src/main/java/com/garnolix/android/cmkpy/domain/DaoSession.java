/*
 * Builds and holds one greenDAO data access object for each of four entity types, all over one
 * Database. The constructor takes each DAO's config from the given map, copies it, and sets up its
 * identity scope with the requested scope type. It then creates the DAO bound to this session and
 * registers it under its entity class. clear empties those identity scopes, and the getters return
 * the DAOs created once in the constructor.
 */
package com.garnolix.android.cmkpy.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configurationDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig pictureDaoConfig;
    private final DaoConfig subscribeMovieDaoConfig;

    private final ConfigurationDao configurationDao;
    private final NotificationDao notificationDao;
    private final PictureDao pictureDao;
    private final SubscribeMovieDao subscribeMovieDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope, so this session gets its own identity
        // scope rather than changing the config held in the map. The map must hold an entry for
        // every one of the four DAO classes; otherwise get returns null and the clone call throws
        // a NullPointerException.
        configurationDaoConfig = daoConfigMap.get(ConfigurationDao.class).clone();
        configurationDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        pictureDaoConfig = daoConfigMap.get(PictureDao.class).clone();
        pictureDaoConfig.initIdentityScope(type);

        subscribeMovieDaoConfig = daoConfigMap.get(SubscribeMovieDao.class).clone();
        subscribeMovieDaoConfig.initIdentityScope(type);

        configurationDao = new ConfigurationDao(configurationDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        pictureDao = new PictureDao(pictureDaoConfig, this);
        subscribeMovieDao = new SubscribeMovieDao(subscribeMovieDaoConfig, this);

        // registerDao maps each entity class to its DAO, which the base session uses to route its
        // generic entity methods, such as insert or delete given an entity, to the right DAO.
        registerDao(Configuration.class, configurationDao);
        registerDao(Notification.class, notificationDao);
        registerDao(Picture.class, pictureDao);
        registerDao(SubscribeMovie.class, subscribeMovieDao);
    }
    
    /**
     * Drops the entities cached in all four identity scopes, so later loads read from the database
     * again; the DAOs themselves stay usable.
     */
    public void clear() {
        configurationDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        pictureDaoConfig.clearIdentityScope();
        subscribeMovieDaoConfig.clearIdentityScope();
    }

    public ConfigurationDao getConfigurationDao() {
        return configurationDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public PictureDao getPictureDao() {
        return pictureDao;
    }

    public SubscribeMovieDao getSubscribeMovieDao() {
        return subscribeMovieDao;
    }

}
