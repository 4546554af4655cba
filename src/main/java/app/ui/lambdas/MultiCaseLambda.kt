/*
 * MultiCaseLambda packs several unrelated zero-argument callbacks into one class: the constructor
 * stores three untyped captures plus a caseId, and invoke dispatches on caseId, casting first,
 * second and third to the types that case expects. A wrong capture type surfaces as a
 * ClassCastException only when invoke runs, not at construction. Cases 3 and the final else case
 * mutate shared objects in a fixed order of passes, and case 9 returns its result by writing into
 * a captured ObjectRef rather than through the return value.
 */
package app.ui.lambdas

import app.ui.lambdas.d_2
import app.ui.lambdas.f0_2
import app.ui.lambdas.i_2
import app.ui.lambdas.l

import android.view.View
import android.webkit.WebSettings

import d2.l0_2
import d2.m0_2
import d2.y0_2

import e2.t2_2

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.NoSuchElementException

import l1.n0
import l1.q0_2

import s0.w0_2

import w.y1_2

import kotlin.jvm.internal.Lambda

class MultiCaseLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Typed entry for case 5, so the scroll node, coordinator and draw lambda land in first,
     * second and third in the order that case reads them.
     */
    constructor(
        scrollNode: e0.h_2,
        coordinator: y0_2,
        onDrawLambda: () -> Any?,
    ) : this(scrollNode, coordinator, onDrawLambda as Lambda<*>, 5)

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val value = (first as s0.c0_2).value as i_2
                val arg_config = second as f0_2
                val flow = be.n_2(arg_config.d.f.value as cf.g_2, value)
                l(arg_config, value, third as d_2, flow)
            }

            1 -> {
                // When proxyHosts is null the input list passes through unchanged, and every
                // element must be an X509Certificate or the map throws ClassCastException.
                val hosts = second as List<Certificate>
                val proxyHosts = (first as ag.g_2).b
                val certificates =
                    (if (proxyHosts != null) proxyHosts.p(third as String, hosts) else hosts) as Iterable<Certificate>
                certificates.map { it as X509Certificate }
            }

            // The third capture is a provider invoked on each call, and its result must be a
            // Number, which is truncated to Int before it is passed on.
            2 -> {
                val modifier = (first as w0_2).value as we.g_2
                val routes = (second as w0_2).value as (Any?) -> Any?
                val failok = third as () -> Any?
                d0.q_2(
                    modifier,
                    routes,
                    (failok.invoke() as Number).toInt(),
                )
            }

            3 -> {
                val localLayers = third as d2.i0_2
                val measureNode = first as d2.f0_2
                val owner = measureNode.K

                // The saved-value-and-sentinel pass must run before the y0().d() call below;
                // afterwards any child whose u is still Int.MAX_VALUE was not given a new value
                // during that call.
                owner.j = 0

                val children = owner.a.w()
                for (index in 0 until children.c) {
                    val delegate = (children.a[index] as d2.a0_2).K.s!!
                    // The old u is kept in t_3 for the comparison after the call, and a v of 2 is
                    // moved to 3; other v values are left alone.
                    delegate.t_3 = delegate.u
                    delegate.u = Int.MAX_VALUE
                    if (delegate.v == 2) {
                        delegate.v = 3
                    }
                }
                val root = owner.a
                val resetChildren = root.w()
                for (index in 0 until resetChildren.c) {
                    val delegate = (resetChildren.a[index] as d2.a0_2).K.s!!
                    delegate.D.d = false
                }
                val lookahead: l0_2? = measureNode.g().X
                // The lookahead u is pushed onto each layer only for the duration of the d() call,
                // and is reset to false afterwards.
                if (lookahead != null) {
                    val placed = lookahead.u
                    val layers = localLayers.a.n() as u0.a_2
                    val layerCount = layers.a.c
                    for (index in 0 until layerCount) {
                        ((layers.get(index) as d2.a0_2).J.d as y0_2).N0()?.u = placed
                    }
                }
                (second as m0_2)
                    .y0()
                    .d()
                if (measureNode.g().X != null) {
                    val layers = localLayers.a.n() as u0.a_2
                    val layerCount = layers.a.c
                    for (index in 0 until layerCount) {
                        ((layers.get(index) as d2.a0_2).J.d as y0_2).N0()?.u = false
                    }
                }
                val placedChildren = root.w()
                for (index in 0 until placedChildren.c) {
                    val delegate = (placedChildren.a[index] as d2.a0_2).K.s!!
                    val previous = delegate.t_3
                    val current = delegate.u
                    // For example, a child with u = 4 before the call has t_3 = 4; if the call
                    // leaves u at Int.MAX_VALUE, 4 differs and t0() runs. A child already at
                    // Int.MAX_VALUE before the call is skipped.
                    if (previous != current && current == Int.MAX_VALUE) {
                        delegate.t0()
                    }
                }
                val finishedChildren = root.w()
                for (index in 0 until finishedChildren.c) {
                    val delegate = (finishedChildren.a[index] as d2.a0_2).K.s!!
                    val alignment = delegate.D
                    // The final pass copies each child's d flag, which was cleared earlier and may
                    // be set during the call, into e.
                    alignment.e = alignment.d
                }
                Unit
            }

            4 -> {
                val y0Owner = first as y0_2
                val modifiersList = second as l1.r_2
                val hitTestOwner = third as o1.c_2
                val staticRef: n0 = y0_2.R
                y0Owner.J0(modifiersList, hitTestOwner)
                Unit
            }

            5 -> {
                val scrollCoords = first as e0.h_2
                val scope2 = e0.h_2.F0(scrollCoords, second as y0_2, (third as Lambda<*>) as () -> k1.d_2?)
                // A null scope from F0 makes this case return null without touching the requester.
                if (scope2 != null) {
                    val requester = scrollCoords.A
                    if (y2.j_2.a(requester.I, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bit of both packed 32-bit halves negates the offset.
                    scope2.h(requester.J0(scope2, requester.I) xor -0x7FFFFFFF80000000L)
                } else {
                    null
                }
            }

            6 -> {
                val androidView: View = first as e2.a_2
                // The listener is removed first, then the third capture is taken out of the
                // collection that ma.a_2.F returns for the same view.
                androidView.removeOnAttachStateChangeListener(second as e2.z_2)
                val hierarchyChangeReceiver = third as t2_2
                ma.a_2.F(androidView).a.remove(hierarchyChangeReceiver)
                Unit
            }

            7 -> {
                // The !! makes this case throw NullPointerException when b is null, unlike case 1,
                // which falls back to the input.
                val proxyHosts = (first as ag.g_2).b!!
                val nodes = (second as ag.r_2).a()
                proxyHosts.p((third as ag.a_2).h.d, nodes)
            }

            8 -> {
                val g = (first as ld.d_2).webViewYouTubePlayer
                val listener = l0.l0_2(third as ld.k_2, 2)
                var ab = second as kd.a_2?
                g.c = listener
                // A null second capture falls back to kd.a_2.b, and that value both fills the
                // template and supplies the base URL.
                if (ab == null) {
                    ab = kd.a_2.b
                }
                val settings: WebSettings = g.settings
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.cacheMode = -1
                g.addJavascriptInterface(id.i_2(g), "YouTubePlayerBridge")
                val stream: InputStream = g.resources.openRawResource(2131886080)
                // use closes the raw-resource stream whether or not reading succeeds; any
                // exception while reading is replaced by a RuntimeException with a fixed message.
                val template = stream.use {
                    try {
                        ke.n_2.r0(
                            q8.f_2.I(BufferedReader(InputStreamReader(it, "utf-8"))),
                            "\n",
                            null,
                            null,
                            null,
                            62,
                        )
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                // The "<<injectedPlayerVars>>" marker and ab.toString() are passed to ff.q_2.m0 to
                // build the final page text.
                val page = ff.q_2.m0(template, "<<injectedPlayerVars>>", ab.toString())
                val origin = ab.a.getString("origin")
                g.loadDataWithBaseURL(origin, page, "text/html", "utf-8", null)
                g.setWebChromeClient(ld.f_2(g))
                Unit
            }

            9 -> {
                // The caller reads the computed outline from this ref after invoke returns, since
                // the case itself returns Unit.
                val outlineRef = first as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val shape: q0_2 = (second as u.g_2).D
                val drawScope = third as d2.c0_2
                outlineRef.element = shape.b(drawScope.a_3.d(), drawScope.layoutDirection, drawScope)
                Unit
            }

            else -> {
                val requester = first as w.i_2
                val requests = requester.E
                // Requests are handled from the end of the vector; each one is removed and its
                // continuation resumed with Unit while its rect is null or H0 accepts it.
                while (true) {
                    val vector = requests.a
                    if (!vector.m()) {
                        break
                    }
                    if (vector.l()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val lastIndex = vector.c - 1
                    val removed = (vector.a[lastIndex] as w.h_2).a.invoke() as k1.d_2?
                    if (removed != null && !requester.H0(removed, requester.I)) {
                        break
                    }
                    (vector.o(vector.c - 1) as w.h_2).b.resumeWith(Result.success(Unit))
                }

                // H stays set until G0 gives a non-null rect that H0 accepts.
                if (requester.H) {
                    val localRect = requester.G0()
                    if (localRect != null && requester.H0(localRect, requester.I)) {
                        requester.H = false
                    }
                }

                (second as y1_2).e = w.i_2.F0(requester, third as w.d_2)
                Unit
            }
        }
    }
}
