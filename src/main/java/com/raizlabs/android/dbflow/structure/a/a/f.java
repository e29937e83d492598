package com.raizlabs.android.dbflow.structure.a.a;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs one processor over every model in the list against a single wrapper, reporting progress
 * after each model.
 */
public class f<TModel> implements com.raizlabs.android.dbflow.structure.a.a.c {


    /**
     * Receives the progress of each processed model.
     */
    public interface b<TModel> {

        void a(long current, long total, TModel model);
    }

    /**
     * Processes a single model within a transaction.
     */
    public interface c<TModel> {

        void a(TModel model, com.raizlabs.android.dbflow.structure.a.i wrapper);
    }

    public static final class a_2<TModel> {

        private final c<TModel> a;

        b<TModel> b;

        List<TModel> c = new ArrayList<>();

        private boolean d;

        public a_2(@NonNull c<TModel> modelProcessor) {
            a = modelProcessor;
        }

        public a_2<TModel> a(Collection<? extends TModel> otherModels) {
            if (otherModels != null) {
                // A null collection is ignored, so a builder given none yields a run over an empty
                // list.
                c.addAll(otherModels);
            }
            return this;
        }

        public f<TModel> a() {
            // f keeps the builder's list itself, so models added to the builder afterwards also
            // reach this f.
            return new f<>(this);
        }
    }

    final b<TModel> a;

    final List<TModel> b;

    final c<TModel> c;

    final boolean d;

    f(a_2<TModel> builder) {
        a = builder.b;
        b = builder.c;
        c = builder.a;
        d = builder.d;
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.a.i wrapper) {
        if (b != null) {
            int size = b.size();
            // size is read once, so models added to the list during the loop are not processed.
            for (int position = 0; position < size; position++) {
                TModel model = b.get(position);
                c.a(model, wrapper);

                if (a != null) {
                    // With d set, progress is reported on the calling thread. Otherwise it is
                    // posted to the main thread and may arrive after the loop has finished.
                    if (d) {
                        // position is zero-based, so for 3 models the last report is 2 of 3.
                        a.a(position, size, model);
                    } else {
                        i.c().post(new e(this, position, size, model));
                    }
                }
            }
        }
    }
}
