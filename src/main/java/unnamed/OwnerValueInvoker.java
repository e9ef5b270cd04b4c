/*
 * Wraps a ClassBackedKClass so that each invoke call returns that owner's value through the static
 * accessor.
 */
package unnamed;

class OwnerValueInvoker implements h55 {
   private final ClassBackedKClass owner;

   public OwnerValueInvoker(ClassBackedKClass owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ClassBackedKClass.access$getValue(this.owner);
   }
}
