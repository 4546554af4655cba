package com.elnorel.prtvneo.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Assisted factory of CacheCleanWorker; the component implements it and HiltWorkerFactory finds
 * it under the worker's class name.
 */
@OriginatingElement(
    topLevelClass = CacheCleanWorker.class
)
@AssistedFactory
public interface CacheCleanWorker_AssistedFactory extends WorkerAssistedFactory<CacheCleanWorker> {
}
