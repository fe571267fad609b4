/*
 * Fixed follow-update entry that exposes a FollowUpdateKind through the EnterReason key contract.
 */
package com.dalnedex.app.data.repository;

public final class DynamicFollowUpdateFixedItem implements EnterReason {
   public final FollowUpdateKind kind;
   public final String key;
   public final String primaryText;
   public final String secondaryText;

   /**
    * Copies the key and both texts from kind once, so later reads come from these fields rather
    * than from kind.
    */
   public DynamicFollowUpdateFixedItem(FollowUpdateKind kind) {
      this.kind = kind;
      this.key = kind.key;
      this.primaryText = kind.primaryText;
      this.secondaryText = kind.secondaryText;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (this == other) {
         equal = true;
      } else if (other instanceof DynamicFollowUpdateFixedItem) {
         // Equality and hash use kind alone, compared by reference; the copied strings never
         // decide the result.
         equal = this.kind == ((DynamicFollowUpdateFixedItem)other).kind;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final String getKey() {
      return this.key;
   }

   @Override
   public final int hashCode() {
      return this.kind.hashCode();
   }

   @Override
   public final String toString() {
      return "DynamicFollowUpdateFixedItem(kind=" + this.kind + ")";
   }
}
