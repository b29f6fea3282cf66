/*
 * Holds the title text and card of one poem row, found once when the row view is created so
 * binding can set the title without further lookups.
 */
package com.taltevik.lovepoems.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevik.lovepoems.R;

public class PoemsViewHolder extends RecyclerView.ViewHolder {

    public TextView mTextTitle;
    public CardView mCardPoem;

    public PoemsViewHolder(@NonNull View itemView) {
        super(itemView);
        mTextTitle = itemView.findViewById(R.id.poemTitle);
        mCardPoem = itemView.findViewById(R.id.title_card);
    }

    public void setmTextTitle(String title) {
        mTextTitle.setText(title);
    }
}
