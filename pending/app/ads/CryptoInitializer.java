/*
 * Performs crypto setup once, when the class is first initialized. It stores the default keyset
 * config, registers the base config, and then registers the AEAD and primitive templates along
 * with the HMAC and AES key managers. A GeneralSecurityException from any of these steps makes the
 * class fail to initialize.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class CryptoInitializer {
    @Deprecated
    public static final KeysetConfig registryConfig;

    static {
        new PrimitiveKeyTemplates();
        new AeadKeyTemplates();
        registryConfig = KeysetConfig.getDefaultInstance();
        int deviceId = KeysetConfig.deviceId;
        try {
            BaseCryptoConfig.register();

            CryptoRegistry.registerTemplates(new AeadKeyTemplates(), new PrimitiveKeyTemplates(), true);
            CryptoRegistry.registerKeyManager(new HmacKeyManager());
            CryptoRegistry.registerKeyManager(new AesKeyManager());
        } catch (GeneralSecurityException e) {
            // 使用 ExceptionInInitializerError 包装受检异常
            throw new ExceptionInInitializerError(e);
        }
    }

}
