/*
 * Singleton one-argument function that returns null for every item.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

object NullKeyLambda : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
