/*
 * Lists this installation's notifications from the notification service and lets the user open or
 * delete each one. The list is requested in onCreate and again on every resume. Each response maps
 * grouped entries to NotificationData, carrying the group's read flag, and replaces the adapter's
 * items. The adapter reports taps through onDetailNotification and onMoreClick. A delete chosen
 * from the popup posts to the delete endpoint and removes the row only on a successful response. A
 * failure naming an unresolved host offers a retry dialog; any other failure closes the screen.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.GroupByNotification;
import com.garnolix.android.cmkpy.domain.NotificationData;
import com.garnolix.android.cmkpy.domain.NotificationNottifica;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.responses.BaseResponseNottifica;
import com.garnolix.android.cmkpy.net.responses.GetNotifications;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.NotificationsAdapter;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends NewBaseActivity implements PopupMenu.OnMenuItemClickListener, NotificationsAdapter.onActionListener, Callback<GetNotifications>, NoInternetConnection.noInternetConnection {
    ArrayList<NotificationData> list = new ArrayList<>();

    @BindView(R.id.recycler_cities)
    RecyclerView mRecycler;
    /**
     * Received from the caller and only forwarded to each detail screen.
     */
    ArrayList<Theater> theaters;

    private NotificationsAdapter adapter;
    /**
     * Recorded by onMoreClick and read by reportNotificationDeleted and its callback, so a delete
     * relies on onMoreClick having run first.
     */
    private NotificationData notificationSelected;
    private int positionSelected;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_theater;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the extra is missing; null is then forwarded to the detail screen.
        theaters = getIntent().getParcelableArrayListExtra(NotificationDetailActivity.BUNDLE_EXTRA_THEATERS);

        initViews();
    }

    private void initViews() {
        // Dismissed by onResponse or onFailure of the request that follows.
        showLoading(getString(R.string.getting_notifictions_loading_message));

        getNotifications();
        setToolbarTitle(getString(R.string.lab_notifications));

        adapter = new NotificationsAdapter(this, this, imageLoader);
        mRecycler.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Identifies the device by its stored installation id and token plus the company id. The
     * activity is the callback, so results arrive in onResponse and onFailure below.
     */
    private void getNotifications() {
        mCinemarkApi.getNotificationsAvailable(
                "YOUR_NOTTIFICA_API_KEY"
                , Endpoints.getUrlNotifications()
                , SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
                , SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
                , Endpoints.getNottificaCompanyId()
        )
                .enqueue(this);
    }

    @Override
    public void onMoreClick(View btnMore, NotificationData item, int position) {
        notificationSelected = item;
        // The adapter position is kept so the row can be removed once the server confirms the
        // delete.
        positionSelected = position;
        PopupMenu popupMenu = new PopupMenu(this, btnMore);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public void onDetailNotification(NotificationData item) {

        // No NEW_NOTIFICATION extra is added, so the detail screen only runs its unread check.
        Intent i = new Intent(this, NotificationDetailActivity.class);

        Bundle b = new Bundle();
        b.putParcelableArrayList(NotificationDetailActivity.BUNDLE_EXTRA_THEATERS, theaters);
        b.putParcelable(NotificationDetailActivity.BUNDLE_EXTRA_NOTIFICATION, item);

        i.putExtras(b);
        startActivity(i);
    }

    private void reportNotificationDeleted() {
        showLoading(getString(R.string.loading_delete_notification));
        NotificationNottifica not = new NotificationNottifica();
        not.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
        not.setId(String.valueOf(notificationSelected.getId()));
        not.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));

        // Sends the same payload shape as a status change, but to the delete endpoint.
        mCinemarkApi.changeNotificationsStatus(
                "YOUR_NOTTIFICA_API_KEY"
                , Endpoints.getUrlDeleteNotification()

                , not
        ).enqueue(new Callback<BaseResponseNottifica>() {
            @Override
            public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {
                dismissLoading();

                // A non-2xx response keeps the row and shows the general error toast.
                if (response.isSuccessful()) {
                    adapter.deleteItem(positionSelected);
                } else {
                    showToastError();
                }

            }

            @Override
            public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                dismissLoading();
                showToastError();
            }
        });
    }

    private void showToastError() {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(getApplicationContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the delete item is handled here; any other id goes to the base options handling.
        switch (item.getItemId()) {
            case R.id.action_delete:
                reportNotificationDeleted();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResponse(Call<GetNotifications> call, Response<GetNotifications> response) {
        dismissLoading();

        // A missing body, or a body without a list, hides the recycler instead of updating items.
        if (response.body() != null) {
            if (response.body().getNotifications() != null) {
                ArrayList<NotificationData> not = new ArrayList<>();

                for (GroupByNotification g : response.body().getNotifications()) {
                    NotificationData data = g.getNotification();
                    // Copies the group's read state onto the notification, so the detail screen's
                    // isRead check sees it. Example: a group with read false makes the detail
                    // screen send a status change.
                    data.setRead(g.getRead());
                    not.add(data);
                }
                adapter.updateItems(not);
            } else {
                mRecycler.setVisibility(View.GONE);
            }
        } else {
            mRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<GetNotifications> call, Throwable t) {
        dismissLoading();
        // This text is the resolver error for a hostname that cannot be looked up, which typically
        // means no connectivity; only that case offers a retry.
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            showNoInternetDialog();
        } else {
            finish();
        }
    }

    private void showNoInternetDialog() {
        NoInternetConnection.newInstance(false).show(getSupportFragmentManager(), "dialog_no_internet");
    }

    @Override
    public void onRetryConnection() {
        showLoading(getString(R.string.getting_notifictions_loading_message));
        mCinemarkApi.getNotificationsAvailable(
                "YOUR_NOTTIFICA_API_KEY"
                , Endpoints.getUrlNotifications()
                , SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
                , SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
                , Endpoints.getNottificaCompanyId()
        )
                .enqueue(this);
    }

    @Override
    protected void onResume() {
        // Refreshes on every return, for example after a detail screen marked an item read. On
        // first start this follows the request from onCreate, and whichever response arrives last
        // sets the list.
        getNotifications();
        super.onResume();
    }
}
