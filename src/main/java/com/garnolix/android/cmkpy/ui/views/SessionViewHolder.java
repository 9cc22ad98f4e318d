/*
 * Builds one child row of an expandable list that shows a film's showtimes at one theater. The
 * constructor binds the views with ButterKnife, then bindViews fills a language label, a formats
 * panel, a services panel and a grid of showtime buttons from the film's sessions. The language
 * label and both panels come only from the first session's attributes, while every session gets
 * its own button. Clicks go out through the nested listener: a showtime reports the selected film
 * list with its session and theater, a seat icon or the General label reports a seat type, and the
 * question icon reports the codes gathered by the last loadFormats call.
 */
package com.garnolix.android.cmkpy.ui.views;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.FilmsFormats;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SessionViewHolder extends ChildViewHolder {

    /**
     * Text of the label that addDefaultSeat always puts first in the services panel; clicking it
     * reports the GENERAL seat type.
     */
    private static final String DEFAULT_ATTRIBUTE = "General";

    /**
     * Replaced on every bindViews call. Showtime click handlers read this field when tapped, so
     * they pass the list from the most recent bind.
     */
    private List<FilmByCity> list = new ArrayList<>();
    private Context mContext;

    @BindView(R.id.panel_services)
    LinearLayout mPanelServices;

    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;

    @BindView(R.id.img_question)
    ImageView mImgQuestion;

    @BindView(R.id.lab_language)
    TextViewLight mLabLanguage;

    private onClickListener onClickListener;
    /**
     * Codes gathered by loadFormats for the question icon: XD, DBOX, 3D and PRE are added, but 2D
     * and BIS are not. It is cleared at the start of each loadFormats and handed to the listener
     * as this same list object.
     */
    private ArrayList<String> formats = new ArrayList<>();

    /**
     * Callbacks the host implements to react to taps on showtimes, the question icon and seat
     * entries.
     */
    public interface onClickListener {
        void onSessionClick(List<FilmByCity> fListSelected, Session session, Theater theater);

        void onQuestionFormats(ArrayList<String> formats);

        void onShowSeatDetail(FilmsFormats.SeatsType seatsType);
    }

    /**
     * ButterKnife.bind must run before any load method, because every one of them writes into the
     * bound panels and label.
     */
    public SessionViewHolder(View itemView, Context context, onClickListener onClickListener){
        super(itemView);
        this.mContext = context;
        this.onClickListener = onClickListener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Linear scan comparing short names with a case-sensitive equals. It returns true at the first
     * match and false for an empty list, so "xd" would not match "XD".
     */
    private boolean containsFormat(ArrayList<Attribute> lAttributes, String attr){
        boolean contains = false;

        for(Attribute attri: lAttributes){
            if(attri.getShortName().equals(attr)){
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Adds one plain text label, showing the description, for each attribute whose code has no
     * icon branch in loadFormats. Unrecognised codes therefore still appear, as text after the
     * icons and in list order.
     */
    private void otherFormats(ArrayList<Attribute> lAttributes){
        for(Attribute attribute: lAttributes){
            if(!attribute.getShortName().equals("XD") && !attribute.getShortName().equals("3D") && !attribute.getShortName().equals("DBOX") && !attribute.getShortName().equals("PRE") && !attribute.getShortName().equals("BIS") && !attribute.getShortName().equals("2D") && !attribute.getShortName().equals("PORT")) {
                TextView tvAttribute = new TextView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                params2.setMargins(spacing, 0, spacing, 0);
                tvAttribute.setLayoutParams(params2);
                tvAttribute.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
                tvAttribute.setTextSize(COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
                tvAttribute.setText(attribute.getDescription());
                mPanelFormats.addView(tvAttribute);
            }
        }
    }

    /**
     * Clears both panels and the codes list, then works on a copy of the session's attributes so
     * that the removals below leave the session's own list intact. Icons follow a fixed order
     * whatever the attribute order. Example: attributes [3D, SUB, DBOX] filter to [3D, DBOX], so
     * services show General then the DBOX icon, formats show the 3D icon, and formats becomes
     * [DBOX, 3D].
     */
    public void loadFormats(final Session session){
        mPanelFormats.removeAllViews();
        mPanelServices.removeAllViews();
        formats.clear();
        ArrayList<Attribute> lAttributetTemp = new ArrayList<>(session.getAttributes());

        // The i-- after each removal re-checks the element that shifted into the freed slot.
        // Without it, adjacent codes such as SUB then DOB would leave DOB in the list.
        for(int i = 0; i < lAttributetTemp.size(); i++) {
            if(lAttributetTemp.get(i).getShortName().equals("PORT") || lAttributetTemp.get(i).getShortName().equals("CAS") || lAttributetTemp.get(i).getShortName().equals("SUB") || lAttributetTemp.get(i).getShortName().equals("DOB") || lAttributetTemp.get(i).getShortName().equals("ESP"))
                lAttributetTemp.remove(i--);
        }

        // Runs after the services panel is cleared, so General is always its first entry, ahead of
        // any DBOX, PRE or BIS icon.
        addDefaultSeat();

        if(containsFormat(lAttributetTemp, "XD")){
            formats.add("XD");
            // Format icons such as this one get no click handler and a null seat type.
            addImageView(mPanelFormats, R.drawable.xd_screen_rgb_lettermark_red, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        if(containsFormat(lAttributetTemp, "DBOX")){
            formats.add("DBOX");
            // Service icons are clickable and report their own seat type to the listener.
            addImageView(mPanelServices, R.drawable.ic_dbox_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.DBOX);
        }

        if(containsFormat(lAttributetTemp, "3D")){
            formats.add("3D");
            addImageView(mPanelFormats, R.drawable.ic_real3d_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        // 2D shows an icon but is not added to formats, so for a session whose only icon code is
        // 2D the question icon does nothing.
        if(containsFormat(lAttributetTemp, "2D")){
            addImageView(mPanelFormats, R.drawable.ic_2d_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        if(containsFormat(lAttributetTemp, "PRE")){
            formats.add("PRE");
            addImageView(mPanelServices, R.drawable.ic_premier_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.PREMIER);
        }

        if(containsFormat(lAttributetTemp, "BIS")){
            addImageView(mPanelServices, R.drawable.ic_bistro_black_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.BISTRO);
        }

        // Runs last, so text labels always come after the icons in the formats panel.
        otherFormats(lAttributetTemp);
    }

    private void addDefaultSeat(){
        TextView tvAttribute = new TextView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
        params2.setMargins(spacing, 0, spacing, 0);
        tvAttribute.setLayoutParams(params2);
        tvAttribute.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
        tvAttribute.setTextSize(COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
        tvAttribute.setText(DEFAULT_ATTRIBUTE);

        tvAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onShowSeatDetail(FilmsFormats.SeatsType.GENERAL);
            }
        });

        mPanelServices.addView(tvAttribute);
    }

    /**
     * The 80 by 60 size is given in raw pixels and is not scaled for screen density. Only the left
     * margin is set. The listener is attached only when addClick is true, so seatsType may be null
     * otherwise.
     */
    private void addImageView(LinearLayout layoutContainer, int drawable, int leftMargin, boolean addClick, final FilmsFormats.SeatsType seatsType){
        ImageView ivAttribute = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 60);
        params.setMargins(leftMargin, 0, 0, 0);
        ivAttribute.setLayoutParams(params);
        ivAttribute.setBackgroundResource(drawable);

        if(addClick){
            ivAttribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onShowSeatDetail(seatsType);
                }
            });
        }

        layoutContainer.addView(ivAttribute);
    }

    @OnClick(R.id.img_question)
    void onQuestionClick(){
        // Ignores the tap when no code was collected, for example when a session has only 2D or
        // BIS.
        if(!formats.isEmpty()){
            onClickListener.onQuestionFormats(formats);
        }
    }

    /**
     * Label text is every language description, each with a leading space: descriptions "A" and
     * "B" give " A B". The icon follows the last matching attribute: the ear icon for CAS or DOB,
     * none otherwise. A session without these codes gets an empty label and no icon.
     */
    private void loadLanguage(Session session){
        StringBuilder builder = new StringBuilder();
        // Label and icon are reset first because this holder is reused across binds; without it, a
        // session with no language codes would keep the previous session's label.
        mLabLanguage.setText("");
        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        for(Attribute attribute: session.getAttributes()){
            if(attribute.getShortName().equals("CAS") || attribute.getShortName().equals("DOB") || attribute.getShortName().equals("SUB") || attribute.getShortName().equals("ESP") || attribute.getShortName().equals("PORT")) {
                switch (attribute.getShortName()){
                    case "CAS":
                        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    case "DOB":
                        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    default:
                        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }
                builder.append(" " + attribute.getDescription());
                // The label is rewritten after each append, so it always holds the full text built
                // so far.
                mLabLanguage.setText(builder);
            }
        }
    }

    /**
     * Requires at least one session, since both load calls read the session at index 0. Both load
     * calls read only that first session. loadFormats clears the formats panel again and also
     * clears the services panel.
     */
    public void bindViews(final FilmByCity fList, List<FilmByCity> listSelected) {
        list = listSelected;

        mPanelFormats.removeAllViews();
        mPanelSessions.removeAllViews();

        loadLanguage(fList.getSessions().get(0));
        loadFormats(fList.getSessions().get(0));

        // First row of the grid, split into four equal weights; later rows are created inside the
        // loop.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
        layout.setWeightSum(4);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Counts the buttons in the current row, including the one just added. It only advances
        // while more sessions follow, which is what the check after the loop relies on.
        int count = 1;

        // Sessions are laid out in rows of four
        for (int i = 0; i < fList.getSessions().size(); i++) {

            final Session session = fList.getSessions().get(i);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            android.widget.TextView txtSession = new android.widget.TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);

            txtSession.setTextSize(COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));

            // A midnight session shows no time text and no padding, only the midnight background.
            // The flag is also stored on the session object, so whatever reads that session later
            // sees it.
            if (!DateUtils.isMidnight(session.getShowtime())) {
                txtSession.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
                // setElevation exists only from API 21, so older devices get a separate background
                // without elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txtSession.setElevation(8.0f);
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session));
                }
                else {
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop));
                }
                txtSession.setPadding(padding, padding, padding, padding);
            } else {
                session.setMidnight(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txtSession.setElevation(8.0f);
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
                else {
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
            }

            txtSession.setGravity(Gravity.CENTER);


            txtSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list field at tap time, not the argument captured when the button
                    // was built.
                    onClickListener.onSessionClick(list, session, fList.getTheater());
                }
            });

            txtSession.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            txtSession.setLayoutParams(mParams);
            // The margins are set on the params object after it was attached; they still apply
            // because the view keeps that same object and is added and laid out afterwards.
            mParams.setMargins(
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));
            layout.addView(txtSession);

            // Trace with 4 sessions: count reaches 4 at i=3, the row is added, and no new row is
            // made because i is the last index, so count stays 4. With 5 sessions, a second row
            // starts at i=4 with count 1.
            if (count == 4) {
                mPanelSessions.addView(layout);
                if (i < fList.getSessions().size() - 1) {
                    layout = new LinearLayout(mContext);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams mParamLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
                    layout.setWeightSum(4);
                    int margin = 0;
                    mParamLayout.setMargins(margin, margin, margin, margin);
                    layout.setLayoutParams(mParamLayout);
                    count = 1;
                }
            } else {

                if (i < fList.getSessions().size() - 1)
                    count++;
            }
        }

        // Adds the partly filled last row. When the count is a multiple of four, that row was
        // already added inside the loop and count is 4, so nothing is added twice.
        if (count < 4) {
            mPanelSessions.addView(layout);
        }
    }

}
