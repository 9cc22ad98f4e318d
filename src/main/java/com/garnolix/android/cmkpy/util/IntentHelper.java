package com.garnolix.android.cmkpy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.garnolix.android.cmkpy.net.responses.Confirmation;
import com.garnolix.android.cmkpy.ui.activities.AboutActivity;
import com.garnolix.android.cmkpy.ui.activities.ActivityFormatInformation;
import com.garnolix.android.cmkpy.ui.activities.AddCreditCardActivity;
import com.garnolix.android.cmkpy.ui.activities.BancardActivity;
import com.garnolix.android.cmkpy.ui.activities.ChangeFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.ChangeTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.ChooseCityActivity;
import com.garnolix.android.cmkpy.ui.activities.ChooseFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.CitySelectionActivity;
import com.garnolix.android.cmkpy.ui.activities.DetailPromotionActivity;
import com.garnolix.android.cmkpy.ui.activities.FormatsActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity;
import com.garnolix.android.cmkpy.ui.activities.MyProfileActivity;
import com.garnolix.android.cmkpy.ui.activities.MyReservesAndPurchasesActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity;
import com.garnolix.android.cmkpy.ui.activities.NewSignUpActivity;
import com.garnolix.android.cmkpy.ui.activities.NewTheaterDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NotificationsActivity;
import com.garnolix.android.cmkpy.ui.activities.PayConcessionsActivity;
import com.garnolix.android.cmkpy.ui.activities.PaymentBanCardDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.ProductsActivity;
import com.garnolix.android.cmkpy.ui.activities.PurchaseDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.TrailerActivity;
import com.garnolix.android.cmkpy.ui.activities.WelcomeActivity;

import io.card.payment.CardIOActivity;

/**
 * This class used for make some transitions between activities
 */
@SuppressWarnings("ALL")
public class IntentHelper {

