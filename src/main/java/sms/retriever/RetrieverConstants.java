/*
 * Holds DEFAULT_FLAG, set to 0 in the static initializer, which StatusCallbackStub reads while
 * unparcelling a status.
 */
package sms.retriever;

public final class RetrieverConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        RetrieverConstants.class.getClassLoader();
    }
}
