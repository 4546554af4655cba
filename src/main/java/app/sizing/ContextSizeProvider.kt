/*
 * Produces a square Size whose two sides both equal the larger display dimension in pixels,
 * ignoring density; equality and hash go by the context alone.
 */
package app.sizing

import android.content.Context

import app.units.Density

class ContextSizeProvider(
    val context: Context,
) : SizeFactory {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeProvider &&
            this.context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override fun create(density: Density): Size {
        val metrics = context.resources.displayMetrics
        // A 1080 by 2400 display gives 2400 for both width and height.
        val max = Math.max(metrics.widthPixels, metrics.heightPixels)
        val dimension = PixelDimension(max)
        return Size(dimension, dimension)
    }
}
