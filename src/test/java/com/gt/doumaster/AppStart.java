package com.gt.doumaster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gt.doumaster.activity.LoginActivity;

import org.junit.Test;

/**
 * The README's start command: starts the server stand-in (AppTestBase), points the app at it,
 * launches the launcher activity under Robolectric and prints what the screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        LoginActivity login = launch(LoginActivity.class, null);
        System.out.println("server stand-in: " + server.baseUrl());
        System.out.println("screen: " + login.getClass().getSimpleName());
        // Prints the visible text of the whole window, depth first.
        print(login.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, marked as empty.
            if (text.getText().length() > 0) System.out.println("  [" + text.getText() + "]");
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "] (empty field)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
