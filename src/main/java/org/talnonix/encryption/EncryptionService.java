/*
 * Encrypts strings to text and decrypts them back, reporting failures as EncryptionException.
 */
package org.talnonix.encryption;

public interface EncryptionService {

    String encrypt(String message) throws EncryptionException;

    String decrypt(String encryptedMessage) throws EncryptionException;
}
