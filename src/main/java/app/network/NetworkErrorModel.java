/*
 * Holds an error reply's status code, error code, message and remaining-attempts text as strings,
 * with value equality over all four. Only errorCode can change after construction, so a caller can
 * fill in a default code after parsing. The mask constructor and the no-argument constructor both
 * funnel into the four-argument one.
 */
package app.network;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkErrorModel {
      private final String statusCode;
      /**
       * Not final, because setErrorCode may overwrite it after construction.
       */
      private String errorCode;
      private final String message;
      private final String remainingAttempts;

      public NetworkErrorModel(String statusCode, String errorCode, String message, String remainingAttempts) {
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.message = message;
        this.remainingAttempts = remainingAttempts;
      }

      // each set bit in mask replaces the matching argument with null
      public NetworkErrorModel(String statusCode, String errorCode, String message, String remainingAttempts, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (8 + 4) nulls message and remainingAttempts and keeps statusCode and
        // errorCode, while mask 15 nulls all four. The marker argument is ignored.
        this(
                (mask & 1) != 0 ? null : statusCode,
                (mask & 2) != 0 ? null : errorCode,
                (mask & 4) != 0 ? null : message,
                (mask & 8) != 0 ? null : remainingAttempts
        );

      }

      public final String getErrorCode() {
        return this.errorCode;
      }

      public final String getMessage() {
        return this.message;
      }

      public final String getRemainingAttempts() {
        return this.remainingAttempts;
      }

      public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
      }
  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      } else if (!(o instanceof NetworkErrorModel)) {
          return false;
      } else {
          NetworkErrorModel other = (NetworkErrorModel) o;
          // Each field is compared null-safely, so two models whose matching fields are both null
          // still count as equal.
          if (!Objects.equals(this.statusCode, other.statusCode)) {
              return false;
          } else if (!Objects.equals(this.errorCode, other.errorCode)) {
              return false;
          } else if (!Objects.equals(this.message, other.message)) {
              return false;
          } else {
              return Objects.equals(this.remainingAttempts, other.remainingAttempts);
          }
      }
  }

  @Override
  public int hashCode() {
    // Each field contributes its hash, or 0 when null, and the parts are combined with the
    // multiplier 31. With all four fields null the result is 0.
    int result = this.statusCode == null ? 0 : this.statusCode.hashCode();
    result = (result * 31 + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31;
    int hash;
    if (this.message == null) {
      hash = 0;
    } else {
      hash = this.message.hashCode();
    }

    result = (result + hash) * 31;
    hash = this.remainingAttempts == null ? 0 : this.remainingAttempts.hashCode();
    return result + hash;
  }

  @Override
  public String toString() {
    return "NetworkErrorModel(statusCode=" + this.statusCode + ", errorCode=" + this.errorCode + ", message=" + this.message + ", remainingAttempts=" + this.remainingAttempts + ")";
  }

    public NetworkErrorModel() {
        // Mask 15 sets every bit, so all four fields start out null.
        this((String)null, (String)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }
}
