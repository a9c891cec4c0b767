/*
 * Holds either a success value or a wrapped Throwable in one field and runs a callback for
 * whichever case applies; AdapterCollector and NetworkBucket use it to keep going past failed
 * reflective instantiations.
 */
package org.lorvaria.mediation.adapters;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class AdapterResult<T> implements Serializable {

    /**
     * Either the success value itself or a Failure wrapper; being a Failure is what tells the two
     * cases apart.
     */
    private final Object value;

    private AdapterResult(Object value) {
        this.value = value;
    }

    public final boolean isSuccess() {
        // Any value that is not a Failure counts as success, including null.
        return !(value instanceof Failure);
    }

    public final Optional<Throwable> getError() {
        Object v = this.value;
        if (v instanceof Failure) {
            return Optional.of(((Failure) v).getCause());
        }
        return Optional.absent();
    }

    /**
     * Both handlers return this, so onSuccess(...).onFailure(...) can chain and exactly one of
     * them fires.
     */
    public final AdapterResult<T> onFailure(Callback<Throwable> consumer) {
        Optional<Throwable> optErr = getError();
        if (optErr.isPresent()) {
            consumer.accept(optErr.get());
        }
        return this;
    }

    public final AdapterResult<T> onSuccess(Callback<T> consumer) {
        if(isSuccess()) {
            //noinspection unchecked
            consumer.accept((T) value);
        }
        return this;
    }

    static <T> AdapterResult<T> success(T value) {
        return new AdapterResult<>(value);
    }

    static <T> AdapterResult<T> failure(Throwable throwable) {
        return new AdapterResult<>(wrapError(throwable));
    }

    private static Object wrapError(Throwable error) {
        return new Failure(error);
    }


    static class Failure implements Serializable {
        private final Throwable cause;
        private Failure(Throwable cause) {
            this.cause = cause;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
