/*
 * Puts a user's name into a user-info bottom sheet from one database value and only then wires the
 * sheet's admin buttons. While the value is absent, no click listeners are set from here, and
 * cancelled reads are ignored.
 */
package com.galbevia.lannodor_.ui.dashboard;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import app.callbacks2.ActionClickListener;
import clicks.ClickHandler;
import app.ui.listeners.ClickDispatcher;
import widgets.WidgetClickHandler;

public final class SheetDataListener implements ValueEventListener {
    public final DashboardFragment.UserInfoBottomSheet sheet;

    public SheetDataListener(DashboardFragment.UserInfoBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // The same snapshot value (the user's name) is written to both the sheet's name, which
            // the admin actions' toasts show, and the name text.
            sheet.name = Objects.requireNonNull(snapshot.getValue()).toString();
            sheet.binding.tvName.setText(Objects.requireNonNull(snapshot.getValue()).toString());

            // Each update installs four new listener objects, replacing those set by the previous
            // snapshot. Every handler is given this listener rather than the sheet.
            sheet.binding.btnBan.setOnClickListener(new ClickDispatcher(10, this));
            sheet.binding.btnUnverify.setOnClickListener(new ClickHandler(13, this));
            sheet.binding.btnVerify.setOnClickListener(new ActionClickListener(14, this));
            sheet.binding.btnUnban.setOnClickListener(new WidgetClickHandler(13, this));
        }
    }

    @Override public final void onCancelled(DatabaseError error) {}
}
