/*
 * Shows a promotion dialog for one featured movie whose id, name, title and image all come from
 * stored configuration, and passes the id to an onPurchaseListener when the buy view is clicked.
 * onCreateView loads the data and fills the views. onViewCreated either hides the buy view or
 * dismisses the dialog when there is no movie id. onResume sizes and centers the window. The
 * listener is set only by newInstance and is dropped on detach.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.domain.PictureDao;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.List;

public class MoviePromoDialog extends DialogFragment {

	@BindView(R.id.film_image)
	ImageView mImgFilm;
	@BindView(R.id.film_title)
	TextView mLabFilm;
	@BindView(R.id.lab_movie_cat)
	TextView mLabMovieCat;
	@BindView(R.id.lab_buy)
	TextView mLabBuy;
	Context ctx;
	String id;

	/**
	 * Set only by newInstance, so a dialog recreated by the system starts with it null; onDetach
	 * also nulls it.
	 */
	onPurchaseListener mListener;

	public interface onPurchaseListener {
		void onBuyClick(String id);
	}

	public static MoviePromoDialog newInstance(Context ctx,
			onPurchaseListener listener) {
		MoviePromoDialog frag = new MoviePromoDialog();
		frag.ctx = ctx;
		frag.mListener = listener;
		return frag;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps the dialog from holding on to its host after it
        // leaves.
        mListener = null;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public void onResume() {
		super.onResume();

		Window window = getDialog().getWindow();
		Point size = new Point();

		// Store dimensions of the screen in `size`
		Display display = window.getWindowManager().getDefaultDisplay();
		display.getSize(size);

		// Size the dialog to 85% of the screen width and 90% of its height
		window.setLayout((int) (size.x * 0.85), (int) (size.y * 0.9));
		window.setGravity(Gravity.CENTER);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_moviepromo, container, false);
		ButterKnife.bind(this, v);

		// Read before the promo lookup so that onViewCreated can check it even when no image
		// configuration exists.
		id = Util.getKeyFromDatabase("important-movie-id");

		Configuration promoConf = CinemarkApplication.getInstance()
				.getDaoSession().getConfigurationDao().queryBuilder()
				.where(ConfigurationDao.Properties.Name.eq("important-movie-image")).unique();

		// Image, name and title are filled only when the image configuration row exists; otherwise
		// the views keep their layout defaults and no analytics event is sent.
		if (promoConf != null) {
			String promoImage = "";
			List<Picture> picts = CinemarkApplication.getInstance()
					.getDaoSession().getPictureDao().queryBuilder()
					.where(PictureDao.Properties.ConfigurationId.eq(promoConf.getId())).list();

			// Every picture linked to the configuration overwrites promoImage, so the last one in
			// query order is the one loaded.
			for (Picture p : picts) {
				promoImage = p.getPicture_url();
			}

			Glide.with(MoviePromoDialog.this.getContext()).load(promoImage).into(mImgFilm);

			String move = Util.getKeyFromDatabase("important-movie-name");
            mLabFilm.setText(move);

			String title = Util.getKeyFromDatabase("important-movie-title");
			mLabMovieCat.setText(title);

			TagginUtil.screenTaggingFirebaseModalOpen("modalHomeCartelera", "home promoción"+Util.getKeyFromDatabase("important-movie-title"), getContext());
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// When purchase is restricted, the buy view is hidden and the dialog stays open even
		// without an id; otherwise a missing id closes the dialog at once.
		if(Util.getKeyFromDatabase("restrict-important-movie-purchase").equals("true")){
			mLabBuy.setVisibility(View.GONE);
		}else{
			if(id==null){
				this.dismiss();
			}
		}


	}

	@OnClick(R.id.lab_buy)
	void onBuyClick() {
		// dismiss runs before the callback, so the listener receives the id after the dialog has
		// started closing.
		this.dismiss();
		mListener.onBuyClick(id);
	}

	@OnClick(R.id.lab_skip)
	void onSkip() {
		TagginUtil.screenTaggingFirebaseModalClose("modalHomeCartelera","home promocion"+Util.getKeyFromDatabase("important-movie-title"), "button", "home promoción"+ Util.getKeyFromDatabase("important-movie-title") + "cerrar", getContext());

		this.dismiss();
	}

}
