package d0

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import w.v0_2

// Feeds the difference between the new value and the stored one to c and adds what it returns.
class d0_2(
    @JvmField val b: Ref.FloatRef,
    @JvmField val c: v0_2,
    @JvmField val a: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(firstArg: Any?, secondArg: Any?) {
        // Both branches add to the stored value whatever c returns for the delta. With stored 2,
        // new 5 and c returning 1, stored becomes 3.
        if (a == 0) {
            val value = (firstArg as Number).toFloat()
            (secondArg as Number).toFloat()
            val delta = value - b.element
            val consumed = c.a(delta)
            b.element += consumed
        } else {
            val value = (firstArg as Number).toFloat()
            (secondArg as Number).toFloat()
            val previous = b.element
            b.element = c.a(value - previous) + previous
        }
    }
}
