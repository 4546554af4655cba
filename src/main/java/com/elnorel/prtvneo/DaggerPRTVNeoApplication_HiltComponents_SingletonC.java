/*
 * Wires the app's dependency-injection graph as a tree of components, from the app-wide singleton
 * down through activity-retained, activity, fragment, view and view-model scopes, and a service
 * scope. Each component is made by a builder that requires its Android object before build(), and
 * each child keeps references to all of its ancestors. The singleton component supplies a
 * HiltWorkerFactory whose only entry maps CacheCleanWorker's class name to a cached assisted
 * factory. View-model components supply a provider for ListaMeaViewModel, built with the
 * Application taken from ApplicationContextModule. Activity-retained components hold one lazily
 * created RetainedLifecycleImpl per instance.
 */
package com.elnorel.prtvneo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.elnorel.prtvneo.activities.MainActivity;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elnorel.prtvneo.workers.CacheCleanWorker;
import com.elnorel.prtvneo.workers.CacheCleanWorker_AssistedFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implementação dos componentes Hilt da aplicação.
 */
public final class DaggerPRTVNeoApplication_HiltComponents_SingletonC {
  private DaggerPRTVNeoApplication_HiltComponents_SingletonC() {
  }

  /**
   * Entry point for the root graph: applicationContextModule(...) must be called before build(),
   * because the module is the only source of the Application that view models receive.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null right away with NullPointerException, so a bad argument fails here instead of
     * later at build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
      return this;
    }

    /**
     * If the setter was never called, the field is still null when it reaches
     * Preconditions.checkBuilderRequirement together with ApplicationContextModule.class.
     */
    public PRTVNeoApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component, one per app; every other component reaches app-wide bindings through the
   * reference to it that the child builders pass down.
   */
  public static final class SingletonCImpl extends PRTVNeoApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to child builders and switching providers so they all share this one
     * root instance.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Raw caching provider for the worker's assisted factory; set only by initialize(), so it is
     * non-null once the constructor returns.
     */
    Provider cacheCleanWorker_AssistedFactoryProvider;

    /**
     * initialize() runs inside the constructor, so the worker map cannot be read while the
     * provider field is still null.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * One provider class serves every binding of this scope by switching on an integer id instead
     * of using one class per binding; here only id 0 exists.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
            // Id 0 builds an anonymous assisted factory whose create() makes a new
            // CacheCleanWorker from the context and parameters it is given by the work runtime.
            if (id == 0) {
              return (T) new CacheCleanWorker_AssistedFactory() {
            @Override
            public CacheCleanWorker create(Context appContext, WorkerParameters params) {
              return new CacheCleanWorker(appContext, params);
            }
          };

            }
            // Any id other than 0, for example 1, fails with AssertionError(1), since initialize()
            // only ever creates id 0.
            throw new AssertionError(id);
            }
          }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The switching provider alone would build a new factory on each get(); wrapping it in
      // SingleCheck keeps the first one, without locking, so a race between threads can still
      // create more than one.
      SwitchingProvider<CacheCleanWorker_AssistedFactory> provider = new SwitchingProvider<>(singletonCImpl, 0);
      // Provider que guarda a fábrica depois da primeira criação
      cacheCleanWorker_AssistedFactoryProvider = SingleCheck.provider(provider);
    }

    /**
     * Member injection for the Application: the only field set is the worker factory, and the same
     * instance is returned to the caller.
     */
    private PRTVNeoApplication injectApplication(PRTVNeoApplication instance) {
      PRTVNeoApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Returns an empty set, so no Boolean value is bound for this option.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * A new HiltWorkerFactory is created on each call, but all of them share the same cached
     * assisted-factory provider through the map.
     */
    public HiltWorkerFactory hiltWorkerFactory() {
      return new HiltWorkerFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @Override
    public void injectPRTVNeoApplication(PRTVNeoApplication prtvNeoApplication) {
      injectApplication(prtvNeoApplication);
    }

    /**
     * The key is the worker's fully qualified class name, the same string the work runtime passes
     * when it asks for a worker; a worker class not listed here finds no entry in this map.
     */
    public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.elnorel.prtvneo.workers.CacheCleanWorker", cacheCleanWorker_AssistedFactoryProvider);
    }

    /**
     * Starts the activity-retained scope; the caller must supply a SavedStateHandleHolder before
     * build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service components hang directly off the root and do not pass through the activity-retained
     * scope.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }
  }

  /**
   * Collects the SavedStateHandleHolder needed to create an activity-retained component under the
   * given root.
   */
  public static final class ActivityRetainedCBuilder implements PRTVNeoApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }

