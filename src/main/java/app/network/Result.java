/*
 * A base type for call outcomes, with Success as the case shown here, carrying the response body.
 */
package app.network;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result<R> {
    /**
     * The private constructor is reachable only inside Result. The public one ignores its marker
     * argument and gives subclasses a way in, as Success uses it.
     */
    private Result() {
    }

    public Result(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public final T getData() {
            return this.data;
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }

        @Override
        public int hashCode() {
            Object value = this.data;
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Result.Success)) {
                return false;
            } else {
                Result.Success other = (Result.Success)o;
                // Equality depends only on data, so two successes with equal data, or both null,
                // are equal.
                return Objects.equals(this.data, other.data);
            }
        }

        public Success(T data) {
            super((DefaultConstructorMarker)null);
            this.data = data;
        }
    }

}
