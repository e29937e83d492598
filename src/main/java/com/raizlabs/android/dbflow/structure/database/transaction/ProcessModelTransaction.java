package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs one processor over every model in the list against a single wrapper, reporting progress
 * after each model.
 */
public class ProcessModelTransaction<TModel> implements ITransaction {


    /**
     * Receives the progress of each processed model.
     */
    public interface OnModelProcessListener<TModel> {

        void onModelProcessed(long current, long total, TModel model);
    }

    /**
     * Processes a single model within a transaction.
     */
    public interface ProcessModel<TModel> {

        void processModel(TModel model, DatabaseWrapper wrapper);
    }

    public static final class Builder<TModel> {

        private final ProcessModel<TModel> processModel;

        OnModelProcessListener<TModel> processListener;

        List<TModel> models = new ArrayList<>();

        private boolean runProcessListenerOnSameThread;

        public Builder(@NonNull ProcessModel<TModel> modelProcessor) {
            processModel = modelProcessor;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> otherModels) {
            if (otherModels != null) {
                // A null collection is ignored, so a builder given none yields a run over an empty
                // list.
                models.addAll(otherModels);
            }
            return this;
        }

        public ProcessModelTransaction<TModel> build() {
            // The transaction keeps the builder's list itself, so models added to the builder
            // afterwards also reach it.
            return new ProcessModelTransaction<>(this);
        }
    }

    final OnModelProcessListener<TModel> processListener;

    final List<TModel> models;

    final ProcessModel<TModel> processModel;

    final boolean runProcessListenerOnSameThread;

    ProcessModelTransaction(Builder<TModel> builder) {
        processListener = builder.processListener;
        models = builder.models;
        processModel = builder.processModel;
        runProcessListenerOnSameThread = builder.runProcessListenerOnSameThread;
    }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        if (models != null) {
            int size = models.size();
            // size is read once, so models added to the list during the loop are not processed.
            for (int position = 0; position < size; position++) {
                TModel model = models.get(position);
                processModel.processModel(model, wrapper);

                if (processListener != null) {
                    // With runProcessListenerOnSameThread set, progress is reported on the calling
                    // thread. Otherwise it is posted to the main thread and may arrive after the loop
                    // has finished.
                    if (runProcessListenerOnSameThread) {
                        // position is zero-based, so for 3 models the last report is 2 of 3.
                        processListener.onModelProcessed(position, size, model);
                    } else {
                        Transaction.getTransactionHandler()
                                .post(new ModelProgressRunnable(this, position, size, model));
                    }
                }
            }
        }
    }
}
