/*
 * UnaryLambda is a one-argument callback whose caseId picks one of a few fixed conversions; the
 * companion holds shared instances for caseIds 0, 1 and 2.
 */
package app.ui.lambdas

import app.ui.lambdas.f0_2

import b2.p0_2

import kotlin.jvm.internal.Lambda

class UnaryLambda(arity: Int, @JvmField val caseId: Int) :
    Lambda<Any?>(arity),
    (Any?) -> Any? {

    companion object {
        @JvmField
        val unitConsumer = UnaryLambda(1, 0)

        @JvmField
        val nullProvider = UnaryLambda(1, 1)

        @JvmField
        val pairFactory = UnaryLambda(1, 2)
    }

    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            // The cast rejects any other type with ClassCastException; the value is otherwise
            // ignored.
            p1 as p0_2
            Unit
        }
        1 -> {
            (p1 as Number).toInt()
            null
        }
        2 -> {
            // The list needs at least two numeric elements, or the indexing or cast throws.
            val list = p1 as List<*>
            f0_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        else -> {
            (p1 as Number).toInt()
            null
        }
    }
}
