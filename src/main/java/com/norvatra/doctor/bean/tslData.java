/*
 * Pairs a DeOutput and a MeOutput result in one holder; both start null and are read and replaced
 * independently through their getters and setters.
 */
package com.norvatra.doctor.bean;

public final class tslData {
   private DeOutput de_output;
   private MeOutput me_output;

   public final DeOutput getDe_output() {
      return this.de_output;
   }

   public final MeOutput getMe_output() {
      return this.me_output;
   }

   public final void setDe_output(DeOutput de_output) {
      this.de_output = de_output;
   }

   public final void setMe_output(MeOutput me_output) {
      this.me_output = me_output;
   }
}
