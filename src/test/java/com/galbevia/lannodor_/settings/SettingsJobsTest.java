package com.galbevia.lannodor_.settings;

import static com.galbevia.lannodor_.TestUsers.idle;
import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import app.chat.dao.CallHistoryDao;
import app.chat.dao.FavoriteDao;
import app.prefs.PreferenceStore;
import stubs.server.StandIns;

/** The settings tab of MainActivity and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set by openSettings and read by the text and list helpers and the tests; it stays null until
     * a test opens the settings tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        HistoryDatabaseClass.instance = null;
        // Robolectric's media player needs media info for a data source it is given; this provider
        // answers every source with an empty MediaInfo, so playback the activity starts has info
        // to use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        // Closes what TestUsers opened during the test, so the next test starts without it.
        TestUsers.closeAll();
    }

    /** MainActivity reloads the user from Users/<uid> into user_self_data, so both get the changed bean. */
    private void store(SelfUserBean user) {
        FirebaseDatabase.getInstance().getReference("Users").child(user.getuId()).setValue(user);
        PreferenceStore.putObject(user, "user_self_data", SelfUserBean.class);
    }

    private void openSettings(int button) {
        main = TestUsers.<MainActivity>launchMain().get();
        // Selecting the settings item in the bottom navigation opens the tab; idle follows each
        // step so posted UI work has run before the next lookup or click.
        main.binding.navView.setSelectedItemId(R.id.navigation_settings);
        idle();
        // A button of 0 means staying on the tab itself, as the overview test does; any other id
        // is clicked to open that screen.
        if (button != 0) {
            main.findViewById(button).performClick();
            idle();
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent AlertDialog; the save test calls it right
     * after btn_save, so a confirmation dialog must be showing by then.
     */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private RecyclerView list() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list is measured and laid out at a fixed 1080 by 1920 size so that it creates row
        // views getChildAt can return; calling list() again re-runs this and picks up adapter
        // changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void h1OverviewShowsStoredFiguresAndServerTime() {
        SelfUserBean user = TestUsers.signUp("ann");
        user.setRating(8);
        user.setRatingDown(2);
        user.setOpentalks(3);
        user.setTalkingmin(7);
        user.setVerified(true);
        store(user);
        openSettings(0);
        // The local time text is filled in later, so the test waits until it is non-empty before
        // reading any figures.
        waitFor(() -> !text(R.id.tv_local_time).isEmpty());

        // The display name is expected capitalised from the signed-up name, while the username
        // keeps its lower-case form.
        assertEquals("Ann", text(R.id.tv_user_display_name));
        assertEquals("ann", text(R.id.tv_user_display_username));
        // These figures also feed the percentage checked below: 3 calls against 7 minutes gives 12
        // of 40, and 8 up against 2 down gives 48 of 60, so 60 in all.
        assertEquals("8", text(R.id.tv_user_ratings));
        assertEquals("2", text(R.id.tv_user_ratings_down));
        assertEquals("3", text(R.id.tv_user_calls));
        assertEquals("7", text(R.id.tv_user_minutes));
        // 3 / (3 + 7) * 40 + 8 / (8 + 2) * 60
        assertEquals("60%", text(R.id.tv_user_ratings_percentage));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_verification).getVisibility());
    }

    @Test
    public void h2SaveWritesProfileAndRefusesTakenUsername() {
        // Bob signs up first, so the username bob is already taken when Ann tries to claim it.
        TestUsers.signUp("bob");
        SelfUserBean me = TestUsers.signUp("ann");
        // Username and gender are cleared before storing, so the values checked after the save can
        // come only from this screen's field and spinner.
        me.setUsername(null);
        me.setGender(null);
        store(me);
        openSettings(R.id.lv_profile);
        ((EditText) main.findViewById(R.id.et_name)).setText("Annie");
        ((EditText) main.findViewById(R.id.et_description)).setText("Hello there");
        ((EditText) main.findViewById(R.id.et_user_name)).setText("bob");
        main.findViewById(R.id.btn_save).performClick();
        confirm();
        // The refusal is recognised by its toast text, which waitFor polls for.
        waitFor(() -> "Username already exists, please choose another one".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing from the form was written, so the description entered above is still absent on
        // the server.
        assertNull(value("Users/" + me.getuId() + "/description"));

        ((EditText) main.findViewById(R.id.et_user_name)).setText("annie");
        // The spinner's current selection is read rather than set, and the same string is expected
        // under gender after the save.
        String gender = ((Spinner) main.findViewById(R.id.spGender)).getSelectedItem().toString();
        main.findViewById(R.id.btn_save).performClick();
        confirm();
        // The Usernames index entry is awaited first; once it holds Ann's uid, the profile fields
        // and the local preference copy are expected to be updated too.
        waitFor(() -> value("Usernames/annie") != null);
        assertEquals(me.getuId(), value("Usernames/annie"));
        assertEquals("annie", value("Users/" + me.getuId() + "/username"));
        assertEquals("Annie", value("Users/" + me.getuId() + "/name"));
        assertEquals("Hello there", value("Users/" + me.getuId() + "/description"));
        assertEquals(gender, value("Users/" + me.getuId() + "/gender"));
        assertEquals("annie", PreferenceStore.loadObject(SelfUserBean.class, "user_self_data").getUsername());
    }

    @Test
    public void h3PhotoUploadWritesStandInAddressAndRemoveWritesDefault() {
        // The starting avatar comes from a system property; the upload is detected by the profile
        // value moving away from it and the removal by its return.
        String avatar = System.getProperty("lannodor.avatar.url");
        SelfUserBean me = TestUsers.signUp("ann");
        me.setProfile(avatar);
        store(me);
        openSettings(R.id.lv_profile);
        main.findViewById(R.id.btn_image_upload).performClick();
        // The image button starts a picker for a result; the captured intent is answered below
        // with a content Uri whose stream the shadow resolver serves as three bytes.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        String profile = "Users/" + me.getuId() + "/profile";
        waitFor(() -> !avatar.equals(value(profile)));
        assertEquals(StandIns.uploads().get(StandIns.uploads().size() - 1).url, value(profile));

        main.findViewById(R.id.btn_image_upload).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The second click shows a popup menu instead of the picker; clicking the item with id 2
        // must put the avatar value back.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        waitFor(() -> avatar.equals(value(profile)));
    }

    @Test
    public void h4HistoryListsCallRowsAndDeletesOne() {
        TestUsers.signUp("ann");
        CallHistoryDao history = HistoryDatabaseClass.getInstance(TestUsers.context()).getCallHistoryDao();
        // Two rows for different users; the test expects the c2 row, whose fifth argument is the
        // larger number, at the top of the list.
        history.insert(new CallHistoryBean("c1", "u2", "Bob", "", "1700000000000", "bob", "AUDIO Call", "3", "INCOMING"));
        history.insert(new CallHistoryBean("c2", "u3", "Cat", "", "1700000600000", "cat", "VIDEO Call", "1", "MISSED"));
        openSettings(R.id.btn_call_history);

        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("cat", ((TextView) newest.findViewById(R.id.tv_username)).getText().toString());
        // The message line joins the call type, the minute count and Min, so VIDEO Call with 1
        // gives VIDEO Call 1 Min.
        assertEquals("VIDEO Call 1 Min", ((TextView) newest.findViewById(R.id.tv_message)).getText().toString());
        newest.findViewById(R.id.btn_delete).performClick();
        idle();

        // list() is called again so the re-laid-out RecyclerView reflects the adapter after the
        // delete, and Room must keep only c1.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("c1", history.getAll().get(0).getUId());
        assertEquals(1, history.getAll().size());
    }

    @Test
    public void h5FavoritesListAndDeleteOne() {
        TestUsers.signUp("ann");
        FavoriteDao favorites = HistoryDatabaseClass.getInstance(TestUsers.context()).getFavoriteDao();
        // Each favourite uses uid-<name> as its id and the upper-cased name as its name, so the
        // username shown in a row maps back to its id below.
        for (String name : new String[]{"bob", "cat"}) {
            FavoriteBean favorite = new FavoriteBean();
            favorite.setUId("uid-" + name);
            favorite.setName(name.toUpperCase());
            favorite.setUsername(name);
            favorite.setFavorite(true);
            favorites.insert(favorite);
        }
        openSettings(R.id.btn_favorite);

        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The test does not fix which favourite comes first; the text read from tv_message decides
        // which uid must be gone after the delete.
        String shown = ((TextView) first.findViewById(R.id.tv_message)).getText().toString();
        first.findViewById(R.id.btn_delete).performClick();
        idle();

        assertEquals(1, list().getAdapter().getItemCount());
        assertNull(favorites.findByUId("uid-" + shown));
        assertEquals(1, favorites.getAll().size());
    }
}
