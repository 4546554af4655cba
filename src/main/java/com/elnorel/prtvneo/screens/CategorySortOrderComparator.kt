/*
 * Orders categories by ascending sortOrder, using the standard compareValues helper for the
 * comparison.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreCategory

class CategorySortOrderComparator : Comparator<CoreCategory> {
    override fun compare(a: CoreCategory, b: CoreCategory): Int =
        compareValues(a.sortOrder, b.sortOrder)
}
