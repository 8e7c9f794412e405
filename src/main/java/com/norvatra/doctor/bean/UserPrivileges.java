package com.norvatra.doctor.bean;

/**
 * There are no setters, so both values stay null unless assigned outside these accessors.
 */
public final class UserPrivileges {
   private String assignment;
   private String view;

   public final String getAssignment() {
      return this.assignment;
   }

   public final String getView() {
      return this.view;
   }
}
