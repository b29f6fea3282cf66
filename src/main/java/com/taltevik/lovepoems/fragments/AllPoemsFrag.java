/*
 * Lists every poem stored under "Love Poems/Poems" in the Firebase Realtime Database and keeps
 * that list live while the view exists. onCreate keeps that branch synced; onCreateView finds the
 * views and registers a value listener on the "Poems" child. Each data change rebuilds the shared
 * list and installs a fresh adapter. onDestroyView removes the same listener through the "Poems"
 * child of the stored reference, which matches the path fetchPoems listens on.
 */
package com.taltevik.lovepoems.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.adapters.PoemsAdapter;
import com.taltevik.lovepoems.modelDTO.PoemsDTO;

import java.util.ArrayList;

public class AllPoemsFrag extends Fragment {

    private RecyclerView recyclerView;
    private PoemsAdapter adapter;
    /**
     * Shared between fetchPoems and the listener, which refills it on every change; the adapter
     * gets this same list object.
     */
    private ArrayList<PoemsDTO> arrayList = new ArrayList<>();
    private ProgressBar progressBar;
    private ImageView imageView;
    private DatabaseReference mReference;
    /**
     * The listener registered by fetchPoems, held so onDestroyView can remove exactly that
     * instance.
     */
    private ValueEventListener poemsListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReference = FirebaseDatabase.getInstance().getReference("Love Poems");
        // Asks Firebase to keep a local copy of this branch current, so the "Poems" child below it
        // is synced too.
        mReference.keepSynced(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_poems, container, false);
        collectIds(v);
        fetchPoems();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view adds its own listener; this one must not reach the old views or a
        // detached fragment.
        mReference.child("Poems").removeEventListener(poemsListener);
    }

    private void collectIds(View view) {
        recyclerView = view.findViewById(R.id.poems_recylerview);
        progressBar = view.findViewById(R.id.pb);
        imageView = view.findViewById(R.id.image);
    }

    private void fetchPoems() {
        progressBar.setVisibility(View.VISIBLE);
        // A new list per view, so a new listener never fills a list still held by an adapter from
        // an earlier view.
        arrayList = new ArrayList<>();
        // addValueEventListener returns the listener it is given, which is how the field holds the
        // registered instance.
        poemsListener = FirebaseDatabase
                .getInstance()
                .getReference("Love Poems")
                .child("Poems")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The snapshot holds the full list each time, so start over
                        arrayList.clear();
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            // Each child is mapped to a PoemsDTO by field names; the children's
                            // order is kept.
                            PoemsDTO poemsDTO = dataSnapshot.getValue(PoemsDTO.class);
                            arrayList.add(poemsDTO);
                        }
                        // A new adapter is built on each change, not notified, so the RecyclerView
                        // always shows the full current list.
                        setUpAdapter();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        progressBar.setVisibility(View.GONE);
                        // requireContext throws if the fragment is no longer attached when this
                        // runs.
                        Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setUpAdapter() {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        adapter = new PoemsAdapter(arrayList, requireContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // With reversed layout and stacking from the end, the last poem in the list is drawn at
        // the top and the list opens there.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
}
