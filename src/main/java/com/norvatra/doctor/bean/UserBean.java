/*
 * Mutable holder for a user's contact details, token, username, domain id and a message string.
 * UserBeanKt.accountKey reads the domain id and username from it to build a lookup key, so
 * changing either of those changes that key.
 */
package com.norvatra.doctor.bean;

public final class UserBean {
   private String email;
   private String name;
   private String phoneNumber;
   private String token;
   private String username;
   private String domainId;
   private String message;

   /**
    * All seven fields start null, so accountKey gives a random key for a fresh bean until both
    * domain id and username are set.
    */
   public UserBean(){

   }


   public final String getDomainId() {
      return this.domainId;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPhoneNumber() {
      return this.phoneNumber;
   }

   public final String getToken() {
      return this.token;
   }

   public final String getUsername() {
      return this.username;
   }

   public final void setDomainId(String domainId) {
      this.domainId = domainId;
   }

   public final void setEmail(String email) {
      this.email = email;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }

   public final void setToken(String token) {
      this.token = token;
   }

   public final void setUsername(String username) {
      this.username = username;
   }
}
