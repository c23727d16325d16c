/*
 * Builds the model's classification list for the given position on the IO dispatcher and hands its
 * emissions to the default collector.
 */
package com.daldatia.page.home.classification

import common.dispatcherIO

class ClassificationViewModel : ClassificationInterface.ViewModel() {
    override fun addHomePagePlayHistory(position: Int) {
        dispatcherIO {
            collectFlow(pModel.getClassificationList(position), collector = defaultCollector)
        }
    }
}
