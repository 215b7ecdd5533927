package com.galbevia.lannodor_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevia.lannodor_.prelogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as a device would: the launcher activity under Robolectric, with the stand-ins for the
 * remote servers, then prints the screen it shows. Run by the README's start command (not part of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() {
        TestUsers.startStandIns();
        TestUsers.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUsers.waitFor(() -> login.binding.contentLayout.getVisibility() == View.VISIBLE);
        System.out.println("Launcher " + login.getClass().getName() + " shows:");
        print(login.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
    }
}
