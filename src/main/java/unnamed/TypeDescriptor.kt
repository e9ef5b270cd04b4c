package unnamed

class TypeDescriptor(
    val owner: TypeOwner? = null,
    val parametersInfo: List<TypeOwner?> = emptyList(),
    val name: String? = null,
) {
    // Only built when a name is set: a copy with every entry mapped through erasure()
    val erasure: TypeDescriptor? = if (name != null) {
        // The copy gets a null name, so its own erasure is null and construction stops there.
        TypeDescriptor(
            owner?.erasure(),
            parametersInfo.map { p -> p?.erasure() },
            null,
        )
    } else {
        null
    }
}
