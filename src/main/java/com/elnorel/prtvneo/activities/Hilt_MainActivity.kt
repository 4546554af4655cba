/*
 * Connects MainActivity to Hilt. Each constructor registers a listener, so injection happens when
 * the context becomes available during super.onCreate, before the subclass's own onCreate code
 * runs. The ActivityComponentManager is created lazily with double-checked locking, and
 * generatedComponent, inject and the SavedStateHandleHolder all go through it. onCreate links the
 * holder only when the application holds a component manager, and onDestroy clears it. ViewModels
 * come from Hilt's activity factory, which wraps the default one.
 */
package com.elnorel.prtvneo.activities

import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base class of [MainActivity]; injects the activity once its context is available.
 */
abstract class Hilt_MainActivity : AppCompatActivity, GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager created under the lock is visible to threads that take the unlocked
     * fast path.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    private val componentManagerLock = Any()
    /**
     * Makes sure the activity is injected only once, even if inject is called again.
     */
    private var injected = false

    /**
     * Returns the component manager of this activity.
     */
    override fun componentManager(): GeneratedComponentManager<*> = activityComponentManager()

    /**
     * The outer check avoids locking once the manager exists; the inner check stops two threads
     * that both saw null from creating two managers.
     */
    public fun activityComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager!!
    }

    /**
     * Open, so a subclass can supply its own manager; the locking means it is called at most once
     * per instance.
     */
    open fun createComponentManager(): ActivityComponentManager = ActivityComponentManager(this)

    constructor() : super() {
        _initHiltInternal()
    }

    constructor(contentLayoutId: Int) : super(contentLayoutId) {
        _initHiltInternal()
    }

    private fun _initHiltInternal() {
        // The listener fires when the context becomes available during the activity's onCreate, so
        // fields are injected before they are used there.
        addOnContextAvailableListener(object : OnContextAvailableListener {
            override fun onContextAvailable(context: Context) {
                inject()
            }
        })
    }

    final override fun generatedComponent(): Any = activityComponentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    private fun initSavedStateHandleHolder() {
        val application = application
        // When the application holds no component manager, the holder stays null and onDestroy
        // skips the clear.
        if (application is GeneratedComponentManagerHolder) {
            val savedStateHandleHolder = activityComponentManager().savedStateHandleHolder
            this.savedStateHandleHolder = savedStateHandleHolder
            // An invalid holder has no extras yet, so it gets this activity's default ViewModel
            // creation extras before any SavedStateHandle is created.
            if (savedStateHandleHolder.isInvalid) {
                savedStateHandleHolder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSavedStateHandleHolder()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder!!.clear()
        }
    }

    open fun inject() {
        if (!injected) {
            // The flag is set before the call, so a nested call to inject does nothing; the cast
            // throws ClassCastException if this instance is not a MainActivity.
            injected = true
            (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this as MainActivity)
        }
    }
}
