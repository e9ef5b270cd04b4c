/*
 * Lets callers choose how image models are compared and hashed: the value is passed to both
 * methods instead of relying on its own equals and hashCode. One companion instance compares ns5
 * models on eight chosen properties; the other defers to the value's own methods. Within one
 * delegate the two methods must agree, so values it calls equal get equal hashes.
 */
package unnamed

import androidx.compose.runtime.Stable

/**
 * Decides how async image models are compared and hashed.
 */
@Stable
interface ModelEqualityDelegate {

    fun equals(self: Any?, other: Any?): Boolean

    fun hashCode(self: Any?): Int

    companion object {
        /**
         * Compares [ns5] models by a fixed set of their properties and any other model by plain equality.
         */
        @JvmField
        val defaultDelegate: ModelEqualityDelegate = object : ModelEqualityDelegate {
            override fun equals(self: Any?, other: Any?): Boolean {
                return when {
                    this === other -> true
                    // Six properties are compared with ==, while w and v must be the same
                    // instances. Any property not listed here plays no part.
                    self is ns5 && other is ns5 -> {
                        self.c() == other.c() &&
                                self.d() == other.d() &&
                                self.q() == other.q() &&
                                self.r() == other.r() &&
                                self.i() == other.i() &&
                                self.x() == other.x() &&
                                self.w() === other.w() &&
                                self.v() === other.v()
                    }
                    else -> self == other
                }
            }

            override fun hashCode(self: Any?): Int {
                return when (self) {
                    is ns5 -> {
                        // This is a 31-multiplier fold over the same eight properties. For
                        // example, hashes 1 and 2 for c and d give 31 * 1 + 2 = 33 after the
                        // second step. A null q or i counts as 0.
                        var result = self.c().hashCode()
                        result = 31 * result + self.d().hashCode()
                        result = 31 * result + (self.q()?.hashCode() ?: 0)
                        result = 31 * result + self.r().hashCode()
                        result = 31 * result + (self.i()?.hashCode() ?: 0)
                        result = 31 * result + self.x().hashCode()
                        result = 31 * result + self.w().hashCode()
                        result = 31 * result + self.v().hashCode()
                        result
                    }
                    else -> self.hashCode()
                }
            }

            override fun toString(): String {
                return "AsyncImageModelEqualityDelegate.Default"
            }
        }

        /**
         * Uses the models' own equals and hashCode.
         */
        @JvmField
        val allPropertiesDelegate: ModelEqualityDelegate = object : ModelEqualityDelegate {
            override fun equals(self: Any?, other: Any?): Boolean {
                return self == other
            }

            override fun hashCode(self: Any?): Int {
                return self.hashCode()
            }

            override fun toString(): String {
                return "AsyncImageModelEqualityDelegate.AllProperties"
            }
        }
    }
}
