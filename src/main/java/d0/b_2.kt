package d0

import kotlin.jvm.internal.Lambda
import s0.a1_2

// Turns a d_2 into a list of three values, the middle one clamped to [-0.5, 0.5].
class b_2(arity: Int) : Lambda<List<Any?>>(arity), Function2<Any?, Any?, List<Any?>> {
    override fun invoke(scope: Any?, value: Any?): List<Any?> {
        scope as b1.b_2
        val state = value as d_2
        // c_2 reads index 0 as Int and index 1 as Float, so keep this order.
        return listOf<Any?>(
            state.j(),
            q8.f_2.m((state.c.d as a1_2).d(), -0.5f, 0.5f),
            state.l(),
        )
    }

    companion object {
        @JvmField
        val a = b_2(2)
    }
}
