/*
 * Inflates fragment_chat_group and keeps its four named children and LinearLayout root as final
 * fields. inflate finds each child in order and throws on the first absent ID. Otherwise it calls
 * the public constructor, which only stores them. The class does not implement ViewBinding, so
 * callers read root directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Binds fragment_chat_group, the group chat screen of ChatGroupFragment.
 */
public final class FragmentChatGroupBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView chatRoomTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound to et_message, the same ID that activity_call_chat uses for its input. The field name
   * differs from the ID.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageView sendButton;

  /**
   * Public and unchecked, so views passed in by hand must be the right ones and not null.
   */
  public FragmentChatGroupBinding(@NonNull LinearLayout root, @NonNull TextView chatRoomTitle,
      @NonNull RecyclerView recyclerView, @NonNull EditText messageInput, @NonNull ImageView sendButton) {
    this.root = root;
    this.chatRoomTitle = chatRoomTitle;
    this.recyclerView = recyclerView;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
  }

  @NonNull
  public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only gives the root's layout attributes their LayoutParams. Attaching is left to the
    // caller.
    View rootView = inflater.inflate(R.layout.fragment_chat_group, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id on the failed lookup. For example, if btn_send is absent, three lookups
    // pass and the message names btn_send.
    missingId: {
      id = R.id.chat_room_title;
      TextView chatRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout's top. Any other type throws
      // ClassCastException here.
      return new FragmentChatGroupBinding((LinearLayout) rootView, chatRoomTitle, recyclerView,
          messageInput, sendButton);
    }
    // The failed ID as its resource name, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
