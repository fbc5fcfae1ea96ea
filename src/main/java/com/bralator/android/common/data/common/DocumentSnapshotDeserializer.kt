/*
 * Fixes the deserializer input to a Firestore query result paired with the exception that query
 * may have raised.
 */
package com.bralator.android.common.data.common

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.bralator.android.common.exception.DataOrException

interface DocumentSnapshotDeserializer<T>: Deserializer<DataOrException<out QuerySnapshot, out FirebaseFirestoreException>, T>
