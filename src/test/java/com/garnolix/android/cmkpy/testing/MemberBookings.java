package com.garnolix.android.cmkpy.testing;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.stubs.server.StubServer;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A member logged in through the login screen, and bookings the member made earlier elsewhere. */
public final class MemberBookings {

    private MemberBookings() {
    }

    public static void login() {
        Intent intent = new Intent(AppTest.context(), NewLoginActivity.class).putExtra(NewLoginActivity.FROM_ACCOUNT, true);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.txt_username)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.txt_password_login)).setText("secreto1");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.waitUntil("the login", () -> SharedPreferencesHelper.loadString("com.android.android.member_id") != null);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens the login goes on to are not under test
        }
    }

    /** The coming sessions of film 101 (2D tariffs) at cinema 1, soonest first. */
    public static List<JsonObject> shows() throws Exception {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonElement e : call("GET", "/odata/sessions?cinema=1", null).getAsJsonArray("value")) {
            if (e.getAsJsonObject().get("CorporateFilmId").getAsString().equals("101")) {
                shows.add(e.getAsJsonObject());
            }
        }
        return shows;
    }

    /** Moves the server's clock to ten minutes before the show: its unpaid reserves have lapsed. */
    public static void lapse(StubServer server, String showtime) {
        Duration wait = Duration.between(LocalDateTime.now(), LocalDateTime.parse(showtime).minusMinutes(10));
        if (!wait.isNegative()) {
            server.advance(wait);
        }
    }

    /** A booking on the member's session (mode 0 paid, 1 reserve) of one ticket in row A; its code. */
    public static String book(int mode, String ticketType, String show, int column) throws Exception {
        String session = SharedPreferencesHelper.loadString("com.android.android.user_session");
        call("POST", "/rest/order/tickets", "{UserSessionId:'" + session + "',CinemaId:1,SessionId:" + show
                + ",BookingMode:" + mode + ",TicketTypes:[{TicketTypeCode:'" + ticketType + "',Qty:1}],"
                + "SelectedSeats:[{AreaNumber:1,RowIndex:0,ColumnIndex:" + column + "}]}");
        return call("POST", "/rest/order/payment", "{UserSessionId:'" + session + "',BookingMode:" + mode
                + ",CustomerEmail:'ana@example.com',PaymentInfo:{BillFullOutstandingAmount:true}}")
                .get("VistaBookingId").getAsString();
    }

    /** A call to the ticketing service, as the other channels of the cinema make them. */
    public static JsonObject call(String method, String path, String body) throws Exception {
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

    /** The fragment of that type the activity shows (after its pending transactions), or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
