package com.elnorel.prtvneo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import com.elnorel.prtvneo.activities.MainActivity;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elnorel.prtvneo.workers.CacheCleanWorker;
import com.elnorel.prtvneo.workers.CacheCleanWorker_AssistedFactory;

import i8.z_2;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import sd.b_2;
import sd.f_2;
import sd.g_2;

import ud.i_2;

import vd.a_2;

import xb.a2;
import xb.v0_2;
import xb.z1_2;

import xd.c_2;
import xd.d_2;
import xd.e_2;

/**
 * Implementação dos componentes Hilt da aplicação.
 */
public final class DaggerPRTVNeoApplication_HiltComponents_SingletonC {
  /**
   * No instances; components are created only through builder().
   */
  private DaggerPRTVNeoApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The application context module must be set before build(); the setter rejects null with
   * NullPointerException.
   */
  public static final class Builder {
    private a_2 applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(a_2 applicationContextModule) {
      this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
      return this;
    }

    /**
     * If the setter was never called, the field is still null when it reaches z_2.f together with
     * a_2.class.
     */
    public PRTVNeoApplication_HiltComponents.SingletonC build() {
      z_2.f(a_2.class, applicationContextModule);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root of the component tree. Every child builder receives this instance, so all scopes share
   * the one worker factory provider created in initialize.
   */
  public static final class SingletonCImpl extends PRTVNeoApplication_HiltComponents.SingletonC {
    private final a_2 applicationContextModule;

    /**
     * Field initializers run before the constructor body, so this is already set when initialize()
     * passes it on.
     */
    private final SingletonCImpl singletonCImpl = this;

    d_2 cacheCleanWorker_AssistedFactoryProvider;

    public SingletonCImpl(a_2 applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Must run here: cacheCleanWorker_AssistedFactoryProvider stays null until then, and the
      // worker map would hold null.
      initialize(applicationContextModuleParam);

    }

    /**
     * One provider class serves every binding of this scope, selected by id; only id 0 exists.
     */
    public static final class SwitchingProvider<T> implements d_2 {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
            if (id == 0) {
              // Each get() builds a new anonymous factory, and each create() call returns a fresh
              // CacheCleanWorker.
              return (T) new CacheCleanWorker_AssistedFactory() {
            @Override
            public CacheCleanWorker create(Context appContext, WorkerParameters params) {
              return new CacheCleanWorker(appContext, params);
            }
          };

            }
            // Any id other than 0 means the wiring is inconsistent and fails with the id as
            // message.
            throw new AssertionError(id);
            }
          }

    @SuppressWarnings("unchecked")
    private void initialize(final a_2 applicationContextModuleParam) {
      // Id 0 must match the branch in SwitchingProvider.get().
      SwitchingProvider<CacheCleanWorker_AssistedFactory> provider = new SwitchingProvider<>(singletonCImpl, 0);
      // Provider que guarda a fábrica depois da primeira criação
      e_2 singleCheck = new e_2();
      singleCheck.b = e_2.c;
      singleCheck.a = provider;
      cacheCleanWorker_AssistedFactoryProvider = singleCheck;
    }

    /**
     * Runs on every injectPRTVNeoApplication call and sets a newly built worker factory each time.
     */
    private PRTVNeoApplication injectApplication(PRTVNeoApplication instance) {
      PRTVNeoApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return a2.w;
    }

    /**
     * A new factory object per call, but all of them share the same provider from initialize.
     */
    public u4.a_2 hiltWorkerFactory() {
      return new u4.a_2(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @Override
    public void injectPRTVNeoApplication(PRTVNeoApplication prtvNeoApplication) {
      injectApplication(prtvNeoApplication);
    }

    public Map<String, ie.a_2> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The key must stay equal to CacheCleanWorker's fully qualified class name; moving or
      // renaming the class without updating this string leaves it out of the map.
      return v0_2.d("com.elnorel.prtvneo.workers.CacheCleanWorker", cacheCleanWorker_AssistedFactoryProvider);
    }

    @Override
    public b_2 retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public sd.d_2 serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }
  }

