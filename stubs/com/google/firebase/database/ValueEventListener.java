/*
 * Replacement for the Firebase Realtime Database client: receives a node's data or the reason
 * it could not be read.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
