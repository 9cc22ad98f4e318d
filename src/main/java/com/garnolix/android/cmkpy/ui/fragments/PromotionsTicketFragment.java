/*
 * Lists ticket promotions in a RecyclerView and opens a promotion's detail screen when one is
 * tapped. The adapter is created once in onCreate and attached to each new view. Skeleton
 * placeholder rows show until the host calls updatePromotions with the entries.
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

public class PromotionsTicketFragment extends BaseFragment implements PromotionAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    PromotionAdapter mPromotionAdapter;
    SkeletonScreen skeletonScreen;

    public static PromotionsTicketFragment newInstance(){
        Bundle args = new Bundle();
        PromotionsTicketFragment fragment = new PromotionsTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before any view does, so updatePromotions can fill it even before
        // onCreateView, and the same adapter is reattached when the view is recreated.
        mPromotionAdapter = new PromotionAdapter(imageLoader);
        mPromotionAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    private void initViews(){
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerItems.setAdapter(mPromotionAdapter);
        // A new skeleton covers the list on each view creation, even when the reused adapter
        // already holds items, until updatePromotions runs again.
        skeletonScreen = Skeleton.bind(mRecyclerItems).adapter(mPromotionAdapter).load(R.layout.item_list_promotion).show();
    }

    public void updatePromotions(List<Entries> ticketsPromotionsList){
        // skeletonScreen is null before the first view exists, so an early call only fills the
        // adapter.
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
     * ticket promotion type.
     */
    private void showPromoDetail(Entries entries){
        if(entries != null){
            Bundle b = new Bundle();
            b.putInt("bundle_promotion_type", DetailPromotionActivity.TYPE_PROMOTION_TICKET);
            b.putParcelable("bundle_promotion", entries);
            IntentHelper.goToPromotionDetailActivity(getActivity(), b);
        }
    }
}
