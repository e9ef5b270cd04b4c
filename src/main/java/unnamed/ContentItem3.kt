/*
 * Combines ContentBlock3 and Displayable into one sealed, type-parameterized item contract.
 */
package unnamed

sealed interface ContentItem3<R> : ContentBlock3<R>, Displayable
