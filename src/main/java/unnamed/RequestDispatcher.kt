/*
 * dispatch returns nothing, so outcomes reach the caller only through the listener.
 */
package unnamed

public interface RequestDispatcher {

  public fun dispatch(
    request: HttpRequest,
    listener: ResponseCallback,
  )
}
