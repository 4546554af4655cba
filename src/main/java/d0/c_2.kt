package d0

import b2.p0_2
import kotlin.jvm.internal.Lambda

// Case 0 rebuilds a d_2 from a saved list; the other case ignores its argument.
class c_2(
    arity: Int,
    @JvmField val a: Int,
) : Lambda<Any>(arity), Function1<Any?, Any> {
    /**
     * b (a == 0) restores a d_2; c (a == 1) only checks the argument is a p0_2.
     */
    override fun invoke(value: Any?): Any = when (a) {
        0 -> {
            val list = value as List<*>
            // Throws ClassCastException unless the list holds an Int then a Float.
            val intValue = list[0] as Int
            val floatValue = list[1] as Float
            d_2(intValue, floatValue, ag.q_2(1, list))
        }
        else -> {
            value as p0_2
            Unit
        }
    }

    companion object {
        @JvmField
        val b = c_2(1, 0)

        @JvmField
        val c = c_2(1, 1)
    }
}
