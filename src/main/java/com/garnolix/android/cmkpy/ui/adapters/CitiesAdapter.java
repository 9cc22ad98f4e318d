/*
 * Lists city names in a RecyclerView and reports a tapped city to the listener given at
 * construction. Each bind sets the row label from the string at that position. It also attaches a
 * click listener that looks the city up again in the current list at the bound position. The list
 * is held by reference and can be swapped with updateList, which redraws every row.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.itemViewHolder> {


    private onClickListener mOnclickListener;
    private Context mContext;
    private ArrayList<String> mCityList;

    public CitiesAdapter(Context ctx, ArrayList<String> cityList, onClickListener onclickListener) {
        mContext = ctx;
        mCityList = cityList;
        mOnclickListener = onclickListener;
    }

    /**
     * Replaces the list reference rather than copying, so later changes to the passed list appear
     * on the next redraw.
     */
    public void updateList(ArrayList<String> mMoviesList) {
        this.mCityList = mMoviesList;
        notifyDataSetChanged();
    }


    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        return new itemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(itemViewHolder holder, final int position) {
        holder.mLabTitle.setText(mCityList.get(position));
        holder.mPanelCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current list at the position captured when the row was bound. After
                // updateList, notifyDataSetChanged rebinds the rows, so the listeners pick up new
                // positions.
                mOnclickListener.onCitySelected(mCityList.get(position));
            }
        });

    }


    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_city_name)
        TextViewLight mLabTitle;
        @BindView(R.id.panel_city)
        LinearLayout mPanelCity;

        itemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    public interface onClickListener {
        void onCitySelected(String city);
    }
}
