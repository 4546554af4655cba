/*
 * Depending on kind, either turns a DpSize into whole-pixel dimensions held in a shared state, or
 * builds a magnifier modifier element. The element path wraps the incoming position function in a
 * kind 0 MultiLambda. It also makes a kind 0 MagnifierLambda on the same density and state,
 * through which measured sizes are written back into sizeState. Without magnifier support the
 * empty modifier is returned.
 */
package lambdas

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import foundation.MagnifierFactory
import foundation.MagnifierSupport
import kotlin.jvm.internal.Lambda
import modifier.EmptyModifier
import runtime.SelectionNode
import unit.Density
import unit.DpSize
import unit.IntSize
import util.IntSizeMath

/** Kind 0 stores a measured size in pixels; any other kind builds the magnifier element. */
class MagnifierLambda(
    @JvmField val density: Density,
    @JvmField val sizeState: SelectionNode,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val packed = (p1 as DpSize).packedValue
                val width = DpSize.getWidth(packed)
                // Width and height are rounded to pixels separately and packed together; for
                // example, 10.4dp at density 2 gives roundToPx(20.8) = 21.
                val e = IntSizeMath.intSize(density.roundToPx(width), density.roundToPx(DpSize.getHeight(packed)))
                sizeState.value = IntSize(e)
                return Unit
            }

            else -> {
                p1 as Function0<*>?
                val multiLambda = MultiLambda(p1, 0)
                val magnifierLambda = MagnifierLambda(density, sizeState, 0)
                if (MagnifierSupport.isSupported()) {
                    // API 28 gets the legacy factory, and every other supported level gets the
                    // modern one.
                    val factory = if (Build.VERSION.SDK_INT == 28) {
                        MagnifierFactory.legacy
                    } else {
                        MagnifierFactory.modern
                    }
                    return if (MagnifierSupport.isSupported()) MagnifierElement(
                        multiLambda,
                        magnifierLambda,
                        factory
                    ) else EmptyModifier.INSTANCE
                }
                return EmptyModifier.INSTANCE
            }
        }
    }
}
