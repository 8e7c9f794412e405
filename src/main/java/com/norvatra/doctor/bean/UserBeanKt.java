/*
 * Derives an account key from a domain id and username, given directly or read from a UserBean, so
 * the same account maps to the same string regardless of letter case.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.UUID;

public final class UserBeanKt {
   public static final String accountKey(UserBean userBean) {
      // A null bean fails here with an exception rather than being treated as missing values.
      Intrinsics.checkNotNullParameter(userBean, "<this>");
      return accountKey(userBean.getDomainId(), userBean.getUsername());
   }

   // Builds a case-insensitive key from domain and username, or a random one if either is missing
   public static final String accountKey(String domainId, String username) {
      String key;
      if (domainId != null && username != null) {
         // Locale.ROOT keeps lowercasing independent of the device locale, so "Clinic" and
         // "CLINIC" both become "clinic".
         Locale locale = Locale.ROOT;
         String lowerDomainId = domainId.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerDomainId, "this as java.lang.String).toLowerCase(Locale.ROOT)");
         String lowerUsername = username.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerUsername, "this as java.lang.String).toLowerCase(Locale.ROOT)");
         key = lowerDomainId + "λλπλλπ" + lowerUsername;
      } else {
         key = UUID.randomUUID().toString();
         Intrinsics.checkNotNullExpressionValue(key, "randomUUID().toString()");
      }

      return key;
   }
}
