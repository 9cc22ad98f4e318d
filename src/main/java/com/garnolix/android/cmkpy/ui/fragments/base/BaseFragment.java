/*
 * Base class for the app's fragments. It gets its dependencies injected on attach, then builds the
 * API client and a non-cancelable progress dialog in onCreate. It keeps attached and resumed flags
 * from the lifecycle callbacks, and those flags decide whether dialogs shown on top are committed
 * and whether they are dismissed normally or with state loss allowed. It also logs analytics
 * events, where sendAnalytics adds a fixed "Tipo" entry before logging. It fills a LinearLayout
 * with format images and labels for the selected film's session.
 */
package com.garnolix.android.cmkpy.ui.fragments.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.nottifica.subscriptions.SubscribeGroup;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.LoginHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    @Inject
    protected NetworkModule mNetworkModule;
    @Inject
    protected DaoSession daoSession;
    /**
     * Not injected; onCreate assigns it from mNetworkModule, so it is null until onCreate has run.
     */
    protected CinemarkApi mCinemarkApi;

    @Inject
    protected FirebaseAnalytics mAnalytics;
    @Inject
    protected LoginHelper mLoginHelper;
    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected ImageLoaderBillboard imageLoaderBillboard;
    /**
     * Created in onCreate; showLoading and dismissLoading dereference it, so calling them before
     * onCreate throws a NullPointerException.
     */
    ProgressDialog pd;
    /**
     * True from onAttach until onDetach, which lets dialogs be committed while the fragment is
     * attached even if it is not resumed.
     */
    private boolean fragmentIsAttached;
    /**
     * True only between onResume and onPause; it selects dismiss() over
     * dismissAllowingStateLoss().
     */
    private boolean fragmentIsVisible;
    private String TAG_NAME;

    public void setTAG_NAME(String TAG_NAME) {
        this.TAG_NAME = TAG_NAME;
    }

    public String getTAG_NAME() {
        return TAG_NAME;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fills the @Inject fields; this must happen here, before onCreate, because onCreate reads
        // mNetworkModule.
        CinemarkApplication.getComponent().inject(this);

        fragmentIsAttached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCinemarkApi = mNetworkModule.provideApi();
        pd = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        pd.setCancelable(false);
    }

    /**
     * Logs an analytics event as is, without adding the "Tipo" parameter.
     *
     * @param content     {@link Bundle} Content data
     * @param eventAction {@link String} Name of the event
     */
    protected void sendEventAnalytics(Bundle content, String eventAction) {
        mAnalytics.logEvent(eventAction, content);
    }

    /**
     * Metodo para el envio de Analytics a traves de los diferentes tipos de eventos
     *
     * @param content     {@link Bundle} Contenido del objeto
     * @param eventAction {@link String} Nombre de variable EVENTO que llevara involucrado
     */
    protected void sendAnalytics(Bundle content, String eventAction) {
        // Writes the entry into the caller's own Bundle, so that Bundle still carries it after the
        // call.
        content.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(eventAction, content);
    }

    protected void createAnalyticsSessions(FilmByCity mFilm, Session session, String theater, String nameCat, String nameFlow) {
        Bundle map = new Bundle();
        map.putString("Pelicula", mFilm.getCorporateFilmId());
        if (nameCat != null) {
            map.putString("Sección", nameCat);
        }
        map.putString("Nombre_Pelicula", mFilm.getTitle());
        map.putString("Flujo_Navegación", (nameFlow));
        map.putString("Teatro", theater);
        // Joins attribute short names with commas, writing the separator before every name but the
        // first: attributes 2D and XD give "2D,XD", and no attributes give an empty string.
        StringBuilder formats = new StringBuilder();
        String del = "";
        for (Attribute attribute : session.getAttributes()) {
            formats.append(del).append(attribute.getShortName());
            del = ",";
        }
        map.putString("Formatos_Horario", formats.toString());
        map.putString("Hora", session.getShowtime());
        // Goes through sendAnalytics, so this event also carries the "Tipo" entry.
        sendAnalytics(map, "Seleccionar_horario");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        fragmentIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        fragmentIsVisible = true;
    }

    public void showLoading(String message) {
        // Shows nothing when the fragment has no activity; the message is updated only in the case
        // where the dialog is shown.
        if (getActivity() != null) {
            pd.setMessage(message);
            pd.show();
        }
    }

    public void dismissLoading() {
        pd.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        fragmentIsAttached = false;
    }

    public void showNoInternetDialog(NoInternetConnection.noInternetConnection listener) {
        NoInternetConnection dialog = NoInternetConnection.newInstance(listener);
        showDialogOnTop(dialog);
    }

    protected final void showDialogOnTop(DialogFragment dialog) {
        // A dialog that is already added is left as it is instead of being added a second time.
        if (dialog.isAdded()) {
            return;
        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().add(dialog, null);
            // Commits only while attached, so a detached fragment silently shows nothing;
            // commitAllowingStateLoss lets the dialog be added even after state has been saved.
            if (fragmentIsVisible) {
                transaction.commitAllowingStateLoss();
            } else if (fragmentIsAttached) {
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Show a dialog with a tag, dismissing any dialog already shown with that tag.
     */
    protected final void showDialogOnTop(DialogFragment dialog, String TAG) {
        // Looks up a dialog already shown under the same tag, so that only one dialog per tag
        // stays on screen.
        Fragment prev = getFragmentManager().findFragmentByTag(TAG);
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            // dismiss() is used only while resumed; after onPause, dismissAllowingStateLoss avoids
            // the IllegalStateException a normal dismiss throws once state has been saved.
            if (fragmentIsVisible) {
                df.dismiss();
            } else {
                df.dismissAllowingStateLoss();
            }
        }

        // Adds the new dialog under the same tag in its own transaction, committed under the same
        // attached rule as the single-argument overload.
        FragmentTransaction transaction = getFragmentManager().beginTransaction().add(dialog, TAG);
        if (fragmentIsVisible) {
            transaction.commitAllowingStateLoss();
        } else if (fragmentIsAttached) {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Search corresponding format
     */
    private boolean containsFormat(ArrayList<Attribute> listFormat, String format) {
        // Exact, case-sensitive match on the short name; it returns at the first hit and returns
        // false for an empty list.
        for (Attribute attribute : listFormat) {
            if (attribute.getShortName().equals(format)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one small gray label with the attribute's description for each session attribute whose
     * short name is not one of the six listed; XD, 3D and 2D are drawn as images by loadFormats,
     * while DBOX, PRE and BIS get neither an image nor a label.
     */
    private void otherFormats(int size, FilmByCity mFilmSelected, LinearLayout mPanelFormat) {
        for (Attribute attribute : mFilmSelected.getSessionSeleceted().getAttributes()) {
            if (!attribute.getShortName().equals("XD") && !attribute.getShortName().equals("3D") && !attribute.getShortName().equals("DBOX")
                    && !attribute.getShortName().equals("PRE") && !attribute.getShortName().equals("BIS") && !attribute.getShortName().equals("2D")) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Spacing and text size come from dimension resources, which are already in
                // pixels, so COMPLEX_UNIT_PX keeps the text size from being scaled a second time.
                int space = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                mParams.setMargins(space, 0, space, 0);
                textView.setLayoutParams(mParams);
                textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
                textView.setText(attribute.getDescription());
                mPanelFormat.addView(textView);
            }
        }
    }

    /**
     * Adds a slash image only when size differs from the session's attribute count: size 2 with
     * three attributes adds one slash, and size 3 with three attributes adds none.
     */
    private void addSeparator(int size, LinearLayout mPanelFormat, FilmByCity mFilmSelected) {
        if (size != mFilmSelected.getSessionSeleceted().getAttributes().size()) {
            addImageView(R.drawable.ic_slash_small, mPanelFormat);
        }
    }

    /**
     * Appends views in a fixed order: the XD image, the 3D image, the 2D image, then labels for
     * the other attributes. A session with 2D, XD and one other attribute gives the XD image, the
     * 2D image and one label. Views are only ever added, so calling this twice on the same panel
     * shows everything twice.
     */
    public void loadFormats(FilmByCity mFilmSelected, LinearLayout mPanelFormat) {

        int size = 0;
        if (containsFormat(mFilmSelected.getSessionSeleceted().getAttributes(), "XD")) {
            addImageView(R.drawable.xd_screen_rgb_lettermark_red, mPanelFormat);
            size++;
        }
        if (containsFormat(mFilmSelected.getSessionSeleceted().getAttributes(), "3D")) {
            addImageView(R.drawable.ic_real3d_small, mPanelFormat);
            size++;
        }
        if (containsFormat(mFilmSelected.getSessionSeleceted().getAttributes(), "2D")) {
            addImageView(R.drawable.ic_2d_small, mPanelFormat);
            size++;
        }
        otherFormats(size, mFilmSelected, mPanelFormat);
    }

    private void addImageView(int resource, LinearLayout mPanelFormat) {
        ImageView imageView = new ImageView(getContext());
        // The size is 80 by 60 raw pixels, not dp, because LayoutParams takes pixel values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 60);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(resource);
        mPanelFormat.addView(imageView);
    }

    protected final void dismissDialogOnTop(DialogFragment dialog) {
        if (fragmentIsVisible) {
            dialog.dismiss();
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Each call builds a new SubscribeGroup around whatever provideApi returns, separate from
     * mCinemarkApi.
     */
    protected SubscribeGroup getNewSubscribeGroup() {
        return new SubscribeGroup(mNetworkModule.provideApi());
    }
}
