/*
 * Shows a list of payment cards in a RecyclerView, each row with brand name, masked number, brand
 * logo and a selection checkbox. The adapter keeps the caller's list by reference and reads and
 * writes each Card's selected flag in place, so that list is where the current selection lives. In
 * edit mode, tapping a row toggles its checkbox. The checkbox listener then leaves at most the
 * tapped card selected and redraws every row. The onBind flag keeps setChecked calls made during
 * binding from reaching that listener.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.bancard.domain.Card;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.ui.views.TextView;

import java.util.List;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.itemViewHolder> {
    private Context mContext;
    private List<Card> mCardList;
    /**
     * True only while onBindViewHolder is filling a row. onCheckedChanged ignores events while it
     * is set, so restoring a recycled checkbox's state does not rewrite the selection.
     */
    private boolean onBind;
    private boolean hasOnClick;
    private final ImageLoader imageLoader;


    public CardsAdapter(Context ctx, List<Card> cardList, boolean isEditMode, ImageLoader imageLoader) {
        mContext = ctx;
        hasOnClick = isEditMode;
        mCardList = cardList;
        this.imageLoader = imageLoader;
    }

    public void updateCards(List<Card> cardList) {
        mCardList = cardList;
        notifyDataSetChanged();
    }

    public List<Card> getCardList() {
        return mCardList;
    }


    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);
        return new itemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, final int position) {
        Card card = mCardList.get(position);
        // This is set before setChecked below because setChecked fires the holder's listener when
        // the state changes. Without it, binding would clear other cards' flags and call
        // notifyDataSetChanged from inside binding.
        onBind = true;
        holder.mLabCardName.setText(card.getCardBrand());
        holder.mLabCardNumber.setText(card.getCardMaskedNumber());
        holder.mChkCardSelected.setChecked(card.getSelected());
        setTradeMark(card.getCardBrand(), holder.mImgCard);
        holder.mPanelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox here fires onCheckedChanged with onBind false, so a tap
                // runs the full selection update.
                if (hasOnClick) {
                    if (holder.mChkCardSelected.isChecked()) {
                        holder.mChkCardSelected.setChecked(false);
                    } else {
                        holder.mChkCardSelected.setChecked(true);
                    }
                }
            }
        });
        // The tag carries the bound card to onCheckedChanged, which has only the checkbox to go
        // on. Each bind overwrites a recycled holder's tag.
        holder.mChkCardSelected.setTag(card);
        onBind = false;
    }


    private void setTradeMark(String brand, ImageView mImgCardTrademark) {
        String mBrand = brand.toUpperCase();
        int id;
        // The tests run in order on the uppercased brand, so a brand containing both MASTERCARD
        // and VISA gets the Mastercard logo. For example, "Visa Debit" becomes "VISA DEBIT" and
        // matches the second test. Anything unmatched gets the invalid-card image.
        if (mBrand.toUpperCase().contains("MASTERCARD"))
            id = R.drawable.ic_mastercard;
        else if (mBrand.toUpperCase().contains("VISA"))
            id = R.drawable.ic_visa;
        else if (mBrand.toUpperCase().contains("AMEX"))
            id = R.drawable.ic_amex;
        else if (mBrand.toUpperCase().contains("DINERS"))
            id = R.drawable.ic_diners;
        else
            id = R.drawable.ic_invalid_card;
        imageLoader.load(mImgCardTrademark, id);
    }

    /**
     * Removes the card from the same list object the caller passed in, so the caller's list
     * shrinks too. The position must be in range or List.remove throws.
     */
    public void removeCard(int position) {
        mCardList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.lab_card_name)
        TextView mLabCardName;
        @BindView(R.id.lab_card_number)
        TextView mLabCardNumber;
        @BindView(R.id.img_card)
        ImageView mImgCard;
        @BindView(R.id.chk_card_selected)
        CheckBox mChkCardSelected;
        @BindView(R.id.panel_card)
        LinearLayout mPanelCard;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mChkCardSelected.setOnCheckedChangeListener(this);
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every card's flag is rewritten: the card whose alias token matches the tag takes
            // the checkbox state and all others are cleared. Alias tokens must be non-null.
            if (!onBind) {
                Card card = (Card) buttonView.getTag();
                for (Card innerCard : mCardList) {
                    if (innerCard.getAliasToken().equals(card.getAliasToken())) {
                        innerCard.setSelected(isChecked);
                    } else {
                        innerCard.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
