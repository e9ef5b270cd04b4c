package unnamed

import java.util.LinkedHashMap

open class HeaderMultiMap(private val caseInsensitive: Boolean, size: Int) : MultiValueBuilder {

    // if case-insensitive: names are kept in a map that ignores their case
    private val values: MutableMap<String, MutableList<String>> =
        if (caseInsensitive) newCaseInsensitiveMap() else LinkedHashMap(size)

    final override fun isCaseInsensitive(): Boolean = caseInsensitive
    protected open fun onNewName(name: String) {}
    protected open fun checkValue(value: String) {}

    protected fun getValuesMap(): Map<String, List<String>> = values


    /**
     * Returns the stored list itself, so later additions show through.
     */
    override fun getAll(name: String): List<String>? = values[name]

    /**
     * The value is checked before the name is looked up, so a rejected value never registers a new
     * name.
     */
    override fun addValue(name: String, value: String) {
        checkValue(value)
        obtainValues(name).add(value)
    }

    override fun addValues(name: String, value: Iterable<String>) {
        // The name is registered before any value is checked: an empty iterable still adds it with
        // no values, and a rejected value leaves the earlier ones already added.
        val valuesList = obtainValues(name)
        for (singleValue in value) {
            checkValue(singleValue)
            valuesList.add(singleValue)
        }
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> =
        values.entries.toUnmodifiableSet()

    override fun addAll(stringValues: MultiValues) {
        stringValues.forEach(HeaderForwarder())
    }

    open fun removeValues(name: String) {
        values.remove(name)
    }

    open fun replaceValue(name: String, value: String) {
        // Checked before clearing, so a rejected value leaves the old values in place.
        checkValue(value)
        with(obtainValues(name)) {
            clear()
            add(value)
        }
    }

    override fun clear() {
        values.clear()
    }

    /**
     * Returns a live set of all the names of this multimap.
     */
    override fun names(): Set<String> = values.keys

    override fun contains(name: String): Boolean = values.containsKey(name)

    override fun isEmpty(): Boolean = values.isEmpty()

    /**
     * Returns the values for the given [name], creating an empty list if none was found.
     */
    private fun obtainValues(name: String): MutableList<String> {
        var valuesList = values[name]
        if (valuesList == null) {
            valuesList = mutableListOf()
            // Runs once per name, only when no list exists yet, and before the list is stored.
            onNewName(name)
            values[name] = valuesList
        }
        return valuesList
    }

    /**
     * Returns only the first value; null if the name is absent or its list is empty.
     */
    open fun getJoinedValue(name: String): String? = getAll(name)?.firstOrNull()

    // Adds every entry of another value set to this multimap.
    private inner class HeaderForwarder : (String, List<String>) -> Unit {
        override fun invoke(name: String, values: List<String>) = addValues(name, values)
    }
}
