/*
 * Encrypts and decrypts strings with AES, using a key supplied as Base64 text and exchanging
 * ciphertext as Base64 strings so it can travel as text. Each call builds a fresh Cipher and key
 * from the stored key string, so calls share no cipher state. Every checked cryptographic or
 * encoding failure is logged and rethrown as EncryptionException, with the original exception as
 * its cause.
 */
package org.talnonix.encryption;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class AESEncryptionService implements EncryptionService {
    private Logger LOG = Logger.getLogger(AESEncryptionService.class);

    private static final String ENCRYPTION_ALGORITHM = "AES";
    private static final String ENCODING = "UTF-8";

    private String encryptionServiceKey;

    /**
     * The key is not checked here. A key that decodes to a length AES rejects (anything but 16, 24
     * or 32 bytes) only fails later, as an InvalidKeyException wrapped by encrypt or decrypt.
     */
    public AESEncryptionService(String encryptionServiceKey) {
        this.encryptionServiceKey = encryptionServiceKey;
    }

    @Override
    public String encrypt(String message) throws EncryptionException {
        try {
            // Plain "AES" leaves the mode and padding to the provider's defaults, so decrypt must
            // request the same string for the two to agree.
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, buildEncryptionKey());
            // The message becomes UTF-8 bytes before encryption, and decrypt reads the plaintext
            // back as UTF-8. With padding, a 5-byte message fills one 16-byte block, which Base64
            // renders as 24 characters.
            byte[] encrypted = cipher.doFinal(message.getBytes(ENCODING));
            return Base64.encodeBase64String(encrypted);
        } catch(NoSuchAlgorithmException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (InvalidKeyException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (BadPaddingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        }
    }

    @Override
    public String decrypt(String encryptedMessage) throws EncryptionException {
        try {
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, buildEncryptionKey());
            // A wrong key or altered ciphertext usually surfaces here as BadPaddingException.
            byte[] decrypted = cipher.doFinal(Base64.decodeBase64(encryptedMessage));
            return new String(decrypted, ENCODING);
        } catch (InvalidKeyException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        } catch (BadPaddingException e) {
            LOG.error(e.getMessage());
            throw new EncryptionException(e.getMessage(), e);
        }
    }

    // the configured key is stored Base64-encoded
    private Key buildEncryptionKey() throws UnsupportedEncodingException {
        // The key string is decoded again on every call rather than once in the constructor.
        return new SecretKeySpec(Base64.decodeBase64(encryptionServiceKey), ENCRYPTION_ALGORITHM);
    }
}
