/*
 * Runs one of many unrelated single-argument callbacks, chosen by kind, with kinds 0 to 27 and a
 * fallback for anything else. Each body casts target, and usually the argument, to the types it
 * needs, so a mismatched kind and target pair fails with a ClassCastException. The bodies cover
 * layer property copying, config collection, navigation entry resolution and state restore, colour
 * conversion, job completion handlers, edit-command formatting, border caching and drawing,
 * scrolling and pointer input, and serial descriptor naming. Target is the only state a body sees
 * besides its argument.
 */
package lambdas

import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import androidx.datastore.preferences.protobuf.j1_2
import androidx.media3.session.legacy.d0_2
import app.selection.DragCallback
import cache.JournalCache
import clientconfig.ClientConfig
import clientconfigimpl.ClientConfigImpl
import clientconfigimpl.ConfigItem
import collection.ElementCollection
import colors.OklabComponents
import colorspace.ColorSpace
import colorspace.ColorSpaces
import com.elnorel.prtvneo.screens.ActorResultOverlayLambda
import com.elnorel.prtvneo.screens.PlayerHostSeekCallback
import concurrency.Permit
import dragdrop.PositionEvent
import dragdrop.PositionHolder
import drawcache.CacheDrawScope
import drawcache.DrawTransform
import drawlambdas.CachedBitmapDraw
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import drawscope.Fill
import drawscope.Stroke
import entryfactory.EntryFactory
import fonts.TypefaceRequest
import fonts.TypefaceResolver
import foundation.BorderCache
import foundation.BorderNode
import foundation.GestureCallbacks
import foundation.NoOpDraw
import foundation.RoundRectBorderDraw
import foundation.TapNode
import frames.FrameCallbackImpl
import geometry.Offset
import geometry.Rect
import geometry.RoundRect
import geometry.Size
import graphics.AndroidPathImpl
import graphics.BitmapConfig
import graphics.BlendModeColorFilter
import graphics.BlendModeColorFilterApi29
import graphics.BlendModes
import graphics.Color
import graphics.GenericOutline
import graphics.GraphicsFactory
import graphics.ImageBitmap
import graphics.LayerModifier
import graphics.LayerScope
import graphics.Path
import graphics.RectangleOutline
import graphics.ReusableLayerScope
import graphics.RoundedOutline
import graphics.SolidColor
import input.CommitTextCommand
import input.DeleteAllCommand
import input.DeleteSurroundingTextCommand
import input.DeleteSurroundingTextInCodePointsCommand
import input.EditCommand
import input.FinishComposingTextCommand
import input.SetComposingRegionCommand
import input.SetComposingTextCommand
import input.SetSelectionCommand
import java.io.IOException
import jobs.JobExceptions
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.Coordinates
import mathutil.GeometryMath
import navigation.Entry
import navigation.NavBackStackEntryState
import navigation.Navigator
import nodes.RectBorderDraw
import nodes.SizeTransition
import offsets.OffsetFactory
import pointer.PointerAwaiter
import pointer.PointerChange
import pointer.PointerChanges
import roundrect.RoundRectChecks
import runtime.ChoreographerHolder
import runtime.Composition
import runtime.Recomposer
import runtime.RecomposerState
import runtime.RuntimeLambda
import runtime.State
import runtime.ToStringBuilder
import serialdescriptors.PluginDescriptor
import serialization.ClassDescriptor
import textfield.FieldNode
import textfield.TextLayoutHelper
import unit.Density
import unit.Dp
import unit.IntSize
import util.IntSizeMath
import vectorgraphics.ComponentGroup
import vectorgraphics.VectorNode

