/*
 * Fills the favorites screen from the local history database. onCreateView inflates the layout and
 * requires four children before it builds the binding. onViewCreated then calls loadFavorites,
 * which reads every favorite, reverses the order and builds a new adapter whose list is filled
 * through a DiffUtil result. The empty-state text replaces the list when there are no favorites.
 */
package com.galbevia.lannodor_.ui.settings.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.ProgressListBinding;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteListFragment extends Fragment implements FavoriteAdapter.FavoriteListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ProgressListBinding binding;
    public FavoriteAdapter adapter;

    /**
     * Runs once the view exists. It relies on binding being set by onCreateView, so it must not
     * run after onDestroyView() has cleared it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Fails with IllegalStateException if there is no NavController for this view.
        Navigation.findNavController(binding.rootView);
        // Gets the store with the context before the static getObject call.
        PreferenceStore.getInstance(getContext());
        SelfUserBean data = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");
        loadFavorites();
    }

    public final void loadFavorites() {
        // Loads all favorites at once, on the calling thread.
        List<FavoriteBean> list = HistoryDatabaseClass.getInstance(requireContext()).getFavoriteDao().getAll();
        // Reversed in place, so the DAO's last entry is listed first.
        Collections.reverse(list);
        binding.progressBar.setVisibility(View.GONE);
        // Because the adapter starts empty on every call, the diff can only report insertions.
        adapter = new FavoriteAdapter(getContext(), new ArrayList<>(), this);
        // Fill the adapter with the loaded entries and notify it of the changes
        ArrayList<FavoriteBean> items = adapter.items;
        // Computed before the list is cleared, since the callback shares adapter.items. For
        // example, 2 favorites mean 0 old items and 2 new ones, which is dispatched as 2 inserts.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FavoriteAdapter.FavoriteDiffCallback(items, list));
        items.clear();
        items.addAll(list);
        diffResult.dispatchUpdatesTo(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Zero favorites show the empty text and hide the list.
        if (list.size() == 0) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Updated before each lookup, so a failure reports the exact ID that is absent.
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                i = R.id.textView12;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView12);
                // textView12 is required here even though the binding does not keep it.
                if (textView != null) {
                    i = R.id.tv_no_friends;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_no_friends);
                    if (emptyText != null) {
                        // The last argument is 1 here, where CallHistoryFragment passes 0.
                        this.binding = new ProgressListBinding((ConstraintLayout) view, progressBar, recyclerView, emptyText, 1);
                        return view;
                    }
                }
            }
        }
        // For example, a missing progress bar is reported as "Missing required view with ID:
        // com.galbevia.lannodor_:id/progressBar".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding means loadFavorites cannot run again until onCreateView has set it
        // anew.
        binding = null;
    }
}
