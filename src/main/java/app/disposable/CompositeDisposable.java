/*
 * Collects Disposables so they can be released together, and disposes anything offered after it
 * has been disposed. Each mutating method checks the volatile flag, then checks it again inside
 * synchronized(this). The first check lets the common post-disposal case skip the lock, and the
 * second keeps add and remove from racing dispose. dispose detaches the container under the lock
 * and then disposes the items outside it. It collects failures and throws only after every item
 * has been tried. kind is fixed at construction and only selects the container type.
 */
package app.disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.util.CommonUtils;
import collections.DisposableArray;
import errors.RxExceptions;
import exceptions.CompositeException;

public final class CompositeDisposable implements Disposable, DisposableRemover {

    // kind 0 keeps its resources in a DisposableArray, any other kind in a LinkedList.
    public final int kind;
    /**
     * Volatile so the unlocked checks see a dispose done on another thread. The shown code never
     * sets it back to false.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add, then a DisposableArray for kind 0 or a LinkedList otherwise, and
     * null again after dispose. It is only read or written while holding the lock.
     */
    public Object resources;

    public CompositeDisposable(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true only when the item was held and has now been taken out; it is not disposed
     * here. A null argument throws NullPointerException, and after disposal the result is always
     * false.
     */
    @Override
    public boolean remove( Disposable disposable) {
        switch (kind) {
            case 0:
                Objects.requireNonNull(disposable, "disposable is null");
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            DisposableArray disposableArray = (DisposableArray) this.resources;
                            if (disposableArray != null && disposableArray.remove(disposable)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            default:
                Objects.requireNonNull(disposable, "Disposable item is null");
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            List<Disposable> list = (List) this.resources;
                            if (list != null && list.remove(disposable)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
        }
    }

    /**
     * After disposal the argument is disposed at once and false is returned, so whatever it holds
     * is released rather than silently dropped. For a kind other than 0 the LinkedList accepts the
     * same item twice and keeps both entries.
     */
    public boolean add (Disposable disposable) {
        switch (kind) {
            case 0:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            DisposableArray disposableArray = (DisposableArray) this.resources;
                            // The container is created lazily, so a composite that never receives
                            // an item allocates nothing.
                            if (disposableArray == null) {
                                disposableArray = new DisposableArray(1);
                                this.resources = disposableArray;
                            }
                            disposableArray.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            default:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            List<Disposable> list = (List) this.resources;
                            if (list == null) {
                                list = new LinkedList();
                                this.resources = list;
                            }
                            list.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    /**
     * The item is disposed only when remove found and removed it. An item that was never added, or
     * any item after disposal, is left untouched.
     */
    public boolean removeAndDispose( Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            default:
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
        }
    }

    @Override
    public void dispose() {
        List list = null;
        switch (this.kind) {
            case 0:
                if (!this.disposed) {
                    DisposableArray resources;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        // Setting the flag and detaching the container under the lock means a
                        // concurrent add sees disposed and disposes its own argument instead of
                        // storing it. The items themselves are disposed after the lock is
                        // released, so their dispose code never runs while this monitor is held.
                        this.disposed = true;
                        resources = (DisposableArray) this.resources;
                        this.resources = null;
                    }
                    if (resources != null) {
                        Object[] objArr;
                        switch (resources.kind) {
                            case 0:
                                objArr = resources.items;
                                break;
                            default:
                                objArr = resources.items;
                                break;
                        }
                        // The whole backing array is walked. Entries that are not Disposable, such
                        // as null slots, fail the instanceof check and are skipped.
                        int length = objArr.length;

                        for (int i = 0; i < length; i++) {
                            Object item = objArr[i];
                            if (item instanceof Disposable) {
                                try {
                                    ((Disposable) item).dispose();
                                } catch (Throwable th) {
                                    // rethrowFatal runs before anything is recorded, so a
                                    // throwable it rethrows leaves the loop immediately. Any other
                                    // throwable is collected and the loop moves on to the next
                                    // item.
                                    CommonUtils.rethrowFatal(th);
                                    if (list == null) {
                                        list = new ArrayList();
                                    }
                                    list.add(th);
                                }
                            }
                        }
                        // With one failure, that throwable is rethrown through propagate. With
                        // several, for example three failing items, a single CompositeException
                        // carrying all three is thrown.
                        if (list != null) {
                            if (list.size() == 1) {
                                throw RxExceptions.propagate((Throwable) list.get(0));
                            }
                            throw new CompositeException(list);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!this.disposed) {
                    List resources2;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        this.disposed = true;
                        resources2 = (List) this.resources;
                        this.resources = null;
                    }
                    if (resources2 != null) {
                        // Items are disposed in the order they were added.
                        for (Disposable disposable : (List<Disposable>) resources2) {
                            try {
                                disposable.dispose();
                            } catch (Throwable th2) {
                                CommonUtils.rethrowFatal(th2);
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(th2);
                            }
                        }
                        if (list != null) {
                            if (list.size() == 1) {
                                throw RxExceptions.propagate((Throwable) list.get(0));
                            }
                            throw new CompositeException(list);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Reads the volatile flag without taking the lock.
     */
    @Override
    public boolean isDisposed() {
        switch (kind) {
            case 0:
                return this.disposed;
            default:
                return this.disposed;
        }
    }
}
