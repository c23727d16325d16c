/*
 * Takes two byte arrays and returns a byte array, and may fail with GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface ByteTransformer
{
    byte[] transform(byte[] arr,byte[] arr_)throws GeneralSecurityException;
}
