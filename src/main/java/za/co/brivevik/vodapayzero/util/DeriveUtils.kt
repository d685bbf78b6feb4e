/*
 * Decrypts a Fernet token with a key derived from a nonce. The nonce's UTF-8 bytes salt a PBKDF2
 * derivation, and its URL-safe Base64 output becomes the Fernet key. The token is then checked and
 * decrypted with a validator that accepts a token of any age. A failure in any step is logged and
 * gives an empty string.
 */
package za.co.brivevik.vodapayzero.util

import android.util.Base64
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.time.Duration
import java.time.Instant
import java.time.temporal.TemporalAmount
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import com.macasaet.fernet.Key
import com.macasaet.fernet.StringValidator
import com.macasaet.fernet.Token

class DeriveUtils {
    val TAG = "Utils"

    fun decrypt(nonce : String,tokenString: String) : String{
        try {
            val salt = nonce.encodeToByteArray()
            L.d("$TAG Nonce :${nonce}")
            L.d("$TAG Salt :${salt}")
            L.d("$TAG Token  :${tokenString}")

            val encryptedToken: Token = Token.fromString(tokenString)

            val derivedKey = deriveKey("DERIVE_KEY_PASSWORD_PLACEHOLDER", salt)

            L.d(TAG,"Key derived")

            // android.util.Base64 without NO_WRAP ends the key with a line break, which Key refuses
            val keyString = derivedKey.replace("\n","")

            // Tokens never expire
            val validator: StringValidator = object : StringValidator {
                override fun getTimeToLive(): TemporalAmount {
                    return Duration.ofSeconds(Instant.MAX.epochSecond)
                }
            }
            // validateAndDecrypt checks the token against the key and the validator's time-to-live
            // before it returns the plaintext; a wrong key or an altered token throws, and the
            // catch below turns that into an empty string.
            val decryptedToken: String = encryptedToken.validateAndDecrypt(Key(keyString), validator)
            L.d(TAG,"Decrypt done")
            return decryptedToken
        } catch (e : Exception){
            e.printStackTrace()
            L.e("Exception in dericeUtils : ${e}")
        }
        return ""
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(password : String, salt : ByteArray) : String {
        val ITERATIONS = 100000
        val KEY_LENGTH = 256
        val pswd = password.toCharArray()
        val keySpec : KeySpec = PBEKeySpec(pswd, salt, ITERATIONS, KEY_LENGTH)
        val keyFactory: SecretKeyFactory =
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val secretKey: SecretKey = keyFactory.generateSecret(keySpec)
        // PBKDF2 gives 256 bits, which is 32 bytes, and these encode to 43 URL-safe characters
        // without padding: the 32-byte key form that Key decodes.
        return Base64.encodeToString(secretKey.encoded, Base64.URL_SAFE or Base64.NO_PADDING)
    }
}
