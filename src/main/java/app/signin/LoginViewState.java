/*
 * Navigation state held as a back stack of Destination entries plus an optional previous
 * destination. The value of the last entry is the current destination id, and a stack of exactly
 * one entry marks the root.
 */
package app.signin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class LoginViewState {

        public final List<Destination> backStack;

        public final Destination previousDest;

        /**
         * The default constructor ignores its destination argument. With bit 1 set the
         * stack holds one Destination(1), otherwise it is the given list.
         */
        public LoginViewState(List list, Destination destination, int i) {
            // Example: with bit 1 set the stack is [Destination(1)], so isRoot is true and
            // getTopDestId returns 1.
            List listOf = (i & 1) != 0 ? CollectionsKt.listOf(new Destination(1)) : list;
            this.backStack = listOf;
            this.previousDest = null;
        }

        public final int getTopDestId() {
            // last throws on an empty list, so the stack must hold at least one entry when this is
            // called.
            return ((Destination) CollectionsKt.last(this.backStack)).value;
        }

        public final boolean isRoot() {
            return this.backStack.size() == 1;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoginViewState)) {
                return false;
            }
            LoginViewState loginViewState = (LoginViewState) obj;
            return Intrinsics.areEqual(this.backStack, loginViewState.backStack) && Intrinsics.areEqual(this.previousDest, loginViewState.previousDest);
        }

        public int hashCode() {
            int backStackHash = this.backStack.hashCode() * 31;
            Destination destination = this.previousDest;
            // previousDest adds its value field rather than the result of a hashCode call.
            return backStackHash + (destination == null ? 0 : destination.value);
        }

        public String toString() {
            return "LoginViewState(backStack=" + this.backStack + ", previousDest=" + this.previousDest + ')';
        }

        /**
         * Assigns both fields as given, with no copy of the list and no check that it is
         * non-empty.
         */
        public LoginViewState(List list, Destination destination, DefaultConstructorMarker defaultConstructorMarker) {
            this.backStack = list;
            this.previousDest = destination;
        }
    }
