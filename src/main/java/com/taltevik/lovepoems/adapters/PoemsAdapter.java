/*
 * Lists poems given as PoemsDTO objects as title cards and opens the chosen one in
 * PoemContentActivy. The list comes in through the constructor and is kept by reference, with no
 * setter. A caller that changes that list afterwards has to notify the adapter itself before
 * RecyclerView shows the change. Each bind reads one DTO and sets a click listener that sends its
 * title, poem, poet and key as Intent extras.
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
import com.taltevik.lovepoems.modelDTO.PoemsDTO;

import java.util.ArrayList;

public class PoemsAdapter extends RecyclerView.Adapter<PoemsAdapter.PoemsHolder> {

    /**
     * The empty default is replaced in the constructor, so passing null leaves this null and
     * getItemCount reports 0 rows.
     */
    private ArrayList<PoemsDTO> arrayList = new ArrayList<>();
    private Context context;

    public PoemsAdapter(ArrayList<PoemsDTO> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public PoemsHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new PoemsHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull PoemsHolder holder, int position) {
        PoemsDTO poemsDTO = arrayList.get(position);
        final String title = poemsDTO.getTitle();
        final String poem = poemsDTO.getPoem();
        final String poet = poemsDTO.getPoet();
        // The DTO's key is sent under "post_key", while the "key" extra carries the fixed text
        // "AllPoemsFrag".
        final String key = poemsDTO.getKey();

        holder.mText.setText(title);


        holder.mCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, PoemContentActivy.class);
            intent.putExtra("key", "AllPoemsFrag");
            intent.putExtra("title", title);
            intent.putExtra("poem", poem);
            intent.putExtra("poet", poet);
            intent.putExtra("post_key", key);

            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount () {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Caches the title TextView and the card from item_title once per inflated row, so binding
     * skips repeated lookups.
     */
    class PoemsHolder extends RecyclerView.ViewHolder {

        public TextView mText;
        public CardView mCard;

        public PoemsHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.poemTitle);
            mCard = itemView.findViewById(R.id.title_card);
        }
    }
}
