/*
 * Passes the key type manager and primitive class to KeyManagerBase and does not store the
 * public-key manager argument.
 */
package app.ads;

public final class PrimitiveKeyManager<PrimitiveT, KeyProtoT extends KeyMessage, PublicKeyProtoT extends KeyMessage> extends KeyManagerBase {
   public PrimitiveKeyManager(KeyTypeManager<KeyProtoT,PublicKeyProtoT> keyManager, PublicKeyTypeManager<PublicKeyProtoT> publicKeyManager, Class<PrimitiveT> cls) {
      super(keyManager, cls);
   }
}
