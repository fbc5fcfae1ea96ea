// Stand-in for the Firestore SDK's settings: kept, with no effect on the in-memory store.
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(val isPersistenceEnabled: Boolean) {
    class Builder {
        private var persistence = true
        fun setPersistenceEnabled(enabled: Boolean) = apply { persistence = enabled }
        fun build() = FirebaseFirestoreSettings(persistence)
    }
}
