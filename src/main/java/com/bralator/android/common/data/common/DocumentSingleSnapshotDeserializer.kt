/*
 * Fixes the deserializer input to one Firestore document snapshot.
 */
package com.bralator.android.common.data.common

import com.google.firebase.firestore.DocumentSnapshot

interface DocumentSingleSnapshotDeserializer<T>: Deserializer<DocumentSnapshot, T>
