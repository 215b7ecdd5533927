// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served). The in-memory tree never
// cancels a listener, so none is made; the app names the type in its onCancelled methods.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
