/*
 * Checked exception that carries a message with its underlying cause.
 */
package org.talnonix.encryption;

public class EncryptionException extends Exception {

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
