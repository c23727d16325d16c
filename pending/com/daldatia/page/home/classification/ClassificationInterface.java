/*
 * Declares the contract for a classification page. It has an abstract list model that returns
 * ClassificationItem results for an integer criteria, a page view interface, and an abstract view
 * model built on CommonPresenterImpl that reacts when a criteria is selected. The MvpBinding
 * annotation names the concrete model and view model classes to bind. Classification wraps a
 * single int and compares by value.
 */
package com.daldatia.page.home.classification;

import Hd.g_2;

import com.daldatia.base.MvpBinding;
import com.daldatia.beans.ClassificationItem;
import com.daldatia.page.common.BaseListModel;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.common.CommonPresenterImpl;

@MvpBinding(model = ClassificationModelImpl.class, presenter = ClassificationViewModel.class)
public interface ClassificationInterface extends CommonInterface {
     abstract class ClassificationModel extends BaseListModel{
        public abstract g_2<ClassificationItem> getClassificationList(int criteria);
    }

    public interface ClassificationPresenter extends CommonInterface.PageView {

    }

    public abstract class ViewModel extends CommonPresenterImpl<ClassificationModel, ClassificationPresenter> {

        public abstract void onClassificationSelected(int criteria);

    }

    /**
     * Immutable once built. Two instances are equal exactly when their value fields match, and
     * null or any other type compares unequal because the instanceof check fails.
     */
    public final static class Classification {

        public Classification(int value) {
            this.value = value;
        }

        public final int value;

        @Override
        public final boolean equals(Object obj) {
            boolean isClassification;
            if (obj instanceof ClassificationInterface.Classification) {
                isClassification = true;
            } else {
                isClassification = false;
            }
            if (!isClassification) {
                return false;
            }
            if (this.value == ((ClassificationInterface.Classification) obj).value) {
                return true;
            }
            return false;
        }

        @Override
        public final String toString() {
            return "Classification(value=" + this.value + ')';
        }

        @Override
        public final int hashCode() {
            // Returns value itself, so equal instances always hash alike; for example, new
            // Classification(7) hashes to 7.
            return this.value;
        }
    }
}
