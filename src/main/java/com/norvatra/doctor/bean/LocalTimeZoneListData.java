/*
 * An immutable triple of city, country and time-zone name. The constructor's Kotlin null checks
 * throw if any of the three is null, so the getters never return null.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

public final class LocalTimeZoneListData {
   private final String city;
   private final String country;
   private final String timeZoneName;

   public LocalTimeZoneListData(String city, String country, String timeZoneName) {
      Intrinsics.checkNotNullParameter(city, "city");
      Intrinsics.checkNotNullParameter(country, "country");
      Intrinsics.checkNotNullParameter(timeZoneName, "timeZoneName");
      this.city = city;
      this.country = country;
      this.timeZoneName = timeZoneName;
   }

   public final String getCity() {
      return this.city;
   }

   public final String getCountry() {
      return this.country;
   }

   public final String getTimeZoneName() {
      return this.timeZoneName;
   }
}
