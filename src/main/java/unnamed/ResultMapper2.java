/*
 * Function1 adapter that maps an Envelope through ResponseMapperHelper using the stored
 * SessionContext.
 */
package unnamed;

class ResultMapper2 implements Function1 {
    private final SessionContext provider;

    public ResultMapper2(SessionContext provider) {
        this.provider = provider;
    }


    @Override
    public Object invoke(Object envelope) {
        // A non-null argument that is not an Envelope makes the cast throw ClassCastException.
        return ResponseMapperHelper.INSTANCE.map(provider, (Envelope) envelope);
    }
}
