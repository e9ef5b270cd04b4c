/*
 * Picks the supertypes of a function class descriptor from its function kind, building each one
 * through FunctionTypeSupertypes.Default.create.
 */
package unnamed

class FunctionSupertypesScope(storageManager: StorageManager, containingClass: FunctionClassDescriptor) : AbstractScope(storageManager, containingClass) {
   protected override fun computeSupertypes(): List<Supertype> {
      val functionKind: FunctionKind = (containingClass as FunctionClassDescriptor).functionKind
      if (functionKind == FunctionKind.FUNCTION) {
         return listOf(FunctionTypeSupertypes.Default.create(containingClass as FunctionClassDescriptor, false))
      } else {
         // KFUNCTION passes true as the flag; any other kind gets an empty list.
         return if (functionKind == FunctionKind.KFUNCTION) listOf(FunctionTypeSupertypes.Default.create(containingClass as FunctionClassDescriptor, true)) else emptyList()
      }
   }
}
