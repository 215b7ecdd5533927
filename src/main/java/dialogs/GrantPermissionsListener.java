package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galbevia.lannodor_.ui.permitions.PermissionFragment;

/**
 * "Grant Permissions" of the dialog shown when camera or microphone was denied: opens this app's
 * details screen in system settings, where the permissions can be granted.
 */
public final class GrantPermissionsListener implements DialogInterface.OnClickListener {

    public final PermissionFragment fragment;

    public GrantPermissionsListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
