/*
 * Unit tests for AESEncryptionService, used through the EncryptionService interface with one
 * shared key. They check a known-answer encryption, decryption back to a UTF-8 message, a
 * wrong-length key whose failure wraps InvalidKeyException, and decryption failures under another
 * key or on input shorter than a block.
 */
package org.talnonix.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.InvalidKeyException;

import org.junit.Test;

public class AESEncryptionServiceTest {
    // the 16 bytes "0123456789abcdef"; expected results as openssl enc -aes-128-ecb gives them
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";

    private final EncryptionService service = new AESEncryptionService(KEY);

    @Test
    public void encryptGivesKnownAnswer() throws EncryptionException {
        assertEquals("Z0x+8454yr2c7JwSWCOmOQ==", service.encrypt("hello"));
    }

    @Test
    public void decryptGivesUtf8MessageBack() throws EncryptionException {
        assertEquals("héllo wörld €", service.decrypt("V53a29jWNzcBjsd329WAA4oZMES56yzu6wbA5OU9kew="));
    }

    @Test
    public void keyOfWrongLengthFailsWithInvalidKey() {
        // Four Base64 characters give three bytes, which is not a valid AES key length.
        EncryptionService shortKey = new AESEncryptionService("MTIz");
        // Construction does not fail here; the bad key is only reported when encrypt or decrypt
        // runs, as the cause.
        assertTrue(assertThrows(EncryptionException.class, () -> shortKey.encrypt("hello")).getCause() instanceof InvalidKeyException);
        assertTrue(assertThrows(EncryptionException.class, () -> shortKey.decrypt("Z0x+8454yr2c7JwSWCOmOQ==")).getCause() instanceof InvalidKeyException);
    }

    @Test
    public void decryptFailsUnderAnotherKeyOrOnPartialBlock() {
        // the 16 bytes "fedcba9876543210"
        EncryptionService otherKey = new AESEncryptionService("ZmVkY2JhOTg3NjU0MzIxMA==");
        assertThrows(EncryptionException.class, () -> otherKey.decrypt("Z0x+8454yr2c7JwSWCOmOQ=="));
        // Three decoded bytes do not make a whole 16-byte block.
        assertThrows(EncryptionException.class, () -> service.decrypt("MTIz"));
    }
}
