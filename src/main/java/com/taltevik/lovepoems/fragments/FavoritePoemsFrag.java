/*
 * Shows the poems saved locally as favorites, or an empty state when none are stored. A
 * PoemsViewModel scoped to this fragment supplies the list through LiveData, which is re-observed
 * on each load. Loading runs from onCreateView and again from onResume, so the list is reloaded
 * each time the screen returns. Whether the empty state shows depends on the favorites DAO's row
 * count, not on the size of the list that was delivered.
 */
package com.taltevik.lovepoems.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.adapters.FavPoemAdapter;
import com.taltevik.lovepoems.ctrls.PoemsViewModel;
import com.taltevik.lovepoems.database.AppDatabase;
import com.taltevik.lovepoems.database.Favorites;

import java.util.List;

public class FavoritePoemsFrag extends Fragment {

    private RecyclerView mRecyclerView;
    private FavPoemAdapter adapter;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private AppDatabase appDatabase;
    /**
     * Set by each LiveData delivery and read by setUpAdapter.
     */
    private List<Favorites> favorites;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        collectIds(v);
        // Set before fetchFavPoems, because onGetFavPoems queries this database.
        appDatabase = AppDatabase.getInstance(requireContext());
        fetchFavPoems();
        return v;
    }

    private void collectIds(View view) {
        mRecyclerView = view.findViewById(R.id.fav_recylerview);
        progressBar = view.findViewById(R.id.pb);
        imageView = view.findViewById(R.id.image);
        textView = view.findViewById(R.id.tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchFavPoems();
    }

    private void fetchFavPoems() {
       // ViewModelProvider returns the same instance for this fragment each time, so both loads
       // share one LiveData.
       PoemsViewModel viewModel = new ViewModelProvider(this).get(PoemsViewModel.class);
       // One observer per view, however often this runs.
       viewModel.getMutableLiveData().removeObservers(getViewLifecycleOwner());
       viewModel.getMutableLiveData().observe(getViewLifecycleOwner(), this::onGetFavPoems);
       // Asks the view model to load the favorites; the result arrives later in onGetFavPoems.
       viewModel.getFavPoems();
   }

   private void onGetFavPoems(List<Favorites> poemsList) {
        favorites = poemsList;
       // With zero rows, the placeholder views show and the adapter is detached, so removed
       // favorites stay off the screen.
       if (appDatabase.favoritesDao().count() == 0){
           progressBar.setVisibility(View.GONE);
           textView.setVisibility(View.VISIBLE);
           imageView.setVisibility(View.VISIBLE);
           mRecyclerView.setAdapter(null);
       } else {
           setUpAdapter();
       }
   }

    private void setUpAdapter(){
        adapter = new FavPoemAdapter(getContext());
        adapter.setFavPoemsList(favorites);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // As in the all-poems list, the last favorite is drawn at the top and the list opens
        // there.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }
}
