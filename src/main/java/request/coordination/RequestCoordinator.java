/*
 * Pairs a full request with a thumbnail request so both can load together, while only the full one
 * decides this coordinator's own state. Every state read and write happens under the requestLock
 * given to the constructor. setRequests must come before begin, pause or clear, since those
 * dereference both requests. Children report back through onRequestSucceeded and onRequestFailed
 * and ask the can* methods before acting. Each answer also needs the parent's consent, so
 * decisions cascade up the coordinator chain.
 */
package request.coordination;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public class RequestCoordinator implements Coordinator, Request {
    public final Object requestLock;

    public volatile Request fullRequest;
    public volatile Request thumbRequest;
    @Nullable
    public final Coordinator parent;
    @GuardedBy("requestLock")
    public Coordinator.RequestState fullState;
    @GuardedBy("requestLock")
    public Coordinator.RequestState thumbState;

    @GuardedBy("requestLock")
    public boolean isUpdating;

    public RequestCoordinator(Object requestLock, @Nullable Coordinator parentLock) {
        this.fullState = Coordinator.RequestState.CLEARED;
        this.thumbState = Coordinator.RequestState.CLEARED;
        this.requestLock = requestLock;
        this.parent = parentLock;
    }

    public void setRequests(Request fullRequest, Request thumb) {
        this.fullRequest = fullRequest;
        this.thumbRequest = thumb;
    }

    // 请求开始
    @Override
    public void begin() {
        synchronized (this.requestLock) {
            this.isUpdating = true;
            try {
                // The thumbnail starts only while the full result has not succeeded and the
                // thumbnail is not already running, so a restart after a full success skips the
                // placeholder.
                if (this.fullState != Coordinator.RequestState.SUCCESS && this.thumbState != Coordinator.RequestState.RUNNING) {
                    this.thumbState = Coordinator.RequestState.RUNNING;
                    this.thumbRequest.begin();
                }
                // 如果数据还在更新
                if (this.isUpdating && this.fullState != Coordinator.RequestState.RUNNING) {
                    this.fullState = Coordinator.RequestState.RUNNING;
                    this.fullRequest.begin();
                }
            } finally {
                // Reset in finally, so an exception from either begin call does not leave the flag
                // set.
                this.isUpdating = false;
            }
        }
    }

    // 请求暂停
    @Override
    public void pause() {
        synchronized (this.requestLock) {
            // Requests whose state reports complete keep it; only the others become PAUSED.
            if (!this.thumbState.isComplete()) {
                // 停止正在运行的缩略图
                this.thumbState = Coordinator.RequestState.PAUSED;
                this.thumbRequest.pause();
            }
            if (!this.fullState.isComplete()) {
                this.fullState = Coordinator.RequestState.PAUSED;
                this.fullRequest.pause();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.requestLock) {
            this.isUpdating = false;
            this.fullState = Coordinator.RequestState.CLEARED;
            this.thumbState = Coordinator.RequestState.CLEARED;
            this.thumbRequest.clear();
            this.fullRequest.clear();
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (this.requestLock) {
            return this.thumbRequest.isAnyResourceSet() || this.fullRequest.isAnyResourceSet();
        }
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        // Compares both child pairs by their own equivalence, with null matching only null. It
        // takes no lock and reads the volatile request fields directly.
        if (!(other instanceof RequestCoordinator)) {
            return false;
        } else {
            RequestCoordinator that = (RequestCoordinator) other;
            return (this.fullRequest == null ? that.fullRequest == null : this.fullRequest.isEquivalentTo(that.fullRequest))
                    && (this.thumbRequest == null ? that.thumbRequest == null : this.thumbRequest.isEquivalentTo(that.thumbRequest));
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this.requestLock) {
            // Running, complete and cleared reflect only the full request; the thumbnail state
            // never affects them.
            return this.fullState == Coordinator.RequestState.RUNNING;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (this.requestLock) {
            return this.fullState == Coordinator.RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (this.requestLock) {
            return this.fullState == Coordinator.RequestState.CLEARED;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onRequestSucceeded(Request request) {
        synchronized (this.requestLock) {
            if (request.equals(this.thumbRequest)) {
                this.thumbState = Coordinator.RequestState.SUCCESS;
            } else {
                this.fullState = Coordinator.RequestState.SUCCESS;

                // 通知上一级协调器
                if (this.parent != null) {
                    // The parent hears of the success first, with this coordinator as the
                    // reporting request, and only then is the thumbnail cleared.
                    this.parent.onRequestSucceeded(this);
                }
                // An unfinished thumbnail is cleared once the full result exists, since
                // canSetImage no longer lets it show.
                if (!this.thumbState.isComplete()) {
                    this.thumbRequest.clear();
                }
            }

        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.requestLock) {
            // Any request other than the full one counts as the thumbnail. A thumbnail failure
            // stays local and the parent is not told.
            if (!request.equals(this.fullRequest)) {
                this.thumbState = Coordinator.RequestState.FAILED;
            } else {
                this.fullState = Coordinator.RequestState.FAILED;
                if (this.parent != null) {
                    this.parent.onRequestFailed(this);
                }
            }
        }
    }

    @Override
    public Coordinator getRoot() {
        synchronized (this.requestLock) {
            // Recurses until it reaches a coordinator without a parent, which is the one returned.
            return this.parent != null ? this.parent.getRoot() : this;
        }
    }

    // 目标请求是否可以决定图片显示
    @Override
    public boolean canSetImage(Request request) {
        synchronized (this.requestLock) {
            // Example: after the full request succeeds, canSetImage(thumb) is false but
            // canSetImage(full) stays true; before that, both may set the image.
            return this.parentCanSetImage() && (request.equals(this.fullRequest) || this.fullState != Coordinator.RequestState.SUCCESS);
        }
    }

    @Override
    public boolean canNotifyRequest(Request request) {
        synchronized (this.requestLock) {
            return this.parentCanNotifyRequest() && request.equals(this.fullRequest) && this.fullState != Coordinator.RequestState.PAUSED;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (this.requestLock) {
            // Status changes are reported only for the full request, and only while neither child
            // has a resource set.
            return this.parentCanNotifyStatusChanged() && request.equals(this.fullRequest) && !this.isAnyResourceSet();
        }
    }

    /**
     * These helpers call the parent while this coordinator's lock is held; with no parent, the
     * answer is true.
     */
    @GuardedBy("requestLock")
    public final boolean parentCanNotifyRequest() {
        return this.parent == null || this.parent.canNotifyRequest(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatusChanged() {
        return this.parent == null || this.parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        return this.parent == null || this.parent.canSetImage(this);
    }

}
