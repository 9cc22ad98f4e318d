/*
 * Lets the user choose how many tickets of each tariff to buy. The flat ticket list is grouped
 * into GENERAL, BISTRO, PREMIER and DBOX categories by keywords in the description, then shown
 * through TariffTypesAdapter. Each quantity change recomputes every ticket's allowed maximum
 * against the MAX_TICKETS seat cap. Once seats are taken in one area category, the other areas are
 * blocked. The flattened selection is then sent to the calculatePrice listener to get a new total.
 * Info taps open a seat-type dialog, and package taps show the ticket's long description.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.domain.TicketGroupByCategory;
import com.garnolix.android.cmkpy.ui.adapters.TariffTypesAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.garnolix.android.cmkpy.ui.dialog.SeatDetailDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.FilmsFormats;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class TicketsFragment extends BaseFragment implements CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, TariffTypesAdapter.OnTicketItemListener {

    public static final String SCREEN_NAME = "Tickets_Fragment";
    /**
     * Dialog ID given to the package-description dialog and returned in its click callbacks.
     */
    public static final int SHOW_DIALOG = 3;
    public static final String TICKET_LIST = "ticket_list";
    public static final String TICKET_LIST_GROUP_BY = "ticket_list_grouped";
    @BindView(R.id.recycler_ticket)
    RecyclerView mRecyclerTickets;
    @BindView(R.id.labelChildrenWaring)
    TextView labelChildrenWaring;
    /**
     * Seat cap per area category used by getTicketsAvailable. A package counts the summed quantity
     * of its contents for each one selected.
     */
    public int MAX_TICKETS = 10;
    /**
     * Set by newInstance, or, when still null, from the parent fragment in onAttach.
     */
    calculatePrice listener;
    private Context mContext;
    private TariffTypesAdapter mTariffAdapter;
    private ArrayList<Ticket> ticketArrayList = new ArrayList<>();
    /**
     * Rebuilt by groupTickets from ticketArrayList, and also handed to the adapter as its data.
     */
    private ArrayList<TicketGroupByCategory> mTicketsGrouped = new ArrayList<>();


    /**
     * The ticket list, context and listener go straight into fields, not into arguments. After
     * recreation the tickets come back from saved state and the listener from onAttach.
     */
    public static TicketsFragment newInstance(Context context, calculatePrice listener, ArrayList<Ticket> ticketArrayList) {
        TicketsFragment fragment = new TicketsFragment();
        fragment.ticketArrayList = ticketArrayList;
        fragment.mContext = context;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the raw and grouped lists are saved so onCreate can restore them after recreation.
        outState.putParcelableArrayList(TICKET_LIST_GROUP_BY, mTicketsGrouped);
        outState.putParcelableArrayList(TICKET_LIST, ticketArrayList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment rebuilt by the system takes its listener from the tariff fragment holding it.
        if (listener == null) {
            // The cast throws a ClassCastException if the parent fragment does not implement
            // calculatePrice, and gives null when there is no parent fragment.
            listener = (calculatePrice) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grouped list starts empty and is replaced only when restoring from a saved bundle.
        mTicketsGrouped = new ArrayList<>();
        if (savedInstanceState != null) {
            ticketArrayList = savedInstanceState.getParcelableArrayList(TICKET_LIST);
            mTicketsGrouped = savedInstanceState.getParcelableArrayList(TICKET_LIST_GROUP_BY);
        }
    }

    /**
     * Flattens every category's tickets in group order, including those with zero quantity. It
     * needs mTariffAdapter, so it may only run after onCreateView. It returns an empty list when
     * the adapter has no ticket types.
     */
    public ArrayList<Ticket> getList() {
        ArrayList<Ticket> list = new ArrayList<>();
        if (mTariffAdapter.getTicketTypes() != null) {
            for (TicketGroupByCategory ticket : mTariffAdapter.getTicketTypes()) {
                list.addAll(ticket.getTickets());
            }
        }
        return list;
    }

    /**
     * Returns true on the first ticket with a positive quantity. It returns false before the view
     * is created, because the adapter is still null.
     */
    public boolean ticketsSelected() {
        if (mTariffAdapter != null) {
            for (TicketGroupByCategory ticket : mTariffAdapter.getTicketTypes()) {
                for (Ticket t : ticket.getTickets()) {
                    if (t.getQuantitySelected() > 0) return true;
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        ButterKnife.bind(this, view);
        // initViews must follow bind because it writes to the bound recycler and label.
        initViews();
        setTAG_NAME(SCREEN_NAME);
        TagginUtil.screenTaggingFirebasePageView("Cartelera", "Seleccionar tipo de entradas", getContext());
        return view;
    }


    /**
     * Requires the view to exist, since the regrouped list is pushed into mTariffAdapter.
     */
    public void setTickets(ArrayList<Ticket> tickets) {
        this.ticketArrayList = tickets;
        // groupTickets only appends, so the old categories must be cleared first to avoid
        // duplicates.
        mTicketsGrouped.clear();
        groupTickets();
        mTariffAdapter.setTicketTypes(mTicketsGrouped);
    }

    private void groupTickets() {
        ArrayList<Ticket> ticketsSTD = new ArrayList<>();
        ArrayList<Ticket> ticketsPremier = new ArrayList<>();
        ArrayList<Ticket> ticketsBistro = new ArrayList<>();
        ArrayList<Ticket> ticketsDbox = new ArrayList<>();

        // A description with none of the three keywords goes to GENERAL. Otherwise the first match
        // in the order BISTRO, PREMIER, DBOX wins. For example, "PREMIER DBOX" lands in PREMIER.
        for (Ticket t : ticketArrayList) {
            if (!t.getDescription().contains("BISTRO") &&
                    !t.getDescription().contains("PREMIER") &&
                    !t.getDescription().contains("DBOX")) {
                ticketsSTD.add(t);
            } else {
                if (t.getDescription().contains("BISTRO")) {
                    ticketsBistro.add(t);
                } else if (t.getDescription().contains("PREMIER")) {
                    ticketsPremier.add(t);
                } else if (t.getDescription().contains("DBOX")) {
                    ticketsDbox.add(t);
                } else {
                    ticketsSTD.add(t);
                }
            }

        }

        // Categories are appended in the fixed order GENERAL, BISTRO, PREMIER, DBOX, and empty
        // ones are left out. Each category records whether it holds a package ticket.
        if (!ticketsSTD.isEmpty()) {
            mTicketsGrouped.add(new TicketGroupByCategory("GENERAL", ticketsSTD,
                    containsPackageTicket(ticketsSTD)));
        }
        if (!ticketsBistro.isEmpty()) {
            mTicketsGrouped.add(new TicketGroupByCategory("BISTRO", ticketsBistro,
                    containsPackageTicket(ticketsBistro)));
        }
        if (!ticketsPremier.isEmpty()) {
            mTicketsGrouped.add(new TicketGroupByCategory("PREMIER", ticketsPremier,
                    containsPackageTicket(ticketsPremier)));
        }
        if (!ticketsDbox.isEmpty()) {
            mTicketsGrouped.add(new TicketGroupByCategory("DBOX", ticketsDbox
                    , containsPackageTicket(ticketsDbox)));
        }
    }

    /**
     * Returns true as soon as one package ticket is found, and false for an empty list.
     */
    private boolean containsPackageTicket(ArrayList<Ticket> ticketsFromCategory) {
        boolean contains = false;
        for (Ticket ticket : ticketsFromCategory) {
            if (ticket.isPackageTicket()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private void initViews() {
        mTicketsGrouped.clear();
        groupTickets();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mTariffAdapter = new TariffTypesAdapter(mTicketsGrouped, getContext(), this, imageLoader);
        mRecyclerTickets.setAdapter(mTariffAdapter);
        mRecyclerTickets.setLayoutManager(layoutManager);
        // A non-empty value from getKeyFromDatabase overrides the bundled lab_children_warning
        // text.
        String label = Util.getKeyFromDatabase("label_children_waring");
        if (!label.isEmpty()) {
            labelChildrenWaring.setText(label);
        } else {
            labelChildrenWaring.setText(getString(R.string.lab_children_warning));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The adapter's current quantities are used to get the seats left in the changed ticket's area
     * category. Tickets in that area get max = selected + left, or left / package seats + selected
     * for packages. Tickets in other areas are reset to 0 and disabled if any seat is taken.
     * Example with MAX 10, 2 plain tickets and 1 two-seat package selected: left is 10 - (2 + 2) =
     * 6, the plain max is 8, and the package max is 6/2 + 1 = 4.
     */
    @Override
    public void onQuantityChangedItem(Ticket ticket, int quantity) {
        // This local list is the adapter's own, so the flags changed below are written back into
        // the adapter's data.
        ArrayList<TicketGroupByCategory> mTicketsGrouped = mTariffAdapter.getTicketTypes();
        int availableBeforeRemove = getTicketsAvailable(mTicketsGrouped, ticket);
        for (TicketGroupByCategory t : mTicketsGrouped) {
            for (Ticket ticketRecycler : t.getTickets()) {
                if (ticketRecycler.getAreaCategoryCode().equals(ticket.getAreaCategoryCode())) {
                    if (ticketRecycler.isPackageTicket()) {
                        int availableConsiderQty = 0;
                        for (Ticket packTicket : ticketRecycler.getPackageContent().getTickets()) {
                            availableConsiderQty = availableConsiderQty + packTicket.getQuantity();
                        }
                        // Integer division rounds down, so with 5 seats left a two-seat package
                        // allows only 2 more.
                        ticketRecycler.setMaxQuantityTemp(availableBeforeRemove / availableConsiderQty + ticketRecycler.getQuantitySelected());
                    } else {
                        ticketRecycler.setMaxQuantityTemp(ticketRecycler.getQuantitySelected() + availableBeforeRemove);
                    }
                    ticketRecycler.setDisableTicket(false);
                } else {
                    // availableBeforeRemove equals MAX_TICKETS only when nothing is selected in
                    // the changed area. In that case other areas stay open with the full cap.
                    if (availableBeforeRemove != MAX_TICKETS) {
                        ticketRecycler.setDisableTicket(true);
                        ticketRecycler.setQuantitySelected(0);
                        ticketRecycler.setMaxQuantityTemp(0);
                    } else {
                        ticketRecycler.setDisableTicket(false);
                        ticketRecycler.setQuantitySelected(0);
                        ticketRecycler.setMaxQuantityTemp(availableBeforeRemove);
                    }
                }

            }
        }
        // The total is recalculated from the updated list before the adapter redraws.
        listener.calculateTotalPrice(getList());
        mTariffAdapter.setTicketTypes(mTicketsGrouped);
    }

    @Override
    public void onTicketInfoClick(TicketGroupByCategory ticket) {
        // A name matching none of the keywords keeps the GENERAL seat type. DBOX is checked first,
        // so a name with several keywords resolves to DBOX.
        String seatType = FilmsFormats.SeatsType.GENERAL.toString();
        ticketInfoAnalytics();
        if (ticket.getName().contains("DBOX"))
            seatType = FilmsFormats.SeatsType.DBOX.toString();
        else if (ticket.getName().contains("GENERAL"))
            seatType = FilmsFormats.SeatsType.GENERAL.toString();
        else if (ticket.getName().contains("PREMIER"))
            seatType = FilmsFormats.SeatsType.PREMIER.toString();
        else if (ticket.getName().contains("BISTRO"))
            seatType = FilmsFormats.SeatsType.BISTRO.toString();
        SeatDetailDialogFragment seatDetailDialog = SeatDetailDialogFragment.Companion.newInstance(seatType);
        showDialogOnTop(seatDetailDialog);
    }

    /**
     * Counts only tickets whose area category code equals the given ticket's. A package adds its
     * selected count times the summed quantity of its contents. The result is MAX_TICKETS minus
     * that total.
     */
    private int getTicketsAvailable(ArrayList<TicketGroupByCategory> mTickets, Ticket ticket) {
        int sumTotal = 0;
        for (TicketGroupByCategory t : mTickets) {
            for (Ticket ticketRecycler : t.getTickets()) {
                if (ticketRecycler.getAreaCategoryCode().equals(ticket.getAreaCategoryCode())) {
                    if (ticketRecycler.isPackageTicket()) {
                        int availableConsiderQty = 0;
                        for (Ticket packTicket : ticketRecycler.getPackageContent().getTickets()) {
                            availableConsiderQty = availableConsiderQty + packTicket.getQuantity();
                        }
                        sumTotal = sumTotal + (availableConsiderQty * ticketRecycler.getQuantitySelected());
                    } else {
                        sumTotal = sumTotal + ticketRecycler.getQuantitySelected();
                    }
                }
            }
        }
        return MAX_TICKETS - sumTotal;
    }

    @Override
    public void onTicketPackage(Ticket ticket) {
        // The package's long description is shown in the large dialog variant.
        showDialog(ticket.getLongDescription(), CinemarkAlertDialogFragmentLarge.TYPE_LARGE);
    }


    /**
     * Implemented by the host, which receives the flattened ticket list after every quantity
     * change to recompute the price.
     */
    public interface calculatePrice {
        void calculateTotalPrice(ArrayList<Ticket> ticketArrayList);
    }


    private void showDialog(String message, int type) {
        DialogFragment newFragment;
        // This fragment is passed as the dialog listener, so its click callbacks come back here
        // with id SHOW_DIALOG. Only the back button label is supplied.
        newFragment = CinemarkAlertDialogFragmentLarge.newInstance(this, false, SHOW_DIALOG, null,
                message, null, null, getString(R.string.btn_back), type);
        showDialogOnTop(newFragment);
    }

    private void ticketInfoAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Mostrar_Más_Información", bundle);
    }

    @Override
    public void onNeutralClick(int id) {
        // Only dialog ID 2 finishes the hosting activity. Any other ID, including SHOW_DIALOG, is
        // ignored.
        switch (id) {
            case 2:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onPositiveClick(int id) {

    }
}
