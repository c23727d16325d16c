/*
 * Defines two value-style billing events. Complete carries only a tag, and Billing2 carries a tag
 * plus optional info. Each compares field by field, hashes from its fields, and prints its fields
 * in toString.
 */
package app.billing.jobs;

import kotlin.jvm.internal.Intrinsics;

public interface BillingEvent {
    final class Complete implements BillingEvent {
        public final String tag;

        public Complete(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BillingEvent.Complete)) {
                return false;
            }
            BillingEvent.Complete other = (BillingEvent.Complete) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
            if (!Intrinsics.areEqual(tag, other.tag)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }

        @Override
        public String toString() {
            return "Complete(tag=" + tag + ')';
        }
    }

    /**
     * An event that carries a tag and an info string. The info may be null.
     */
    final class Billing2 implements BillingEvent {
        public final String tag;
        public final String info;

        public Billing2(String tag, String info) {
            this.tag = tag;
            this.info = info;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BillingEvent.Billing2)) {
                return false;
            }
            BillingEvent.Billing2 other = (BillingEvent.Billing2) o;
            if (!Intrinsics.areEqual(tag, other.tag)) {
                return false;
            }
            if (!Intrinsics.areEqual(info, other.info)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null info adds 0. For example, tag "a" (hash 97) with null info gives 97*31 =
            // 3007.
            int result = tag.hashCode() * 31;
            return result + (info == null ? 0 : info.hashCode());
        }

        @Override
        public String toString() {
            // The printed label is "Billing" and not the class name.
            return "Billing(tag=" + tag + ", info=" + info + ')';
        }
    }
}
