/*
 * Holds the dashboard layout's root ConstraintLayout and its four required children (a username
 * field, two buttons and a list) in final fields that the constructor sets once. The static
 * inflate method inflates the layout, then looks up each child by id in a fixed order. It builds
 * the binding only when every child is found; otherwise it throws, naming the first id it could
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Views of fragment_dashboard: the username search, the random audio call button and the tiles.
 */
public final class FragmentDashboardBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnRandomCall;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentDashboardBinding(@NonNull ConstraintLayout root, @NonNull EditText etUsername,
      @NonNull Button btnSearch, @NonNull Button btnRandomCall, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.etUsername = etUsername;
    this.btnSearch = btnSearch;
    this.btnRandomCall = btnRandomCall;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false for attachToRoot means parent only supplies layout parameters, so the caller
    // still has to add the returned root to a container itself.
    View rootView = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block lets any failed lookup skip the return and fall through to the error
    // code, with id still holding the id that was just missed. For example, if btn_search is
    // absent, id is R.id.btn_search when the block is left.
    missingId: {
      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_random_call;
      Button btnRandomCall = ViewBindings.findChildViewById(rootView, id);
      if (btnRandomCall == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // would throw ClassCastException here rather than the missing-view error.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, etUsername, btnSearch,
          btnRandomCall, recyclerView);
    }
    // getResourceName gives the full "package:type/entry" form, so the message names the exact id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
