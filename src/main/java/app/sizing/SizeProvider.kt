/*
 * Returns the same fixed Size from every create call regardless of density; two providers are
 * equal when their sizes are equal.
 */
package app.sizing

import app.units.Density

class SizeProvider(val size: Size) : SizeFactory {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SizeProvider &&
            this.size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun create(density: Density): Size {
        return size
    }
}
