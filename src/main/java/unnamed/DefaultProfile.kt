/*
 * A concrete Profile subclass that adds nothing, for a plain default profile.
 */
package unnamed

class DefaultProfile : Profile()