/** Single-argument lambda whose body is selected by [kind]. */
class MultiLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Chooses which body invoke runs and is fixed at construction.
     */
    @JvmField
    val kind: Int

    /**
     * The receiver each body casts to its own expected type, so its real type depends on kind.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?, extra: Any?) : super(1) {
        this.kind = kind
        this.target = target
    }

    /**
     * Takes target before kind and otherwise sets the same two fields as the other constructor.
     */
    constructor(target: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Ignores the density and returns a fresh Offset holding whatever the target
            // zero-argument function yields now; MagnifierLambda uses this as its position source.
            0 -> {
                p1 as Density?
                return Offset(((target as Function0<*>).invoke() as Offset).packedValue)
            }

            // Copies layer settings from target into the reusable scope, except that translation X
            // and shadow elevation are forced to zero whatever target holds.
            1 -> {
                p1 as LayerScope
                target as LayerModifier
                val scope = p1 as ReusableLayerScope
                scope.setScaleX(target.scaleX)
                scope.setScaleY(target.scaleY)
                scope.setAlpha(target.alpha)
                scope.setTranslationX(0.0f)
                scope.setTranslationY(target.translationY)
                scope.setShadowElevation(0.0f)
                val cameraDistance = target.cameraDistance
                // Marks the camera distance as changed only when the value differs
                if (scope.cameraDistance != cameraDistance) {
                    scope.mutatedFields = scope.mutatedFields or 0x800
                    scope.cameraDistance = cameraDistance
                }
                scope.setTransformOrigin(target.transformOrigin)
                scope.setShape(target.shape)
                scope.setClip(target.clip)
                scope.setAmbientShadowColor(target.ambientShadowColor)
                scope.setSpotShadowColor(target.spotShadowColor)
                return Unit
            }

            // Appends target to the config's item list; the argument must really be a
            // ClientConfigImpl or the cast fails.
            2 -> {
                p1 as ClientConfig
                val item = target as ConfigItem
                (p1 as ClientConfigImpl).items.add(item)
                return Unit
            }

            // Resolves the entry's destination through the navigator and returns one of three
            // results. It returns null when there is no destination or navigate returns null. It
            // returns the same entry when navigate returns that very destination. Otherwise it
            // returns a new entry for the returned destination, with its default arguments merged
            // into the entry's arguments and built from the controller's context, host lifecycle
            // state and view model.
            3 -> {
                p1 as Entry
                target as Navigator
                val destination = p1.destination
                if (destination != null) {
                    p1.arguments
                    val navigated = target.navigate(destination)
                    if (navigated != null) {
                        if (navigated != destination) {
                            val state = target.state
                            val args = navigated.addInDefaultArgs(p1.arguments)
                            val controller = state.controller
                            return EntryFactory.create(
                                controller.context,
                                navigated,
                                args,
                                controller.hostLifecycleState,
                                controller.viewModel
                            )
                        } else {
                            return p1
                        }
                    }
                }
                return null
            }

            4 -> {
                // Restores the navigation controller state from a saved bundle
                p1 as Bundle?
                target as Context
                val controller = d0_2.e(target)
                val hashMap = controller.backStackStates
                // With a null bundle nothing is restored and the controller comes back unchanged.
                if (p1 != null) {
                    p1.setClassLoader(controller.context.classLoader)
                    controller.navigatorStateToRestore = p1.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = p1.getParcelableArray("android-support-nav:controller:backStack")
                    // Saved back-stack states are cleared first, so the bundle's states replace
                    // any existing ones instead of merging with them.
                    hashMap.clear()
                    val destIds = p1.getIntArray("android-support-nav:controller:backStackDestIds")
                    val arrayList = p1.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination IDs and string IDs are parallel lists paired by index, and
                    // iteration follows destIds, so the string list must be at least as long.
                    if (destIds != null && arrayList != null) {
                        var i1 = 0
                        while (i1 < destIds.size) {
                            val i2 = destIds[i1]
                            val s2 = arrayList[i1]
                            controller.backStackMap[i2] = s2
                            i1++
                        }
                    }
                    val arrayList2 = p1.getStringArrayList("android-support-nav:controller:backStackStates")
                    val iter = arrayList2?.iterator()
                    if (iter != null) {
                        while (iter.hasNext()) {
                            val stateId = iter.next()
                            // Each saved state ID has its own parcelable array under the states
                            // key with the ID appended; IDs with no array are skipped.
                            val parcelables = p1.getParcelableArray("android-support-nav:controller:backStackStates:$stateId")
                            if (parcelables != null) {
                                // The deque keeps the parcel order from front to back.
                                val states = ArrayDeque<NavBackStackEntryState>(parcelables.size)
                                for (i3 in 0 until parcelables.size) {
                                    states.addLast(parcelables[i3] as NavBackStackEntryState)
                                }
                                hashMap.put(stateId, states)
                            }
                        }
                    }
                    // Bundle.getBoolean yields false when the key is absent.
                    controller.deepLinkHandled = p1.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                return controller
            }

            // Formats one element of the target collection; the collection itself prints as
            // (this), compared by identity, so an element that is the collection does not recurse.
            5 -> {
                return if (p1 === (target as ElementCollection)) "(this)" else p1.toString()
            }

            // Completion handler that releases the permit whether the job ended normally or with a
            // throwable, which is otherwise ignored.
            6 -> {
                p1 as Throwable?
                (target as Permit).release()
                return Unit
            }

            // The group is notified before its optional change listener, and both get the same
            // changed node.
            7 -> {
                p1 as VectorNode
                target as ComponentGroup
                target.onChildChanged(p1)
                target.changeListener?.invoke(p1)
                return Unit
            }

            // Resolves a copy of the request with the same weight, style, synthesis and cache key
            // but a null first field, and returns the resolved value.
            8 -> {
                p1 as TypefaceRequest
                target as TypefaceResolver
                return (target.resolve(TypefaceRequest(null, p1.fontWeight, p1.fontStyle, p1.fontSynthesis, p1.cacheKey))).value
            }

            // Uses Kotlin equality, so a null argument matches only a null target.
            9 -> {
                return p1 == target
            }

            // Looks up the size state recorded for key p1; a key with no state yields IntSize with
            // packed value 0.
            10 -> {
                target as SizeTransition
                val sizeState = target.targetSizes.get(p1) as State?
                val f3 = if (sizeState != null) (sizeState.value as IntSize).packedValue else 0L
                return IntSize(f3)
            }

            // Clamps lightness and alpha to 0..1 and a and b to -0.5..0.5 before building the
            // Oklab colour, then converts it into the target colour space; for example, lightness
            // 1.2 and a 0.7 become 1 and 0.5.
            11 -> {
                p1 as OklabComponents
                val f3 = p1.lightness.coerceIn(0f, 1f)
                val f4 = p1.aComponent.coerceIn(-0.5f, 0.5f)
                val f5 = p1.bComponent.coerceIn(-0.5f, 0.5f)
                val f6 = p1.alpha.coerceIn(0f, 1f)
                val color = GraphicsFactory.color(f3, f4, f5, f6, ColorSpaces.Oklab)
                val colorSpace = target as ColorSpace
                return Color(Color.convert(color, colorSpace))
            }

            // Completion handler that removes the frame callback from the choreographer, whatever
            // the cause.
            12 -> {
                p1 as Throwable?
                ChoreographerHolder.choreographer.removeFrameCallback(target as FrameCallbackImpl)
                return Unit
            }

            // Runs when the recomposer's effect job completes, and all of it happens under the
            // state lock. If a runner job exists, the state becomes ShuttingDown, the runner is
            // cancelled with a cancellation wrapping the cause, and the work continuation is
            // dropped. A further handler is then attached to the runner's completion. With no
            // runner, the cancellation becomes the close cause and the state goes straight to
            // ShutDown.
            13 -> {
                val cause = p1 as Throwable?
                val cancellation = JobExceptions.cancellation("Recomposer effect job completed", cause)
                target as Recomposer
                val recomposer = target
                synchronized(recomposer.stateLock) {
                    val runnerJob = recomposer.runnerJob
                    if (runnerJob != null) {
                        recomposer.state.updateState(null, RecomposerState.ShuttingDown)
                        Recomposer.runningRecomposers
                        runnerJob.cancel(cancellation)
                        recomposer.workContinuation = null
                        runnerJob.invokeOnCompletion(RuntimeLambda(2, recomposer, cause))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.state.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return Unit
            }

            // Records the argument as a read in the target composition.
            14 -> {
                target as Composition
                target.recordRead(p1)
                return Unit
            }

            // Formats one line of an edit-command listing. The command identical to target gets a
            // " > " prefix and others get three spaces. Commands carrying text print only its
            // length and the cursor position, never the text itself.
            15 -> {
                p1 as EditCommand
                val builder = ToStringBuilder.create(
                    if ((target as EditCommand) === p1) {
                        " > "
                    } else {
                        "   "
                    }
                )
                val text = if (p1 is CommitTextCommand) {
                    val sb2 = StringBuilder()
                    sb2.append("CommitTextCommand(").append("text.length=").append(p1.annotatedString.text.length)
                        .append(", ").append("newCursorPosition=").append(p1.newCursorPosition).append(')')
                    sb2.toString()
                } else if (p1 is SetComposingTextCommand) {
                    val sb = StringBuilder()
                    sb.append("SetComposingTextCommand(").append("text.length=")
                        .append(p1.annotatedString.text.length).append(", ").append("newCursorPosition=")
                        .append(p1.newCursorPosition).append(')')
                    sb.toString()
                } else if (p1 is SetComposingRegionCommand) {
                    p1.toString()
                } else if (p1 is DeleteSurroundingTextCommand) {
                    p1.toString()
                } else if (p1 is DeleteSurroundingTextInCodePointsCommand) {
                    p1.toString()
                } else if (p1 is SetSelectionCommand) {
                    p1.toString()
                } else if (p1 is FinishComposingTextCommand) {
                    "FinishComposingTextCommand()"
                } else if (p1 is DeleteAllCommand) {
                    "DeleteAllCommand()"
                } else {
                    // Any other command prints its simple class name, or a placeholder when the
                    // class is anonymous.
                    var n2 = p1::class.simpleName
                    if (n2 == null) n2 = "{anonymous EditCommand}"
                    "Unknown EditCommand: $n2"
                }
                return builder.append(text).toString()
            }

            16 -> {
                // Builds the border drawing for the outline of the current shape
                p1 as CacheDrawScope
                val border = target as BorderNode
                val borderWidth = border.borderWidth
                // Draws nothing when the border width in pixels is negative or NaN, or when the
                // smaller side of the area is zero or less.
                if (!(p1.density * borderWidth >= 0.0f && Size.getMinDimension(p1.cacheParams.size) > 0.0f)) {
                    return p1.onDraw(NoOpDraw.INSTANCE)
                } else {
                    // Stroke width in pixels is the ceiling of density times width, or 1 for a
                    // zero width; for example, density 2.5 and 1.1dp give ceil(2.75) = 3.
                    var f3 = 1.0f
                    if (!Dp.areEqual(border.borderWidth, 0.0f)) {
                        f3 = Math.ceil((p1.density * border.borderWidth).toDouble()).toFloat()
                    }
                    // Caps the stroke at half the smaller side, rounded up; for example, 3px on a
                    // 4x10 area becomes min(3, 2) = 2.
                    val radius = Math.min(f3, Math.ceil(((Size.getMinDimension(p1.cacheParams.size) / 2.0f).toDouble())).toFloat())
                    // Insets by half a stroke so a centred stroke stays inside the bounds; the
                    // inset size is the full size minus one stroke width.
                    val halfRadius = radius / 2.0f
                    val point = OffsetFactory.offset(halfRadius, halfRadius)
                    val size = GeometryMath.size(Size.getWidth(p1.cacheParams.size) - radius, Size.getHeight(p1.cacheParams.size) - radius)
                    val doubledRadius = radius * 2.0f
                    // When two stroke widths exceed the smaller side the border would cover the
                    // whole area, so the branches below draw it without an inner cut-out.
                    val isSmallRect = doubledRadius > Size.getMinDimension(p1.cacheParams.size)
                    val radius2 = border.shape.createOutline(p1.cacheParams.size, p1.cacheParams.layoutDirection, p1)
                    // Arbitrary path outlines are rendered into a cached bitmap that is then
                    // drawn, instead of stroking the path directly.
                    if (radius2 is GenericOutline) {
                        val brush = border.brush
                        if (isSmallRect) {
                            return p1.onDraw(RuntimeLambda(9, radius2, brush))
                        }
                        val paint: BlendModeColorFilter?
                        val radius3: Int
                        // Solid colours get a blend-mode colour filter; radius3 is also the bitmap
                        // config value passed to createImageBitmap and compared below.
                        if (brush is SolidColor) {
                            val color = brush.color
                            // API 29 and later build the filter through the blend-mode API, while
                            // older levels use a PorterDuff filter built from the ARGB colour.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val porterDuffColorFilter = BlendModeColorFilterApi29.INSTANCE.create(color, 5)
                                paint = BlendModeColorFilter(color, 5, porterDuffColorFilter)
                            } else {
                                val porterDuffColorFilter2 =
                                    PorterDuffColorFilter(GraphicsFactory.toArgb(color), BlendModes.toPorterDuffMode(5))
                                paint = BlendModeColorFilter(color, 5, porterDuffColorFilter2)
                            }
                            radius3 = 1
                        } else {
                            paint = null
                            radius3 = 0
                        }
                        val androidPath = radius2.path as AndroidPathImpl
                        // Bounds are computed into a RectF kept on the path object and reused on
                        // later calls.
                        val bounds: RectF = run {
                            if (androidPath.rectF == null) {
                                androidPath.rectF = RectF()
                            }
                            val rectF = androidPath.rectF!!
                            androidPath.internalPath.computeBounds(rectF, true)
                            return@run rectF
                        }
                        val left = bounds.left
                        val top = bounds.top
                        val rect = Rect(left, top, bounds.right, bounds.bottom)
                        if (border.cache == null) {
                            border.cache = BorderCache()
                        }
                        val cache = border.cache!!
                        val borderPath = cache.borderPath ?: GraphicsFactory.newPath().also {
                            cache.borderPath = it
                        }
                        // The cached border path is reset and rebuilt on every call from the
                        // bounds rectangle combined with the outline path.
                        borderPath.reset()
                        Path.addRect(borderPath, rect)
                        borderPath.op(borderPath, radius2.path, 0)
                        val bitmapRef = Ref.ObjectRef<ImageBitmap>()
                        // Bitmap size is the bounds rounded up to whole pixels, packed with width
                        // in the high 32 bits and height in the low 32.
                        val packed = IntSizeMath.intSize(
                            (Math.ceil(rect.width.toDouble())).toFloat().toInt(),
                            (Math.ceil(rect.height.toDouble())).toFloat().toInt()
                        )
                        val borderCache = border.cache!!
                        var imageBitmap = borderCache.imageBitmap
                        var canvas = borderCache.canvas
                        val config = if (imageBitmap != null) BitmapConfig(imageBitmap.config) else null
                        // An ARGB_8888 bitmap can be reused for any config
                        val flag: Boolean
                        if (config == null || config.value != 0) {
                            val config2 = if (imageBitmap != null) BitmapConfig(imageBitmap.config) else null
                            // Otherwise the existing bitmap is reused only when its config value
                            // equals the one chosen for this brush.
                            flag = config2 != null && radius3 == config2.value
                        } else {
                            flag = true
                        }
                        // The bitmap is recreated when missing, smaller than the rounded path
                        // bounds, or of an unusable config.
                        if (imageBitmap == null || canvas == null ||
                            (packed shr 32).toInt() > imageBitmap.bitmap.width ||
                            (packed and 0xffffffffL).toInt() > imageBitmap.bitmap.height ||
                            !flag
                        ) {
                            // The new bitmap and canvas are stored in the node's cache, so later
                            // draws reuse them while size and config still fit.
                            imageBitmap = GraphicsFactory.createImageBitmap(
                                (packed shr 32).toInt(),
                                (packed and 0xffffffffL).toInt(),
                                radius3
                            )
                            borderCache.imageBitmap = imageBitmap
                            canvas = GraphicsFactory.createCanvas(imageBitmap)
                            borderCache.canvas = canvas
                        }
                        var drawScope = borderCache.drawScope
                        if (drawScope == null) {
                            drawScope = CanvasDrawScope()
                            borderCache.drawScope = drawScope
                        }
                        val drawContext = drawScope.drawContext
                        val drawParams = drawScope.drawParams
                        val drawSize = IntSizeMath.toSize(packed)
                        val layoutDirection = p1.cacheParams.layoutDirection
                        // The cached draw scope's density, direction, canvas and size are swapped
                        // for drawing into the bitmap and restored afterwards, since the same
                        // scope object is reused across calls.
                        val prevDensity = drawParams.density
                        val prevLayoutDirection = drawParams.layoutDirection
                        val prevCanvas = drawParams.canvas
                        val prevSize = drawParams.size
                        drawParams.density = p1
                        drawParams.layoutDirection = layoutDirection
                        drawParams.canvas = canvas
                        drawParams.size = drawSize
                        canvas.save()
                        // Clears the bitmap first, because a reused bitmap still holds the
                        // previous drawing.
                        DrawScope.drawRectDefault(drawScope, Color.ERASE, drawSize, 58)
                        // Translating by the negated bounds origin puts the path's top-left corner
                        // at the bitmap origin.
                        val x = -left
                        val y = -top
                        (drawContext.transform as DrawTransform).translate(x, y)
                        try {
                            // Strokes the outline at twice the border width, then draws the
                            // combined border path scaled about the centre.
                            DrawScope.drawPathDefault(drawScope, radius2.path, brush, 0.0f, Stroke(0, 0, doubledRadius, 0.0f, 30), 52)
                            // The scale enlarges the drawing by exactly one pixel per axis; for
                            // example, width 100 gives 101 / 100 = 1.01.
                            val sx = (Size.getWidth(drawScope.size) + 1.0f) / Size.getWidth(drawScope.size)
                            val sy = (Size.getHeight(drawScope.size) + 1.0f) / Size.getHeight(drawScope.size)
                            val center = drawScope.center
                            val savedState = drawContext.size
                            // The scale sits inside its own save and restore so it does not stay
                            // on the canvas; the outer finally undoes the translation even if
                            // drawing throws.
                            drawContext.canvas.save()
                            try {
                                (drawContext.transform as DrawTransform).scale(sx, sy, center)
                                DrawScope.drawPathDefault(drawScope, borderPath, brush, 0.0f, null, 28)
                            } finally {
                                drawContext.canvas.restore()
                                drawContext.size = savedState
                            }
                        } finally {
                            (drawContext.transform as DrawTransform).translate(-x, -y)
                        }
                        canvas.restore()
                        drawParams.density = prevDensity
                        drawParams.layoutDirection = prevLayoutDirection
                        drawParams.canvas = prevCanvas
                        drawParams.size = prevSize
                        // Asks the platform to prepare the bitmap for drawing before its first
                        // use.
                        imageBitmap.bitmap.prepareToDraw()
                        bitmapRef.element = imageBitmap
                        // The bitmap reaches the draw through a Ref, together with the bounds,
                        // packed size and optional colour filter.
                        return p1.onDraw(CachedBitmapDraw(rect, bitmapRef, packed, paint))
                    } else if (radius2 is RoundedOutline) {
                        val brush = border.brush
                        val roundRect = radius2.roundRect
                        // When RoundRectChecks.isSimple holds, only the top-left radius is passed
                        // on and the shape is drawn as a stroked rounded rect with no path work.
                        if (RoundRectChecks.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = Stroke(0, 0, radius, 0.0f, 30)
                            return p1.onDraw(RoundRectBorderDraw(isSmallRect, brush, cornerRadius, halfRadius, radius, point, size, stroke))
                        }
                        if (border.cache == null) {
                            border.cache = BorderCache()
                        }
                        val cache = border.cache!!
                        var path = cache.borderPath
                        if (path == null) {
                            path = GraphicsFactory.newPath()
                            cache.borderPath = path
                        }
                        path.reset()
                        Path.addRoundRect(path, roundRect)
                        // Unless the area is too thin, an inner rounded rect built from radius,
                        // radius, width minus radius and height minus radius is combined with the
                        // outer path. Each corner of that inner rect is shrunk by the stroke
                        // width.
                        if (!isSmallRect) {
                            val innerPath = GraphicsFactory.newPath()
                            val innerWidth = roundRect.width - radius
                            val innerHeight = roundRect.height - radius
                            val topLeft = GeometryMath.shrinkRadius(roundRect.topLeftRadius, radius)
                            val topRight = GeometryMath.shrinkRadius(roundRect.topRightRadius, radius)
                            val bottomLeft = GeometryMath.shrinkRadius(roundRect.bottomLeftRadius, radius)
                            val bottomRight = GeometryMath.shrinkRadius(roundRect.bottomRightRadius, radius)
                            Path.addRoundRect(
                                innerPath,
                                RoundRect(radius, radius, innerWidth, innerHeight, topLeft, topRight, bottomRight, bottomLeft)
                            )
                            path.op(path, innerPath, 0)
                        }
                        return p1.onDraw(RuntimeLambda(10, path, brush))
                    } else if (radius2 is RectangleOutline) {
                        val brush = border.brush
                        // Thin areas are filled over the whole size from the origin. Otherwise a
                        // stroke is drawn on the inset rect; for example, a 3px border on 100x50
                        // strokes a 97x47 rect at (1.5, 1.5).
                        val topLeft = if (isSmallRect) 0L else point
                        val size2 = if (isSmallRect) p1.cacheParams.size else size
                        val style = if (isSmallRect) Fill.INSTANCE else Stroke(0, 0, radius, 0.0f, 30)
                        return p1.onDraw(RectBorderDraw(brush, style, 1, topLeft, size2))
                    } else {
                        // Reached by any outline that is none of the three handled types.
                        throw j1_2(0)
                    }
                }
            }

            // Tap handler that runs onTap only while the node is enabled; the tap position is
            // ignored.
            17 -> {
                p1 as Offset
                val tapNode = target as TapNode
                if (tapNode.enabled) {
                    tapNode.onTap.invoke()
                }
                return Unit
            }

            18 -> {
                // Applies a scroll delta and keeps the fractional remainder for the next call
                val delta = (p1 as Number).toFloat()
                val gestureCallbacks = target as GestureCallbacks
                val scrollValue = gestureCallbacks.scrollValue
                // Adds the delta and the leftover fraction to the current value, clamps the result
                // to 0..maxValue, applies the whole-number part and keeps the fraction. For
                // example, value 10, delta 2.7 and accumulator 0.4 give 13.1, so 3 is applied and
                // 0.1 is kept.
                val f5 = scrollValue.intValue + delta + gestureCallbacks.accumulator
                val f6 = f5.coerceIn(0.0f, gestureCallbacks.maxValue.intValue.toFloat())
                val z = f5 != f6
                val f7 = f6 - scrollValue.intValue
                val rounded = Math.round(f7)
                scrollValue.intValue = scrollValue.intValue + rounded
                gestureCallbacks.accumulator = f7 - rounded
                // When clamped, returns the distance actually moved, fraction included; for
                // example, value 98, delta 5 and max 100 return 2. Otherwise the whole delta
                // counts as used.
                return if (z) f7 else delta
            }

            // Describes an element as its name, a colon and its descriptor's serial name; an index
            // outside the element lists throws.
            19 -> {
                val index = (p1 as Number).toInt()
                target as ClassDescriptor
                return target.elementNames[index] + ": " + target.elementDescriptors[index].serialName
            }

            // Replaces the holder's state with a new PositionEvent for this offset.
            20 -> {
                val packed = (p1 as Offset).packedValue
                target as PositionHolder
                target.state.value = PositionEvent(packed)
                return Unit
            }

            // Calls the drag callback without passing the pointer change on, so the change may be
            // null.
            21 -> {
                p1 as PointerChange?
                (target as DragCallback).invoke()
                return Unit
            }

            // Passes the change and its horizontal movement only to the callback, then consumes
            // the change.
            22 -> {
                p1 as PointerChange
                (target as ActorResultOverlayLambda).invoke(
                    p1,
                    Offset.getX(PointerChanges.positionChange(p1, false))
                )
                p1.consume()
                return Unit
            }

            // Same as kind 22 but forwards the vertical movement.
            23 -> {
                p1 as PointerChange
                (target as PlayerHostSeekCallback).invoke(
                    p1,
                    Offset.getY(PointerChanges.positionChange(p1, false))
                )
                p1.consume()
                return Unit
            }

            // Stores the latest layout coordinates, which may be null, in the field's shared
            // state.
            24 -> {
                val coordinates = p1 as Coordinates?
                (target as FieldNode).state.layoutCoordinates = coordinates
                return Unit
            }

            // Maps the offset through the helper's current layout result and text state and
            // returns the position as a new Offset.
            25 -> {
                val packed = (p1 as Offset).packedValue
                target as TextLayoutHelper
                return Offset(TextLayoutHelper.positionOf(target, target.layoutResult, packed, target.textState))
            }

            // Like kind 19, except the element descriptor comes from getElementDescriptor.
            26 -> {
                val index = (p1 as Number).toInt()
                target as PluginDescriptor
                return target.elementNames[index] + ": " + (target.getElementDescriptor(index)).serialName
            }

            // Cancellation handler that cancels any pending pointer continuation with the cause,
            // then clears it so a later call finds nothing to cancel.
            27 -> {
                val cause = p1 as Throwable?
                target as PointerAwaiter
                val continuation = target.continuation
                if (continuation != null) {
                    continuation.cancel(cause)
                }
                target.continuation = null
                return Unit
            }

            else -> {
                // Used for every other kind, and sets the journal cache's error flag whatever the
                // argument is, null included.
                p1 as IOException?
                (target as JournalCache).hasJournalErrors = true
                return Unit
            }
        }
    }
}
