package fr.telrobex.yatta.presentation.utils

//Insert an element after the index element and return the new list
fun <E> List<E>.plusAfter(indexElement : E, addedElement : E) = with (this.toMutableList()) {
    // Uses the first match only; if indexElement is absent, indexOf gives -1 and the element goes
    // to the front.
    this.add(this@plusAfter.indexOf(indexElement) + 1, addedElement)
    this
}

//Insert an element before the index element and return the new list
fun <E> List<E>.plusBefore(indexElement : E, addedElement : E) = with (this.toMutableList()) {
    // If indexElement is absent, index -1 makes add throw IndexOutOfBoundsException.
    this.add(this@plusBefore.indexOf(indexElement), addedElement)
    this
}
