package com.garnolix.android.cmkpy.purchases;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyReservesAndPurchasesActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.PurchaseDetailActivity;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mutualmobile.cardstack.CardStackLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J12: the member's purchases and reserves, from the account menu of the home screen. */
public class MyPurchasesTest extends AppTest {

    @Test
    public void anEarlierPurchaseShowsWithItsQrAndOpensItsDetail() throws Exception {
        login();
        String code = book(0, "0001");
        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        View card = card(screen, 0);
        assertEquals("Compra", text(card, R.id.lab_ticket_type));
        assertEquals(code, text(card, R.id.lab_code));
        assertNotNull(((ImageView) card.findViewById(R.id.img_qr)).getDrawable());
        assertEquals(View.GONE, card.findViewById(R.id.lab_cancel_reserve).getVisibility());

        assertEquals(View.VISIBLE, card.findViewById(R.id.lab_purchase_detail).getVisibility());
        card.findViewById(R.id.lab_purchase_detail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        PurchaseDetailActivity detail = Robolectric.buildActivity(PurchaseDetailActivity.class, next).setup().get();
        assertEquals(code, ((TextView) detail.findViewById(R.id.lab_code)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.img_qr)).getDrawable());
    }

    @Test
    public void aReserveIsCancelledOnTheServer() throws Exception {
        login();
        book(1, "0004");
        MyReservesAndPurchasesActivity screen = openFromHomeMenu();
        View card = card(screen, 0);
        assertEquals("Reserva", text(card, R.id.lab_ticket_type));
        card.findViewById(R.id.lab_cancel_reserve).performClick();
        dialog(screen, CommonDialogFragment.class).getView().findViewById(R.id.lab_continue).performClick();
        waitUntil("the cancel", () -> find(screen, InfoDialogFragment.class) != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lab_empty).getVisibility());

        MyReservesAndPurchasesActivity again = openFromHomeMenu();
        waitUntil("the list to load again", () -> again.findViewById(R.id.lab_empty).getVisibility() == View.VISIBLE);
    }

    // ------------------------------ helpers ------------------------------

    static void login() {
        Intent intent = new Intent(context(), NewLoginActivity.class).putExtra(NewLoginActivity.FROM_ACCOUNT, true);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.txt_username)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.txt_password_login)).setText("secreto1");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the login", () -> SharedPreferencesHelper.loadString("com.android.android.member_id") != null);
    }

    /** A booking made earlier on the member's session (mode 0 paid, 1 reserve); returns its code. */
    static String book(int mode, String ticketType) throws Exception {
        String session = SharedPreferencesHelper.loadString("com.android.android.user_session");
        String show = null;
        for (JsonElement e : call("GET", "/odata/sessions?cinema=1", null).getAsJsonArray("value")) {
            if (e.getAsJsonObject().get("CorporateFilmId").getAsString().equals("101")) {
                show = e.getAsJsonObject().get("SessionId").getAsString();
            }
        }
        call("POST", "/rest/order/tickets", "{UserSessionId:'" + session + "',CinemaId:1,SessionId:" + show
                + ",BookingMode:" + mode + ",TicketTypes:[{TicketTypeCode:'" + ticketType + "',Qty:1}],"
                + "SelectedSeats:[{AreaNumber:1,RowIndex:0,ColumnIndex:1}]}");
        return call("POST", "/rest/order/payment", "{UserSessionId:'" + session + "',BookingMode:" + mode
                + ",CustomerEmail:'ana@example.com',PaymentInfo:{BillFullOutstandingAmount:true}}")
                .get("VistaBookingId").getAsString();
    }

    static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Endpoints.ticketing(path)).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("connectapitoken", "test");
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(JsonParser.parseString(body).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    static MyReservesAndPurchasesActivity openFromHomeMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_user).performClick();
        waitUntil("the account menu", () -> shadowOf((android.app.Application) context()).getLatestPopupWindow() != null);
        ListView menu = listIn(shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(home.getString(R.string.title_activity_my_purchases))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyReservesAndPurchasesActivity.class, next).setup().get();
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View card(MyReservesAndPurchasesActivity screen, int index) {
        CardStackLayout stack = screen.findViewById(R.id.cardStack);
        waitUntil("the bookings", () -> stack.getChildCount() > index);
        return stack.getChildAt(index);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        T found = find(activity, type);
        assertNotNull("no " + type.getSimpleName() + " shown", found);
        return found;
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
