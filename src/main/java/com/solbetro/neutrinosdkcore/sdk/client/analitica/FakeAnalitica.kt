/*
 * Analitica implementation that sends both messages and throwables to Scout's error log under one
 * tag.
 */
package com.solbetro.neutrinosdkcore.sdk.client.analitica

import com.torbelia.scout.Scout

object FakeAnalitica : Analitica {

    override fun log(msg: String) {
        Scout.e("FakeAnalitica", msg)
    }

    override fun log(thr: Throwable) {
        Scout.e("FakeAnalitica", "", thr)
    }

}
