/*
 * Encrypts strings to Base64 text and decrypts them back with AES/CBC/PKCS5Padding; each call
 * builds its own key spec and Cipher, so the two lambdas share no cipher state, only the constant
 * key.
 */
package com.bralator.android.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    private const val SECRET_KEY = "REPLACE_WITH_KEY"
    private const val ALGORITHM = "AES"
    private const val ALGORITHM_MODE = "AES/CBC/PKCS5Padding"

    /**
     * The key string's bytes act as both the key and the IV, so they must be exactly 16 bytes or
     * init throws; output is encoded with NO_WRAP, so decrypt must decode with the same flag.
     */
    val encrypt: (value: String) -> String = { value ->
        val secretKeySpec = SecretKeySpec(SECRET_KEY.toByteArray(), ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHM_MODE)
        cipher.init(
            Cipher.ENCRYPT_MODE, secretKeySpec,
            IvParameterSpec(SECRET_KEY.toByteArray())
        )
        Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    val decrypt: (encryptedValue: String) -> String = { encryptedValue ->
        val secretKeySpec = SecretKeySpec(SECRET_KEY.toByteArray(), ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHM_MODE)
        cipher.init(
            Cipher.DECRYPT_MODE, secretKeySpec,
            IvParameterSpec(SECRET_KEY.toByteArray())
        )
        val decryptedText = cipher.doFinal(Base64.decode(encryptedValue, Base64.NO_WRAP))
        String(decryptedText)
    }
}
