/*
 * Immutable pair of width and height Dimensions with value equality, hashed as 31 times the width
 * hash plus the height hash; ZERO holds two UnspecifiedDimension values, not numeric zeros.
 */
package app.sizing

import app.dimension.Dimension

class Size(
    val width: Dimension,
    val height: Dimension,
) {
    override fun equals(other: Any?) = other is Size && this.width == other.width && this.height == other.height

    override fun hashCode(): Int {
        return 31 * width.hashCode() + height.hashCode()
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        @JvmField
        val ZERO = Size(UnspecifiedDimension, UnspecifiedDimension)
    }
}
