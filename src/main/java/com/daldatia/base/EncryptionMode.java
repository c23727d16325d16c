/*
 * Lists four encryption choices: automatic, encrypted, unencrypted and simple code.
 */
package com.daldatia.base;

public enum EncryptionMode {
    AUTO,

    ENCRYPTED,

    UNENCRYPTED,

    SIMPLE_CODE
}
