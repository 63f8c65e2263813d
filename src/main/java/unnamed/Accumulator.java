/*
 * Keeps a fixed base value and a running int total that starts at zero and changes by each amount
 * added.
 */
package unnamed;

public class Accumulator {
   public int baseValue;
   public int total;

   public Accumulator(int baseValue) {
      this.baseValue = baseValue;
      this.total = 0;
   }

   public void add(int amount) {
      this.total += amount;
   }
}
