/*
 * Builds the service from the Base64 key in the first argument, then prints each later message
 * with its ciphertext and decryption.
 */
package org.talnonix.encryption;

// Usage: Example <Base64 key> <message>...
public class Example {

    public static void main(String[] args) throws EncryptionException {
        EncryptionService service = new AESEncryptionService(args[0]);
        for (int i = 1; i < args.length; i++) {
            String encrypted = service.encrypt(args[i]);
            System.out.println(args[i] + " -> " + encrypted + " -> " + service.decrypt(encrypted));
        }
    }
}