    /**
     * A missing holder fails in checkBuilderRequirement with an error naming
     * SavedStateHandleHolder.
     */
    @Override
    public PRTVNeoApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Scope that outlives a single activity instance; it holds the retained lifecycle and creates
   * the builders for activity components.
   */
  public static final class ActivityRetainedCImpl extends PRTVNeoApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck caches the first value under a lock, so getActivityRetainedLifecycle() returns
     * the same RetainedLifecycleImpl for the whole life of this component.
     */
    Provider provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      SwitchingProvider<ActivityRetainedLifecycle> provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0);
      // Provider que cria o ciclo de vida uma única vez
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(provider);
    }

    /**
     * Each activity component gets this retained component as its parent, so activities sharing
     * one retained scope also share its lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle(
        ) {
      // The (T) cast in SwitchingProvider.get() is unchecked, so the type is first checked here;
      // an object that is not an ActivityRetainedLifecycle fails with ClassCastException at this line.
      return ((ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get());
    }

    /**
     * Switching provider for the activity-retained scope; it carries both the root and this scope
     * so new bindings could reach either one.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
            // Id 0 is the only binding and creates a fresh RetainedLifecycleImpl; caching comes
            // from the DoubleCheck wrapper, not from here.
            if (id == 0) {
              return (T) new RetainedLifecycleImpl();

            }
            throw new AssertionError(id);
            }
          }
  }

  /**
   * Requires the Activity before build(); a null argument fails at once in activity(...), a
   * missing one fails in build().
   */
  public static final class ActivityCBuilder implements PRTVNeoApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Objects.requireNonNull(activity);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component; it creates builders for fragment, view and view-model components and
   * does not keep the Activity it was given.
   */
  public static final class ActivityCImpl extends PRTVNeoApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call builds a new keys map and a new view-model builder tied to this activity's
     * retained parent, so view models created through it belong to that retained scope.
     */
    @Override
    @SuppressWarnings("unchecked")
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builders from here still need a SavedStateHandle and a ViewModelLifecycle before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Keys are stored by class-name string and exposed through LazyClassKeyMap so callers can look
     * them up by Class; the single entry is for ListaMeaViewModel, with the Boolean that
     * KeyModule.provide() returns.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(Collections.<String, Boolean>singletonMap(ListaMeaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ListaMeaViewModel_HiltModules.KeyModule.provide()));
    }

    /**
     * The body is empty, so this component sets no fields on MainActivity.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * View components get the root, retained and activity components as parents, but no fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  public static final class ViewCBuilder implements PRTVNeoApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Component for a view attached straight to an activity; it stores only its parent components,
   * not the View.
   */
  public static final class ViewCImpl extends PRTVNeoApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Like ViewCBuilder but also takes the fragment component, for views created inside a fragment.
   */
  public static final class ViewWithFragmentCBuilder implements PRTVNeoApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds the four parent components; the View passed to the constructor is not kept.
   */
  public static final class ViewWithFragmentCImpl extends PRTVNeoApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Requires a Fragment before build(); the activity component captured at creation is its parent.
   */
  public static final class FragmentCBuilder implements PRTVNeoApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component; view-model and view bindings are reached through the parents it
   * stores.
   */
  public static final class FragmentCImpl extends PRTVNeoApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments reuse their activity's factory logic, so a fragment sees the same view-model keys
     * as its activity, each call still creating a fresh factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment as parent so views inside the fragment can reach fragment-scoped
     * bindings.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(
        ) {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Both setters are required and may be called in any order; build() checks SavedStateHandle
   * first, so if both are missing the error names SavedStateHandle.
   */
  public static final class ViewModelCBuilder implements PRTVNeoApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    /**
     * The handle and lifecycle are checked here and then passed to the new component, which gives
     * neither of them to ListaMeaViewModel.
     */
    @Override
    public PRTVNeoApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-view-model component; its map tells the view-model factory how to build ListaMeaViewModel.
   */
  public static final class ViewModelCImpl extends PRTVNeoApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Raw provider set in initialize(), read by getHiltViewModelMap().
     */
    Provider listaMeaViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The switching provider is used without a caching wrapper, so each get() builds a new
      // ListaMeaViewModel; keeping one instance is left to whoever calls it.
      this.listaMeaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    /**
     * Empty map: no view model here is created through an assisted factory.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Same lazy class-key scheme as getViewModelKeys(), but the value is a provider; the two maps
     * must use the key for the same class or the view model would not be found.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(Collections.<String, javax.inject.Provider<ViewModel>>singletonMap(ListaMeaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, listaMeaViewModelProvider));
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
            // Id 0, the only id in this scope, maps to ListaMeaViewModel; any other id ends in
            // AssertionError with that id.
            if (id == 0) {
              // The Application comes from the module held by the root, which is why the root
              // builder must be given that module.
              return (T) new ListaMeaViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

            }
            throw new AssertionError(id);
            }
          }
  }

  /**
   * Requires the Service before build(); the root passed in is its only parent.
   */
  public static final class ServiceCBuilder implements PRTVNeoApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Objects.requireNonNull(service);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component with the root as its only parent; it keeps neither the Service nor any
   * binding of its own.
   */
  public static final class ServiceCImpl extends PRTVNeoApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