  /**
   * savedStateHandleHolder must be set before build(); the setter rejects null.
   */
  public static final class ActivityRetainedCBuilder implements PRTVNeoApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private i_2 savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        i_2 savedStateHandleHolder) {
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ActivityRetainedC build() {
      z_2.f(i_2.class, savedStateHandleHolder);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * The holder reaches initialize but is not stored; nothing in this scope reads it.
   */
  public static final class ActivityRetainedCImpl extends PRTVNeoApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    d_2 provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        i_2 savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final i_2 savedStateHandleHolderParam) {
      // Id 0 is the only branch of this scope's SwitchingProvider.
      SwitchingProvider<pd.a_2> provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0);
      // Provider que cria o ciclo de vida uma única vez
      xd.a_2 doubleCheck = new xd.a_2();
      doubleCheck.b = xd.a_2.c;
      doubleCheck.a = provider;
      this.provideActivityRetainedLifecycleProvider = doubleCheck;
    }

    @Override
    public sd.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public pd.a_2 getActivityRetainedLifecycle(
        ) {
      // The (T) cast in SwitchingProvider.get() is unchecked, so the type is first checked here;
      // an object that is not a pd.a_2 fails with ClassCastException at this line.
      return ((pd.a_2) provideActivityRetainedLifecycleProvider.get());
    }

    public static final class SwitchingProvider<T> implements d_2 {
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
            if (id == 0) {
              return (T) new td.i_2();

            }
            throw new AssertionError(id);
            }
          }
  }

  /**
   * The activity must be set before build(); the setter rejects null.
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
      z_2.f(Activity.class, activity);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * The activity is required by the builder but never stored; no binding in this scope uses it.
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
    public sd.c_2 fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    @SuppressWarnings("unchecked")
    public td.b_2 getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder per call, so each ViewModel component starts with handle and
      // lifecycle unset.
      return new td.b_2(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public f_2 getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Rebuilt on every call; ListaMeaViewModel is the only ViewModel registered.
      return new c_2(v0_2.d(ListaMeaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ListaMeaViewModel_HiltModules.KeyModule.provide()));
    }

    /**
     * Empty because MainActivity has no members to inject from this component.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public sd.e_2 viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * The view must be set before build(); the setter rejects null.
   */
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
      z_2.f(View.class, view);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * The view is required by the builder but not kept.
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
   * Needs the fragment component as well as a non-null view before build().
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
      z_2.f(View.class, view);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * The view is required by the builder but not kept.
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
   * The fragment must be set before build(); the setter rejects null.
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
      z_2.f(Fragment.class, fragment);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  public static final class FragmentCImpl extends PRTVNeoApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The fragment is required by the builder but not kept.
     */
    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public td.b_2 getHiltInternalFactoryFactory(
        ) {
      // Delegates to the activity, so fragments use the activity's ViewModel keys and a builder
      // tied to the same retained scope.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public g_2 viewWithFragmentComponentBuilder(
        ) {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * savedStateHandle and viewModelLifecycle must both be set before build(); each setter rejects
   * null.
   */
  public static final class ViewModelCBuilder implements PRTVNeoApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private pd.b_2 viewModelLifecycle;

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
    public ViewModelCBuilder viewModelLifecycle(pd.b_2 viewModelLifecycle) {
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    @Override
    public PRTVNeoApplication_HiltComponents.ViewModelC build() {
      z_2.f(SavedStateHandle.class, savedStateHandle);
      z_2.f(pd.b_2.class, viewModelLifecycle);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Handle and lifecycle reach initialize, but the ListaMeaViewModel binding uses neither.
   */
  public static final class ViewModelCImpl extends PRTVNeoApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    d_2 listaMeaViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, pd.b_2 viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final pd.b_2 viewModelLifecycleParam) {
      // No wrapping provider here, unlike the other scopes, so every get() builds a new
      // ListaMeaViewModel.
      this.listaMeaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return z1_2.t;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, ie.a_2> getHiltViewModelMap() {
      // Rebuilt per call, but always around the same provider instance from initialize.
      return new c_2(v0_2.d(ListaMeaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, listaMeaViewModelProvider));
    }

    public static final class SwitchingProvider<T> implements d_2 {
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
            if (id == 0) {
              // Depends only on the singleton's application context module, never on the activity,
              // so the ViewModel holds no activity reference.
              return (T) new ListaMeaViewModel(g8.a_2.w(singletonCImpl.applicationContextModule.a));

            }
            throw new AssertionError(id);
            }
          }
  }

  /**
   * The service must be set before build(); the setter rejects null.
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
      z_2.f(Service.class, service);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * The service is required by the builder but not kept.
   */
  public static final class ServiceCImpl extends PRTVNeoApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
