/*
 * Shows a centered ticket summary dialog with a QR bitmap, the film, theater, seats, session date
 * and hour, room, code, an optional order number, the total and a row of format badges.
 * newInstance puts all the data into plain fields. onCreateView inflates the layout and binds the
 * views, then onViewCreated sets the bitmap and calls initViews. initViews fills the labels and
 * calls loadFormats, which uses addImageView for known formats and for separators. onResume sizes
 * the window each time the fragment resumes, and a missing film model makes initViews dismiss the
 * dialog instead of filling it.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseDialogFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.Util;

public class ShowQrDialogFragment extends BaseDialogFragment {
    public static final String TAG = "dialog_fragment_reserve_type_selection";
    @BindView(R.id.img_qr)
    ImageView mImgQR;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;
    @BindView(R.id.lab_total)
    TextView labTotal;
    @BindView(R.id.lab_ticket_type)
    TextView labticketType;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_order_id)
    TextView labOrderId;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_film_name)
    TextView mLabFilmName;
    @BindView(R.id.lab_room)
    TextView labRoom;
    /**
     * Package-visible QR image, set by newInstance and put into mImgQR in onViewCreated.
     */
    Bitmap mBitmapQr;
    private String transNumber;
    private String mCode;
    private FilmByCity mFilmSelected;
    private String mTotal;
    /**
     * Context used for string lookups in initViews and for creating badge views in addImageView;
     * it must be non-null whenever a film model is given.
     */
    private Context mContext;
    private String mSeats;

    /**
     * Copies each argument into its field and checks none of them. A null model later makes
     * initViews dismiss the dialog, while a null transactionNumber only hides the order-id label.
     */
    public static ShowQrDialogFragment newInstance(Context mContext, Bitmap bitmap, FilmByCity model, String total, String code, String transactionNumber, String seats) {
        ShowQrDialogFragment dialog = new ShowQrDialogFragment();
        dialog.mBitmapQr = bitmap;
        dialog.mFilmSelected = model;
        dialog.transNumber = transactionNumber;
        dialog.mTotal = total;
        dialog.mCode = code;
        dialog.mContext = mContext;
        dialog.mSeats = seats;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the dialog is built, so the title bar is removed and the app's Dialog
        // theme applies to the window.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_qr, container, false);
        // Fills every @BindView field and the btn_buy click handler from the inflated view; until
        // this runs those fields are null, so onViewCreated depends on it.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initViews() {
        if (mFilmSelected != null) {
            mLabFilmName.setText(Util.getTitle(mFilmSelected.getTitle()));
            mLabTheater.setText(mFilmSelected.getTheater().getName());
            mLabTickets.setText(mSeats);
            labticketType.setText(mFilmSelected.isPurchase() ? mContext.getString(R.string.lab_purchase_type) : mContext.getString(R.string.lab_reserve_type));
            // The date label has two lines from the same showtime: the formatted date, then the
            // hour.
            mLabDate.setText(DateUtils.getFormatQR(mFilmSelected.getSessionSeleceted().getShowtime()) + "\n" + DateUtils.getHourFormatFromVista(mFilmSelected.getSessionSeleceted().getShowtime()));
            // Falls back to the screen number as text when the session has no screen name, e.g.
            // number 5 with a null name shows "5".
            String room = mFilmSelected.getSessionSeleceted().getScreenName() == null ? String.valueOf(mFilmSelected.getSessionSeleceted().getScreenNumber()) : mFilmSelected.getSessionSeleceted().getScreenName();
            labRoom.setText(mContext.getString(R.string.lab_room, room));
            mLabCode.setText(mCode);
            // GONE rather than INVISIBLE, so a missing order number leaves no blank gap in the
            // layout.
            if (transNumber != null)
                labOrderId.setText(String.format(getString(R.string.label_order_id), transNumber));
            else
                labOrderId.setVisibility(View.GONE);
            labTotal.setText(mContext.getString(R.string.lab_total_performances, mTotal));
            loadFormats(mFilmSelected, mPanelFormats);
        } else {
            // With no film model there is nothing to display, so the dialog closes itself.
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The width is 80% of the display width, e.g. 1080 px becomes 864 px; the height wraps the
        // content.
        int width = (int) (size.x * 0.8);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImgQR.setImageBitmap(mBitmapQr);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs last, once the views are bound and the QR image is set.
        initViews();
    }

    @OnClick(R.id.btn_buy)
    void onBuyClick() {
        // The button only closes the dialog.
        dismiss();
    }

    /**
     * Appends one child per session attribute to container. An XD, 2D or 3D short name becomes an
     * image, and any other name becomes a small black text showing the description. A slash image
     * goes between neighbours, e.g. attributes 2D and SUB give 2D image, slash, description text.
     * Each short name must be non-null, because switching on a null String throws
     * NullPointerException.
     */
    public void loadFormats(FilmByCity model, LinearLayout container) {
        String format;
        int image;
        int imageSlash;
        for (int i = 0; i < model.getSessionSeleceted().getAttributes().size(); i++) {
            // Reset on every pass so that a text-only attribute does not add the previous
            // attribute's image again.
            image = 0;
            Attribute attribute = model.getSessionSeleceted().getAttributes().get(i);

            format = attribute.getShortName();
            switch (format) {
                case "XD":
                    image = R.drawable.xd_screen_rgb_lettermark_red;
                    break;
                case "2D":
                    image = R.drawable.ic_dosd_small_white;
                    break;
                case "3D":
                    image = R.drawable.ic_threed_format;
                    break;
                default:
                    TextView dynamicTxtview = new TextView(getContext());
                    LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margins = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                    txtparam.setMargins(margins, 0, margins, 0);
                    dynamicTxtview.setLayoutParams(txtparam);
                    dynamicTxtview.setTextColor(Color.BLACK);
                    // getDimension already returns pixels, so the size is applied as px to avoid
                    // scaling it twice.
                    dynamicTxtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
                    dynamicTxtview.setText(attribute.getDescription());
                    container.addView(dynamicTxtview);
                    break;
            }
            if (image != 0) {
                addImageView(image, container);
            }
            // Adds a slash only when another attribute follows; three attributes get slashes after
            // the first and second only.
            if (i + 1 < model.getSessionSeleceted().getAttributes().size()) {
                imageSlash = R.drawable.ic_slash_small_shopping;
                addImageView(imageSlash, container);
            }
        }
    }

    /**
     * Each badge sits in a fixed 80x60 pixel box with nano-spacing side margins and is added at
     * the end of container.
     */
    private void addImageView(int image, LinearLayout container) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 60);
        int margins = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
        lp.setMargins(margins, 0, margins, 0);
        img.setLayoutParams(lp);
        // The 3D drawable is set as a background and stretches to fill the box. Other drawables go
        // through Glide with centerInside, which keeps their aspect ratio and shows the system
        // error icon if loading fails.
        if (R.drawable.ic_threed_format == image) {
            img.setBackgroundResource(R.drawable.ic_threed_format);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .centerInside()
                    .error(android.R.drawable.stat_notify_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(getContext()).load(image).apply(requestOptions)
                    .into(img);
        }
        container.addView(img);
    }
}
