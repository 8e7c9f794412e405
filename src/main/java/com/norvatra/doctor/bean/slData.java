/*
 * Holder for an ECG record: age and gender strings plus nested ECG samples and their format
 * labels.
 */
package com.norvatra.doctor.bean;

public final class slData {
   private String Age;
   private slData.ECGData Data;
   private String Gender;
   private slData.ECGFormat DataFormat;

   public final String getAge() {
      return this.Age;
   }

   public final slData.ECGData getData() {
      return this.Data;
   }

   public final slData.ECGFormat getDataFormat() {
      return this.DataFormat;
   }

   public final String getGender() {
      return this.Gender;
   }

   public final void setAge(String age) {
      this.Age = age;
   }

   public final void setData(slData.ECGData data) {
      this.Data = data;
   }

   public final void setDataFormat(slData.ECGFormat format) {
      this.DataFormat = format;
   }

   public final void setGender(String gender) {
      this.Gender = gender;
   }

   /**
    * Declared as an inner, non-static class, so each instance is tied to an enclosing slData and
    * cannot be created without one.
    */
   public final class ECGData {
      /**
       * A two-dimensional array of boxed Floats, so any row or element may be null; the getter
       * hands back this same array, not a copy.
       */
      private Float[][] ECG;

      public final Float[][] getECG() {
         return this.ECG;
      }

      public final void setECG(Float[][] ecg) {
         this.ECG = ecg;
      }
   }

   public final class ECGFormat {
      private String[] ECG;

      public final String[] getECG() {
         return this.ECG;
      }

      public final void setECG(String[] ecg) {
         this.ECG = ecg;
      }
   }
}
