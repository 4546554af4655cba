package com.elnorel.prtvneo;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.elnorel.prtvneo.activities.MainActivity_GeneratedInjector;

import java.util.Map;
import java.util.Set;

import qd.c_2;
import qd.d_2;
import qd.e_2;
import qd.f_2;
import qd.g_2;

import td.b_2;
import td.h_2;

import ud.i_2;

import wd.a_2;

/**
 * Groups the abstract component types; the private constructor prevents instances.
 */
public final class PRTVNeoApplication_HiltComponents {
  private PRTVNeoApplication_HiltComponents() {
  }

  /**
   * Root of the tree. It injects the application and hands out builders for retained and service
   * child components.
   */
  public abstract static class SingletonC implements PRTVNeoApplication_GeneratedInjector,
      ud.c_2,
      a_2 {
    @Override
    public abstract sd.b_2 retainedComponentBuilder();

    public abstract sd.d_2 serviceComponentBuilder();

    public abstract Set getDisableFragmentGetContextFix();
  }

  /**
   * Built from a Service through serviceComponentBuilder on SingletonC.
   */
  public abstract static class ServiceC implements d_2,
      a_2 {
    public interface Builder extends sd.d_2 {
      sd.d_2 service(Service service);

      d_2 build();
    }
  }

  /**
   * Built with a savedStateHandleHolder; it is the parent that creates activity components.
   */
  public abstract static class ActivityRetainedC implements qd.b_2,
      ud.a_2,
      ud.e_2,
      a_2 {
    @Override
    public abstract sd.a_2 activityComponentBuilder();

    public interface Builder extends sd.b_2 {
      @Override
      qd.b_2 build();

      @Override
      sd.b_2 savedStateHandleHolder(i_2 holder);
    }

    @Override
    public abstract pd.a_2 getActivityRetainedLifecycle();
  }

  /**
   * Injects MainActivity and is the parent of both the fragment and the view component builders.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      qd.a_2,
      td.a_2,
      h_2,
      a_2 {
    public abstract sd.c_2 fragmentComponentBuilder();

    public abstract sd.e_2 viewComponentBuilder();

    public interface Builder extends sd.a_2 {
      @Override
      qd.a_2 build();

      @Override
      sd.a_2 activity(Activity activity);
    }

    @Override
    public abstract b_2 getHiltInternalFactoryFactory();
  }

  /**
   * Created per Fragment; in turn creates view-with-fragment components.
   */
  public abstract static class FragmentC implements c_2,
      a_2 {
    public abstract sd.g_2 viewWithFragmentComponentBuilder();

    public interface Builder extends sd.c_2 {
      c_2 build();

      sd.c_2 fragment(Fragment fragment);
    }

    public abstract b_2 getHiltInternalFactoryFactory();
  }

  public abstract static class ViewWithFragmentC implements g_2,
      a_2 {
    public interface Builder extends sd.g_2 {
      sd.g_2 view(View view);

      g_2 build();
    }
  }

  public abstract static class ViewC implements e_2,
      a_2 {
    public interface Builder extends sd.e_2 {
      sd.e_2 view(View view);

      e_2 build();
    }
  }

  public abstract static class ViewModelC implements f_2,
      td.f_2,
      a_2 {
    @Override
    public abstract Map getHiltViewModelMap();

    @Override
    public abstract Map getHiltViewModelAssistedMap();

    /**
     * The builder receives a SavedStateHandle and a view-model lifecycle before build().
     */
    public interface Builder extends sd.f_2 {
      @Override
      sd.f_2 savedStateHandle(SavedStateHandle handle);

      @Override
      sd.f_2 viewModelLifecycle(pd.b_2 lifecycle);

      @Override
      f_2 build();
    }
  }

  /**
   * Each BuilderModule binds a concrete Builder to the sd type its parent component exposes. The
   * pairs must stay one-to-one, or the parent cannot obtain that builder.
   */
  public interface ActivityCBuilderModule {
    sd.a_2 bind(ActivityC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    sd.b_2 bind(ActivityRetainedC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    sd.c_2 bind(FragmentC.Builder builder);
  }

  public interface ServiceCBuilderModule {
    sd.d_2 bind(ServiceC.Builder builder);
  }

  public interface ViewCBuilderModule {
    sd.e_2 bind(ViewC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    sd.f_2 bind(ViewModelC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    sd.g_2 bind(ViewWithFragmentC.Builder builder);
  }
}
