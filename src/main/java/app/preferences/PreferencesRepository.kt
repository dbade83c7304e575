/*
 * Reads and writes user settings in the shared preferences DataStore: strings, an integer level, a
 * comma-separated tailor list, and Gson JSON for standard sizes and a bill-form draft. Strings can
 * be AES/CBC encrypted with the MasterKeyStore key. putValue stores Base64 of the IV followed by
 * the ciphertext, and getString splits that back by the cipher block size, so both must keep the
 * same layout. Every read takes one snapshot of the data flow.
 */
package app.preferences

import android.content.Context
import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.common.MasterKeyStore
import app.preferences.DataStoreProvider.dataStore
import com.google.gson.Gson
import com.main.rifaadmin.calculator.data.StandardSizes
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.flow.firstOrNull

class PreferencesRepository(context: Context) {

    val dataStore = context.dataStore
    val gson = Gson()

    suspend fun clearProfileImage() {
        dataStore.edit { it.remove(PreferenceKeys.profileImageKey) }
    }

    suspend fun putValue(
        key: Preferences.Key<String>,
        value: String,
        encrypt: Boolean
    ) {
        // Initialised without an IV, the encrypting cipher creates its own IV, so each call gets a
        // new one.
        val finalValue = if (encrypt) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, MasterKeyStore.getMasterKey())
            val iv = cipher.iv // IV must be saved!
            // Kotlin encodes the value as UTF-8, and getString decodes it with the same charset.
            val encrypted = cipher.doFinal(value.toByteArray())
            // The IV is stored in front of the ciphertext
            Base64.encodeToString(iv + encrypted, Base64.DEFAULT)
        } else value

        dataStore.edit {
            it[key] = finalValue
        }
    }

    suspend fun setFullName(value: String) {
        putValue(
            key = PreferenceKeys.fullNameKey,
            value = value,
            encrypt = false
        )
    }

    suspend fun setProfileImage(value: String) {
        putValue(
            key = PreferenceKeys.profileImageKey,
            value = value,
            encrypt = false
        )
    }

    suspend fun setLevel(value: Int) {
        dataStore.edit {
            it[PreferenceKeys.levelKey] = value
        }
    }

    suspend fun getString(
        key: Preferences.Key<String>,
        decrypt: Boolean,
    ): String? {
        // firstOrNull reads the current snapshot and gives null only if the flow ends without
        // emitting.
        val prefs = dataStore.data.firstOrNull()
        val raw = prefs?.get(key)

        // Decryption runs only when asked for and a value exists; otherwise the raw string is
        // returned, or null when the key is absent.
        return if (decrypt && raw != null) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val combined = Base64.decode(raw, Base64.DEFAULT)
            // The AES block size is 16, so a 48-byte decoded value yields a 16-byte IV and 32
            // bytes of ciphertext.
            val iv = combined.copyOfRange(0, cipher.blockSize)
            val ciphertext = combined.copyOfRange(cipher.blockSize, combined.size)
            cipher.init(
                Cipher.DECRYPT_MODE,
                MasterKeyStore.getMasterKey(),
                IvParameterSpec(iv)
            )
            String(cipher.doFinal(ciphertext))
        } else raw
    }

    /**
     * Returns null when the key is absent or the flow emits nothing.
     */
    suspend fun getIntValue(key: Preferences.Key<Int>): Int? =
        dataStore.data.firstOrNull()?.get(key)

    /** The stored user level (0 when none is stored). */
    suspend fun getUserRole(): Int = getIntValue(PreferenceKeys.levelKey) ?: 0

    suspend fun clearAll() {
        // Only the keys in the keys list are removed, so the bill_form_draft entry is left in
        // place.
        dataStore.edit { prefs ->
            keys.forEach {
                prefs.remove(it)
            }
        }
    }

    suspend fun getTailors(): List<String> {
        val prefs = dataStore.data.firstOrNull()
        // Blank entries are dropped, so "a,,b" gives [a, b] and an empty stored string gives an
        // empty list, as does a missing key.
        return prefs?.get(PreferenceKeys.tailorsListKey)?.split(",")?.filter { it.isNotBlank() }
            ?: emptyList()
    }

    suspend fun getStandardSizes(): StandardSizes? {
        val prefs = dataStore.data.firstOrNull()
        val json = prefs?.get(PreferenceKeys.standardSizesKey)
        // With no saved sizes, json is null and Gson returns null for a null string.
        return gson.fromJson(json, StandardSizes::class.java)
    }

    /** The logged-in user's name, stored in plain text at login. */
    suspend fun getUsername(): String? = getString(PreferenceKeys.usernameKey, false)

    /** The add-bill form's last submitted values, kept as one JSON draft. */
    suspend fun saveBillFormValues(customerNumber: String, customerName: String, dueDate: String, price: Double, paid: Double, remaining: Double) {
        // The customerNumber argument is stored under the billName field, and the three amounts
        // become JSON numbers.
        val draft = gson.toJson(mapOf("billName" to customerNumber, "customerName" to customerName, "dueDate" to dueDate, "price" to price, "paid" to paid, "remaining" to remaining))
        // The draft key is built inline here and again in clearBillFormValues, so both must use
        // the same name.
        dataStore.edit { it[androidx.datastore.preferences.core.stringPreferencesKey("bill_form_draft")] = draft }
    }

    suspend fun clearBillFormValues() {
        dataStore.edit { it.remove(androidx.datastore.preferences.core.stringPreferencesKey("bill_form_draft")) }
    }

    /**
     * This is the set clearAll removes, so a new key must be listed here to be cleared.
     */
    val keys: List<Preferences.Key<*>> =
        listOf(
            PreferenceKeys.accessTokenKey,
            PreferenceKeys.refreshTokenKey,
            PreferenceKeys.fullNameKey,
            PreferenceKeys.usernameKey,
            PreferenceKeys.levelKey,
            PreferenceKeys.profileImageKey,
            PreferenceKeys.standardSizesKey,
            PreferenceKeys.tailorsListKey
        )
}
