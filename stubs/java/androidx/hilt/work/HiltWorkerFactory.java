// Stand-in for androidx.hilt:hilt-work (not served here): makes workers through the assisted factories the Hilt component gives it.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class HiltWorkerFactory extends WorkerFactory {
    /** Worker class name to a provider of its WorkerAssistedFactory; raw, as the generated component builds the map. */
    @SuppressWarnings("rawtypes")
    private final Map<String, ? extends Provider> workerFactories;

    @SuppressWarnings("rawtypes")
    public HiltWorkerFactory(Map<String, ? extends Provider> workerFactories) {
        this.workerFactories = workerFactories;
    }

    /** Null for a worker without an assisted factory, so WorkManager makes it the default way. */
    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<?> provider = workerFactories.get(workerClassName);
        if (provider == null) return null;
        return ((WorkerAssistedFactory<?>) provider.get()).create(appContext, workerParameters);
    }
}
