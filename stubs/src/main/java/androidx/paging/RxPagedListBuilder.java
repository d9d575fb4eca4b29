// Stand-in for paging's RxJava 2 builder (androidx.paging:paging-rxjava2 2.1.x, which the registry
// does not serve), written from the project's callers: a stream of PagedLists that builds a new list
// from a fresh DataSource each time the current one is invalidated (for Room, on a table change).
package androidx.paging;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    /**
     * Unlike paging's RxPagedListBuilder, this stub has no setInitialLoadKey, setBoundaryCallback,
     * setFetchScheduler, setNotifyScheduler or buildObservable, so the first list always starts at
     * a null key, on the IO and main executors.
     */
    public RxPagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory,
                              @NonNull PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    /**
     * Lists are loaded on the IO executor (a list's first page loads while it is built) and handed
     * on, like their page loads, on the main thread.
     */
    @NonNull
    public Flowable<PagedList<Value>> buildFlowable(@NonNull BackpressureStrategy backpressureStrategy) {
        final Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();
        final Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        return Observable.<PagedList<Value>>create(emitter ->
                        new Lists<>(dataSourceFactory, config, notifyExecutor, fetchExecutor, emitter).start())
                .subscribeOn(Schedulers.from(fetchExecutor))
                .observeOn(Schedulers.from(notifyExecutor))
                .toFlowable(backpressureStrategy);
    }

    /** Builds a list, and a new one after each invalidation of the list's DataSource. */
    private static final class Lists<Key, Value> implements DataSource.InvalidatedCallback {
        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;
        private final Executor notifyExecutor;
        private final Executor fetchExecutor;
        private final ObservableEmitter<PagedList<Value>> emitter;

        private DataSource<Key, Value> dataSource;
        private PagedList<Value> list;

        Lists(DataSource.Factory<Key, Value> factory, PagedList.Config config, Executor notifyExecutor,
              Executor fetchExecutor, ObservableEmitter<PagedList<Value>> emitter) {
            this.factory = factory;
            this.config = config;
            this.notifyExecutor = notifyExecutor;
            this.fetchExecutor = fetchExecutor;
            this.emitter = emitter;
        }

        void start() {
            emitter.setCancellable(this::stop);
            emitNext();
        }

        @Override
        public void onInvalidated() {
            if (!emitter.isDisposed()) {
                fetchExecutor.execute(this::emitNext);
            }
        }

        private synchronized void emitNext() {
            if (emitter.isDisposed()) {
                return;
            }
            // The new list starts where the last one was read, so the user keeps the position.
            @SuppressWarnings("unchecked")
            Key initialKey = list == null ? null : (Key) list.getLastKey();
            do {
                if (dataSource != null) {
                    dataSource.removeInvalidatedCallback(this);
                }
                dataSource = factory.create();
                dataSource.addInvalidatedCallback(this);
                list = new PagedList.Builder<>(dataSource, config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .setInitialKey(initialKey)
                        .build();
                // A source invalidated while the first page loaded gives a detached list: build again.
            } while (list.isDetached());
            emitter.onNext(list);
        }

        private synchronized void stop() {
            if (dataSource != null) {
                dataSource.removeInvalidatedCallback(this);
            }
        }
    }
}
