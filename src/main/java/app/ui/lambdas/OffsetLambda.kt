/*
 * OffsetLambda is a three-argument callback whose invoke reads two numbers and a function from its
 * arguments, shifts the numbers by the captured maxItemSpacing and reverse, and passes both with
 * the captured destination into oa.g_2.Z and oa.g_2.X. It then forwards those results, ke.w_2.a
 * and the function to layoutNode.b.X. All three branches of the caseId switch run the same steps,
 * so every caseId gives the same result.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class OffsetLambda(
    @JvmField val layoutNode: c0.c0_2,
    @JvmField val destination: Long,
    @JvmField val maxItemSpacing: Int,
    @JvmField val reverse: Int,
    @JvmField val caseId: Int,
) : Lambda<Any?>(3),
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when(caseId) {
            0 -> {
                val x = (p1 as Number).toInt()
                val y = (p2 as Number).toInt()
                val scopeProvider = p3 as (Any?) -> Any?
                val widthStart = oa.g_2.Z(x + maxItemSpacing, destination)
                val heightTop = oa.g_2.X(y + reverse, destination)
                layoutNode.b.X(widthStart, heightTop, ke.w_2.a, scopeProvider)
            }

            1 -> {
                val x = (p1 as Number).toInt()
                val y = (p2 as Number).toInt()
                val scopeProvider = p3 as (Any?) -> Any?
                val widthStart = oa.g_2.Z(x + maxItemSpacing, destination)
                val heightTop = oa.g_2.X(y + reverse, destination)
                layoutNode.b.X(widthStart, heightTop, ke.w_2.a, scopeProvider)
            }

            else -> {
                val x = (p1 as Number).toInt()
                val y = (p2 as Number).toInt()
                val scopeProvider = p3 as (Any?) -> Any?
                val widthStart = oa.g_2.Z(x + maxItemSpacing, destination)
                val heightTop = oa.g_2.X(y + reverse, destination)
                layoutNode.b.X(widthStart, heightTop, ke.w_2.a, scopeProvider)
            }
        }
    }
}
