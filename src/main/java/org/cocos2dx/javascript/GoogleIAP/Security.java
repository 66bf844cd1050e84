/*
 * Checks a purchase's signature. The base64 key is decoded into an X.509 RSA public key, the
 * signature is decoded from base64, and SHA1withRSA is run over the UTF-8 bytes of the signed
 * data. verifyPurchase always answers through the callback exactly once: false for missing input,
 * a bad key or signature, or any exception.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies a purchase's signature with the app's public key from the store: RSA, SHA1withRSA over
 * the purchase's JSON, key and signature in base64.
 */
public class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Tells the callback whether signedData was signed with the private key of base64PublicKey.
     * A missing key, data or signature never verifies.
     */
    public static void verifyPurchase(String base64PublicKey, String signedData, String signature, SignatureVerifyCallback callback) {
        boolean verified = false;
        // Null or empty inputs are refused before any decoding.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
        } else {
            try {
                verified = verify(generatePublicKey(base64PublicKey), signedData, signature);
            } catch (Exception e) {
                Log.e(TAG, "Purchase verification failed: " + e);
            }
        }
        callback.onVerifyResult(verified);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws Exception {
        byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
        return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) throws Exception {
        byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
        sig.initVerify(publicKey);
        // The signature covers the exact UTF-8 bytes of the JSON, so the data must be passed as
        // received, not re-serialized.
        sig.update(signedData.getBytes("UTF-8"));
        if (!sig.verify(signatureBytes)) {
            Log.e(TAG, "Signature verification failed.");
            return false;
        }
        return true;
    }
}
