/*
 * Renders a control whose onClick closes the category list: firing it calls hideCategoryList,
 * which writes false through SettingsScreen's lambda 28 into the showCategoryList holder. invoke
 * passes that lambda and the shared lambda 18 content to q0.x0_2.g.
 */
package com.elnorel.prtvneo.screens

import s0.n_2
import s0.q_2
import s0.w0_2

internal class CategoryListHideContent(
    private val showCategoryList: w0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        val composer2 = composer
        // For example, changed = 6 gives 6 and 3 = 2. Only in that case is q.E() checked, and a
        // true result calls R() and skips the rest of the body.
        if ((changed and 3) == 2) {
            val q = composer2 as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val composerImpl = composer2 as q_2
        composerImpl.W(-961235930)
        var onClick = composerImpl.N()
        // The lambda captures only showCategoryList, so it is rebuilt only when N() returns the
        // sentinel s0.m_2.a. The W/q(false) pair around this step stays balanced either way.
        if (onClick == s0.m_2.a) {
            onClick = { hideCategoryList(showCategoryList) }
            composerImpl.g0(onClick)
        }
        composerImpl.q(false)
        q0.x0_2.g(
            onClick as () -> Unit, null, false, null, null, null, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_18$app_vpnRelease`(),
            composerImpl, 805306374)
    }

    public companion object {
        public fun hideCategoryList(showCategoryList: w0_2) {
            `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$28`(showCategoryList, false)
        }
    }
}
