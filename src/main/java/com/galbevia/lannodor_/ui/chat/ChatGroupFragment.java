/*
 * Everything starts in onViewCreated: the stored user and settings are read, the rows of the local
 * room table become the adapter's list, and a socket is opened. Its event handlers and the
 * send-button listener each receive this fragment, whose public fields hold the binding, the
 * message list, the adapter and the socket. The socket stays open until onDestroyView disconnects
 * it.
 */
package com.galbevia.lannodor_.ui.chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.net.URISyntaxException;
import java.util.ArrayList;

import app.callbacks2.ActionClickListener;
import app.databinding.FragmentChatGroupBinding;
import app.prefs.PreferenceStore;
import chat.ChatGroupSocketListener;
import chat.ChatRoomAdapter;
import chat.ChatSocketDispatcher;
import chat.ChatSocketHandler;
import chat.ChatSocketRouter;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Group chat (dashboard tile GROUP_CHAT). The rows kept in the local room table are shown first;
 * the group chat server (SettingsBean.groupChatUrl, joined with the own user name) then sends the
 * room title, new messages and who joins or leaves, and the send button posts new-message.
 */
public class ChatGroupFragment extends Fragment {
    public FragmentChatGroupBinding binding;
    public FragmentActivity activity;
    public SelfUserBean selfUser;
    public Socket socket;
    public ArrayList<RoomBean> messages;
    public ChatRoomAdapter chatAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChatGroupBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        // The returned instance is not kept; the call runs before the static getObject reads
        // below.
        PreferenceStore.getInstance(requireContext());
        selfUser = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");

        // The room table is read on the main thread before the socket is even created, so the list
        // already holds the stored rows when live events can begin.
        messages = HistoryDatabaseClass.getInstance(getContext()).getRoomDao().getAll();
        chatAdapter = new ChatRoomAdapter(getContext(), messages);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(chatAdapter);
        // Opens on the last stored row rather than the first.
        binding.recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        // The kind number 11 selects the send action inside the shared listener class.
        binding.sendButton.setOnClickListener(new ActionClickListener(11, this));

        IO.Options options = new IO.Options();
        options.reconnection = true;
        // forceNew gives this view its own connection instead of reusing one already open for the
        // same URL; reconnection lets the client retry after a drop.
        options.forceNew = true;
        // Uri.encode keeps the query well formed: a user name "a b&c" is sent as "a%20b%26c".
        options.query = "userName=" + Uri.encode(selfUser.getUsername());
        try {
            SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");
            socket = IO.socket(settingsBean.getGroupChatUrl(), options);
            // Every handler is attached before connect, so no event that arrives on joining is
            // missed.
            socket.on("room-title", new ChatSocketHandler(0, this));
            socket.on("new-message", new ChatSocketDispatcher(0, this));
            socket.on("user-joined", new ChatGroupSocketListener(this, 0));
            socket.on("user-left", new ChatGroupSocketListener(this, 1));
            socket.on("typing", new ChatSocketRouter(0, this));
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // socket is null when the URL failed to parse.
        if (socket != null) {
            socket.disconnect();
        }
    }
}
