package com.garnolix.android.cmkpy.util;

import com.pixplicity.easyprefs.library.Prefs;
import com.garnolix.android.cmkpy.domain.ValidateUser;

/**
 * Static wrapper over Prefs for user and session data. The key strings are persisted, so renaming
 * one orphans values already stored under it.
 */
public class SharedPreferencesHelper {

    public static final String PARAM_USER_USERNAME = "com.android.android.username";
    public static final String PARAM_USER_DOCUMENT = "com.android.android.document";
    public static final String PARAM_USER_PASSWORD = "com.android.android.password";
    public static final String PARAM_USER_ACTIVATION = "com.android.android.activation";
    public static final String PARAM_USER_LOGIN = "com.android.android.login";
    public static final String PARAM_USER_STATUS = "com.android.android.status";
    public static final String PARAM_USER_USER_SESSION = "com.android.android.user_session";
    public static final String PARAM_USER_MEMBER_ID = "com.android.android.member_id";
    public static final String PARAM_USER_HAS_UPDATED = "com.android.android.hasUpdated";
    public static final String PARAM_USER_HAS_CARD = "com.android.android.hasCard";
    public static final String PARAM_USER_PHONE = "com.android.android.phone";
    public static final String PARAM_USER_PURCHASED = "com.android.android.purchased";
    public static final String PARAM_CLOSE_SESSION = "com.android.android.has_session";
    public static final String PARAM_CLOSE_SESSION_ENCRYPT = "com.android.android.has_session_encrypt";
    public static final String PARAM_USER_REDEEMED = "com.android.android.redeemed";
    public static final String PARAM_USER_GENDER = "com.android.android.gender";
    public static final String PARAM_USER_BIRTHDATE = "com.android.android.birthdate";
    public static final String PARAM_USER_ACCUMULATED = "com.android.android.accumulated";
    public static final String PARAM_USER_EXPIRATION = "com.android.android.expiration";
    public static final String REGISTRATION_COMPLETE = "com.android.android.registrationComplete";
    public static final String PARAM_THEATERS_LIST = "com.android.android.theatersList";
    public static final String PARAM_USER_MAIL = "com.android.android.mail";
    public static final String PARAM_USER_NAME = "com.android.android.name";
    public static final String PARAM_USER_LASTNAME = "com.android.android.lastname";
    public static final String PARAM_USER_FULLNAME = "com.android.android.fullname";
    public static final String PARAM_USER_CARD = "com.android.android.card";
    public static final String PARAM_USER_ISLOGGED = "com.android.android.isLogged";
    public static final String PARAM_PRUCHASE_PROMO_FLOW = "com.android.android.promo";
    /**
     * This key lacks the second "android" segment the others have. Keep it as is, or stored member
     * levels stop being found.
     */
    public static final String PARAM_USER_MEMBER_LEVEL_ID = "com.android.member_level_id";
    public static final String PARAM_USER_CITY = "com.android.android.cityId";
    public static final String PARAM_USER_GUEST_SESSION = "com.android.android.guest_user_session";
    public static final String PARAM_USER_FAVORITE_THEATER = "com.android.android.favoriteTheater";
    public static final String PARAM_USER_CLUB_ID = "com.android.android.club_id";

    public static final String KEY_NOTIFICATION_NAME = "key_notification_name";
    public static final String KEY_NOTIFICATION_SEQUENCE_ID = "key_notification_sequence_id";

    /**
     * Guarda un elemento en las preferencias de usuario
     *
     * @param key espera la llave en string
     * @param value espera el valor en string
     */
    public static void saveString(String key, String value) {

        Prefs.putString(key, value);
    }

    /**
     * Guarda un elemento en las preferencias de usuario
     *
     * @param key espera la llave en string
     * @param valueBoolean espera el valor en boolean
     */
    public static void saveBoolean(String key, boolean valueBoolean) {

        Prefs.putBoolean(key, valueBoolean);
    }

    /**
     * Carga un elemento desde las preferencias
     *
     * @param key llave del elemento a obtener
     * @return un elemento en modo string
     */
    public static String loadString(String key) {
        // Returns null when the key is absent, so callers must handle null.
        return Prefs.getString(key, null);
    }

    /**
     * Carga un elemento de tipo bool en las prefs
     *
     * @param key llave de la cual obtendremos el boolean
     * @return el estado involucrado a la llave
     */
    public static Boolean loadBoolean(String key) {
        // An absent key reads as false, the same as a stored false. The boxed result is never null
        // here.
        return Prefs.getBoolean(key, false);
    }

