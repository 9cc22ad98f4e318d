/*
 * Static helpers: settings are read from the CONFIGURATION table through the application's
 * DaoSession, favourite theaters from the app settings preferences, and most other methods are
 * pure conversions of numbers, text, coordinates and links. Server URLs are built by joining paths
 * onto the Endpoints bases for the notification, content and ticketing servers. Some helpers need
 * a Context or View and call into the Android framework; getBitmapFromURL does network input and
 * blocks.
 */
package com.garnolix.android.cmkpy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.domain.PictureDao;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.Endpoints;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: the remote settings kept in the CONFIGURATION table, money and text formats,
 * ids, distances, seat drawables and the URLs of the server calls.
 */
public class Util {

    /**
     * Mean Earth radius in kilometres, the sphere the haversine distance is measured on.
     */
    private static final double EARTH_RADIUS_KMS = 6371.0;
    /**
     * Group 1 captures the 11-character id after youtu.be/, watch?v= (also when v is not the first
     * parameter), embed/, v/ or shorts/, on youtube.com or youtube-nocookie.com.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([\\w-]{11})");
    /** Version tags Vista appends to a title, such as "(SUB)", "(DOB)" or "(3D)". */
    private static final Pattern TITLE_TAGS = Pattern.compile("\\s*\\([A-Z0-9 .\\-]+\\)");

    // ------------------------------ settings ------------------------------

    /**
     * Value of the setting row with that name, "" when there is none.
     */
    public static String getKeyFromDatabase(String key) {
        return getKeyFromDatabase(CinemarkApplication.getInstance().getDaoSession(), key);
    }

    public static String getKeyFromDatabase(Context context, String key) {
        return getKeyFromDatabase(key);
    }

    private static String getKeyFromDatabase(DaoSession daoSession, String key) {
        Configuration configuration = findConfiguration(daoSession, key);
        // A row with a null value reads the same as no row, so callers can call equals on the
        // result without a null check.
        if (configuration == null || configuration.getValue() == null) {
            return "";
        }
        return configuration.getValue();
    }

    private static Configuration findConfiguration(DaoSession daoSession, String name) {
        // When several rows share a name, only the first one the query returns is used.
        List<Configuration> rows = daoSession.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq(name)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * A comma separated setting as a list, e.g. "a, b" gives [a, b].
     */
    public static List<String> getListStringFromDB(String key) {
        List<String> list = new ArrayList<>();
        // A missing setting reads as "", and "".split(",") yields one empty element, so the result
        // is then [""] rather than an empty list.
        for (String item : getKeyFromDatabase(key).split(",")) {
            list.add(item.trim());
        }
        return list;
    }

    /**
     * The picture URLs attached to the setting row with that name; empty without the row.
     */
    public static ArrayList<String> getBannerImages(String configName) {
        ArrayList<String> urls = new ArrayList<>();
        DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
        // Pictures point to their setting row by its id, so the row is looked up first; without it
        // no pictures are queried.
        Configuration configuration = findConfiguration(daoSession, configName);
        if (configuration != null) {
            List<Picture> pictures = daoSession.getPictureDao().queryBuilder()
                    .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
            for (Picture picture : pictures) {
                urls.add(picture.getPicture_url());
            }
        }
        return urls;
    }

    /**
     * Image published by the notification server under that name (format banners, infographics).
     */
    public static String getPictureUrlNottifica(String key) {
        return Endpoints.nottifica("/images/" + key);
    }

    public static boolean isEnabledConcessionesBines() {
        // Case-sensitive comparison with "true": "TRUE", "1" or a missing setting all read as
        // false.
        return getKeyFromDatabase(NottificaKeys.IS_ENABLED_PROMO_BINES).equals("true");
    }

    /**
     * Whether the theater id is one of the stored favourites ("4,9").
     */
    public static boolean isFavTheater(String theaterId) {
        String favorites = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV);
        // Each stored id must equal the given one exactly, so "4" matches "4,9" but "49" does not;
        // ids are not trimmed, so " 9" would not match "9".
        return favorites != null && Arrays.asList(favorites.split(",")).contains(theaterId);
    }

    public static boolean checkFavoriteTheater(Theater theater) {
        return isFavTheater(theater.getId());
    }

    // ------------------------------ money and text ------------------------------

    /**
     * Amount in currency units with two decimals, e.g. 227.0 gives "227.00".
     */
    public static String formatDecimalsCurrency(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 12.5
        // gives "12.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatDecimalsCurrency(int value) {
        return formatDecimalsCurrency((double) value);
    }

    public static String formatDecimalsCurrency(String value) {
        // Throws NumberFormatException for text that is not a number.
        return formatDecimalsCurrency(Double.parseDouble(value));
    }

    public static String getStringNumber(int priceInCents) {
        // Dividing by 100.0 keeps the cents, e.g. 22750 gives "227.50"; with integer division it
        // would give "227.00".
        return formatDecimalsCurrency(priceInCents / 100.0);
    }

