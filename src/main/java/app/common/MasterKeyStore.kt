/*
 * Returns the AES key stored under the alias "master_key" in the Android Keystore and creates it
 * on first use. The keystore handle is loaded once, when the object is initialized. A generated
 * key is limited to CBC mode with PKCS7 padding and requires randomized encryption, so callers
 * must let the cipher choose the IV when encrypting. It does not require user authentication.
 */
package app.common

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object MasterKeyStore {

    private val androidKeyStore: KeyStore = KeyStore
        .getInstance("AndroidKeyStore")
        .apply { load(null) }

    /**
     * If the alias is missing, or holds an entry that is not a secret key, the safe cast gives
     * null and the code goes on to generate a new key under the same alias.
     */
    fun getMasterKey(): SecretKey {

        //Key storage
        (androidKeyStore
            .getEntry("master_key", null)

                as? KeyStore.SecretKeyEntry)?.
                    secretKey

            ?.let { return it }


        //Generate if not found
        val generator =
            KeyGenerator

        .getInstance(
            KeyProperties
                .KEY_ALGORITHM_AES)


        generator.init(
            KeyGenParameterSpec.
            Builder(
                "master_key",
                KeyProperties.PURPOSE_ENCRYPT or
                        KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(
                    KeyProperties
                        .BLOCK_MODE_CBC
                )
                .setEncryptionPaddings(
                    KeyProperties
                        .ENCRYPTION_PADDING_PKCS7
                )
                .setRandomizedEncryptionRequired(
                    true
                )
                .setUserAuthenticationRequired(
                    false
                )
                .build()
        )

        // generateKey stores the key in the Android Keystore under "master_key", so later calls
        // return it from the lookup above.
        return generator
            .generateKey()
    }
}
