/*
 * Mutable pair of ints. decrementOdd lowers each odd value by one, for example (3, 5) becomes (2,
 * 4) and (3, 4) becomes (2, 4), while an all-even pair stays unchanged.
 */
package com.solbelor.citylegends.parity;

public final class ParityPair {
   public int first;
   public int second;

   public ParityPair(int first, int second) {
      this.first = first;
      this.second = second;
   }

   private static boolean isOdd(int value) {
      boolean odd;
      if(value % 2 == 1) {
         odd = true;
      } else {
         odd = false;
      }

      return odd;
   }

   // Lowers every odd component by one so both end up even.
   public final void decrementOdd() {
      if(isOdd(this.first) && isOdd(this.second)) {
         --this.first;
         --this.second;
      } else if(isOdd(this.first) && !isOdd(this.second)) {
         --this.first;
      } else if(!isOdd(this.first) && isOdd(this.second)) {
         --this.second;
      }

   }
}
