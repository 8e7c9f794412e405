/*
 * Parcelable record of a patient's measurements and notes, all stored as nullable strings: blood
 * pressure, oxygen, pulse, rr, weight, height, medication, complaint and habits. The masked
 * constructor lets callers null out chosen arguments, and the no-argument constructor uses it to
 * build an all-null instance. The emptiness checks tell callers whether the measurement or text
 * fields hold anything. writeToParcel and Creator.createFromParcel move the nine strings through a
 * Parcel in one fixed order.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Vitals implements Parcelable {
   private String bp;
   private String oxygen;
   private String pulse;
   private String rr;
   private String weight;
   private String medication;
   private String complaint;
   private String habits;
   private String height;
   /**
    * Used by the platform to rebuild instances from a Parcel; see Creator below.
    */
   public static final Parcelable.Creator<Vitals> CREATOR = new Vitals.Creator();

   // Each set bit in mask replaces the matching argument with null
   public Vitals(String bp, String oxygen, String pulse, String rr, String weight, String medication, String complaint, String habits, String height, int mask, DefaultConstructorMarker marker) {
      // Example: mask 6 sets the bits 2 and 4, so oxygen and pulse become null and the other seven
      // arguments pass through; the marker argument is never read.
      this((mask & 1) != 0 ? null : bp,
            (mask & 2) != 0 ? null : oxygen,
            (mask & 4) != 0 ? null : pulse,
            (mask & 8) != 0 ? null : rr,
            (mask & 16) != 0 ? null : weight,
            (mask & 32) != 0 ? null : medication,
            (mask & 64) != 0 ? null : complaint,
            (mask & 128) != 0 ? null : habits,
            (mask & 256) != 0 ? null : height);
   }

   public Vitals(String bp, String oxygen, String pulse, String rr, String weight, String medication, String complaint, String habits, String height) {
      this.bp = bp;
      this.oxygen = oxygen;
      this.pulse = pulse;
      this.rr = rr;
      this.weight = weight;
      this.medication = medication;
      this.complaint = complaint;
      this.habits = habits;
      this.height = height;
   }

   public Vitals() {
      // 511 is 1+2+4+...+256, all nine bits, so every field ends up null whatever values are
      // passed.
      this(null, null, null, null, null, null, null, null, null, 511, null);
   }

   @Override
   public int describeContents() {
      // Returns 0, reporting no special contents such as file descriptors in the parcel.
      return 0;
   }

   public final String getBp() {
      return this.bp;
   }

   public final String getComplaint() {
      return this.complaint;
   }

   public final String getHabits() {
      return this.habits;
   }

   public final String getHeight() {
      return this.height;
   }

   public final String getMedication() {
      return this.medication;
   }

   public final String getOxygen() {
      return this.oxygen;
   }

   public final String getPulse() {
      return this.pulse;
   }

   public final String getRr() {
      return this.rr;
   }

   public final String getWeight() {
      return this.weight;
   }

   /**
    * An empty string counts the same as null, so a complaint of "" reports true, while a single
    * space reports false.
    */
   public final boolean isComplaintsNullOrEmpty() {
      CharSequence complaint = this.complaint;
      boolean isEmpty;
      if (complaint != null && complaint.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      return isEmpty;
   }

   public final boolean isMedicationsNullOrEmpty() {
      CharSequence medication = this.medication;
      boolean isEmpty;
      if (medication != null && medication.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      return isEmpty;
   }

   // True only when bp, oxygen, pulse and rr are all null or empty
   public final boolean isVitalsNullOrEmpty() {
      // Weight, height, medication, complaint and habits are not checked, so a record holding only
      // a weight still reports true.
      CharSequence bp = this.bp;
      boolean allEmpty = false;
      if (bp == null || bp.length() == 0) {
         CharSequence oxygen = this.oxygen;
         if (oxygen == null || oxygen.length() == 0) {
            CharSequence pulse = this.pulse;
            if (pulse == null || pulse.length() == 0) {
               CharSequence rr = this.rr;
               if (rr == null || rr.length() == 0) {
                  allEmpty = true;
               }
            }
         }
      }

      return allEmpty;
   }

   public final void setBp(String bp) {
      this.bp = bp;
   }

   public final void setComplaint(String complaint) {
      this.complaint = complaint;
   }

   public final void setHabits(String habits) {
      this.habits = habits;
   }

   public final void setHeight(String height) {
      this.height = height;
   }

   public final void setMedication(String medication) {
      this.medication = medication;
   }

   public final void setOxygen(String oxygen) {
      this.oxygen = oxygen;
   }

   public final void setPulse(String pulse) {
      this.pulse = pulse;
   }

   public final void setRr(String rr) {
      this.rr = rr;
   }

   public final void setWeight(String weight) {
      this.weight = weight;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Strings are written in field declaration order; createFromParcel reads them back by
      // position in that same order, so reordering either side shifts every value into the wrong
      // field.
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.bp);
      out.writeString(this.oxygen);
      out.writeString(this.pulse);
      out.writeString(this.rr);
      out.writeString(this.weight);
      out.writeString(this.medication);
      out.writeString(this.complaint);
      out.writeString(this.habits);
      out.writeString(this.height);
   }

   public static final class Creator implements Parcelable.Creator<Vitals> {
      @Override
      public final Vitals createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Each readString call takes the next string in writeToParcel's order, filling the
         // constructor arguments from bp through height.
         return new Vitals(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
      }

      @Override
      public final Vitals[] newArray(int size) {
         // Returns an array of the requested size with every slot null.
         return new Vitals[size];
      }
   }
}