    /**
     * Groups of four, e.g. "888888****8888" gives "8888 88** **** 8888".
     */
    public static String separateCardNumber(String cardNumber) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cardNumber.length(); i++) {
            // A space goes before every index that is a multiple of four except zero, so a shorter
            // last group is kept as is, e.g. 15 characters give groups of 4, 4, 4 and 3.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(cardNumber.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Title without the version tags, e.g. "BOHEMIAN RHAPSODY (SUB)" gives "BOHEMIAN RHAPSODY".
     */
    public static String getTitle(String filmTitle) {
        // Every parenthesised run of capitals, digits, spaces, dots or hyphens is removed together
        // with the spaces before it, wherever it sits; parentheses containing lowercase text stay.
        return TITLE_TAGS.matcher(filmTitle).replaceAll("").trim();
    }

    public static Spanned fromHtml(String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines, which getHtml
        // then trims from the end.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The HTML as styled text without the trailing blank lines paragraphs leave.
     */
    public static CharSequence getHtml(String html) {
        Spanned spanned = fromHtml(html);
        int end = spanned.length();
        // Walks back from the end while the character is whitespace; an empty or all-whitespace
        // input gives an empty sequence, and subSequence keeps the styling spans.
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        return spanned.subSequence(0, end);
    }

    /**
     * Keeps letters, digits and spaces.
     */
    public static String removeSpecialCharacters(String text) {
        // \p{L} and \p{N} are Unicode classes, so accented letters and non-ASCII digits survive
        // while punctuation, tabs and line breaks are dropped.
        return text.replaceAll("[^\\p{L}\\p{N} ]", "");
    }

    public static String stripNonDigits(String text) {
        // Removes every character that is not a digit, e.g. "a1-b2" gives "12".
        return text.replaceAll("\\D", "");
    }

    public static boolean isValidEmail(String email) {
        // matches() needs the whole text to fit the platform email pattern, so surrounding spaces
        // make it invalid.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Letters (accents included), spaces, apostrophes and hyphens only.
     */
    public static boolean isValidStringName(String name) {
        // The + needs at least one character, so an empty name is invalid; digits fail too.
        return name.matches("[\\p{L} '\\-]+");
    }

    // ------------------------------ ids ------------------------------

    public static String GUID() {
        // A random version 4 UUID in its 36-character form with hyphens.
        return UUID.randomUUID().toString();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            // UTF-8 is fixed so the same text gives the same hash whatever the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For a byte, %02x prints the unsigned value padded to two digits, e.g. -1 gives
                // "ff", so the result always has 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------ distances ------------------------------

    private static double distanceKms(double lat1, double lon1, double lat2, double lon2) {
        // Haversine: a is the square of half the chord between the points and atan2 turns it into
        // the central angle, scaled by the radius; e.g. points one degree of latitude apart give
        // about 111.2 km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_KMS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Label such as "850 m" or "3.4 km".
     */
    public static String distance(double lat1, double lon1, double lat2, double lon2) {
        double kms = distanceKms(lat1, lon1, lat2, lon2);
        // Below 1 km the rounded metres are shown, e.g. 0.8504 km gives "850 m"; from 1 km on, one
        // decimal, e.g. 3.44 gives "3.4 km".
        if (kms < 1) {
            return String.format(Locale.US, "%d m", Math.round(kms * 1000));
        }
        return String.format(Locale.US, "%.1f km", kms);
    }

    public static int distanceinKms(double lat1, double lon1, double lat2, double lon2) {
        // Rounded to the nearest kilometre, e.g. 2.6 gives 3 and 2.4 gives 2.
        return (int) Math.round(distanceKms(lat1, lon1, lat2, lon2));
    }

    public static int distanceinMts(double lat1, double lon1, double lat2, double lon2) {
        return (int) Math.round(distanceKms(lat1, lon1, lat2, lon2) * 1000);
    }

    // ------------------------------ seats ------------------------------

    /**
     * Free seat drawable for a selectable seat outside status 2 (blocked), taken one otherwise.
     */
    public static Drawable returnTypeOfChair(int seatStyle, int status, Context context, boolean selectable, int style) {
        // Status 2 overrides selectable, so a blocked seat always shows as taken.
        return ContextCompat.getDrawable(context, selectable && status != 2
                ? R.drawable.ic_chair_available_24dp : R.drawable.ic_chair_not_available_24);
    }

    public static Drawable returnTypeOfChair(int seatStyle, int status, Context context, int style) {
        // Only the three available statuses count as free; any other status draws the taken seat.
        boolean free = status == Seat.TypeStatus.AVAILBLE_ONE || status == Seat.TypeStatus.AVAILBLE_TWO
                || status == Seat.TypeStatus.AVAILBLE_THREE;
        return returnTypeOfChair(seatStyle, status, context, free, style);
    }

    public static Drawable getChairSelected(int seatStyle, Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_my_chair_24dp);
    }

    // ------------------------------ android ------------------------------

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard of the window the view belongs to.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Downloads and decodes the image; blocks, so call it off the main thread. Null on failure.
     */
    public static Bitmap getBitmapFromURL(String src) {
        // try-with-resources closes the stream on success and failure alike; decodeStream returns
        // null for data it cannot decode, which callers see the same way as a failed download.
        try (InputStream input = new URL(src).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name should always succeed, so a failure is treated
            // as a broken state.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Shown after the version name, e.g. " (12)".
     */
    public static String getAppVersionCode(Context context) {
        return " (" + getPackageInfo(context).versionCode + ")";
    }

    /**
     * YouTube id of a watch, short, embed or youtu.be link; null when there is none.
     */
    public static String extractYTId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        // find() searches anywhere in the text, so prefixes and extra query parameters around the
        // id are tolerated.
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The "v" query parameter of the URL, else its last path segment; null when both are empty.
     */
    public static String extractYoutubeId(String url) throws MalformedURLException {
        // Throws MalformedURLException for text without a known protocol, such as a bare id.
        URL parsed = new URL(url);
        if (parsed.getQuery() != null) {
            for (String param : parsed.getQuery().split("&")) {
                // The first non-empty v parameter wins; "v=" alone is skipped, and the value is
                // returned without URL decoding.
                if (param.startsWith("v=") && param.length() > 2) {
                    return param.substring(2);
                }
            }
        }
        String path = parsed.getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? null : last;
    }

    // ------------------------------ navigation ------------------------------

    /**
     * Opens the film detail for the notified film (tagName is its corporate film id). Nothing
     * opens when the film is not in the list.
     */
    public static void checkMovieFromNotification(Activity activity, ArrayList<FilmByCity> films,
                                                  ArrayList<Theater> theaters, String tagName, String name) {
        ArrayList<FilmByCity> selected = new ArrayList<>();
        for (FilmByCity film : films) {
            // Calling equals on tagName means a null film id simply does not match, while a null
            // tagName throws.
            if (tagName.equals(film.getCorporateFilmId())) {
                selected.add(film);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Several entries can share the corporate id, and all of them are handed to the film
        // detail screen.
        bundle.putParcelableArrayList("param.list.cities", theaters);
        bundle.putParcelableArrayList("param.list.film.selected", selected);
        bundle.putString("param.categry.name", name);
        IntentHelper.goToFilmDetails(activity, bundle);
    }

    // ------------------------------ URLs ------------------------------

    public static String getConfigurationsUrl() {
        return Endpoints.nottifica("/settings");
    }

    public static String getCinemasUrl() {
        return Endpoints.getCinemasUrl();
    }

    /**
     * Films with sessions of the given cinemas, the first cinema's films first.
     */
    public static String getFilmsByCity(ArrayList<Theater> theaters) {
        StringBuilder ids = new StringBuilder();
        for (Theater theater : theaters) {
            // A comma goes before every id but the first, e.g. theaters 4 and 9 give cinemas=4,9;
            // an empty list leaves nothing after cinemas=.
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(theater.getId());
        }
        return Endpoints.ticketing("/odata/films?cinemas=" + ids);
    }

    public static String getPresales() {
        return Endpoints.ticketing("/odata/presales");
    }

    public static String getPromotionsUrl(String theaterId) {
        return Endpoints.cms("/promotions?theater=" + theaterId);
    }

    public static String getTariffByTheater() {
        return Endpoints.cms("/tariffs");
    }

    public static String getValidateUserUrl() {
        return Endpoints.ticketing("/loyalty/validate");
    }

    public static String getUrlUpdateUser() {
        return Endpoints.ticketing("/loyalty/update");
    }

    public static String getUrlRecoverPassword() {
        return Endpoints.ticketing("/loyalty/password-reset");
    }

    public static String getUrlReplaceCard() {
        return Endpoints.ticketing("/loyalty/replace-card");
    }

    public static String getReservesAndPurchaseUrl() {
        return Endpoints.getReservesAndPurchaseUrl();
    }

    public static String getUrlDoReserve() {
        return Endpoints.ticketing("/rest/order/tickets");
    }

    public static String getUrlReportPayment() {
        return Endpoints.ticketing("/rest/order/payment");
    }

    public static String getUrlEmailReserve() {
        return Endpoints.nottifica("/mail/reserve");
    }

    public static String getTicketTypesBySessionUrl(String cinemaId, String sessionId, String userSessionId) {
        // Cinema then session in the path, the same order getTicketForBarcode uses; userSessionId
        // is the only query parameter.
        return Endpoints.ticketing("/rest/cinemas/" + cinemaId + "/sessions/" + sessionId
                + "/tickets?userSessionId=" + userSessionId);
    }

    /**
     * The caller adds userSessionId and voucherBarcode as query parameters.
     */
    public static String getTicketForBarcode(String cinemaId, String sessionId) {
        return Endpoints.ticketing("/rest/cinemas/" + cinemaId + "/sessions/" + sessionId + "/voucher");
    }
}
