/*
 * Declares abstract accessors through which a concrete subclass supplies the chat's storage,
 * crypto, key, token, queue, contact and settings services; it holds no state of its own.
 */
package app.ads;

public abstract class BaseChatComponent extends com.google.gson.internal.m_2 {

    public abstract SessionStore getSessionStore();

    public abstract CryptoEngine getCryptoEngine();

    public abstract KeyManager getKeyManager();

    public abstract TokenCache getTokenCache();

    public abstract MessageQueue getMessageQueue();

    public abstract ContactRepository getContactRepository();

    public abstract ChatSettings getChatSettings();
}
