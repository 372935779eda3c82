/*
 * Gives each thread its own AES/CTR/NoPadding Cipher, created on the first get in that thread; a
 * GeneralSecurityException becomes an IllegalStateException.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Represents a thread local instance of Cipher. */
public final class CipherThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
       try {
           Cipher cipher = (Cipher) EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
           return cipher;
       } catch (GeneralSecurityException e) {
           throw new IllegalStateException(e);
       }
   }
}
