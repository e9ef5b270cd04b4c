/*
 * Copies the origin call's header and pairs its body with the given content.
 */
package unnamed

class ComposedCall(client: ImageClient, content: InputSource, originCall: ImageResult) :
    ImageResult(client) {
    init {
        addHeader(HeaderNode(this, originCall.header()))
        addContent(ContentNode(this, content, originCall.body()))
    }
}
