package com.garnolix.android.cmkpy.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app. Unless a method says otherwise its input is a Vista date such as
 * "2019-03-13T13:50:00" (Session.Showtime, FilmByCity.OpeningDate, booking dates); an input that
 * does not parse throws IllegalArgumentException. Day and month names are Spanish.
 */
public class DateUtils {

    public static final String FORMAT_VISTA = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String FORMAT_NOTTIFICA = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_SCHEDULES = "dd/MM/yyyy";
    private static final String FORMAT_HOME = "EEE\ndd MMM";
    /** Kept in Reserve.date by getFormatDetail and read back by the mail and payment formats. */
    private static final String FORMAT_DETAIL = "EEEE d 'de' MMMM 'de' yyyy, HH:mm";
    private static final String FORMAT_HOUR = "HH:mm";
    private static final String FORMAT_MONTH_FIRST = "MM/dd/yyyy";
    /** Sessions starting before this hour belong to the night before ("trasnoche"). */
    private static final int MIDNIGHT_END_HOUR = 3;
    private static final String TODAY = "Hoy";

    private static final DateFormatSymbols SYMBOLS = new DateFormatSymbols(Locale.US);

    static {
        SYMBOLS.setWeekdays(new String[]{"", "Domingo", "Lunes", "Martes", "Mi\u00e9rcoles", "Jueves", "Viernes", "S\u00e1bado"});
        SYMBOLS.setShortWeekdays(new String[]{"", "Dom", "Lun", "Mar", "Mi\u00e9", "Jue", "Vie", "S\u00e1b"});
        SYMBOLS.setMonths(new String[]{"enero", "febrero", "marzo", "abril", "mayo", "junio", "julio",
                "agosto", "septiembre", "octubre", "noviembre", "diciembre", ""});
        SYMBOLS.setShortMonths(new String[]{"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago",
                "Sep", "Oct", "Nov", "Dic", ""});
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, SYMBOLS).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, SYMBOLS).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static String reformat(String vistaDate, String pattern) {
        return format(pattern, parse(FORMAT_VISTA, vistaDate));
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date getDateFromStringVista(String vistaDate) {
        return parse(FORMAT_VISTA, vistaDate);
    }

    // ------------------------------ schedules ------------------------------

    /** "13/03/2019": the key the date tabs are collected and sorted by. */
    public static String formatSchedules(String showtime) {
        return reformat(showtime, FORMAT_SCHEDULES);
    }

    /** A formatSchedules value as a date tab tag, e.g. "13/03/2019" gives "Mié\n13 Mar". */
    public static String newformat(String schedulesDate) {
        return format(FORMAT_HOME, parse(FORMAT_SCHEDULES, schedulesDate));
    }

    /** Same text as newformat for the showtime's day, e.g. "Mié\n13 Mar". */
    public static String getDateFormatForHome(String showtime) {
        return reformat(showtime, FORMAT_HOME);
    }

    /** "Hoy" for today's tag, the tag itself for any other day. */
    public static String getToday(String homeDate) {
        return homeDate.equals(format(FORMAT_HOME, new Date())) ? TODAY : homeDate;
    }

    public static boolean isMidnight(String showtime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(FORMAT_VISTA, showtime));
        return calendar.get(Calendar.HOUR_OF_DAY) < MIDNIGHT_END_HOUR;
    }

    /** The same time one day earlier, so a late-night session is listed under the night before. */
    public static String changeMidnight(String showtime) {
        return format(FORMAT_VISTA, addDays(parse(FORMAT_VISTA, showtime), -1));
    }

    /**
     * Whether a late-night showtime, already moved to the night before by changeMidnight, belongs
     * to the selected tab (selected is a tab tag with "\n" turned into a space).
     */
    public static boolean isDateTomorrow(String showtime, String selected) {
        return isMidnight(showtime) && format(FORMAT_HOME, parse(FORMAT_VISTA, showtime))
                .replace("\n", " ").equals(selected);
    }

    /** Minutes from b to a, negative when a is earlier. */
    public static int getMinutesXd(String a, String b) {
        return (int) ((parse(FORMAT_VISTA, a).getTime() - parse(FORMAT_VISTA, b).getTime()) / 60000);
    }

    /** Whether the session has not started yet. */
    public static boolean isValidPerformanceVista(String showtime) {
        return parse(FORMAT_VISTA, showtime).after(new Date());
    }

    /** Whether the film opens later than now. */
    public static boolean isPresale(String openingDate) {
        return parse(FORMAT_VISTA, openingDate).after(new Date());
    }

    /** "13:50". */
    public static String getHourFormatFromVista(String showtime) {
        return reformat(showtime, FORMAT_HOUR);
    }

    public static String getHourFromDate(String vistaDate) {
        return reformat(vistaDate, FORMAT_HOUR);
    }

    public static String convertSchedule(String vistaDate) {
        return reformat(vistaDate, FORMAT_HOUR);
    }

    // ------------------------------ labels ------------------------------

    /** "Miércoles 13 de marzo de 2019, 13:50". */
    public static String getFormatDetail(String showtime) {
        return reformat(showtime, FORMAT_DETAIL);
    }

    /** "Miércoles 13 de marzo". */
    public static String getFormatQR(String showtime) {
        return reformat(showtime, "EEEE d 'de' MMMM");
    }

    public static String getDateFormat5(String vistaDate) {
        return reformat(vistaDate, "EEEE d 'de' MMMM");
    }

    /** "Miércoles 13 de marzo - 13:50". */
    public static String getFormatSuggestion(String showtime) {
        return reformat(showtime, "EEEE d 'de' MMMM - HH:mm");
    }

    /** "13 de marzo de 2019". */
    public static String getDateComingSoon(String openingDate) {
        return reformat(openingDate, "d 'de' MMMM 'de' yyyy");
    }

    /** "Mié 13 Mar". */
    public static String getDateFomrtReserves(String vistaDate) {
        return reformat(vistaDate, "EEE dd MMM");
    }

    /** A content-server date (ISO, time part ignored) as "13/03/2019". */
    public static String getDateFormat11(String isoDate) {
        return format(FORMAT_SCHEDULES, parse("yyyy-MM-dd", isoDate));
    }

    /** A notification-server date ("2019-03-13 ..." or ISO) as "13/03/2019". */
    public static String getDayNottifica(String date) {
        return format(FORMAT_SCHEDULES, parse("yyyy-MM-dd", date));
    }

    /** Month first, as Date(String) and the reserves list read it: "03/13/2019". */
    public static String getDate(String vistaDate) {
        return reformat(vistaDate, FORMAT_MONTH_FIRST);
    }

    public static String getActualDate() {
        return format(FORMAT_MONTH_FIRST, new Date());
    }

    public static String getDateReserves(String vistaDate) {
        return reformat(vistaDate, FORMAT_MONTH_FIRST);
    }

    /** A birthday picked in a calendar as the Vista date of that day. */
    public static String convertBirthday(long millis) {
        return format("yyyy-MM-dd'T'00:00:00", new Date(millis));
    }

    // ------------------------------ reports and logs ------------------------------

    /** A getFormatDetail text as "13/03/2019". */
    public static String getDateFormatNotifyEmail(String detailDate) {
        return format(FORMAT_SCHEDULES, parse(FORMAT_DETAIL, detailDate));
    }

    /** A getFormatDetail text as "13/03/2019 13:50". */
    public static String getDateFormatPaymentDetail(String detailDate) {
        return format("dd/MM/yyyy HH:mm", parse(FORMAT_DETAIL, detailDate));
    }

    public static String getDateFormatForTagging(String showtime) {
        return reformat(showtime, FORMAT_SCHEDULES);
    }

    public static String getHourFormatForTagging(String showtime) {
        return reformat(showtime, FORMAT_HOUR);
    }

    /** Notification-server date of the film's opening, when its "premiere" push is sent. */
    public static String getTimeOpeningMovie(String openingDate) {
        return reformat(openingDate, FORMAT_NOTTIFICA);
    }

    public static String dateToSubscribe(String openingDate) {
        return reformat(openingDate, "yyyy-MM-dd");
    }

    /** Now, "13/03/2019 13:50". */
    public static String getCurrent() {
        return format("dd/MM/yyyy HH:mm", new Date());
    }

    /** Now, "2019-03-13 13:50:00". */
    public static String getDate() {
        return format(FORMAT_NOTTIFICA, new Date());
    }

    public static String getDateReport() {
        return format("dd/MM/yyyy HH:mm", new Date());
    }

    public static String getDateReportForRefund() {
        return format("dd/MM/yyyy HH:mm:ss", new Date());
    }

    public static String getDateReportPdf() {
        return format(FORMAT_SCHEDULES, new Date());
    }
}
