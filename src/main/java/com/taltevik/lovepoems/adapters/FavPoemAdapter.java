/*
 * Shows saved favourite poems as a list of title cards and opens the full poem when a card is
 * tapped. The caller supplies rows through setFavPoemsList; until then the list is null and the
 * adapter reports zero rows. RecyclerView inflates item_title rows in onCreateViewHolder and fills
 * them in onBindViewHolder, whose click handler packs the row's fields into an Intent for
 * PoemContentActivy.
 */
package com.taltevik.lovepoems.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.activities.PoemContentActivy;
import com.taltevik.lovepoems.database.Favorites;

import java.util.List;

public class FavPoemAdapter extends RecyclerView.Adapter<FavPoemAdapter.FavViewholder> {

    private List<Favorites> favPoemsList;
    private Context context;

    public FavPoemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list by reference without copying it, then makes RecyclerView rebind every
     * visible row; passing null empties the view, because getItemCount then returns 0.
     */
    public void setFavPoemsList(List<Favorites> favPoemsList) {
        this.favPoemsList = favPoemsList;
        notifyDataSetChanged();
    }

    @Override
    public FavViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new FavViewholder(view);
    }

    @Override
    public void onBindViewHolder(FavViewholder viewholder, int position) {
        // The row's values go into final locals so the click lambda captures this position's data;
        // a recycled holder gets a new listener on its next bind.
        Favorites favorites = favPoemsList.get(position);
        final String title = favorites.title;
        final String poem = favorites.poem;
        final String poet = favorites.poet;
        final String postKey = favorites.postKey;

        viewholder.mText.setText(title);


        viewholder.mCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, PoemContentActivy.class);
            // Favourite rows send the same fixed "key" value as PoemsAdapter, and the post key
            // travels separately under "post_key".
            intent.putExtra("key", "AllPoemsFrag");
            intent.putExtra("title", title);
            intent.putExtra("poem", poem);
            intent.putExtra("poet", poet);
            intent.putExtra("post_key", postKey);

            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return favPoemsList == null ? 0 : favPoemsList.size();
    }

    /**
     * Holds the title text and card views found once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class FavViewholder extends RecyclerView.ViewHolder {
        public TextView mText;
        public CardView mCard;

        public FavViewholder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.poemTitle);
            mCard = itemView.findViewById(R.id.title_card);
        }
    }
}