    /**
     * Carga un elemento de tipo int en las prefs
     *
     * @param key llave de la cual obtendremos el int
     * @return el valor involucrado a la llave
     */
    public static int loadInt(String key) {
        // An absent key reads as 0, the same as a stored 0.
        return Prefs.getInt(key, 0);
    }

    /**
     * Limpia completamente el arhivo xml de las preferencias
     */
    public static void clearPreferences() {

        // Removes every key held through Prefs, login and notification keys alike.
        Prefs.clear();
    }

    public static void clearEventPush() {
        // A null value removes the key, so loadString then returns null.
        // KEY_NOTIFICATION_SEQUENCE_ID is left in place.
        Prefs.putString(KEY_NOTIFICATION_NAME, null);
    }

    /**
     * Guarda los datos del usuario en las preferencias y lo marca como logueado
     *
     * @param gender genero del usuario
     * @param birthdate fecha de nacimiento del usuario
     * @param document documento del usuario
     * @param clubId id del club del usuario
     * @param memberLevelId id del nivel de member
     * @param memberId id de member
     * @param hasCard si el usuario posee tarjeta
     * @param username usuario, tambien guardado como email
     * @param password contrasena del usuario
     * @param userSession sesion del usuario
     * @param phone numero de telefono
     * @param name nombre del usuario
     * @param lastname apellido del usuario
     * @param card numero de tarjeta
     * @param expirationDate fecha de expiracion
     */
    public static void saveUserPreferencesVista(String gender, String birthdate, String document,
                                                String clubId, int memberLevelId, String memberId,
                                                boolean hasCard, String username, String password,
                                                String userSession, String phone, String name,
                                                String lastname, String card, String expirationDate) {

        // Every field is written without checks, and the user is marked logged in whatever the
        // values are.
        Prefs.putString(PARAM_USER_USERNAME, username);
        Prefs.putString(PARAM_USER_DOCUMENT, document);
        Prefs.putString(PARAM_USER_PASSWORD, password);
        Prefs.putString(PARAM_USER_USER_SESSION, userSession);
        Prefs.putString(PARAM_USER_MEMBER_ID, memberId);
        Prefs.putString(PARAM_USER_PHONE, phone);
        // The username is stored a second time under the mail key.
        Prefs.putString(PARAM_USER_MAIL, username);
        Prefs.putString(PARAM_USER_NAME, name);
        Prefs.putString(PARAM_USER_LASTNAME, lastname);
        Prefs.putString(PARAM_USER_CARD, card);
        // Joins the names with one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz". A null part is
        // written as the text "null".
        Prefs.putString(PARAM_USER_FULLNAME, String.format("%s%s%s", name, " ", lastname));
        Prefs.putBoolean(PARAM_USER_ISLOGGED, true);
        Prefs.putString(PARAM_USER_EXPIRATION, expirationDate);
        // Stored as an int, so read it back with loadInt; an absent value reads as 0.
        Prefs.putInt(PARAM_USER_MEMBER_LEVEL_ID, memberLevelId);
        Prefs.putString(PARAM_USER_CLUB_ID, clubId);
        Prefs.putString(PARAM_USER_GENDER, gender);
        Prefs.putString(PARAM_USER_BIRTHDATE, birthdate);
        Prefs.putBoolean(PARAM_USER_HAS_CARD, hasCard);
    }

    /**
     * Builds a returning-member login from the stored username and password.
     */
    public static ValidateUser getCurrentUser() {

        ValidateUser user = new ValidateUser();

        String userMail = loadString(SharedPreferencesHelper.PARAM_USER_USERNAME);

        String userPassword;

        try {
            // Any exception, including one from the stored value, leaves the password null instead
            // of propagating.
            userPassword = AESCrypt.decrypt(loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD));
        } catch (Exception e) {
            e.printStackTrace();

            userPassword = null;
        }

        user.setMemberLogin(userMail);
        user.setMemberPassword(userPassword);
        user.setReturnMember(true);
        // A new id is made on every call with hyphens stripped. It is not the session stored under
        // PARAM_USER_USER_SESSION.
        user.setUserSessionId(Util.GUID().replace("-", ""));

        return user;
    }


    /**
     * Guarda un elemento en las preferencias de usuario
     *
     * @param key espera la llave en string
     * @param value espera el valor en int
     */
    public static void saveInt(String key, int value) {

        Prefs.putInt(key, value);
    }
}
