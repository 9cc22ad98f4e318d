/*
 * Robolectric test and shared helpers for the My cards screen, reached from the home screen's
 * account menu. account opens the popup menu and clicks an entry by title, and started drains the
 * application's queue of started activities until one of the wanted class appears. logIn and
 * saveCard chain these: they log Ana in, open My cards, add a card at the bank's page with the
 * registration approved, and hand the add screen's result back to My cards by hand. The test then
 * swipes the listed card left with synthetic touch events and taps the delete button the swipe
 * uncovers.
 */
package com.garnolix.android.cmkpy.cards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.BankPage;
import com.garnolix.android.cmkpy.stubs.server.StubServer;
import com.garnolix.android.cmkpy.ui.activities.AddCreditCardActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My cards from the home's account menu: a card saved through the bank's page, then swiped away. */
public class MyCardsJobTest extends AppTest {

    /** Taps the account icon and the menu entry with this title. */
    public static void account(HomeActivity home, String title) {
        // The previous popup is noted so the wait ends only once the account icon has opened a new
        // one.
        PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        home.findViewById(R.id.img_user).performClick();
        waitUntil("menu", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the list itself or a container whose first child is
        // the list.
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by the string form of the adapter item, so the title must equal
            // it exactly.
            if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                // The click goes through the list's item-click path with position and id both set
                // to the index; no row view is passed.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Walks all fragments and keeps the view of the last CommonDialogFragment that has one; null
     * if none does.
     */
    public static View lastDialog(FragmentActivity activity) {
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogFragment && f.getView() != null) {
                view = f.getView();
            }
        }
        return view;
    }

    /**
     * Returns null when no dialog is shown, so callers can poll before one appears.
     */
    public static String lastDialogText(FragmentActivity activity) {
        View dialog = lastDialog(activity);
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.lab_update_info)).getText().toString();
    }

    /**
     * Shared by all calls to touch: each ACTION_DOWN stores its time, and later events reuse it so
     * they form one gesture.
     */
    private static long downTime;

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Each event carries the gesture's down time and the current time as its event time, with
        // no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        // Running about one frame of the main looper lets the list react to each event before the
        // next one.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** The next screen started of this class; Robolectric keeps one list of started screens for all. */
    public static Intent started(Class<?> screen) {
        // A one-slot array lets the lambda hand the found intent out.
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            Intent next;
            // Intents of other classes are taken off the queue and dropped while searching.
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Logs Ana in from the account menu. */
    public static void logIn(HomeActivity home) {
        // Menu titles are the Spanish entry texts shown in the popup.
        account(home, "Iniciar sesión");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, started(NewLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.txt_username)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.txt_password_login)).setText("secreto1");
        login.findViewById(R.id.btn_login).performClick();
        // Login is complete once the logged-in flag is saved.
        waitUntil("login", () -> SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
    }

    /** From the account menu to My cards, where a card is added at the bank's page the bank approves. */
    public static MyCardsActivity saveCard(HomeActivity home, StubServer server) throws Exception {
        account(home, "Mis tarjetas");
        MyCardsActivity cards = Robolectric.buildActivity(MyCardsActivity.class, started(MyCardsActivity.class)).setup().get();
        // The empty-list label shows first, so the listed card later comes from this save.
        waitUntil("no cards", () -> cards.findViewById(R.id.lab_no_cards).getVisibility() == View.VISIBLE);

        cards.findViewById(R.id.lab_add_card).performClick();
        // The add button must start the add-card screen; its intent is kept as the request to
        // answer below.
        Intent addIntent = started(AddCreditCardActivity.class);
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class, addIntent).setup().get();
        WebView web = add.findViewById(R.id.webViewBanCard);
        waitUntil("bank page", () -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        server.bank().approveCardRegistration(1234567); // Ana's document, the user id at the bank
        BankPage.submit(web, "4111111111111111", "accept");
        // Waits until the last dialog no longer shows the save-card warning, then expects the
        // saved-card message.
        waitUntil("answer", () -> !add.getString(R.string.msg_bancard_warning_save_card).equals(lastDialogText(add)));
        assertEquals(add.getString(R.string.lab_save_new_card), lastDialogText(add));
        lastDialog(add).findViewById(R.id.lab_continue).performClick();
        assertTrue(add.isFinishing());
        // Robolectric does not deliver results by itself, so the add screen's result code and data
        // are passed to My cards here.
        Shadows.shadowOf(cards).receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        return cards;
    }

    @Test
    public void savesACardThenSwipesItAway() throws Exception {
        loadSettings();
        // Bank registration depends on its setting, stored by loadSettings.
        waitUntil("settings", () -> !Util.getKeyFromDatabase("htmlBancardVpos2Catastro").isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's cinemas must load before the account menu is used.
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        logIn(home);
        // server is the test base's server, whose bank part approves the registration.
        MyCardsActivity cards = saveCard(home, server);

        RecyclerView list = cards.findViewById(R.id.recycler_my_cards);
        waitUntil("card listed", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The listed number keeps the first and last four digits of 4111111111111111 and masks the
        // middle eight.
        assertEquals("4111 **** **** 1111", ((TextView) row.findViewById(R.id.lab_card_number)).getText().toString());

        // Swipe the row to the left, then tap the delete button it uncovers at its right end.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = row.getRight();
        // Each move is followed by a draw of the list into an off-screen bitmap, since the row's
        // swipe is carried out in the list's draw pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // The finger goes down 10 px in from the row's right edge.
        touch(list, MotionEvent.ACTION_DOWN, right - 10, y);
        // Moves in 10 px steps from 20 to 250 px left of the start point, 24 moves in all.
        for (int dx = 20; dx <= 250; dx += 10) {
            touch(list, MotionEvent.ACTION_MOVE, right - 10 - dx, y);
            list.draw(canvas);
        }
        // Lifting 260 px left of the right edge ends the swipe 250 px from where it began.
        touch(list, MotionEvent.ACTION_UP, right - 260, y);
        // A second of looper time lets the row settle in its swiped place before it is drawn
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.draw(canvas);
        // A tap 20 px in from the right edge lands on the delete button the swipe uncovered.
        touch(list, MotionEvent.ACTION_DOWN, right - 20, y);
        touch(list, MotionEvent.ACTION_UP, right - 20, y);
        // The card is gone once the adapter holds no items.
        waitUntil("card deleted", () -> list.getAdapter().getItemCount() == 0);
    }
}
