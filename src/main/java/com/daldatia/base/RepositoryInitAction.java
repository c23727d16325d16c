package com.daldatia.base;

import io.reactivex.functions.Action;

/**
 * The repository's first job once it is built (RepositoryFactory and StartupTask run it on the io
 * scheduler): it starts the move of the app's files into scoped storage.
 */
public final class RepositoryInitAction implements Action {
    public final KuroRepository repository;

    public RepositoryInitAction(KuroRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        this.repository.startMigration();
    }
}
