/*
 * Reports whether an owner's accessibility role is the list-item role.
 */
package unnamed

fun hasListItemRole(owner: ListItemOwner): Boolean {
    return owner.isListItem
}

private val ListItemOwner.isListItem: Boolean
    get() = accessibility?.role == ListItemOwner.ListItemInfo.ListItemRoleType.LIST_ITEM
