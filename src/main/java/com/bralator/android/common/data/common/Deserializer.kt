package com.bralator.android.common.data.common

interface Deserializer<I, O> {
    /**
     * Implementations report unreadable input with DeserializerException, which is unchecked.
     */
    @Throws(DeserializerException::class)
    fun deserialize(input: I): O

    class DeserializerException : RuntimeException {
        constructor(message: String? = null, cause: Throwable? = null): super(message, cause)
    }
}
