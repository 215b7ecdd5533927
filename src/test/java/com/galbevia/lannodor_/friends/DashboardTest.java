package com.galbevia.lannodor_.friends;

import static com.galbevia.lannodor_.TestUsers.idle;
import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.DashboardBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.permitions.PermissionFragment;
import com.galbevia.lannodor_.ui.web.WebViewFragment;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.Predicate;

/** The dashboard's search, tiles, admin tools, web page screen and permission screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Recreated in setUp for each test; tests read uids, names and usernames from them to build
     * database paths and expected texts.
     */
    private SelfUserBean ann, bob;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        // The System.nanoTime suffix keeps usernames distinct from one test to the next; ann is
        // signed up after bob, and the assertions treat her as the acting user.
        bob = TestUsers.signUp("bob" + System.nanoTime());
        ann = TestUsers.signUp("ann" + System.nanoTime());
    }

    @After
    public void tearDown() {
        // Releases what TestUsers opened so the next test starts from a clean state.
        TestUsers.closeAll();
    }

    /**
     * Grants both runtime permissions on the application's Robolectric shadow, so opening the
     * dashboard tab reaches DashboardFragment rather than PermissionFragment.
     */
    private static void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Types the name, presses search and idles the main looper so the lookup and any fragment
     * transaction finish. It returns the child fragment added last, cast to the user sheet, and
     * gives null only when the dashboard has no child fragments at all.
     */
    private static DashboardFragment.UserInfoBottomSheet search(DashboardFragment dashboard, String username) {
        dashboard.binding.etUsername.setText(username);
        dashboard.binding.btnSearch.performClick();
        idle();
        List<Fragment> shown = dashboard.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : (DashboardFragment.UserInfoBottomSheet) shown.get(shown.size() - 1);
    }

    /** Clicks the first tile the predicate picks, once the tile list has arrived, and returns it. */
    private static DashboardBean clickTile(MainActivity main, Predicate<DashboardBean> which) {
        // Screens.current idles first, so navigation from the previous step has settled before the
        // dashboard is read.
        DashboardFragment dashboard = Screens.current(main);
        // Tiles arrive asynchronously; waitFor polls until the adapter holds at least one.
        waitFor(() -> dashboard.adapter.getItemCount() > 0);
        // Linear scan from position 0; when no tile matches, items.get throws
        // IndexOutOfBoundsException and the test fails there.
        int position = 0;
        while (!which.test(dashboard.adapter.items.get(position))) position++;
        RecyclerView list = dashboard.binding.recyclerView;
        // Robolectric does not lay views out by itself; measuring and laying out a 1000 by 5000
        // box binds view holders for the rows that fit, so the chosen position must fall inside
        // that height.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The tile is read again after the click so callers can inspect its url and flags.
        return dashboard.adapter.items.get(position);
    }

    /**
     * The id of the nav graph node now shown, compared with R.id values or turned into a resource
     * entry name.
     */
    private static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    @Test
    public void searchOpensUserSheetAndUnknownNameSaysSo() {
        grantCameraAndMicrophone();
        DashboardFragment dashboard = Screens.current(Screens.open(R.id.navigation_dashboard));
        // bob was just signed up, so the lookup finds him and the sheet carries his uid and
        // display name.
        DashboardFragment.UserInfoBottomSheet sheet = search(dashboard, bob.getUsername());
        assertEquals(bob.getuId(), sheet.uid);
        assertEquals(bob.getName(), sheet.binding.tvName.getText().toString());

        // An unknown name shows an alert instead of a sheet, and the test checks that alert's
        // title.
        search(dashboard, "nobody");
        assertEquals("User not found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void eachTileReachesItsTarget() {
        grantCameraAndMicrophone();
        MainActivity main = Screens.open(R.id.navigation_dashboard);
        ShadowActivity activity = shadowOf(main);
        // Each pair maps a tile's fragment code to the resource entry name of the destination its
        // click should reach.
        String[][] routes = {{"HOME", "navigation_home"}, {"FEEDS", "navigation_feeds"}, {"SETTINGS", "navigation_settings"},
                {"WEB", "webViewFragment"}, {"GROUP_CHAT", "chatGroupFragment"}, {"GROUP_CALL", "roomFragment"}};
        for (String[] route : routes) {
            clickTile(main, tile -> route[0].equals(tile.getFragment()));
            assertEquals(route[1], main.getResources().getResourceEntryName(destination(main)));
            // Returns to the dashboard and idles so the next clickTile finds DashboardFragment as
            // the current fragment.
            main.navController.popBackStack();
            idle();
        }
        // The random call button is a plain button, not a tile, so it is clicked through the
        // binding and checked by destination id.
        Screens.<DashboardFragment>current(main).binding.btnRandomCall.performClick();
        assertEquals(R.id.randomAudioCallSearch, destination(main));
        main.navController.popBackStack();
        idle();

        // Tiles without a fragment act by tab: share starts an intent that wraps the ACTION_SEND
        // intent in EXTRA_INTENT, as a chooser does.
        clickTile(main, tile -> "share".equals(tile.getTab()));
        Intent share = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        clickTile(main, tile -> "play".equals(tile.getTab()));
        assertTrue(activity.getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // Any other tab on a tile without a fragment is opened as a web link; because matches
        // needs the whole string, the regex excludes exactly share and play.
        clickTile(main, tile -> tile.getFragment() == null && tile.getTab() != null && !tile.getTab().matches("share|play"));
        assertTrue(activity.getNextStartedActivity().getDataString().startsWith("http"));
    }

    @Test
    public void webPageLoadsTileAddress() {
        grantCameraAndMicrophone();
        MainActivity main = Screens.open(R.id.navigation_dashboard);
        DashboardBean web = clickTile(main, tile -> "WEB".equals(tile.getFragment()));
        WebViewFragment page = Screens.current(main);
        // The address gets ?userName= followed by ann's username only when the tile's name flag is
        // set; otherwise the bare web url is expected.
        String expected = web.isName() ? web.getWebUrl() + "?userName=" + ann.getUsername() : web.getWebUrl();
        // The shadow WebView records the last url passed to loadUrl.
        assertEquals(expected, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void adminVerifyAndBanWriteTheFlags() {
        grantCameraAndMicrophone();
        // Writing ann's uid to admin_account before the dashboard opens is what makes the sheet
        // show its admin layout.
        FirebaseDatabase.getInstance().getReference("admin_account").setValue(ann.getuId());
        DashboardFragment dashboard = Screens.current(Screens.open(R.id.navigation_dashboard));
        DashboardFragment.UserInfoBottomSheet sheet = search(dashboard, bob.getUsername());
        assertEquals(View.VISIBLE, sheet.binding.adminLayout.getVisibility());

        // Each admin action asks for confirmation; the latest dialog's positive button is pressed
        // before the next action opens its own dialog.
        sheet.binding.btnVerify.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.binding.btnBan.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets both database writes land before they are read back.
        idle();
        // verified is stored as the boolean true, while ban is stored as the string ban.
        assertEquals(true, value("Users/" + bob.getuId() + "/verified"));
        assertEquals("ban", value("Users/" + bob.getuId() + "/ban"));
    }

    @Test
    public void permissionScreenAsksAndReturns() {
        // No permissions are granted here, so the dashboard tab shows PermissionFragment, as the
        // cast on the next line expects.
        MainActivity main = Screens.open(R.id.navigation_dashboard);
        PermissionFragment permissions = Screens.current(main);
        // The first tap asks for permissions; Robolectric records the request, which must list two
        // of them.
        permissions.binding.rootView.findViewById(R.id.btn_accept).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);

        // The grant has to be in place before the result is delivered by hand; both results are 0,
        // which is PackageManager.PERMISSION_GRANTED.
        grantCameraAndMicrophone();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // A second tap, now with both permissions held, navigates back to the dashboard.
        permissions.binding.rootView.findViewById(R.id.btn_accept).performClick();
        idle();
        assertEquals(R.id.navigation_dashboard, destination(main));
    }
}
