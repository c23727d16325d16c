/*
 * Immutable pair of a level tag and a text message, with value-style equals, hashCode and
 * toString. of maps the ints 0 to 4 onto the five shared level singletons and wraps any other int
 * in a new CustomLevel. It then builds the message through RxMessageFactory.create, which checks
 * both arguments for null.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;

/**
 * An [ExtendedMessage] implementation by [RxMessage], you can always create specified RxMessage by [RxMessageFactory.create].
 *
 * @see ExtendedMessage
 */
public final class RxMessage implements ExtendedMessage {

    /**
     * rx message tags
     */
    public final RxMessageLevel level;

    /**
     * Not null-checked by the constructor; of and create reject a null message, and hashCode needs
     * it to be non-null.
     */
    public final String message;

    public RxMessage(RxMessageLevel level, String message) {
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
        this.message = message;
    }


    public static final RxMessage of(int level, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        RxMessageLevel levelTag;
        // 0 is Verbose, 1 Info, 2 Warn, 3 Error and 4 Fatal. of(7, "x") gets a CustomLevel whose
        // priority is 7, and negative ints are kept the same way.
        switch (level) {
            case 0:
                levelTag = RxMessageLevel.VerboseLevel.INSTANCE;
                break;
            case 1:
                levelTag = RxMessageLevel.InfoLevel.INSTANCE;
                break;
            case 2:
                levelTag = RxMessageLevel.WarnLevel.INSTANCE;
                break;
            case 3:
                levelTag = RxMessageLevel.ErrorLevel.INSTANCE;
                break;
            case 4:
                levelTag = RxMessageLevel.FatalLevel.INSTANCE;
                break;
            default:
                levelTag = new RxMessageLevel.CustomLevel(level);
                break;
        }

        return RxMessageFactory.create(message, levelTag);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof RxMessage)) return false;

        RxMessage other = (RxMessage) obj;
        // No level class overrides equals, so two levels match only when they are the same object.
        // Two of(7, "x") calls therefore give unequal messages, while two of(2, "x") calls give
        // equal ones through WarnLevel.INSTANCE.
        if (!Intrinsics.areEqual(level, other.level)) return false;

        if (!Intrinsics.areEqual(message, other.message)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal messages share one level object and the same text;
        // throws NullPointerException when message is null.
        return message.hashCode() + level.hashCode() * 31;
    }

    @Override
    public String toString() {
        // Level classes keep Object's toString, so the level prints as its class name and hash
        // code.
        return "RxMessage(level=" +
            level +
            ", message=" +
            message +
            ')';
    }

    /**
     * Application used level tags.
     */
    public abstract static class RxMessageLevel {

        /**
         * Set once per level: the five named levels use 0 to 4, and CustomLevel holds any int.
         */
        public final int priority;

        public RxMessageLevel(int priority, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this.priority = priority;
        }

        /**
         * Each of call with an int outside 0 to 4 builds a fresh one, so there is no shared
         * instance.
         */
        public static final class CustomLevel extends RxMessageLevel {
            public CustomLevel(int priority) {
                super(priority, null);
            }
        }

        public static final class FatalLevel extends RxMessageLevel {
            public static final FatalLevel INSTANCE = new FatalLevel();

            public FatalLevel() {
                super(4, null);
            }
        }

        public static final class InfoLevel extends RxMessageLevel {
            public static final InfoLevel INSTANCE = new InfoLevel();

            public InfoLevel() {
                super(1, null);
            }
        }

        public static final class WarnLevel extends RxMessageLevel {
            public static final WarnLevel INSTANCE = new WarnLevel();

            public WarnLevel() {
                super(2, null);
            }
        }

        public static final class ErrorLevel extends RxMessageLevel {
            public static final ErrorLevel INSTANCE = new ErrorLevel();

            public ErrorLevel() {
                super(3, null);
            }
        }

        public static final class VerboseLevel extends RxMessageLevel {
            public static final VerboseLevel INSTANCE = new VerboseLevel();

            public VerboseLevel() {
                super(0, null);
            }
        }
    }


    public static final class RxMessageFactory {
        public static final RxMessage create(String message, RxMessageLevel level) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(level, "level");
            return new RxMessage(level, message);
        }
    }
}
