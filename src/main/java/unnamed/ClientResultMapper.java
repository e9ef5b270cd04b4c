/*
 * Function1 that casts its argument to ClassDescriptor2 and returns ClientResults.fromClient for
 * it.
 */
package unnamed;

class ClientResultMapper implements Function1 {

    public static final ClientResultMapper  INSTANCE = new ClientResultMapper();

    public ClientResultMapper() {
    }

    @Override
    public Object invoke(Object client) {
        return ClientResults.fromClient((ClassDescriptor2) client);
    }
}
