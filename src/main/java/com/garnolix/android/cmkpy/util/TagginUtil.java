/*
 * Builds Firebase Analytics events for screens, modals, promotions, film lists and the ticket and
 * concession purchase flow. Each public static method fills one Bundle and logs it through
 * FirebaseAnalytics.getInstance(context). The methods share no state except the three static label
 * strings and the private getAttributes helper, which joins session attributes for the ticket
 * items. Ticket methods read film, theater, session, tickets and order from a Reserve, while
 * concession methods take the list, fee and theater directly. The checkout and order-state methods
 * merge both kinds into one items array, and every method logs on its own, so callers choose the
 * order.
 */
package com.garnolix.android.cmkpy.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse;
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagginUtil {

    /**
     * Sent as item_category for every ticket or film item. It is package-private and not final, so
     * any class in this package can reassign it and change every later event.
     */
    static String NAME_ENTRY = "entrada";
    /**
     * Compared with cat using exact, case-sensitive equals to decide whether the preseale flag
     * becomes Si.
     */
    static  String PARAM_PRESALE = "preventa";
    /**
     * Used as the list id, list name and item_category of every concession item bundle.
     */
    static  String PARAM_CONCESSION = "confitería";

    /**
     * Joins the short names of the session's attributes with '|' and adds no trailing separator,
     * so 2D and SUB give 2D|SUB and an empty attribute list gives an empty builder. The session
     * and its attribute list must be non-null.
     */
    private static StringBuilder getAttributes(Session session){
        StringBuilder sbAttributes = new StringBuilder();
        boolean isFirst = true;
        for (Attribute attribute : session.getAttributes()){
            // The isFirst flag keeps the separator off the first name; every later name is
            // prefixed with '|'.
            if (isFirst){
                sbAttributes.append(attribute.getShortName());
                isFirst = false;
            }else{
                sbAttributes.append("|"+attribute.getShortName());
            }
        }
        return sbAttributes;
    }

    public static void screenTaggingFirebaseLogin(Context context){
        Bundle params = new Bundle();
        // The login method is always reported as email; no parameter lets a caller send another
        // value.
        params.putString(FirebaseAnalytics.Param.METHOD, "email");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    public static void screenTaggingFirebaseLogout(Context context){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Cerrar sesión");
        // Uses a custom event name, not one of the predefined Event constants.
        FirebaseAnalytics.getInstance(context).logEvent("logout", params);
    }


    public static void screenTaggingFirebaseContent(String cmd, String title, Context context) {
        Bundle params = new Bundle();
        // cmd becomes the content type and title becomes the item name of a select_content event.
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, cmd);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public static void screenTaggingFirebasePageView(String value, String screenName, Context context) {
        Bundle eventValue = new Bundle();
        // The caller's value is logged as the screen class, next to the screen name.
        eventValue.putString(FirebaseAnalytics.Param.SCREEN_CLASS, value);
        eventValue.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, eventValue);
    }

    public static void screenTaggingFirebaseViewPromotion(Entries mPromo,String modal, Context context) {
        Bundle params = new Bundle();
        // The promotion's meta and fields objects must be non-null, because the id, name and dates
        // are read from them without checks.
        params.putString(FirebaseAnalytics.Param.PROMOTION_ID, mPromo.getMeta().getUuid());
        params.putString(FirebaseAnalytics.Param.PROMOTION_NAME, mPromo.getMeta().getName());
        // The location comes from the saved favourite-city preference, not from the promotion
        // itself.
        params.putString(FirebaseAnalytics.Param.LOCATION_ID, SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"));
        params.putString("promo_class", modal);
        // The start and end dates are joined with '|', so a start of A and an end of B give A|B.
        params.putString("promo_date", mPromo.getFields().getStartDate()+"|"+mPromo.getFields().getEndDate());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION, params);
    }

    public static void screenTaggingFirebaseModalOpen(String cmd, String title, Context context) {
        Bundle params = new Bundle();
        params.putString("modal", cmd);
        params.putString("modal_name", title);
        FirebaseAnalytics.getInstance(context).logEvent("modal_open", params);
    }

    public static void screenTaggingFirebaseModalClose(String cmd, String title, String cmd2, String title2, Context context) {
        Bundle params = new Bundle();
        // The close event repeats the modal pair from modal_open and adds a content type and item
        // name for what was chosen.
        params.putString("modal", cmd);
        params.putString("modal_name", title);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, cmd2);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, title2);
        FirebaseAnalytics.getInstance(context).logEvent("modal_close", params);
    }

    public static void screenTaggingFirebaseModalItem(String extra, ArrayList<FilmByCity> mListFilmsByCity, Context context) {
        Bundle params = new Bundle();
        // Fallback used when no film matches, so the logged id and name are whatever an empty
        // FilmByCity returns.
        FilmByCity mFilm = new FilmByCity();
        // There is no break, so when several films share the id the last one wins. An empty extra
        // matches nothing, and extra must be non-null because equals is called on it.
        for (FilmByCity film : mListFilmsByCity) {
            if (!extra.equals("") && film.getCorporateFilmId() != null) {
                if (film.getCorporateFilmId().equals(extra)) {
                    mFilm = film;
                }
            }
        }

        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, mFilm.getCorporateFilmId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mFilm.getTitleAlt());
        params.putString("item_category", NAME_ENTRY);
        // item_category5 is always sent empty for this event.
        params.putString("item_category5", "");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);

    }

    public static void screenTaggingFirebaseViewItemListFilm(List<FilmByCity> mFilmByCites, String status, Context context) {
        Bundle value = new Bundle();
        // The status string serves as list id, list name and item_category5 for the whole list and
        // for each item.
        value.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, status);
        value.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, status);
        FilmByCity mFilm;

        // Items pass through a HashMap keyed movie0, movie1 and so on, so the array built from
        // values() follows hash order rather than list order. The INDEX param keeps each film's
        // position, and an empty list gives an empty items array.
        Map<String, Bundle> items = new HashMap<>();
        for (int i = 0; i < mFilmByCites.size(); i++) {
            Bundle eventItem = new Bundle();
            mFilm = mFilmByCites.get(i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mFilm.getCorporateFilmId());
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, mFilm.getTitleAlt());
            // The index is stored as a String here, while the other methods store it with putLong.
            eventItem.putString(FirebaseAnalytics.Param.INDEX, String.valueOf(i));
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, status);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, status);
            eventItem.putString("item_category", NAME_ENTRY);
            eventItem.putString("item_category5", status);
            items.put("movie" + i, eventItem);
        }
        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, value);
    }


    public static void screenTaggingFirebaseItemSelected(FilmByCity filmByCity, Theater theater, Session session, String cat, Context context) {

        StringBuilder attributesBuilder = getAttributes(session);
        // Defaults to NO and becomes Si only when cat exactly equals PARAM_PRESALE. For example, a
        // cat that differs only in letter case still gives NO.
        String preseale = "NO";
        if(cat.equals(PARAM_PRESALE)){
            preseale = "Si";
        }

        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        value.putString(FirebaseAnalytics.Param.ITEM_ID, filmByCity.getCorporateFilmId());
        value.putString(FirebaseAnalytics.Param.ITEM_NAME, filmByCity.getTitle());
        // The index is fixed at 1, because a single film is logged per selection.
        value.putLong(FirebaseAnalytics.Param.INDEX, 1);
        value.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,cat);
        value.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,cat);
        value.putString("item_category", NAME_ENTRY);
        value.putString("item_category2", attributesBuilder.toString());
        // The date and the hour of the same showtime are formatted separately by DateUtils into
        // item_category3 and show_time.
        value.putString("item_category3", DateUtils.getDateFormatForTagging(session.getShowtime()));
        value.putString("item_category4", "General");
        value.putString("item_category5", cat);
        value.putString("preseale", preseale);
        value.putString("promotion_id", "empty");
        // Upper-cased city and theater joined by '|', so city Foo and theater Bar give FOO|BAR.
        // Both names must be non-null.
        value.putString(FirebaseAnalytics.Param.LOCATION_ID, theater.getCityname().toUpperCase() + "|" + theater.getName().toUpperCase());
        value.putString("city_id", theater.getCityname().toUpperCase());
        value.putString("theater_id", theater.getName().toUpperCase());
        value.putString("show_time", DateUtils.getHourFormatForTagging(session.getShowtime()));
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, value);
    }


    public static void screenTaggingFirebaseCoupon(String coupon, Context context) {

        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.COUPON, coupon);
        // Logs only the coupon text under a custom event named coupon.
        FirebaseAnalytics.getInstance(context).logEvent("coupon", value);
    }

    public static void screenTaggingFirebaseAddToCart(Reserve mReserve,OrderTicketsResponse mOrder, String cat, Context context) {
        // Attributes come from the session selected on the reserve's film, so that film and
        // session must be set before this call.
        StringBuilder attributesBuilder = getAttributes(mReserve.getFilm().getSessionSeleceted());

        String preseale = "NO";
        if(cat.equals(PARAM_PRESALE)){
            preseale = "Si";
        }

        Ticket ticket;
        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CURRENCY, "PYG");
        // The order total is sent as a String built with String.valueOf, not as a number.
        value.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(mOrder.getOrder().getTotalValue()));
        // The coupon is added only when the reserve is a promo and its bin is non-empty.
        // Short-circuiting means getBinSelected is not read at all for non-promo reserves.
        if (mReserve.isPromo() && !mReserve.getBinSelected().isEmpty()) {
            value.putString(FirebaseAnalytics.Param.COUPON, mReserve.getBinSelected());
        }
        // Divides the cents value by 100 and stores the result as a double. If the getter returns
        // an integer type, the division truncates first, so 1550 gives 15.0.
        value.putDouble("tickets_fee", (mOrder.getOrder().getBookingFeeValueCents()/100));

        Map<String, Bundle> items = new HashMap<>();

        // Each ticket type becomes one item that carries the same film id and name and differs
        // only in index, price and quantity.
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            Bundle eventItem = new Bundle();
            ticket = mReserve.getTicketList().get(i);

            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mReserve.getIdFilm());
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, mReserve.getMovie());
            eventItem.putLong(FirebaseAnalytics.Param.INDEX, i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,cat);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,cat);
            eventItem.putString("item_category", NAME_ENTRY);
            eventItem.putString("item_category2", attributesBuilder.toString());
            eventItem.putString("item_category3", DateUtils.getDateFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            eventItem.putString("item_category4", "General");
            eventItem.putString("item_category5", cat);
            eventItem.putString("preseale", preseale);
            eventItem.putString("show_time", DateUtils.getHourFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            // Theater and city names are sent as they are here, while LOCATION_ID below
            // upper-cases them.
            eventItem.putString("theater_id", mReserve.getFilm().getTheater().getName());
            eventItem.putString("city_id", mReserve.getFilm().getTheater().getCityname());
            eventItem.putDouble(FirebaseAnalytics.Param.PRICE, (ticket.getPriceInCents()/100));
            eventItem.putLong(FirebaseAnalytics.Param.QUANTITY, ticket.getQuantitySelected());
            eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID, mReserve.getFilm().getTheater().getCityname().toUpperCase() + "|" + mReserve.getFilm().getTheater().getName().toUpperCase());
            // PROMOTION_ID is written on the event bundle, not on the item, and is overwritten
            // with the same value on each pass. It is set only when at least one ticket exists,
            // even though the coupon above does not need a ticket.
            if (mReserve.isPromo() && !mReserve.getBinSelected().isEmpty()) {
                value.putString(FirebaseAnalytics.Param.PROMOTION_ID,mReserve.getBinSelected());
            }

            items.put("movie" + i, eventItem);
        }
        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, value);

    }

    public static void screenTaggingFirebaseAddToCartConcessions(ArrayList<Concession> mConcessions, double fee, Theater theater, Context context,
                                                                 boolean beginCheckout, boolean addInfo, String pay) {

        // Sums price times quantity for concessions whose quantity is positive. For example, 10000
        // x 2 and 5000 x 1 give 25000.0, sent as the String 25000.0.
        double total = 0;
        for (Concession concession : mConcessions) {
            if (concession.getQtySelected() > 0) {
                total = total + (concession.getPrice() * concession.getQtySelected());
            }
        }

        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CURRENCY, "PYG");
        value.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(total));
        // The fee passed in is divided by 100 here, so 250000.0 is logged as 2500.0.
        value.putDouble("concessions_fee", fee / 100);
        if (addInfo) {
            // payment_type is added only when addInfo is true, which is also the case that logs
            // add_payment_info below.
            value.putString("payment_type", pay);
        }

        Concession mConcession;
        Map<String, Bundle> items = new HashMap<>();
        // Every concession becomes an item, including those with quantity 0, even though the total
        // above skips them.
        for (int i = 0; i < mConcessions.size(); i++) {
            Bundle eventItem = new Bundle();
            mConcession = mConcessions.get(i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mConcession.getId());
            String description = "";
            // getDescription must be non-null; when it is empty, the alternate description is used
            // instead.
            if (!mConcession.getDescription().isEmpty()) {
                description = mConcession.getDescription();
            } else {
                description = mConcession.getDescriptionAlt();
            }
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, description);
            eventItem.putLong(FirebaseAnalytics.Param.INDEX, i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, PARAM_CONCESSION);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, PARAM_CONCESSION);
            eventItem.putString("item_category", PARAM_CONCESSION);
            eventItem.putDouble(FirebaseAnalytics.Param.PRICE, mConcession.getPrice());
            eventItem.putInt(FirebaseAnalytics.Param.QUANTITY, mConcession.getQtySelected());
            // Unlike the ticket methods, this location string keeps the original case of the city
            // and theater names.
            eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID, theater.getCityname() + "|" + theater.getName());
            items.put("product" + i, eventItem);
        }

        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));
        // beginCheckout takes precedence. Otherwise addInfo chooses add_payment_info and its
        // absence chooses add_to_cart, so each call logs exactly one event.
        if (beginCheckout) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, value);
        } else {
            if (!addInfo) {
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, value);
            } else if (addInfo) {
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, value);
            }
        }
    }


    public static void screenTaggingFirebaseAddCheckPurchase(Reserve mReserve, Context context, String cat, String pay,
                                                             boolean beginCheckout, boolean addInfo) {

        // The same reserve must carry a selected session, theater, ticket list and order, since
        // all of them are read without null checks.
        StringBuilder attributesBuilder = getAttributes(mReserve.getFilm().getSessionSeleceted());

        String preseale = "NO";
        if(cat.equals(PARAM_PRESALE)){
            preseale = "Si";
        }

        Ticket ticket;
        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CURRENCY, "PYG");
        value.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(mReserve.getOrder().getTotalValue()));
        value.putDouble("tickets_fee", (mReserve.getOrder().getBookingFeeValueCents()/100));
        // The concession fee comes from the reserve and is stored without scaling, unlike the fee
        // that screenTaggingFirebaseAddToCartConcessions divides by 100.
        value.putDouble("concessions_fee", mReserve.getFeeConcession());
        if(addInfo){
            value.putString("payment_type", pay);
        }

        Map<String, Bundle> items = new HashMap<>();

        // Ticket items go in first, keyed movieN, and concession items follow, keyed productN, so
        // both share one map without key collisions.
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            Bundle eventItem = new Bundle();
            ticket = mReserve.getTicketList().get(i);

            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mReserve.getIdFilm());
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, mReserve.getMovie());
            eventItem.putLong(FirebaseAnalytics.Param.INDEX, i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,cat);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,cat);
            eventItem.putString("item_category", NAME_ENTRY);
            eventItem.putString("item_category2", attributesBuilder.toString());
            eventItem.putString("item_category3", DateUtils.getDateFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            eventItem.putString("item_category4", "General");
            eventItem.putString("item_category5", cat);
            eventItem.putString("preseale", preseale);
            eventItem.putString("show_time", DateUtils.getHourFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            eventItem.putString("theater_id", mReserve.getFilm().getTheater().getName());
            eventItem.putString("city_id", mReserve.getFilm().getTheater().getCityname());
            eventItem.putDouble(FirebaseAnalytics.Param.PRICE, (ticket.getPriceInCents()/100));
            eventItem.putLong(FirebaseAnalytics.Param.QUANTITY, ticket.getQuantitySelected());
            eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID, mReserve.getFilm().getTheater().getCityname().toUpperCase() + "|" + mReserve.getFilm().getTheater().getName().toUpperCase());
            // As in the add-to-cart method, the promotion id goes on the event bundle and is set
            // only if the ticket list is non-empty.
            if (mReserve.isPromo() && !mReserve.getBinSelected().isEmpty()) {
                value.putString(FirebaseAnalytics.Param.PROMOTION_ID,mReserve.getBinSelected());
            }

            items.put("movie" + i, eventItem);
        }

        // A null or empty concession list adds no product items, so the event then carries only
        // ticket items.
        if(mReserve.getmConcessions()!=null && !mReserve.getmConcessions().isEmpty()){
            for (int i = 0; i < mReserve.getmConcessions().size(); i++) {
                Bundle eventItem = new Bundle();
                Concession concession = mReserve.getmConcessions().get(i);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, concession.getId());
                String description = "";
                if(!concession.getDescription().isEmpty()){
                    description = concession.getDescription();
                }else{
                    description = concession.getDescriptionAlt();
                }
                eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, description);
                eventItem.putLong(FirebaseAnalytics.Param.INDEX,i);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,PARAM_CONCESSION);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,PARAM_CONCESSION);
                eventItem.putString("item_category",PARAM_CONCESSION);
                eventItem.putDouble(FirebaseAnalytics.Param.PRICE,concession.getPrice());
                eventItem.putInt(FirebaseAnalytics.Param.QUANTITY,concession.getQtySelected());
                // The concession location is upper-cased here, in the same way as the ticket items
                // of this event.
                eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID,mReserve.getFilm().getTheater().getCityname().toUpperCase() + "|" +mReserve.getFilm().getTheater().getName().toUpperCase());

                items.put("product" + i, eventItem);
            }
        }
        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));
        // Uses the same event choice as the concessions method: begin_checkout first, then
        // add_payment_info or add_to_cart depending on addInfo.
        if (beginCheckout) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, value);
        } else {
            if (!addInfo) {
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, value);
            } else if (addInfo) {
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, value);
            }
        }
    }


    public static void screenTaggingFirebasePurchaseFinished(ArrayList<Concession> mConcessions,
                                                             double fee, Theater theater, Context context,
                                                             boolean finished, String pay, String transaction) {

        // Computes the concession total the same way as the add-to-cart method, counting only
        // positive quantities.
        double total = 0;
        for (Concession concession : mConcessions) {
            if (concession.getQtySelected() > 0) {
                total = total + (concession.getPrice() * concession.getQtySelected());
            }
        }

        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CURRENCY, "PYG");
        value.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(total));
        // The fee is stored exactly as it is passed in, with no division by 100.
        value.putDouble("concessions_fee", fee);
        value.putString("payment_type", pay);
        value.putString("transaction_id", transaction);
        // order_state is attached only for a failed payment, and its value here is written with
        // spaces.
        if (!finished) {
            value.putString("order_state", "PAYMENT GATEWAY REJECTED");
        }

        Concession mConcession;

        // As in the other concession methods, items with quantity 0 are still sent.
        Map<String, Bundle> items = new HashMap<>();
        for (int i = 0; i < mConcessions.size(); i++) {
            Bundle eventItem = new Bundle();
            mConcession = mConcessions.get(i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mConcession.getId());
            String description = "";
            if (!mConcession.getDescription().isEmpty()) {
                description = mConcession.getDescription();
            } else {
                description = mConcession.getDescriptionAlt();
            }
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, description);
            eventItem.putLong(FirebaseAnalytics.Param.INDEX, i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, PARAM_CONCESSION);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, PARAM_CONCESSION);
            eventItem.putString("item_category", PARAM_CONCESSION);
            eventItem.putDouble(FirebaseAnalytics.Param.PRICE, mConcession.getPrice());
            eventItem.putInt(FirebaseAnalytics.Param.QUANTITY, mConcession.getQtySelected());
            eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID, theater.getCityname() + "|" + theater.getName());

            items.put("product" + i, eventItem);
        }
        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));
        // finished chooses between the standard purchase event and a custom purchase_error event,
        // which both carry the same bundle.
        if (finished) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, value);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("purchase_error", value);
        }
    }

    public static void screenTaggingFirebaseOrderState(Reserve mReserve, Context context, String cat, String pay, boolean finished) {

        // Logs the final outcome of a ticket order, carrying the same ticket and concession items
        // as screenTaggingFirebaseAddCheckPurchase.
        StringBuilder attributesBuilder = getAttributes(mReserve.getFilm().getSessionSeleceted());

        String preseale = "NO";
        if(cat.equals(PARAM_PRESALE)){
            preseale = "Si";
        }

        Ticket ticket;
        Bundle value = new Bundle();
        value.putString(FirebaseAnalytics.Param.CURRENCY, "PYG");
        value.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(mReserve.getOrder().getTotalValue()));
        value.putDouble("tickets_fee", (mReserve.getOrder().getBookingFeeValueCents()/100));
        value.putDouble("concessions_fee", mReserve.getFeeConcession());
        value.putString("payment_type", pay);
        // The transaction id is the order's booking number converted with String.valueOf.
        value.putString("transaction_id", String.valueOf(mReserve.getOrder().getVistaBookingNumber()));
        if (!finished) {
            // On failure, order_state uses the underscore form of the rejected value.
            value.putString("order_state", "PAYMENT_GATEWAY_REJECTED");
        }

        Map<String, Bundle> items = new HashMap<>();

        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            Bundle eventItem = new Bundle();
            ticket = mReserve.getTicketList().get(i);

            eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, mReserve.getIdFilm());
            eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, mReserve.getMovie());
            eventItem.putLong(FirebaseAnalytics.Param.INDEX, i);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,cat);
            eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,cat);
            eventItem.putString("item_category", NAME_ENTRY);
            eventItem.putString("item_category2", attributesBuilder.toString());
            eventItem.putString("item_category3", DateUtils.getDateFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            eventItem.putString("item_category4", "General");
            eventItem.putString("item_category5", cat);
            eventItem.putString("preseale", preseale);
            eventItem.putString("show_time", DateUtils.getHourFormatForTagging(mReserve.getFilm().getSessionSeleceted().getShowtime()));
            eventItem.putString("theater_id", mReserve.getFilm().getTheater().getName());
            eventItem.putString("city_id", mReserve.getFilm().getTheater().getCityname());
            eventItem.putDouble(FirebaseAnalytics.Param.PRICE, (ticket.getPriceInCents()/100));
            eventItem.putLong(FirebaseAnalytics.Param.QUANTITY, ticket.getQuantitySelected());
            eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID, mReserve.getFilm().getTheater().getCityname().toUpperCase() + "|" + mReserve.getFilm().getTheater().getName().toUpperCase());
            if (mReserve.isPromo() && !mReserve.getBinSelected().isEmpty()) {
                value.putString(FirebaseAnalytics.Param.PROMOTION_ID,mReserve.getBinSelected());
            }

            items.put("movie" + i, eventItem);
        }

        // Concession items are added only when the reserve holds a non-empty list, and they are
        // keyed productN so they sit beside the movieN ticket items.
        if(mReserve.getmConcessions()!=null && !mReserve.getmConcessions().isEmpty()){
            for (int i = 0; i < mReserve.getmConcessions().size(); i++) {
                Bundle eventItem = new Bundle();
                Concession concession = mReserve.getmConcessions().get(i);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, concession.getId());
                String description = "";
                if(!concession.getDescription().isEmpty()){
                    description = concession.getDescription();
                }else{
                    description = concession.getDescriptionAlt();
                }
                eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, description);
                eventItem.putLong(FirebaseAnalytics.Param.INDEX,i);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME,PARAM_CONCESSION);
                eventItem.putString(FirebaseAnalytics.Param.ITEM_LIST_ID,PARAM_CONCESSION);
                eventItem.putString("item_category",PARAM_CONCESSION);
                eventItem.putDouble(FirebaseAnalytics.Param.PRICE,concession.getPrice());
                eventItem.putInt(FirebaseAnalytics.Param.QUANTITY,concession.getQtySelected());
                eventItem.putString(FirebaseAnalytics.Param.LOCATION_ID,mReserve.getFilm().getTheater().getCityname().toUpperCase() + "|" +mReserve.getFilm().getTheater().getName().toUpperCase());

                items.put("product" + i, eventItem);
            }
        }
        value.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.values().toArray(new Bundle[0]));

        // A successful order logs purchase and a failed one logs purchase_error, with the same
        // bundle in both cases.
        if (finished) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, value);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("purchase_error", value);
        }
    }

}
