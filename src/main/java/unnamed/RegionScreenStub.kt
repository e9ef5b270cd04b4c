/*
 * RegionScreenStub subclasses BaseStub and adds no members of its own.
 */
package unnamed

class RegionScreenStub : BaseStub()
