package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.lannodor.click.InviteListAdapter;

public final class UserPickListener implements InviteListAdapter.ItemPickListener {
    public final HomeFragment fragment;

    public UserPickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserPicked(TopPikUserBean topPikUserBean) {
        HomeFragment fragment = this.fragment;

        // Both branches start the same RequestCancelTask. An empty invite list also dismisses the
        // dialog first, which needs dialog to be non-null.
        if (fragment.inviteAdapter.getItemCount() > 0) {
            new Thread(new RequestCancelTask(fragment, topPikUserBean, 0)).start();
        } else {
            fragment.dialog.dismiss();
            new Thread(new RequestCancelTask(fragment, topPikUserBean, 0)).start();
        }
    }

    /**
     * Accepts the request of the picked user: private-btnRequestAccept goes to that user's socket
     * id, and the requester answers with talk-now-accepted if it is still waiting.
     */
    public final void sendDataToSocketClient(TopPikUserBean topPikUserBean) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("uId", fragment.currentUser.getuId());
            jSONObject.put("id", topPikUserBean.getId());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        fragment.socket.emit("private-btnRequestAccept", jSONObject);
    }
}
