/*
 * Lists food promotions in a RecyclerView and opens a promotion's detail screen when one is
 * tapped. Creating the view builds the adapter and shows skeleton placeholder rows over the list.
 * The host later calls updatePromotions, which hides the placeholders and hands the entries to the
 * adapter.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;
import com.garnolix.android.cmkpy.ui.adapters.PromotionAdapter;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.activities.DetailPromotionActivity;
import com.garnolix.android.cmkpy.util.IntentHelper;

import java.util.List;

public class PromotionsFoodFragment extends BaseFragment implements PromotionAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    PromotionAdapter mPromotionAdapter;
    SkeletonScreen skeletonScreen;

    public static PromotionsFoodFragment newInstance(){
        Bundle args = new Bundle();
        PromotionsFoodFragment fragment = new PromotionsFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter is created here, during view creation, so each new view gets an empty
        // adapter and a new skeleton.
        initViews();

        return rootView;
    }

    private void initViews(){
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mPromotionAdapter = new PromotionAdapter(imageLoader);
        mPromotionAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mPromotionAdapter);
        // The skeleton shows rows of the promotion item layout in place of real items until
        // updatePromotions hides it.
        skeletonScreen = Skeleton.bind(mRecyclerItems).adapter(mPromotionAdapter).load(R.layout.item_list_promotion).show();
    }

    public void updatePromotions(List<Entries> ticketsPromotionsList){
        // Both checks turn a call made before the view exists into a no-op, so those entries are
        // not kept for later.
        if (null != skeletonScreen)
            skeletonScreen.hide();

        if (null != mPromotionAdapter)
            mPromotionAdapter.setItems(ticketsPromotionsList);
    }

    @Override
    public void onPromotionClick(Entries promotion) {
        showPromoDetail(promotion);
    }

    /**
     * A null promotion is ignored. Otherwise the entry goes to the detail screen tagged with the
     * food promotion type.
     */
    private void showPromoDetail(Entries entries){
        if(entries != null){
            Bundle b = new Bundle();
            b.putInt("bundle_promotion_type", DetailPromotionActivity.TYPE_PROMOTION_FOOD);
            b.putParcelable("bundle_promotion", entries);
            IntentHelper.goToPromotionDetailActivity(getActivity(), b);
        }
    }
}
