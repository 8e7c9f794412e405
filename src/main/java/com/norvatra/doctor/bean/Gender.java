/*
 * A two-value gender enum. Each constant has a display label, and the companion parser turns
 * loosely written text into a constant or null.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

public enum Gender {
   MALE,
   FEMALE;

   public static final Gender.Companion Companion = new Gender.Companion((DefaultConstructorMarker)null);

   /**
    * The label is chosen by ordinal, so swapping the declaration order of MALE and FEMALE would
    * swap their labels. With two constants, the default branch is never reached.
    */
   public final String getGenderLabel() {
      String label;
      switch (this.ordinal()) {
         case 0:
            label = "Male";
            break;
         case 1:
            label = "Female";
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return label;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Lower-cases the input with Locale.ROOT, then accepts "m", "male", "f" or "female", so
       * "MALE" and "F" also map. Null, an empty string or any other text such as "x" returns null.
       */
      public final Gender getGender(String value) {
         boolean isEmpty;
         if (value != null && value.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            return null;
         } else {
            String lowerCased = value.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCased, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            String key = lowerCased;
            Gender gender = null;
            // Each case still checks equals after matching the hash code. A different string that
            // happens to share a hash code therefore leaves gender null.
            switch(key.hashCode()) {
            case 109:
               if (key.equals("m")) {
                  gender = Gender.MALE;
               }
               break;
            case 102:
               if (key.equals("f")) {
                  gender = Gender.FEMALE;
               }
               break;
            case 3343885:
               if (key.equals("male")) {
                  gender = Gender.MALE;
               }
               break;
            case -1278174388:
               if (key.equals("female")) {
                  gender = Gender.FEMALE;
               }
            }

            return gender;
         }
      }
   }
}