    /** Go to home activity. */
    public static void goToMainActivity(Activity activity) {

        // CLEAR_TOP with SINGLE_TOP: if HomeActivity is already in the task, the activities above
        // it are removed and that instance gets the intent in onNewIntent instead of being
        // recreated.
        launchIntent(
                activity,
                HomeActivity.class,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The caller is finished too, so back never returns to it, even when it was not above
        // HomeActivity in the task.
        activity.finish();
    }

    /** Go to about activity. */
    public static void goToAbout(Activity activity) {

        launchIntent(activity, AboutActivity.class);
    }

    /** Go to Products activity. */
    public static void goToProducts(Activity activity) {

        launchIntent(activity, ProductsActivity.class);
    }

    /** Go to Notifications activity. */
    public static void goToNotifications(Activity activity) {

        launchIntent(activity, NotificationsActivity.class);
    }

    /** Go to Profile activity. */
    public static void goToProfile(Activity activity) {

        launchIntent(activity, MyProfileActivity.class);
    }

    /** Go to reserves and purchases activity. */
    public static void goToMyReserves(Activity activity) {

        launchIntent(activity, MyReservesAndPurchasesActivity.class);
    }

    /** Go to Movie Detail with data. */
    public static void goToFilmDetails(Activity activity, Bundle data) {

        launchIntent(activity, NewFilmDetailActivity.class, data);
    }

    /** Go to Concessions Pay with data. */
    public static void goToPayConcessions(Activity activity, Bundle data) {

        launchIntent(activity, PayConcessionsActivity.class, data);
    }

    /** Go to Formats activity with data. */
    public static void goToFormats(Activity activity, Bundle data) {

        launchIntent(activity, FormatsActivity.class, data);
    }

    /** Go to Format acitvity with data. */
    public static void goToFormatInfo(Activity activity, Bundle data) {

        launchIntent(activity, ActivityFormatInformation.class, data);
    }

    /** Go to the Fav Theaters with data. */
    public static void goToFavTheaters(Activity activity, Bundle data) {

        launchIntent(activity, ChangeFavTheaterActivity.class, data);
    }

    /** Go to login with data. */
    public static void goToNewLogin(Activity activity, Bundle data) {
        // finish() only schedules the close and this method keeps running, so the activity can
        // still start the login screen below. Back from login does not return here.
        activity.finish();
        launchIntent(activity, NewLoginActivity.class, data);


    }

    /** Go to login with data for a result. */
    public static void goToNewLogin(Activity activity, Bundle data, int code) {

        // -1 leaves the intent flags unset. The result comes back to the caller's onActivityResult
        // under code.
        launchIntentWithResult(activity, NewLoginActivity.class, data, code, -1);
    }

    /** Starts the Bancard activity for a result; the bundle carries the token under BancardActivity.KEY_TOKE. */
    public static void gotToBanCard(Activity activity, int clientCode, Bundle bundle) {
        launchIntentWithResult(activity, BancardActivity.class, bundle, clientCode, -1);
    }

    /**
     * Opens the card.io scanner for a result under REQUEST_CODE. Manual entry is suppressed, so
     * the user can only scan. The app theme is kept, the card.io logo is hidden and no cardholder
     * name is asked for.
     */
    public static void openCardScanner(Activity activity, int REQUEST_CODE) {
        final Bundle data = new Bundle();
        data.putBoolean(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        data.putBoolean(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        data.putBoolean(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        data.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        data.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        data.putBoolean(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false);
        launchIntentWithResult(activity, CardIOActivity.class, data, REQUEST_CODE, -1);
    }

    /** Start the trailer activty using a bundle. */
    public static void goToTrailerActivity(Activity activity, Bundle data) {

        launchIntent(activity, TrailerActivity.class, data);
    }

    /** Start theater detail with data. */
    public static void goToTheaterDetail(Activity activity, Bundle data) {

        launchIntent(activity, NewTheaterDetailActivity.class, data);
    }

    /** go To add card activity. */
    public static void goToAddCardActivity(Activity activity, int requestCode) {

        launchIntentWithResult(activity, AddCreditCardActivity.class, requestCode);
    }

    /** Go to city selection activity for a result. */
    public static void goToCitySelectionActivity(Activity activity, int requestCode) {

        launchIntentWithResult(activity, CitySelectionActivity.class, requestCode);
    }

    /** Go to SignUp with data. */
    public static void goToSignUp(Activity activity, Bundle data) {

        launchIntent(activity, NewSignUpActivity.class, data);
    }

    /** Go to Welcome screen with data. */
    public static void goToWelcomeScreen(Activity activity, Bundle data) {

        launchIntent(activity, WelcomeActivity.class, data);
        // Launch first, then finish, so back from the welcome screen skips the caller.
        activity.finish();
    }

    /** Go to Choose Fav Theaters with data. */
    public static void goToChooseFavTheaters(Activity activity, Bundle data) {

        launchIntent(activity, ChooseFavTheaterActivity.class, data);
    }

    /** Go to SignUp with data for a result. */
    public static void goToSignUp(Activity activity, Bundle data, int requestCode) {

        launchIntentWithResult(activity, NewSignUpActivity.class, data, requestCode, -1);
    }

    /** Go To Choose City with data. */
    public static void goToChooseCity(Activity activity, Bundle data, int requestCode) {

        launchIntentWithResult(activity, ChooseCityActivity.class, data, requestCode, -1);
    }

    /** Go To Change Theater with data. */
    public static void gotoChangeTheater(Activity activity, Bundle data, int requestCode) {

        launchIntentWithResult(activity, ChangeTheaterActivity.class, data, requestCode, -1);
    }

    /** Go To MyCards with data. */
    public static void goToMyCards(Activity activity, Bundle data, int requestCode) {

        launchIntentWithResult(activity, MyCardsActivity.class, data, requestCode, -1);
    }

    /** Go to PromotionDetail with data. */
    public static void goToPromotionDetailActivity(Activity activity, Bundle data) {

        launchIntent(activity, DetailPromotionActivity.class, data);
    }

    /** Go to NewPurchase with data. */
    public static void goToNewPurchaseActivity(Activity activity, Bundle data) {

        launchIntent(activity, NewPurchaseActivity.class, data);
    }

    /** Go to payment detail with the confirmation. */
    public static void goToPaymentDetailActivity(Activity activity, Confirmation confirmation) {

        Bundle data = new Bundle();
        // Confirmation must be Serializable for this call, and the receiving activity has to read
        // it back under this same key.
        data.putSerializable("key_object_confirmation", confirmation);
        IntentHelper.launchIntent(activity, PaymentBanCardDetailActivity.class, data);
    }

    /** Go to PurchaseDetail with data. */
    public static void goToPurchaseDetail(Activity activity, Bundle data) {

        launchIntent(activity, PurchaseDetailActivity.class, data);
    }

    /**
     * Uri.parse does not validate url. If no installed app handles the resulting ACTION_VIEW
     * intent, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void goToURL(Activity activity, String url) {
        Intent defaultAppIntent = new Intent(Intent.ACTION_VIEW);
        defaultAppIntent.setData(Uri.parse(url));
        activity.startActivity(defaultAppIntent);
    }

    /**
     * Like goToURL, the caller gets ActivityNotFoundException if nothing handles this settings
     * action.
     */
    public static void goToLocationSettings(Activity activity) {
        Intent goToSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(goToSettings);
    }

    public static <T> void launchIntent(Activity activity, Class<T> className) {

        // -1 is the no-flags value checked by the four-argument overload.
        launchIntent(activity, className, -1, null);
    }

    public static <T> void launchIntent(Activity activity, Class<T> className, int flags) {

        launchIntent(activity, className, flags, null);
    }

    private static <T> void launchIntent(Activity activity, Class<T> className, Bundle data) {

        launchIntent(activity, className, -1, data);
    }

    /**
     * Starts the given activity; negative flags leave the intent's flags unset.
     */
    public static <T> void launchIntent(Activity activity, Class<T> className, int flags,
                                        Bundle data) {

        // Explicit intent: it names className directly, so Android does not resolve it by action.
        Intent intent = new Intent(activity, className);
        // Any negative value, not only -1, skips setFlags. A value of 0 passes and sets no flags.
        if (flags >= 0) {
            intent.setFlags(flags);
        }
        if (data != null) {
            // Copies the bundle's entries into the intent's extras. A null bundle adds none.
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }

    private static <T> void launchIntentWithResult(Activity activity, Class<T> className,
                                                   int requestCode) {

        // No extras and no flags, only the request code.
        launchIntentWithResult(activity, className, null, requestCode, -1);
    }

    /**
     * Starts the given activity for a result; a negative flag leaves the intent's flags unset.
     */
    private static <T> void launchIntentWithResult(Activity activity, Class<T> className,
                                                   Bundle data, int requestCode, int flag) {

        Intent intent = new Intent(activity, className);
        if (data != null) {
            intent.putExtras(data);
        }
        if (flag >= 0) {
            intent.setFlags(flag);
        }
        // A result is delivered only when requestCode is 0 or more. A negative code acts like a
        // plain startActivity and onActivityResult is never called.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Does nothing. */
    public static void goToPurchaseActivityFromMyReserves(Activity activity, Bundle data) {
    }
}
