/*
 * Runs one of twenty-five suspend actions, chosen by the integer kind. Each action uses up to
 * three captured values and, for some kinds, the receiver passed to invoke, casting each to the
 * type it expects. Each invoke call goes to exactly one branch of the when, and branches share no
 * state between calls. Kind 21 builds a new CoroutineStep of kind 20 inside its scroll action. A
 * kind paired with captures of the wrong types fails only at run time, with a ClassCastException
 * at the first cast.
 */
package app.coroutine

import android.net.Uri
import android.view.InputEvent
import androidx.work.CoroutineWorker
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The meaning of captured1 to captured3 depends entirely on kind, and several kinds never read
 * captured1. Nothing is checked at construction; every cast happens inside invoke.
 */
class CoroutineStep(
    private val kind: Int,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?
) {

    @OptIn(InternalCoroutinesApi::class)
    suspend operator fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val node = captured1 as e0.h_2
                val contentNode = node.A
                // localRect is a function, not a value. It is invoked once here to decide whether
                // to suspend at all, and again inside the continuation block, so its result can
                // differ between the two calls.
                val localRect = e0.e_2(node, captured2 as d2.y0_2, captured3 as Function0<*>)
                val rect = localRect.invoke() as k1.d_2?
                if (rect != null && !contentNode.H0(rect, contentNode.I)) {
                    // Suspends only when the first rect is non-null and H0 returns false for it;
                    // otherwise the branch returns Unit at once.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = w.h_2(localRect, continuation)
                        val queue = contentNode.E
                        val requests = queue.a
                        val requestBounds = localRect.invoke() as k1.d_2?
                        if (requestBounds == null) {
                            // If the bounds have become null since the first invoke, the caller
                            // resumes immediately and nothing is queued.
                            continuation.resume(Unit)
                        } else {
                            // The cancellation handler is registered before the request is placed
                            // in the list, so it is in place for every later path through this
                            // block.
                            continuation.invokeOnCancellation(s0.g_2(12, queue, request))
                            var inserted = false
                            // The scan runs from the last entry down to index 0; with three queued
                            // requests (c = 3), index takes the values 2, 1 and 0. Entries whose
                            // bounds are null are skipped.
                            var index = requests.c - 1
                            while (index >= 0) {
                                val existing = (requests.a[index] as w.h_2).a.invoke() as k1.d_2?
                                if (existing != null) {
                                    val intersection = requestBounds.d(existing)
                                    // When the result of d equals the new bounds, the request is
                                    // placed at index + 1, right after that entry, and the scan
                                    // stops.
                                    if (intersection == requestBounds) {
                                        requests.b(index + 1, request)
                                        inserted = true
                                        break
                                    }
                                    // When the result differs from the existing bounds, the
                                    // entries at index and above receive cancel with this cause.
                                    // The scan then keeps moving down rather than stopping.
                                    if (intersection != existing) {
                                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                        // Cancels from the newest request down to the current one.
                                        var cancelIndex = requests.c - 1
                                        while (cancelIndex >= index) {
                                            (requests.a[cancelIndex] as w.h_2).b.cancel(cause)
                                            cancelIndex--
                                        }
                                    }
                                }
                                index--
                            }
                            // With no match, including an empty list where the loop body never
                            // runs, the request goes to position 0.
                            if (!inserted) {
                                requests.b(0, request)
                            }
                            // I0 is called only while contentNode.J is false.
                            if (!contentNode.J) {
                                contentNode.I0()
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                val channel = captured3 as ReceiveChannel<Unit>
                // Each Unit received runs one pass. consumeEach cancels the channel when the loop
                // ends, whether it ends normally or by an exception.
                channel.consumeEach {
                    e2.t1_2.b.set(false)
                    // Apply pending global snapshot changes if any were recorded.
                    val hasChanges = synchronized(c1.o_2.b) {
                        val modified = (c1.o_2.i.get() as c1.c_2).h
                        modified != null && modified.h()
                    }
                    if (hasChanges) {
                        c1.o_2.a()
                    }
                }
                Unit
            }
            2 -> {
                // onCompletion fires only if onBack actually collects the flow, whether that
                // collection ends normally, by error or by cancellation. An onBack that ignores
                // its argument therefore reaches the IllegalStateException below.
                val progressFlowCollected = Ref.BooleanRef()
                val onBack = captured2 as suspend (Flow<Any?>) -> Any?
                val channel = (captured3 as com.google.android.gms.common.api.internal.s_2).c as ReceiveChannel<Any?>
                onBack(channel.consumeAsFlow().onCompletion { progressFlowCollected.element = true })
                if (progressFlowCollected.element) {
                    Unit
                } else {
                    throw IllegalStateException("You must collect the progress flow")
                }
            }
            3 -> {
                val pointerScope = receiver as x1.t_2
                val callbacks = captured2 as h0.d1_2
                val state = captured3 as l0.h0_2
                // coroutineScope returns only after the block and every child it starts have
                // finished.
                coroutineScope(h0.g0_2(pointerScope, callbacks, state, null) as suspend CoroutineScope.() -> Any?)
                Unit
            }
            4 -> {
                val future = captured2 as i8.k_2
                val worker = captured3 as CoroutineWorker
                // If getForegroundInfo throws, future.a.h is never called and the exception
                // propagates to the caller.
                val foregroundInfo = worker.getForegroundInfo()
                future.a.h(foregroundInfo)
                Unit
            }
            5 -> {
                val channel = captured2 as SendChannel<Any?>
                val element = captured3
                // runCatching catches every Throwable, including CancellationException, so any
                // failure of send is returned as ChannelResult.closed carrying that throwable.
                val result = runCatching { channel.send(element) }
                if (result.isFailure) {
                    ChannelResult.closed<Unit>(result.exceptionOrNull())
                } else {
                    ChannelResult.success(Unit)
                }
            }
            6 -> {
                val pointerScope = receiver as x1.t_2
                val pointerNode = pointerScope as x1.b0_2
                val configuration = be.n_2(oa.g_2.E0(pointerNode).G)
                val handler = captured2 as i1.f_2
                val callbacks = captured3 as h0.d1_2
                // handler, the derived configuration and callbacks are combined into one block,
                // which runs with pointerScope through q8.f_2.h.
                q8.f_2.h(pointerScope, d0.g_2(handler, configuration, callbacks, null))
                Unit
            }
            7 -> {
                val scope = receiver as CoroutineScope
                val state = captured2 as s0.i2_2
                val target = captured3 as t.c_2
                // collect suspends until the flow completes, so this branch lasts as long as the
                // flow built from state.
                s0.d_2.W(l0.x_2(state, 1)).collect(l0.y_2(0, target, scope))
                Unit
            }
            8 -> {
                val spec = captured2 as q8.p_2
                val tracker = captured1 as b7.i_2
                // Keeps only the entries of tracker.a whose b(spec) returns true, and builds one
                // flow per kept controller.
                val controllers = (tracker.a as Iterable<*>).filter { (it as n8.c_2).b(spec) }
                val flows = controllers.map { controller ->
                    lf.i0_2.e(c3.j_2(controller as n8.c_2, null, 22)) as Flow<*>
                }
                val combined = lf.i0_2.g(lf.d0_2(flows.toList().toTypedArray())) as Flow<Any?>
                val listener = captured3 as m8.e_2
                // Suspends while the combined flow is collected into a collector holding the
                // listener and spec.
                combined.collect(l0.y_2(3, listener, spec))
                Unit
            }
            9 -> {
                val scope = receiver as CoroutineScope
                val collector = captured2 as FlowCollector<Any?>
                // emitAll consumes the channel and cancels it once emission ends, so the channel
                // created by f(scope) is not reused afterward.
                val channel = (captured3 as mf.e_2).f(scope) as ReceiveChannel<Any?>
                collector.emitAll(channel)
                Unit
            }
            10 -> {
                val backStack = captured2 as s0.w0_2
                // Reads the second-to-last entry, so the list needs at least two entries. For size
                // 3 this picks index 1; for size 1 the index is -1 and the lookup throws.
                val previous = (backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as m7.l
                val transitionState = captured1 as t.v0_2
                // The fraction is read once, before W is called, and passed in together with the
                // previous entry.
                val fraction = (captured3 as s0.a1_2).d()
                transitionState.W(fraction, previous)
                Unit
            }
            11 -> {
                val interaction = captured3 as y.n_2
                val interactions = (captured2 as p0.b_2).f
                // The finally block removes the interaction even when a() throws or the coroutine
                // is cancelled.
                try {
                    (captured1 as p0.i_2).a()
                } finally {
                    interactions.remove(interaction)
                }
                Unit
            }
            12 -> {
                val scope = receiver as CoroutineScope
                val interactions = (captured2 as y.l).a
                val target = captured3 as com.google.android.gms.measurement.internal.w1_2
                // The collector receives both target and scope, and this branch returns whatever
                // collect returns.
                interactions.collect(l0.y_2(4, target, scope))
            }
            13 -> {
                val manager = (captured1 as q7.a_2).a
                val appUri = captured2 as Uri
                val inputEvent = captured3 as InputEvent
                // The Uri and InputEvent are passed unchanged to manager.f0.
                manager.f0(appUri, inputEvent)
                Unit
            }
            14 -> {
                val transition = captured2 as t.m1_2
                val producer = receiver as s0.i1_2
                val state = captured3 as s0.w0_2
                // Collects the flow built from transition into a collector that holds producer,
                // transition and state.
                s0.d_2.W(s.o_2(transition, 0)).collect(lf.t_2(producer, transition, state, 3))
                Unit
            }
            15 -> {
                val scope = receiver as CoroutineScope
                val action = captured2 as s0.p1_2
                val state = captured3 as s0.q0_2
                action.invoke(scope, state)
                Unit
            }
            16 -> {
                val flow = captured3 as Flow<Any?>
                val context = captured2 as CoroutineContext
                val producer = receiver as s0.i1_2
                // With an empty context the flow is collected directly in the caller's context.
                // Any other context runs the block built from flow and producer under
                // withContext(context).
                if (context == EmptyCoroutineContext) {
                    flow.collect(s0.g2_2(producer, 0))
                } else {
                    withContext(context, c3.j_2(flow, producer, null, 25) as suspend CoroutineScope.() -> Any?)
                }
                Unit
            }
            17 -> {
                val owner = captured3 as com.google.android.gms.measurement.internal.w1_2
                val state = owner as t.v0_2
                ((t.q1_2.a as Lazy<*>).value as c1.z_2).d(state, t.f1_2.d, state.t_3)
                val mutex = state.w
                // d() and e(null) bracket the update; e sits in finally so it runs even if q() or
                // resume throws.
                mutex.d()
                try {
                    state.d = owner.q()
                    val waiting = state.v
                    if (waiting != null) {
                        // owner.q() is called a second time for the resume value. The waiter is
                        // then cleared, so a later run cannot resume it twice.
                        waiting.resume(owner.q())
                    }
                    state.v = null
                } finally {
                    mutex.e(null)
                }
                Unit
            }
            18 -> {
                val source = captured1 as y.l
                // a is called with captured2 before the handle is disposed; a null handle skips
                // disposal.
                source.a(captured2 as y.j_2)
                val handle = captured3 as DisposableHandle?
                handle?.dispose()
                Unit
            }
            19 -> {
                val scope = receiver as CoroutineScope
                val target = captured2 as g9.h_2
                val source = captured3 as v8.g_2
                // Dispatchers.Main.immediate starts the block at once when the caller is already
                // on the main thread. join suspends until the launched job completes.
                val job = scope.launch(
                    Dispatchers.Main.immediate,
                    block = v.c_2(source, target, null) as suspend CoroutineScope.() -> Unit
                )
                job.join()
            }
            20 -> {
                val scrollScope = receiver as w.v0_2
                val inProgress = (captured2 as w.m_2).d
                // inProgress stays true exactly while the action runs; the finally block resets it
                // even on failure or cancellation.
                inProgress.value = true
                try {
                    val action = captured3 as suspend (w.v0_2) -> Any?
                    action(scrollScope)
                } finally {
                    inProgress.value = false
                }
                Unit
            }
            21 -> {
                val scrollable = captured1 as w.m_2
                val mutex = scrollable.c
                val mutatorOwner = scrollable.b
                val priority = captured2 as u.m0_2
                val action = captured3
                // Wraps the captured action in a kind 20 step, so the in-progress flag is set only
                // while the action runs inside u.o0 with the given priority, mutex and owner.
                val scrollAction: suspend w.v0_2.() -> Unit = {
                    CoroutineStep(20, null, scrollable, action).invoke(this)
                }
                coroutineScope(u.o0(priority, mutex, scrollAction, mutatorOwner, null) as suspend CoroutineScope.() -> Any?)
                Unit
            }
            22 -> {
                val dragScope = receiver as w.k1_2
                val handler = captured2 as w.k0_2
                val node = captured3 as w.m1_2
                // The block handed to the handler is built from dragScope and node.
                handler.invoke(s0.g_2(14, dragScope, node))
                Unit
            }
            23 -> {
                val scrollScope = receiver as w.v0_2
                val node = captured2 as w.m1_2
                // node.h is set before the action runs and is not reset afterward, so it keeps the
                // last scroll scope.
                node.h = scrollScope
                val action = captured3 as suspend (w.k1_2) -> Any?
                action(node.i)
                Unit
            }
            else -> {
                // Every kind outside 0 to 23 lands here.
                val action = captured1 as suspend (w.s0_2, k1.c_2) -> Any?
                val scope = captured2 as w.s0_2
                // The offset is built from the c value of the captured x1.q_2 before the action is
                // called with scope and that offset.
                val offset = k1.c_2((captured3 as x1.q_2).c)
                action(scope, offset)
                Unit
            }
        }
    }
}
