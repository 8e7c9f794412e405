package com.norvatra.doctor.bean;

/**
 * Declaration order fixes the ordinal() values 0 to 2, and reordering the constants changes them.
 */
public enum ViewPrivilege {
   ALL,
   SELF_AND_UNDIAGNOSED,
   SELF
}
