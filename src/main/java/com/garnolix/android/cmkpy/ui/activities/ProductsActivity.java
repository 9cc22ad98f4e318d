/*
 * Shows the pictures stored locally under the configuration named "Products" in a recycler, and
 * opens a detail screen for the tapped picture. The data comes from the application's DAO session
 * at creation, not from the network.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.domain.PictureDao;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.NewProductAdapter;
import com.garnolix.android.cmkpy.util.TagginUtil;

import java.util.List;

public class ProductsActivity extends NewBaseActivity implements NewProductAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    private NewProductAdapter mAdapter;
    /**
     * Stays null when no "Products" configuration row exists, and the adapter then receives null.
     */
    private List<Picture> mPictures;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_products;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setToolbarTitle(getString(R.string.lab_products));
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Productos corporativos", this);
    }

    private void initViews() {

        // unique() yields null when no configuration matches, which the check below handles.
        final Configuration configuration = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().queryBuilder().where(ConfigurationDao.Properties.Name.eq("Products")).unique();

        if (configuration != null) {
            mPictures = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder().where(
                    PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
        }

        mAdapter = new NewProductAdapter(mPictures, imageLoader);
        mAdapter.setOnItemClickListener(this);

        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerItems.setAdapter(mAdapter);
    }

    @Override
    public void onPromotionClick(Picture item) {
        Bundle b = new Bundle();
        // Key under which the tapped picture is handed to DetailProductActivity; an analytics
        // content event naming the picture's title is recorded before the screen starts.
        b.putParcelable("bundle_product", item);
        TagginUtil.screenTaggingFirebaseContent("button", "Ver " + item.getTitle(), this);
        Intent i = new Intent(this, DetailProductActivity.class);
        i.putExtras(b);
        startActivity(i);
    }
}
