/*
 * Draws a seat map into a vertical LinearLayout, one horizontal row per merged seat row, and
 * manages the user's seat selection on it. notifyView tags every seat with its area's category
 * code and merges the rows of all areas by their reversed index into fixed-width slot arrays. It
 * then links each seat to its row neighbours through mPrev/mNext, applies the optional distancing
 * and exact-group rules read from stored config, and adds row views whose seat cells carry the
 * Seat as tag and a click listener. Clicks route by seat status to dialogs, toasts or
 * doSelectionSeats, which edits mSeatSelected, repaints the cells found through each seat's
 * rowPos/columpos, reports the list through OnUpdateSelectedChairs and, when enabled, recomputes
 * the neighbouring seats held in mSeatsBlockedByDistancing. The reserve, area list, container,
 * ticket types, selection list and block list all come in through setters and must be set before
 * notifyView or any click.
 */
package com.garnolix.android.cmkpy.ui.views.theater;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Area;
import com.garnolix.android.cmkpy.domain.Position;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Row;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TheaterView {

    HashMap<Integer, Seat> hm = new HashMap<>();
    private Reserve mReserve;
    private ArrayList<Area> areaList;
    private LinearLayout mLinearChairs;
    private List<Ticket> mListTicketTypes;
    private Context context;
    private int quantity;
    /**
     * Selected seats in tap order; index 0 is the oldest and is the one dropped when the selection
     * is already full. It is not created here, so its setter must run first.
     */
    private ArrayList<Seat> mSeatSelected;
    /**
     * Set to true by checkRestriction when some free seat sits in a run exactly as long as the
     * reserve; nothing here sets it back, only the setter.
     */
    private boolean satisfiesTheMinimumChairRestriction = false;
    /**
     * Seats temporarily held next to a complete selection when real-time blocking is on. Only the
     * list and the cell drawing change; the seats' own status is left as it is, so clicks consult
     * this list through isSeatSelectedByBlock.
     */
    private List<Seat> mSeatsBlockedByDistancing;
    /**
     * Pixel size of the drawing area; drawRoom divides these to size seat cells and rows.
     */
    int width;
    int height;
    private Fragment fragment;
    private OnUpdateSelectedChairs onUpdateSelectedChairs;

    /**
     * Receives the "Sillas: " summary built by showChairsSelected after every selection change.
     */
    public interface OnUpdateSelectedChairs {
        void onChangeSelected(String message);
    }


    /**
     * The fragment must be attached at this point, since Fragment.getContext returns null
     * otherwise and every view built later uses this context.
     */
    public TheaterView(int width, int height, Fragment fragment) {
        this.width = width;
        this.height = height;
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.quantity = 0;
    }

    /**
     * Appends new row views to mLinearChairs without removing existing children; seat row
     * positions use the container's child count, so they still point at the right row views.
     */
    public void notifyView() {
        drawRoomCinema();
    }


    private void drawRoomCinema() {
        // Only the list is copied; the Area, Row and Seat objects are shared, and getListRows
        // replaces each Row's seat list in place.
        ArrayList<Area> mAreaListtmp = new ArrayList<>(areaList);
        assignAreaCode(mAreaListtmp);
        drawRoom(getColumnCount(mAreaListtmp), getListRows(mAreaListtmp, getColumnCount(mAreaListtmp)));
    }

    /**
     * Copies each area's category code onto its seats. This has to run before getListRows, because
     * a merged row can hold seats from several areas and later checks only look at the seat
     * itself.
     */
    private void assignAreaCode(ArrayList<Area> mAreaList) {
        for (Area area : mAreaList) {
            for (Row row : area.getRows()) {
                for (Seat seat : row.getSeats()) {
                    if (seat != null) {
                        seat.setAreaCategoryCode(area.getAreaCategoryCode());
                    }
                }
            }
        }
    }

    private void drawRoom(int columnCount, List<Row> mListRows) {
        // Computed before any row is drawn because it links neighbours, applies distancing and
        // sets satisfiesTheMinimumChairRestriction, all of which drawSeats relies on.
        boolean delta = containsSeatsSelectables(mListRows, mLinearChairs.getChildCount());
        // Two extra cells are counted for the row-name labels at both ends. Example: width 1080
        // with 25 columns gives 1080 / 27 = 40 px, drawn as 36 px plus 2 px margins on each side.
        int diametroSilla = this.width / (columnCount + 2);
        // Same idea vertically: height 800 with 18 rows gives 800 / 20 = 40 px per row, less 2 px
        // for the top margin set below.
        int alturaFila = this.height / (mListRows.size() + 2);

        LinearLayout.LayoutParams paramscolumns = new LinearLayout.LayoutParams(diametroSilla - 4, LinearLayout.LayoutParams.MATCH_PARENT);
        paramscolumns.setMargins(2, 0, 2, 0);
        LinearLayout.LayoutParams paramssingle = new LinearLayout.LayoutParams(diametroSilla - 4, LinearLayout.LayoutParams.MATCH_PARENT);
        paramssingle.setMargins(2, 0, 2, 0);
        LinearLayout.LayoutParams paramsrows = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, alturaFila - 2);
        paramsrows.setMargins(0, 0, 0, 0);
        paramsrows.setMargins(0, 2, 0, 0);


        // Counts rows without a physical name across the whole loop and resets only after skipping
        // one. So the 1st, 3rd, 5th… unnamed rows are drawn as spacer rows and the 2nd, 4th… are
        // dropped, whether or not they are adjacent.
        int rowscountEmpty = 0;
        for (int rowpos = 0; rowpos < mListRows.size(); rowpos++) {
            Row columns = mListRows.get(rowpos);
            if (columns.getPhysicalName() == null) {
                rowscountEmpty++;
                if (rowscountEmpty >= 2) {
                    rowscountEmpty = 0;
                    continue;
                }
            }

            LinearLayout linearcolumns = new LinearLayout(context);
            linearcolumns.setOrientation(LinearLayout.HORIZONTAL);
            linearcolumns.setGravity(Gravity.CENTER);
            // Right-to-left layout puts slot 0 at the right edge, so a seat's mNext (the next
            // slot) is drawn to its left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                linearcolumns.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ViewCompat.setLayoutDirection(linearcolumns, ViewCompat.LAYOUT_DIRECTION_RTL);
            }
            linearcolumns.setLayoutParams(paramsrows);

            // A label cell at each end makes child 0 of every row a label, which is why seat cells
            // live at child index columpos + 1.
            drawRowIndicator(linearcolumns, columns, paramscolumns);
            // The container's current child count is the index this row view will get once it is
            // added on the line after, so seats store it as their rowPos for later getChildAt
            // lookups.
            drawSeats(mLinearChairs.getChildCount(), columns, paramscolumns, linearcolumns, delta);
            drawRowIndicator(linearcolumns, columns, paramscolumns);
            mLinearChairs.addView(linearcolumns);
        }
    }

    /**
     * Prepares every row (neighbour links, optional distancing, exact-run restriction check) and
     * then reports whether any seat passes the exact-run test. The result is forced to false
     * unless satisfiesTheMinimumChairRestriction became true. The rowpos argument is only a
     * temporary value that drawSeats overwrites.
     */
    private boolean containsSeatsSelectables(List<Row> mListRows, int rowpos) {
        // The stored value must be non-null, since equals is called on it; only the exact string
        // "true" enables distancing.
        String isSeatsContingencyEnabled = Util.getKeyFromDatabase("isSeatsContingencyEnabled");
        for (Row columns : mListRows) {
            setNextAndPrevSeats(columns.getSeats());
            if (isSeatsContingencyEnabled.equals("true")) {
                socialDistancing(columns, rowpos);
            }
            checkIsEnableRestrictionSeat(columns);

        }
        boolean delta = false;
        boolean delta1 = false;
        for (Row columns : mListRows) {
            if (hasRowSeatSeletable(columns.getSeats())) {
                delta1 = true;
            }
        }
        // When false, identifySelectables falls back to each seat's own isValidSeatsSelection
        // instead of the exact-run rule.
        return satisfiesTheMinimumChairRestriction ? delta1 : delta;
    }


    /**
     * True when the row has at least one seat that passes the exact-run rule, belongs to an area
     * with tickets chosen, has status 0 or 7 and is not held by the block list. Status 3 seats are
     * skipped outright.
     */
    private boolean hasRowSeatSeletable(ArrayList<Seat> mSeat) {
        boolean delta = false;
        for (Seat seats : mSeat) {

            if (seats == null)
                continue;

            if (checkIsSeatRestriction(seats)) {
                if (getCodes().contains(seats.getAreaCategoryCode())) {

                    if (seats.getStatus() == 3) {
                        continue;
                    }

                    if (seats.getStatus() == 0 || seats.getStatus() == 7) {
                        if (!isSeatSelectedByBlock(seats)) {
                            delta = true;
                        }
                    }

                }
            }
        }
        return delta;
    }

    /**
     * Widest area wins; every merged row is padded to this many slots.
     */
    private int getColumnCount(ArrayList<Area> mAreaList) {
        int maxColumnCount = 0;
        for (Area a : mAreaList) {
            if (maxColumnCount < a.getColumnCount()) {
                maxColumnCount = a.getColumnCount();
            }

        }
        return maxColumnCount;
    }

    /**
     * Merges rows of all areas by their position counted from the end of each area's list, kept in
     * a TreeMap so rows come out in ascending key order. Each kept row gets a seat list of exactly
     * columnCount slots, with nulls for gaps.
     */
    private List<Row> getListRows(ArrayList<Area> mAreaList, int columnCount) {
        TreeMap<Integer, Row> mListRows = new TreeMap<>();
        for (Area area : areaList) {
            // Reverses a copy of each area's row list, so the stored order inside the caller's
            // Area objects is left as it is.
            List<Row> areaRows = new ArrayList<>(area.getRows());
            Collections.reverse(areaRows);
            // Rows of different areas with the same reversed index become one row.
            for (int rowindex = 0; rowindex < areaRows.size(); rowindex++) {
                Row row = areaRows.get(rowindex);
                // The first row seen for an index is spread straight into slots.
                if (!mListRows.containsKey(rowindex)) {
                    Seat[] streamseats = new Seat[columnCount];
                    for (Seat seats : row.getSeats()) {
                        if (seats == null)
                            continue;
                        // Column index 0 and 1 both map to slot 0; any other index n goes to slot
                        // n - 1 (column 5 lands in slot 4). An index above columnCount would fall
                        // outside the array and throw.
                        int index = seats.getPosition().getColumnIndex() == 0 ? seats.getPosition().getColumnIndex() : seats.getPosition().getColumnIndex() - 1;
                        streamseats[index] = seats;
                    }
                    row.setSeats(new ArrayList<>(Arrays.asList(streamseats)));
                    mListRows.put(rowindex, row);
                } else {
                    // An unnamed row never replaces or merges into a row already stored at that
                    // index.
                    if (row.getPhysicalName() == null) {
                        continue;
                    }
                    // The stored row's seats are placed first and the new row's seats second, so
                    // on a slot clash the later area wins. The new Row object, with its name,
                    // replaces the stored one.
                    Row rowupdate = mListRows.get(rowindex);
                    mListRows.remove(rowindex);
                    Seat[] streamseats = new Seat[columnCount];
                    for (Seat seats : rowupdate.getSeats()) {
                        if (seats == null)
                            continue;
                        int index = seats.getPosition().getColumnIndex() == 0 ? seats.getPosition().getColumnIndex() : seats.getPosition().getColumnIndex() - 1;
                        streamseats[index] = seats;
                    }

                    for (Seat seat : row.getSeats()) {
                        if (seat == null)
                            continue;
                        // Same slot rule as above, based on the column index.
                        int index = seat.getPosition().getColumnIndex() == 0 ? seat.getPosition().getColumnIndex() : seat.getPosition().getColumnIndex() - 1;
                        streamseats[index] = seat;
                    }
                    row.setSeats(new ArrayList<>(Arrays.asList(streamseats)));
                    mListRows.put(rowindex, row);
                }
            }
        }

        // TreeMap iteration yields rows in ascending index order.
        List<Row> listRows = new ArrayList<>();
        for (Map.Entry<Integer, Row> entry : mListRows.entrySet()) {
            listRows.add(entry.getValue());
        }
        return listRows;
    }


    /**
     * Adds a label cell showing the upper-cased row name; unnamed rows get an empty label of the
     * same width, which keeps the columns aligned.
     */
    private void drawRowIndicator(LinearLayout linearcolumns, Row columns, LinearLayout.LayoutParams params) {
        TextView textViewName = new TextView(context);
        textViewName.setTextSize(5);
        textViewName.setGravity(Gravity.CENTER);
        if (columns.getPhysicalName() != null) {
            textViewName.setText(columns.getPhysicalName() != null ? columns.getPhysicalName().toUpperCase() : "");
        }
        textViewName.setLayoutParams(params);
        textViewName.setTextColor(context.getResources().getColor(R.color.text_gray_register));
        linearcolumns.addView(textViewName);
    }

    /**
     * Null slots become empty cells of the same width, so seat cells stay lined up across rows.
     */
    private void drawSeats(int rowpos, Row columns, LinearLayout.LayoutParams params, LinearLayout linearcolumns, boolean delta) {
        // Marks seats selectable before drawing, because drawSeat chooses the text colour and
        // background from that flag.
        identifySelectables(delta, columns.getSeats());
        for (int columpos = 0; columpos < columns.getSeats().size(); columpos++) {

            Seat seat = columns.getSeats().get(columpos);
            if (seat == null) {
                drawSeatNull(linearcolumns, params);
                continue;
            }
            // Stored one-based because child 0 of the row view is the label.
            seat.setColumpos(columpos + 1);
            seat.setRowPos(rowpos);
            Seat prevSeat = null;
            Seat nextSeat = null;
            if (columpos != 0) {
                prevSeat = columns.getSeats().get(columpos - 1);
            }
            if (columpos + 1 < columns.getSeats().size()) {
                nextSeat = columns.getSeats().get(columpos + 1);
            }
            drawSeat(linearcolumns, params, seat, columns.getPhysicalName(), nextSeat, prevSeat);
        }
    }

    /**
     * Only ever sets selectable to true, never back to false. With delta true a seat must pass the
     * exact-run rule; otherwise its own isValidSeatsSelection decides. Both branches also require
     * a chosen-ticket area, status 0 or 7 and no block-list hold.
     */
    private void identifySelectables(boolean delta, ArrayList<Seat> mSeatsList) {
        for (Seat mSeat : mSeatsList) {
            if (delta) {
                if (mSeat == null)
                    continue;

                if (checkIsSeatRestriction(mSeat)) {
                    if (getCodes().contains(mSeat.getAreaCategoryCode())) {

                        if (mSeat.getStatus() == 3) {
                            continue;
                        }

                        if (mSeat.getStatus() == 0 || mSeat.getStatus() == 7) {
                            if (!isSeatSelectedByBlock(mSeat)) {
                                mSeat.setSelectable(true);
                            }
                        }

                    }
                }
            } else {
                if (mSeat == null)
                    continue;

                if (mSeat.isValidSeatsSelection()) {

                    if (getCodes().contains(mSeat.getAreaCategoryCode())) {

                        if (mSeat.getStatus() == 3) {
                            continue;
                        }

                        if (mSeat.getStatus() == 0 || mSeat.getStatus() == 7) {
                            if (!isSeatSelectedByBlock(mSeat)) {
                                mSeat.setSelectable(true);
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Links every non-null seat to its slot neighbours; a null slot next to a seat leaves that
     * side's link null, so gaps end the chains that the run counters walk.
     */
    private ArrayList<Seat> setNextAndPrevSeats(ArrayList<Seat> mSeatList) {
        for (int i = 0; i < mSeatList.size(); i++) {
            Seat seat = mSeatList.get(i);
            if (seat != null) {
                seat.setmNext(getSeatsNext(i, mSeatList));
                seat.setmPrev(getSeatsPrev(i, mSeatList));
            }

        }
        return mSeatList;
    }

    /**
     * Returns the element at index + 1, which is null at a gap. Walking forward, it also sets
     * mNext on each following seat up to the next gap or the row end.
     */
    private Seat getSeatsNext(int index, ArrayList<Seat> mSeatsList) {
        Seat nextSeats = mSeatsList.get(index);
        if (nextSeats != null && index + 1 < mSeatsList.size()) {
            Seat seat = mSeatsList.get(index + 1);
            if (seat != null) {
                seat.setmNext(getSeatsNext(index + 1, mSeatsList));
            }
            nextSeats.setmNext(seat);
            return seat;
        } else {
            if (index + 1 < mSeatsList.size()) {
                return nextSeats;
            }
            return null;
        }
    }

    /**
     * Mirror of getSeatsNext: returns the element at index - 1 and sets mPrev on each earlier seat
     * back to the next gap or the row start.
     */
    private Seat getSeatsPrev(int index, ArrayList<Seat> mSeatsList) {
        Seat prevSeat = mSeatsList.get(index);
        if (prevSeat != null && index != 0) {
            Seat seat = mSeatsList.get(index - 1);
            if (seat != null) {
                seat.setmPrev(getSeatsPrev(index - 1, mSeatsList));
            }
            prevSeat.setmPrev(seat);
            return seat;
        } else {
            if (index > 0) {
                return prevSeat;
            }
            return null;
        }
    }

    /**
     * For each status 1 seat, marks free neighbours as status 2 so they can no longer be picked.
     */
    private void socialDistancing(Row row, int rowpos) {
        for (int columpos = 0; columpos < row.getSeats().size(); columpos++) {

            Seat seat = row.getSeats().get(columpos);
            if (seat == null) {
                continue;
            }
            // checkDistancing reads this one-based position; it is reset to 0 afterwards, and
            // drawSeats sets the final value.
            seat.setColumpos(columpos + 1);
            seat.setRowPos(rowpos);
            // Read from stored config on every seat; a non-numeric value makes parseInt throw
            // here.
            int numberOfDistancingChairs = Integer.parseInt(Util.getKeyFromDatabase("numberOfDistancingContingencyChairs"));
            if (seat.getStatus() == 1) {
                checkDistancing(numberOfDistancingChairs, row, seat);
            }
            seat.setColumpos(0);
        }
    }

    /**
     * Walks up to numberOfDistancingChairs slots each way from the seat and turns status 0 seats
     * into status 2. Only a null slot stops a walk; seats of other statuses are passed over.
     */
    private void checkDistancing(int numberOfDistancingChairs, Row row, Seat seat) {
        int columpos = seat.getColumpos();
        for (int i = 1; i <= numberOfDistancingChairs; i++) {
            // The position is one-based, so the left neighbours sit at p - 2, p - 3… Example: a
            // seat in slot 4 (p = 5) with 2 chairs checks slots 3 and 2.
            int index = columpos - i - 1;
            if (index >= 0) {
                Seat seatBefore = row.getSeats().get(index);
                if (seatBefore == null) {
                    break;
                }

                if (seatBefore.getStatus() == 0) {
                    seatBefore.setStatus(2);
                }
            }
        }
        for (int i = 1; i <= numberOfDistancingChairs; i++) {
            // Right neighbours sit at p, p + 1…; for p = 5 with 2 chairs that is slots 5 and 6.
            int index = columpos + i - 1;
            if (index < row.getSeats().size()) {
                Seat seatAfter = row.getSeats().get(index);
                if (seatAfter == null) {
                    break;
                }

                if (seatAfter.getStatus() == 0) {
                    seatAfter.setStatus(2);
                }
            }
        }
    }

    /**
     * Runs only when the stored flag is "true". It checks status 0 seats in areas that have
     * tickets chosen and can set satisfiesTheMinimumChairRestriction.
     */
    private void checkIsEnableRestrictionSeat(Row row) {
        String isRestrictionQuantitySeatEnabled = Util.getKeyFromDatabase("isRestrictionQuantitySeatEnabled");

        if (isRestrictionQuantitySeatEnabled.equals("true")) {
            for (int columpos = 0; columpos < row.getSeats().size(); columpos++) {
                Seat seat = row.getSeats().get(columpos);

                if (seat == null) {
                    continue;
                }

                if (getCodes().contains(seat.getAreaCategoryCode())) {
                    if (seat.getStatus() == 0) {
                        checkRestriction(seat);
                    }
                }
            }
        }
    }

    /**
     * Once the flag is set, later seats are not rechecked. The flag turns on only if the
     * configured limit is at least the reserve size and this seat sits in a run of exactly that
     * size.
     */
    private void checkRestriction(Seat seat) {
        try {
            if (!this.satisfiesTheMinimumChairRestriction) {
                int quantitySeatRestrictionEnabled = Integer.parseInt(Util.getKeyFromDatabase("QuantitySeatRestrictionEnabled"));
                if (quantitySeatRestrictionEnabled >= mReserve.getNumbersReserve()) {
                    if (checkIsSeatRestriction(seat)) {
                        this.satisfiesTheMinimumChairRestriction = true;
                    }

                }

            }
        } catch (Throwable e) {
            // Parse failures and other errors are only printed, leaving the flag unchanged.
            e.printStackTrace();
        }
    }


    /**
     * Resets the status of each selected seat to 0 but leaves the list itself and the drawn cells
     * unchanged.
     */
    public void cleanSelectedChairs() {
        for (Seat seats : mSeatSelected) {
            seats.setStatus(0); //Libéralas (se puedan seleccionar)
        }
    }

    /**
     * Counts the unbroken run of seats passing isValidSeatsSelectionRegardlessDisability through
     * mPrev and mNext, including this seat. It is true only when that run exactly equals the
     * reserve size.
     */
    private boolean checkIsSeatRestriction(Seat seat) {
        int numberOfSeatsReserve = mReserve.getNumbersReserve();
        int seatscountPrev = 0;
        int seatscountNext = 0;

        if (seat != null) {
            if (seat.isValidSeatsSelectionRegardlessDisability()) {
                if (seat.getmPrev() != null && seat.getmPrev().isValidSeatsSelectionRegardlessDisability()) {
                    seatscountPrev = countAvailableSeatPrev(seat.getmPrev(), 1);
                }
                if (seat.getmNext() != null && seat.getmNext().isValidSeatsSelectionRegardlessDisability()) {
                    seatscountNext = countAvailableSeatNext(seat.getmNext(), 1);
                }
                // Example: reserve 3 and a run A B C with B tested gives 1 + 1 + 1 = 3, so true; a
                // run of 4 free seats gives false.
                return ((seatscountNext + seatscountPrev) + 1) == numberOfSeatsReserve;
            }
        }
        return false;
    }

    /**
     * Follows mPrev while each seat passes the same validity check and returns how many were
     * passed, starting from the count given.
     */
    private int countAvailableSeatPrev(Seat seatsPrev, int seatsCount) {
        if (seatsPrev.getmPrev() != null && seatsPrev.getmPrev().isValidSeatsSelectionRegardlessDisability()) {
            return countAvailableSeatPrev(seatsPrev.getmPrev(), seatsCount + 1);
        } else {
            return seatsCount;
        }
    }

    private int countAvailableSeatNext(Seat seatsPrev, int seatscount) {
        if (seatsPrev.getmNext() != null && seatsPrev.getmNext().isValidSeatsSelectionRegardlessDisability()) {
            return countAvailableSeatNext(seatsPrev.getmNext(), seatscount + 1);
        } else {
            return seatscount;
        }
    }

    private void drawSeatNull(LinearLayout linearcolumns, LinearLayout.LayoutParams params) {
        TextView textViewnull = new TextView(context);
        textViewnull.setLayoutParams(params);
        linearcolumns.addView(textViewnull);
    }

    /**
     * Names the seat by row name plus seat id and draws one cell. Only seats of areas with chosen
     * tickets get the seat as tag, a view id, a click listener and a status-based background; any
     * other seat gets the not-available drawable and no listener.
     */
    private void drawSeat(LinearLayout linearcolumns, LinearLayout.LayoutParams params, Seat seats, String namePos, Seat nextSeat, Seat prevSeats) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        // If the row has no name, string concatenation yields "null" followed by the id.
        seats.setPhysicalName(namePos + seats.getId());
        seats.setmNext(nextSeat);
        seats.setmPrev(prevSeats);

        // Non-selectable seats get white text; selectable ones keep the default colour.
        if (seats.getStatus() != 2 && !seats.isSelectable()) {
            textView.setTextColor(Color.WHITE);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_size_seats));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.BLUE);

        if (getCodes().contains(seats.getAreaCategoryCode())) {
            if (seats.getStatus() != 5 ||
                    seats.getStatus() != 6 ||
                    seats.getStatus() != 7) {
                textView.setTag(seats);
                char physialname = seats.getPhysicalName().charAt(0);
                int columpos = seats.getPosition().getColumnIndex();

                // The view id is the character code of the name's first letter followed by the
                // column index. Example: "B" (66) in column 12 gives "6612", parsed to 6612.
                String areasize = String.valueOf((int) physialname) + String.valueOf(columpos);
                textView.setOnClickListener(onClickListener());
                textView.setId(Integer.parseInt(areasize));
                textView.setBackground(Util.returnTypeOfChair(seats.getSeatStyle(), seats.getStatus(), context, seats.isSelectable(), seats.getSeatStyle()));
                // Status 2 seats show no label.
                textView.setText(seats.getStatus() != 2 ? seats.getPhysicalName().toUpperCase() : "");
            }
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.ic_chair_not_available_24));
        }
        linearcolumns.addView(textView);
    }


    //METODO PARA OBTENER LOS CODIGOS DE AREA
    private ArrayList<String> getCodes() {
        // Rebuilt on every call from the reserve's tickets with a selected quantity above zero;
        // codes may repeat, and contains is all that callers use.
        ArrayList<String> areaCategoryCodeList = new ArrayList<>();
        for (Ticket ticket : mReserve.getTicketList()) {
            if (ticket.getQuantitySelected() > 0) {
                areaCategoryCodeList.add(ticket.getAreaCategoryCode());
            }
        }
        return areaCategoryCodeList;
    }

    /**
     * Builds one listener per seat cell. The real-time block flag is read once, when the cell is
     * drawn, not at click time.
     */
    private View.OnClickListener onClickListener() {

        String isTheRealTimeSeatsBlockEnabled = Util.getKeyFromDatabase("IsTheRealTimeSeatsBlockEnabled");

        return v -> {
            Seat tagSeat = (Seat) v.getTag();

            // Returning from the lambda and breaking out of the switch both end the click handling
            // here.
            switch (tagSeat.getStatus()) {
                // Status 7 follows the same checks as status 0, except that selecting a seat not
                // yet chosen first needs confirmation in a dialog; a seat already chosen is
                // deselected directly.
                case 7:
                    if (satisfiesTheMinimumChairRestriction && checkRestrictionSeatSelected(tagSeat)) {
                        showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("socialDistancingWarningMessage"));
                        break;
                    }
                    // Seats held next to a complete selection are refused with the restriction
                    // message.
                    if (isTheRealTimeSeatsBlockEnabled.equals("true")) {
                        if (isSeatSelectedByBlock(tagSeat)) {
                            showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("chairRestrictionWarningMessage"));
                            return;
                        }
                    }
                    if (isNotSelected(tagSeat)) {
                        showAlertDisabledCompanionChairs(tagSeat, (TextView) v);
                    } else {
                        doSelectionSeats(tagSeat, 1);
                    }
                    break;
                // Status 3 skips the exact-run rule; a seat not yet chosen opens the confirmation
                // dialog, and one already chosen is toggled off.
                case 3:
                    if (isTheRealTimeSeatsBlockEnabled.equals("true") && isSeatSelectedByBlock(tagSeat)) {
                        showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("chairRestrictionWarningMessage"));
                        break;
                    }
                    if (isNotSelected(tagSeat)) {
                        if (!isSeatSelected(tagSeat)) {
                            showAlertSpecial(tagSeat, (TextView) v);
                        } else {
                            doSelectionSeats(tagSeat, 1);
                        }
                    } else {
                        doSelectionSeats(tagSeat, 1);
                    }
                    break;
                case 2: //CASOS DE LAS SILLAS QUE NO SON AVAILABLES
                    showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("chairRestrictionWarningMessage"));
                    break;
                case 0: //Libres
                    // Under the exact-run rule, checkRestrictionSeatSelected decides whether this
                    // pick would break the group.
                    if (satisfiesTheMinimumChairRestriction && checkRestrictionSeatSelected(tagSeat)) {
                        showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("socialDistancingWarningMessage"));
                        break;
                    }
                    if (isTheRealTimeSeatsBlockEnabled.equals("true")) {
                        if (isSeatSelectedByBlock(tagSeat)) {
                            showAlertSeatOnly(tagSeat, Util.getKeyFromDatabase("chairRestrictionWarningMessage"));
                            return;
                        }
                    }
                    doSelectionSeats(tagSeat, 1);
                    break;
                // Any status not listed above only shows a toast.
                default:
                    Toast.makeText(context, context.getString(R.string.msg_wrong_reserve_selection), Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    }

    /**
     * True means the click must be refused. With nothing selected, the seat has to pass the
     * exact-run rule. If a status 3 seat is already selected, only a new seat picked while the
     * selection is full is refused. Otherwise the seat is allowed when it is already selected (a
     * deselect) or touches a selected seat through mPrev or mNext, so the group grows only from
     * its ends.
     */
    private boolean checkRestrictionSeatSelected(Seat pos) {
        if (mSeatSelected.isEmpty()) {
            return !checkIsSeatRestriction(pos);
        } else {
            if (checkIfThereIsDisabledChairSelected()) {
                if (!isSeatSelected(pos)) {
                    if (mSeatSelected.size() == mReserve.getNumbersReserve()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            if (isSeatSelected(pos)) {
                return false;
            }
            if (pos.getmNext() != null && isSeatSelected(pos.getmNext())) {
                return false;
            }
            if (pos.getmPrev() != null && isSeatSelected(pos.getmPrev())) {
                return false;
            }
            return true;
        }
    }

    /**
     * True when any selected seat has status 3.
     */
    private boolean checkIfThereIsDisabledChairSelected() {
        for (Seat seatsSelected : mSeatSelected) {
            if (seatsSelected.getStatus() == 3) {
                return true;
            }
        }
        return false;
    }


    /**
     * Matches by id and physical name rather than object identity, so Seat objects rebuilt on a
     * redraw still match.
     */
    private boolean isSeatSelected(Seat seatsSelected) {
        for (Seat tmpseat : mSeatSelected) {
            if (tmpseat.getId().equals(seatsSelected.getId()) && tmpseat.getPhysicalName().equals(seatsSelected.getPhysicalName())) {
                return true;
            }
        }
        return false;
    }


    //Validaciones pra comprar boletos, verificar que sillas estan disponibles
    private void checkSeatsAvailable(Seat pos) {
        int count = getQtyByArea(pos.getAreaCategoryCode());
        boolean isChairsValid = false;
        Seat seatMain = null;

        Seat prevMain = pos.getmPrev();

        // Rechaza la seleccion si dejaria una unica silla libre a la izquierda
        if (!(prevMain != null && (prevMain.getStatus() == 0 || prevMain.getmPrev().getStatus() == 3 || prevMain.getmPrev().getStatus() == 7) && (prevMain.getmPrev() != null ? prevMain.getmPrev().getStatus() != 0 && prevMain.getmPrev().getStatus() != 3 && prevMain.getmPrev().getStatus() != 7 : prevMain.getStatus() == 0 || prevMain.getmPrev().getStatus() == 3 || prevMain.getmPrev().getStatus() == 7))) {
            Seat seatPrev = pos;
            for (int i = 0; i < count; i++) {
                if (seatPrev != null && (seatPrev.getStatus() == 0 || seatPrev.getStatus() == 3 || seatPrev.getStatus() == 7)) {
                    isChairsValid = true;
                    seatMain = seatPrev.getmNext();
                    seatPrev = seatPrev.getmNext();
                } else {
                    isChairsValid = false;
                    break;
                }
            }
            if (isChairsValid) {
                boolean isCountdown = true;
                if (seatMain != null) {
                    if (seatMain.getmNext() == null || (seatMain.getmNext().getStatus() != 0 && seatMain.getmNext().getStatus() != 3 && seatMain.getmNext().getStatus() != 7)) {
                        isCountdown = false;
                    }
                }
                if (isCountdown) {
                    if (count % 2 == 0) {
                        ArrayList<Seat> mTmpSeat = new ArrayList<>();
                        ArrayList<Position> mPosTmpContains = new ArrayList<>();
                        Seat mtmpSeat = pos;
                        for (int i = 0; i < count; i++) {
                            mTmpSeat.add(mtmpSeat);
                            mPosTmpContains.add(mtmpSeat.getPosition());
                            mtmpSeat = mtmpSeat.getmNext();
                        }
                        int couposition = 0;
                        for (Seat seat : mTmpSeat) {
                            int countAgain = 0;
                            if (seat.getSeatsInGroup() != null) {
                                for (Position pos1 : seat.getSeatsInGroup()) {
                                    if (checkIfPosExist(mPosTmpContains, pos1)) {
                                        countAgain++;
                                    }
                                }
                                if (countAgain == seat.getSeatsInGroup().size()) {
                                    couposition++;
                                }
                            }
                        }

                        if (couposition == 0) {
                            doSelectionSeats(pos, count);
                        } else if (couposition != mTmpSeat.size()) {
                            showAlertSelectChairNoCouch(pos, count);
                        } else {
                            doSelectionSeats(pos, count);
                        }
                    } else {
                        //DibujaElAsiento
                        doSelectionSeats(pos, count);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.msg_no_empty_chair), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.msg_no_empty_chair), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_empty_chair), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean checkSeatAvailable(Seat pos) {
        boolean isPrevValid = true;
        boolean isNextValid = true;
        //PREV VALIDATE
        if (pos.getmPrev() != null && pos.getmPrev().getmPrev() != null) {
            boolean isPrevSelected = pos.getmPrev().isValidSeatsSelection();
            boolean isPrevPreviousSelected = pos.getmPrev().getmPrev().isValidSeatsSelection();
            isPrevValid = (isPrevSelected || isSeatSelected(pos.getmPrev())) || (!isPrevSelected && !isSeatSelected(pos.getmPrev()));
        }
        if (isPrevValid) {
            //NEXT VALIDATE
            if (pos.getmNext() != null && pos.getmNext().getmNext() != null) {
                boolean isNexSelected = pos.getmNext().isValidSeatsSelection();
                boolean isNextSelected2 = pos.getmNext().getmNext().isValidSeatsSelection();
                isNextValid = (isNexSelected || isSeatSelected(pos.getmNext())) || (!isNexSelected && !isSeatSelected(pos.getmNext()));
            }
            return isNextValid;
        } else {
            return isPrevValid;
        }

    }

    private boolean checkIfPosExist(ArrayList<Position> mTmpSeat, Position pos) {
        for (Position positions : mTmpSeat) {
            if (positions.getAreaNumber() == pos.getAreaNumber() && positions.getColumnIndex() == pos.getColumnIndex()) {
                return true;
            }
        }
        return false;
    }


    private void trimListSeats(Seat seat, TextView image) {
        int saveKey = 0;
        for (Map.Entry<Integer, Seat> entry : hm.entrySet()) {

            String areaTmp = String.valueOf((int) mSeatSelected.get(0).getPhysicalName().charAt(0)) + String.valueOf(mSeatSelected.get(0).getPosition().getColumnIndex());
            if (Integer.parseInt(areaTmp) == entry.getKey()) {
                saveKey = entry.getKey();
                TextView btnMySeats = mLinearChairs.findViewById(entry.getKey());
                btnMySeats.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_chair_available_24dp, null));
                break;
            }
        }


        hm.remove(saveKey);

        if (mSeatSelected.size() > 0) {
            mSeatSelected.remove(0);
        }
        mSeatSelected.trimToSize();
        mSeatSelected.add(seat);
        hm.put(image.getId(), seat);

        image.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_my_chair_24dp, null));
    }


    private void addOrRemoveSeat(Seat tagSeat, TextView image) {
        if (mSeatSelected.contains(tagSeat)) {
            mSeatSelected.remove(tagSeat);
            hm.remove(image.getId());
            image.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_chair_available_24dp, null));
        } else {
            image.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_my_chair_24dp, null));
            mSeatSelected.add(tagSeat);
            hm.put(image.getId(), tagSeat);
        }
    }

    /**
     * Sums how many seats the tickets of one area cover. Package tickets, and voucher reserves
     * whose ticket has package children, count quantity selected times each child's quantity: 2
     * packages of children with quantities 1 and 1 give 4. Other tickets count their quantity
     * selected.
     */
    private int getQtyByArea(String type) {
        int count = 0;

        for (Ticket ticket : mListTicketTypes) {
            if (type.equals(ticket.getAreaCategoryCode())) {
                if (!ticket.isPackageTicket()) {
                    if (getmReserve().getTicketType().equals("Vouchers") && ticket.getPackageContent().getTickets() != null && !ticket.getPackageContent().getTickets().isEmpty()) {
                        for (Ticket ticketChild : ticket.getPackageContent().getTickets()) {
                            count += ticket.getQuantitySelected() * ticketChild.getQuantity();
                        }
                    } else {
                        count += ticket.getQuantitySelected();
                    }
                } else {
                    for (Ticket ticketChild : ticket.getPackageContent().getTickets()) {
                        count += ticket.getQuantitySelected() * ticketChild.getQuantity();
                    }
                }
            }
        }
        return count;
    }


    /**
     * Toggles a seat. If it is already selected it is only removed. Otherwise, when the selection
     * size already equals the area's ticket count, the oldest pick is dropped first, so a new tap
     * shifts the selection. Then quantity seats are marked from mainSeat along mNext, and that
     * chain must be at least that long.
     */
    private void doSelectionSeats(Seat mainSeat, int quantity) {
        String isTheRealTimeSeatsBlockEnabled = Util.getKeyFromDatabase("IsTheRealTimeSeatsBlockEnabled");
        int count = getQtyByArea(mainSeat.getAreaCategoryCode());
        if (!clearSelection(mainSeat)) {
            // The whole selection, across all areas, is compared with the count for the tapped
            // seat's area only.
            if (mSeatSelected.size() == count) {
                changeFirstChair();
            }


            for (int i = 0; i < quantity; i++) {
                // rowPos is the row's child index in the container and columpos the cell's child
                // index within the row, both set in drawSeats.
                TextView img = (TextView) ((LinearLayout) mLinearChairs.getChildAt(mainSeat.getRowPos())).getChildAt(mainSeat.getColumpos());
                img.setBackground(Util.getChairSelected(mainSeat.getSeatStyle(), getContext()));
                img.setTextColor(Color.WHITE);
                mSeatSelected.add(mainSeat);
                mainSeat = mainSeat.getmNext();
            }

        }
        showChairsSelected();
        // Block handling runs after every change, because deselecting must also release the held
        // neighbours.
        if (isTheRealTimeSeatsBlockEnabled.equals("true")) {
            checkIfItIsTheLastChairSelected();
        }
    }

    /**
     * Block handling lives only while the selection is complete: at the reserve size the held
     * seats are rebuilt; otherwise any held seats are released and repainted.
     */
    private void checkIfItIsTheLastChairSelected() {
        if (mSeatSelected.size() == mReserve.getNumbersReserve()) {
            cleanLockedChairs();
            blockDistancingChairs();
        } else {
            if (!mSeatsBlockedByDistancing.isEmpty()) {
                cleanLockedChairs();
            }
        }
    }

    /**
     * Holds up to N free neighbours on each side of every selected seat. N comes from config and
     * falls back to 2 when the value is missing or cannot be parsed.
     */
    private void blockDistancingChairs() {
        int numberOfTheRealTimeBlockSeats = 2;
        try {
            numberOfTheRealTimeBlockSeats = Integer.parseInt(Util.getKeyFromDatabase("numberOfTheRealTimeBlockSeats"));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        for (int i = 0; i < mSeatSelected.size(); i++) {
            Seat seat = mSeatSelected.get(i);
            //LADO IZQUIERDO
            blockLeftChair(numberOfTheRealTimeBlockSeats, seat);
            //LADO DERECHO
            blockRightChair(numberOfTheRealTimeBlockSeats, seat);
            // Repaints the whole block list on each pass, so seats added earlier are drawn again;
            // the result is the same.
            drawTheLockedChairs();

        }
    }

    /**
     * Repaints each held seat with its real status and selectable style, then empties the list.
     * isSeatSelectedByBlock stops refusing them once the list is empty.
     */
    private void cleanLockedChairs() {
        for (int i = 0; i < mSeatsBlockedByDistancing.size(); i++) {
            Seat seat = mSeatsBlockedByDistancing.get(i);
            TextView img = (TextView) ((LinearLayout) mLinearChairs.getChildAt(seat.getRowPos())).getChildAt(seat.getColumpos());
            img.setBackground(Util.returnTypeOfChair(seat.getSeatStyle(), seat.getStatus(), getContext(), seat.isSelectable(), seat.getSeatStyle()));
            if ((seat.getStatus() != 2) && seat.isSelectable()) {
                img.setTextColor(Color.GRAY);
            } else {
                img.setTextColor(Color.WHITE);
            }
        }
        mSeatsBlockedByDistancing.clear();
    }

    /**
     * Draws held seats with the status 2 style and transparent text; their Seat status stays as it
     * was.
     */
    private void drawTheLockedChairs() {
        for (int i = 0; i < mSeatsBlockedByDistancing.size(); i++) {
            Seat seat = mSeatsBlockedByDistancing.get(i);
            TextView img = (TextView) ((LinearLayout) mLinearChairs.getChildAt(seat.getRowPos())).getChildAt(seat.getColumpos());
            img.setBackground(Util.returnTypeOfChair(seat.getSeatStyle(), 2, getContext(), seat.getSeatStyle()));
            img.setTextColor(Color.TRANSPARENT);
        }
    }

    /**
     * Walks along mNext, which the right-to-left rows draw to the left. A walk stops at the first
     * neighbour that is invalid, already selected or already held, or after N seats.
     */
    private void blockLeftChair(int numberOfTheRealTimeBlockSeats, Seat seat) {
        if (numberOfTheRealTimeBlockSeats > 0) {
            if (seat.getmNext() != null) {
                if (seat.getmNext().isValidSeatsSelection()) {
                    if (!isSeatSelected(seat.getmNext()) & !isSeatSelectedByBlock(seat.getmNext())) {
                        mSeatsBlockedByDistancing.add(seat.getmNext());
                        if (seat.getmNext().getmNext() != null) {
                            blockLeftChair(numberOfTheRealTimeBlockSeats - 1, seat.getmNext());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk along mPrev, drawn to the right of the seat.
     */
    private void blockRightChair(int numberOfTheRealTimeBlockSeats, Seat seat) {
        if (numberOfTheRealTimeBlockSeats > 0) {
            if (seat.getmPrev() != null) {
                if (seat.getmPrev().isValidSeatsSelection()) {
                    if (!isSeatSelected(seat.getmPrev()) & !isSeatSelectedByBlock(seat.getmPrev())) {
                        mSeatsBlockedByDistancing.add(seat.getmPrev());
                        if (seat.getmPrev().getmPrev() != null) {
                            blockRightChair(numberOfTheRealTimeBlockSeats - 1, seat.getmPrev());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same id plus physical-name match as isSeatSelected, run against the block list.
     */
    private boolean isSeatSelectedByBlock(Seat seatsSelected) {
        for (Seat tmpseat : mSeatsBlockedByDistancing) {
            if (tmpseat.getId().equals(seatsSelected.getId()) && tmpseat.getPhysicalName().equals(seatsSelected.getPhysicalName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the oldest pick and restores its normal look: gray text if it is selectable and not
     * status 2, white otherwise.
     */
    private void changeFirstChair() {
        ArrayList<Seat> list1 = new ArrayList<>();
        Seat tmpseat = mSeatSelected.get(0);
        list1.add(tmpseat);
        TextView img = (TextView) ((LinearLayout) mLinearChairs.getChildAt(tmpseat.getRowPos())).getChildAt(tmpseat.getColumpos());
        img.setBackground(Util.returnTypeOfChair(tmpseat.getSeatStyle(), tmpseat.getStatus(), getContext(), tmpseat.isSelectable(), tmpseat.getSeatStyle()));
        if ((tmpseat.getStatus() != 2) && tmpseat.isSelectable()) {
            img.setTextColor(Color.GRAY);
        } else {
            img.setTextColor(Color.WHITE);
        }
        mSeatSelected.removeAll(list1);

    }


    /**
     * Builds "Sillas: " followed by the comma-joined seat names, for example "Sillas: A1,A2";
     * without a listener nothing is sent.
     */
    private void showChairsSelected() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("Sillas: ");
        String simbol = "";
        for (Seat s : mSeatSelected) {
            sBuilder.append(simbol).append(s.getPhysicalName());
            simbol = ",";
        }
        if (onUpdateSelectedChairs != null) {
            onUpdateSelectedChairs.onChangeSelected(sBuilder.toString());
        }
    }

    /**
     * Same comma-joined names without the prefix; an empty selection gives "".
     */
    public String getChairsSelected() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("");
        String simbol = "";
        for (Seat s : mSeatSelected) {
            sBuilder.append(simbol).append(s.getPhysicalName());
            simbol = ",";
        }
        return sBuilder.toString();
    }


    /**
     * Removes and repaints every selected entry matching the seat's id and physical name and
     * reports whether any matched, which doSelectionSeats uses as its deselect signal.
     */
    private boolean clearSelection(Seat seatselected) {
        ArrayList<Seat> list1 = new ArrayList<>();
        boolean changeItem = false;
        for (Seat tmpseat : mSeatSelected) {
            if (tmpseat.getId().equals(seatselected.getId())
                    && tmpseat.getPhysicalName().equals(seatselected.getPhysicalName())) {
                list1.add(tmpseat);
                TextView img = (TextView) ((LinearLayout) mLinearChairs.getChildAt(tmpseat.getRowPos())).getChildAt(tmpseat.getColumpos());
                img.setBackground(Util.returnTypeOfChair(tmpseat.getSeatStyle(), tmpseat.getStatus(), getContext(), tmpseat.isSelectable(), tmpseat.getSeatStyle()));
                if ((tmpseat.isSelectable()) && (tmpseat.getStatus() != 2)) {
                    img.setTextColor(Color.GRAY);
                }
                changeItem = true;
            }
        }
        // Matches are collected first and removed after the loop, because removing while iterating
        // an ArrayList with for-each throws ConcurrentModificationException.
        mSeatSelected.removeAll(list1);
        return changeItem;
    }

    /**
     * Inverse of isSeatSelected, using the same id and physical-name match.
     */
    private boolean isNotSelected(Seat seatselected) {
        boolean changeItem = true;
        for (Seat s : mSeatSelected) {
            if (s.getId().equals(seatselected.getId()) && s.getPhysicalName().equals(seatselected.getPhysicalName())) {
                changeItem = false;
            }
        }
        return changeItem;
    }

    /**
     * Shows only a message; continuing does nothing more.
     */
    private void showAlertSeatOnly(Seat pos, String message) {
        CommonDialogFragment.newInstance(message, new CommonDialogFragment.onContinuePressed() {
            @Override
            public void onContinueClickPressed() {

            }
        }).show(fragment.getFragmentManager(), "dialog_fragment");
    }

    /**
     * Selects the seat only after the user continues in the dialog.
     */
    private void showAlertSpecial(Seat pos, TextView img) {
        CommonDialogFragment.newInstance(context.getString(R.string.msg_handicapped), new CommonDialogFragment.onContinuePressed() {
            @Override
            public void onContinueClickPressed() {
                doSelectionSeats(pos, 1);
            }
        }).show(fragment.getFragmentManager(), "dialog_fragment");
    }

    /**
     * Same confirm-then-select flow, with its own message.
     */
    private void showAlertDisabledCompanionChairs(Seat pos, TextView img) {
        CommonDialogFragment.newInstance(context.getString(R.string.msg_companion_chairs), new CommonDialogFragment.onContinuePressed() {
            @Override
            public void onContinueClickPressed() {
                doSelectionSeats(pos, 1);
            }
        }).show(fragment.getFragmentManager(), "dialog_fragment");
    }

    private void showAlertSelectChairNoCouch(Seat seat, int count) {
        CommonDialogFragment.newInstance(context.getString(R.string.msg_choose_no_couch), new CommonDialogFragment.onContinuePressed() {
            @Override
            public void onContinueClickPressed() {
                doSelectionSeats(seat, count);
            }
        }).show(fragment.getFragmentManager(), "dialog_fragment");
    }


    public void setOnUpdateSelectedChairs(OnUpdateSelectedChairs onUpdateSelectedChairs) {
        this.onUpdateSelectedChairs = onUpdateSelectedChairs;
    }

    public Reserve getmReserve() {
        return mReserve;
    }

    public void setmReserve(Reserve mReserve) {
        this.mReserve = mReserve;
    }

    public ArrayList<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<Area> areaList) {
        this.areaList = areaList;
    }

    public LinearLayout getmLinearChairs() {
        return mLinearChairs;
    }

    public void setmLinearChairs(LinearLayout mLinearChairs) {
        this.mLinearChairs = mLinearChairs;
    }

    public List<Ticket> getmListTicketTypes() {
        return mListTicketTypes;
    }

    public void setmListTicketTypes(List<Ticket> mListTicketTypes) {
        this.mListTicketTypes = mListTicketTypes;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ArrayList<Seat> getmSeatSelected() {
        return mSeatSelected;
    }

    public void setmSeatSelected(ArrayList<Seat> mSeatSelected) {
        this.mSeatSelected = mSeatSelected;
    }

    public void setSatisfiesTheMinimumChairRestriction(boolean satisfiesTheMinimumChairRestriction) {
        this.satisfiesTheMinimumChairRestriction = satisfiesTheMinimumChairRestriction;
    }

    public void setmSeatsBlockedByDistancing(List<Seat> mSeatsBlockedByDistancing) {
        this.mSeatsBlockedByDistancing = mSeatsBlockedByDistancing;
    }

    public OnUpdateSelectedChairs getOnUpdateSelectedChairs() {
        return onUpdateSelectedChairs;
    }

    public HashMap<Integer, Seat> getHm() {
        return hm;
    }

    public void setHm(HashMap<Integer, Seat> hm) {
        this.hm = hm;
    }
}
