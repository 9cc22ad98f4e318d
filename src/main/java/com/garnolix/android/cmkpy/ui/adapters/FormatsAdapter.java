/*
 * Shows a row of format cards, limited to XD, DBOX, PRE and 3D. setItems filters the given names
 * down to those four in that fixed order. onBindViewHolder maps each name to a stored key and
 * passes the key's picture URL to the image loader. Taps go to the listener set through
 * setOnItemClickListener, which has to be set before any card is tapped.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class FormatsAdapter extends RecyclerView.Adapter<FormatsAdapter.formatsViewHolder> {

    private Context mCtx;
    private ArrayList<String> mListFormats;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    public FormatsAdapter(Context ctx, ImageLoader imageLoader) {
        this.mCtx = ctx;
        // Starts as an empty list, so getItemCount returns 0 before setItems is called.
        this.mListFormats = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    @Override
    public formatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_list_formats, parent, false);
        return new formatsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(formatsViewHolder holder, int position) {
        final String format = mListFormats.get(position);
        String dbKey = getKeyFormat(format);
        imageLoader.load(holder.mImgFormat, Util.getPictureUrlNottifica(dbKey));
        holder.mImgFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // There is no null check here, so a tap before setOnItemClickListener throws
                // NullPointerException.
                onItemClickListener.onFormatClick(format);
            }
        });
    }

    /**
     * Any other format returns null. setItems admits only the four handled names, so every bound
     * item gets a key.
     */
    private String getKeyFormat(String format) {
        String dbKay = null;
        switch (format) {
            case "DBOX":
                dbKay = "card_dbox";
                break;
            case "PRE":
                dbKay = "card_premier";
                break;
            case "XD":
                dbKay = "card_xd";
                break;
            case "3D":
                dbKay = "card_3d";
                break;
        }
        return dbKay;
    }

    @Override
    public int getItemCount() {
        return mListFormats.size();
    }

    /**
     * Each known format is added at most once, even if repeated in the input, and unknown names
     * are dropped. For example, [3D, 2D, XD, 3D] becomes [XD, 3D].
     */
    public void setItems(ArrayList<String> formats) {
        mListFormats.clear();

        if (formats.contains("XD")) {
            mListFormats.add("XD");
        }

        if (formats.contains("DBOX")) {
            mListFormats.add("DBOX");
        }

        if (formats.contains("PRE")) {
            mListFormats.add("PRE");
        }

        if (formats.contains("3D")) {
            mListFormats.add("3D");
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onFormatClick(String string);
    }

    class formatsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_promotion)
        ImageView mImgFormat;

        formatsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
